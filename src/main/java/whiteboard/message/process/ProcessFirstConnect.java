package whiteboard.message.process;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import whiteboard.message.WMessage;
import whiteboard.message.request.RequestFirstConnect;

public class ProcessFirstConnect {
	/**
	 * To create Json String which presents the first connection to the server
	 * @param userID
	 * @param accessToken
	 * @param UUID
	 * @return The Json string which generated
	 */
	public String buildFirstConnect(long userID, String accessToken, String UUID) {
		Gson gson = new Gson();
		Type firstConnectType=new TypeToken<whiteboard.message.WMessage<RequestFirstConnect>>(){}.getType();
		WMessage<RequestFirstConnect> message =new WMessage<RequestFirstConnect>();
		RequestFirstConnect content = new RequestFirstConnect();
		// The user ID is a primitive long, so it is always written, even as 0. A null token or
		// UUID is left out by Gson.
		content.setUserID(userID);
		content.setAccessToken(accessToken);
		content.setUUID(UUID);
		
		// The code stays a string so its leading zeros are sent.
		message.setMessageCode("000099");
		message.setMessageData(content);
		
		String contentString = gson.toJson(message, firstConnectType);
		return contentString;
	}
}
