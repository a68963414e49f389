package com.welmenex.jessie;

import com.ibm.collaboration.realtime.messages.im.PartnerStatusUpdateMessage;

import java.util.Date;

/**
 * PersonData class stored the information of user
 */
public class PersonData {

	/**
	 * Message receive date
	 */
	Date date;
	
	/**
	 * User Message
	 */
	
	

	String descriptionMessage;

	/**
	 * Return the Date
	 * @return date
	 */
	public Date getDate() {
		// This is the time the card was stored on the UI thread, not the time the update was sent.
		return date;
	}

	
	/**
	 * Set the Date
	 * @param date
	 */
	public void setDate(Date date) {
		this.date = date;
	}

	/**
	 * get User Message
	 * @return Description Message
	 */
	public String getDescriptionMessage() {
		return descriptionMessage;
	}

	/**
	 * Set a User Message
	 * @param descriptionMessage
	 */
	public void setDescriptionMessage(String descriptionMessage) {
		this.descriptionMessage = descriptionMessage;
	}
	
	/**
	 * The original status update is kept with the card alongside its message text and date.
	 */
	PartnerStatusUpdateMessage statusMessage;

	public PartnerStatusUpdateMessage getStatusMessage() {
		return statusMessage;
	}

	public void setStatusMessage(PartnerStatusUpdateMessage statusMessage) {
		this.statusMessage = statusMessage;
	}

}
