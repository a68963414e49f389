// Stand-in of the instant-messaging client's API: a person or group that quick find found.
package com.ibm.collaboration.realtime.quickfind;

public class QuickFindResult {

	private final Object data;

	public QuickFindResult(Object data) {
		this.data = data;
	}

	/** A PersonImpl or a Group. */
	public Object getData() {
		return data;
	}
}
