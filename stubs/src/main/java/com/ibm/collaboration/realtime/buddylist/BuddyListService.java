// Stand-in of the instant-messaging client's API: the contact list, groups with their persons.
package com.ibm.collaboration.realtime.buddylist;

import com.ibm.collaboration.realtime.people.Group;

import java.util.ArrayList;
import java.util.List;

public class BuddyListService {

	public static final String SERVICE_TYPE = "com.ibm.collaboration.realtime.buddylist.BuddyListService";

	private final List<Group> groups = new ArrayList<>();

	public List<Group> getGroups() {
		return groups;
	}

	/** The group with that name; a new name adds an empty group to the list. */
	public Group getGroup(String name) {
		for (Group group : groups) {
			if (group.getName().equals(name)) {
				return group;
			}
		}
		Group group = new Group(name);
		groups.add(group);
		return group;
	}
}
