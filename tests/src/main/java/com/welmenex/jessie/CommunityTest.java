/*
 * Checks that the panel's community choice follows the client's logins and logouts. When the last
 * community logs out, the panel's cards and the stored card table are expected to empty.
 */
package com.welmenex.jessie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.eclipse.swt.widgets.Combo;
import org.junit.Test;

public class CommunityTest extends JessieTestCase {

	/**
	 * The first combo in the panel is the community choice. A set is used because only its
	 * entries, not their order, are asserted.
	 */
	private static Set<String> communityChoice() {
		return new HashSet<>(Arrays.asList(find(panel(), Combo.class).get(0).getItems()));
	}

	@Test
	public void loginsFillTheCommunityChoiceAndTheLastLogoutClearsTheCards() {
		client("login c1 alice", "login c2 alice2", "status bob away At lunch");
		// The choice lists each login's user name (alice, alice2), not the community ids, beside
		// "All".
		assertEquals(Set.of("All", "alice", "alice2"), communityChoice());

		client("logout c2");
		assertEquals(Set.of("All", "alice"), communityChoice());
		// Bob's card survives while one community is still logged in.
		assertEquals(1, cards().size());

		client("logout c1");
		assertEquals(Set.of("All"), communityChoice());
		assertTrue(cards().isEmpty());
		assertTrue(Activator.getDefault().getManageApplication().getcardhashtable().isEmpty());
	}
}
