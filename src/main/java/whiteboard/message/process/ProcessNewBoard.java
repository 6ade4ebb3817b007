package whiteboard.message.process;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import whiteboard.message.WMessage;
import whiteboard.message.request.RequestNewBoard;

public class ProcessNewBoard {
	/**
	 * Build the Json string which represent the request for creating new page of whiteboard
	 * @param meetingID
	 * @param meetingPassword
	 * @return The Json string which generated
	 */
	public String buildNewBoard(String meetingID, String meetingPassword) {
		Gson gson = new Gson();
		// The anonymous TypeToken passes RequestNewBoard to Gson as the type of messageData.
		Type openWhiteboardType=new TypeToken<whiteboard.message.WMessage<RequestNewBoard>>(){}.getType();
		WMessage<RequestNewBoard> message =new WMessage<RequestNewBoard>();
		RequestNewBoard content = new RequestNewBoard();
		// A null meeting ID or password drops the field from the output, since Gson skips nulls by
		// default.
		content.setMeetingID(meetingID);
		content.setMeetingPassword(meetingPassword);
		message.setMessageCode("002011");
		message.setMessageData(content);
		
		String contentString = gson.toJson(message, openWhiteboardType);
		return contentString;
	}

}
