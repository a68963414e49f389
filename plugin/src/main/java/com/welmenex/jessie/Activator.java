package com.welmenex.jessie;

import com.welmenex.jessie.actions.MiniAppComposite;
import com.welmenex.jessie.setting.settings;
import com.ibm.collaboration.realtime.buddylist.BuddyListService;
import com.ibm.collaboration.realtime.servicehub.ServiceHub;

import java.util.logging.FileHandler;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * The activator class controls the plug-in life cycle
 */
public class Activator extends AbstractUIPlugin {

	/**
	 * Eclipse plug-in resources
	 */
	public final static String PLUGIN_ID = "com.welmenex.Jessie"; //$NON-NLS-1$

	/**
	 * Manage Application
	 */
	private ManageApplication _ManageApplication = new ManageApplication();

	/**
	 * Mini Application Composite
	 */
	MiniAppComposite _Composite;

	// The shared instance
	private static Activator plugin;

	/*
	 * Logger
	 */
	private Logger _Logger;

	/**
	 * The trace file's handler, closed at stop
	 */
	private FileHandler _FileHandler;

	/**
	 * settings class
	 */
	settings _settings;

	/**
	 * The constructor
	 */
	public Activator() {
		// The framework creates this instance, and getDefault only works after that. stop clears
		// it again.
		plugin = this;
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * org.eclipse.ui.plugin.AbstractUIPlugin#start(org.osgi.framework.BundleContext
	 * )
	 */
	public void start(BundleContext context) throws Exception {
		super.start(context);
		// Load the resource
		_settings = new settings();
		// Settings must be read before startLogger, which takes the tracing flag and trace file
		// path from them.
		_settings.loadResources();
		_settings.readSettings();

		startLogger();
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * org.eclipse.ui.plugin.AbstractUIPlugin#stop(org.osgi.framework.BundleContext
	 * )
	 */
	public void stop(BundleContext context) throws Exception {
		// From here on getDefault returns null, so message handlers that run after stop cannot
		// reach this plug-in. The community listener and the trace file are released.
		plugin = null;
		if (_ManageApplication.getCommunityServiceInternal() != null) {
			_ManageApplication.getCommunityServiceInternal().unregisterCommunityListener(_ManageApplication);
		}
		if (_FileHandler != null) {
			_Logger.removeHandler(_FileHandler);
			_FileHandler.close();
		}

		super.stop(context);
	}

	/**
	 * Returns the shared instance
	 * @return the shared instance
	 */
	public static Activator getDefault() {
		return plugin;
	}

	/**
	 * Returns an image descriptor for the image file at the given plug-in
	 * relative path
	 * 
	 * @param path
	 *            The path to the image being loaded
	 * @return the image descriptor
	 */
	public static ImageDescriptor getImageDescriptor(String path) {
		return imageDescriptorFromPlugin(PLUGIN_ID, path);
	}

	/**
	 * Start the logger
	 */
	private void startLogger() {
		// Any failure here, such as a trace path that cannot be opened, is silently ignored. When
		// tracing is off, _Logger stays null.
		try {
			getsettings().readSettings();
			if (getsettings().isEnableTracing()) {
				// getLogger returns the same named logger every time; stop removes the file handler
				// added here.
				_Logger = Logger.getLogger("BuddyStatus"); //$NON-NLS-1$
				// The second argument opens the trace file in append mode, so earlier trace output
				// is kept.
				FileHandler fileHandler = new FileHandler(getsettings().getTraceFilePath(),
						true);
				_Logger.addHandler(fileHandler);
				_FileHandler = fileHandler;
				_Logger.setLevel(Level.ALL);
				SimpleFormatter formatter = new SimpleFormatter();
				fileHandler.setFormatter(formatter);
				_Logger.log(Level.INFO, "Logging started"); //$NON-NLS-1$
			}
		} catch (Exception ex) {

		}

	}

	/**
	 * Gets a Manage Application class object
	 * @return Manage a Application class object
	 */
	public ManageApplication getManageApplication() {
		return _ManageApplication;
	}

	/**
	 * Sets a manage Application class object
	 * @param manageApplication
	 */
	public void setManageApplication(ManageApplication manageApplication) {
		_ManageApplication = manageApplication;
	}

	/**
	 * Return a Mini Application composite object
	 * @return Mini Application composite object
	 */
	public MiniAppComposite getMiniAppComposite() {
		return _Composite;
	}

	/**
	 * Set a Mini Application composite object
	 * @param composite Mini Application
	 */
	public void setMiniAppComposite(MiniAppComposite composite) {
		_Composite = composite;
	}

	/**
	 * Return settings class object
	 * @return settings class object
	 */
	public settings getsettings() {
		return _settings;
	}

	/**
	 * Set a settings class.
	 * @param setting
	 */
	public void setsettings(settings setting) {
		_settings = setting;
	}

	/**
	 * Return a Buddy List Service
	 * @return Buddy List Service
	 */
	public BuddyListService getBuddyListService() {
		BuddyListService buddyListSvc = null;
		try {

			// This returns null when the service hub lookup throws.
			buddyListSvc = (BuddyListService) ServiceHub
					.getService(BuddyListService.SERVICE_TYPE);
		} catch (Exception ex) {

		}
		return buddyListSvc;
	}

}
