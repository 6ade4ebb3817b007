package whiteboard.message.process;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import whiteboard.message.WMessage;
import whiteboard.message.request.RequestOpenWhiteboard;

public class ProcessOpenWhiteboard {
	/**
	 * Build the Json string which represent the request for update the user's
	 *  whiteboard to Host's whiteboard
	 * @param userIDList The ID list of the users which are interested to open the whiteboard
	 * @return The Json string which generated
	 */
	public String buildOpenWhiteboard(ArrayList<Long> userIDList) {
		Gson gson = new Gson();
		// The anonymous TypeToken keeps the generic argument for Gson.
		Type openWhiteboardType=new TypeToken<whiteboard.message.WMessage<RequestOpenWhiteboard>>(){}.getType();
		WMessage<RequestOpenWhiteboard> message =new WMessage<RequestOpenWhiteboard>();
		RequestOpenWhiteboard content = new RequestOpenWhiteboard();
		// A null user ID list is left out of the JSON, since Gson skips nulls by default. An empty
		// list is sent as [].
		content.setUserIDList(userIDList);
		message.setMessageCode("000101");
		message.setMessageData(content);
		
		String contentString = gson.toJson(message, openWhiteboardType);
		return contentString;
	}

}
