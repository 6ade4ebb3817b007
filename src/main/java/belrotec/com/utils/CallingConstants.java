/*
 * Holds the current call target in static fields that any caller can read. setCallTarget fills
 * sipUri and displayName for a one-to-one call, and setGroupTarget fills the group fields; each
 * sets isGroup to match. The fields are shared by the whole process, so the last setter called
 * wins, and the fields of the other kind keep their old values.
 */
package belrotec.com.utils;

import java.util.List;

import belrotec.com.models.ExtendedContact;

public class CallingConstants {
	public static String sipUri = "";
	public static String displayName = "";
	public static String extraInfo = "";
	public static String groupUri = "";
	public static String groupName = "";
	public static String groupSubject = "";
	public static String groupPicture = "";
	/** The group call's "*999*owner_x*member*..." address, and the name it shows under. */
	public static String groupMembers = "";
	public static String groupDisplayName = "";
	public static boolean isGroup = false;

	/**
	 * contacts must not be null. A single contact's name is used as it is, and an empty list
	 * reaches joinDisplayNames and gives an empty displayName.
	 */
	public static void setCallTarget(String sipUri, List<ExtendedContact> contacts) {
		CallingConstants.sipUri = sipUri;
		if(contacts.size() == 1) {
			displayName = contacts.get(0).getName();
		} else {
			displayName = joinDisplayNames(contacts);
		}
		isGroup = false;
	}

	/**
	 * The contact names are used only when the given groupName is empty. A null groupName throws
	 * here. groupPicture carries the "*999*" address, which also becomes groupMembers.
	 */
	public static void setGroupTarget(String groupUri, String groupName, String groupSubject,
			String groupPicture, List<ExtendedContact> contacts) {
		CallingConstants.groupUri = groupUri;
		CallingConstants.groupName = groupName;
		CallingConstants.groupSubject = groupSubject;
		CallingConstants.groupPicture = groupPicture;
		if(groupName.equals("") && contacts != null && contacts.size() > 0) {
			if(contacts.size() == 1) {
				CallingConstants.groupName = contacts.get(0).getName();
			} else {
				CallingConstants.groupName = joinDisplayNames(contacts);
			}
		}
		groupMembers = groupPicture;
		groupDisplayName = CallingConstants.groupName;
		isGroup = true;
	}

	/**
	 * Puts ", " between the names: A, B and C give "A, B, C". An empty list gives "", and a null
	 * name appears as the text null.
	 */
	public static String joinDisplayNames(List<ExtendedContact> contacts) {
		String names = "";
		for(int i=0; i < contacts.size(); i++) {
			ExtendedContact contact = contacts.get(i);
			names += "" + (i == 0 ? "" : ", ") + contact.getName();
		}
		return names;
	}
}
