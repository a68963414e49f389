// Stand-in of the instant-messaging client's API: the communities the user logs in to.
package com.ibm.collaboration.realtime.im.community;

import java.util.ArrayList;
import java.util.List;

/** Listeners are called on the thread that logs in or out, which the client keeps to the UI thread. */
public class CommunityServiceInternal {

	public static final String SERVICE_TYPE = "com.ibm.collaboration.realtime.im.community.CommunityService";

	private final List<ICommunityListener> listeners = new ArrayList<>();
	private final List<Community> communities = new ArrayList<>();

	public void registerCommunityListener(ICommunityListener listener) {
		listeners.add(listener);
	}

	public void unregisterCommunityListener(ICommunityListener listener) {
		listeners.remove(listener);
	}

	/** The communities the user is logged in to. */
	public List<Community> getAllCommunities() {
		return communities;
	}

	/** The community joins the list before its login event is fired. */
	public void login(String communityId, String userName) {
		communities.add(new Community(communityId, userName));
		fire(new CommunityLoginEvent(CommunityLoginEvent.LOGIN, communityId));
	}

	public void logout(String communityId) {
		communities.removeIf(community -> community.getId().equals(communityId));
		fire(new CommunityLoginEvent(CommunityLoginEvent.LOGOUT, communityId));
	}

	private void fire(CommunityLoginEvent event) {
		for (ICommunityListener listener : new ArrayList<>(listeners)) {
			listener.handleCommunityLoginEvent(event);
		}
	}
}
