/*
 * Keeps one TLS connection to a whiteboard server. It sends protocol strings built by the Process
 * classes and turns framed incoming commands into listener callbacks. The constructor connects,
 * completes the handshake and starts the receive thread. That thread cuts the stream into
 * <command>…</command> pieces and posts each to the Handler that initHandler creates. The
 * Handler-side handleMessage parses each piece and branches on message class, status code, object
 * type, draw layer or action name, reaching at most one notify method per piece. A first-connect
 * status of OK starts a heartbeat that shares the static heartbeatCount with the status branches
 * that reset it, and close tears down socket, threads, timer and executor.
 */
package com.talroren.socket_api;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.talroren.Interfaces.OnRequestNewBoardListener;
import com.talroren.Interfaces.OnResponseDrawingListener;
import com.talroren.Interfaces.OnResponseOpenOrCloseVideoListener;
import com.talroren.Interfaces.OnResponseOpenOrCloseVideoRequestListener;
import com.talroren.Interfaces.OnResponseRedoListener;
import com.talroren.Interfaces.OnResponseRequestNewBoardStatus;
import com.talroren.Interfaces.OnResponseSendFreeStyleDrawingListener;
import com.talroren.Interfaces.OnResponseSendPictureStyleDrawingListener;
import com.talroren.Interfaces.OnResponseSendShapeStyleDrawingListener;
import com.talroren.Interfaces.OnResponseSendStickerStyleDrawingListener;
import com.talroren.Interfaces.OnResponseSendTextStyleDrawingListener;
import com.talroren.Interfaces.OnResponseUndoListener;
import com.talroren.Interfaces.browser_action.OnResponseBrowserCloseDataListener;
import com.talroren.Interfaces.browser_action.OnResponseBrowserFullScreenListener;
import com.talroren.Interfaces.browser_action.OnResponseBrowserMinimizeListener;
import com.talroren.Interfaces.browser_action.OnResponseBrowserNewAddressDataListener;
import com.talroren.Interfaces.browser_action.OnResponseBrowserNewFrameDataListener;
import com.talroren.Interfaces.browser_action.OnResponseBrowserRequestDrawingListener;
import com.talroren.Interfaces.browser_action.OnResponseBrowserScrollDataListener;
import com.talroren.Interfaces.browser_action.OnResponseBrowserUnMinimizeListener;
import com.talroren.Interfaces.browser_action.OnResponseCreateBrowserDataListener;
import com.talroren.Interfaces.document_action.OnResponseCreateDocumentDataListener;
import com.talroren.Interfaces.document_action.OnResponseDocumentCloseDataListener;
import com.talroren.Interfaces.document_action.OnResponseDocumentFullScreenListener;
import com.talroren.Interfaces.document_action.OnResponseDocumentMinimizeListener;
import com.talroren.Interfaces.document_action.OnResponseDocumentNewAddressDataListener;
import com.talroren.Interfaces.document_action.OnResponseDocumentNewFrameDataListener;
import com.talroren.Interfaces.document_action.OnResponseDocumentRequestDrawingListener;
import com.talroren.Interfaces.document_action.OnResponseDocumentScrollDataListener;
import com.talroren.Interfaces.document_action.OnResponseDocumentUnMinimizeListener;
import com.talroren.Interfaces.map_action.OnResponseCreateMapDataListener;
import com.talroren.Interfaces.map_action.OnResponseMapCloseDataListener;
import com.talroren.Interfaces.map_action.OnResponseMapFullScreenListener;
import com.talroren.Interfaces.map_action.OnResponseMapLocationRequestDataListener;
import com.talroren.Interfaces.map_action.OnResponseMapMinimizeListener;
import com.talroren.Interfaces.map_action.OnResponseMapNewFrameDataListener;
import com.talroren.Interfaces.map_action.OnResponseMapRequestDrawingListener;
import com.talroren.Interfaces.map_action.OnResponseMapSendLocationDataListener;
import com.talroren.Interfaces.map_action.OnResponseMapSpanScrollDataListener;
import com.talroren.Interfaces.map_action.OnResponseMapUnMinimizeListener;
import com.talroren.Interfaces.notepad_handshake.OnDropSocketResponseListener;
import com.talroren.Interfaces.notepad_handshake.OnFirstConnectResponseListener;
import com.talroren.Interfaces.notepad_handshake.OnResponseCheckClientConnectionListener;
import com.talroren.Interfaces.notepad_handshake.OnResponseCheckMeetingStatusListener;
import com.talroren.Interfaces.notepad_handshake.OnResponseCreateInviteListener;
import com.talroren.Interfaces.notepad_handshake.OnResponseEndMeetingListener;
import com.talroren.Interfaces.notepad_handshake.OnResponseJoinRoomListener;
import com.talroren.Interfaces.notepad_handshake.OnResponseOpenWhiteboardListener;
import com.talroren.Interfaces.notepad_handshake.OnResponseOpenWhiteboardRequestListener;
import com.talroren.Interfaces.notepad_handshake.OnResponseSendResolutionListener;
import com.talroren.Interfaces.notepad_handshake.OnResponseSendResolutionRequestListener;
import com.talroren.Interfaces.notepad_handshake.OnResponseStatusListener;
import com.talroren.utils.MeetingConstant;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import whiteboard.message.get.Drawing;
import whiteboard.message.get.GetResponse;
import whiteboard.message.model.ActionStyle;
import whiteboard.message.model.CreateObjectStyle;
import whiteboard.message.model.FreeStyle;
import whiteboard.message.model.PictureStyle;
import whiteboard.message.model.ShapeStyle;
import whiteboard.message.model.StickerStyle;
import whiteboard.message.model.TextStyle;
import whiteboard.message.process.ProcessCheckClientConnection;
import whiteboard.message.process.ProcessCreateInvite;
import whiteboard.message.process.ProcessEndMeeting;
import whiteboard.message.process.ProcessFirstConnect;
import whiteboard.message.process.ProcessJoinMeeting;
import whiteboard.message.process.ProcessNewBoard;
import whiteboard.message.process.ProcessOpenOrCloseVideo;
import whiteboard.message.process.ProcessOpenWhiteboard;
import whiteboard.message.process.ProcessRedoMessage;
import whiteboard.message.process.ProcessSendDrawing;
import whiteboard.message.process.ProcessSendResolution;
import whiteboard.message.process.ProcessUndoMessage;
import whiteboard.message.request.RequestNewBoard;
import whiteboard.message.request.RequestOpenOrCloseVideo;
import whiteboard.message.request.RequestOpenWhiteboard;
import whiteboard.message.request.RequestRedoMessage;
import whiteboard.message.request.RequestSendDrawing;
import whiteboard.message.request.RequestSendResolution;
import whiteboard.message.request.RequestUndoMessage;
import whiteboard.message.response.ResponseCheckMeetingStatus;
import whiteboard.message.response.ResponseCreateInvite;
import whiteboard.message.response.ResponseDrawing;
import whiteboard.message.response.ResponseDropSocket;
import whiteboard.message.response.ResponseOpenWhiteboard;
import whiteboard.message.response.ResponseStatus;

/**
 * TLS client for the whiteboard protocol. One receive thread frames incoming commands and posts
 * them to a Handler, which dispatches each by type to an optional listener. Sends run one at a
 * time, in call order, on a single executor thread. Heartbeat ticks and their drop notification
 * run on a separate Timer thread.
 */
@SuppressLint("HandlerLeak")
public class WhiteboardSocket {
    /**
     * Set to true only when a ResponseStatus with code 000100 arrives. No code in this class sets
     * it back to false, so it stays true after close.
     */
    public boolean joined = false;
    /**
     * Public, and set to null by close, which may run on the receive thread. Code that checks and
     * then uses it should copy it into a local first, as the send task does, so the check and the
     * use see the same object.
     */
    public SSLSocket socket;
    /**
     * Holds the Runnable built by the latest sendMessage call. The executor calls its run method
     * on the executor's own worker thread; this Thread object is never started itself. close
     * interrupts it and clears it.
     */
    private Thread sendThread;
    /**
     * Has one worker, so the bytes of two messages never interleave on the socket. close shuts it
     * down for good. Any later execute call throws RejectedExecutionException, which sendMessage
     * catches and logs.
     */
    private final ExecutorService sendExecutor = Executors.newSingleThreadExecutor();
    /**
     * Assigned in startReceiveThread, interrupted and cleared by close. It reads the socket for
     * the whole life of the connection.
     */
    private Thread receiveThread;
    /**
     * Every listener field from here on is optional. Each notify method checks its field for null
     * and skips the callback when it is unset, so an event with no listener is silently dropped.
     */
    private OnResponseStatusListener statusListener;
    private OnResponseCheckMeetingStatusListener checkMeetingStatusListener;
    private OnResponseCheckClientConnectionListener checkClientConnectionListener;
    private OnResponseEndMeetingListener endMeetingListener;
    private OnResponseJoinRoomListener joinRoomListener;
    private OnResponseOpenWhiteboardListener openWhiteboardListener;
    private OnResponseOpenWhiteboardRequestListener openWhiteboardRequestListener;
    private OnResponseCreateInviteListener createInviteListener;
    private OnFirstConnectResponseListener firstConnectListener;
    private OnDropSocketResponseListener dropSocketListener;
    private OnResponseSendResolutionListener sendResolutionListener;
    private OnResponseSendResolutionRequestListener sendResolutionRequestListener;
    private OnResponseOpenOrCloseVideoListener openOrCloseVideoListener;
    private OnResponseOpenOrCloseVideoRequestListener openOrCloseVideoRequestListener;
    private OnResponseDrawingListener drawingListener;
    private OnResponseUndoListener undoListener;
    private OnResponseRedoListener redoListener;
    private OnResponseSendFreeStyleDrawingListener sendFreeStyleDrawingListener;
    private OnResponseSendPictureStyleDrawingListener sendPictureStyleDrawingListener;
    private OnResponseSendTextStyleDrawingListener sendTextStyleDrawingListener;
    private OnResponseSendShapeStyleDrawingListener sendShapeStyleDrawingListener;
    private OnResponseSendStickerStyleDrawingListener sendStickerStyleDrawingListener;
    private OnRequestNewBoardListener requestNewBoardListener;
    private OnResponseRequestNewBoardStatus requestNewBoardStatusListener;

    /**
     * Listeners for the browser layer. They are reached for object type 10 with draw layer
     * browser, and for object type 11 actions whose names match the plain browser names checked
     * after the map and document tests.
     */
    private OnResponseCreateBrowserDataListener createBrowserDataListener;
    private OnResponseBrowserCloseDataListener browserCloseDataListener;
    private OnResponseBrowserNewAddressDataListener browserNewAddressDataListener;
    private OnResponseBrowserNewFrameDataListener browserNewFrameDataListener;
    private OnResponseBrowserRequestDrawingListener browserRequestDrawingListener;
    private OnResponseBrowserScrollDataListener browserScrollDataListener;
    private OnResponseBrowserFullScreenListener browserFullScreenListener;
    private OnResponseBrowserMinimizeListener browserMinimizeListener;
    private OnResponseBrowserUnMinimizeListener browserUnMinimizeListener;

    /**
     * Listeners for the document layer. They are reached for object type 10 with draw layer
     * document, and for object type 11 actions whose names contain document.
     */
    private OnResponseCreateDocumentDataListener createDocumentDataListener;
    private OnResponseDocumentCloseDataListener documentCloseDataListener;
    private OnResponseDocumentNewAddressDataListener documentNewAddressDataListener;
    private OnResponseDocumentNewFrameDataListener documentNewFrameDataListener;
    private OnResponseDocumentRequestDrawingListener documentRequestDrawingListener;
    private OnResponseDocumentScrollDataListener documentScrollDataListener;
    private OnResponseDocumentFullScreenListener documentFullScreenListener;
    private OnResponseDocumentMinimizeListener documentMinimizeListener;
    private OnResponseDocumentUnMinimizeListener documentUnMinimizeListener;

    /**
     * Listeners for the map layer. They are reached for object type 10 with draw layer map, and
     * for object type 11 actions whose names contain map, which are tested before any other action
     * name.
     */
    private OnResponseCreateMapDataListener createMapDataListener;
    private OnResponseMapCloseDataListener mapCloseListener;
    private OnResponseMapLocationRequestDataListener mapLocationRequestListener;
    private OnResponseMapSendLocationDataListener mapSendLocationListener;
    private OnResponseMapNewFrameDataListener mapNewFrameListener;
    private OnResponseMapRequestDrawingListener mapRequestDrawingListener;
    private OnResponseMapSpanScrollDataListener mapSpanScrollListener;
    private OnResponseMapFullScreenListener mapFullScreenListener;
    private OnResponseMapMinimizeListener mapMinimizeListener;
    private OnResponseMapUnMinimizeListener mapUnMinimizeListener;

    public Context context;
    /**
     * Created in onFirstConnectResponse each time the status is OK. It is cancelled by close, and
     * by notifyDropSocket when a drop listener is set.
     */
    private Timer heartbeatTimer;
    /**
     * Null until initHandler runs. The receive thread calls obtainMessage and sendMessage on it
     * with no null check, so initHandler has to run before the first complete command is framed.
     */
    Handler handler = null;
    /**
     * Static, so one count is shared by every instance. onFirstConnectResponse and each answer to
     * a check reset it to 0, and each heartbeat check raises it by one.
     */
    public static int heartbeatCount = 0;

    /**
     * Connects at construction time and blocks the calling thread for the TCP connect and the TLS
     * handshake. The five arguments go to shared static fields and to the socket factory.
     */
    public WhiteboardSocket(String meetingURL, long meetingStartTime, String meetingID, String host, int port) {
        try {
            // These static fields are written before the connection attempt, so they change even
            // when the connect or handshake then fails.
            MeetingConstant.meetingUrl = meetingURL;
            MeetingConstant.meetingStartTime = meetingStartTime;
            MeetingConstant.meetingCode = meetingID;

            SSLContext sslcontext;
            SSLSocketFactory factory;
            // The default SSLContext uses the platform's default key and trust managers.
            // Certificate checks therefore follow the device's default trust store.
            sslcontext = SSLContext.getDefault();
            factory = sslcontext.getSocketFactory();
            // createSocket(host, port) resolves the host and connects in one step. Unknown hosts
            // and refused connections throw here and land in the catch below.
            socket = (SSLSocket) factory.createSocket(host, port);
            // Forcing the handshake now makes certificate and protocol errors surface inside this
            // try. Without it they would appear later, at the first read on the receive thread or
            // the first write on the send executor.
            socket.startHandshake();

            // Started last, only after socket holds a connected, handshaken SSLSocket. The
            // thread's run method reads socket when it starts.
            startReceiveThread();

            Log.e("OPEN NOTEPAD", "NEW SOCKET OK");
        } catch (Exception e) {
            // The exception is logged, any created socket is closed, and the object is still
            // returned. socket is then null, in which case sends log instead of writing.
            Log.e("Exception", "" + e);
            close();
        }
    }

    //region LISTENERS:
    public void setCreateBrowserDataListener(OnResponseCreateBrowserDataListener listener) {
        // Each setter stores one listener and replaces any earlier one. Passing null turns that
        // event off, because every notify method checks for null before calling.
        this.createBrowserDataListener = listener;
    }

    public void setBrowserCloseDataListener(OnResponseBrowserCloseDataListener listener) {
        this.browserCloseDataListener = listener;
    }

    public void setBrowserNewAddressDataListener(OnResponseBrowserNewAddressDataListener listener) {
        this.browserNewAddressDataListener = listener;
    }

    public void setBrowserNewFrameDataListener(OnResponseBrowserNewFrameDataListener listener) {
        this.browserNewFrameDataListener = listener;
    }

    public void setBrowserRequestDrawingListener(OnResponseBrowserRequestDrawingListener listener) {
        this.browserRequestDrawingListener = listener;
    }

    public void setBrowserScrollDataListener(OnResponseBrowserScrollDataListener listener) {
        this.browserScrollDataListener = listener;
    }

    public void setBrowserFullScreenListener(OnResponseBrowserFullScreenListener listener) {
        this.browserFullScreenListener = listener;
    }

    public void setBrowserMinimizeListener(OnResponseBrowserMinimizeListener listener) {
        this.browserMinimizeListener = listener;
    }

    public void setBrowserUnMinimizeListener(OnResponseBrowserUnMinimizeListener listener) {
        this.browserUnMinimizeListener = listener;
    }

    public void setCreateDocumentDataListener(OnResponseCreateDocumentDataListener listener) {
        this.createDocumentDataListener = listener;
    }

    public void setDocumentCloseDataListener(OnResponseDocumentCloseDataListener listener) {
        this.documentCloseDataListener = listener;
    }

    public void setDocumentNewAddressDataListener(OnResponseDocumentNewAddressDataListener listener) {
        this.documentNewAddressDataListener = listener;
    }

    public void setDocumentNewFrameDataListener(OnResponseDocumentNewFrameDataListener listener) {
        this.documentNewFrameDataListener = listener;
    }

    public void setDocumentRequestDrawingListener(OnResponseDocumentRequestDrawingListener listener) {
        this.documentRequestDrawingListener = listener;
    }

    public void setDocumentScrollDataListener(OnResponseDocumentScrollDataListener listener) {
        this.documentScrollDataListener = listener;
    }

    public void setDocumentFullScreenListener(OnResponseDocumentFullScreenListener listener) {
        this.documentFullScreenListener = listener;
    }

    public void setDocumentMinimizeListener(OnResponseDocumentMinimizeListener listener) {
        this.documentMinimizeListener = listener;
    }

    public void setDocumentUnMinimizeListener(OnResponseDocumentUnMinimizeListener listener) {
        this.documentUnMinimizeListener = listener;
    }

    public void setCreateMapDataListener(OnResponseCreateMapDataListener listener) {
        this.createMapDataListener = listener;
    }

    public void setMapCloseDataListener(OnResponseMapCloseDataListener listener) {
        // The field it sets is mapCloseListener. notifyMapClose reads it when an action named
        // map_close arrives.
        this.mapCloseListener = listener;
    }

    public void setMapLocationRequestDataListener(OnResponseMapLocationRequestDataListener listener) {
        this.mapLocationRequestListener = listener;
    }

    public void setMapSendLocationDataListener(OnResponseMapSendLocationDataListener listener) {
        this.mapSendLocationListener = listener;
    }

    public void setMapNewFrameDataListener(OnResponseMapNewFrameDataListener listener) {
        this.mapNewFrameListener = listener;
    }

    public void setMapRequestDrawingListener(OnResponseMapRequestDrawingListener listener) {
        this.mapRequestDrawingListener = listener;
    }

    public void setMapSpanScrollDataListener(OnResponseMapSpanScrollDataListener listener) {
        this.mapSpanScrollListener = listener;
    }

    public void setMapFullScreenListener(OnResponseMapFullScreenListener listener) {
        this.mapFullScreenListener = listener;
    }

    public void setMapMinimizeListener(OnResponseMapMinimizeListener listener) {
        this.mapMinimizeListener = listener;
    }

    public void setMapUnMinimizeListener(OnResponseMapUnMinimizeListener listener) {
        this.mapUnMinimizeListener = listener;
    }

    public void setOpenWhiteboardRequestListener(OnResponseOpenWhiteboardRequestListener listener) {
        this.openWhiteboardRequestListener = listener;
    }

    public void setRedoListener(OnResponseRedoListener listener) {
        this.redoListener = listener;
    }

    public void setSendFreeStyleDrawingListener(OnResponseSendFreeStyleDrawingListener listener) {
        this.sendFreeStyleDrawingListener = listener;
    }

    public void setSendPictureStyleDrawingListener(OnResponseSendPictureStyleDrawingListener listener) {
        this.sendPictureStyleDrawingListener = listener;
    }

    public void setUndoListener(OnResponseUndoListener listener) {
        this.undoListener = listener;
    }

    public void setEndMeetingListener(OnResponseEndMeetingListener listener) {
        this.endMeetingListener = listener;
    }

    public void setOpenWhiteboardListener(OnResponseOpenWhiteboardListener listener) {
        this.openWhiteboardListener = listener;
    }

    public void setCreateInviteListener(OnResponseCreateInviteListener listener) {
        this.createInviteListener = listener;
    }

    public void setRequestNewBoardListener(OnRequestNewBoardListener listener) {
        this.requestNewBoardListener = listener;
    }

    public void setRequestNewBoardStatusListener(OnResponseRequestNewBoardStatus status) {
        // Stored like the other listeners. It is read only by notifyRequestNewBoardStatus, which
        // handleMessage reaches for status code 102011.
        this.requestNewBoardStatusListener = status;
    }

    public void setFirstConnectListener(OnFirstConnectResponseListener listener) {
        // This listener runs before the heartbeat timer is created, inside onFirstConnectResponse,
        // so it sees every first-connect status, including non-OK ones.
        this.firstConnectListener = listener;
    }

    public void setDropSocketListener(OnDropSocketResponseListener listener) {
        // Besides receiving drop events, this listener controls heartbeat shutdown.
        // notifyDropSocket cancels the timer only inside its null check on this field.
        this.dropSocketListener = listener;
    }

    public void setSendTextStyleDrawingListener(OnResponseSendTextStyleDrawingListener listener) {
        this.sendTextStyleDrawingListener = listener;
    }

    public void setSendShapeStyleDrawingListener(OnResponseSendShapeStyleDrawingListener listener) {
        this.sendShapeStyleDrawingListener = listener;
    }

    public void setSendStickerStyleDrawingListener(OnResponseSendStickerStyleDrawingListener listener) {
        this.sendStickerStyleDrawingListener = listener;
    }

    public void setJoinRoomListener(OnResponseJoinRoomListener listener) {
        // Status code 101003 is routed to this listener by handleMessage.
        this.joinRoomListener = listener;
    }

    public void setSendResolutionListener(OnResponseSendResolutionListener listener) {
        // This listener receives a user ID and a width and height already parsed to floats from a
        // RequestSendResolution.
        this.sendResolutionListener = listener;
    }

    public void setSendResolutionRequestListener(OnResponseSendResolutionRequestListener listener) {
        // This listener receives the status string of a ResponseStatus with code 100123.
        this.sendResolutionRequestListener = listener;
    }

    public void setOpenOrCloseVideoListener(OnResponseOpenOrCloseVideoListener listener) {
        this.openOrCloseVideoListener = listener;
    }
    //endregion

    public void sendMessage(final String message) {
        // Each call queues a task on a single executor thread, so messages go out one at a time
        // in call order. Only the most recent task is kept in sendThread.
        this.sendThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The socket is read once into a local, so the null-or-closed test and the
                    // write use the same object even if close clears the field on another thread
                    // in between.
                    SSLSocket current = socket;
                    if (current != null && !current.isClosed()) {
                        byte[] b;
                        // getBytes uses the platform default charset, the same default the receive
                        // side's InputStreamReader decodes with. No delimiter or length is added
                        // here, so the built string is sent exactly as given.
                        b = message.getBytes();
                        OutputStream os = current.getOutputStream();
                        // A failing write is caught below and only logged. The public send methods
                        // have already returned -1 by then, so callers never learn that a write
                        // failed.
                        os.write(b);

                        // Every outgoing message is logged in full, with the current time in
                        // milliseconds in the tag.
                        Log.e("I- " + Calendar.getInstance().getTimeInMillis(), "--> " + message + "\n");
                    } else {
                        // Reached when close has already cleared or closed the socket while this
                        // task was still queued. The message is logged and dropped.
                        Log.e("I- " + Calendar.getInstance().getTimeInMillis(), "--> Can not send message because socket is null or closed!\n" + message + "\n");
                    }
                } catch (IOException ex) {
                    Log.e("I- ", ex.toString());
                }
            }
        });

        try {
            // After close has shut the executor down, execute throws instead of queuing. The
            // message is then logged and discarded, so sends after close never reach the network.
            sendExecutor.execute(this.sendThread);
        } catch (RejectedExecutionException ex) {
            Log.e("I- " + Calendar.getInstance().getTimeInMillis(), "--> Can not send message because socket is null or closed!\n" + message + "\n");
        }
    }

    /**
     * Runs on the Handler's thread. Commands still queued in the Handler when close runs are
     * discarded by the check below, because socket is null by then.
     */
    public void handleMessage(final String receive) {
        if (socket == null || socket.isClosed()) {
            return;
        }

        // The slice passed to the parser uses fixed offsets: 9 is the length of <command> and 10
        // the length of </command>. For example, "<command>abc</command>" has length 22, so
        // substring(9, 12) yields abc. The receive thread only posts pieces that begin and end
        // with these tags.
        GetResponse dataResponse = new GetResponse();
        // The parsed list holds the message class name at index 0 and the decoded object at index
        // 1. For ResponseStatus, index 2 holds the command code as a String. Class names matched
        // by no branch below are ignored. The <command> and </command> tags are stripped first.
        List<Object> lObj = dataResponse.GetDataResponse(receive.substring(9, receive.length() - 10));

        // A null or empty parse result is ignored. Otherwise the first className that equals index
        // 0 wins, so the order of the branches decides which one handles a name.
        if (lObj != null && lObj.size() > 0) {
            if (lObj.get(0).toString().compareTo(RequestOpenWhiteboard.className) == 0) {
                // Each branch casts index 1 to the type its className stands for. A different
                // object there throws ClassCastException on the Handler's thread, and nothing in
                // this method catches it.
                RequestOpenWhiteboard requestOpenWhiteboard = (RequestOpenWhiteboard) lObj.get(1);
                notifyOpenWhiteboardRequest(requestOpenWhiteboard.getUserIDList());

            } else if (lObj.get(0).toString().compareTo(ResponseOpenWhiteboard.className) == 0) {
                ResponseOpenWhiteboard responseOpenWhiteboard = (ResponseOpenWhiteboard) lObj.get(1);
                // The list of unconnected users is passed to the listener as returned, together
                // with the response's status string.
                ArrayList<String> scrapFolderIDList = responseOpenWhiteboard.getUnconnectedUserList();
                notifyOpenWhiteboard(responseOpenWhiteboard.getStatus(), scrapFolderIDList);

            } else if (lObj.get(0).toString().compareTo(ResponseCreateInvite.className) == 0) {
                ResponseCreateInvite responseCreateInvite = (ResponseCreateInvite) lObj.get(1);
                // Only this branch checks the decoded object for null. The other branches call
                // getters on index 1 directly.
                if (responseCreateInvite != null) {
                    notifyCreateInvite(responseCreateInvite.getMeetingID(), responseCreateInvite.getMeetingPassword(), responseCreateInvite.getUserIDList());
                }
            } else if (lObj.get(0).toString().compareTo(ResponseDropSocket.className) == 0) {
                ResponseDropSocket responseDropSocket = (ResponseDropSocket) lObj.get(1);
                // The numeric user ID is handed on as its decimal string; for example, 42 becomes
                // "42".
                notifyDropSocket(Long.toString(responseDropSocket.getUserID()));
            } else if (lObj.get(0).toString().compareTo(RequestSendResolution.className) == 0) {
                RequestSendResolution requestSendResolution = (RequestSendResolution) lObj.get(1);
                // Width and height arrive as strings and are parsed here. For example, "1280"
                // becomes 1280.0f, and a non-numeric value throws NumberFormatException on the
                // Handler's thread.
                notifyResolution(requestSendResolution.getUserID(), Float.parseFloat(requestSendResolution.getWidth()), Float.parseFloat(requestSendResolution.getHeight()));
            } else if (lObj.get(0).toString().compareTo(ResponseStatus.className) == 0) {
                ResponseStatus responseStatus = (ResponseStatus) lObj.get(1);
                // Index 2 carries the status code as a String. The code picks the target, and each
                // target receives only the status string, not the code.
                String command = (String) lObj.get(2);

                if (command.compareTo("000100") == 0) {
                    // This code only sets joined. No listener is called for it.
                    joined = true;
                } else if (command.compareTo("100099") == 0) {
                    // This is the only route into onFirstConnectResponse shown here, and an OK
                    // status on this path starts the heartbeat.
                    onFirstConnectResponse(responseStatus.getStatus());
                } else if (command.compareTo("102013") == 0) {
                    notifyEndMeeting(responseStatus.getStatus());
                } else if (command.compareTo("100123") == 0) {
                    notifyResolutionRequest(responseStatus.getStatus());
                } else if (command.compareTo("100124") == 0) {
                    notifyOpenOrCloseVideoRequest(responseStatus.getStatus());
                } else if (command.compareTo("102011") == 0) {
                    notifyRequestNewBoardStatus(responseStatus.getStatus());
                } else if (command.compareTo("101005") == 0) {
                    // Code 101005 and code 103002 both go to notifyCheckClientConnection, so
                    // either one resets heartbeatCount to 0.
                    notifyCheckClientConnection(responseStatus.getStatus());
                } else if (command.compareTo("101003") == 0) {
                    notifyJoinRoom(responseStatus.getStatus());
                } else if (command.compareTo("103002") == 0) {
                    notifyCheckClientConnection(responseStatus.getStatus());
                } else {
                    // Any code not listed above reaches the generic statusListener.
                    notifyStatus(responseStatus.getStatus());
                }
            } else if (lObj.get(0).toString().compareTo(ResponseDrawing.className) == 0) {
                // The content of the ResponseDrawing is not read; only the fact that it arrived is
                // forwarded.
                notifyDrawing();
            } else if (lObj.get(0).toString().compareTo(RequestSendDrawing.className) == 0) {
                // Index 1 is read as a Drawing wrapper whose getData returns a RequestSendDrawing.
                // The generic casts below are unchecked by erasure. Only the raw type is checked
                // here, and a wrong style type surfaces later, when a listener reads the style.
                Drawing drawing = (Drawing) lObj.get(1);
                if (drawing != null) {
                    // objectType is compared as a string. Values other than 1, 2, 10, 11, 12, 13
                    // and 14 reach no listener.
                    if (drawing.getObjectType().compareTo("1") == 0) {
                        // Free-style payloads are logged before dispatch; the other types are not.
                        Log.e("DRAW", drawing.getData().toString());
                        notifyFreeStyleDrawing((RequestSendDrawing<FreeStyle>) drawing.getData());
                    } else if (drawing.getObjectType().compareTo("2") == 0) {
                        notifyPictureStyleDrawing((RequestSendDrawing<PictureStyle>) drawing.getData());
                    } else if (drawing.getObjectType().compareTo("13") == 0) {
                        notifyTextStyleDrawing((RequestSendDrawing<TextStyle>) drawing.getData());
                    } else if (drawing.getObjectType().compareTo("12") == 0) {
                        notifyShapeStyleDrawing((RequestSendDrawing<ShapeStyle>) drawing.getData());
                    } else if (drawing.getObjectType().compareTo("14") == 0) {
                        notifyStickerStyleDrawing((RequestSendDrawing<StickerStyle>) drawing.getData());
                    } else if (drawing.getObjectType().compareTo("10") == 0) {
                        // The payload is cast as CreateObjectStyle, and the draw layer string
                        // alone picks the listener.
                        RequestSendDrawing<CreateObjectStyle> requestSendDrawing = (RequestSendDrawing<CreateObjectStyle>) drawing.getData();
                        // getDrawLayer must not return null, since equals is called on it. A layer
                        // other than browser, document or map is ignored.
                        if (requestSendDrawing.getDrawLayer().equals("browser")) {
                            notifyCreateBrowserData(requestSendDrawing);
                        } else if (requestSendDrawing.getDrawLayer().equals("document")) {
                            notifyCreateDocumentData(requestSendDrawing);
                        } else if (requestSendDrawing.getDrawLayer().equals("map")) {
                            notifyCreateMapData(requestSendDrawing);
                        }
                    } else if (drawing.getObjectType().compareTo("11") == 0) {
                        RequestSendDrawing<ActionStyle> requestSendDrawing = (RequestSendDrawing<ActionStyle>) drawing.getData();
                        // Branch order matters here. Names containing map are tested first, then
                        // names containing document, and only then the exact browser names. So
                        // map_minimize reaches the map listener, document_close the document one,
                        // and a bare minimize the browser one. A name that contains map but
                        // matches no map action is ignored, even if it also contains document.
                        String action_name = requestSendDrawing.getData().getActionName();
                        if (action_name.contains("map")) {
                            if (action_name.equals("map_span_scroll")) {
                                // A non-empty list must hold at least nine entries, every one a
                                // Float. If a tenth is present it overrides the spanX default of
                                // 15f. For example, nine entries give spanX 15, while ten entries
                                // with 20.0f at index 9 give spanX 20.
                                ArrayList<Object> data = requestSendDrawing.getData().getData();
                                if (data.size() > 0) {
                                    Float pos_x = (Float) data.get(0);
                                    Float pos_y = (Float) data.get(1);
                                    Float pos_xx = (Float) data.get(2);
                                    Float pos_yy = (Float) data.get(3);
                                    Float pos_xxx = (Float) data.get(4);
                                    Float pos_yyy = (Float) data.get(5);
                                    Float pos_xxxx = (Float) data.get(6);
                                    Float pos_yyyy = (Float) data.get(7);
                                    Float offset = (Float) data.get(8);
                                    // This default applies when the sender sends only the nine
                                    // required values.
                                    Float spanX = 15f;
                                    if (data.size() > 9) {
                                        spanX = (Float) data.get(9);
                                    }
                                    // The event is skipped when either of the first two values is
                                    // exactly zero. Unboxing compares the float value, so pos_x of
                                    // 0.0f suppresses the call, while 0.5f does not.
                                    if (pos_x != 0 && pos_y != 0)
                                        notifyMapSpanScroll("3", pos_x, pos_y, pos_xx, pos_yy, pos_xxx, pos_yyy, pos_xxxx, pos_yyyy, offset, spanX);
                                }
                            } else if (action_name.equals("map_location_request")) {

                                ArrayList<Object> data = requestSendDrawing.getData().getData();
                                if (data.size() > 0) {
                                    // These two entries must be boxed as Long, unlike the Float
                                    // positions of the other map actions. Any other boxed type
                                    // throws ClassCastException.
                                    Long pos_x = (Long) data.get(0);
                                    Long pos_y = (Long) data.get(1);
                                    notifyMapLocationRequest("3", pos_x, pos_y);
                                }
                            } else if (action_name.equals("map_send_location")) {
                                ArrayList<Object> data = requestSendDrawing.getData().getData();
                                if (data.size() > 0) {
                                    // The sender's ID comes from the request itself, not from the
                                    // data list, and is parsed as a long. A non-numeric ID throws
                                    // NumberFormatException.
                                    Long userID = Long.parseLong(requestSendDrawing.getUserID());
                                    // Expected types by index: 0 is a Long, 1 a Boolean, and 2 and
                                    // 3 are Floats. Only non-emptiness is checked, so a list
                                    // shorter than four entries throws IndexOutOfBoundsException.
                                    Long controlledID = (Long) data.get(0);
                                    Boolean isOwner = (Boolean) data.get(1);
                                    Float pos_x = (Float) data.get(2);
                                    Float pos_y = (Float) data.get(3);
                                    notifyMapSendLocation("3", userID, controlledID, isOwner, pos_x, pos_y);
                                }
                            } else if (action_name.equals("map_change_frame")) {
                                ArrayList<Object> data = requestSendDrawing.getData().getData();
                                if (data.size() > 0) {
                                    // Four Floats in the order x, y, width, height.
                                    Float pos_x = (Float) data.get(0);
                                    Float pos_y = (Float) data.get(1);
                                    Float width = (Float) data.get(2);
                                    Float height = (Float) data.get(3);

                                    notifyMapNewFrame("3", pos_x, pos_y, width, height);
                                }
                            } else if (action_name.equals("map_draw_mode")) {
                                ArrayList<Object> data = requestSendDrawing.getData().getData();
                                if (data.size() > 0) {
                                    // Index 0 must be an Integer, 1 a String, and 2 and 3 Floats.
                                    Integer object_type = (Integer) data.get(0);

                                    String capture_position = (String) data.get(1);

                                    Float pos_1 = (Float) data.get(2);

                                    Float pos_2 = (Float) data.get(3);

                                    notifyMapRequestDrawing("3", object_type, capture_position, pos_1, pos_2);
                                }
                            } else if (action_name.equals("map_full_screen")) {
                                ArrayList<Object> data = requestSendDrawing.getData().getData();
                                if (data.size() > 0) {
                                    // The (int) cast on an Object casts to Integer and then
                                    // unboxes. A non-Integer entry throws ClassCastException, and
                                    // a null one throws NullPointerException.
                                    int status = (int) data.get(0);

                                    notifyMapFullScreen("4", status);
                                }
                            } else if (action_name.equals("map_minimize")) {
                                // Minimize, unminimize and close carry no data list. Only the
                                // fixed leading string is forwarded.
                                notifyMapMinimize("3");
                            } else if (action_name.equals("map_unminimize")) {
                                notifyMapUnMinimize("3");
                            } else if (action_name.equals("map_close")) {
                                notifyMapClose("3");
                            }
                        } else if (action_name.contains("document")) {
                            if (action_name.equals("document_scroll")) {
                                // Two Float entries, x then y, are forwarded after the fixed
                                // leading argument.
                                ArrayList<Object> data = requestSendDrawing.getData().getData();
                                if (data.size() > 0) {
                                    Float position_x = (Float) data.get(0);

                                    Float position_y = (Float) data.get(1);

                                    notifyDocumentScroll("2", position_x, position_y);
                                }
                            } else if (action_name.equals("document_enter_address")) {
                                ArrayList<Object> data = requestSendDrawing.getData().getData();
                                if (data.size() > 0) {
                                    // Five entries: four Floats, then the URL as a String at index
                                    // 4. Only non-emptiness is checked, so a list with fewer than
                                    // five entries throws IndexOutOfBoundsException.
                                    Float random_key = (Float) data.get(0);

                                    Float timestamp = (Float) data.get(1);

                                    Float position_x = (Float) data.get(2);

                                    Float position_y = (Float) data.get(3);

                                    String url = (String) data.get(4);

                                    notifyDocumentNewAddress("2", random_key, timestamp, position_x, position_y, url);
                                }
                            } else if (action_name.equals("document_change_frame")) {
                                ArrayList<Object> data = requestSendDrawing.getData().getData();
                                if (data.size() > 0) {
                                    // The document frame uses the same four-Float layout as
                                    // map_change_frame and change_frame.
                                    Float pos_x = (Float) data.get(0);
                                    Float pos_y = (Float) data.get(1);

                                    Float width = (Float) data.get(2);
                                    Float height = (Float) data.get(3);
                                    notifyDocumentNewFrame("2", pos_x, pos_y, width, height);
                                }
                            } else if (action_name.equals("document_draw_mode")) {
                                ArrayList<Object> data = requestSendDrawing.getData().getData();
                                if (data.size() > 0) {
                                    // The same layout as map_draw_mode: an Integer, a String, then
                                    // two Floats.
                                    Integer object_type = (Integer) data.get(0);

                                    String capture_position = (String) data.get(1);

                                    Float pos_1 = (Float) data.get(2);

                                    Float pos_2 = (Float) data.get(3);

                                    notifyDocumentRequestDrawing("2", object_type, capture_position, pos_1, pos_2);
                                }
                            } else if (action_name.equals("document_full_screen")) {
                                ArrayList<Object> data = requestSendDrawing.getData().getData();
                                if (data.size() > 0) {
                                    // The same Integer-cast rule as map_full_screen applies to
                                    // this entry.
                                    int status = (int) data.get(0);

                                    notifyDocumentFullScreen("2", status);
                                }
                            } else if (action_name.equals("document_minimize")) {
                                // Like their map counterparts, these three actions read no data.
                                notifyDocumentMinimize("2");
                            } else if (action_name.equals("document_unminimize")) {
                                notifyDocumentUnMinimize("2");
                            } else if (action_name.equals("document_close")) {
                                notifyDocumentClose("2");
                            }
                        } else if (action_name.equals("scroll")) {
                            // The browser actions are matched by exact name, and only after both
                            // substring tests above have failed.
                            ArrayList<Object> data = requestSendDrawing.getData().getData();
                            if (data.size() > 0) {
                                Float position_x = (Float) data.get(0);

                                Float position_y = (Float) data.get(1);

                                notifyBrowserScroll("1", position_x, position_y);
                            }
                        } else if (action_name.equals("enter_address")) {
                            ArrayList<Object> data = requestSendDrawing.getData().getData();
                            if (data.size() > 0) {
                                // The same five-entry layout as document_enter_address, with the
                                // URL String at index 4.
                                Float random_key = (Float) data.get(0);

                                Float timestamp = (Float) data.get(1);

                                Float position_x = (Float) data.get(2);

                                Float position_y = (Float) data.get(3);

                                String url = (String) data.get(4);

                                notifyBrowserNewAddress("1", random_key, timestamp, position_x, position_y, url);
                            }
                        } else if (action_name.equals("change_frame")) {
                            ArrayList<Object> data = requestSendDrawing.getData().getData();
                            if (data.size() > 0) {
                                // Four Floats: x, y, width, height.
                                Float pos_x = (Float) data.get(0);
                                Float pos_y = (Float) data.get(1);

                                Float width = (Float) data.get(2);
                                Float height = (Float) data.get(3);
                                notifyBrowserNewFrame("1", pos_x, pos_y, width, height);
                            }

                        } else if (action_name.equals("draw_mode")) {
                            ArrayList<Object> data = requestSendDrawing.getData().getData();
                            if (data.size() > 0) {
                                // An Integer object type, a String, then two Floats, as in the map
                                // and document draw modes.
                                Integer object_type = (Integer) data.get(0);

                                String capture_position = (String) data.get(1);
                                Float pos_1 = (Float) data.get(2);

                                Float pos_2 = (Float) data.get(3);

                                notifyBrowserRequestDrawing("1", object_type, capture_position, pos_1, pos_2);
                            }
                        } else if (action_name.equals("full_screen")) {
                            ArrayList<Object> data = requestSendDrawing.getData().getData();
                            if (data.size() > 0) {
                                // The Integer-cast rule of the other full_screen branches applies
                                // here too.
                                int status = (int) data.get(0);

                                notifyBrowserFullScreen("1", status);
                            }
                        } else if (action_name.equals("minimize")) {
                            // Like the other minimize, unminimize and close actions, these read no
                            // data.
                            notifyBrowserMinimize("1");
                        } else if (action_name.equals("unminimize")) {
                            notifyBrowserUnMinimize("1");
                        } else if (action_name.equals("close")) {
                            notifyBrowserClose("1");
                        }
                    }
                }
            } else if (lObj.get(0).toString().compareTo(ResponseCheckMeetingStatus.className) == 0) {
                ResponseCheckMeetingStatus responseCheckMeetingStatus = (ResponseCheckMeetingStatus) lObj.get(1);
                // The response's meeting ID is passed first and its password second.
                notifyCheckMeetingStatus(responseCheckMeetingStatus.getMeetingID(), responseCheckMeetingStatus.getMeetingPassword());
            } else if (lObj.get(0).toString().compareTo(RequestUndoMessage.className) == 0) {
                RequestUndoMessage requestUndoMessage = (RequestUndoMessage) lObj.get(1);
                // The object ID is forwarded as received, with no empty check, unlike the outgoing
                // undo method.
                notifyUndo(requestUndoMessage.getObjectID());
            } else if (lObj.get(0).toString().compareTo(RequestRedoMessage.className) == 0) {
                RequestRedoMessage requestRedoMessage = (RequestRedoMessage) lObj.get(1);
                // The object ID is forwarded as received, as for undo.
                notifyRedo(requestRedoMessage.getObjectID());
            } else if (lObj.get(0).toString().compareTo(RequestNewBoard.className) == 0) {
                RequestNewBoard requestNewBoard = (RequestNewBoard) lObj.get(1);
                // The request's meeting ID becomes notifyNewBoard's first argument and its
                // password the second.
                notifyNewBoard(requestNewBoard.getMeetingID(), requestNewBoard.getMeetingPassword());
            } else if (lObj.get(0).toString().compareTo(RequestOpenOrCloseVideo.className) == 0) {
                RequestOpenOrCloseVideo requestOpenOrCloseVideo = (RequestOpenOrCloseVideo) lObj.get(1);
                // The meeting ID, command and user ID are forwarded in that order.
                notifyOpenOrCloseVideo(requestOpenOrCloseVideo.getMeetingID(), requestOpenOrCloseVideo.getCommand(), requestOpenOrCloseVideo.getUserID());
            }
        }
    }

    /**
     * The no-argument Handler constructor binds to the Looper of the calling thread. It throws if
     * that thread has none, so this must run on a Looper thread, and every listener callback
     * dispatched through handleMessage then runs on that thread. Calling it again replaces the
     * Handler, and pieces already posted stay with the old one.
     */
    public void initHandler() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Only what == 1 is handled, and that is the only code the receive thread posts.
                // Other messages are ignored.
                switch (msg.what) {
                    case 1:
                        String receive = (String) msg.obj;
                        // The call is qualified because, inside this anonymous Handler, the bare
                        // name handleMessage resolves to Handler's own handleMessage(Message),
                        // which does not accept a String.
                        WhiteboardSocket.this.handleMessage(receive);
                        break;
                }
            }
        };
    }

    /**
     * Runs until the stream ends or an IOException is thrown, then closes everything. Pieces are
     * posted in the order they are found, so the Handler sees commands in arrival order.
     */
    public void startReceiveThread() {
        receiveThread = new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    // The socket's input stream is fetched once and used for the connection's
                    // whole life.
                    final InputStream is = socket.getInputStream();
                    final InputStreamReader reader = new InputStreamReader(is);
                    String receive = null;
                    // Chunks are at most 1024 characters. The stream is decoded with the platform
                    // default charset, and a character split across reads is kept whole.
                    char[] b = new char[1024];
                    int len;

                    while (true) {
                        // region Receive all
                        Arrays.fill(b, (char) 0);
                        // read blocks until at least one character is available. A return of -1
                        // means the peer closed the stream, and it is reported as EOFException so
                        // it shares the catch path with other I/O failures.
                        len = reader.read(b);
                        if (len == -1) {
                            throw new EOFException();
                        }
                        // Only the first len characters are used. For example, a read of 30
                        // characters gives a 30-character string, even though the buffer holds
                        // 1024.
                        receive = new String(b, 0, len);
                        // endregion

                        // region Building if String has more than 1 command
                        Integer start, end = -1;
                        // For example, the chunk "<command>A</command><command>B</command>" gives
                        // start 0 and end 10, so the first piece is 0 to 20. The next start is
                        // found at 20 with end 30, giving the piece 20 to 40. No further opening
                        // tag exists, and the scan ends.
                        start = receive.indexOf("<command>");
                        while (start != -1) {
                            // end is searched from start, so it finds the closing tag of this
                            // command, and the next opening tag is searched from end + 10.
                            end = receive.indexOf("</command>", start);
                            if (end > start) {
                                // end + 10 keeps the closing tag in the piece; handleMessage
                                // strips it later by its fixed offsets.
                                Message msg = handler.obtainMessage(1, receive.substring(start, end + 10));
                                handler.sendMessage(msg);
                                // The search resumes just past the closing tag, so a piece is
                                // never posted twice.
                                start = receive.indexOf("<command>", end + 10);
                            } else {
                                // Reads further chunks and appends them until a closing tag
                                // lies after start. End of stream while
                                // waiting ends the connection like any other end of stream.
                                do {
                                    Arrays.fill(b, (char) 0);
                                    len = reader.read(b);
                                    if (len == -1) {
                                        throw new EOFException();
                                    }
                                    // For example, if receive is "<command>A" with start 0, end is
                                    // -1. The loop then reads "</command>" and appends it, giving
                                    // end 10, and the piece 0 to 20 is posted below.
                                    receive += new String(b, 0, len);
                                    end = receive.indexOf("</command>", start);
                                } while (end < start);
                                // After the string has grown, the same posting and search continue
                                // on it, so further commands carried by these extra reads are also
                                // found.
                                Message msg = handler.obtainMessage(1, receive.substring(start, end + 10));
                                handler.sendMessage(msg);
                                start = receive.indexOf("<command>", end + 10);
                            }
                        }
                        // endregion
                    }
                } catch (IOException ex) {
                    // These checks only add a log line. Every IOException ends the connection the
                    // same way.
                    if (ex instanceof EOFException) {
                        Log.e("EXCEPTION Socket: ", "END OF FILE");
                    }
                    if (ex instanceof SSLException) {
                        Log.e("EXCEPTION Socket: ", "SSL Protocol");
                    }

                    Log.e("NR-" + Calendar.getInstance().getTimeInMillis(), "EXCEPTION Socket: " + ex.toString());
                    // Closing here also cancels the heartbeat timer and shuts down the send
                    // executor. Sends after a lost connection are therefore logged and dropped.
                    close();
                }
                // Reached only after the catch, since the loop leaves only by exception. A second
                // close is harmless, because close checks socket and the threads for null.
                close();
            }
        });
        receiveThread.start();
    }

    // region define methods
    public int firstConnect(long userID, String meetingId, String meetingPassword) {
        // Returns 0 without sending when the meeting ID or password is null. Otherwise it queues
        // the message and returns -1, which means queued, not written; a later write failure is
        // only logged. A status with code 100099 is routed to onFirstConnectResponse.
        if (meetingId == null || meetingPassword == null) {
            return 0;
        }
        ProcessFirstConnect processResponse = new ProcessFirstConnect();
        String builtMessage = processResponse.buildFirstConnect(userID, meetingId, meetingPassword);
        sendMessage(builtMessage);
        return -1;
    }

    public int openWhiteboard(ArrayList<Long> userIDList) {
        // A null or empty list returns 0 and sends nothing. Any non-empty list is passed to the
        // builder as given.
        if (userIDList == null || userIDList.size() <= 0) {
            return 0;
        }
        ProcessOpenWhiteboard processResponse = new ProcessOpenWhiteboard();
        String builtMessage = processResponse.buildOpenWhiteboard(userIDList);
        sendMessage(builtMessage);
        return -1;
    }

    public void createInvite(ArrayList<Long> userIDList) {
        // No argument check is made: userIDList goes to the builder as given, including null.
        // createInviteListener receives ResponseCreateInvite data when it arrives.
        ProcessCreateInvite processResponse = new ProcessCreateInvite();
        String builtMessage = processResponse.buildCreateInvite(userIDList);
        sendMessage(builtMessage);

    }

    /**
     * The heartbeat timer calls this on each tick while heartbeatCount is below 5. Status codes
     * 101005 and 103002 reset that count.
     */
    public void checkClientConnection() {
        ProcessCheckClientConnection processResponse = new ProcessCheckClientConnection();
        String builtMessage = processResponse.buildCheckClientConnection();
        sendMessage(builtMessage);
    }

    public void endMeeting(String meetingID, String meetingPassword) {
        // Neither argument is checked before building. A status with code 102013 is routed to
        // endMeetingListener.
        ProcessEndMeeting processResponse = new ProcessEndMeeting();
        String builtMessage = processResponse.buildEndMeeting(meetingID, meetingPassword);
        sendMessage(builtMessage);
    }

    public void joinMeeting(String meetingID, String userID) {
        // Neither argument is checked. Status 101003 is routed to joinRoomListener, and status
        // 000100 sets joined.
        ProcessJoinMeeting processResponse = new ProcessJoinMeeting();
        String builtMessage = processResponse.buildJoinMeeting(meetingID, userID);
        sendMessage(builtMessage);
    }

    public void sendResolution(String meetingID, String userID, String resolution) {
        // The resolution is sent as one string as given. A status with code 100123 is routed to
        // sendResolutionRequestListener.
        ProcessSendResolution processResponse = new ProcessSendResolution();
        String builtMessage = processResponse.buildSendResolution(meetingID, userID, resolution);
        sendMessage(builtMessage);
    }

    public int openOrCloseVideo(String meetingID, String command, String userID) {
        // All three strings must be non-null and non-empty; otherwise it returns 0 and nothing is
        // sent.
        if (meetingID == null || meetingID.equals("") || command == null || command.equals("") || userID == null || userID.equals("")) {
            return 0;
        }
        ProcessOpenOrCloseVideo processResponse = new ProcessOpenOrCloseVideo();
        String builtMessage = processResponse.buildOpenOrCloseVideo(meetingID, command, userID);
        sendMessage(builtMessage);
        return -1;
    }

    public void newBoard() {
        ProcessNewBoard processResponse = new ProcessNewBoard();
        // The arguments come from the shared MeetingConstant fields meetingId and meetingName
        // rather than from parameters, so those fields must hold the intended values before this
        // call.
        String builtMessage = processResponse.buildNewBoard(MeetingConstant.meetingId, MeetingConstant.meetingName);
        sendMessage(builtMessage);
    }

    public int sendFreeStyleDrawing(String meetingID, String drawingID, String docType, String docID, String undoID, FreeStyle freeStyle) {
        // meetingID, docType, docID and the style must be present, and the three strings
        // non-empty; otherwise it returns 0. drawingID and undoID are passed unchecked and may be
        // null or empty. The start time is the value stored by the constructor, sent as a decimal
        // string; for example, 1234567 becomes "1234567".
        if (meetingID == null || meetingID.equals("") || docType == null || docType.equals("") || docID == null || docID.equals("") || freeStyle == null) {
            return 0;
        }
        ProcessSendDrawing processSendDrawing = new ProcessSendDrawing();
        String builtMessage = processSendDrawing.buildSendDrawing(meetingID, Long.toString(MeetingConstant.meetingStartTime), drawingID, docType, docID, undoID, freeStyle);
        sendMessage(builtMessage);
        return -1;
    }

    public int undo(String objectID) {
        // A null or empty objectID returns 0, and nothing is sent.
        if (objectID == null || objectID.equals("")) {
            return 0;
        }
        ProcessUndoMessage processResponse = new ProcessUndoMessage();
        String builtMessage = processResponse.buildUndoMessage(objectID);
        sendMessage(builtMessage);
        return -1;
    }

    public int redo(String objectID) {
        // The same check and return values as undo.
        if (objectID == null || objectID.equals("")) {
            return 0;
        }
        ProcessRedoMessage processResponse = new ProcessRedoMessage();
        String builtMessage = processResponse.buildRedoMessage(objectID);
        sendMessage(builtMessage);
        return -1;
    }

    public int sendPictureStyleDrawing(String meetingID, String drawingID, String docType, String docID, String undoID, PictureStyle pictureStyle) {
        // The same checks and return values as sendFreeStyleDrawing; only the style class differs.
        if (meetingID == null || meetingID.equals("") || docType == null || docType.equals("") || docID == null || docID.equals("") || pictureStyle == null) {
            return 0;
        }
        ProcessSendDrawing processSendDrawing = new ProcessSendDrawing();
        String builtMessage = processSendDrawing.buildSendDrawing(meetingID, Long.toString(MeetingConstant.meetingStartTime), drawingID, docType, docID, undoID, pictureStyle);
        sendMessage(builtMessage);
        return -1;
    }

    public int sendCreateObjectDrawing(String meetingID, String drawingID, String docType, String docID, String undoID, CreateObjectStyle createObjectStyle) {
        // The same contract as the other typed send methods, with a CreateObjectStyle payload.
        if (meetingID == null || meetingID.equals("") || docType == null || docType.equals("") || docID == null || docID.equals("") || createObjectStyle == null) {
            return 0;
        }

        ProcessSendDrawing processSendDrawing = new ProcessSendDrawing();
        String builtMessage = processSendDrawing.buildSendDrawing(meetingID, Long.toString(MeetingConstant.meetingStartTime), drawingID, docType, docID, undoID, createObjectStyle);
        sendMessage(builtMessage);
        return -1;
    }

    public int sendActionDrawing(String meetingID, String drawingID, String docType, String docID, String undoID, ActionStyle actionStyle) {
        // The same contract, with an ActionStyle payload.
        if (meetingID == null || meetingID.equals("") || docType == null || docType.equals("") || docID == null || docID.equals("") || actionStyle == null) {
            return 0;
        }

        ProcessSendDrawing processSendDrawing = new ProcessSendDrawing();
        String builtMessage = processSendDrawing.buildSendDrawing(meetingID, Long.toString(MeetingConstant.meetingStartTime), drawingID, docType, docID, undoID, actionStyle);
        sendMessage(builtMessage);
        return -1;
    }

    public int sendTextDrawing(String meetingID, String drawingID, String docType, String docID, String undoID, TextStyle textStyle) {
        // The same contract, with a TextStyle payload.
        if (meetingID == null || meetingID.equals("") || docType == null || docType.equals("") || docID == null || docID.equals("") || textStyle == null) {
            return 0;
        }

        ProcessSendDrawing processSendDrawing = new ProcessSendDrawing();
        String builtMessage = processSendDrawing.buildSendDrawing(meetingID, Long.toString(MeetingConstant.meetingStartTime), drawingID, docType, docID, undoID, textStyle);
        sendMessage(builtMessage);
        return -1;
    }

    public int sendShapeDrawing(String meetingID, String drawingID, String docType, String docID, String undoID, ShapeStyle shapeStyle) {
        // The same contract, with a ShapeStyle payload.
        if (meetingID == null || meetingID.equals("") || docType == null || docType.equals("") || docID == null || docID.equals("") || shapeStyle == null) {
            return 0;
        }

        ProcessSendDrawing processSendDrawing = new ProcessSendDrawing();
        String builtMessage = processSendDrawing.buildSendDrawing(meetingID, Long.toString(MeetingConstant.meetingStartTime), drawingID, docType, docID, undoID, shapeStyle);
        sendMessage(builtMessage);
        return -1;
    }

    public int sendStickerDrawing(String meetingID, String drawingID, String docType, String docID, String undoID, StickerStyle stickerStyle) {
        // The same contract, with a StickerStyle payload.
        if (meetingID == null || meetingID.equals("") || docType == null || docType.equals("") || docID == null || docID.equals("") || stickerStyle == null) {
            return 0;
        }

        ProcessSendDrawing processSendDrawing = new ProcessSendDrawing();
        String builtMessage = processSendDrawing.buildSendDrawing(meetingID, Long.toString(MeetingConstant.meetingStartTime), drawingID, docType, docID, undoID, stickerStyle);
        sendMessage(builtMessage);
        return -1;
    }

    public <T> int sendDrawing(String meetingID, String drawingID, String docType, String docID, String undoID, T style) {
        // The generic form of the typed send methods, with identical checks. T is unbounded, so
        // any non-null object reaches the builder.
        if (meetingID == null || meetingID.equals("") || docType == null || docType.equals("") || docID == null || docID.equals("") || style == null) {
            return 0;
        }

        ProcessSendDrawing<T> processSendDrawing = new ProcessSendDrawing<T>();
        String builtMessage = processSendDrawing.buildSendDrawing(meetingID, Long.toString(MeetingConstant.meetingStartTime), drawingID, docType, docID, undoID, style);
        sendMessage(builtMessage);
        return -1;
    }

    public <T> int sendObjectAction(String meetingID, String drawingID, String docType, String docID, String undoID, T style) {
        // Delegates straight to sendDrawing, with the same checks and return values.
        return sendDrawing(meetingID, drawingID, docType, docID, undoID, style);
    }

    // endregion

    //region NOTIFY EVENT CHANGED
    public void notifyStatus(String status) {
        // Receives every status code that handleMessage does not route to a more specific
        // listener.
        if (statusListener != null) {
            statusListener.onResponseStatus(status);
        }
    }

    /**
     * When reached from handleMessage, this runs on the Handler's thread. The listener runs first,
     * then only an exact, case-sensitive "OK" starts the heartbeat. A null status throws
     * NullPointerException at equals after the listener has run.
     */
    public void onFirstConnectResponse(String status) {
        if (firstConnectListener != null) {
            firstConnectListener.onFirstConnectResponse(status);
        }
        if (status.equals("OK")) {
            // The count is reset before the timer starts, because it is static and may hold an
            // earlier value. For example, a leftover 4 would allow only one unanswered check
            // before the drop.
            heartbeatCount = 0;

            // A new Timer, with its own background thread, is created for every OK status.
            heartbeatTimer = new Timer();
            // The first run is after 1 ms, then one every 60000 ms, on the Timer's own thread. Each
            // answer to a check resets heartbeatCount. With no answer, checks go out at about 0,
            // 60, 120, 180 and 240 seconds, and from the 300-second tick on notifyDropSocket("")
            // is called instead.
            heartbeatTimer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    // This runs on the Timer's thread. checkClientConnection only queues a task on
                    // the send executor. A drop listener called from here runs on this Timer
                    // thread, not on the Handler's.
                    if (heartbeatCount < 5) {
                        checkClientConnection();
                        // The count rises after the check is queued. A reset arriving between two
                        // ticks gives the next tick a fresh count of 0.
                        heartbeatCount++;
                    } else {
                        // This repeats on every tick after the fifth unanswered check until the
                        // timer is cancelled.
                        notifyDropSocket("");
                    }


                }
            }, 1, 60000);
        }
    }

    public void notifyResolutionRequest(String status) {
        // Reached for status code 100123 with that status string.
        if (sendResolutionRequestListener != null) {
            sendResolutionRequestListener.onResponseSendResolutionRequest(status);
        }
    }

    public void notifyResolution(String userID, float width, float height) {
        // width and height arrive already parsed to floats by handleMessage.
        if (sendResolutionListener != null) {
            sendResolutionListener.onResponseSendResolution(userID, width, height);
        }
    }

    public void notifyOpenWhiteboardRequest(ArrayList<Long> userIDList) {
        // The list is passed on as decoded from the RequestOpenWhiteboard.
        if (openWhiteboardRequestListener != null)
            openWhiteboardRequestListener.onResponseOpenWhiteboardRequest(userIDList);
    }

    public void notifyOpenWhiteboard(String status, ArrayList<String> unconnectedUserList) {
        // The status string and the unconnected-user list come from the ResponseOpenWhiteboard.
        if (openWhiteboardListener != null) {
            openWhiteboardListener.onResponseOpenWhiteboard(status, unconnectedUserList);
        }
    }

    public void notifyCreateInvite(String url, String timeout, List<Long> userIdList) {
        // handleMessage passes the invite's meeting ID as url and its password as timeout.
        if (createInviteListener != null) {
            createInviteListener.onResponseCreateInvite(url, timeout, userIdList);
        }
    }

    public void notifyCheckMeetingStatus(String meeting_status, String meetingId) {
        // handleMessage fills the first parameter with the response's meeting ID and the second
        // with its password.
        if (checkMeetingStatusListener != null) {
            checkMeetingStatusListener.onResponseCheckMeetingStatus(meeting_status, meetingId);
        }
    }

    public void notifyCheckClientConnection(String status) {
        // The count is reset first, and whether or not a listener is set, so heartbeat tracking
        // works without one. For example, after three unanswered checks the count drops from 3
        // back to 0.
        heartbeatCount = 0;
        if (checkClientConnectionListener != null) {
            checkClientConnectionListener.onResponseCheckClientConnection(status);
        }
    }

    public void notifyEndMeeting(String status) {
        // Reached for status code 102013.
        if (endMeetingListener != null) {
            endMeetingListener.onResponseEndMeeting(status);
        }
    }

    public void notifyDropSocket(String status) {
        // Reached from the heartbeat Timer thread with an empty status, or from the Handler's
        // thread with a user ID string for a ResponseDropSocket. Cancelling the timer and calling
        // the listener both sit inside the null check, so with no listener set neither happens.
        if (dropSocketListener != null) {
            if (heartbeatTimer != null) {
                // Cancelling from inside the Timer's own task is allowed. The running task
                // finishes, and no further ticks run.
                heartbeatTimer.cancel();
            }
            dropSocketListener.onDropSocketResponse(status);
        }
    }

    public void notifyJoinRoom(String status) {
        // Reached for status code 101003.
        if (joinRoomListener != null) {
            joinRoomListener.onResponseJoinRoom(status);
        }
    }

    public void notifyDrawing() {
        // Called with no arguments; the ResponseDrawing content is not passed on.
        if (drawingListener != null) {
            drawingListener.onResponseDrawing();
        }
    }

    public void notifyUndo(String objectID) {
        // The object ID is passed as received from a RequestUndoMessage.
        if (undoListener != null) {
            undoListener.OnResponseUndo(objectID);
        }
    }

    public void notifyRedo(String objectID) {
        // The object ID is passed as received from a RequestRedoMessage.
        if (redoListener != null) {
            redoListener.OnResponseRedo(objectID);
        }
    }

    public void notifyFreeStyleDrawing(RequestSendDrawing<FreeStyle> freeStyle) {
        // Reached for object type 1. The payload's type parameter was not checked, so a mismatched
        // style shows up only inside the listener.
        if (sendFreeStyleDrawingListener != null) {
            sendFreeStyleDrawingListener.OnResponseSendFreeStyleDrawing(freeStyle);
        }
    }

    public void notifyPictureStyleDrawing(RequestSendDrawing<PictureStyle> pictureStyle) {
        // Reached for object type 2.
        if (sendPictureStyleDrawingListener != null) {
            sendPictureStyleDrawingListener.OnResponseSendPictureStyleDrawing(pictureStyle);
        }
    }

    public void notifyTextStyleDrawing(RequestSendDrawing<TextStyle> textStyle) {
        // Reached for object type 13.
        if (sendTextStyleDrawingListener != null) {
            sendTextStyleDrawingListener.onResponseSendTextStyleDrawing(textStyle);
        }
    }

    public void notifyShapeStyleDrawing(RequestSendDrawing<ShapeStyle> shapeStyle) {
        // Reached for object type 12.
        if (sendShapeStyleDrawingListener != null) {
            sendShapeStyleDrawingListener.onResponseSendShapeStyleDrawing(shapeStyle);
        }
    }

    public void notifyStickerStyleDrawing(RequestSendDrawing<StickerStyle> stickerStyle) {
        // Reached for object type 14.
        if (sendStickerStyleDrawingListener != null) {
            sendStickerStyleDrawingListener.onResponseSendStickerStyleDrawing(stickerStyle);
        }
    }

    public void notifyCreateMapData(RequestSendDrawing<CreateObjectStyle> mapData) {
        // Reached for object type 10 when the draw layer equals map.
        if (createMapDataListener != null) {
            createMapDataListener.OnResponseCreateMapData(mapData);
        }
    }

    public void notifyMapSpanScroll(String action_name, float pos_x, float pos_y, float pos_xx, float pos_yy, float pos_xxx, float pos_yyy, float pos_xxxx, float pos_yyyy, float offset, float spanX) {
        // Passes the eight positions and the offset from data indices 0 to 8, then spanX from
        // index 9 or the 15f default.
        if (mapSpanScrollListener != null) {
            mapSpanScrollListener.OnResponseMapSpanScrollData(action_name, pos_x, pos_y, pos_xx, pos_yy, pos_xxx, pos_yyy, pos_xxxx, pos_yyyy, offset, spanX);
        }
    }

    public void notifyMapLocationRequest(String action_name, long pos_x, long pos_y) {
        // The coordinates arrive as longs, unlike the float positions of the other map events.
        if (mapLocationRequestListener != null) {
            mapLocationRequestListener.OnResponseMapLocationRequestData(action_name, pos_x, pos_y);
        }
    }

    public void notifyMapSendLocation(String action_name, long userID, long controlledID, boolean isOwner, float pos_x, float pos_y) {
        // userID comes from the request's own user ID; controlledID, isOwner and the positions
        // come from the data list.
        if (mapSendLocationListener != null) {
            mapSendLocationListener.OnResponseMapSendLocationData(action_name, userID, controlledID, isOwner, pos_x, pos_y);
        }
    }

    public void notifyMapNewFrame(String new_url, float pos_x, float pos_y, float width, float height) {
        // handleMessage always fills the first parameter with the fixed string "3".
        if (mapNewFrameListener != null) {
            mapNewFrameListener.OnResponseMapNewFrameData(new_url, pos_x, pos_y, width, height);
        }
    }

    public void notifyMapRequestDrawing(String action_name, int object_type, String capture_position, float pos_1, float pos_2) {
        // The object type, the capture position string and two floats are taken in data-list
        // order.
        if (mapRequestDrawingListener != null) {
            mapRequestDrawingListener.OnResponseMapRequestDrawing(action_name, object_type, capture_position, pos_1, pos_2);
        }
    }

    public void notifyMapFullScreen(String action_name, int status) {
        // The status is the unboxed Integer from index 0.
        if (mapFullScreenListener != null) {
            mapFullScreenListener.OnResponseMapFullScreen(action_name, status);
        }
    }

    public void notifyMapMinimize(String status) {
        // The status here is the fixed string handleMessage passes, not a value from the message.
        if (mapMinimizeListener != null) {
            mapMinimizeListener.OnResponseMapMinimize(status);
        }
    }

    public void notifyMapUnMinimize(String status) {
        // As with minimize, the status is the fixed string from handleMessage.
        if (mapUnMinimizeListener != null) {
            mapUnMinimizeListener.OnResponseMapUnMinimize(status);
        }
    }

    public void notifyMapClose(String status) {
        // Also called with the fixed string; no data is read for map_close.
        if (mapCloseListener != null) {
            mapCloseListener.OnResponseMapCloseData(status);
        }
    }

    public void notifyCreateBrowserData(RequestSendDrawing<CreateObjectStyle> browserData) {
        // Reached for object type 10 when the draw layer equals browser.
        if (createBrowserDataListener != null) {
            createBrowserDataListener.OnResponseCreateBrowserData(browserData);
        }
    }

    public void notifyBrowserScroll(String action_name, float pos_x, float pos_y) {
        // Reached for the exact action name scroll, with x and y from the data list.
        if (browserScrollDataListener != null) {
            browserScrollDataListener.OnResponseBrowserScrollData(action_name, pos_x, pos_y);
        }
    }

    public void notifyBrowserNewAddress(String action_name, float fixed_key, float timestamp, float pos_x, float pos_y, String new_url) {
        // fixed_key receives the Float at index 0 of the enter_address data, and new_url the
        // String at index 4.
        if (browserNewAddressDataListener != null) {
            browserNewAddressDataListener.OnResponseBrowserNewAddressData(action_name, fixed_key, timestamp, pos_x, pos_y, new_url);
        }
    }

    public void notifyBrowserNewFrame(String new_url, float pos_x, float pos_y, float width, float height) {
        // handleMessage fills the first parameter with "1" and the rest with the four frame
        // floats.
        if (browserNewFrameDataListener != null) {
            browserNewFrameDataListener.OnResponseBrowserNewFrameData(new_url, pos_x, pos_y, width, height);
        }
    }

    public void notifyBrowserRequestDrawing(String action_name, int object_type, String capture_position, float pos_1, float pos_2) {
        // The same argument layout as notifyMapRequestDrawing.
        if (browserRequestDrawingListener != null) {
            browserRequestDrawingListener.OnResponseBrowserRequestDrawing(action_name, object_type, capture_position, pos_1, pos_2);
        }
    }

    public void notifyBrowserFullScreen(String action_name, int status) {
        // Reached for the exact action name full_screen.
        if (browserFullScreenListener != null) {
            browserFullScreenListener.OnResponseBrowserFullScreen(action_name, status);
        }
    }

    public void notifyBrowserMinimize(String status) {
        // Reached for the exact action name minimize.
        if (browserMinimizeListener != null) {
            browserMinimizeListener.OnResponseBrowserMinimize(status);
        }
    }

    public void notifyBrowserUnMinimize(String status) {
        // Reached for the exact action name unminimize.
        if (browserUnMinimizeListener != null) {
            browserUnMinimizeListener.OnResponseBrowserUnMinimize(status);
        }
    }

    public void notifyBrowserClose(String status) {
        // Reached for the exact action name close.
        if (browserCloseDataListener != null) {
            browserCloseDataListener.OnResponseBrowserCloseData(status);
        }
    }

    public void notifyCreateDocumentData(RequestSendDrawing<CreateObjectStyle> documentData) {
        // Reached for object type 10 when the draw layer equals document.
        if (createDocumentDataListener != null) {
            createDocumentDataListener.OnResponseCreateDocumentData(documentData);
        }
    }

    public void notifyDocumentScroll(String action_name, float pos_x, float pos_y) {
        // Reached for document_scroll, with x and y from the data list.
        if (documentScrollDataListener != null) {
            documentScrollDataListener.OnResponseDocumentScrollData(action_name, pos_x, pos_y);
        }
    }

    public void notifyDocumentNewAddress(String action_name, float fixed_key, float timestamp, float pos_x, float pos_y, String new_url) {
        // fixed_key receives the Float at index 0 of the document_enter_address data, and new_url
        // the String at index 4.
        if (documentNewAddressDataListener != null) {
            documentNewAddressDataListener.OnResponseDocumentNewAddressData(action_name, fixed_key, timestamp, pos_x, pos_y, new_url);
        }
    }

    public void notifyDocumentNewFrame(String new_url, float pos_x, float pos_y, float width, float height) {
        // handleMessage fills the first parameter with "2" and the rest with the four frame
        // floats.
        if (documentNewFrameDataListener != null) {
            documentNewFrameDataListener.OnResponseDocumentNewFrameData(new_url, pos_x, pos_y, width, height);
        }
    }

    public void notifyDocumentRequestDrawing(String action_name, int object_type, String capture_position, float pos_1, float pos_2) {
        // The same argument layout as the map and browser draw-mode notifications.
        if (documentRequestDrawingListener != null) {
            documentRequestDrawingListener.OnResponseDocumentRequestDrawing(action_name, object_type, capture_position, pos_1, pos_2);
        }
    }

    public void notifyDocumentFullScreen(String action_name, int status) {
        // Reached for document_full_screen, with the unboxed Integer status.
        if (documentFullScreenListener != null) {
            documentFullScreenListener.OnResponseDocumentFullScreen(action_name, status);
        }
    }

    public void notifyDocumentMinimize(String status) {
        // Reached for document_minimize, with the fixed leading string.
        if (documentMinimizeListener != null) {
            documentMinimizeListener.OnResponseDocumentMinimize(status);
        }
    }

    public void notifyDocumentUnMinimize(String status) {
        // Reached for document_unminimize, with the fixed leading string.
        if (documentUnMinimizeListener != null) {
            documentUnMinimizeListener.OnResponseDocumentUnMinimize(status);
        }
    }

    public void notifyDocumentClose(String status) {
        // Reached for document_close, with the fixed leading string.
        if (documentCloseDataListener != null) {
            documentCloseDataListener.OnResponseDocumentCloseData(status);
        }
    }

    public void notifyNewBoard(String url, String timeout) {
        // Receives a RequestNewBoard's meeting ID as url and its password as timeout.
        if (requestNewBoardListener != null) {
            requestNewBoardListener.onRequestNewBoard(url, timeout);
        }
    }

    public void notifyRequestNewBoardStatus(String status) {
        // Reached for status code 102011.
        if (requestNewBoardStatusListener != null) {
            requestNewBoardStatusListener.onResponseRequestNewBoardStatus(status);
        }
    }

    public void notifyOpenOrCloseVideoRequest(String status) {
        // Reached for status code 100124.
        if (openOrCloseVideoRequestListener != null) {
            openOrCloseVideoRequestListener.onResponseOpenOrCloseVideoRequest(status);
        }
    }

    public void notifyOpenOrCloseVideo(String meetingID, String command, String userID) {
        // Called with the request's meeting ID, command and user ID, in that order.
        if (openOrCloseVideoListener != null) {
            openOrCloseVideoListener.OnResponseOpenOrCloseVideo(meetingID, command, userID);
        }
    }
    //endregion

    public void close() {
        // Can run from the constructor's catch, on the receive thread, or from caller code. Each
        // step checks for null, so repeated calls are harmless. Closing the socket makes a read
        // blocked on the receive thread fail with an IOException, which sends that thread into
        // close once more.
        try {
            if (socket != null) {
                if(!socket.isClosed()) {
                    // If this throws IOException, the catch skips the interrupts and the timer
                    // cancel below, but the fields are still cleared and the executor is still
                    // shut down afterwards.
                    socket.close();
                }
            }
            if (sendThread != null) {
                sendThread.interrupt();
            }
            if (receiveThread != null) {
                receiveThread.interrupt();
            }
            if (heartbeatTimer != null) {
                // Stops future heartbeat ticks; a tick that is already running finishes.
                heartbeatTimer.cancel();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Clearing socket makes handleMessage drop pieces still queued in the Handler. Send tasks
        // still queued on the executor log instead of writing.
        socket = null;
        sendThread = null;
        receiveThread = null;
        // shutdown lets tasks already queued run but rejects new ones, so every later sendMessage
        // call takes the RejectedExecutionException path.
        sendExecutor.shutdown();
    }
}
