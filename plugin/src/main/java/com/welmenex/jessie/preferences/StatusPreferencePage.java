/*
 * Preference page whose whole content is a PreferencePanel. OK and Apply both call saveSettings on
 * the panel, Restore Defaults calls restoreDefaults, and after that each one passes control to
 * PreferencePage's own handling.
 */
package com.welmenex.jessie.preferences;

import java.util.logging.Logger;

import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

/**
 * This class implement the Preference page on the eclipse plugin
 *
 */
public class StatusPreferencePage extends PreferencePage implements IWorkbenchPreferencePage {
	PreferencePanel Panel;
	private static Logger _Logger = Logger.getLogger("BuddyStatus");
	
	/**
	 * @see org.eclipse.jface.preference.PreferencePage#createContents(org.eclipse.swt.widgets.Composite)
	 */
	protected Control createContents(Composite parent) {
		try
		{
			Panel = new PreferencePanel(parent, SWT.NONE);
		}
		catch(Exception ex)
		{
			_Logger.warning(ex.toString());
		}
		// If building the panel fails, a warning is logged and null is returned as the page's
		// control.
		return Panel;
	}

	/**
	 * @see org.eclipse.ui.IWorkbenchPreferencePage#init(org.eclipse.ui.IWorkbench)
	 */
	public void init(IWorkbench workbench) {
	}

	public boolean performCancel() {
		return super.performCancel();
	}

	protected void performDefaults() {
		// Panel is set only in createContents, and these hooks depend on it.
		Panel.restoreDefaults();
		super.performDefaults();
	}

	public boolean performOk() {
		Panel.saveSettings();
		return super.performOk();
	}
	
	protected void performApply() {
		Panel.saveSettings();
		super.performApply();
	}
}
