/*
 * Turns one finished whiteboard drawing into a JSON request string that always carries message
 * code "002001". The caller passes the style object as the generic data argument, and the
 * objectType string decides which concrete style class it is cast to and which Gson type token
 * describes the payload. Every branch fills the same request fields: meeting, user, object ID,
 * type, time and layer. Only the style type differs between branches. The result is null when
 * objectType is none of "1", "2", "10", "11", "12", "13" or "14".
 */
package whiteboard.message.process;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import whiteboard.message.WMessage;
import whiteboard.message.model.ActionStyle;
import whiteboard.message.model.CreateObjectStyle;
import whiteboard.message.model.FreeStyle;
import whiteboard.message.model.PictureStyle;
import whiteboard.message.model.ShapeStyle;
import whiteboard.message.model.StickerStyle;
import whiteboard.message.model.TextStyle;
import whiteboard.message.request.RequestSendDrawing;

/**
 * T is erased at runtime, so the class itself never checks data; the cast inside the chosen branch
 * does, at call time.
 */
public class ProcessSendDrawing<T> {
	/**
	 * To create Json String which represent the drawing which finished in client-side's whiteboard
	 * @param meetingID
	 * @param userID
	 * @param objectID
	 * @param objectType
	 * @param drawAtTime
	 * @param drawLayer
	 * @param data
	 * @return The Json string which generated
	 */
	public String buildSendDrawing(String meetingID,String userID,String objectID,String objectType,
											String drawAtTime,String drawLayer,T data) {
		// A fresh Gson per call means the builder keeps no fields and shares no state between
		// calls.
		Gson gson = new Gson();
		// Stays null unless a branch below matches, e.g. objectType "3" or "010" leaves it null.
		String messageString = null;
		
		// compareTo(...) == 0 is exact string equality, so "1" matches only "1"; a null objectType
		// throws NullPointerException here before any branch runs.
		if (objectType.compareTo("1") == 0) {
			// The anonymous TypeToken subclass keeps the full nested generic type, so Gson
			// serializes the data field as a FreeStyle.
			Type sendDrawingType = 
					new TypeToken<
						whiteboard.message.WMessage<RequestSendDrawing<FreeStyle>>>(){}.getType();
			WMessage<RequestSendDrawing<FreeStyle>> message 
						= new WMessage<RequestSendDrawing<FreeStyle>>();
			RequestSendDrawing<FreeStyle> content = new RequestSendDrawing<FreeStyle>();
			
			content.setMeetingID(meetingID);
			content.setObjectID(objectID);
			content.setObjectType(objectType);
			content.setDrawAtTime(drawAtTime);
			content.setDrawLayer(drawLayer);
			// Throws ClassCastException if data is not a FreeStyle; each later branch casts the
			// same way to its own style class.
			content.setData((FreeStyle)data);
			content.setUserID(userID);
			// The message code is the same in every branch; the objectType field inside the
			// payload is what tells drawing kinds apart.
			message.setMessageCode("002001");
			message.setMessageData(content);
			
			messageString = gson.toJson(message, sendDrawingType);
		} 
		else if (objectType.compareTo("2") == 0) {
			Type sendDrawingType = 
					new TypeToken<
						whiteboard.message.WMessage<RequestSendDrawing<PictureStyle>>>(){}.getType();
			WMessage<RequestSendDrawing<PictureStyle>> message 
							= new WMessage<RequestSendDrawing<PictureStyle>>();
			RequestSendDrawing<PictureStyle> content = new RequestSendDrawing<PictureStyle>();
			
			content.setMeetingID(meetingID);
			content.setObjectID(objectID);
			content.setObjectType(objectType);
			content.setDrawAtTime(drawAtTime);
			content.setDrawLayer(drawLayer);
			content.setData((PictureStyle)data);
			content.setUserID(userID);
			message.setMessageCode("002001");
			message.setMessageData(content);
			
			messageString = gson.toJson(message, sendDrawingType);
		}
		else if (objectType.compareTo("10") == 0) {
			Type sendDrawingType = 
					new TypeToken<
						whiteboard.message.WMessage<RequestSendDrawing<CreateObjectStyle>>>(){}.getType();
			WMessage<RequestSendDrawing<CreateObjectStyle>> message 
							= new WMessage<RequestSendDrawing<CreateObjectStyle>>();
			RequestSendDrawing<CreateObjectStyle> content = new RequestSendDrawing<CreateObjectStyle>();
			
			content.setMeetingID(meetingID);
			content.setObjectID(objectID);
			content.setObjectType(objectType);
			content.setDrawAtTime(drawAtTime);
			content.setDrawLayer(drawLayer);
			content.setData((CreateObjectStyle)data);
			content.setUserID(userID);
			message.setMessageCode("002001");
			message.setMessageData(content);
			
			messageString = gson.toJson(message, sendDrawingType);
		} 
		else if (objectType.compareTo("11") == 0) {
			Type sendDrawingType = 
					new TypeToken<
						whiteboard.message.WMessage<RequestSendDrawing<ActionStyle>>>(){}.getType();
			WMessage<RequestSendDrawing<ActionStyle>> message 
							= new WMessage<RequestSendDrawing<ActionStyle>>();
			RequestSendDrawing<ActionStyle> content = new RequestSendDrawing<ActionStyle>();
			
			content.setMeetingID(meetingID);
			content.setObjectID(objectID);
			content.setObjectType(objectType);
			content.setDrawAtTime(drawAtTime);
			content.setDrawLayer(drawLayer);
			content.setData((ActionStyle)data);
			content.setUserID(userID);
			message.setMessageCode("002001");
			message.setMessageData(content);
			
			messageString = gson.toJson(message, sendDrawingType);
		}
		else if (objectType.compareTo("12") == 0) {
			Type sendDrawingType = 
					new TypeToken<
						whiteboard.message.WMessage<RequestSendDrawing<ShapeStyle>>>(){}.getType();
			WMessage<RequestSendDrawing<ShapeStyle>> message 
							= new WMessage<RequestSendDrawing<ShapeStyle>>();
			RequestSendDrawing<ShapeStyle> content = new RequestSendDrawing<ShapeStyle>();
			
			content.setMeetingID(meetingID);
			content.setObjectID(objectID);
			content.setObjectType(objectType);
			content.setDrawAtTime(drawAtTime);
			content.setDrawLayer(drawLayer);
			content.setData((ShapeStyle)data);
			content.setUserID(userID);
			message.setMessageCode("002001");
			message.setMessageData(content);
			
			messageString = gson.toJson(message, sendDrawingType);
		}
		else if (objectType.compareTo("13") == 0) {
			Type sendDrawingType = 
					new TypeToken<
						whiteboard.message.WMessage<RequestSendDrawing<TextStyle>>>(){}.getType();
			WMessage<RequestSendDrawing<TextStyle>> message 
							= new WMessage<RequestSendDrawing<TextStyle>>();
			RequestSendDrawing<TextStyle> content = new RequestSendDrawing<TextStyle>();
			
			content.setMeetingID(meetingID);
			content.setObjectID(objectID);
			content.setObjectType(objectType);
			content.setDrawAtTime(drawAtTime);
			content.setDrawLayer(drawLayer);
			content.setData((TextStyle)data);
			content.setUserID(userID);
			message.setMessageCode("002001");
			message.setMessageData(content);
			
			messageString = gson.toJson(message, sendDrawingType);
		} 
		else if (objectType.compareTo("14") == 0) {
			Type sendDrawingType = 
					new TypeToken<
						whiteboard.message.WMessage<RequestSendDrawing<StickerStyle>>>(){}.getType();
			WMessage<RequestSendDrawing<StickerStyle>> message 
							= new WMessage<RequestSendDrawing<StickerStyle>>();
			RequestSendDrawing<StickerStyle> content = new RequestSendDrawing<StickerStyle>();
			
			content.setMeetingID(meetingID);
			content.setObjectID(objectID);
			content.setObjectType(objectType);
			content.setDrawAtTime(drawAtTime);
			content.setDrawLayer(drawLayer);
			content.setData((StickerStyle)data);
			content.setUserID(userID);
			message.setMessageCode("002001");
			message.setMessageData(content);
			
			// The last branch; a type that reaches past it falls through with messageString still
			// null.
			messageString = gson.toJson(message, sendDrawingType);
		} 
		// Callers must check for null here, since an unmatched objectType does not throw.
		return messageString;
		
	}
}
