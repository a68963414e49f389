package com.welmenex.jessie;

import com.ibm.collaboration.realtime.im.community.Community;
import com.ibm.collaboration.realtime.im.community.CommunityLifecycleEvent;
import com.ibm.collaboration.realtime.im.community.CommunityLoginEvent;
import com.ibm.collaboration.realtime.im.community.CommunityServiceEvent;
import com.ibm.collaboration.realtime.im.community.CommunityServiceInternal;
import com.ibm.collaboration.realtime.im.community.CommunityStatusEvent;
import com.ibm.collaboration.realtime.im.community.ICommunityListener;
import com.ibm.collaboration.realtime.messages.im.PartnerStatusUpdateMessage;
import com.ibm.collaboration.realtime.servicehub.ServiceHub;
import com.lotus.sametime.community.CommunityService;
import com.lotus.sametime.core.comparch.STSession;
import com.lotus.sametime.core.types.STUserStatus;

import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;

import org.eclipse.swt.widgets.Display;

/**
 * ManageApplication class services the entire plugin.
 */

public class ManageApplication implements ICommunityListener {

	/**
	 * Hastable MyCommunity store the all communities of current user 
	 */
	Hashtable _MyCommunity = new Hashtable();

	/**
	 * The community service
	 */
	CommunityServiceInternal _CommunityServiceInternal;

	/**
	 * hashtable Store the user stored information
	 */
	Hashtable _cardhashtable = new Hashtable();

	/**
	 * store the panel is active or not
	 */
	boolean _panelactive = false;

	
	/**
	 * For Store the Number of Messages 
	 */
	int count = 0;

	/**
	 * The constructor.
	 */
	public ManageApplication() {

		// This runs when the Activator is constructed, because the field initializer creates this
		// object. If the lookup fails, the service stays null and getCommunityByID returns null.
		try {
			_CommunityServiceInternal = (CommunityServiceInternal) ServiceHub
					.getService(CommunityServiceInternal.SERVICE_TYPE);
			_CommunityServiceInternal.registerCommunityListener(this);

		} catch (Exception ex) {

			ex.printStackTrace();
		}
	}

	/**
	 * 
	 * @param _User Community name or All
	 * @param message message must be set
	 */
	public void SetDescription(String _User, String message) {
		try {
			// "All" updates every logged-in community. Any other value is matched against the
			// usernames stored in _MyCommunity.
			if (_User.equals("All")) {
				Enumeration enu = _MyCommunity.keys();
				while (enu.hasMoreElements()) {
					Object k = enu.nextElement();
					// A failure in one community is printed, and the communities after it are
					// still set.
					try {
						STSession session = (STSession) getCommunityByID(
								k.toString()).getRtcSession()
								.getProtocolSession();
						CommunityService _CommunityService = (CommunityService) session
								.getCompApi("com.lotus.sametime.community.STBase");

						// The current status type is kept and only the message text is replaced.
						STUserStatus status = new STUserStatus(
								_CommunityService.getLogin().getMyStatus()
										.getStatusType(), 0, message);
						_CommunityService.getLogin().changeMyStatus(status);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} else {
				STSession session = (STSession) getCommunityByName(_User)
						.getRtcSession().getProtocolSession();
				CommunityService _CommunityService = (CommunityService) session
						.getCompApi("com.lotus.sametime.community.STBase");

				STUserStatus status = new STUserStatus(_CommunityService
						.getLogin().getMyStatus().getStatusType(), 0, message);
				_CommunityService.getLogin().changeMyStatus(status);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/* (non-Javadoc)
	 * @see com.ibm.collaboration.realtime.im.community.ICommunityListener#handleCommunityLifecycleEvent(com.ibm.collaboration.realtime.im.community.CommunityLifecycleEvent)
	 */
	public void handleCommunityLifecycleEvent(CommunityLifecycleEvent event) {

	}

	/* (non-Javadoc)
	 * @see com.ibm.collaboration.realtime.im.community.ICommunityListener#handleCommunityLoginEvent(com.ibm.collaboration.realtime.im.community.CommunityLoginEvent)
	 */
	public void handleCommunityLoginEvent(CommunityLoginEvent event) {

		if (event.getType() == CommunityLoginEvent.LOGIN) {
			// The login type maps the community ID to the user's name in that community. Any other
			// type removes the entry.
			_MyCommunity.put(event.getCommunityId(),
					getCommunityByID(event.getCommunityId()).getUsername());
		} else {
			_MyCommunity.remove(event.getCommunityId());

		}

		try {
			// After the last community logs out, the stored cards and the key counter restart from
			// empty.
			if (_MyCommunity.size() == 0) {
				getcardhashtable().clear();
				setCount(0);
				Activator.getDefault().getMiniAppComposite().ClearTable();
			}
			if (Activator.getDefault().getMiniAppComposite() != null) {
				Activator.getDefault().getMiniAppComposite().fillCombo();
			}
		} catch (Exception ex) {
			ex.printStackTrace();

		}

	}

	/**
	 * Returns a Community Object According to the Community name 
	 * @param User 
	 * @return community
	 */
	public Community getCommunityByName(String User) {
		// This returns the first community whose username matches, in Hashtable order. It returns
		// null when none matches.
		Enumeration enu = _MyCommunity.keys();
		while (enu.hasMoreElements()) {
			Object k = enu.nextElement();
			Object v = _MyCommunity.get(k);

			if (v.equals(User)) {
				return getCommunityByID(k.toString());
			}
		}
		return null;
	}

	/**
	 * Following method store the information for display
	 * @param message, User  information
	 */
	public void fillCards(final PartnerStatusUpdateMessage message) {

		// This runs on the UI thread, and the card table and count are only changed there. When
		// called from RbMessageHandler, the card is stored after FillTable has already shown the
		// same update.
		Display.getDefault().asyncExec(new Runnable() {
			public void run() {
				try {
					// Offline updates are never stored as cards.
					if (!message.isStatusOffline()) {
						System.err.println("Fill Record  "
								+ getcardhashtable().size() + "::" + count);
						PersonData personData = new PersonData();
						personData.setDate(new Date());
						personData.setDescriptionMessage(message
								.getStatusMessage());
						personData.setStatusMessage(message);

						// Keys are consecutive Integers from 0, and count is always the next free
						// key.
						getcardhashtable().put(getCount(), personData);
						count += 1;

						// drop the oldest 50 cards and renumber the rest from 0
						if (getcardhashtable().size() > 50
								&& getcardhashtable().size() > Activator
										.getDefault().getsettings()
										.getCardCount()) {
							// Trimming happens only when there are more than 50 cards and more
							// than the configured card count. For example, with a setting of 60,
							// the 61st card (keys 0 to 60) removes keys 0 to 49, turns 50 to 60
							// into 0 to 10, and sets count to 11.
							Hashtable _card = new Hashtable();
							Enumeration c = getcardhashtable().keys();
							while (c.hasMoreElements()) {
								Object obj = c.nextElement();
								// Keys are Integers. A key that cannot be parsed ends the update
								// with a caught NumberFormatException.
								if (Integer.valueOf(String.valueOf(obj)) < 50) {
									getcardhashtable().remove(obj);

									System.err.println("Remove Card" + obj);
								} else {

									System.err.println("Update Card" + obj);
									_card.put(Integer
											.valueOf(String.valueOf(obj)) - 50,
											getcardhashtable().get(obj));
								}

							}

							getcardhashtable().clear();
							// The table object is replaced, so a reference taken earlier from
							// getcardhashtable now sees the cleared old table.
							setcardhashtable(_card);
							System.err.println(getcardhashtable().entrySet());
							System.err.println(getcardhashtable().keySet());
							// Renumbering leaves the keys contiguous from 0, so the size is the
							// next free key.
							count = getcardhashtable().size();
						}

					}
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}

		});
	}

	/* (non-Javadoc)
	 * @see com.ibm.collaboration.realtime.im.community.ICommunityListener#handleCommunityServiceEvent(com.ibm.collaboration.realtime.im.community.CommunityServiceEvent)
	 */
	public void handleCommunityServiceEvent(CommunityServiceEvent event) {

	}

	/* (non-Javadoc)
	 * @see com.ibm.collaboration.realtime.im.community.ICommunityListener#handleCommunityStatusEvent(com.ibm.collaboration.realtime.im.community.CommunityStatusEvent)
	 */
	public void handleCommunityStatusEvent(CommunityStatusEvent event) {

	}

	/**
	 * Returns a Community Object according Community ID
	 * @param communityID
	 * @return
	 */
	public Community getCommunityByID(String communityID) {
		try {
			// This is a linear search over all communities, and the list is fetched again on every
			// step. It returns null when no ID matches or the lookup throws.
			for (int i = 0; i < _CommunityServiceInternal.getAllCommunities()
					.size(); i++) {
				Community tmpCommunity = _CommunityServiceInternal
						.getAllCommunities().get(i);

				if (tmpCommunity.getId().equals(communityID)) {
					return tmpCommunity;
				}
			}
		} catch (Exception ex) {

			return null;
		}
		return null;

	}

	/**
	 * Returns hastable 
	 * @return Hashtable
	 */
	public Hashtable getMyCommunity() {
		return _MyCommunity;
	}

	/**
	 * Sets a hastable 
	 * @param myCommunity
	 */
	public void setMyCommunity(Hashtable myCommunity) {
		_MyCommunity = myCommunity;
	}

	/**
	 * Returns a CommunityServiceInternal Object
	 * @return Community Service Internal
	 */
	public CommunityServiceInternal getCommunityServiceInternal() {
		return _CommunityServiceInternal;
	}

	/**
	 * Set a Community Service Internal
	 * @param communityServiceInternal
	 */
	public void setCommunityServiceInternal(
			CommunityServiceInternal communityServiceInternal) {
		_CommunityServiceInternal = communityServiceInternal;
	}

	/**
	 * Returns a Card Hastable
	 * @return card hastable
	 */
	public Hashtable getcardhashtable() {
		return _cardhashtable;
	}

	/**
	 * Sets a card hastable
	 * @param _cardhashtable
	 */
	public void setcardhashtable(Hashtable _cardhashtable) {
		this._cardhashtable = _cardhashtable;
	}

	
	/**
	 * if view open this method return true otherwise false
	 * @return true or false
	 */
	public boolean ispanelactive() {
		return _panelactive;
	}

	/**
	 * 
	 * @param _panelactive
	 */
	public void setpanelactive(boolean _panelactive) {
		this._panelactive = _panelactive;
	}

	/**
	 * get the card count
	 * @return count
	 */
	public int getCount() {
		return count;
	}

	/**
	 * Sets a card count
	 * @param count
	 */
	public void setCount(int count) {
		this.count = count;
	}

}
