/*
 * Builds and posts the chat message notification, always under the fixed id 3, so each new message
 * replaces the one before it; cancelNotification removes it. showChatNotification takes the title
 * from a contact or group lookup. For an unknown one-to-one sender, it posts only after an async
 * contact lookup hands back a contact. notification and notificationId are static and shared;
 * notificationId is passed into createMessageNotification and is not used as the post id.
 */
package belrotec.com.utils;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;

import com.talroren.extras.ICallback;

import belrotec.com.LinphoneActivity;
import belrotec.com.LinphoneLauncherActivity;
import belrotec.com.LinphoneUtils;
import belrotec.com.MessageServices;
import belrotec.com.R;
import belrotec.com.app.App;
import belrotec.com.compatibility.Compatibility;
import belrotec.com.databases.message.GroupInfo;
import belrotec.com.models.ExtendedContact;

public class NotificationUtils {

	public static Notification notification = null;
	public static int notificationId = 0;

	public static void resetNotificationId() {
		notificationId = 0;
	}

	/**
	 * launcher chooses which activity a tap opens; both get GoToChat and the sender's sipUri as
	 * extras. For a room, nothing is posted when Utils.isNotEmpty(message) is false. A group with
	 * no stored info is titled "new group" and keeps the previous notificationId.
	 */
	public static void showChatNotification(String sipUri, final String displayName, final String message, boolean isRoom, final boolean launcher) {
		Intent notifIntent;

		if (launcher) {
			notifIntent = new Intent(App.getAppContext(), LinphoneLauncherActivity.class);
		} else {
			notifIntent = new Intent(App.getAppContext(), LinphoneActivity.class);
		}
		notifIntent.putExtra("GoToChat", true);
		notifIntent.putExtra("ChatContactSipUri", sipUri);

		final PendingIntent notifPendingIntent = PendingIntent.getActivity(App.getAppContext(), 0, notifIntent, Intent.FLAG_ACTIVITY_NEW_TASK);
		// Set to 1 only before the first notification; the branches below overwrite it with a
		// stored chat count.
		if (notification == null) {
			notificationId = 1;
		}

		final Bitmap myBitmap = com.talroren.utils.Utils.decodeResourceSampled(App.getAppResources(), R.drawable.ic_notification, 1);

		if (!isRoom) {
			String sipAddress = LinphoneUtils.getUsernameFromAddress(sipUri);
			// For a one-to-one chat, the value passed on is this sender's chat count from the
			// database.
			notificationId = App.getChatDatabaseManager().getChatCountFor(sipUri);
			// Team addresses skip the contact lookup and use the name of a built-in team contact.
			if (LinphoneUtils.isTeamAddress(sipUri)) {
				ExtendedContact contact = BelrotecUtils.createTeamContact();
				String _displayName = contact.getName();
				notification = Compatibility.createMessageNotification(App.getAppContext(), notificationId, _displayName, message, myBitmap, notifPendingIntent, launcher);
				postNotification(3, notification);
			} else {
				ExtendedContact contact = App.findContact(sipAddress);
				if (contact != null) {
					String _displayName = contact.getName();
					notification = Compatibility.createMessageNotification(App.getAppContext(), notificationId, _displayName, message, myBitmap, notifPendingIntent, launcher);
					postNotification(3, notification);
				} else {
					// The callback may run later. It reads the shared notificationId at that time,
					// so a later call may have changed it. A null contact posts nothing.
					final String finalMessage = message;
					ICallback callback = new ICallback() {
						@Override
						public Object doIt(Object... objects) {
							ExtendedContact contact = (ExtendedContact) objects[0];
							if (contact != null) {
								String _displayName = contact.getName();
								notification = Compatibility.createMessageNotification(App.getAppContext(), notificationId, _displayName, finalMessage, myBitmap, notifPendingIntent, launcher);
								postNotification(3, notification);
							}
							return null;
						}
					};
					if (LinphoneActivity.getInstance() != null) {
						LinphoneActivity.getInstance().addBelrotecContact(sipAddress, callback);
					} else {
						BelrotecUtils.addBelrotecContact(sipAddress, callback);
					}
				}
			}
		} else {
			if (Utils.isNotEmpty(message)) {
				String _displayName = "new group";
				GroupInfo groupInfo = App.getChatDatabaseManager().getGroupInfo(sipUri);
				if (groupInfo != null) {
					_displayName = groupInfo.getGroupName();
					notificationId = App.getChatDatabaseManager().getGroupChatCountFor(sipUri);
				}

				notification = Compatibility.createMessageNotification(App.getAppContext(), notificationId, _displayName, message, myBitmap, notifPendingIntent, launcher);
				postNotification(3, notification);
			}
		}
	}

	public static void cancelNotification() {
		if (MessageServices.notificationManager != null) {
			MessageServices.notificationManager.cancel(3);
		}
	}

	/**
	 * Synchronized on the class, so posts from the lookup callback and direct posts don't
	 * interleave. While the service's manager is null, the notification is dropped.
	 */
	public static synchronized void postNotification(int id, Notification notif) {
		if (MessageServices.notificationManager != null) {
			MessageServices.notificationManager.notify(id, notif);
		}
	}
}
