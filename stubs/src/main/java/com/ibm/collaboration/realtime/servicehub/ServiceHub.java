// Stand-in of the instant-messaging client's API: the registry of the client's services.
package com.ibm.collaboration.realtime.servicehub;

import java.util.Hashtable;

public class ServiceHub {

	private static final Hashtable<String, Object> services = new Hashtable<>();

	/** The service the client registered under that type, or null. */
	public static Object getService(String type) {
		return services.get(type);
	}

	public static void register(String type, Object service) {
		services.put(type, service);
	}
}
