/*
 * Checks that a partner's status update is stored under the next key and shown as the newest card.
 * An offline update should add neither a stored entry nor a card.
 */
package com.welmenex.jessie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.welmenex.jessie.actions.StatusComposite;

import java.util.Hashtable;

import jessie.stubs.Client;

import org.junit.Test;

public class StatusUpdateTest extends JessieTestCase {

	@Test
	public void updateIsStoredAndShownAsNewestCardButOfflineIsNot() {
		client("status bob away At lunch", "status carol online Back");
		Hashtable stored = Activator.getDefault().getManageApplication().getcardhashtable();
		// Keys follow arrival order: bob's update gets 0 and carol's gets 1.
		assertEquals("At lunch", ((PersonData) stored.get(0)).getDescriptionMessage());
		assertEquals("Back", ((PersonData) stored.get(1)).getDescriptionMessage());
		StatusComposite newest = cards().get(0);
		assertEquals("carol", newest.getPersonName());
		assertEquals("Back", newest.getPersonDescription());
		// The card is expected to show the person's very same Image object, not a copy.
		assertSame(Client.person("carol").getStatusImage(), newest.getStatusImage());

		// Bob going offline leaves both counts at two.
		client("status bob offline Gone");
		assertEquals(2, stored.size());
		assertEquals(2, cards().size());
	}
}
