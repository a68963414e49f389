// Stand-in of the instant-messaging client's API: a group in the contact list's tree.
package com.ibm.collaboration.realtime.imhub.model;

import com.ibm.collaboration.realtime.people.Group;

public class GroupNode {

	private final Group group;
	private final boolean privateGroup;

	public GroupNode(Group group, boolean privateGroup) {
		this.group = group;
		this.privateGroup = privateGroup;
	}

	/** True for the user's own groups. */
	public boolean isPrivateGroup() {
		return privateGroup;
	}

	public Group getGroup() {
		return group;
	}
}
