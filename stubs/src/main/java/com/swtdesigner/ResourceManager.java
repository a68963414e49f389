// Stand-in of a GUI designer's helper: images inside a plug-in's bundle, made once and reused.
package com.swtdesigner;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;
import org.osgi.framework.Bundle;
import org.osgi.framework.FrameworkUtil;

public class ResourceManager {

	private static final Map<String, Image> images = new HashMap<>();

	/** The image at that path inside the bundle of the plug-in object. */
	public static Image getPluginImage(Object plugin, String path) {
		Bundle bundle = FrameworkUtil.getBundle(plugin.getClass());
		return images.computeIfAbsent(bundle.getSymbolicName() + "/" + path, key -> {
			try (InputStream in = bundle.getEntry(path).openStream()) {
				return new Image(Display.getDefault(), in);
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		});
	}
}
