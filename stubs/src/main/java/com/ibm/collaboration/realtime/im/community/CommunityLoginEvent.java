// Stand-in of the instant-messaging client's API: the user logged in to or out of a community.
package com.ibm.collaboration.realtime.im.community;

public class CommunityLoginEvent {

	public static final int LOGIN = 1;
	public static final int LOGOUT = 2;

	private final int type;
	private final String communityId;

	public CommunityLoginEvent(int type, String communityId) {
		this.type = type;
		this.communityId = communityId;
	}

	/** LOGIN or LOGOUT. */
	public int getType() {
		return type;
	}

	public String getCommunityId() {
		return communityId;
	}
}
