// Stand-in of the instant-messaging client's API: a person as an element of a selection.
package com.ibm.collaboration.realtime.people.internal.livenames;

import com.ibm.collaboration.realtime.people.Person;

public class PersonSelectionImpl {

	private final Person person;

	public PersonSelectionImpl(Person person) {
		this.person = person;
	}

	public Person getPerson() {
		return person;
	}
}
