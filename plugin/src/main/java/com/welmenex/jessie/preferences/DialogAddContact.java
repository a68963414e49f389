/*
 * Runs a modal SWT dialog where the user looks up people or groups with a QuickFindWidget, gathers
 * them in a two-column table and saves them as the monitored set. open builds the shell and its
 * FormLayout controls, shows it, calls FillTable to load a copy of the stored map, and then runs
 * its own event loop until the shell is disposed, so the caller waits until Save, Cancel or the
 * window is closed. Each search pick is handled on the UI thread and adds a "name(Person)" or
 * "name(Group)" key to _SelectedBuddy plus a matching row, skipping keys already held. The two
 * remove buttons change the table and the map together, and Save hands the map to the settings.
 */
package com.welmenex.jessie.preferences;

import com.welmenex.jessie.Activator;
import com.ibm.collaboration.realtime.people.internal.PersonImpl;
import com.ibm.collaboration.realtime.quickfind.QuickFindResult;
import com.ibm.collaboration.realtime.quickfind.ui.QuickFindWidget;
import com.swtdesigner.ResourceManager;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.logging.Logger;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

/**
 * This class shows a dialog box inside of which you can select a person or group for monitoring.
 */
public class DialogAddContact  {
	private QuickFindWidget quickFindWidget;
	private Shell dialogShell;

	private Button buttonCancel;
	private Button buttonSave;
	private Label labelImage;
	private Group group;
	private TableColumn tableColumn2;
	private TableColumn tableColumn1;
	private Button buttonRemoveall;
	private Button buttonRemove;
	/**
	 * Column 0 shows an icon for groups only, and column 1 holds exactly the map key text; Remove
	 * Selected finds the key to delete by reading column 1, so the two must stay equal.
	 */
	private Table table;
	
	private static Logger _Logger = Logger.getLogger("BuddyStatus");
	/**
	 * Keys are "name(Person)" or "name(Group)"; values are "Person" or "Group". FillTable replaces
	 * this map with a copy of the one returned by the settings, so Cancel discards the edits.
	 */
	Hashtable _SelectedBuddy = new Hashtable();
	
	public DialogAddContact() {
		super();
	}

	

	/**
	 * Blocks the caller: the nested event loop at the end keeps running on the parent's display
	 * until Save, Cancel or closing the window disposes the shell.
	 */
	public void open(Shell shell) {
		try {

			dialogShell = new Shell(shell, SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL);
			dialogShell.setText("Monitor selected users and groups");
				FormLayout dialogShellLayout = new FormLayout();
				dialogShell.setLayout(dialogShellLayout);
				Display display = dialogShell.getDisplay();
				dialogShell.setImage(ResourceManager.getPluginImage(Activator.getDefault(), "icons/jessie.png"));
				dialogShell.setSize(421, 349);
				// Centres the window for the 421x349 size set above; for a 1280x1024 client area
				// the location is ((1280-421)/2, (1024-349)/2) = (429, 337). pack() below may
				// change the size but leaves this location as it is.
				dialogShell.setLocation(((display.getClientArea().width-421)/2), ((display.getClientArea().height-349)/2));
				
				FormData buttonCancelLData = new FormData();
				{
					buttonCancelLData.bottom = new FormAttachment(0, 319);
					// Top is 26 pixels above the shell's bottom edge, the same as Save; left and
					// right are set later from the group, because the group does not exist yet
					// here.
					buttonCancelLData.top = new FormAttachment(100, -26);
					buttonCancelLData.width = 63;
					buttonCancelLData.height = 21;
					buttonCancel = new Button(dialogShell, SWT.PUSH | SWT.CENTER);
					buttonCancel.setLayoutData(buttonCancelLData);
					buttonCancel.setText("Cancel");
					buttonCancel.addSelectionListener(new SelectionAdapter() {
						public void widgetSelected(SelectionEvent evt) {
							// Closes without calling setSelectedBuddy, so the settings keep the
							// map they already had.
							dialogShell.dispose();
						}
					});
				}
				{
					FormData buttonSaveLData = new FormData();
					buttonSaveLData.top = new FormAttachment(100, -26);
					buttonSaveLData.bottom = new FormAttachment(100, -5);
					buttonSaveLData.left = new FormAttachment(0, 277);
					buttonSaveLData.right = new FormAttachment(0, 340);
					buttonSaveLData.width = 63;
					buttonSaveLData.height = 21;
					buttonSave = new Button(dialogShell, SWT.PUSH | SWT.CENTER);
					buttonSave.setLayoutData(buttonSaveLData);
					buttonSave.setText("Save");
					buttonSave.addSelectionListener(new SelectionAdapter() {
						public void widgetSelected(SelectionEvent evt) {
							
							// Save is the only control that passes the edited map to the settings;
							// disposing the shell afterwards ends the event loop in open.
							Activator.getDefault().getsettings().setSelectedBuddy(_SelectedBuddy);
							dialogShell.dispose();
						}
					});
				}
				{
					FormData groupLData = new FormData();
					// The group's bottom sits 5 pixels above Save's top, so the group fills the
					// shell above the button row.
					groupLData.bottom = new FormAttachment(buttonSave, -5, SWT.TOP);
					groupLData.width = 393;
					groupLData.height = 159;
					// The offset is a fraction of 1000: 0/1000 is the left edge, plus 7 pixels.
					// The right side uses 1000/1000, the right edge, minus 7.
					groupLData.left =  new FormAttachment(0, 1000, 7);
					groupLData.top =  new FormAttachment(0, 1000, 7);
					groupLData.right =  new FormAttachment(1000, 1000, -7);
					group = new Group(dialogShell, SWT.NONE);
					// Cancel's right edge lines up with the group's right edge, and its left edge
					// sits 63 pixels inside it, which is the button's width.
					buttonCancelLData.left =  new FormAttachment(group, -63, SWT.RIGHT);
					buttonCancelLData.right =  new FormAttachment(group, 0, SWT.RIGHT);
					FormLayout groupLayout = new FormLayout();
					group.setLayout(groupLayout);
					group.setLayoutData(groupLData);
					group.setText("Search by person or group name");
					{
						// Overrides handleSelection so that choosing a search result adds it to
						// the table and the map instead of doing the widget's default action.
						quickFindWidget = new QuickFindWidget(group, SWT.NONE) {

							@Override
							public boolean handleSelection(final QuickFindResult result) {
								try
								{
									// Table rows may only be touched on the display thread, so the
									// update is posted with asyncExec and handleSelection returns
									// at once; the runnable runs later from the dialog's event
									// loop.
									Display.getDefault().asyncExec(new Runnable(){
										public void run() {
											try
											{
												// person results carry a "::" in their string form
												if (result.getData().toString().contains("::"))
												{
													// Any result whose text has "::" is cast to
													// PersonImpl; if the data is some other type the
													// cast throws, and the inner catch prints the error
													// and adds nothing.
													PersonImpl tmpPersonImpl = (PersonImpl)result.getData();
													// With an empty map the entry is added directly;
													// otherwise the keys are scanned for an equal one.
													// For example, if the map holds "Jo(Person)" and Jo
													// is picked again, listed becomes true and no second
													// row is added.
													if (_SelectedBuddy.size()==0)
													{
														_SelectedBuddy.put(tmpPersonImpl.getDisplayName()+"(Person)", "Person");
														TableItem item =  new TableItem(table, SWT.NONE);
														item.setText(1,tmpPersonImpl.getDisplayName()+"(Person)");
													}
													else
													{
														boolean listed = false;
														for(Enumeration c = _SelectedBuddy.keys();c.hasMoreElements();)
														{
															Object obj = c.nextElement();

															if ((tmpPersonImpl.getDisplayName()+"(Person)").equals(obj))
															{
																listed = true;															
															}
														}
														if (!listed)
														{
															_SelectedBuddy.put(tmpPersonImpl.getDisplayName()+"(Person)", "Person");
															TableItem item =  new TableItem(table, SWT.NONE);
															item.setText(1,tmpPersonImpl.getDisplayName()+"(Person)");
														}
													}
												}
												else
												{
													
													// Every result without "::" is treated as a Group;
													// group rows also get the public group icon in
													// column 0, the same icon FillTable uses.
													com.ibm.collaboration.realtime.people.Group _group = (com.ibm.collaboration.realtime.people.Group)result.getData();
													if (_SelectedBuddy.size()==0)
													{
														_SelectedBuddy.put(_group.getName()+"(Group)", "Group");
														TableItem item =  new TableItem(table, SWT.NONE);
														item.setText(1,_group.getName()+"(Group)");
														item.setImage(0, ResourceManager.getPluginImage(Activator.getDefault(), "icons/PublicGroup.png"));
													}
													else
													{

														boolean listed = false;
														for(Enumeration c = _SelectedBuddy.keys();c.hasMoreElements();)
														{
															Object obj = c.nextElement();

															if ((_group.getName()+"(Group)").equals(obj))
															{
																listed = true;															
															}
														}
														if (!listed)
														{
															_SelectedBuddy.put(_group.getName()+"(Group)", "Group");
															TableItem item =  new TableItem(table, SWT.NONE);
															item.setText(1,_group.getName()+"(Group)");
															item.setImage(0, ResourceManager.getPluginImage(Activator.getDefault(), "icons/PublicGroup.png"));												
														}
													}
												}
											}
											catch(Exception ex)
											{
												ex.printStackTrace();
											}

										}
										
									});

								}
								catch(Exception ex)
								{
									ex.printStackTrace();
									_Logger.severe(ex.toString());
								}
								return true;
							}

						};
						FormData textLData = new FormData();
						textLData.left = new FormAttachment(0, 1000, 4);
						textLData.top = new FormAttachment(0, 1000, 2);
						textLData.right = new FormAttachment(1000, 1000, -3);
						quickFindWidget.setLayoutData(textLData);
					}
					FormData tableLData = new FormData();
					{
						tableLData.left = new FormAttachment(0, 1000, 4);
						tableLData.top = new FormAttachment(0, 1000, 32);
						tableLData.width = 364;
						tableLData.height = 77;
						table = new Table(group, SWT.BORDER | SWT.FULL_SELECTION);
						table.setLayoutData(tableLData);
						table.setHeaderVisible(true);
						{
							tableColumn1 = new TableColumn(table, SWT.CENTER);
							tableColumn1.setWidth(30);
							tableColumn1.setResizable(false);
						}
						{
							tableColumn2 = new TableColumn(table, SWT.NONE);
							tableColumn2.setText("Person or Group");
							tableColumn2.setWidth(350);
						}
					}
					{
						FormData buttonRemoveLData = new FormData();
						buttonRemoveLData.top = new FormAttachment(100, -26);
						buttonRemoveLData.bottom = new FormAttachment(100, -5);
						buttonRemoveLData.left = new FormAttachment(0, 175);
						buttonRemoveLData.right = new FormAttachment(0, 280);
						buttonRemoveLData.width = 105;
						buttonRemoveLData.height = 21;
						buttonRemove = new Button(group, SWT.PUSH | SWT.CENTER);
						// Attaching the table's bottom 5 pixels above Remove Selected makes the
						// table fill the space between the search field (32 pixels from the
						// group's top) and the button row.
						tableLData.bottom = new FormAttachment(buttonRemove, -5, SWT.TOP);
						buttonRemove.setLayoutData(buttonRemoveLData);
						buttonRemove.setText("Remove Selected");
						buttonRemove.addSelectionListener(new SelectionAdapter() {
							public void widgetSelected(SelectionEvent evt) {
								try
								{
									// The map key is removed first, using the selected row's
									// column-1 text, and then the row. With no row selected
									// getSelectionIndex returns -1 and getItem throws, which is
									// caught and logged, so the table and the map stay unchanged.
									_SelectedBuddy.remove(table.getItem(table.getSelectionIndex()).getText(1));
									table.remove(table.getSelectionIndex());
								}
								catch(Exception ex)
								{
									ex.printStackTrace();
									_Logger.severe(ex.toString());
								}
							}
						});
					}
					{
						FormData buttonRemoveallLData = new FormData();
						buttonRemoveallLData.bottom = new FormAttachment(100, -5);
						buttonRemoveallLData.left = new FormAttachment(0, 285);
						buttonRemoveallLData.width = 105;
						buttonRemoveallLData.height = 21;
						buttonRemoveall = new Button(group, SWT.PUSH | SWT.CENTER);
						buttonRemoveall.setLayoutData(buttonRemoveallLData);
						buttonRemoveall.setText("Remove All");
						buttonRemoveall.addSelectionListener(new SelectionAdapter() {
							public void widgetSelected(SelectionEvent evt) {
								try
								{
									//remove all of the items
									table.removeAll();
									// Clears the map together with the table so Save with an empty
									// list stores an empty map.
									_SelectedBuddy.clear();
								}
								catch(Exception ex)
								{
									ex.printStackTrace();
									_Logger.severe(ex.toString());
								}
							}
						});
					}
					{
						FormData labelImageLData = new FormData();
						labelImageLData.left = new FormAttachment(0, 1000, 4);
						labelImageLData.top = new FormAttachment(0, 1000, 1);
						labelImageLData.width = 21;
						labelImageLData.height = 21;
						labelImage = new Label(group, SWT.NONE);
						labelImage.setLayoutData(labelImageLData);
						labelImage.setText("S");
					}
					// Tab order runs search field, table, Remove Selected, Remove All; the
					// dialog's tab list below then goes group, Save, Cancel.
					group.setTabList(new Control[] {quickFindWidget, table, buttonRemove, buttonRemoveall});
				}
				dialogShell.setTabList(new Control[] {group, buttonSave, buttonCancel});
				
				dialogShell.layout();
				dialogShell.pack();
				dialogShell.open();
				// Rows are loaded only after the table exists and the shell is showing; until this
				// call the map is the empty one created with the field.
				FillTable();
				// Standard SWT loop: readAndDispatch handles the queued events, including the
				// asyncExec runnables posted by the search widget, and the thread sleeps when
				// nothing is waiting.
				while (!dialogShell.isDisposed()) {
					if (!display.readAndDispatch())
						display.sleep();
				}
			
		} catch (Exception ex) {
			ex.printStackTrace();
			_Logger.severe(ex.toString());
		}
	}

	/**
	 * Reloads the table from the settings map and makes a copy of that map the one this dialog
	 * edits.
	 */
	public void FillTable() {
		try
		{
			// Searches and removals change only this copy, not the settings' map. If the settings
			// return null, the Hashtable constructor throws NullPointerException, which is caught
			// below and leaves the old map and rows in place.
			_SelectedBuddy = new Hashtable(Activator.getDefault().getsettings().getSelectedBuddy());

			// Old rows are cleared first so that calling this again does not duplicate rows.
			table.removeAll();
			// Hashtable enumeration does not follow insertion order, so rows can appear in a
			// different order from the order the entries were added.
			for(Enumeration c = _SelectedBuddy.keys();c.hasMoreElements();)
			{
				
				Object obj = c.nextElement();
				
				TableItem item =  new TableItem(table, SWT.NONE);
				item.setText(1,String.valueOf(obj));
				// Only keys ending in "(Group)" get the group icon.
				if (String.valueOf(obj).endsWith("(Group)"))
					item.setImage(0, ResourceManager.getPluginImage(Activator.getDefault(), "icons/PublicGroup.png"));

				
			}			
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			_Logger.severe(ex.toString());
		}
	}
	
	

}
