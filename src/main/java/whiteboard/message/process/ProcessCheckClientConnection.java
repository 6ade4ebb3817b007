package whiteboard.message.process;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import whiteboard.message.WMessage;
import whiteboard.message.request.RequestCheckClient;

public class ProcessCheckClientConnection {
	/**
	 * To create Json String which present a request for checking client connection
	 * @return The Json String which generated
	 */
	public String buildCheckClientConnection() {
		Gson gson = new Gson();
		// The anonymous TypeToken keeps the generic argument that erasure would drop.
		Type CheckClientConnectionType=new TypeToken<whiteboard.message.WMessage<RequestCheckClient>>(){}.getType();
		WMessage<RequestCheckClient> message =new WMessage<RequestCheckClient>();
		// No request field is set here; the body goes out with its constructor defaults.
		RequestCheckClient content = new RequestCheckClient();
		message.setMessageCode("003002");
		message.setMessageData(content);
		
		String contentString = gson.toJson(message, CheckClientConnectionType);
		return contentString;
	}
}
