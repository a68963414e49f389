/*
 * Checks a status card's interactions and its cleanup. The card should open a conversation on
 * double-click, show the buddy's photo and pop it up on hover, and offer the person menu. It
 * should follow later photo and status changes. An older card builder should free its fonts when
 * its card is disposed.
 */
package com.welmenex.jessie.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.welmenex.jessie.JessieTestCase;
import com.ibm.collaboration.realtime.people.PeopleUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;

import jessie.stubs.Client;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.ImageLoader;
import org.eclipse.swt.graphics.PaletteData;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.junit.Test;

public class CardActionsTest extends JessieTestCase {

	/**
	 * Writes a blank size-by-size, 24-bit PNG to a temp file that is deleted when the JVM exits.
	 * The path it returns serves as the buddy command's photo argument.
	 */
	private static String photo(int size) throws IOException {
		File file = File.createTempFile("photo", ".png");
		file.deleteOnExit();
		ImageLoader loader = new ImageLoader();
		loader.data = new ImageData[] { new ImageData(size, size, 24, new PaletteData(0xFF0000, 0xFF00, 0xFF)) };
		loader.save(file.getPath(), SWT.IMAGE_PNG);
		return file.getPath();
	}

	@Test
	public void cardOpensConversationShowsPhotoHasPersonMenuAndFollowsChanges() throws Exception {
		// The buddy command's fourth word sets bob's photo, so the card's image should be 60
		// pixels wide.
		client("buddy Friends bob " + photo(60), "status bob away At lunch");
		StatusComposite card = cards().get(0);
		assertEquals(60, card.getPersonImage().getBounds().width);

		// The conversation is expected to show up on standard output as "conversation bob".
		// System.out is swapped for a buffer and restored in finally, even if the listener throws.
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream stdout = System.out;
		System.setOut(new PrintStream(out, true));
		try {
			card.notifyListeners(SWT.MouseDoubleClick, new Event());
		} finally {
			System.setOut(stdout);
		}
		assertTrue(out.toString().contains("conversation bob"));

		// Hovering the photo canvas should open a popup shell sized to the 60-by-60 photo. The
		// newest child shell is taken as that popup and disposed so it does not outlive the test.
		find(card, Canvas.class).get(0).notifyListeners(SWT.MouseHover, new Event());
		Shell[] popups = card.getShell().getShells();
		assertEquals(new Point(60, 60), popups[popups.length - 1].getSize());
		popups[popups.length - 1].dispose();

		assertNotNull(menuItem(card, "Watch This Person"));

		// After bob's photo changes to 80 pixels, requesting an image download should make the
		// existing card show the new width.
		client("buddy Friends bob " + photo(80));
		PeopleUtil.getPeopleService().requestImageDownload(Client.person("bob"));
		assertEquals(80, card.getPersonImage().getBounds().width);

		// A status change should swap the card's status label to the person's current status
		// image.
		client("status bob dnd Busy");
		assertSame(Client.person("bob").getStatusImage(), find(card, CLabel.class).get(0).getImage());
	}

	/**
	 * Builds a card into a bare shell with the older builder. Disposing the shell should also
	 * dispose the name and time fonts it made. The test made the photo itself, so the test
	 * disposes it.
	 */
	@Test
	public void olderCardBuilderReleasesItsFontsWithTheCard() {
		Shell shell = new Shell();
		Image photo = new Image(shell.getDisplay(), 40, 40);
		StatusCard card = new StatusCard();
		card.setComposite(shell);
		card.setPersonImage(photo);
		card.open();
		Composite built = (Composite) shell.getChildren()[0];
		Font name = find(built, CLabel.class).get(0).getFont();
		Font time = find(built, Label.class).get(0).getFont();
		shell.dispose();
		photo.dispose();
		assertTrue(name.isDisposed());
		assertTrue(time.isDisposed());
	}
}
