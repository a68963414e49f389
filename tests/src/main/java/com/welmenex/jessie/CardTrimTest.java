/*
 * Checks how stored status cards are bounded. It covers the manager's card table once it passes
 * both fifty entries and the card count. It also checks that the panel shows only the newest
 * card-count cards.
 */
package com.welmenex.jessie;

import static org.junit.Assert.assertEquals;

import com.welmenex.jessie.actions.StatusComposite;
import com.ibm.collaboration.realtime.messages.im.PartnerStatusUpdateMessage;

import java.util.Hashtable;
import java.util.List;
import java.util.stream.Collectors;

import jessie.stubs.Client;

import org.junit.Test;

public class CardTrimTest extends JessieTestCase {

	@Test
	public void pastFiftyAndPastTheCardCountTheOldestFiftyGoAndKeysStartAgainAtZero() {
		Activator.getDefault().getsettings().setCardCount(60);
		ManageApplication manageApplication = Activator.getDefault().getManageApplication();
		// Feeds 61 updates, m0 to m60, one more than the card count of 60. Each spin runs the UI
		// work the update queued before the next arrives.
		for (int i = 0; i <= 60; i++) {
			manageApplication.fillCards(new PartnerStatusUpdateMessage(Client.person("bob"), false, "m" + i));
			spin();
			if (i == 59) {
				assertEquals(60, manageApplication.getcardhashtable().size());
			}
		}
		// Once the 61st arrives, the oldest fifty (m0 to m49) are expected to be gone. The eleven
		// left (m50 to m60) should be rekeyed 0 to 10, with the count reset to match.
		Hashtable stored = manageApplication.getcardhashtable();
		assertEquals(11, stored.size());
		assertEquals(11, manageApplication.getCount());
		for (int i = 0; i <= 10; i++) {
			assertEquals("m" + (50 + i), ((PersonData) stored.get(i)).getDescriptionMessage());
		}
	}

	@Test
	public void panelKeepsOnlyTheNewestCardCountCards() {
		Activator.getDefault().getsettings().setCardCount(2);
		// Three updates with a card count of two: "one" should drop out, and cards() lists the
		// newest first.
		client("status bob away one", "status bob away two", "status bob away three");
		assertEquals(List.of("three", "two"),
				cards().stream().map(StatusComposite::getPersonDescription).collect(Collectors.toList()));
	}
}
