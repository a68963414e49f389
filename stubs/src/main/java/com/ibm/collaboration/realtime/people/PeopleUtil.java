// Stand-in of the instant-messaging client's API: access to the people service.
package com.ibm.collaboration.realtime.people;

import com.ibm.collaboration.realtime.servicehub.ServiceHub;

public class PeopleUtil {

	public static PeopleService getPeopleService() {
		return (PeopleService) ServiceHub.getService(PeopleService.SERVICE_TYPE);
	}
}
