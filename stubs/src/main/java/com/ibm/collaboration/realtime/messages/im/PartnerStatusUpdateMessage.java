// Stand-in of the instant-messaging client's API: a contact's status has changed.
package com.ibm.collaboration.realtime.messages.im;

import com.ibm.collaboration.realtime.messages.Message;
import com.ibm.collaboration.realtime.people.Person;

public class PartnerStatusUpdateMessage extends Message {

	private final Person partner;
	private final boolean statusOffline;
	private final String statusMessage;

	public PartnerStatusUpdateMessage(Person partner, boolean statusOffline, String statusMessage) {
		this.partner = partner;
		this.statusOffline = statusOffline;
		this.statusMessage = statusMessage;
	}

	public Person getPartner() {
		return partner;
	}

	public boolean isStatusOffline() {
		return statusOffline;
	}

	public String getStatusMessage() {
		return statusMessage;
	}
}
