package whiteboard.message.process;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import whiteboard.message.WMessage;
import whiteboard.message.request.RequestEndMeeting;

public class ProcessEndMeeting {
	/**
	 * To create Json String which represent an request for ending a meeting
	 * @param meetingID
	 * @param meetingPassword
	 * @return The Json string which generated
	 */
	public String buildEndMeeting(String meetingID, String meetingPassword) {
		Gson gson = new Gson();
		// The anonymous TypeToken keeps the generic argument for Gson.
		Type EndMeetingType=new TypeToken<whiteboard.message.WMessage<RequestEndMeeting>>(){}.getType();
		WMessage<RequestEndMeeting> message =new WMessage<RequestEndMeeting>();
		RequestEndMeeting content = new RequestEndMeeting();

		// A null ID or password is left out of the JSON rather than sent as null, since Gson skips
		// null fields by default.
		content.setMeetingID(meetingID);
		content.setMeetingPassword(meetingPassword);
		message.setMessageCode("002013");
		message.setMessageData(content);
		
		String contentString = gson.toJson(message, EndMeetingType);
		return contentString;
	}
}
