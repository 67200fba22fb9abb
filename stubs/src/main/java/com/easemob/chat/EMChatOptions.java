// Stand-in for the chat SDK (easemob): the chat options, kept as set.
package com.easemob.chat;

/**
 * Each setter only stores its value and nothing here reads it, so these options change no
 * behaviour, unlike the SDK, where they steer notifications and receipts.
 */
public class EMChatOptions {
	boolean acceptInvitationAlways, useRoster, notifyBySoundAndVibrate, noticeBySound, noticedByVibrate, useSpeaker,
			requireAck, requireDeliveryAck, showNotificationInBackground;
	OnNotificationClickListener notificationClickListener;
	OnMessageNotifyListener notifyListener;
	int numberOfMessagesLoaded = 20;

	public void setAcceptInvitationAlways(boolean value) {
		acceptInvitationAlways = value;
	}

	public void setUseRoster(boolean value) {
		useRoster = value;
	}

	public void setNotifyBySoundAndVibrate(boolean value) {
		notifyBySoundAndVibrate = value;
	}

	public void setNoticeBySound(boolean value) {
		noticeBySound = value;
	}

	public void setNoticedByVibrate(boolean value) {
		noticedByVibrate = value;
	}

	public void setUseSpeaker(boolean value) {
		useSpeaker = value;
	}

	public void setRequireAck(boolean value) {
		requireAck = value;
	}

	public void setRequireDeliveryAck(boolean value) {
		requireDeliveryAck = value;
	}

	public void setOnNotificationClickListener(OnNotificationClickListener listener) {
		notificationClickListener = listener;
	}

	public void setShowNotificationInBackgroud(boolean value) {
		showNotificationInBackground = value;
	}

	public void setNotifyText(OnMessageNotifyListener listener) {
		notifyListener = listener;
	}

	public void setNumberOfMessagesLoaded(int n) {
		numberOfMessagesLoaded = n;
	}
}
