package whiteboard.message.process;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import whiteboard.message.WMessage;
import whiteboard.message.request.RequestSendResolution;

public class ProcessSendResolution {
	/**
	 * To create Json String which represent a request for sending resolution of the client's display
	 * @param userID
	 * @param resolution	
	 * @param height
	 * @return The Json String which generated
	 */
	public String buildSendResolution(String userID,String resolution, String height) {
		Gson gson = new Gson();
		Type  sendResolutionType=new TypeToken<whiteboard.message.WMessage<RequestSendResolution>>(){}.getType();
		WMessage<RequestSendResolution> message =new WMessage<RequestSendResolution>();
		RequestSendResolution content = new RequestSendResolution();
		content.setUserID(userID);
		// The resolution argument is stored as the width. Width and height are both sent as
		// strings.
		content.setWidth(resolution);
		content.setHeight(height);
		// The code stays a string so its leading zeros are sent.
		message.setMessageCode("000123");
		message.setMessageData(content);
		
		String contentString = gson.toJson(message, sendResolutionType);
		return contentString;
	}
}
