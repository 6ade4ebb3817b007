package whiteboard.message.process;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import whiteboard.message.WMessage;
import whiteboard.message.request.RequestOpenOrCloseVideo;

public class ProcessOpenOrCloseVideo {
	/**
	 * To create Json String which represent an request for open or close the video
	 * @param meetingID
	 * @param command
	 * @param userID
	 * @return The Json string which generated
	 */
	public String buildOpenOrCloseVideo(String meetingID,String command,String userID) {
		Gson gson = new Gson();
		Type sendDrawingType=new TypeToken<whiteboard.message.WMessage<RequestOpenOrCloseVideo>>(){}.getType();
		WMessage<RequestOpenOrCloseVideo> message =new WMessage<RequestOpenOrCloseVideo>();
		
		RequestOpenOrCloseVideo content = new RequestOpenOrCloseVideo();

		content.setMeetingID(meetingID);
		// The command and user ID go out as the given strings, and no value is checked here. A
		// null one is left out by Gson.
		content.setCommand(command);
		content.setUserID(userID);
		// The code stays a string so its leading zeros are sent.
		message.setMessageCode("000124");
		message.setMessageData(content);
		
		String contentString = gson.toJson(message, sendDrawingType);
		
		return contentString;
	}
}
