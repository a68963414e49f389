// Stand-in of the instant-messaging client's API: a community's protocol session and its components.
package com.lotus.sametime.core.comparch;

import java.util.HashMap;
import java.util.Map;

public class STSession {

	private final Map<String, Object> components = new HashMap<>();

	public void addCompApi(String name, Object component) {
		components.put(name, component);
	}

	/** The component registered under that name, or null. */
	public Object getCompApi(String name) {
		return components.get(name);
	}
}
