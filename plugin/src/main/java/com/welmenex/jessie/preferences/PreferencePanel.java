/*
 * Builds a two-column form for the plug-in's settings and fills it from the shared settings object
 * as soon as it is constructed. saveSettings copies the form's values back into that shared object
 * and persists them. restoreDefaults fills the form from a separately loaded settings object
 * without touching the shared one. Status messages travel as a Hashtable keyed STATUS_MESSAGE_0,
 * STATUS_MESSAGE_1, and so on, which showSettings reads up to the first missing index and
 * saveSettings renumbers without gaps.
 */
package com.welmenex.jessie.preferences;

import com.welmenex.jessie.Activator;
import com.welmenex.jessie.setting.settings;

import java.util.Hashtable;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Spinner;
import org.eclipse.swt.widgets.Text;

/**
 * The content of the preference page: it shows the plug-in's settings, and puts the shown values
 * back into them on save.
 */
public class PreferencePanel extends Composite {

	Text textMessages;
	Spinner spinnerCardCount;
	Button checkShowImage;
	Button checkTracing;
	Text textTracePath;
	Button checkWatchContacts;
	Button buttonWatchList;

	public PreferencePanel(Composite parent, int style) {
		super(parent, style);
		// Two columns: each label or check box sits to the left of its control.
		setLayout(new GridLayout(2, false));

		new Label(this, SWT.NONE).setText("Status messages, one a line:");
		textMessages = new Text(this, SWT.MULTI | SWT.BORDER | SWT.V_SCROLL);
		GridData messagesData = new GridData(SWT.FILL, SWT.FILL, true, true);
		messagesData.heightHint = 80;
		textMessages.setLayoutData(messagesData);

		new Label(this, SWT.NONE).setText("Number of cards:");
		spinnerCardCount = new Spinner(this, SWT.BORDER);
		// The values are selection 100, minimum 1, maximum 9999, no decimal digits, step 1 and
		// page 10; a stored count outside 1 to 9999 is clamped by the Spinner when shown.
		spinnerCardCount.setValues(100, 1, 9999, 0, 1, 10);

		checkShowImage = new Button(this, SWT.CHECK);
		checkShowImage.setText("Show photos");
		// Spanning both columns keeps the tracing check box and its path field together on the
		// next row.
		checkShowImage.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 2, 1));

		checkTracing = new Button(this, SWT.CHECK);
		checkTracing.setText("Write a trace file:");
		textTracePath = new Text(this, SWT.BORDER);
		textTracePath.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

		checkWatchContacts = new Button(this, SWT.CHECK);
		checkWatchContacts.setText("Show only watched persons and groups");
		buttonWatchList = new Button(this, SWT.PUSH);
		buttonWatchList.setText("Watch List...");
		buttonWatchList.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent evt) {
				new DialogAddContact().open(getShell());
			}
		});

		// This call comes last because it writes into every widget created above.
		showSettings(Activator.getDefault().getsettings());
	}

	/**
	 * Shows the values of the settings.
	 */
	private void showSettings(settings _settings) {
		Hashtable messages = _settings.getStatusMessage();
		StringBuilder text = new StringBuilder();
		// Reading stops at the first missing index, so a gap in the keys hides every later
		// message. Every line ends with the platform delimiter, so "a" and "b" show as "a",
		// delimiter, "b", delimiter.
		for (int i = 0; messages.containsKey("STATUS_MESSAGE_" + i); i++) {
			text.append(messages.get("STATUS_MESSAGE_" + i)).append(Text.DELIMITER);
		}
		textMessages.setText(text.toString());
		spinnerCardCount.setSelection(_settings.getCardCount());
		checkShowImage.setSelection(_settings.isShowImage());
		checkTracing.setSelection(_settings.isEnableTracing());
		textTracePath.setText(_settings.getTraceFilePath());
		checkWatchContacts.setSelection(_settings.isWatchContactsEnabled());
	}

	/**
	 * Puts the shown values into the settings and saves them.
	 */
	public void saveSettings() {
		settings _settings = Activator.getDefault().getsettings();
		Hashtable messages = new Hashtable();
		// \R matches any line break, so text split here may use any platform's delimiter; split
		// also drops the trailing empty strings.
		for (String message : textMessages.getText().split("\\R")) {
			if (!message.trim().isEmpty()) {
				// Keys are numbered from the current size, so skipped blank lines leave no gaps.
				// For example, the lines "a", "", " b " give STATUS_MESSAGE_0 = "a" and
				// STATUS_MESSAGE_1 = "b", which the read loop in showSettings reads back in full.
				messages.put("STATUS_MESSAGE_" + messages.size(), message.trim());
			}
		}
		_settings.setStatusMessage(messages);
		_settings.setCardCount(spinnerCardCount.getSelection());
		_settings.setShowImage(checkShowImage.getSelection());
		_settings.setEnableTracing(checkTracing.getSelection());
		_settings.setTraceFilePath(textTracePath.getText());
		_settings.setWatchContacts(checkWatchContacts.getSelection());
		// Every setter runs before this call, so the persisted state holds all the form's values
		// together.
		_settings.saveSettings();
	}

	/**
	 * Shows the bundled default values; the plug-in's settings take them on OK or Apply.
	 */
	public void restoreDefaults() {
		// This is a separate object from the shared settings, so the defaults reach the shared
		// settings only through a later saveSettings.
		settings defaults = new settings();
		defaults.loadResources();
		showSettings(defaults);
	}
}
