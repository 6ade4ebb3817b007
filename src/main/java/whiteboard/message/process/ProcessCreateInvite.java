package whiteboard.message.process;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import whiteboard.message.WMessage;
import whiteboard.message.request.RequestCreateInvite;

public class ProcessCreateInvite {
	/**
	 * Build the Json String which represent a request from the Host to invite client to discuss
	 * @param clientIDList The ID list of client which will be invited
	 * @return The Json String which generated
	 */
	public String buildCreateInvite(ArrayList<Long> clientIDList) {
		Gson gson = new Gson();
		Type createInviteType=new TypeToken<whiteboard.message.WMessage<RequestCreateInvite>>(){}.getType();
		WMessage<RequestCreateInvite> message =new WMessage<RequestCreateInvite>();
		RequestCreateInvite content = new RequestCreateInvite();
		// A null list is left out of the JSON, since Gson skips null fields by default. An empty
		// list is sent as [].
		content.setUserIDList(clientIDList);
		// The code stays a string so its leading zeros are sent.
		message.setMessageCode("002012");
		message.setMessageData(content);
		
		String contentString = gson.toJson(message, createInviteType);
		return contentString;
	}

}
