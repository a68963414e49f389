// Stand-in of the instant-messaging client's API: a person's context menu on a control.
package com.ibm.rcp.realtime.livenames;

import org.eclipse.e4.ui.model.application.ui.basic.MPart;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.IWorkbenchActionConstants;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.PlatformUI;

public class LiveNameContextMenu {

	/**
	 * Gives the control a context menu for the provider's selection. It is registered with the
	 * workbench part that holds the control, so it carries the workbench's object contributions.
	 */
	public void registerContextMenu(Control control, ISelectionProvider provider) {
		MenuManager menuManager = new MenuManager();
		menuManager.add(new Separator(IWorkbenchActionConstants.MB_ADDITIONS));
		control.setMenu(menuManager.createContextMenu(control));
		IWorkbenchPart part = partOf(control);
		if (part != null) {
			part.getSite().registerContextMenu(menuManager, provider);
		}
	}

	/** The view whose model element the workbench keeps on one of the control's parents. */
	private static IWorkbenchPart partOf(Control control) {
		for (Control c = control; c != null; c = c.getParent()) {
			if (c.getData("modelElement") instanceof MPart) {
				String id = ((MPart) c.getData("modelElement")).getElementId();
				return PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().findView(id);
			}
		}
		return null;
	}
}
