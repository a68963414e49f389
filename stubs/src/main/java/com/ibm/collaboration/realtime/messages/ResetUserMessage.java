// Stand-in of the instant-messaging client's API: a message type.
package com.ibm.collaboration.realtime.messages;

public class ResetUserMessage extends Message {
}
