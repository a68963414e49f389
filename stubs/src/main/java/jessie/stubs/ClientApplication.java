// Stand-in of the instant-messaging client: the application that runs its workbench window.
package jessie.stubs;

import org.eclipse.equinox.app.IApplication;
import org.eclipse.equinox.app.IApplicationContext;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.application.WorkbenchAdvisor;

public class ClientApplication implements IApplication {

	public Object start(IApplicationContext context) throws Exception {
		Display display = PlatformUI.createDisplay();
		try {
			// The services must be there before any plug-in is loaded.
			Client.start();
			int code = PlatformUI.createAndRunWorkbench(display, new WorkbenchAdvisor() {
				public String getInitialWindowPerspectiveId() {
					return ClientPerspective.ID;
				}

				public void postStartup() {
					started(display);
				}
			});
			return code == PlatformUI.RETURN_RESTART ? IApplication.EXIT_RESTART : IApplication.EXIT_OK;
		} finally {
			display.dispose();
		}
	}

	/** Runs once the window is open: the community server's commands come from standard input. */
	protected void started(Display display) {
		Thread reader = new Thread(() -> Client.readCommands(display), "commands");
		reader.setDaemon(true);
		reader.start();
	}

	public void stop() {
		if (PlatformUI.isWorkbenchRunning()) {
			IWorkbench workbench = PlatformUI.getWorkbench();
			workbench.getDisplay().syncExec(workbench::close);
		}
	}
}
