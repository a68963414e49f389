/*
 * Wraps a message handler in MessageHandlerAdapter; the no-argument constructor supplies a new
 * RbMessageHandler as the wrapped handler.
 */
package com.welmenex.jessie;

import com.ibm.collaboration.realtime.messages.MessageHandler;
import com.ibm.collaboration.realtime.messages.MessageHandlerAdapter;

public class RbMessageHandlerAdapter extends MessageHandlerAdapter {

	public RbMessageHandlerAdapter(MessageHandler proxied) {
		super(proxied);

	}

	public RbMessageHandlerAdapter() {
		super(new RbMessageHandler());
	}
}
