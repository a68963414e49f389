/*
 * Receives instant-messaging messages through the DefaultMessageHandler overloads. Only partner
 * status updates do any work: each is queued to the SWT UI thread, stored as a card by the shared
 * ManageApplication and, while the panel is active, added to the mini application's table.
 */
package com.welmenex.jessie;

import com.ibm.collaboration.realtime.messages.DefaultMessageHandler;
import com.ibm.collaboration.realtime.messages.Message;
import com.ibm.collaboration.realtime.messages.ResetUserMessage;
import com.ibm.collaboration.realtime.messages.im.ImConnectedMessage;
import com.ibm.collaboration.realtime.messages.im.ImDisconnectedMessage;
import com.ibm.collaboration.realtime.messages.im.ImTextReceivedMessage;
import com.ibm.collaboration.realtime.messages.im.ImTextSendMessage;
import com.ibm.collaboration.realtime.messages.im.ManyToManyTextReceivedMessage;
import com.ibm.collaboration.realtime.messages.im.ManyToManyTextSendMessage;
import com.ibm.collaboration.realtime.messages.im.PartnerStatusUpdateMessage;

import org.eclipse.swt.widgets.Display;

public class RbMessageHandler extends DefaultMessageHandler {

	public void handleDefaultMessage(Message message) {

	}

	public void handleMessage(ImDisconnectedMessage message) {

	}

	public void handleMessage(ImConnectedMessage message) {

	}

	public void handleMessage(ImTextSendMessage message) {

	}

	public void handleMessage(ImTextReceivedMessage message) {

	}

	public void handleMessage(ManyToManyTextReceivedMessage message) {

	}

	public void handleMessage(ManyToManyTextSendMessage message) {

	}

	public void handleMessage(final PartnerStatusUpdateMessage message) {
		try {
			// asyncExec queues the runnable and returns at once. fillCards queues a second
			// runnable of its own, so the card is stored only after this one ends, and FillTable
			// sees the message before the card table holds it.
			Display.getDefault().asyncExec(new Runnable() {
				public void run() {

					Activator.getDefault().getManageApplication().fillCards(
							message);
					if (Activator.getDefault().getManageApplication()
							.ispanelactive()) {
						Activator.getDefault().getMiniAppComposite().FillTable(
								message);
					}

				}

			});

		} catch (RuntimeException e) {
			// Only failures while queuing are caught here; an exception thrown inside run happens
			// later on the UI thread, outside this try.
			e.printStackTrace();
		}

	}

	public void handleMessage(ResetUserMessage message) {

	}

}
