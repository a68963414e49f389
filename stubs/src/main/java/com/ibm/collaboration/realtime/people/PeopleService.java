// Stand-in of the instant-messaging client's API: conversations and photos of persons.
package com.ibm.collaboration.realtime.people;

import com.ibm.collaboration.realtime.people.internal.PersonImpl;

public class PeopleService {

	public static final String SERVICE_TYPE = "com.ibm.collaboration.realtime.people.PeopleService";

	/** Opens a conversation with the person; the stand-in reports it on standard output. */
	public void createConversation(Person person) {
		System.out.println("conversation " + person.getDisplayName());
	}

	/** Fetches the person's photo: its path goes into the directory entry, which fires "directoryInfo". */
	public void requestImageDownload(Person person) {
		((PersonImpl) person).downloadImage();
	}
}
