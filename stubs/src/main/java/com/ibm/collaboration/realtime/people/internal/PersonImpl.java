// Stand-in of the instant-messaging client's API: the Person the client hands out.
package com.ibm.collaboration.realtime.people.internal;

import com.ibm.collaboration.realtime.contacts.search.DirectoryInfo;
import com.ibm.collaboration.realtime.people.Person;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.PaletteData;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Display;

public class PersonImpl implements Person {

	/** The colour of each status's dot. */
	public static final Map<String, RGB> STATUS_COLORS = Map.of("online", new RGB(0, 170, 0),
			"away", new RGB(230, 180, 0), "dnd", new RGB(210, 0, 0), "offline", new RGB(150, 150, 150));
	private static final Map<String, Image> statusImages = new HashMap<>();

	private final PropertyChangeSupport listeners = new PropertyChangeSupport(this);
	private final String displayName;
	private String status = "offline";
	private String statusText = "";
	private String photoPath;
	private DirectoryInfo directoryInfo;

	public PersonImpl(String displayName) {
		this.displayName = displayName;
	}

	public String getDisplayName() {
		return displayName;
	}

	public Image getStatusImage() {
		return statusImages.computeIfAbsent(status, s -> {
			ImageData dot = new ImageData(12, 12, 1, new PaletteData(new RGB(255, 255, 255), STATUS_COLORS.get(s)));
			dot.transparentPixel = 0;
			for (int x = 0; x < 12; x++) {
				for (int y = 0; y < 12; y++) {
					dot.setPixel(x, y, (x - 5.5) * (x - 5.5) + (y - 5.5) * (y - 5.5) < 25 ? 1 : 0);
				}
			}
			return new Image(Display.getDefault(), dot);
		});
	}

	public DirectoryInfo getDirectoryInfo() {
		return directoryInfo;
	}

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		listeners.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		listeners.removePropertyChangeListener(listener);
	}

	/** One of the keys of STATUS_COLORS, and the status text that goes with it. */
	public void setStatus(String status, String statusText) {
		String oldStatus = this.status, oldText = this.statusText;
		this.status = status;
		this.statusText = statusText;
		listeners.firePropertyChange("status", oldStatus, status);
		listeners.firePropertyChange("statusText", oldText, statusText);
	}

	/** The photo file that the next image download delivers. */
	public void setPhotoPath(String photoPath) {
		this.photoPath = photoPath;
	}

	/** Puts the photo's path into the directory entry and tells the listeners, each time. */
	public void downloadImage() {
		if (photoPath != null) {
			directoryInfo = new DirectoryInfo();
			directoryInfo.put("ImagePath", photoPath);
			listeners.firePropertyChange("directoryInfo", null, directoryInfo);
		}
	}

	public String toString() {
		return "Person::" + displayName;
	}
}
