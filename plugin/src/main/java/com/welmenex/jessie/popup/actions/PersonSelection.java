/*
 * Popup-menu action that marks a selected contact as watched or not. selectionChanged stores the
 * structured selection, gets the Person from the first element (as a PartnerNode or else a
 * PersonSelectionImpl), and enables the action only when watching contacts is turned on. It then
 * reloads the watch list and checks the action if the key "displayName(Person)" is in the shared
 * settings map. run gets the person the same way and puts or removes that same key according to
 * the checked state, then saves the list, so both methods must build the key identically.
 */
package com.welmenex.jessie.popup.actions;

import com.welmenex.jessie.Activator;
import com.ibm.collaboration.realtime.imhub.model.PartnerNode;
import com.ibm.collaboration.realtime.people.Person;
import com.ibm.collaboration.realtime.people.internal.livenames.PersonSelectionImpl;

import java.util.logging.Logger;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IObjectActionDelegate;
import org.eclipse.ui.IWorkbenchPart;

public class PersonSelection implements IObjectActionDelegate {

	/**
	 * Holds the last structured selection passed to selectionChanged; run reads it, so it always
	 * refers to the most recent selection.
	 */
	IStructuredSelection structuredSelection; 
	private static Logger _Logger = Logger.getLogger("BuddyStatus");
	
	public void setActivePart(IAction action, IWorkbenchPart targetPart) {
		
	}

	public void run(IAction action) {
		try
		{
	        if( !structuredSelection.isEmpty() )
	        {
	        	Person lContacts=null;
	        	// First tries the buddy-list node type; if the cast fails, lContacts stays null
	        	// and the second form below is tried.
	        	try {
	        		PartnerNode lPartNode = (PartnerNode) structuredSelection.getFirstElement();
	        		lContacts = lPartNode.getPerson();
	        	} catch (Exception ex)
	        	{
	        		ex.printStackTrace();
	        	}
	        	
	        	try {
	        		// Fallback for elements of type PersonSelectionImpl; it is skipped once the
	        		// PartnerNode cast has succeeded.
	        		if (lContacts==null)
	        		{
	        			PersonSelectionImpl lPartNode = (PersonSelectionImpl) structuredSelection.getFirstElement();
	        			lContacts = lPartNode.getPerson();
	        		}
	        	} catch (Exception ex)
	        	{
	        		ex.printStackTrace();
	        	}
	        		
	        	
	        	// Checked means add. The key is the display name plus "(Person)", for example
	        	// "Jo(Person)", which is the same key selectionChanged looks up.
	        	if (action.isChecked())
	        	{
	        		Activator.getDefault().getsettings().getSelectedBuddy().put(lContacts.getDisplayName()+"(Person)", "(Person)");
	        		Activator.getDefault().getsettings().saveWatchList();
	        	}
	        	else
	        	{
	        		Activator.getDefault().getsettings().getSelectedBuddy().remove(lContacts.getDisplayName()+"(Person)");
	        		Activator.getDefault().getsettings().saveWatchList();
	        	}
	        }
		}catch(Exception ex){
			// Any failure here, including a selection that gave no person, is logged and not
			// passed on to the workbench.
			_Logger.severe(ex.toString());
		}

	}

	public void selectionChanged(IAction action, ISelection selection) {
		try
		{
		       if( selection instanceof IStructuredSelection )
		        {
		        	structuredSelection = (IStructuredSelection)selection;
		        }
		        else
		        {
		        	structuredSelection = null;
		        }

		       	Person lContacts=null;
		       	try {
		       		PartnerNode lPartNode = (PartnerNode) structuredSelection.getFirstElement();
		       		lContacts = lPartNode.getPerson();
		       	} catch (Exception ex)
		       	{
		       		ex.printStackTrace();
		       	}
		       	
		       	try {
		       		if (lContacts==null)
		       		{
		       			PersonSelectionImpl lPartNode = (PersonSelectionImpl) structuredSelection.getFirstElement();
		       			lContacts = lPartNode.getPerson();
		       		}
		       	} catch (Exception ex)
		       	{
		       		ex.printStackTrace();
		       	}
		        
		        // When watching is turned off the item is only disabled; its checked state is left
		        // as it was.
		        if (Activator.getDefault().getsettings().isWatchContactsEnabled()==true)
		        {
		        	action.setEnabled(true);
				// Reloads from storage before the lookup so the check mark shows what is stored
				// now, not an older copy in memory.
				Activator.getDefault().getsettings().loadWatchList();
		        	if (Activator.getDefault().getsettings().getSelectedBuddy().containsKey(lContacts.getDisplayName()+"(Person)"))
		        	{
		        		action.setChecked(true);
		        	}
		        	else
		        	{
		        		action.setChecked(false);
		        	}
		        }
		        else
		        {
		        	action.setEnabled(false);
		        }
			}catch(Exception ex){
				ex.printStackTrace();
				_Logger.severe(ex.toString());
			}		
	}

}
