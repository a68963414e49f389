// Stand-in of the instant-messaging client's API: one community the user is logged in to.
package com.ibm.collaboration.realtime.im.community;

import com.lotus.sametime.community.CommunityService;
import com.lotus.sametime.community.Login;
import com.lotus.sametime.core.comparch.STSession;

public class Community {

	private final String id;
	private final String username;
	private final RtcSession rtcSession;

	public Community(String id, String username) {
		this.id = id;
		this.username = username;
		STSession session = new STSession();
		session.addCompApi("com.lotus.sametime.community.STBase", new CommunityService(new Login(id, username)));
		rtcSession = new RtcSession(session);
	}

	public String getId() {
		return id;
	}

	/** The user's name in this community. */
	public String getUsername() {
		return username;
	}

	public RtcSession getRtcSession() {
		return rtcSession;
	}
}
