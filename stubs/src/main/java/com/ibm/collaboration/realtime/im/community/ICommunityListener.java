// Stand-in of the instant-messaging client's API: hears of the communities' events.
package com.ibm.collaboration.realtime.im.community;

public interface ICommunityListener {

	void handleCommunityLifecycleEvent(CommunityLifecycleEvent event);

	void handleCommunityLoginEvent(CommunityLoginEvent event);

	void handleCommunityServiceEvent(CommunityServiceEvent event);

	void handleCommunityStatusEvent(CommunityStatusEvent event);
}
