// Stand-in of the instant-messaging client's API: a community's connection.
package com.ibm.collaboration.realtime.im.community;

public class RtcSession {

	private final Object protocolSession;

	public RtcSession(Object protocolSession) {
		this.protocolSession = protocolSession;
	}

	/** The community's STSession. */
	public Object getProtocolSession() {
		return protocolSession;
	}
}
