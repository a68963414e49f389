// Stand-in of the instant-messaging client's API: a message type.
package com.ibm.collaboration.realtime.messages.im;

import com.ibm.collaboration.realtime.messages.Message;

public class ManyToManyTextSendMessage extends Message {
}
