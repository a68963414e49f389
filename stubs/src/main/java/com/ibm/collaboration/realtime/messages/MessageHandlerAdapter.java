// Stand-in of the instant-messaging client's API: passes each message on to the handler it wraps.
package com.ibm.collaboration.realtime.messages;

public class MessageHandlerAdapter implements MessageHandler {

	private final MessageHandler proxied;

	public MessageHandlerAdapter(MessageHandler proxied) {
		this.proxied = proxied;
	}

	public void handleMessage(Message message) {
		proxied.handleMessage(message);
	}
}
