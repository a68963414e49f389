/*
 * Builds a fixed-size status card inside a composite the caller supplies: a photo on the left,
 * with the name and status icon, a read-only description and a time line beside it. Callers set
 * the composite, texts and images through the setters, then call open, which reads those fields
 * once to create the widgets. Setting fields after open does not change a card already built. Each
 * open call creates its own fonts and colours and frees them when the card's inner composite is
 * disposed.
 */
package com.welmenex.jessie.actions;

import com.ibm.collaboration.realtime.chatwindow.ui.StyledTextChatArea;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;

public class StatusCard
{
   
    private CLabel cLabelUser;
   
    private StyledTextChatArea labelDescription;
    private Label labelTime;
    private Canvas ImageCanvas;
   
    private Composite composite2;
    private Composite composite;
    /**
     * Text fields default to empty strings, so open can pass them to setText even when no setter
     * was called.
     */
    String personName = "";
    String personDescription  = "";
    String datetime  = "";
    /**
     * The card never disposes either image; whoever supplies them must keep them alive while the
     * card is shown.
     */
    Image statusImage;
    Image personImage;
   
	public void open() {
		try {
			Display display = Display.getDefault();
			FontData fontdata = new FontData("Tahoma", 8, SWT.BOLD);
			Font newFont =	new Font(display,fontdata);
			// These resources are new for every open call, so each card owns its own copies.
			Color blue_color= new Color(display, new RGB(220, 225, 233));
			Color time_color = new Color(display,new RGB(0, 176, 232));
			Font timeFont = new Font(display,new FontData("Tahoma", 7,SWT.NONE));
			int width;
			int height;
	
			// composite must be set before open; the GridData below only takes effect if that
			// composite uses a GridLayout.
			this.composite2 = new Composite(this.composite, SWT.FLAT);
			
			FormLayout composite2Layout = new FormLayout();
			GridData composite2LData = new GridData(GridData.FILL_HORIZONTAL);
			// Asks for a card about 200 pixels wide and 70 high, filling the parent's width.
			composite2LData.widthHint = 200;
			composite2LData.heightHint = 70;
			this.composite2.setLayoutData(composite2LData);
			this.composite2.setLayout(composite2Layout);
			this.composite2.setBackground(blue_color);
			// The card's fonts and colours are released with the card.
			this.composite2.addDisposeListener(new DisposeListener() {
				public void widgetDisposed(DisposeEvent event) {
					newFont.dispose();
					blue_color.dispose();
					time_color.dispose();
					timeFont.dispose();
				}
			});
			
			
			//Person Description
			{
				FormData labelDescriptionLData = new FormData();
				labelDescriptionLData.width = 322;
				labelDescriptionLData.height = 24;
				// Left edge is 62 pixels from the card's left (0/1000 of its width plus 62), past
				// the 40-pixel photo at x=8; top is 25 pixels down, below the name row.
				labelDescriptionLData.left =  new FormAttachment(0, 1000, 62);
				labelDescriptionLData.top =  new FormAttachment(0, 1000, 25);
				// Numerator 1000 of 1000 pins the right edge to the card's right edge, 7 pixels
				// in, so the text widens with the card.
				labelDescriptionLData.right =  new FormAttachment(1000, 1000, -7);
				this.labelDescription = new StyledTextChatArea(this.composite2, SWT.MULTI | SWT.WRAP);
				// Read-only, so the chat area only displays the description.
				labelDescription.setEditable(false);
				this.labelDescription.setLayoutData(labelDescriptionLData);
				this.labelDescription.setText(this.personDescription);
				labelDescription.setBackground(blue_color);
			}
			//Person Description end
			
			//Person Time
			{
				FormData labelTimeLData = new FormData();
				labelTimeLData.width = 80;
				labelTimeLData.height = 14;
				labelTimeLData.left =  new FormAttachment(0, 1000, 62);
				// The time sits 48 pixels down, the third row after the name at 5 and the
				// description at 25.
				labelTimeLData.top =  new FormAttachment(0, 1000, 48);
				labelTimeLData.right =  new FormAttachment(1000, 1000, -7);
				this.labelTime = new Label(this.composite2, SWT.NONE);
				this.labelTime.setLayoutData(labelTimeLData);
				this.labelTime.setText(this.datetime);
				labelTime.setBackground(blue_color);
				labelTime.setForeground(time_color);
				labelTime.setFont(timeFont);
				
			}
			//Person Time Stuff end
			
			// cLabelUser
			
			{
				FormData cLabelUserLData = new FormData();
			
				cLabelUserLData.width = 168;
				cLabelUserLData.height = 21;
				// 8+40+4 = 52: the photo's left offset 8, its width 40, and a 4-pixel gap.
				cLabelUserLData.left =  new FormAttachment(0, 1000, 8+40+4);
				cLabelUserLData.top =  new FormAttachment(0, 1000, 5);
				this.cLabelUser = new CLabel(this.composite2, SWT.NONE);
				this.cLabelUser.setLayoutData(cLabelUserLData);
				this.cLabelUser.setText(this.personName);
				this.cLabelUser.setImage(this.statusImage);
				cLabelUser.setBackground(blue_color);
				this.cLabelUser.setFont(newFont);
			}
			
		
				{
					FormData ImageCanvasLData = new FormData();
					ImageCanvasLData.width = 40;
					ImageCanvasLData.height = 40;
					ImageCanvasLData.left =  new FormAttachment(0, 1000, 8);
					ImageCanvasLData.top =  new FormAttachment(0, 1000, 8);
					this.ImageCanvas = new Canvas(this.composite2, SWT.NONE);
					this.ImageCanvas.setLayoutData(ImageCanvasLData);
					
					this.ImageCanvas.setBackground(blue_color);
					
					// personImage must be set before open; if it is null this throws, the catch
					// prints the trace, and the card is left without its photo and without the
					// final layout.
					width =personImage.getBounds().width;
					height = personImage.getBounds().height;
					
					
					ImageCanvas.addPaintListener(new PaintListener() {
						public void paintControl(PaintEvent event) 
						{
							// Draws the whole source image, for example 96 x 96, scaled into the
							// 40 x 40 canvas.
							event.gc.drawImage(personImage, 0, 0,
									width, height, 0, 0, 40, 40);
						}
						    });
				}
				
				
				
				// Laying out the parent gives the new card its size and makes it appear.
				this.composite.redraw();
				this.composite.layout();
		
		}
		catch (RuntimeException e) {
			// Failures are only printed; widgets created before the failure stay in place.
			e.printStackTrace();
		}
		
	
	
	}
	 public void setComposite(Composite composite) {
		 this.composite=composite;
	 }
	public void setPersonName(String personName) {
		this.personName =personName;
	}
	public void setPersonDescription(String personDescription) {
		this.personDescription =personDescription;
		
	}
   

	public void setStatusImage(Image statusImage) {
		this.statusImage = statusImage;
		
	}
	public void setDatetime(String datetime) {
		this.datetime = datetime;
		
	}
	
	public Image getPersonImage() {
		
			return personImage;
	}

	
	public void setPersonImage(Image personImage) {
			this.personImage = personImage;
	}
	
	
}
