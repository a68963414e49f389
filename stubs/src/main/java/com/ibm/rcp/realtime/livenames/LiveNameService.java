// Stand-in of the instant-messaging client's API: makes context menus for persons.
package com.ibm.rcp.realtime.livenames;

public class LiveNameService {

	public LiveNameContextMenu createLiveNameContextMenu() {
		return new LiveNameContextMenu();
	}
}
