// Stand-in of the instant-messaging client's API: a person in the contact list's tree.
package com.ibm.collaboration.realtime.imhub.model;

import com.ibm.collaboration.realtime.people.Person;

public class PartnerNode {

	private final Person person;

	public PartnerNode(Person person) {
		this.person = person;
	}

	public Person getPerson() {
		return person;
	}
}
