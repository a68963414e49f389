/*
 * Drives the plug-in's preference page through a dialog that stays open without blocking. It reads
 * stored values back through a fresh settings object to check what OK writes, what Restore
 * Defaults changes, and how a bad stored value is handled.
 */
package com.welmenex.jessie.preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.welmenex.jessie.Activator;
import com.welmenex.jessie.JessieTestCase;
import com.welmenex.jessie.setting.settings;

import org.eclipse.jface.preference.PreferenceDialog;
import org.eclipse.ui.dialogs.PreferencesUtil;
import org.junit.Test;

public class PreferencesTest extends JessieTestCase {

	/** Opens the preference dialog on the plug-in's page without waiting for it to close. */
	static StatusPreferencePage openPage() {
		PreferenceDialog dialog = PreferencesUtil.createPreferenceDialogOn(null,
				"com.welmenex.jessie.preferences.StatusPreferencePage", null, null);
		// Without this, open() would spin its own event loop until the dialog closed, and the test
		// would never get the page back.
		dialog.setBlockOnOpen(false);
		dialog.open();
		return (StatusPreferencePage) dialog.getSelectedPage();
	}

	@Test
	public void okSavesTheShownValuesAndRestoreDefaultsBringsBackTheBundledOnes() {
		StatusPreferencePage page = openPage();
		PreferencePanel panel = page.Panel;
		assertEquals(100, panel.spinnerCardCount.getSelection());
		panel.textMessages.setText("Busy\nAway\n");
		panel.spinnerCardCount.setSelection(42);
		panel.checkWatchContacts.setSelection(true);
		page.performOk();
		settings saved = new settings();
		saved.readSettings();
		assertEquals(42, saved.getCardCount());
		assertEquals("Away", saved.getStatusMessage().get("STATUS_MESSAGE_1"));
		// The trailing newline adds no third message: "Busy" and "Away" become STATUS_MESSAGE_0
		// and STATUS_MESSAGE_1.
		assertEquals(2, saved.getStatusMessage().size());
		assertTrue(saved.isWatchContactsEnabled());

		// Restore Defaults resets only the widgets. The plug-in's settings keep 42 and the watch
		// flag until the next performOk.
		page.performDefaults();
		assertEquals(100, panel.spinnerCardCount.getSelection());
		assertFalse(panel.checkWatchContacts.getSelection());
		assertEquals(42, Activator.getDefault().getsettings().getCardCount());
		assertTrue(Activator.getDefault().getsettings().isWatchContactsEnabled());
		page.performOk();
		assertEquals(100, Activator.getDefault().getsettings().getCardCount());
		page.getShell().close();
	}

	@Test
	public void savedSettingsWithABadCardCountFallBackToTheBundledValues() throws Exception {
		write(stateFile("SETTINGS.PROPERTIES"), "STATUS_MESSAGE=Custom\nCARD_COUNT=lots\nENABLE_TRACING=true\n");
		settings read = new settings();
		read.readSettings();
		// One unreadable value discards the whole file, so the custom message and the tracing flag
		// are replaced by the bundled ones too.
		assertEquals(100, read.getCardCount());
		assertEquals("Available", read.getStatusMessage().get("STATUS_MESSAGE_0"));
		assertFalse(read.isEnableTracing());
	}
}
