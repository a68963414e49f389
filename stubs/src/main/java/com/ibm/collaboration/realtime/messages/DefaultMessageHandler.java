// Stand-in of the instant-messaging client's API: a handler that sorts messages by their type.
package com.ibm.collaboration.realtime.messages;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Calls the subclass's public handleMessage overload for the message's own type, and
 * handleDefaultMessage when there is none.
 */
public abstract class DefaultMessageHandler implements MessageHandler {

	public void handleMessage(Message message) {
		try {
			Method method = getClass().getMethod("handleMessage", message.getClass());
			if (method.getParameterTypes()[0] == Message.class) {
				handleDefaultMessage(message);
			} else {
				method.invoke(this, message);
			}
		} catch (NoSuchMethodException e) {
			handleDefaultMessage(message);
		} catch (InvocationTargetException e) {
			throw new IllegalStateException(e.getCause());
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	public abstract void handleDefaultMessage(Message message);
}
