/*
 * Decodes one JSON message string into a short result list that tells the caller which model class
 * the payload belongs to. GetDataResponse first reads MessageCode and MessageData with org.json,
 * then picks a Gson target type from the code and parses the whole message again into a WMessage
 * wrapper of that type. For drawing messages there is a second step: the ObjectType inside the
 * data picks the style class that fills the generic RequestSendDrawing, and each result is wrapped
 * in a Drawing tagged with that ObjectType. The list holds the target class's className first and
 * the decoded payload second, and status replies add the code as a third entry.
 */
package whiteboard.message.get;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import whiteboard.message.WMessage;
import whiteboard.message.model.ActionStyle;
import whiteboard.message.model.CreateObjectStyle;
import whiteboard.message.model.FreeStyle;
import whiteboard.message.model.PictureStyle;
import whiteboard.message.model.ShapeStyle;
import whiteboard.message.model.StickerStyle;
import whiteboard.message.model.TextStyle;
import whiteboard.message.request.RequestNewBoard;
import whiteboard.message.request.RequestOpenOrCloseVideo;
import whiteboard.message.request.RequestOpenWhiteboard;
import whiteboard.message.request.RequestRedoMessage;
import whiteboard.message.request.RequestSendDrawing;
import whiteboard.message.request.RequestSendResolution;
import whiteboard.message.request.RequestUndoMessage;
import whiteboard.message.response.ResponseCheckMeetingStatus;
import whiteboard.message.response.ResponseCheckSumDrawing;
import whiteboard.message.response.ResponseCreateInvite;
import whiteboard.message.response.ResponseDrawing;
import whiteboard.message.response.ResponseDropSocket;
import whiteboard.message.response.ResponseOpenWhiteboard;
import whiteboard.message.response.ResponseStatus;

/**
 * Instance fields hold the state of the most recent call: GetDataResponse replaces iResult every
 * time and overwrites the code, data and type fields as it runs.
 */
public class GetResponse {
	private String iMessageCode;
	private String iMessageData;
	/**
	 * One static Gson serves every instance, and each branch supplies its own Type token, so the
	 * same object can decode any payload class.
	 */
	private static final Gson gson = new Gson();
	private List<Object> iResult;
	/**
	 * Scratch slot for the Gson target type. Each branch assigns it just before its own fromJson
	 * or toJson call.
	 */
	private Type type = null;

	/**
	 * Returns null for null or empty input, or when MessageCode is empty or MessageData is null or
	 * empty. Otherwise element 0 is a className marker and element 1 the typed payload, so code
	 * 000123 gives [RequestSendResolution.className, the decoded RequestSendResolution]. A code
	 * that no branch matches returns the empty list, not null, so callers must handle both.
	 */
	public List<Object> GetDataResponse(String message) {
		// The list is created before the input checks, so even a null return leaves a fresh empty
		// list in the field.
		iResult = new ArrayList<Object>();

		// compareTo(...) == 0 is used throughout as a plain string equality test.
		if (message == null || message.compareTo("") == 0) {
			return null;
		}

		// org.json is used here only to read the two routing keys; the typed decode below parses
		// the full message again with Gson.
		try {
			JSONObject jsonObj = new JSONObject(message);
			iMessageCode = jsonObj.getString("MessageCode");
			iMessageData = jsonObj.getString("MessageData");

			// A missing or empty code and a missing or empty data field both give null, the same
			// result as empty input. The null test on MessageData comes first, so equals is never
			// called on null.
			if (iMessageCode == null || iMessageCode.equals("")
					|| iMessageData == null) {
				return null;
			} else if (iMessageData.equals("")) {
				return null;
			}

		} catch (Exception e) {
		}

		// All eleven codes decode to the same ResponseStatus class, so the code is the only thing
		// that tells them apart in the returned list.
		if (iMessageCode.compareTo("000100") == 0
				|| iMessageCode.compareTo("100099") == 0
				|| iMessageCode.compareTo("102013") == 0
				|| iMessageCode.compareTo("101003") == 0
				|| iMessageCode.compareTo("100123") == 0
				|| iMessageCode.compareTo("100124") == 0
				|| iMessageCode.compareTo("102001") == 0
				|| iMessageCode.compareTo("102010") == 0
				|| iMessageCode.compareTo("102009") == 0
				|| iMessageCode.compareTo("102011") == 0
				|| iMessageCode.compareTo("103002") == 0) {
			// Status responses also carry the message code itself
			type = new TypeToken<WMessage<ResponseStatus>>() {
			}.getType();
			// The TypeToken keeps the generic argument, so MessageData is built as a
			// ResponseStatus instead of an untyped Gson value.
			WMessage<ResponseStatus> packetReturn = gson.fromJson(message, type);
			iResult.add(ResponseStatus.className);
			iResult.add(packetReturn.getMessageData());
			iResult.add(iMessageCode);

		} else if (iMessageCode.compareTo("000123") == 0) {
			// From here on, each branch maps one code to one class and returns a two-entry list.
			type = new TypeToken<WMessage<RequestSendResolution>>() {
			}.getType();
			WMessage<RequestSendResolution> packetReturn = gson.fromJson(message,
					type);
			iResult.add(RequestSendResolution.className);
			iResult.add(packetReturn.getMessageData());

		} else if (iMessageCode.compareTo("000124") == 0) {
			type = new TypeToken<WMessage<RequestOpenOrCloseVideo>>() {
			}.getType();
			WMessage<RequestOpenOrCloseVideo> packetReturn = gson.fromJson(message,
					type);
			iResult.add(RequestOpenOrCloseVideo.className);
			iResult.add(packetReturn.getMessageData());
		}

		else if (iMessageCode.compareTo("000101") == 0) {
			type = new TypeToken<WMessage<RequestOpenWhiteboard>>() {
			}.getType();
			WMessage<RequestOpenWhiteboard> packetReturn = gson.fromJson(message,
					type);
			iResult.add(RequestOpenWhiteboard.className);
			iResult.add(packetReturn.getMessageData());

		} else if (iMessageCode.compareTo("100101") == 0) {
			type = new TypeToken<WMessage<ResponseOpenWhiteboard>>() {
			}.getType();
			WMessage<ResponseOpenWhiteboard> packetReturn = gson.fromJson(message,
					type);
			iResult.add(ResponseOpenWhiteboard.className);
			iResult.add(packetReturn.getMessageData());

		} else if (iMessageCode.compareTo("102012") == 0) {
			type = new TypeToken<WMessage<ResponseCreateInvite>>() {
			}.getType();
			WMessage<ResponseCreateInvite> packetReturn = gson.fromJson(message,
					type);
			iResult.add(ResponseCreateInvite.className);
			iResult.add(packetReturn.getMessageData());

		} else if (iMessageCode.compareTo("000122") == 0) {
			type = new TypeToken<WMessage<ResponseDropSocket>>() {
			}.getType();
			WMessage<ResponseDropSocket> packetReturn = gson.fromJson(message,
					type);
			iResult.add(ResponseDropSocket.className);
			iResult.add(packetReturn.getMessageData());

		} else if (iMessageCode.compareTo("101005") == 0) {
			type = new TypeToken<WMessage<ResponseCheckMeetingStatus>>() {
			}.getType();
			WMessage<ResponseCheckMeetingStatus> packetReturn = gson.fromJson(
					message, type);
			iResult.add(ResponseCheckMeetingStatus.className);
			iResult.add(packetReturn.getMessageData());

		} else if (iMessageCode.compareTo("002011") == 0) {
			type = new TypeToken<WMessage<RequestNewBoard>>() {
			}.getType();
			WMessage<RequestNewBoard> packetReturn = gson.fromJson(message,
					type);
			iResult.add(RequestNewBoard.className);
			iResult.add(packetReturn.getMessageData());

		} else if (iMessageCode.compareTo("102003") == 0) {
			type = new TypeToken<WMessage<ResponseCheckSumDrawing>>() {
			}.getType();
			WMessage<ResponseCheckSumDrawing> packetReturn = gson.fromJson(
					message, type);
			iResult.add(ResponseCheckSumDrawing.className);
			iResult.add(packetReturn.getMessageData());

		} else if (iMessageCode.compareTo("002010") == 0) {
			type = new TypeToken<WMessage<RequestUndoMessage>>() {
			}.getType();
			WMessage<RequestUndoMessage> packetReturn = gson.fromJson(message,
					type);
			iResult.add(RequestUndoMessage.className);
			iResult.add(packetReturn.getMessageData());

		}

		else if (iMessageCode.compareTo("002009") == 0) {
			type = new TypeToken<WMessage<RequestRedoMessage>>() {
			}.getType();
			WMessage<RequestRedoMessage> packetReturn = gson.fromJson(message,
					type);
			iResult.add(RequestRedoMessage.className);
			iResult.add(packetReturn.getMessageData());

		} else if (iMessageCode.compareTo("002001") == 0
				|| iMessageCode.compareTo("102004") == 0) {
			// Codes 002001 and 102004 both carry a single drawing. If the peek below fails,
			// objectType stays empty. If ObjectType matches none of the seven values, data stays
			// null, and that null is still added as element 1.
			Drawing data = null;
			String objectType = "";

			try {
				// MessageData is parsed on its own here only to read ObjectType. The typed Gson
				// parse below still reads the whole message.
				JSONObject jsonObj = new JSONObject(iMessageData);
				objectType = jsonObj.getString("ObjectType");
			} catch (Exception e) {
			}

			// ObjectType selects the style type argument: 1 FreeStyle, 2 PictureStyle, 10
			// CreateObjectStyle, 11 ActionStyle, 12 ShapeStyle, 13 TextStyle, 14 StickerStyle. The
			// same string is stored in the Drawing next to the payload.
			if (objectType.compareTo("1") == 0) {
				type = new TypeToken<WMessage<RequestSendDrawing<FreeStyle>>>() {
				}.getType();
				WMessage<RequestSendDrawing<FreeStyle>> packetReturn = gson
						.fromJson(message, type);
				data = new Drawing("1", packetReturn.getMessageData());

			} else if (objectType.compareTo("2") == 0) {
				type = new TypeToken<WMessage<RequestSendDrawing<PictureStyle>>>() {
				}.getType();
				WMessage<RequestSendDrawing<PictureStyle>> packetReturn = gson
						.fromJson(message, type);
				data = new Drawing("2", packetReturn.getMessageData());

			} else if (objectType.compareTo("10") == 0) {
				type = new TypeToken<WMessage<RequestSendDrawing<CreateObjectStyle>>>() {
				}.getType();
				WMessage<RequestSendDrawing<CreateObjectStyle>> packetReturn = gson
						.fromJson(message, type);
				data = new Drawing("10", packetReturn.getMessageData());

			} else if (objectType.compareTo("11") == 0) {
				type = new TypeToken<WMessage<RequestSendDrawing<ActionStyle>>>() {
				}.getType();
				WMessage<RequestSendDrawing<ActionStyle>> packetReturn = gson
						.fromJson(message, type);
				data = new Drawing("11", packetReturn.getMessageData());

			} else if (objectType.compareTo("12") == 0) {
				type = new TypeToken<WMessage<RequestSendDrawing<ShapeStyle>>>() {
				}.getType();
				WMessage<RequestSendDrawing<ShapeStyle>> packetReturn = gson
						.fromJson(message, type);
				data = new Drawing("12", packetReturn.getMessageData());
			} else if (objectType.compareTo("13") == 0) {
				type = new TypeToken<WMessage<RequestSendDrawing<TextStyle>>>() {
				}.getType();
				WMessage<RequestSendDrawing<TextStyle>> packetReturn = gson
						.fromJson(message, type);
				data = new Drawing("13", packetReturn.getMessageData());

			} else if (objectType.compareTo("14") == 0) {
				type = new TypeToken<WMessage<RequestSendDrawing<StickerStyle>>>() {
				}.getType();
				WMessage<RequestSendDrawing<StickerStyle>> packetReturn = gson
						.fromJson(message, type);
				data = new Drawing("14", packetReturn.getMessageData());

			}
			// A single drawing is tagged with RequestSendDrawing.className, while the batch branch
			// below tags a list with ResponseDrawing.className.
			iResult.add(RequestSendDrawing.className);
			iResult.add(data);

		} else if (iMessageCode.compareTo("102002") == 0) {
			// For a batch of drawings, the list is first decoded with raw RequestSendDrawing,
			// which leaves each item's style untyped. Each item is then re-encoded and decoded
			// again with its concrete style.
			List<Drawing> drawing = new ArrayList<Drawing>();
			RequestSendDrawing requestSendDrawing = null;
			Drawing data = null;
			String objectType = null;

			type = new TypeToken<WMessage<List<RequestSendDrawing>>>() {
			}.getType();
			WMessage<List<RequestSendDrawing>> packetReturn = gson.fromJson(message,
					type);
			// Items are processed in the order they arrive, and the output list keeps that order.
			List<RequestSendDrawing> r = packetReturn.getMessageData();
			for (int i = 0; i < r.size(); i++) {
				requestSendDrawing = (RequestSendDrawing) r.get(i);
				// ObjectType is read from the raw item, because it does not depend on the style's
				// type argument.
				objectType = (String) requestSendDrawing.getObjectType();
				// Each item is serialized and parsed again so its object gets the typed style
				if (objectType.compareTo("1") == 0) {
					type = new TypeToken<WMessage<RequestSendDrawing<FreeStyle>>>() {
					}.getType();
					// Wrapping the raw item in a new WMessage and serializing it gives an envelope
					// shaped like the original message. Parsing that JSON with the typed token
					// then builds the style as a FreeStyle instance.
					WMessage<RequestSendDrawing<FreeStyle>> packetReturn1 = new WMessage<RequestSendDrawing<FreeStyle>>();
					packetReturn1.setMessageData(r.get(i));
					String json = gson.toJson(packetReturn1, type);
					// This token is the same as the one above, so the reassignment does not change
					// the decode target.
					type = new TypeToken<WMessage<RequestSendDrawing<FreeStyle>>>() {
					}.getType();
					WMessage<RequestSendDrawing<FreeStyle>> packetReturn2 = gson
							.fromJson(json, type);
					data = new Drawing("1", packetReturn2.getMessageData());

				} else if (objectType.compareTo("2") == 0) {
					type = new TypeToken<WMessage<RequestSendDrawing<PictureStyle>>>() {
					}.getType();
					// Same round trip as the FreeStyle case, with PictureStyle as the target.
					WMessage<RequestSendDrawing<PictureStyle>> packetReturn1 = new WMessage<RequestSendDrawing<PictureStyle>>();
					packetReturn1.setMessageData(r.get(i));
					String json = gson.toJson(packetReturn1, type);
					type = new TypeToken<WMessage<RequestSendDrawing<PictureStyle>>>() {
					}.getType();
					WMessage<RequestSendDrawing<PictureStyle>> packetReturn2 = gson
							.fromJson(json, type);
					data = new Drawing("2", packetReturn2.getMessageData());

				} else if (objectType.compareTo("10") == 0) {
					type = new TypeToken<WMessage<RequestSendDrawing<CreateObjectStyle>>>() {
					}.getType();
					// Same round trip, with CreateObjectStyle as the target.
					WMessage<RequestSendDrawing<CreateObjectStyle>> packetReturn1 = new WMessage<RequestSendDrawing<CreateObjectStyle>>();
					packetReturn1.setMessageData(r.get(i));
					String json = gson.toJson(packetReturn1, type);
					type = new TypeToken<WMessage<RequestSendDrawing<CreateObjectStyle>>>() {
					}.getType();
					WMessage<RequestSendDrawing<CreateObjectStyle>> packetReturn2 = gson
							.fromJson(json, type);
					data = new Drawing("10", packetReturn2.getMessageData());

				} else if (objectType.compareTo("11") == 0) {
					type = new TypeToken<WMessage<RequestSendDrawing<ActionStyle>>>() {
					}.getType();
					// Same round trip, with ActionStyle as the target.
					WMessage<RequestSendDrawing<ActionStyle>> packetReturn1 = new WMessage<RequestSendDrawing<ActionStyle>>();
					packetReturn1.setMessageData(r.get(i));
					String json = gson.toJson(packetReturn1, type);
					type = new TypeToken<WMessage<RequestSendDrawing<ActionStyle>>>() {
					}.getType();
					WMessage<RequestSendDrawing<ActionStyle>> packetReturn2 = gson
							.fromJson(json, type);
					data = new Drawing("11", packetReturn2.getMessageData());

				} else if (objectType.compareTo("12") == 0) {
					type = new TypeToken<WMessage<RequestSendDrawing<ShapeStyle>>>() {
					}.getType();
					// Same round trip, with ShapeStyle as the target.
					WMessage<RequestSendDrawing<ShapeStyle>> packetReturn1 = new WMessage<RequestSendDrawing<ShapeStyle>>();
					packetReturn1.setMessageData(r.get(i));
					String json = gson.toJson(packetReturn1, type);
					type = new TypeToken<WMessage<RequestSendDrawing<ShapeStyle>>>() {
					}.getType();
					WMessage<RequestSendDrawing<ShapeStyle>> packetReturn2 = gson
							.fromJson(json, type);
					data = new Drawing("12", packetReturn2.getMessageData());
				} else if (objectType.compareTo("13") == 0) {
					type = new TypeToken<WMessage<RequestSendDrawing<TextStyle>>>() {
					}.getType();
					WMessage<RequestSendDrawing<TextStyle>> packetReturn1 = new WMessage<RequestSendDrawing<TextStyle>>();
					// Same round trip, with TextStyle as the target.
					packetReturn1.setMessageData(r.get(i));
					String json = gson.toJson(packetReturn1, type);
					type = new TypeToken<WMessage<RequestSendDrawing<TextStyle>>>() {
					}.getType();
					WMessage<RequestSendDrawing<TextStyle>> packetReturn2 = gson
							.fromJson(json, type);
					data = new Drawing("13", packetReturn2.getMessageData());

				} else if (objectType.compareTo("14") == 0) {
					type = new TypeToken<WMessage<RequestSendDrawing<StickerStyle>>>() {
					}.getType();
					WMessage<RequestSendDrawing<StickerStyle>> packetReturn1 = new WMessage<RequestSendDrawing<StickerStyle>>();
					// Same round trip, with StickerStyle as the target.
					packetReturn1.setMessageData(r.get(i));
					String json = gson.toJson(packetReturn1, type);
					type = new TypeToken<WMessage<RequestSendDrawing<StickerStyle>>>() {
					}.getType();
					WMessage<RequestSendDrawing<StickerStyle>> packetReturn2 = gson
							.fromJson(json, type);
					data = new Drawing("14", packetReturn2.getMessageData());

				}
				// One entry is appended per item, so drawing always has as many entries as r.
				drawing.add(data);
			}
			// Element 1 here is a List of Drawing, not a single Drawing as in the branch above.
			iResult.add(ResponseDrawing.className);
			iResult.add(drawing);

		}

		// If no branch matched, this returns the empty list created at the top.
		return iResult;
	}
}
