package com.welmenex.jessie.actions;

import com.welmenex.jessie.Activator;
import com.welmenex.jessie.ManageApplication;
import com.welmenex.jessie.PersonData;
import com.welmenex.jessie.setting.settings;
import com.ibm.collaboration.realtime.buddylist.BuddyListService;
import com.ibm.collaboration.realtime.messages.im.PartnerStatusUpdateMessage;
import com.ibm.collaboration.realtime.people.Group;
import com.ibm.collaboration.realtime.people.Person;

import java.text.DateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.PaletteData;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * The status panel: a row to set the user's own status message, and below it a card for each
 * status update of a contact, newest on top.
 */
public class MiniAppComposite extends Composite {

	Combo comboCommunity;
	Combo comboMessage;
	Button buttonSet;
	ScrolledComposite scrolledCards;
	Composite cards;

	/**
	 * StatusComposite needs a photo before initGUI, so each card shows this one until the
	 * person's photo arrives.
	 */
	Image blankImage;

	public MiniAppComposite(Composite parent, int style) {
		super(parent, style);
		setLayout(new GridLayout(1, false));

		Composite top = new Composite(this, SWT.NONE);
		top.setLayout(new GridLayout(3, false));
		top.setLayoutData(new GridData(SWT.FILL, SWT.TOP, true, false));
		comboCommunity = new Combo(top, SWT.READ_ONLY);
		comboCommunity.setToolTipText("Community");
		comboMessage = new Combo(top, SWT.DROP_DOWN);
		comboMessage.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		comboMessage.setToolTipText("Status message");
		// The saved messages are stored under STATUS_MESSAGE_0, STATUS_MESSAGE_1, ...
		Hashtable messages = Activator.getDefault().getsettings().getStatusMessage();
		for (int i = 0; messages.containsKey("STATUS_MESSAGE_" + i); i++) {
			comboMessage.add(messages.get("STATUS_MESSAGE_" + i).toString());
		}
		buttonSet = new Button(top, SWT.PUSH);
		buttonSet.setText("Set");
		buttonSet.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent evt) {
				Activator.getDefault().getManageApplication().SetDescription(comboCommunity.getText(),
						comboMessage.getText());
			}
		});

		scrolledCards = new ScrolledComposite(this, SWT.V_SCROLL);
		scrolledCards.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		scrolledCards.setExpandHorizontal(true);
		scrolledCards.setExpandVertical(true);
		cards = new Composite(scrolledCards, SWT.NONE);
		cards.setLayout(new GridLayout(1, false));
		scrolledCards.setContent(cards);

		ImageData blank = new ImageData(1, 1, 24, new PaletteData(0xFF0000, 0xFF00, 0xFF));
		blank.setPixel(0, 0, 0xDCE1E9);
		blankImage = new Image(getDisplay(), blank);

		Activator.getDefault().setMiniAppComposite(this);
		Activator.getDefault().getManageApplication().setpanelactive(true);
		addDisposeListener(event -> {
			Activator.getDefault().setMiniAppComposite(null);
			Activator.getDefault().getManageApplication().setpanelactive(false);
			blankImage.dispose();
		});

		fillCombo();
		// The stored cards have keys 0, 1, 2, ... from the oldest to the newest.
		Hashtable stored = Activator.getDefault().getManageApplication().getcardhashtable();
		for (int i = 0; i < stored.size(); i++) {
			PersonData personData = (PersonData) stored.get(i);
			addCard(personData.getStatusMessage(), personData.getDescriptionMessage(), personData.getDate());
		}
		redrawPanel();
	}

	/**
	 * Shows a new card for a contact's status update.
	 * @param message the update
	 */
	public void FillTable(PartnerStatusUpdateMessage message) {
		addCard(message, message.getStatusMessage(), new Date());
		redrawPanel();
	}

	/**
	 * Puts a card on top, unless the update is offline or watching is on and the person is not
	 * watched. The oldest cards beyond the card count are dropped.
	 */
	private void addCard(PartnerStatusUpdateMessage message, String text, Date date) {
		Person person = message.getPartner();
		if (message.isStatusOffline() || !isWatched(person)) {
			return;
		}
		StatusComposite card = new StatusComposite(cards, SWT.NONE);
		card.setPersonName(person.getDisplayName());
		card.setStatusImage(person.getStatusImage());
		card.setPersonDescription(text);
		card.setDatetime(DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(date));
		card.setPersonImage(blankImage);
		card.initGUI();
		card.setPerson(person);
		card.moveAbove(null);

		Control[] shown = cards.getChildren();
		for (int i = Activator.getDefault().getsettings().getCardCount(); i < shown.length; i++) {
			shown[i].dispose();
		}
	}

	/**
	 * With watching on, only persons on the watch list and members of watched groups count.
	 */
	private boolean isWatched(Person person) {
		settings _settings = Activator.getDefault().getsettings();
		if (!_settings.isWatchContactsEnabled()) {
			return true;
		}
		Hashtable watched = _settings.getSelectedBuddy();
		if (watched.containsKey(person.getDisplayName() + "(Person)")) {
			return true;
		}
		BuddyListService buddyList = Activator.getDefault().getBuddyListService();
		for (Group group : buddyList.getGroups()) {
			if (watched.containsKey(group.getName() + "(Group)") && group.getPersons().contains(person)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Fills the community choice with "All" and the user's name in each logged-in community.
	 */
	public void fillCombo() {
		comboCommunity.removeAll();
		comboCommunity.add("All");
		ManageApplication manageApplication = Activator.getDefault().getManageApplication();
		for (Enumeration e = manageApplication.getMyCommunity().elements(); e.hasMoreElements();) {
			comboCommunity.add(e.nextElement().toString());
		}
		comboCommunity.select(0);
		layout(true, true);
	}

	/**
	 * Removes every card.
	 */
	public void ClearTable() {
		for (Control card : cards.getChildren()) {
			card.dispose();
		}
		redrawPanel();
	}

	/**
	 * Lays the cards out again for the panel's width; they scroll when they do not fit.
	 */
	public void redrawPanel() {
		scrolledCards.setMinSize(cards.computeSize(scrolledCards.getClientArea().width, SWT.DEFAULT));
		cards.layout(true, true);
	}
}
