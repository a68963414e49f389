// Stand-in of the instant-messaging client's API: a user's status: its type, time and text.
package com.lotus.sametime.core.types;

public class STUserStatus {

	private final int statusType;
	private final String statusDescription;

	/** The time is not kept by the stand-in. */
	public STUserStatus(int statusType, int time, String statusDescription) {
		this.statusType = statusType;
		this.statusDescription = statusDescription;
	}

	public int getStatusType() {
		return statusType;
	}

	public String getStatusDescription() {
		return statusDescription;
	}
}
