// Stand-in of the instant-messaging client's API: access to the live name service.
package com.ibm.collaboration.realtime.people.internal.livenames;

import com.ibm.rcp.realtime.livenames.LiveNameService;

public class LiveNameServiceUtil {

	private static final LiveNameService service = new LiveNameService();

	public static LiveNameService getLiveNameService() {
		return service;
	}
}
