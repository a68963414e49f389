/*
 * Restarts the plugin's bundle to check how startup reads its settings. With no saved file, the
 * bundled defaults are expected. Once SETTINGS.PROPERTIES is written, its values should win, and
 * tracing should log the start to the given file.
 */
package com.welmenex.jessie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.welmenex.jessie.setting.settings;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.osgi.framework.Bundle;

public class PluginStartTest extends JessieTestCase {

	@Test
	public void startReadsBundledDefaultsThenSavedSettingsAndTracingLogsTheStart() throws Exception {
		Bundle bundle = Activator.getDefault().getBundle();
		// reset deleted SETTINGS.PROPERTIES, so this restart can only see the bundled defaults.
		bundle.stop();
		bundle.start();
		settings started = Activator.getDefault().getsettings();
		assertEquals(100, started.getCardCount());
		assertEquals("Out to lunch", started.getStatusMessage().get("STATUS_MESSAGE_2"));
		assertFalse(started.isEnableTracing());

		File trace = stateFile("trace.log");
		// A single STATUS_MESSAGE key is expected to come back as STATUS_MESSAGE_0. The trace file
		// sits in the state folder so that each reset clears it away with the rest.
		write(stateFile("SETTINGS.PROPERTIES"), "STATUS_MESSAGE=Busy\nCARD_COUNT=7\nSHOW_IMAGE=false\n"
				+ "WATCH_CONTACTS=false\nENABLE_TRACING=true\nTRACE_FILEPATH=" + trace + "\n");
		bundle.stop();
		bundle.start();
		started = Activator.getDefault().getsettings();
		assertEquals(7, started.getCardCount());
		assertEquals("Busy", started.getStatusMessage().get("STATUS_MESSAGE_0"));
		assertFalse(started.isShowImage());
		assertTrue(Files.readString(trace.toPath()).contains("Logging started"));
	}
}
