package com.welmenex.jessie.tests;

import com.welmenex.jessie.CardTrimTest;
import com.welmenex.jessie.CommunityTest;
import com.welmenex.jessie.OwnStatusTest;
import com.welmenex.jessie.PluginStartTest;
import com.welmenex.jessie.StatusUpdateTest;
import com.welmenex.jessie.WatchListTest;
import com.welmenex.jessie.actions.CardActionsTest;
import com.welmenex.jessie.actions.PanelTest;
import com.welmenex.jessie.preferences.PreferencesTest;
import com.welmenex.jessie.preferences.WatchListDialogTest;

import jessie.stubs.ClientApplication;

import org.eclipse.equinox.app.IApplicationContext;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PlatformUI;
import org.junit.internal.TextListener;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;

/**
 * Runs the client stand-in, and the tests on its UI thread once its window is open. Its package
 * is not one that starts the plug-in, so the plug-in starts after the client's services exist.
 */
public class TestApplication extends ClientApplication {

	private Result result;

	public Object start(IApplicationContext context) throws Exception {
		super.start(context);
		System.out.println((result.getRunCount() - result.getFailureCount()) + " passed, " + result.getFailureCount()
				+ " failed");
		return result.wasSuccessful() ? EXIT_OK : Integer.valueOf(1);
	}

	protected void started(Display display) {
		display.asyncExec(() -> {
			JUnitCore junit = new JUnitCore();
			junit.addListener(new TextListener(System.out));
			// PluginStartTest restarts the plug-in, so it runs last.
			result = junit.run(PanelTest.class, StatusUpdateTest.class, CommunityTest.class, OwnStatusTest.class,
					WatchListTest.class, PreferencesTest.class, WatchListDialogTest.class, CardActionsTest.class,
					CardTrimTest.class, PluginStartTest.class);
			PlatformUI.getWorkbench().close();
		});
	}
}
