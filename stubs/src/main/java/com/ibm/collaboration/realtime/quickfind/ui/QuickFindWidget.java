// Stand-in of the instant-messaging client's API: a search field for the client's persons and groups.
package com.ibm.collaboration.realtime.quickfind.ui;

import com.ibm.collaboration.realtime.buddylist.BuddyListService;
import com.ibm.collaboration.realtime.people.Group;
import com.ibm.collaboration.realtime.people.Person;
import com.ibm.collaboration.realtime.quickfind.QuickFindResult;
import com.ibm.collaboration.realtime.servicehub.ServiceHub;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;

/** Typing a name lists the matching persons and groups; picking one calls handleSelection. */
public class QuickFindWidget extends Composite {

	private final Combo combo;
	private final List<Object> matches = new ArrayList<>();
	private boolean listing;

	public QuickFindWidget(Composite parent, int style) {
		super(parent, style);
		setLayout(new FillLayout());
		combo = new Combo(this, SWT.DROP_DOWN);
		combo.addModifyListener(event -> {
			// Picking a match puts its name into the field; only typed text starts a search.
			if (!listing && combo.indexOf(combo.getText()) < 0) {
				find(combo.getText());
			}
		});
		combo.addSelectionListener(SelectionListener.widgetSelectedAdapter(event -> {
			int index = combo.getSelectionIndex();
			if (index >= 0 && index < matches.size()) {
				handleSelection(new QuickFindResult(matches.get(index)));
			}
		}));
	}

	private void find(String typed) {
		String text = typed.trim().toLowerCase();
		matches.clear();
		List<String> names = new ArrayList<>();
		if (!text.isEmpty()) {
			BuddyListService buddies = (BuddyListService) ServiceHub.getService(BuddyListService.SERVICE_TYPE);
			for (Group group : buddies.getGroups()) {
				if (group.getName().toLowerCase().contains(text)) {
					matches.add(group);
					names.add(group.getName() + " (group)");
				}
				for (Person person : group.getPersons()) {
					if (person.getDisplayName().toLowerCase().contains(text) && !matches.contains(person)) {
						matches.add(person);
						names.add(person.getDisplayName());
					}
				}
			}
		}
		// Setting the items empties the field, so the typed text is put back.
		listing = true;
		combo.setItems(names.toArray(new String[0]));
		combo.setText(typed);
		combo.setSelection(new Point(typed.length(), typed.length()));
		listing = false;
	}

	/** Called with the match the user picked; returns whether it was taken. */
	public boolean handleSelection(QuickFindResult result) {
		return false;
	}
}
