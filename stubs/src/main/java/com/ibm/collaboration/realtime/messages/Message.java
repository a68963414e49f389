// Stand-in of the instant-messaging client's API: a message the client hands to its message handlers.
package com.ibm.collaboration.realtime.messages;

public class Message {
}
