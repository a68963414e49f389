package com.welmenex.jessie;

import com.welmenex.jessie.actions.MiniAppComposite;
import com.welmenex.jessie.actions.StatusComposite;
import com.welmenex.jessie.setting.settings;
import com.ibm.collaboration.realtime.im.community.Community;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import jessie.stubs.Client;
import jessie.stubs.ClientPerspective;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Widget;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.junit.Before;

/**
 * Tests run on the UI thread of the running client stand-in. Each starts logged out, with no
 * cards, and with the bundled settings and no saved files.
 */
public abstract class JessieTestCase {

	protected static final String PANEL_ID = ClientPerspective.PANEL_ID;

	@Before
	public void reset() {
		for (Community community : new ArrayList<>(Client.communities.getAllCommunities())) {
			Client.execute("logout " + community.getId());
		}
		ManageApplication manageApplication = Activator.getDefault().getManageApplication();
		manageApplication.getcardhashtable().clear();
		manageApplication.setCount(0);
		if (panel() != null) {
			panel().ClearTable();
		}
		stateFile("SETTINGS.PROPERTIES").delete();
		stateFile("WatchList.ser").delete();
		settings _settings = Activator.getDefault().getsettings();
		_settings.setSelectedBuddy(new Hashtable());
		_settings.loadResources();
		spin();
	}

	/** Runs the waiting UI events, as the event loop would. */
	protected static void spin() {
		while (Display.getCurrent().readAndDispatch()) {
		}
	}

	/** Commands of the client stand-in, as on its standard input. */
	protected static void client(String... lines) {
		for (String line : lines) {
			Client.execute(line);
		}
		spin();
	}

	protected static IWorkbenchPage page() {
		return PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
	}

	protected static MiniAppComposite panel() {
		return Activator.getDefault().getMiniAppComposite();
	}

	/** The panel's cards, newest first. */
	protected static List<StatusComposite> cards() {
		return find(panel(), StatusComposite.class);
	}

	protected static File stateFile(String name) {
		return new File(Activator.getDefault().getStateLocation().toFile(), name);
	}

	protected static void write(File file, String text) throws IOException {
		Files.writeString(file.toPath(), text);
	}

	/** The controls of exactly that class under root, in order. */
	protected static <T extends Control> List<T> find(Composite root, Class<T> type) {
		List<T> found = new ArrayList<>();
		for (Control child : root.getChildren()) {
			if (child.getClass() == type) {
				found.add(type.cast(child));
			}
			if (child instanceof Composite) {
				found.addAll(find((Composite) child, type));
			}
		}
		return found;
	}

	protected static void select(Widget widget) {
		widget.notifyListeners(SWT.Selection, new Event());
	}

	protected static void press(Composite root, String text) {
		for (Button button : find(root, Button.class)) {
			if (button.getText().equals(text)) {
				select(button);
				return;
			}
		}
		throw new AssertionError("no button " + text);
	}

	/** Opens the control's context menu and returns its item with that text, or null. */
	protected static MenuItem menuItem(Control control, String text) {
		Menu menu = control.getMenu();
		menu.notifyListeners(SWT.Show, new Event());
		for (MenuItem item : menu.getItems()) {
			if (item.getText().equals(text)) {
				return item;
			}
		}
		return null;
	}
}
