package whiteboard.message.process;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import whiteboard.message.WMessage;
import whiteboard.message.request.RequestUndoMessage;

public class ProcessUndoMessage {
	/**
	 * To create Json String which represent the request for undo operation
	 * @param objectID
	 * @return The Json string which generated
	 */
	public String buildUndoMessage(String objectID) {
		Gson gson = new Gson();
		Type undoMessageType=new TypeToken<whiteboard.message.WMessage<RequestUndoMessage>>(){}.getType();
		WMessage<RequestUndoMessage> message =new WMessage<RequestUndoMessage>();
		RequestUndoMessage content = new RequestUndoMessage();
		// Only the object ID is set. Gson leaves it out of the JSON when it is null.
		content.setObjectID(objectID);
		// The code stays a string so its leading zeros are sent.
		message.setMessageCode("002010");
		message.setMessageData(content);
		
		String contentString = gson.toJson(message, undoMessageType);
		return contentString;
	}
}
