package com.welmenex.jessie.popup.actions;

import com.welmenex.jessie.Activator;
import com.ibm.collaboration.realtime.imhub.model.GroupNode;

import java.util.logging.Logger;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IObjectActionDelegate;
import org.eclipse.ui.IWorkbenchPart;

/**
 * Popup action that adds or removes the selected group on the watch list. The key is the group
 * name plus "(Group)". PersonSelection and DialogAddContact use the same key format, so they all
 * see the same entry.
 */
public class GroupSelection implements IObjectActionDelegate {

	IStructuredSelection structuredSelection; 
	private static Logger _Logger = Logger.getLogger("BuddyStatus");
	
	public void setActivePart(IAction action, IWorkbenchPart targetPart) {
		
	}

	public void run(IAction action) {
		try
		{
	        // A non-structured selection leaves this field null. That fails here, and the failure
	        // is only logged by the catch below.
	        if( !structuredSelection.isEmpty() )
	        {
	        	// Only the first selected element is toggled. Any element that is not a GroupNode
	        	// fails the cast and is logged.
	        	GroupNode lGroup = (GroupNode) structuredSelection.getFirstElement();
	        	
	        	System.err.println(lGroup.getGroup().getPersons());
	        	// The checked state chosen by the user decides between adding and removing.
	        	if (action.isChecked())
	        	{
	        		Activator.getDefault().getsettings().getSelectedBuddy().put(lGroup.getGroup().getName()+"(Group)", "(Group)");
	        		// The map is saved after every change, so stored data always matches it.
	        		Activator.getDefault().getsettings().saveWatchList();
	        	}
	        	else
	        	{
	        		Activator.getDefault().getsettings().getSelectedBuddy().remove(lGroup.getGroup().getName()+"(Group)");
	        		Activator.getDefault().getsettings().saveWatchList();
	        	}
	        }
		}catch(Exception ex){
			// Failures are only logged; the action's checked state is not reverted.
			_Logger.severe(ex.toString());
		}

	}

	/**
	 * Keeps the menu item's enabled and checked state in line with the stored watch list. The list
	 * is reloaded each time, so changes made in DialogAddContact show up here.
	 */
	public void selectionChanged(IAction action, ISelection selection) {
	       if( selection instanceof IStructuredSelection )
	        {
	        	structuredSelection = (IStructuredSelection)selection;
	        }
	        else
	        {
	        	structuredSelection = null;
	        }
		try
		{


			// The private and non-private branches below do the same thing.
			GroupNode lGroup = (GroupNode) structuredSelection.getFirstElement();
	        
			//if the group is the private group
			if (lGroup.isPrivateGroup())
			{
				System.err.println("private");
				//if the watchcontacts is enabled then 
				if (Activator.getDefault().getsettings().isWatchContactsEnabled()==true)
				{
					action.setEnabled(true);
					//read the watchlist from the eclipse shared storage
					Activator.getDefault().getsettings().loadWatchList();
					
					//if the current contacts exists in the list of watched contacts and selected ones in the eclipse storage then set it to checked state
		        	if (Activator.getDefault().getsettings().getSelectedBuddy().containsKey(lGroup.getGroup().getName()+"(Group)"))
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
					//if the watchcontacts is disabled then disable the menu option
					action.setEnabled(false);
				}				
			}
			//if the group is not private
			else
			{
				//if the watchcontacts is enabled then 
				if (Activator.getDefault().getsettings().isWatchContactsEnabled()==true)
				{
					action.setEnabled(true);
					//read the watchlist from the eclipse shared storage
					Activator.getDefault().getsettings().loadWatchList();
					
					//if the current contacts exists in the list of watched contacts and selected ones in the eclipse storage then set it to checked state
		        	if (Activator.getDefault().getsettings().getSelectedBuddy().containsKey(lGroup.getGroup().getName()+"(Group)"))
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
					//if the watchcontacts is disabled then disable the menu option
					action.setEnabled(false);
				}				
			}

		}catch(Exception ex){
			_Logger.severe(ex.toString());
		}		
	}
}
