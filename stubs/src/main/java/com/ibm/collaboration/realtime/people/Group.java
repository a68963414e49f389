// Stand-in of the instant-messaging client's API: a group of the contact list.
package com.ibm.collaboration.realtime.people;

import java.util.ArrayList;
import java.util.List;

public class Group {

	private final String name;
	private final List<Person> persons = new ArrayList<>();

	public Group(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public List<Person> getPersons() {
		return persons;
	}

	public String toString() {
		return name;
	}
}
