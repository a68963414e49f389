// Stand-in of the instant-messaging client's API: the community component of a session.
package com.lotus.sametime.community;

public class CommunityService {

	private final Login login;

	public CommunityService(Login login) {
		this.login = login;
	}

	public Login getLogin() {
		return login;
	}
}
