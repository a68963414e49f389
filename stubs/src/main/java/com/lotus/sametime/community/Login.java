// Stand-in of the instant-messaging client's API: the user's login in one community.
package com.lotus.sametime.community;

import com.lotus.sametime.core.types.STUserStatus;

public class Login {

	private final String communityId;
	private final String userName;
	/** Status type 1 is active; the text starts empty. */
	private STUserStatus myStatus = new STUserStatus(1, 0, "");

	public Login(String communityId, String userName) {
		this.communityId = communityId;
		this.userName = userName;
	}

	public STUserStatus getMyStatus() {
		return myStatus;
	}

	/** Makes it the user's status in this community, and reports it on standard output. */
	public void changeMyStatus(STUserStatus status) {
		myStatus = status;
		System.out.println("status " + communityId + " " + userName + " " + status.getStatusType() + " "
				+ status.getStatusDescription());
	}
}
