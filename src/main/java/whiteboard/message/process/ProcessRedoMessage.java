package whiteboard.message.process;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import whiteboard.message.WMessage;
import whiteboard.message.request.RequestRedoMessage;

public class ProcessRedoMessage {
	/**
	 * Build the Json String which represents a request for redo operation
	 * @param objectID
	 * @return The Json string which generated
	 */
	public String buildRedoMessage(String objectID) {
		Gson gson = new Gson();
		Type redoMessageType=new TypeToken<whiteboard.message.WMessage<RequestRedoMessage>>(){}.getType();
		WMessage<RequestRedoMessage> message =new WMessage<RequestRedoMessage>();
		RequestRedoMessage content = new RequestRedoMessage();

		// Only the object ID is set. Gson leaves it out of the JSON when it is null.
		content.setObjectID(objectID);
		// The code stays a string so its leading zeros are sent.
		message.setMessageCode("002009");
		message.setMessageData(content);
		
		String contentString = gson.toJson(message, redoMessageType);
		return contentString;
	}
}
