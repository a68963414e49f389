// Stand-in of a GUI designer's helper: images from files, made once and reused.
package com.swtdesigner;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;

public class SWTResourceManager {

	private static final Map<String, Image> images = new HashMap<>();

	/** The image in that file. */
	public static Image getImage(String path) {
		return images.computeIfAbsent(path, file -> new Image(Display.getDefault(), file));
	}
}
