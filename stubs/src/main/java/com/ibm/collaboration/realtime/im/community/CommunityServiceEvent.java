// Stand-in of the instant-messaging client's API: an event type of a community.
package com.ibm.collaboration.realtime.im.community;

public class CommunityServiceEvent {
}
