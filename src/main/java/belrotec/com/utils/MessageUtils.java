/*
 * Builds, parses and sends the app's chat payloads over an XMPP connection, and retries queued
 * messages that failed to go out. Message bodies are small JSON strings made by buildContent and
 * read back by parseContent, getMessageType, getMessageId and the key helpers. The send methods
 * strip a leading sip: scheme from addresses, wrap the payload in a Smack Message of chat,
 * groupchat or notification type, and report only whether the packet was handed to the connection.
 * The resend path reads rows from the chat queue database, re-uploads media where needed, resends
 * each message and reports each outcome through onResendResult to the database and the visible
 * chat bubbles. startAutoResend repeats this on the MessageServices handler every two minutes
 * while queued rows and a network remain.
 */
package belrotec.com.utils;

import android.os.AsyncTask;

import com.talroren.extras.ICallback;
import com.talroren.network.NetworkManager;

import java.util.List;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPTCPConnection;
import org.jivesoftware.smack.packet.Message;
import org.json.JSONException;
import org.json.JSONObject;
import org.linphone.core.LinphoneChatMessage;

import belrotec.com.ChatFragment;
import belrotec.com.ChatMessage;
import belrotec.com.LinphoneActivity;
import belrotec.com.MessageServices;
import belrotec.com.app.App;
import belrotec.com.common.CustomSharedPreferences;
import belrotec.com.common.Logger;
import belrotec.com.databases.message.ChatQueue;
import belrotec.com.ui.BubbleChat;

public class MessageUtils {
	/**
	 * One constant per payload key that buildContent writes; getMessageType returns UNKNOWN when
	 * none of the text, sticker, image, audio or info keys can be read.
	 */
	public enum MESSAGE_TYPE {
		TEXT, IMAGE, STICKER, AUDIO, INFO, UNKNOWN
	};

	/**
	 * Typing state as the one-character code carried in typing notifications: TYPING is "1" and
	 * NOT_TYPING is "0".
	 */
	public enum TYPING_STATUS {
		TYPING("1"), NOT_TYPING("0");

		String code;

		TYPING_STATUS(String code) {
			this.code = code;
		}

		public String getCode() {
			return code;
		}

		/**
		 * Only "1" maps to TYPING; "0" and every other string fall through to NOT_TYPING, so an
		 * unknown code reads as not typing.
		 */
		public static TYPING_STATUS fromCode(String code) {
			if (code.equals("0"))
				return NOT_TYPING;
			else if (code.equals("1"))
				return TYPING;
			return NOT_TYPING;
		}
	};

	// @formatter:off
	/*
	 * MESSAGE FORMAT JSON
	 * FOR STICKER: { "sticker" : "image id", "msgId" : "message id" }
	 * FOR TEXT: { "text" : "message text", "msgId" : "message id" }
	 * FOR IMAGE: { "image" : "path or url", "msgId" : "message id" }
	 * FOR AUDIO: { "audio" : "path or url", "audio-duration" : "duration file audio", "msgId" : "message id" }
	 * FOR INFO: { "info" : "info text" }
	 * @formatter:on
	 */
	public static String imageKey = "image";
	/**
	 * Key names shared with buildContent: getImageUrl and getAudioDuration look these up through
	 * getJsonValue, so renaming one here without changing the matching literal in buildContent
	 * breaks reading back stored messages.
	 */
	public static String audioDurationKey = "audio-duration";

	/**
	 * Sends a one-to-one chat packet carrying content under the given pushId and messageKey. It
	 * returns true once sendPacket returns without NotConnectedException, which means the packet
	 * was handed to the connection, not that the peer received it. A null connection returns false
	 * before anything is built.
	 */
	public static boolean sendChatMessage(XMPPTCPConnection connection,
			String remoteUri, final Message.BodyType type, final String pushId,
			final String messageKey, final String content) {
		boolean result = false;
		if (connection == null)
			return false;

		// Strips the scheme by keeping the text between the first and second colon: sip:alice@host
		// becomes alice@host, and an address with a port such as sip:alice@host:5060 also loses
		// the port.
		if (remoteUri.contains("sip:")) {
			remoteUri = remoteUri.split(":")[1];
		}
		final Message.Type messageType = Message.Type.chat;
		final Message message = new Message(remoteUri, messageType);
		// The body element name follows the BodyType. rebody passes false as the fifth argument
		// where body and readbody pass true, and any other BodyType leaves the message without a
		// body set here.
		if (type == Message.BodyType.body) {
			message.setBody("body", content, pushId, messageKey, true, "");

		} else if (type == Message.BodyType.rebody) {
			message.setBody("rebody", content, pushId, messageKey, false, "");
		} else if (type == Message.BodyType.readbody) {
			message.setBody("readbody", content, pushId, messageKey, true, "");
		}
		try {
			if (connection != null) {
				connection.sendPacket(message);
				result = true;
			}
		} catch (SmackException.NotConnectedException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Same flow as sendChatMessage with a groupchat packet addressed to the group address; the
	 * body rules for each BodyType are identical.
	 */
	public static boolean sendGroupChatMessage(XMPPTCPConnection connection,
			String groupUri, final Message.BodyType type, final String pushId,
			final String messageKey, final String content) {
		boolean result = false;
		if (connection == null)
			return false;

		if (groupUri.contains("sip:")) {
			groupUri = groupUri.split(":")[1];
		}

		final Message.Type messageType = Message.Type.groupchat;
		final Message message = new Message(groupUri, messageType);
		if (type == Message.BodyType.body) {
			message.setBody("body", content, pushId, messageKey, true, "");

		} else if (type == Message.BodyType.rebody) {
			message.setBody("rebody", content, pushId, messageKey, false, "");
		} else if (type == Message.BodyType.readbody) {
			message.setBody("readbody", content, pushId, messageKey, true, "");
		}

		try {
			if (connection != null) {
				connection.sendPacket(message);

				result = true;
			}
		} catch (SmackException.NotConnectedException e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Tells remoteUri that an original image upload finished, using a notification-type packet
	 * whose body from setBodyImageOriginUploadSuccess carries localKey, pushId, messageKey and the
	 * upload result in content. Both addresses lose a sip: scheme first. UploadImageTask calls
	 * this with the user's own address for both.
	 */
	public static boolean sendImageOriginUploadSuccess(
			XMPPTCPConnection connection, String localKey, String remoteUri,
			final String pushId, final String messageKey, final String content) {
		boolean result = false;
		if (connection == null)
			return false;

		if (remoteUri.contains("sip:")) {
			remoteUri = remoteUri.split(":")[1];
		}

		if (localKey.contains("sip:")) {
			localKey = localKey.split(":")[1];
		}
		final Message.Type messageType = Message.Type.notification;
		final Message message = new Message(remoteUri, messageType);
		message.setBodyImageOriginUploadSuccess(localKey, pushId, messageKey,
				content);
		try {
			if (connection != null) {
				connection.sendPacket(message);
				result = true;
			}
		} catch (SmackException.NotConnectedException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Group form of sendImageOriginUploadSuccess: the packet is groupchat with the notification
	 * subtype and carries the sender name taken from the connection's user id.
	 */
	public static boolean sendGroupImageOriginUploadSuccess(
			XMPPTCPConnection connection, String localKey, String remoteUri,
			final String pushId, final String messageKey, final String content) {
		boolean result = false;
		if (connection == null)
			return false;

		if (remoteUri.contains("sip:")) {
			remoteUri = remoteUri.split(":")[1];
		}

		if (localKey.contains("sip:")) {
			localKey = localKey.split(":")[1];
		}
		String name = "";
		if (connection != null && connection.getUser() != null
				&& !connection.getUser().equals("")) {
			// Takes the part after the first slash of the connection's user id, so bob@host/phone
			// gives phone. When the user id is null or empty, the name stays empty.
			name = connection.getUser().toString().split("/")[1];
		}
		final Message.Type messageType = Message.Type.groupchat;
		final Message message = new Message(remoteUri, messageType,
				Message.SubType.notification, name);
		message.setBodyImageOriginUploadSuccess(localKey, pushId, messageKey,
				content);
		try {
			if (connection != null) {
				connection.sendPacket(message);
				result = true;
			}
		} catch (SmackException.NotConnectedException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Tells a group that members were added, using a groupchat packet with the notification
	 * subtype and the sender name; the body from setBodyAddNewMembers carries pushId, messageKey
	 * and content.
	 */
	public static boolean sendAddNewMembers(XMPPTCPConnection connection,
			String remoteUri, final String pushId, final String messageKey,
			final String content) {
		boolean result = false;
		if (connection == null)
			return false;

		if (remoteUri.contains("sip:")) {
			remoteUri = remoteUri.split(":")[1];
		}

		String name = "";
		if (connection != null && connection.getUser() != null
				&& !connection.getUser().equals("")) {
			name = connection.getUser().toString().split("/")[1];
		}
		final Message.Type messageType = Message.Type.groupchat;
		final Message message = new Message(remoteUri, messageType,
				Message.SubType.notification, name);
		message.setBodyAddNewMembers(pushId, messageKey, content);
		try {
			if (connection != null) {
				connection.sendPacket(message);
				result = true;
			}
		} catch (SmackException.NotConnectedException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Counterpart of sendAddNewMembers for a removed member; only the body builder differs.
	 */
	public static boolean sendRemoveMember(XMPPTCPConnection connection,
			String remoteUri, final String pushId, final String messageKey,
			final String content) {
		boolean result = false;
		if (connection == null)
			return false;

		if (remoteUri.contains("sip:")) {
			remoteUri = remoteUri.split(":")[1];
		}

		String name = "";
		if (connection != null && connection.getUser() != null
				&& !connection.getUser().equals("")) {
			name = connection.getUser().toString().split("/")[1];
		}
		final Message.Type messageType = Message.Type.groupchat;
		final Message message = new Message(remoteUri, messageType,
				Message.SubType.notification, name);
		message.setBodyRemoveMember(pushId, messageKey, content);
		try {
			if (connection != null) {
				connection.sendPacket(message);
				result = true;
			}
		} catch (SmackException.NotConnectedException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Sends a typing-state notification to one contact, with localKey placed in the body to
	 * identify the sender; both addresses lose a sip: scheme first. setBodyTypingStatus takes
	 * content before messageKey, unlike the parameter order of this method.
	 */
	public static boolean sendTypingStatus(XMPPTCPConnection connection,
			String localKey, String remoteUri, final String pushId,
			final String messageKey, final String content) {
		boolean result = false;
		if (connection == null)
			return false;

		if (localKey.contains("sip:")) {
			localKey = localKey.split(":")[1];
		}

		if (remoteUri.contains("sip:")) {
			remoteUri = remoteUri.split(":")[1];
		}

		final Message.Type messageType = Message.Type.notification;
		final Message message = new Message(remoteUri, messageType);
		message.setBodyTypingStatus(localKey, pushId, content, messageKey);
		try {
			if (connection != null) {
				connection.sendPacket(message);
				result = true;
			}
		} catch (SmackException.NotConnectedException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Group form of sendTypingStatus: a groupchat packet with the notification subtype and the
	 * sender name from the connection's user id.
	 */
	public static boolean sendGroupTypingStatus(XMPPTCPConnection connection,
			String localKey, String remoteUri, final String pushId,
			final String messageKey, final String content) {
		boolean result = false;
		if (connection == null)
			return false;

		if (localKey.contains("sip:")) {
			localKey = localKey.split(":")[1];
		}

		if (remoteUri.contains("sip:")) {
			remoteUri = remoteUri.split(":")[1];
		}

		String name = "";
		if (connection != null && connection.getUser() != null
				&& !connection.getUser().equals("")) {
			name = connection.getUser().toString().split("/")[1];
		}
		final Message.Type messageType = Message.Type.groupchat;
		final Message message = new Message(remoteUri, messageType,
				Message.SubType.notification, name);
		message.setBodyTypingStatus(localKey, pushId, content, messageKey);
		try {
			if (connection != null) {
				connection.sendPacket(message);
				result = true;
			}
		} catch (SmackException.NotConnectedException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Announces a group deletion to the group address as a notification-type packet. Unlike the
	 * other group senders, it sets no subtype or sender name.
	 */
	public static boolean sendGroupDelete(XMPPTCPConnection connection,
			String groupUri, final String pushId, final String messageKey) {
		boolean result = false;
		if (connection == null)
			return false;

		if (groupUri.contains("sip:")) {
			groupUri = groupUri.split(":")[1];
		}

		final Message.Type messageType = Message.Type.notification;
		final Message message = new Message(groupUri, messageType);
		message.setBodyGroupDelete(pushId, messageKey);
		try {
			if (connection != null) {
				connection.sendPacket(message);

				result = true;
			}
		} catch (SmackException.NotConnectedException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Announces that this user leaves the group; the body carries only pushId, and the sender name
	 * comes from the connection's user id.
	 */
	public static boolean sendLeaveGroup(XMPPTCPConnection connection,
			String groupUri, final String pushId) {
		boolean result = false;
		if (connection == null)
			return false;

		if (groupUri.contains("sip:")) {
			groupUri = groupUri.split(":")[1];
		}

		String name = "";
		if (connection != null && connection.getUser() != null
				&& !connection.getUser().equals("")) {
			name = connection.getUser().toString().split("/")[1];
		}
		final Message.Type messageType = Message.Type.groupchat;
		final Message message = new Message(groupUri, messageType,
				Message.SubType.notification, name);
		message.setBodyLeaveGroup(pushId);
		try {
			if (connection != null) {
				connection.sendPacket(message);

				result = true;
			}
		} catch (SmackException.NotConnectedException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Sends a group-name change as a groupchat packet whose body gets an empty first argument,
	 * pushId and true. remoteUri is used as given, so a sip: prefix is not stripped here.
	 */
	public static boolean sendChangeGroupName(XMPPTCPConnection connection,
			String remoteUri, final String pushId) {
		boolean result = false;
		if (connection == null)
			return false;
		final Message.Type messageType = Message.Type.groupchat;
		final Message message = new Message(remoteUri, messageType);
		message.setBodyChangeGroupName("", pushId, true);
		try {
			if (connection != null) {
				connection.sendPacket(message);

				result = true;
			}
		} catch (SmackException.NotConnectedException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Sends a reaction to a group. The packet is addressed to the stripped localKey, not to
	 * remoteUri; the stripped remoteUri travels inside the body with the body text, name and rId,
	 * while typeString and the sender name go to the Message constructor.
	 */
	public static boolean sendGroupEmotion(XMPPTCPConnection connection,
			String localKey, String body, String remoteUri, String name,
			String typeString, String rId) {
		boolean result = false;
		if (connection == null)
			return false;
		if (localKey.contains("sip:")) {
			localKey = localKey.split(":")[1];
		}
		if (remoteUri.contains("sip:")) {
			remoteUri = remoteUri.split(":")[1];
		}

		String localName = "";
		if (connection != null && connection.getUser() != null
				&& !connection.getUser().equals("")) {
			localName = connection.getUser().toString().split("/")[1];
		}
		final Message.Type messageType = Message.Type.groupchat;

		final Message message = new Message(localKey, messageType,
				Message.SubType.notification, typeString, localName);
		message.setBodyEmotion(body, remoteUri, name, rId);
		try {
			if (connection != null) {
				connection.sendPacket(message);

				result = true;
			}
		} catch (SmackException.NotConnectedException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * One-to-one form of sendGroupEmotion: a notification packet addressed to the stripped
	 * localKey with typeString, carrying the same body fields.
	 */
	public static boolean sendEmotionNotification(XMPPTCPConnection connection,
			String localKey, String body, String remoteUri, String name,
			String typeString, String rId) {
		boolean result = false;
		if (connection == null)
			return false;
		if (localKey.contains("sip:")) {
			localKey = localKey.split(":")[1];
		}
		if (remoteUri.contains("sip:")) {
			remoteUri = remoteUri.split(":")[1];
		}
		final Message.Type messageType = Message.Type.notification;

		final Message message = new Message(localKey, messageType, typeString);
		message.setBodyEmotion(body, remoteUri, name, rId);
		try {
			if (connection != null) {
				connection.sendPacket(message);

				result = true;
			}
		} catch (SmackException.NotConnectedException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Sends an edit of an earlier message as a notification packet; pushId, messageKey and both
	 * content values go into the body through setBodyUpdateMessage.
	 */
	public static boolean sendUpdateMessage(XMPPTCPConnection connection,
			String remoteUri, final String pushId, final String messageKey,
			final String content, final String content2) {
		boolean result = false;
		if (connection == null)
			return false;

		if (remoteUri.contains("sip:")) {
			remoteUri = remoteUri.split(":")[1];
		}

		final Message.Type messageType = Message.Type.notification;
		final Message message = new Message(remoteUri, messageType);
		message.setBodyUpdateMessage(pushId, messageKey, content, content2);
		try {
			if (connection != null) {
				connection.sendPacket(message);

				result = true;
			}
		} catch (SmackException.NotConnectedException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Group form of sendUpdateMessage, sent as groupchat with the notification subtype and the
	 * sender name.
	 */
	public static boolean sendGroupUpdateMessage(XMPPTCPConnection connection,
			String remoteUri, final String pushId, final String messageKey,
			final String content, final String content2) {
		boolean result = false;
		if (connection == null)
			return false;

		if (remoteUri.contains("sip:")) {
			remoteUri = remoteUri.split(":")[1];
		}

		String typeString = Message.SubType.notification;

		String localName = "";
		if (connection != null && connection.getUser() != null
				&& !connection.getUser().equals("")) {
			localName = connection.getUser().toString().split("/")[1];
		}
		final Message.Type messageType = Message.Type.groupchat;
		final Message message = new Message(remoteUri, messageType, typeString,
				localName);
		message.setBodyUpdateMessage(pushId, messageKey, content, content2);
		try {
			if (connection != null) {
				connection.sendPacket(message);

				result = true;
			}
		} catch (SmackException.NotConnectedException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Sends group call details to remoteUri as a notification packet, not a groupchat one, with
	 * three content values in the body.
	 */
	public static boolean sendGroupCall(XMPPTCPConnection connection,
			String remoteUri, final String pushId, final String messageKey,
			final String content, final String content2, final String content3) {
		boolean result = false;
		if (connection == null)
			return false;

		if (remoteUri.contains("sip:")) {
			remoteUri = remoteUri.split(":")[1];
		}

		final Message.Type messageType = Message.Type.notification;
		final Message message = new Message(remoteUri, messageType);
		message.setBodyGroupCall(pushId, messageKey, content, content2,
				content3);
		try {
			if (connection != null) {
				connection.sendPacket(message);
				result = true;
			}
		} catch (SmackException.NotConnectedException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Serialises a payload into the JSON layout described above by string concatenation. params
	 * depend on type: for every type but AUDIO, params[0] is the message id; for AUDIO, params[0]
	 * is the duration as an Integer and params[1] is the message id. For example,
	 * buildContent(AUDIO, "a.aac", 12, "k1") gives
	 * {"audio":"a.aac","audio-duration":"12","msgId":"k1"}, and buildContent(TEXT, "hi", "k1")
	 * gives {"text":"hi", "msgId":"k1"}.
	 */
	public static String buildContent(MESSAGE_TYPE type, String content,
			Object... params) {
		String messageId = "";
		if (type != MESSAGE_TYPE.AUDIO && params != null && params.length > 0) {
			messageId = (String) params[0];
		}
		// A null content still yields a text payload, because concatenation writes it as the four
		// letters null.
		if (content == null) {
			content = "{\"text\":\"" + content + "\", \"msgId\":\""
					+ messageId + "\"}";
		} else {

			switch (type) {
			case TEXT:
				// Backslashes are doubled before quotes and newlines are escaped, so the
				// backslashes added for those are not doubled again; He said "ok" becomes He said
				// \"ok\". Image, sticker and audio values are inserted without escaping.
				content = "{\"text\":\"" + content.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n") + "\", \"msgId\":\"" + messageId + "\"}";
				break;
			case IMAGE:
				if (params != null && params.length > 0)
					messageId = (String) params[0];
				content = "{\"image\":\"" + content + "\", \"msgId\":\""
						+ messageId + "\"}";
				break;
			case AUDIO:
				int duration = 0;
				if (params != null && params.length > 0) {
					// The cast unboxes params[0], so it must be an Integer. A duration of 0 is
					// written when no params are given.
					duration = (int) params[0];
					if (params.length > 1)
						messageId = (String) params[1];
				}
				content = "{\"audio\":\"" + content
						+ "\",\"audio-duration\":\"" + duration
						+ "\",\"msgId\":\"" + messageId + "\"}";
				break;
			case STICKER:
				content = "{\"sticker\":\"" + content + "\", \"msgId\":\""
						+ messageId + "\"}";
				break;
			case INFO:
				// Info payloads carry no msgId, even when a message id was passed.
				content = "{\"info\":\"" + content.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n") + "\"}";

				break;
			// UNKNOWN returns content unchanged, not wrapped in JSON.
			default:
				break;
			}
		}
		return content;
	}

	/**
	 * Reads audio-duration through getJsonValue and parses it as a decimal integer; a missing key
	 * or unparsable JSON gives 0. buildContent writes the duration as a quoted string such as
	 * "12", which parses to 12.
	 */
	public static int getAudioDuration(String content) {
		String valueString = getJsonValue(content, audioDurationKey);
		if (valueString != null && !valueString.equals("")) {
			return Integer.valueOf(valueString);
		}
		return 0;
	}

	/**
	 * Returns the image value, or an empty string when the JSON cannot be parsed or has no image
	 * key, so callers never see null.
	 */
	public static String getImageUrl(String content) {
		String valueString = getJsonValue(content, imageKey);
		if (valueString == null || valueString.equals("")) {
			valueString = "";
		}
		return valueString;
	}

	public static String getContent(MESSAGE_TYPE type, String json) {
		return parseContent(type, json);
	}

	/**
	 * Returns the value under the key that matches type. If json is not valid JSON or lacks that
	 * key, the input string comes back unchanged, and UNKNOWN always returns it unchanged; callers
	 * cannot tell such a fallback from a real value.
	 */
	public static String parseContent(MESSAGE_TYPE type, String json) {
		String content = json;
		JSONObject jObject = null;
		try {
			jObject = new JSONObject(json);
			switch (type) {
			case TEXT:
				content = jObject.getString("text");
				break;
			case IMAGE:
				content = jObject.getString("image");
				break;
			case AUDIO:
				content = jObject.getString("audio");
				break;
			case STICKER:
				content = jObject.getString("sticker");
				break;
			case INFO:
				content = jObject.getString("info");
				break;
			default:
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return content;
	}

	/**
	 * Replaces the text value of a TEXT payload and reserialises it with JSONObject.toString,
	 * which can reorder keys and changes escaping. For other types or invalid JSON, the input is
	 * returned unchanged.
	 */
	public static String setTextContent(MESSAGE_TYPE type, String json,
			String content) {
		String newJson = json;
		JSONObject jObject = null;
		try {
			jObject = new JSONObject(json);
			switch (type) {
			case TEXT:
				jObject.put("text", content);
				newJson = jObject.toString();
				break;
			default:
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return newJson;
	}

	/**
	 * Returns the value under key as a string, or null when json cannot be parsed or lacks the
	 * key; getString also turns numbers and booleans into text.
	 */
	public static String getJsonValue(String json, String key) {
		JSONObject jObject = null;
		String value = null;
		try {
			jObject = new JSONObject(json);
			value = jObject.getString(key);
		} catch (JSONException e) {
			value = null;
		}
		return value;
	}

	/**
	 * Turns a stored payload into its displayable value. Keys are tried in the order image,
	 * sticker, audio, and the first one present decides the type; otherwise the text value is
	 * taken, and a JSON object without a text key comes back as the raw string through
	 * parseContent. Input that is not JSON is returned as is, and null or empty input gives an
	 * empty string.
	 */
	public static String normalizeContent(String rawString) {
		String result = rawString;
		if (rawString != null && !rawString.equals("")) {
			JSONObject jObject;
			try {
				jObject = new JSONObject(rawString);
				String imageString = null;
				String audioString = null;
				String stickerString = null;
				try {
					imageString = jObject.getString("image");
					if (imageString != "") {
						result = MessageUtils.getContent(
								MESSAGE_TYPE.IMAGE, rawString);
						return result;
					}
				} catch (JSONException e) {
				}
				try {
					stickerString = jObject.getString("sticker");
					if (stickerString != "") {
						result = MessageUtils.getContent(
								MESSAGE_TYPE.STICKER, rawString);
						return result;
					}
				} catch (JSONException e) {
				}
				try {
					audioString = jObject.getString("audio");
					if (audioString != "") {
						result = MessageUtils.getContent(
								MESSAGE_TYPE.AUDIO, rawString);
						return result;
					}
				} catch (JSONException e) {
				}
				result = MessageUtils.getContent(
						MESSAGE_TYPE.TEXT, rawString);
			} catch (JSONException e) {
			}
		} else {
			result = "";
		}
		return result;
	}

	/**
	 * Returns msgId from the payload, or an empty string when it is missing or the payload is not
	 * JSON; info payloads have no msgId, so they give an empty string.
	 */
	public static String getMessageId(String rawString) {
		String result = "";
		JSONObject jObject = null;
		String stringId = null;
		try {
			jObject = new JSONObject(rawString);
			stringId = jObject.getString("msgId");
			if (stringId != "") {
				result = stringId;
				return result;
			}
		} catch (JSONException e) {
		}
		return result;
	}

	/**
	 * Classifies a payload by the first key it can read, in the order text, sticker, image, audio,
	 * info, reparsing the object for each check. A payload that is not JSON, or that has none of
	 * these keys, is UNKNOWN.
	 */
	public static MESSAGE_TYPE getMessageType(String content) {
		JSONObject jObject;

		String textString = null;
		try {
			jObject = new JSONObject(content);
			textString = jObject.getString("text");
			if (textString != "") {
				return MESSAGE_TYPE.TEXT;
			}
		} catch (JSONException e) {
		}
		try {
			jObject = new JSONObject(content);
			textString = jObject.getString("sticker");
			if (textString != "") {
				return MESSAGE_TYPE.STICKER;
			}
		} catch (JSONException e) {
		}
		try {
			jObject = new JSONObject(content);
			textString = jObject.getString("image");
			if (textString != "") {
				return MESSAGE_TYPE.IMAGE;
			}
		} catch (JSONException e) {
		}
		try {
			jObject = new JSONObject(content);
			textString = jObject.getString("audio");
			if (textString != "") {
				return MESSAGE_TYPE.AUDIO;
			}
		} catch (JSONException e) {
		}
		try {
			jObject = new JSONObject(content);
			textString = jObject.getString("info");
			if (textString != "") {
				return MESSAGE_TYPE.INFO;
			}
		} catch (JSONException e) {
		}

		return MESSAGE_TYPE.UNKNOWN;
	}

	/**
	 * Derives the thumbnail path by inserting _thumb before the last dot, so /p/a.jpg gives
	 * /p/a_thumb.jpg. A dot in a directory name counts too, so /p.d/a gives /p_thumb.d/a. With no
	 * dot at all, positionDot stays 0 and the result is _thumb followed by the whole path. Null or
	 * empty input gives an empty string.
	 */
	public static String getThumbnailPath(String path) {
		if (path == null || path.equals("")) {
			return "";
		}
		int positionDot = 0;
		for (int k = path.length() - 1; k >= 0; k--) {
			if (path.charAt(k) == '.') {
				positionDot = k;
				break;
			}
		}
		String extension = path.substring(positionDot, path.length());
		return path.substring(0, positionDot) + "_thumb" + extension;
	}

	/**
	 * The single Runnable that startAutoResend builds once and reposts to the MessageServices
	 * handler; keeping one instance lets removeCallbacks cancel a pending run.
	 */
	public static Runnable resendTask;
	/**
	 * Set true when a resend run is scheduled and false when startAutoResend or the run itself
	 * stops the cycle; within this file it is only written.
	 */
	public static boolean autoResendRunning = false;

	/**
	 * Resends a text or sticker message by key and reports a Boolean to callback. The message is
	 * looked up first in the chat queue, then among one-to-one messages, then among group
	 * messages. The group flag comes from the queue row, or is set only when the group table had
	 * the match. With no network or no match, the callback gets false at once.
	 */
	public static void resendTextOrSticker(String messageKey,
			boolean afterCheckSuccess, ICallback callback) {
		if (!BelrotecUtils.isNetworkAvailable()) {
			callback.doIt(false);
			return;
		}
		boolean isGroup = false;
		ChatQueue chatQueue = App.getChatDatabaseManager()
				.getChatQueue(messageKey);
		int chatId;
		String remoteContact;
		String content;
		if (chatQueue == null) {
			ChatMessage aChatMessage = App.getChatDatabaseManager()
					.getChatMessage(messageKey);
			if (aChatMessage == null) {
				aChatMessage = App.getChatDatabaseManager()
						.getGroupChatMessage(messageKey);
				if (aChatMessage == null) {
					callback.doIt(false);
					return;
				}
				isGroup = true;
			}
			chatId = aChatMessage.getDbId();
			remoteContact = aChatMessage.getExtraText();
			content = aChatMessage.getContent();
		} else {
			chatId = chatQueue.getChatId();
			remoteContact = chatQueue.getRemoteContact();
			content = chatQueue.getMessage();
			isGroup = chatQueue.getIsGroup();
		}

		Logger.d("AUTORESEND", "ResendTextOrStickerMessage: " + messageKey);
		boolean isSuccess = false;
		if (isGroup) {
			// The chat id, as text, is sent as pushId.
			isSuccess = sendGroupChatMessage(MessageServices.connection,
					remoteContact, Message.BodyType.body, "" + chatId, messageKey,
					content);
		} else {
			isSuccess = sendChatMessage(MessageServices.connection,
					remoteContact, Message.BodyType.body, "" + chatId, messageKey,
					content);
		}
		// With afterCheckSuccess, the queue row is removed whether or not the send succeeded, so a
		// failed send is not retried from that row.
		if (afterCheckSuccess) {
			App.getChatDatabaseManager().removeChatQueue(messageKey);
		}
		callback.doIt(isSuccess);
	}

	/**
	 * Resends an image in three steps: it uploads the thumbnail, sends the image message, then
	 * uploads the original from filePath. Lookup and group detection match resendTextOrSticker.
	 * callback receives the send result before the original upload has finished.
	 */
	public static void uploadAndResendImage(final String messageKey,
			final String filePath, final boolean afterCheckSuccess,
			final ICallback callback) {
		if (!BelrotecUtils.isNetworkAvailable()) {
			callback.doIt(false);
			return;
		}
		boolean isGroup = false;
		ChatQueue chatQueue = App.getChatDatabaseManager()
				.getChatQueue(messageKey);
		int chatId;
		final String remoteContact;
		if (chatQueue == null) {
			ChatMessage aChatMessage = App.getChatDatabaseManager()
					.getChatMessage(messageKey);
			if (aChatMessage == null) {
				aChatMessage = App.getChatDatabaseManager()
						.getGroupChatMessage(messageKey);
				if (aChatMessage == null) {
					callback.doIt(false);
					return;
				}
				isGroup = true;
			}
			chatId = aChatMessage.getDbId();
			remoteContact = aChatMessage.getExtraText();
		} else {
			chatId = chatQueue.getChatId();
			remoteContact = chatQueue.getRemoteContact();
			isGroup = chatQueue.getIsGroup();
		}
		Logger.d("AUTORESEND", "UploadAndResendImageMessage: " + messageKey);
		final boolean groupChat = isGroup;
		final int messageId = chatId;
		LinphoneActivity.RequestToServerAsync aAsyncTask = new LinphoneActivity.RequestToServerAsync(
				LinphoneActivity.RequestToServerAsync.lastTag);
		aAsyncTask.setBackgroundCallback(new ICallback() {

			@Override
			public Object doIt(Object... params) {
				// The thumbnail path comes from shared preferences under file_path_thumb_ plus the
				// chat id, for example file_path_thumb_42. An absent entry gives an empty path for
				// the upload.
				String keyFile = "file_path_thumb_" + messageId;
				String mImagePath = CustomSharedPreferences.getString(
						keyFile, "");
				String type = "jpeg";
				String result = NetworkManager.uploadImage(
						"2",
						LinphoneActivity.currentUser.getUsername(),
						LinphoneActivity.currentUser.getPassword(),
						mImagePath, "", type);
				Logger.d("RESEND", mImagePath);
				return result;
			}
		});
		aAsyncTask.setResultCallback(new ICallback() {

			@Override
			public Object doIt(Object... params) {
				// A null first parameter counts as a failed thumbnail upload; any other value is
				// taken as the uploaded thumbnail path.
				String thumbPath = (String) params[0];
				if (thumbPath == null) {
					callback.doIt(false);
				} else {
					// The full image path is the thumbnail path with every _thumb removed, so
					// x/a_thumb.jpg gives x/a.jpg, the reverse of the naming in getThumbnailPath.
					String imagePath = thumbPath.replace("_thumb", "");
					String content = MessageUtils.buildContent(
							MESSAGE_TYPE.IMAGE, imagePath, messageKey);
					boolean isSuccess = false;
					if (groupChat) {
						isSuccess = sendGroupChatMessage(
								MessageServices.connection,
								remoteContact, Message.BodyType.body,
								"" + messageId, messageKey, content);
					} else {
						isSuccess = sendChatMessage(
								MessageServices.connection,
								remoteContact, Message.BodyType.body,
								"" + messageId, messageKey, content);
					}
					if (afterCheckSuccess) {
						App.getChatDatabaseManager().removeChatQueue(messageKey);
					}
					// The original file is uploaded separately; when it finishes, UploadImageTask
					// notifies the user's own account.
					new UploadImageTask().executeOnExecutor(
							AsyncTask.THREAD_POOL_EXECUTOR, new String[] { filePath });
					callback.doIt(isSuccess);
				}
				return null;
			}
		});
		aAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
				new String[] {});
	}

	/**
	 * Audio counterpart of uploadAndResendImage: the local file itself is uploaded as aac, and the
	 * message is sent only after that upload returns a non-null path.
	 */
	public static void uploadAndResendAudio(final String messageKey,
			final String filePath, final boolean afterCheckSuccess,
			final ICallback callback) {
		if (!BelrotecUtils.isNetworkAvailable()) {
			callback.doIt(false);
			return;
		}
		boolean isGroup = false;
		ChatQueue chatQueue = App.getChatDatabaseManager()
				.getChatQueue(messageKey);
		int chatId;
		final String remoteContact;
		if (chatQueue == null) {
			ChatMessage aChatMessage = App.getChatDatabaseManager()
					.getChatMessage(messageKey);
			if (aChatMessage == null) {
				aChatMessage = App.getChatDatabaseManager()
						.getGroupChatMessage(messageKey);
				if (aChatMessage == null) {
					callback.doIt(false);
					return;
				}
				isGroup = true;
			}
			chatId = aChatMessage.getDbId();
			remoteContact = aChatMessage.getExtraText();
		} else {
			chatId = chatQueue.getChatId();
			remoteContact = chatQueue.getRemoteContact();
			isGroup = chatQueue.getIsGroup();
		}
		Logger.d("AUTORESEND", "UploadAndResendAudioMessage: " + messageKey);
		final boolean groupChat = isGroup;
		final int messageId = chatId;
		LinphoneActivity.RequestToServerAsync aAsyncTask = new LinphoneActivity.RequestToServerAsync(
				LinphoneActivity.RequestToServerAsync.lastTag);
		aAsyncTask.setBackgroundCallback(new ICallback() {

			@Override
			public Object doIt(Object... params) {
				String type = "aac";
				String result = NetworkManager.uploadImage(
						"2",
						LinphoneActivity.currentUser.getUsername(),
						LinphoneActivity.currentUser.getPassword(),
						filePath, "", type);
				return result;
			}
		});
		aAsyncTask.setResultCallback(new ICallback() {

			@Override
			public Object doIt(Object... params) {
				String audioPath = (String) params[0];
				if (audioPath == null) {
					callback.doIt(false);
				} else {
					// The duration is measured from the local file, not from the uploaded copy. It
					// goes into the payload as params[0], with messageKey as params[1], as
					// buildContent requires for AUDIO.
					int duration = MediaUtils.getDurationSeconds(filePath);
					String content = MessageUtils.buildContent(
							MESSAGE_TYPE.AUDIO, audioPath, duration,
							messageKey);
					boolean isSuccess = false;
					if (groupChat) {
						isSuccess = sendGroupChatMessage(
								MessageServices.connection,
								remoteContact, Message.BodyType.body,
								"" + messageId, messageKey, content);
					} else {
						isSuccess = sendChatMessage(
								MessageServices.connection,
								remoteContact, Message.BodyType.body,
								"" + messageId, messageKey, content);
					}
					if (afterCheckSuccess) {
						App.getChatDatabaseManager().removeChatQueue(messageKey);
					}
					callback.doIt(isSuccess);
				}
				return null;
			}
		});
		aAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
				new String[] {});
	}

	/**
	 * Uploads the original image from a local path in the background. On a non-null result, it
	 * sends the origin-upload notice with that path as pushId and the server result as content.
	 */
	static class UploadImageTask extends AsyncTask {

		String uploadedPath = "";

		@Override
		protected Object doInBackground(Object... params) {
			return uploadImage((String[]) params);
		}

		@Override
		protected void onPostExecute(Object result) {
			onUploadComplete((String) result);
		}

		protected String uploadImage(String... paths) {
			// Stored because onUploadComplete needs the local path after the background step
			// returns.
			uploadedPath = paths[0];
			String path = paths[0];
			String type = "jpeg";
			String result = NetworkManager.uploadImage(
					"2",
					LinphoneActivity.currentUser.getUsername(),
					LinphoneActivity.currentUser.getPassword(),
					path, "", type);
			return result;
		}

		protected void onUploadComplete(String result) {
			// tells the own account that the original image has been uploaded
			String remoteUri = LinphoneActivity.currentUser.getUsername() + "@"
					+ Constants.domain;
			// The own address, username@domain, serves as both localKey and remoteUri. This runs
			// from onPostExecute on the main thread, and a null result, meaning the upload failed,
			// sends nothing.
			if (result != null) {
				sendImageOriginUploadSuccess(MessageServices.connection, remoteUri,
						remoteUri, uploadedPath, "MessageImageOriginUploadDone",
						result);
			}
			super.onPostExecute(result);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
	}

	/**
	 * Starts or continues the resend cycle. With no network or an empty queue, it marks the cycle
	 * stopped and returns; otherwise it posts resendTask to run 120000 ms, two minutes, later. The
	 * run resends every eligible row, clears the queue and calls this method again while rows and
	 * a network remain, which repeats the two-minute cycle.
	 */
	public static void startAutoResend() {
		if (!BelrotecUtils.isNetworkAvailable() || !App.getChatDatabaseManager().hasChatQueues()) {
			autoResendRunning = false;
			Logger.d("AUTORESEND", "STOP AUTO RESEND MESSAGE");
			return;
		}
		// The handler is created on demand because postDelayed at the end needs it.
		if (MessageServices.getInstance().handler == null) {
			MessageServices.getInstance().initHandler();
		}
		autoResendRunning = true;
		// The Runnable is built only once and reused on later calls.
		if (resendTask == null) {
			resendTask = new Runnable() {
				@Override
				public void run() {
					Logger.d("AUTORESEND", "START AUTO RESEND MESSAGE");
					final List<ChatQueue> list = App.getChatDatabaseManager()
							.getAllChatQueues();

					for (int index = 0; index < list.size(); index++) {
						final int i = index;
						String jsonContent = list.get(index).getMessage();

						// Rows are skipped when the payload is empty, the count is 0 or there is
						// no remote contact.
						if (!Utils.isNotEmpty(jsonContent)) {
							continue;
						}

						if (list.get(i).getCount() == 0) {
							continue;
						}

						if (!Utils.isNotEmpty(list.get(i).getRemoteContact())) {
							continue;
						}

						// The message key is the msgId inside the stored payload, not a separate
						// column, and is an empty string when the payload has none.
						String messageKey = getMessageId(jsonContent);
						if (BelrotecUtils.isNetworkAvailable()) {
							// The url column holds an MD5 marker for receipt rows. A match with
							// the MD5 of readbody or rebody resends that receipt with empty
							// content and sets the row's status to 0 instead of resending a
							// payload. Receipt rows are handled this way only while the network is
							// up; otherwise they fall through to the type check.
							if (Utils.md5("readbody").equals(list.get(i).getUrl())) {
								Logger.d("AUTORESEND", "Resend ReadBody SUCCESS");
								sendChatMessage(
										MessageServices.connection,
										list.get(i).getRemoteContact(),
										Message.BodyType.readbody, list.get(i)
												.getChatId().toString(),
										messageKey, "");
								App.getChatDatabaseManager()
										.updateChatQueueStatus(messageKey, 0);
								continue;
							} else if (Utils.md5("rebody").equals(list.get(i).getUrl())) {
								Logger.d("AUTORESEND", "Resend ReBody SUCCESS");
								sendChatMessage(
										MessageServices.connection, list
												.get(i).getRemoteContact(),
										Message.BodyType.rebody, list.get(i)
												.getChatId().toString(),
										messageKey, "");
								App.getChatDatabaseManager()
										.updateChatQueueStatus(messageKey, 0);
								continue;
							}
						}
						// Only text, sticker, image and audio rows are resent; other types are not
						// sent in this pass. For image and audio, the url column is passed as the
						// local file path.
						MESSAGE_TYPE type = getMessageType(jsonContent);
						if (type == MESSAGE_TYPE.TEXT
								|| type == MESSAGE_TYPE.STICKER) {
							// Each callback reads its row through the captured list and index, so
							// onResendResult gets that row's contact, chat id and group flag.
							resendTextOrSticker(messageKey, true,
									new ICallback() {

										@Override
										public Object doIt(Object... params) {
											Logger.d("AUTORESEND",
													"ResendTextOrStickerMessage SUCCESS");
											onResendResult((boolean) params[0],
													list.get(i)
															.getRemoteContact(),
													list.get(i).getChatId(),
													list.get(i).getIsGroup());
											return null;
										}
									});
						} else if (type == MESSAGE_TYPE.IMAGE) {
							uploadAndResendImage(messageKey, list.get(i)
									.getUrl(), true, new ICallback() {

								@Override
								public Object doIt(Object... params) {
									Logger.d("AUTORESEND",
											"UploadAndResendImageMessage SUCCESS");
									onResendResult((boolean) params[0], list
											.get(i).getRemoteContact(), list
											.get(i).getChatId(), list.get(i)
											.getIsGroup());
									return null;
								}
							});
						} else if (type == MESSAGE_TYPE.AUDIO) {
							uploadAndResendAudio(messageKey, list.get(i)
									.getUrl(), true, new ICallback() {

								@Override
								public Object doIt(Object... params) {
									Logger.d("AUTORESEND",
											"UploadAndResendAudioMessage SUCCESS");
									onResendResult((boolean) params[0], list
											.get(i).getRemoteContact(), list
											.get(i).getChatId(), list.get(i)
											.getIsGroup());
									return null;
								}
							});
						}
					}
					// The image and audio paths finish on background tasks, so their callbacks may
					// still run after this point.
					App.getChatDatabaseManager().clearChatQueue();
					if (App.getChatDatabaseManager().hasChatQueues()
							&& BelrotecUtils.isNetworkAvailable()) {
						// Any pending post of resendTask is removed before startAutoResend posts
						// it again, so only one run stays scheduled.
						MessageServices.getInstance().handler.removeCallbacks(resendTask);
						startAutoResend();
					} else {
						autoResendRunning = false;
						Logger.d("AUTORESEND", "STOP AUTO RESEND MESSAGE");
					}
				}
			};
		}
		MessageServices.getInstance().handler.postDelayed(resendTask,
				120000L);
	}

	/**
	 * Applies a resend outcome to the visible bubble and to the one-to-one or group chat table
	 * chosen by isGroup. A failure marks the message NotSent and, when a network is available,
	 * asks MessageServices to reconnect. A success marks it Sent and refreshes the chat list if
	 * the activity exists.
	 */
	public static void onResendResult(boolean result, String remoteContact,
			int chatId, boolean isGroup) {
		if (!result) {
			updateBubbleState(chatId, LinphoneChatMessage.State.NotSent);
			if (!isGroup) {
				App.getChatDatabaseManager()
						.updateChatState(remoteContact, chatId,
								LinphoneChatMessage.State.NotSent.toInt());
			} else {
				App.getChatDatabaseManager().updateGroupChatState(remoteContact, chatId,
						LinphoneChatMessage.State.NotSent.toInt());
			}
			if (BelrotecUtils.isNetworkAvailable()) {
				MessageServices.getInstance().reconnect();
			}
		} else {
			updateBubbleState(chatId, LinphoneChatMessage.State.Sent);
			if (LinphoneActivity.getInstance() != null) {
				LinphoneActivity.getInstance().refreshChatList();
			}
			// On success, the table to update also follows isGroup.
			if (!isGroup) {
				App.getChatDatabaseManager()
						.updateChatState(remoteContact, chatId,
								LinphoneChatMessage.State.Sent.toInt());
			} else {
				App.getChatDatabaseManager().updateGroupChatState(remoteContact, chatId,
						LinphoneChatMessage.State.Sent.toInt());
			}
		}
	}

	/**
	 * Updates the first bubble in the open chat fragment whose position equals chatMessageId, so
	 * bubble position is compared with the chat id passed by onResendResult. Nothing happens when
	 * the activity or fragment is absent or no bubble matches.
	 */
	public static void updateBubbleState(int chatMessageId, LinphoneChatMessage.State state) {
		ChatFragment chatFragment = null;
		if (LinphoneActivity.getInstance() != null
				&& (chatFragment = LinphoneActivity.getInstance()
						.getChatFragment()) != null) {
			List<BubbleChat> currentBubbles = chatFragment.getBubbles();
			if (currentBubbles != null && currentBubbles.size() > 0) {
				for (int index = 0; index < currentBubbles.size(); index++) {
					if (currentBubbles.get(index).getPosition() == chatMessageId) {
						currentBubbles.get(index).setState(state);
						break;
					}
				}
			}
		}
	}
}
