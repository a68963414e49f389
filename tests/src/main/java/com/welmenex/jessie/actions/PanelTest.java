/*
 * Checks that the status panel, once closed and then reopened by a client command, shows the card
 * for a status sent while it was closed, and that the first entry of its view menu opens the
 * preferences on the plug-in's status page.
 */
package com.welmenex.jessie.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.welmenex.jessie.JessieTestCase;
import com.welmenex.jessie.preferences.StatusPreferencePage;

import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.preference.PreferenceDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.Test;

public class PanelTest extends JessieTestCase {

	@Test
	public void reopenedPanelShowsStoredCardsAndItsMenuOpensThePreferencePage() throws Exception {
		page().hideView(page().findView(PANEL_ID));
		spin();
		assertNull(panel());
		client("status bob away At lunch");
		client("panel");
		MiniAppAction view = (MiniAppAction) page().findView(PANEL_ID);
		assertEquals(1, cards().size());
		assertEquals("At lunch", cards().get(0).getPersonDescription());

		IAction action = ((ActionContributionItem) view.getViewSite().getActionBars().getMenuManager()
				.getItems()[0]).getAction();
		assertEquals("Status Panel Preferences", action.getText());
		// A one-element array lets the lambda hand the page back, because a captured local cannot
		// be assigned.
		Object[] selected = new Object[1];
		// This is queued before run() so it fires while the dialog is open. It closes the dialog,
		// which lets run() return with the page recorded.
		Display.getCurrent().asyncExec(() -> {
			for (Shell shell : Display.getCurrent().getShells()) {
				if (shell.getData() instanceof PreferenceDialog) {
					selected[0] = ((PreferenceDialog) shell.getData()).getSelectedPage();
					((PreferenceDialog) shell.getData()).close();
				}
			}
		});
		action.run();
		assertTrue(selected[0] instanceof StatusPreferencePage);
	}
}
