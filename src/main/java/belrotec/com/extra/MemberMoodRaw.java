/*
 * One chat member's mood reaction to a message: the member's SIP number, a mood code and a "0"/"1"
 * toggle string. Lists of these are stored per message as a JSON array. parse reads them with
 * org.json, toJson writes them with Gson, and CreateOrUpdateEmotionOfMessage merges one member's
 * entry into the list held by the chat database. The lookup helpers match entries by exact SIP
 * number.
 */
package belrotec.com.extra;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import belrotec.com.MessageMoodPopup;
import belrotec.com.app.App;

public class MemberMoodRaw {
	/**
	 * The tag values equal the instance field names, so JSON that Gson writes from the fields
	 * reads back through the JSONObject constructor. Gson skips these static fields by default.
	 */
	private static String TAG_USER = "sipNumber";
	private static String TAG_MOOD_TYPE = "moodCode";
	private static String TAG_TOGGLE = "toggle";

	String sipNumber = "";
	String moodCode = "";
	String toggle = "";

	public MemberMoodRaw(String sip, String emotion, String toggle) {
		this.sipNumber = sip;
		this.moodCode = emotion;
		this.toggle = toggle;
	}

	/**
	 * A missing key stops parsing at that key, leaving it and any later fields at their
	 * empty-string defaults.
	 */
	public MemberMoodRaw(JSONObject object) {
		try {
			sipNumber = object.getString(TAG_USER);
			moodCode = object.getString(TAG_MOOD_TYPE);
			toggle = object.getString(TAG_TOGGLE);

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public MessageMoodPopup.MOODTYPE getMoodType() {
		return MessageMoodPopup.MOODTYPE.fromCode(moodCode);
	}

	/**
	 * Flips "0" to "1", and turns any other value, including an empty string, into "0". Returns
	 * the new value.
	 */
	public String toggle() {
		if (toggle.equals("0")) {
			toggle = "1";
		} else {
			toggle = "0";
		}
		return toggle;
	}

	public String getToggle() {
		return toggle;
	}

	/**
	 * True only when toggle is exactly "0".
	 */
	public boolean isValuable() {
		return toggle.equals("0");
	}

	public String getUser() {
		return sipNumber;
	}

	// Parse JSon to MemberMoodRaw
	public static List<MemberMoodRaw> parse(String json) {
		List<MemberMoodRaw> ems = new ArrayList<>();

		// On a JSON error the method returns the entries added before it, which is none if the
		// array itself cannot be read.
		if (json == null || json.equals("")) {
			return ems;
		}

		try {
			JSONArray array = new JSONArray(json);
			for (int i = 0; i < array.length(); i++) {
				JSONObject jsonObject = array.getJSONObject(i);
				ems.add(new MemberMoodRaw(jsonObject));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ems;
	}

	// Return the member's moodRaw from the list, or null if it does not exist
	public static MemberMoodRaw getMessgageMoodRaw(List<MemberMoodRaw> moodies, String user) {
		// Returns the first entry whose number matches, so later duplicates are never reached.
		for (MemberMoodRaw moody : moodies) {
			if (moody.sipNumber.equals(user)) {
				return moody;
			}
		}
		return null;
	}

	/**
	 * Uses the same matching rule as the lookup above and gives the position, or -1 when there is
	 * no match.
	 */
	public static int getIndexOfMessgageMoodRaw(List<MemberMoodRaw> moodies, String user) {
		for (int index = 0; index < moodies.size(); index++) {
			if (moodies.get(index).sipNumber.equals(user)) {
				return index;
			}
		}
		return -1;
	}

	// Return the member's moodRaw from the json array, or null if it does not exist
	public static MemberMoodRaw getMessgageMoodRaw(String jsonArray, String user) {
		List<MemberMoodRaw> moodRaws = parse(jsonArray);
		return getMessgageMoodRaw(moodRaws, user);
	}

	// Parse list of emotion to JsonString
	public static String toJson(List<MemberMoodRaw> lstMoodRaw) {
		Gson gson = new Gson();
		String json = gson.toJson(lstMoodRaw);
		return json;
	}

	/**
	 * With no stored emotions for the message, a one-element array is added. Otherwise the stored
	 * array is parsed, the member's entry is updated or appended, and the whole array is written
	 * back. For example, stored [{A, x, "0"}] plus new {B, y, "0"} becomes two entries.
	 */
	public static void CreateOrUpdateEmotionOfMessage(String chatId, String messageId, MemberMoodRaw moodRaw) {
		List<MemberMoodRaw> lstMoodRaw = new ArrayList<>();
		String strJsonArray = "";
		Gson gson = new Gson();
		if (!App.getChatDatabaseManager().hasEmotion(messageId)) {
			lstMoodRaw.add(moodRaw);
			strJsonArray = gson.toJson(lstMoodRaw);
			App.getChatDatabaseManager().addEmotion(chatId, messageId, strJsonArray);
		} else {
			lstMoodRaw = MemberMoodRaw.parse(App.getChatDatabaseManager().getEmotion(messageId));
			int index = getIndexOfMessgageMoodRaw(lstMoodRaw, moodRaw.sipNumber);
			if (index >= 0) {
				// The fields are copied into the existing entry, so its position in the list stays
				// the same.
				lstMoodRaw.get(index).moodCode = moodRaw.moodCode;
				lstMoodRaw.get(index).toggle = moodRaw.toggle;
			} else {
				lstMoodRaw.add(moodRaw);
			}
			strJsonArray = MemberMoodRaw.toJson(lstMoodRaw);
			App.getChatDatabaseManager().setEmotion(messageId, strJsonArray);
		}

	}
}
