// Stand-in of the instant-messaging client's API: a person's directory entry, such as "ImagePath".
package com.ibm.collaboration.realtime.contacts.search;

import java.util.HashMap;

public class DirectoryInfo extends HashMap<String, Object> {

	private static final long serialVersionUID = 1L;
}
