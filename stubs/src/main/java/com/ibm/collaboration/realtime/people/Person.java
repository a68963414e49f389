// Stand-in of the instant-messaging client's API: a person the user can see and talk to.
package com.ibm.collaboration.realtime.people;

import com.ibm.collaboration.realtime.contacts.search.DirectoryInfo;

import java.beans.PropertyChangeListener;

import org.eclipse.swt.graphics.Image;

/** Fires "status" and "statusText" when the status changes, "directoryInfo" when a photo arrives. */
public interface Person {

	String getDisplayName();

	/** A small image for the current status. */
	Image getStatusImage();

	/** Null until the person's directory entry has been fetched. */
	DirectoryInfo getDirectoryInfo();

	void addPropertyChangeListener(PropertyChangeListener listener);

	void removePropertyChangeListener(PropertyChangeListener listener);
}
