// Stand-in of the instant-messaging client's launcher: starts the platform and its application, then
// shuts the platform down and ends the program with the application's exit code.
package jessie.stubs;

import org.eclipse.core.runtime.adaptor.EclipseStarter;

public class Launcher {

	public static void main(String[] args) throws Exception {
		Object result = EclipseStarter.run(args, null);
		// No exit code means the application failed.
		System.exit(result instanceof Integer ? (Integer) result : 1);
	}
}
