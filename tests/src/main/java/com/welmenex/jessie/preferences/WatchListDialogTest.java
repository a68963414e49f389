/*
 * Edits the watch list in the dialog that the preference page's watch list button opens, using the
 * quick-find combo and the table. It checks the rows after each step and the stored selection
 * after Save or Cancel. The steps run from a runnable queued before the button is pressed, so they
 * execute while the dialog is open.
 */
package com.welmenex.jessie.preferences;

import static org.junit.Assert.assertEquals;

import com.welmenex.jessie.Activator;
import com.welmenex.jessie.JessieTestCase;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.junit.Test;

public class WatchListDialogTest extends JessieTestCase {

	/** Opens the watch list dialog from the preference page and takes these steps in it. */
	private static void inDialog(Consumer<Shell> steps) {
		StatusPreferencePage page = PreferencesTest.openPage();
		AssertionError[] failure = new AssertionError[1];
		Display.getCurrent().asyncExec(() -> {
			// The watch list dialog is taken to be the first shell owned by the preference
			// dialog's shell.
			Shell dialog = page.getShell().getShells()[0];
			try {
				assertEquals("Monitor selected users and groups", dialog.getText());
				steps.accept(dialog);
			} catch (AssertionError e) {
				// Throwing here would surface in the event loop rather than in the test, so the
				// failure is kept and rethrown after the shells close.
				failure[0] = e;
			} finally {
				if (!dialog.isDisposed()) {
					dialog.dispose();
				}
			}
		});
		select(page.Panel.buttonWatchList);
		page.getShell().close();
		if (failure[0] != null) {
			throw failure[0];
		}
	}

	/** Types the text into quick find and picks its first match. */
	private static void pick(Shell dialog, String text) {
		Combo search = find(dialog, Combo.class).get(0);
		search.setText(text);
		search.select(0);
		// select() alone sends no selection event, so one is sent here for the dialog to add the
		// match. spin() then lets the table update.
		select(search);
		spin();
	}

	private static List<String> rows(Shell dialog) {
		List<String> rows = new ArrayList<>();
		for (TableItem item : find(dialog, Table.class).get(0).getItems()) {
			// Column 1 holds the entry name with its kind, for example "bob(Person)".
			rows.add(item.getText(1));
		}
		return rows;
	}

	@Test
	public void addsFoundPersonAndGroupRemovesSelectedThenAllAndSaves() {
		client("buddy Friends bob");
		List<List<String>> seen = new ArrayList<>();
		inDialog(dialog -> {
			// The first match for "bo" is bob and the first for "friends" is the group Friends, so
			// the table gains one Person row and one Group row.
			pick(dialog, "bo");
			pick(dialog, "friends");
			seen.add(rows(dialog));
			find(dialog, Table.class).get(0).setSelection(0);
			press(dialog, "Remove Selected");
			seen.add(rows(dialog));
			press(dialog, "Remove All");
			seen.add(rows(dialog));
			pick(dialog, "bob");
			press(dialog, "Save");
		});
		assertEquals(List.of(List.of("bob(Person)", "Friends(Group)"), List.of("Friends(Group)"), List.of()), seen);
		assertEquals(Set.of("bob(Person)"), Activator.getDefault().getsettings().getSelectedBuddy().keySet());
	}

	@Test
	public void removeSelectedWithNoRowSelectedRemovesNothing() {
		client("buddy Friends bob");
		List<List<String>> seen = new ArrayList<>();
		inDialog(dialog -> {
			pick(dialog, "bob");
			press(dialog, "Remove Selected");
			seen.add(rows(dialog));
			press(dialog, "Cancel");
		});
		assertEquals(List.of(List.of("bob(Person)")), seen);
	}

	@Test
	public void cancelDiscardsTheEdits() {
		client("buddy Friends bob");
		// Seeding a group before opening shows that Cancel keeps stored entries, not only that it
		// drops additions.
		Activator.getDefault().getsettings().getSelectedBuddy().put("Friends(Group)", "(Group)");
		inDialog(dialog -> {
			press(dialog, "Remove All");
			pick(dialog, "bob");
			press(dialog, "Cancel");
		});
		assertEquals(Set.of("Friends(Group)"), Activator.getDefault().getsettings().getSelectedBuddy().keySet());
	}
}
