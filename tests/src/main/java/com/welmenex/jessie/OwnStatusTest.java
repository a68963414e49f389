/*
 * Checks that the panel's Set button changes the user's own status text. With one community
 * chosen, only that community's login should change; with "All", every logged-in community's login
 * should.
 */
package com.welmenex.jessie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.collaboration.realtime.im.community.Community;
import com.lotus.sametime.community.CommunityService;
import com.lotus.sametime.core.comparch.STSession;

import java.util.Arrays;

import jessie.stubs.Client;

import org.eclipse.swt.widgets.Combo;
import org.junit.Test;

public class OwnStatusTest extends JessieTestCase {

	private static String statusText(String communityId) {
		for (Community community : Client.communities.getAllCommunities()) {
			if (community.getId().equals(communityId)) {
				STSession session = (STSession) community.getRtcSession().getProtocolSession();
				return ((CommunityService) session.getCompApi("com.lotus.sametime.community.STBase")).getLogin()
						.getMyStatus().getStatusDescription();
			}
		}
		return null;
	}

	@Test
	public void setsTheStatusTextInTheChosenCommunityOrInAll() {
		client("login c1 alice", "login c2 alice2");
		// The first combo picks the community and the second holds the status message.
		Combo community = find(panel(), Combo.class).get(0);
		Combo message = find(panel(), Combo.class).get(1);
		assertTrue(Arrays.asList(message.getItems()).contains("In a meeting"));

		community.select(community.indexOf("alice2"));
		message.setText("In a meeting");
		press(panel(), "Set");
		// Choosing alice2 should leave c1 with the empty text the Login starts with.
		assertEquals("", statusText("c1"));
		assertEquals("In a meeting", statusText("c2"));

		// "All" should change both logins, overwriting c2's earlier text.
		community.select(community.indexOf("All"));
		message.setText("Gone home");
		press(panel(), "Set");
		assertEquals("Gone home", statusText("c1"));
		assertEquals("Gone home", statusText("c2"));
	}
}
