/*
 * An SWT card shows one person's presence: a name label with a status icon, a 40x40 picture, a
 * wrapped read-only description and a time line. The caller fills the name, description, time and
 * images through the setters, then calls initGUI, which builds the children in a FormLayout and
 * reads those fields once. setPerson must come after initGUI: it subscribes the card to the
 * person's property changes and selects the person in the live-name selection provider, which
 * initGUI assigns. propertyChange then swaps the picture and status icon on the display thread,
 * and a double-click anywhere opens a conversation.
 */
package com.welmenex.jessie.actions;

import com.welmenex.jessie.Activator;
import com.ibm.collaboration.realtime.contacts.search.DirectoryInfo;
import com.ibm.collaboration.realtime.people.PeopleService;
import com.ibm.collaboration.realtime.people.PeopleUtil;
import com.ibm.collaboration.realtime.people.Person;
import com.ibm.collaboration.realtime.people.internal.livenames.LiveNameServiceUtil;
import com.ibm.collaboration.realtime.people.internal.livenames.LiveNameUtil;
import com.ibm.collaboration.realtime.servicehub.ServiceHub;
import com.ibm.rcp.realtime.livenames.LiveNameContextMenu;
import com.ibm.rcp.realtime.livenames.LiveNameService;
import com.swtdesigner.SWTResourceManager;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.events.ControlAdapter;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.MouseTrackListener;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

@SuppressWarnings("restriction")
public class StatusComposite extends org.eclipse.swt.widgets.Composite
		implements PropertyChangeListener {
	/**
	 * The children are created in initGUI; they stay null until it runs.
	 */
	private Canvas ImageCanvas;
	private CLabel cLabelUser;
	private Label labelTime;
	private Text TextDescription;
	/**
	 * The person is set by setPerson. propertyChange, showPopupMenu and startChat read it, and the
	 * dispose listener unsubscribes from it.
	 */
	Person CardPerson;

	/**
	 * These are read only while initGUI builds the widgets, so setting them later does not change
	 * what is shown.
	 */
	String personName = "", personDescription = "", datetime = "";
	Image statusImage, personImage;
	/**
	 * These hold the source picture size until the first paint; from then on they hold the drawn
	 * size, until propertyChange resets them from a new picture.
	 */
	int Canvaswidth, Canvasheight;
	FontData fontdata = new FontData("Tahoma", 8, SWT.BOLD);

	private static Logger _Logger = Logger.getLogger("BuddyStatus");
	/**
	 * The parent is kept so that a change in the description's height can lay out the parent
	 * again.
	 */
	Composite composite;
	boolean flag = false;
	/**
	 * This provider is assigned in registerContextMenu and shared by all four context menus;
	 * showPopupMenu puts the person into it.
	 */
	ISelectionProvider liveNameSelProvider;

	public StatusComposite(Composite parent, int style) {
		super(parent, style);
		composite = parent;

	}

	/**
	 * The caller must set personImage first, because its bounds are read while the canvas is
	 * built. If it is null, the outer catch ends the build at that point, and registerContextMenu
	 * and the card's layout data are skipped.
	 */
	public void initGUI() {
		try {
			Display display = this.getDisplay();
			// Bold font for the user name label
			final Font newFont = new Font(display, fontdata);
			// Background Color
			final Color blue_color = new Color(display, new RGB(220, 225, 233));
			// Colour and font of the time label
			final Color time_color = new Color(display, new RGB(0, 176, 232));
			final Font timeFont = new Font(display, new FontData("Tahoma", 8, SWT.NORMAL));
			FormLayout thisLayout = new FormLayout();
			this.setLayout(thisLayout);
			this.setBackground(blue_color);
			// The fonts and colours are created in initGUI and released here when the card is
			// disposed; the card then stops listening to its person.
			this.addDisposeListener(new DisposeListener() {
				public void widgetDisposed(DisposeEvent event) {
					try {
						_Logger.log(Level.INFO, "Card Dispose Event fired");
						newFont.dispose();
						blue_color.dispose();
						time_color.dispose();
						timeFont.dispose();
						if (CardPerson != null)
							CardPerson.removePropertyChangeListener(StatusComposite.this);
					} catch (Exception e) {
						_Logger.warning(e.toString());
					}
				}
			});

			{
				FormData labelTimeLData = new FormData();
				// Set label size
				labelTimeLData.width = 221;
				labelTimeLData.height = 14;
				// The text columns start at x=58 to clear the 40px picture placed at x=5, or at
				// x=5 when pictures are hidden.
				if (Activator.getDefault().getsettings().isShowImage())
					labelTimeLData.left = new FormAttachment(0, 1000, 58);
				else
					labelTimeLData.left = new FormAttachment(0, 1000, 5);
				// The time label is pinned 7px above the card's bottom edge, so it moves down as
				// the description grows.
				labelTimeLData.bottom = new FormAttachment(1000, 1000, -7);
				labelTimeLData.right = new FormAttachment(1000, 1000, -4);
				labelTime = new Label(this, SWT.NONE);
				labelTime.setLayoutData(labelTimeLData);
				labelTime.setBackground(blue_color);
				labelTime.setText(datetime);
				labelTime.setForeground(time_color);
				labelTime.setFont(timeFont);
				labelTime.addMouseTrackListener(new MouseTrackListener() {
					public void mouseEnter(MouseEvent event) {
						// Pointer entry moves keyboard focus to the description; the name label,
						// the card itself and the small-picture hover do the same.
						TextDescription.setFocus();
					}

					public void mouseExit(MouseEvent event) {
					}

					public void mouseHover(MouseEvent event) {
					}
				});
				labelTime.addMouseListener(new MouseListener() {
					public void mouseDoubleClick(MouseEvent event) {
						startChat();
					}

					public void mouseDown(MouseEvent event) {
					}

					public void mouseUp(MouseEvent event) {
					}
				});
			}
			{
				FormData TextDescriptionLData = new FormData();
				if (Activator.getDefault().getsettings().isShowImage())
					TextDescriptionLData.left = new FormAttachment(0, 1000, 58);
				else
					TextDescriptionLData.left = new FormAttachment(0, 1000, 5);
				// The description starts just under the 21px-high name label, which sits at top 0.
				TextDescriptionLData.top = new FormAttachment(0, 1000, 20);
				TextDescriptionLData.right = new FormAttachment(1000, 1000, -4);
				// Because of WRAP the description's height follows its text. The resize listener
				// below turns that height into the card's height hint.
				TextDescription = new Text(this, SWT.WRAP | SWT.READ_ONLY | SWT.NO_SCROLL);
				TextDescription.setLayoutData(TextDescriptionLData);
				// An empty description still gets a one-space text.
				TextDescription.setText(personDescription + " ");
				TextDescription.setBackground(blue_color);
				TextDescription.setToolTipText(personDescription);
				TextDescription.addControlListener(new ControlAdapter() {
					public void controlResized(ControlEvent event) {
						// set the layout to 200 x height
						GridData cardLData = new GridData(GridData.FILL_HORIZONTAL);
						cardLData.widthHint = 200;
						// The card height is 56 plus the description height, less 14. For example,
						// a description 28px high gives a hint of 70.
						cardLData.heightHint = 56 + TextDescription.getBounds().height
								- 14;
						StatusComposite.this.setLayoutData(cardLData);
						StatusComposite.this.redraw();
						StatusComposite.this.layout();
						// The parent is laid out again so that the cards below it move when this
						// card changes height.
						composite.redraw();
						composite.layout();
					}
				});

				TextDescription.addMouseListener(new MouseListener() {
					public void mouseDoubleClick(MouseEvent event) {
						startChat();
					}

					public void mouseDown(MouseEvent event) {
					}

					public void mouseUp(MouseEvent event) {
					}
				});
			}
			{
				FormData cLabelUserLData = new FormData();
				// Set label size
				cLabelUserLData.width = 221;
				cLabelUserLData.height = 21;
				if (Activator.getDefault().getsettings().isShowImage())
					cLabelUserLData.left = new FormAttachment(0, 1000, 48);
				else
					cLabelUserLData.left = new FormAttachment(0, 1000, 0);
				cLabelUserLData.top = new FormAttachment(0, 1000, 0);
				cLabelUserLData.right = new FormAttachment(1000, 1000, -4);
				cLabelUser = new CLabel(this, SWT.NONE);
				cLabelUser.setLayoutData(cLabelUserLData);
				cLabelUser.setText(personName);
				cLabelUser.setImage(statusImage);
				cLabelUser.setBackground(blue_color);
				cLabelUser.setFont(newFont);
				cLabelUser.setToolTipText("Right-Click for more options...");
				cLabelUser.addMouseTrackListener(new MouseTrackListener() {
					public void mouseEnter(MouseEvent event) {
						TextDescription.setFocus();
					}

					public void mouseExit(MouseEvent event) {
					}

					public void mouseHover(MouseEvent event) {
					}
				});
				cLabelUser.addMouseListener(new MouseListener() {
					public void mouseDoubleClick(MouseEvent event) {
						startChat();
					}

					public void mouseDown(MouseEvent event) {
					}

					public void mouseUp(MouseEvent event) {
					}
				});
			}
			{
				FormData ImageCanvasLData = new FormData();
				ImageCanvasLData.width = 40;
				ImageCanvasLData.height = 40;
				ImageCanvasLData.left = new FormAttachment(0, 1000, 5);
				ImageCanvasLData.top = new FormAttachment(0, 1000, 5);
				ImageCanvas = new Canvas(this, SWT.NONE);
				ImageCanvas.setLayoutData(ImageCanvasLData);
				ImageCanvas.setBackground(blue_color);
				// The canvas is still created when pictures are off, so registerContextMenu and
				// the paint code always have a control; it is only hidden.
				if (!Activator.getDefault().getsettings().isShowImage())
					ImageCanvas.setVisible(false);
				Canvaswidth = this.personImage.getBounds().width;
				Canvasheight = this.personImage.getBounds().height;
				ImageCanvas.addPaintListener(new PaintListener() {
					public void paintControl(PaintEvent event) {
						// scale the image to fit 40x40, keeping its aspect ratio
						if (Canvaswidth != Canvasheight) {
							boolean widthIsLonger = Canvaswidth > Canvasheight;

							double ratio = 0.0;

							if (widthIsLonger) {

								ratio = (double) Canvasheight / Canvaswidth;

							} else {

								ratio = (double) Canvaswidth / Canvasheight;

							}

							// The longer side becomes 40 and the shorter side keeps the ratio. An
							// 80x40 image gives ratio 0.5 and draws at 40x20; a 30x60 image draws at
							// 20x40.
							Canvaswidth = widthIsLonger ? 40 : (int) (ratio * 40.0);
							Canvasheight = widthIsLonger ? (int) (ratio * 40.0) : 40;
						}

						else {
							// A square picture, of any size, is drawn at 40x40.
							Canvaswidth = 40;
							Canvasheight = 40;
						}
						event.gc.drawImage(personImage, 0, 0, personImage.getBounds().width,
								personImage.getBounds().height, 0, 0, Canvaswidth, Canvasheight);
					}
				});

				ImageCanvas.addMouseListener(new MouseListener() {
					public void mouseDoubleClick(MouseEvent event) {
						startChat();
					}

					public void mouseDown(MouseEvent event) {

					}

					public void mouseUp(MouseEvent event) {

					}
				});
				ImageCanvas.addMouseTrackListener(new MouseTrackListener() {

					public void mouseEnter(MouseEvent event) {
					}

					public void mouseExit(MouseEvent event) {
					}

					public void mouseHover(MouseEvent event) {
						try {
							// show the full-size image in a popup shell
							if (personImage.getBounds().height > 37
									&& personImage.getBounds().width > 37) {
								// The popup is a borderless child shell that does not take focus.
								// The paint listener below draws the picture and a one-pixel frame
								// inside its bounds.
								final Shell s = new Shell(StatusComposite.this.getShell(),
										SWT.NO_TRIM | SWT.NO_FOCUS);

								s.setSize(personImage.getBounds().width, personImage.getBounds().height);
								s.addPaintListener(new PaintListener() {
									public void paintControl(PaintEvent event) {
										event.gc.drawImage(personImage, 0, 0);
										event.gc.drawRectangle(0, 0,
												personImage.getBounds().width - 1,
												personImage.getBounds().height - 1);
									}
								});

								Rectangle rect = StatusComposite.this.getClientArea();
								// The popup is centred on the point 19px right and 19px down from
								// the card's top-left, which lies inside the 40px picture at
								// (5,5). For a 100x80 picture, its top-left lands 50px left and
								// 40px up from that point.
								Point labelCenter = StatusComposite.this.toDisplay(
										rect.x + 4 + 15, rect.y + 4 + 15);

								s.setLocation(labelCenter.x - (personImage.getBounds().width / 2),
										labelCenter.y - (personImage.getBounds().height / 2));

								s.addMouseTrackListener(new MouseTrackListener() {

									public void mouseEnter(MouseEvent event) {
									}

									// The popup disposes itself as soon as the pointer leaves it
									// or it loses focus, so each hover makes a fresh shell.
									public void mouseExit(MouseEvent event) {
										((Shell) event.getSource()).dispose();
									}

									public void mouseHover(MouseEvent event) {
									}
								});
								s.addFocusListener(new FocusListener() {

									public void focusGained(FocusEvent event) {
									}

									public void focusLost(FocusEvent event) {
										((Shell) event.getSource()).dispose();
									}
								});
								s.setVisible(true);
							} else {
								TextDescription.setFocus();
							}
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					}

				});
			}
			// This runs after all the children exist, because it attaches a context menu to each
			// of them.
			registerContextMenu();
			// This uses the same height formula as the resize listener, so the card has a size
			// hint before any resize event.
			GridData cardLData = new GridData(GridData.FILL_HORIZONTAL);
			cardLData.widthHint = 200;
			cardLData.heightHint = 56 + TextDescription.getBounds().height - 14;
			this.setLayoutData(cardLData);
			this.addMouseTrackListener(new MouseTrackListener() {
				public void mouseEnter(MouseEvent event) {
					TextDescription.setFocus();
				}

				public void mouseExit(MouseEvent event) {
				}

				public void mouseHover(MouseEvent event) {
				}
			});
			this.addMouseListener(new MouseListener() {
				public void mouseDoubleClick(MouseEvent event) {
					startChat();
				}

				public void mouseDown(MouseEvent event) {
				}

				public void mouseUp(MouseEvent event) {
				}
			});
			this.layout();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * This getter and getPersonName return the same field, and setUserName and setPersonName both
	 * write it.
	 */
	public String getUserName() {
		return personName;
	}

	public void setUserName(String userName) {
		this.personName = userName;
	}

	public String getPersonDescription() {
		return personDescription;
	}

	public void setPersonDescription(String personDescription) {
		this.personDescription = personDescription;
	}

	public Image getPersonImage() {
		return personImage;
	}

	public void setPersonImage(Image personImage) {
		this.personImage = personImage;
	}

	public String getPersonName() {
		return personName;
	}

	public void setPersonName(String personName) {
		this.personName = personName;
	}

	public Image getStatusImage() {
		return statusImage;
	}

	public void setStatusImage(Image statusImage) {
		this.statusImage = statusImage;
	}

	public String getDatetime() {
		return datetime;
	}

	public void setDatetime(String datetime) {
		this.datetime = datetime;
	}

	/**
	 * @see java.beans.PropertyChangeListener#propertyChange(java.beans.PropertyChangeEvent)
	 */
	public void propertyChange(PropertyChangeEvent event) {
		// Widget updates are posted with asyncExec, because SWT widgets may be touched only on the
		// display thread. Each runnable checks isDisposed, since the card can be disposed before
		// it runs.
		String property = event.getPropertyName();
		if (property != null) {
			if (property.compareTo("directoryInfo") == 0) {
				// A change in directory info triggers a reload of the picture from the info's
				// ImagePath entry. A missing info or path leaves the current picture unchanged.
				DirectoryInfo info = CardPerson.getDirectoryInfo();
				String img = null;
				if (info != null) {
					img = (String) info.get("ImagePath");
				}
				if (img != null) {
					// The image is replaced only when images are shown, and the canvas is redrawn
					// with the new image and size.
					if (Activator.getDefault().getsettings().isShowImage()) {
						// The picture comes from SWTResourceManager by path. The size fields are
						// reset here, on the notifying thread, so the next paint scales the new
						// picture from its own size.
						personImage = SWTResourceManager.getImage(img);
						Canvaswidth = this.personImage.getBounds().width;
						Canvasheight = this.personImage.getBounds().height;
						Display.getDefault().asyncExec(new Runnable() {
							public void run() {
								if (!ImageCanvas.isDisposed())
									ImageCanvas.redraw();
							}
						});
					}
				}
			}

			else if (property.compareTo("statusText") == 0) {
				Display.getDefault().asyncExec(new Runnable() {
					public void run() {
						if (!cLabelUser.isDisposed())
							cLabelUser.setImage(CardPerson.getStatusImage());
					}
				});
			} else if (property.compareTo("status") == 0) {
				Display.getDefault().asyncExec(new Runnable() {
					public void run() {
						if (!cLabelUser.isDisposed())
							cLabelUser.setImage(CardPerson.getStatusImage());
					}
				});
			}
		}
	}

	/**
	 * The card has to be built first: showPopupMenu uses the selection provider set during
	 * initGUI, and the subscription made here is removed by the dispose listener that initGUI
	 * installs.
	 */
	public void setPerson(Person person) {
		this.CardPerson = person;
		CardPerson.addPropertyChangeListener(this);
		showPopupMenu(false);
		// A download of the person's picture is requested; when the directory info later changes,
		// propertyChange picks up the picture path.
		PeopleUtil.getPeopleService().requestImageDownload(person);
	}

	/**
	 * Selecting the card's person in the shared provider makes every registered context menu act
	 * on that person. Failures are printed and ignored.
	 */
	private void showPopupMenu(boolean notMouse) {
		try {
			IStructuredSelection sel = LiveNameUtil.getStructuredSelection(
					new Person[] { CardPerson }, "test");
			liveNameSelProvider.setSelection(sel);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * A separate live-name context menu is created for the card, the canvas, the name label and
	 * the time label, and all four share one provider. The description text gets none of them.
	 */
	private void registerContextMenu() {

		try {
			LiveNameService svc = LiveNameServiceUtil.getLiveNameService();
			LiveNameContextMenu liveNameCtxMenu = svc.createLiveNameContextMenu();
			liveNameSelProvider = LiveNameUtil.getSelectionProvider();
			liveNameCtxMenu.registerContextMenu(this, liveNameSelProvider);

			LiveNameContextMenu liveNameCtxMenu1 = svc.createLiveNameContextMenu();
			liveNameCtxMenu1.registerContextMenu(this.ImageCanvas, liveNameSelProvider);

			LiveNameContextMenu liveNameCtxMenu2 = svc.createLiveNameContextMenu();
			liveNameCtxMenu2.registerContextMenu(cLabelUser, liveNameSelProvider);

			LiveNameContextMenu liveNameCtxMenu3 = svc.createLiveNameContextMenu();
			liveNameCtxMenu3.registerContextMenu(labelTime, liveNameSelProvider);
		} catch (Exception ex) {
			ex.printStackTrace();
			_Logger.severe(ex.toString());
		}
	}

	/**
	 * The people service is looked up from the service hub on each double-click and asked to open
	 * a conversation with the card's person. Failures are printed and logged as severe.
	 */
	private void startChat() {
		try {
			PeopleService tmpPeopleService = (PeopleService) ServiceHub
					.getService(PeopleService.SERVICE_TYPE);
			tmpPeopleService.createConversation(CardPerson);
		} catch (Exception ex) {
			ex.printStackTrace();
			_Logger.severe(ex.toString());
		}
	}
}
