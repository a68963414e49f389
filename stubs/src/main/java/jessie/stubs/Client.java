// Stand-in of the instant-messaging client: its services, and the commands that play the community server.
package jessie.stubs;

import com.ibm.collaboration.realtime.buddylist.BuddyListService;
import com.ibm.collaboration.realtime.im.community.CommunityServiceInternal;
import com.ibm.collaboration.realtime.messages.Message;
import com.ibm.collaboration.realtime.messages.MessageHandler;
import com.ibm.collaboration.realtime.messages.im.PartnerStatusUpdateMessage;
import com.ibm.collaboration.realtime.people.Group;
import com.ibm.collaboration.realtime.people.PeopleService;
import com.ibm.collaboration.realtime.people.internal.PersonImpl;
import com.ibm.collaboration.realtime.servicehub.ServiceHub;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;
import org.eclipse.swt.SWTException;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;

public class Client {

	public static final CommunityServiceInternal communities = new CommunityServiceInternal();
	public static final BuddyListService buddies = new BuddyListService();
	private static final Map<String, PersonImpl> people = new HashMap<>();
	private static final List<MessageHandler> handlers = new ArrayList<>();

	/** Registers the client's services, then creates the message handlers that bundles register. */
	public static void start() {
		ServiceHub.register(CommunityServiceInternal.SERVICE_TYPE, communities);
		ServiceHub.register(BuddyListService.SERVICE_TYPE, buddies);
		ServiceHub.register(PeopleService.SERVICE_TYPE, new PeopleService());
		for (IConfigurationElement element : Platform.getExtensionRegistry()
				.getConfigurationElementsFor("jessie.stubs.messageHandlers")) {
			try {
				handlers.add((MessageHandler) element.createExecutableExtension("class"));
			} catch (CoreException e) {
				e.printStackTrace();
			}
		}
	}

	/** The person with that name; a new name makes a new person. */
	public static PersonImpl person(String name) {
		return people.computeIfAbsent(name, PersonImpl::new);
	}

	/**
	 * Carries out one command on the UI thread: login, logout, buddy, status or panel. A line it
	 * cannot read throws IllegalArgumentException.
	 */
	public static void execute(String line) {
		String[] words = line.trim().split("\\s+", 4);
		if (words.length < (words[0].equals("panel") ? 1 : words[0].equals("logout") ? 2 : 3)) {
			throw new IllegalArgumentException("too few words");
		}
		switch (words[0]) {
		case "login":
			communities.login(words[1], words[2]);
			break;
		case "logout":
			communities.logout(words[1]);
			break;
		case "buddy":
			PersonImpl buddy = person(words[2]);
			if (words.length > 3) {
				buddy.setPhotoPath(words[3]);
			}
			Group group = buddies.getGroup(words[1]);
			if (!group.getPersons().contains(buddy)) {
				group.getPersons().add(buddy);
			}
			break;
		case "status":
			if (!PersonImpl.STATUS_COLORS.containsKey(words[2])) {
				throw new IllegalArgumentException("no such status: " + words[2]);
			}
			String text = words.length > 3 ? words[3] : "";
			PersonImpl partner = person(words[1]);
			partner.setStatus(words[2], text);
			deliver(new PartnerStatusUpdateMessage(partner, words[2].equals("offline"), text));
			break;
		case "panel":
			try {
				PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().showView(ClientPerspective.PANEL_ID);
			} catch (PartInitException e) {
				throw new IllegalArgumentException(e.getMessage());
			}
			break;
		default:
			throw new IllegalArgumentException("no such command: " + words[0]);
		}
		ContactListView.refreshAll();
	}

	/** Hands the message to every registered message handler. */
	public static void deliver(Message message) {
		for (MessageHandler handler : handlers) {
			handler.handleMessage(message);
		}
	}

	/** Reads commands from standard input until it ends or the display is gone. */
	static void readCommands(Display display) {
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		try {
			for (String line; (line = in.readLine()) != null && !display.isDisposed();) {
				String command = line;
				if (!command.isBlank()) {
					display.syncExec(() -> {
						try {
							execute(command);
						} catch (IllegalArgumentException e) {
							System.err.println("cannot read \"" + command + "\": " + e.getMessage());
						}
					});
				}
			}
		} catch (IOException | SWTException e) {
			// Standard input or the window is gone: no more commands.
		}
	}
}
