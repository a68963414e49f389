// Stand-in of the instant-messaging client's API: receives every message of the client.
package com.ibm.collaboration.realtime.messages;

public interface MessageHandler {

	void handleMessage(Message message);
}
