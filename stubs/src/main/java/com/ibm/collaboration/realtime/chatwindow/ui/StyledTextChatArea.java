// Stand-in of the instant-messaging client's API: the styled text area of a chat window.
package com.ibm.collaboration.realtime.chatwindow.ui;

import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.widgets.Composite;

public class StyledTextChatArea extends StyledText {

	public StyledTextChatArea(Composite parent, int style) {
		super(parent, style);
	}
}
