/*
 * Static state shared across the app for whiteboard drawing: the socket, whether drawing is on,
 * and a scale and x/y offset that start at identity values.
 */
package belrotec.com.extra;

import com.talroren.socket_api.WhiteboardSocket;

public class LinphoneDrawer {
	public static WhiteboardSocket socket = null;

	public static boolean drawingEnabled = false;

	public static float scale = 1.0f;
	public static float offsetX = 0.0f;
	public static float offsetY = 0.0f;

}
