package whiteboard.message.process;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import whiteboard.message.WMessage;
import whiteboard.message.request.RequestJoinMeeting;

public class ProcessJoinMeeting {
	/**
	 * To create Json String which represent the request for joining a meeting
	 * @param meetingID	
	 * @param meetingPassword
	 * @return The Json string which generated
	 */
	public String buildJoinMeeting(String meetingID, String meetingPassword) {
		// A new Gson per call keeps no state between requests.
		Gson gson = new Gson();
		Type joinMeetingType=new TypeToken<whiteboard.message.WMessage<RequestJoinMeeting>>(){}.getType();
		WMessage<RequestJoinMeeting> message =new WMessage<RequestJoinMeeting>();
		RequestJoinMeeting content = new RequestJoinMeeting();

		// A null meeting ID or password drops that field from the JSON, because Gson does not
		// write nulls by default.
		content.setMeetingID(meetingID);
		content.setMeettingPassword(meetingPassword);
		message.setMessageCode("001003");
		message.setMessageData(content);
		
		String contentString = gson.toJson(message, joinMeetingType);

		return contentString;
	}
}
