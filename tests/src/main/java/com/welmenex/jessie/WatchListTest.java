/*
 * Drives the contact list's "Watch This Group" and "Watch This Person" menu items. The test
 * expects the watch list to be saved as the items are clicked. The panel should then show cards
 * only for watched people, whether watched directly or through a group.
 */
package com.welmenex.jessie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.welmenex.jessie.actions.StatusComposite;
import com.welmenex.jessie.setting.settings;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.junit.Test;

public class WatchListTest extends JessieTestCase {

	/** Selects the group or person in the contact list and opens its context menu there. */
	private static MenuItem toggle(String contact, String label) {
		// The first Tree in the window is the contact list view's.
		Tree tree = find(page().getWorkbenchWindow().getShell(), Tree.class).get(0);
		for (TreeItem group : tree.getItems()) {
			for (TreeItem item : group.getText().equals(contact) ? new TreeItem[] { group } : group.getItems()) {
				if (item.getText().equals(contact)) {
					tree.setSelection(item);
					return menuItem(tree, label);
				}
			}
		}
		throw new AssertionError("no contact " + contact);
	}

	/**
	 * Sets the check mark before firing Selection, so the listener reads the state a user's click
	 * would leave.
	 */
	private static void click(MenuItem item, boolean checked) {
		item.setSelection(checked);
		select(item);
	}

	/**
	 * A fresh settings object reads the watch list back from its file, so the assertion proves the
	 * toggles were saved, not just held in memory.
	 */
	private static Set<Object> savedWatchList() {
		settings saved = new settings();
		saved.loadWatchList();
		return saved.getSelectedBuddy().keySet();
	}

	@Test
	public void togglesSaveTheWatchListAndThePanelShowsOnlyWatchedPeople() {
		client("buddy Friends bob", "buddy Work carol", "buddy Work dave");
		// With watching contacts off, as reset leaves the settings, both items are expected to be
		// disabled.
		assertFalse(toggle("Friends", "Watch This Group").getEnabled());
		assertFalse(toggle("carol", "Watch This Person").getEnabled());

		Activator.getDefault().getsettings().setWatchContacts(true);
		MenuItem group = toggle("Friends", "Watch This Group");
		assertTrue(group.getEnabled());
		assertFalse(group.getSelection());
		click(group, true);
		click(toggle("carol", "Watch This Person"), true);
		click(toggle("dave", "Watch This Person"), true);
		// Saved keys are the name plus "(Group)" or "(Person)".
		assertEquals(Set.of("Friends(Group)", "carol(Person)", "dave(Person)"), savedWatchList());
		MenuItem dave = toggle("dave", "Watch This Person");
		assertTrue(dave.getSelection());
		click(dave, false);
		assertEquals(Set.of("Friends(Group)", "carol(Person)"), savedWatchList());

		// dave is watched neither by name nor through a group.
		client("status bob away A", "status carol away B", "status dave away C");
		// Carol is watched by name and bob through the Friends group. Dave gets no card, and
		// newest comes first.
		assertEquals(List.of("carol", "bob"),
				cards().stream().map(StatusComposite::getPersonName).collect(Collectors.toList()));
	}
}
