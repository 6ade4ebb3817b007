/*
 * Shows a GoogleMap panel on a shared whiteboard and keeps it in step with other participants,
 * with an overlay drawing board, location and route buttons, and full-screen and close controls.
 * User actions (dragging the frame, full screen, draw mode, camera moves, location requests,
 * closing) are turned into delimited action strings and sent through the inherited socket; the
 * matching on* methods, setFrame, setFullScreen and animateTo apply messages that arrive from
 * others. Construction always ends in initViews, which needs the NotepadFragment instance and a
 * MySupportMapFragment under R.id.map in the host activity. The saved frame, draw mode,
 * camera-sync flag, noteBoard and show/dismiss callbacks are static, so every instance shares
 * them. Outgoing coordinates are divided by NotepadFragment.scaleRate, and incoming ones are
 * multiplied by it.
 */
package com.talroren.objects;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.talroren.Interfaces.map_action.OnMapLayerCloseListener;
import com.talroren.Interfaces.map_action.OnMapLayerFinishListener;
import com.talroren.custom_adaptes.DrawLayerAdapter;
import com.talroren.custom_dialog.AlertDialogPopup;
import com.talroren.custom_views.BlackBoardView;
import com.talroren.extras.GMapV2Direction;
import com.talroren.extras.ICallback;
import com.talroren.fragments.NotepadFragment;
import com.talroren.map_customizing.MySupportMapFragment;
import com.talroren.map_customizing.TouchableWrapper;
import com.talroren.models.UserLocation;
import com.talroren.utils.MeetingConstant;
import com.talroren.utils.ScreenUtils;
import com.talroren.utils.Utils;
import com.talroren.whiteboard_view_library.R;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;

import whiteboard.message.model.ActionStyle;
import whiteboard.message.model.CreateObjectStyle;
import whiteboard.message.request.RequestSendDrawing;

/**
 * Every instance gets objectType 4 and layerID "3" whichever way it is built; the map lives in its
 * own inflated view (mapView), which is why draw(Canvas) renders nothing.
 */
public class MapLayer extends DrawLayer {

	/**
	 * Frame remembered for leaving full screen; both constructors and setFullScreen overwrite it,
	 * and because it is static the last layer to write it wins for all instances.
	 */
	public static int savedTop;
	public static int savedLeft;
	public static int savedWidth;
	public static int savedHeight;

	/**
	 * Drawing board overlaid on the map; each initViews reassigns it, so it always points at the
	 * most recently built layer's board.
	 */
	public static BlackBoardView noteBoard;
	/**
	 * Set true only on a touch-up inside the map fragment and cleared on touch down or move, after
	 * one broadcast in onCameraChange, and in animateTo; so only the camera change that follows a
	 * user's lift is sent, and camera moves applied from remote messages are not sent back.
	 */
	public static boolean cameraSyncEnabled = false;

	/**
	 * Rebuilds a layer from a received create message by scaling the shared units up, e.g. a top
	 * of 100 with scaleRate 1.5 becomes 150. User ID and draw time are parsed with Long.valueOf
	 * and Double.valueOf, so a non-numeric string throws NumberFormatException; the time is
	 * truncated to a long.
	 */
	public static MapLayer fromDrawing(RequestSendDrawing<CreateObjectStyle> o, Activity ctx, View containView) {
		long userId = Long.valueOf(o.getUserID());
		double createdTime = Double.valueOf(o.getDrawAtTime());
		String drawLayer = o.getDrawLayer();
		int top = (int) (o.getData().getTop() * NotepadFragment.scaleRate);
		int left = (int) (o.getData().getLeft() * NotepadFragment.scaleRate);
		int width = (int) (o.getData().getWidth() * NotepadFragment.scaleRate);
		int height = (int) (o.getData().getHeight() * NotepadFragment.scaleRate);
		MapLayer frame = new MapLayer(top, left, width, height, containView);
		frame.userId = userId;
		frame.objectType = 4;
		frame.layerID = "3";
		frame.drawAtTime = (long) createdTime;
		frame.drawLayer = drawLayer;
		return frame;
	}

	/**
	 * On tablets the given frame is used as is; on phones it is ignored and the layer fills the
	 * screen minus the status and navigation bars, sized from the target dimensions when socket is
	 * non-null. Example with a socket: targetHeight 800, scaleRate 1.5, bars of 50 and 100 give a
	 * height of 1200 - 150 = 1050.
	 */
	public MapLayer(int top, int left, int width, int height, View containView) {
		super();
		objectType = 4;
		if (ScreenUtils.isTablet()) {
			this.top = top;
			this.left = left;
			this.width = width;
			this.height = height;
		} else {
			if (socket != null) {
				this.width = (int) (NotepadFragment.targetWidth * NotepadFragment.scaleRate);
				this.height = (int) (NotepadFragment.targetHeight * NotepadFragment.scaleRate
						- ScreenUtils.statusBarHeight - ScreenUtils.navigationBarHeight);
			} else {
				this.width = (int) ScreenUtils.screenWidth;
				this.height = (int) (ScreenUtils.screenHeight - ScreenUtils.statusBarHeight - ScreenUtils.navigationBarHeight);
			}
			this.top = 0;
			this.left = 0;
		}
		// Records the starting frame so that leaving full screen returns to it.
		savedLeft = this.left;
		savedTop = this.top;
		savedWidth = this.width;
		savedHeight = this.height;
		this.containView = containView;
		layerID = "3";
		// Must run last because initViews reads containView and the frame fields set above.
		initViews();
	}

	/**
	 * On tablets the frame is 85% by 75% of the container with 7.5% and 12.5% margins, which
	 * centres it; e.g. a 1000x800 container gives width 850, height 600, left 75, top 100. The
	 * container must already be laid out, since getWidth and getHeight return 0 before layout and
	 * would give a zero-sized frame.
	 */
	public MapLayer(Activity context, View contain) {
		super();
		objectType = 4;
		if (ScreenUtils.isTablet()) {
			width = (int) (contain.getWidth() * 0.85f);
			height = contain.getHeight() * 3 / 4;
			top = (int) (contain.getHeight() * 0.125f);
			left = (int) (contain.getWidth() * 0.075f);
		} else {
			width = (int) ScreenUtils.screenWidth;
			height = (int) (ScreenUtils.screenHeight - ScreenUtils.statusBarHeight - ScreenUtils.navigationBarHeight);
			top = 0;
			left = 0;
			Log.e("STATUS_BAR_HEIGHT", "" + ScreenUtils.statusBarHeight);
		}
		savedLeft = left;
		savedTop = top;
		savedWidth = width;
		savedHeight = height;
		containView = contain;
		layerID = "3";
		initViews();
	}

	/**
	 * Static, so one callback serves every MapLayer.
	 */
	public static void setShowCallback(ICallback showCallback) {
		MapLayer.showCallback = showCallback;
	}

	public static void setDismissCallback(ICallback dismissCallback) {
		MapLayer.dismissCallback = dismissCallback;
	}

	private static ICallback showCallback = null, dismissCallback = null;

	/**
	 * Hands the map view and its current frame to the shared show callback; does nothing when no
	 * callback is set.
	 */
	public void notifyShow() {
		if (showCallback != null)
			showCallback.doIt(mapView, left, top, width, height);
	}

	/**
	 * Root view inflated from map_layout; this is the view that is dragged, resized and handed to
	 * the show and dismiss callbacks.
	 */
	private View mapView;

	public View getMapView() {
		return mapView;
	}

	private static final long serialVersionUID = 1L;

	private DrawLayerAdapter drawLayerAdapter;
	private ImageView myLocationBtn, friendLocationBtn, routeBtn,
			refreshBtn, finishBtn;
	ImageView drawingBtn;

	private MySupportMapFragment mapFragment;

	/**
	 * Current frame in container pixels, changed by dragging, setFrame and setFullScreen.
	 */
	int top = 0, left = 0;

	boolean isFullScreen = false;

	public LocationManager lm;

	/**
	 * Set by notifyDismiss; close checks it so the dismiss callback and fragment removal run at
	 * most once through close.
	 */
	boolean isDismiss = false;

	int width, height;

	/**
	 * Own position, filled with zeros in setLocations and replaced by the first map fix when a
	 * button or request needs it; requestedLocation marks it as filled.
	 */
	public UserLocation myLocation;
	/**
	 * Friends in the order they were given; the friend and route buttons use only entry 0.
	 */
	public List<UserLocation> listFriendLocation = new ArrayList<UserLocation>();
	public LatLng lastestLocation = null;

	/**
	 * Rebuilds all entries with zero coordinates and requestedLocation false, dropping any
	 * positions stored earlier. friendName must have at least as many entries as friendSip, or
	 * get(i) throws IndexOutOfBoundsException.
	 */
	public void setLocations(String mySip, String myName,
			List<String> friendSip, List<String> friendName) {
		myLocation = new UserLocation(mySip, myName, 0, 0, false);
		listFriendLocation = new ArrayList<UserLocation>();
		for (int i = 0; i < friendSip.size(); i++) {
			UserLocation user = new UserLocation(friendSip.get(i),
					friendName.get(i), 0, 0, false);
			listFriendLocation.add(user);
			Log.e("MAP", "NAMES: ***** " + user.getName());
		}
	}

	/**
	 * Returns null until the map has a fix. Needs map to be non-null; it is null when getMap
	 * returned none and after clearMap.
	 */
	final Location getMyLocation() {
		return map.getMyLocation();
	}

	/**
	 * Builds the UI in order: inflate the layout, load participants from NotepadFragment, attach
	 * dragging on tablets, set up the drawing board and buttons, wire the map listeners, then size
	 * the bottom bar. Called once from each constructor.
	 */
	private void initViews() {
		LayoutInflater inflater = (LayoutInflater) NotepadFragment.getInstance().getLinphoneActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mapView = inflater.inflate(R.layout.map_layout, null);
		int[] location = new int[2];
		containView.getLocationOnScreen(location);

		setLocations(NotepadFragment.getInstance().getMySipNumber(), NotepadFragment.getInstance().getMyName(), NotepadFragment.getInstance().getListSipNumberFriend(), NotepadFragment.getInstance().getListNameFriend());

		// Static, so creating a layer turns draw mode off for every instance.
		drawModeOn = false;
		

		// control events on map frame + keep map view inside the screen
		if (ScreenUtils.isTablet()) {
			// Dragging is wired only on tablets, since on phones the layer fills the screen. Each
			// MOVE adds the raw-pointer delta since the last event, clamps the frame inside the
			// screen minus the bars, then moves the anchor to the current point so the next delta
			// is incremental.
			mapView.setOnTouchListener(new View.OnTouchListener() {

				boolean pressed = false;
				private int downX, downY;
				boolean moved = false;

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						// Brings the panel to the front on each press so it is drawn above other
						// layers while dragged.
						Utils.bringToFrontAndRun(v, null);
						if (!pressed) {
							downX = (int) event.getRawX();
							downY = (int) event.getRawY();
							pressed = true;
						}
						break;
					case MotionEvent.ACTION_UP:
						pressed = false;
						if (moved) {
							if (NotepadFragment.getInstance().isNotepadOnline()) {
								// Broadcasts only after a real drag and while the notepad is
								// online; moved is cleared only after a send, so a drag made
								// offline is sent on the first release after going online.
								sendFrameChange(left, top, width, height);
								moved = false;
							}
						}
						break;
					case MotionEvent.ACTION_MOVE:
						if (pressed) {
							moved = true;
							final int x = (int) event.getRawX();
							int y = (int) event.getRawY();

							final int dx = x - downX;
							int dy = y - downY;
							left += dx;
							top += dy;

							// Keeps the right edge on screen, e.g. screenWidth 1280, width 850 and
							// left 500 give 1350 >= 1280, so left becomes 430.
							if (left + width >= ScreenUtils.screenWidth) {
								left = (int) ScreenUtils.screenWidth - width;
							} else if (left <= 0) {
								left = 0;
							}
							// Same clamp vertically, against the screen height less the navigation
							// and status bars.
							if (top + height >= ScreenUtils.screenHeight
									- ScreenUtils.navigationBarHeight - ScreenUtils.statusBarHeight) {
								top = (int) (ScreenUtils.screenHeight - ScreenUtils.navigationBarHeight - ScreenUtils.statusBarHeight)
										- height;
							} else if (top <= 0) {
								top = 0;
							}
							downX = x;
							downY = y;
							moveTo(left, top);
						}
						break;
					}
					// Consuming every event keeps MOVE and UP coming to this listener after DOWN.
					return true;
				}
			});

		}

		noteBoard = (BlackBoardView) mapView
				.findViewById(R.id.note_pad_view_on_map);
		drawLayerAdapter = new DrawLayerAdapter(new ArrayList<DrawLayer>());

		noteBoard.setAdapter(drawLayerAdapter);
		noteBoard.setContext(NotepadFragment.getInstance().getActivity());
		// Static socket shared by all boards, taken from the notepad so map drawings go out on the
		// same connection.
		BlackBoardView.whiteBoardSocket = NotepadFragment.getInstance().whiteboardSocket;
		noteBoard.owner = "map";
		// Copies the main notepad's current tool so drawing on the map starts with the same stroke
		// width and either erase mode or the same colour.
		noteBoard
				.setStrokeWidth(NotepadFragment.getInstance().notePadView.currentStrokeWidth);
		if (NotepadFragment.getInstance().notePadView.isEraseMode)
			noteBoard.setEraseModeOn(true);
		else
			noteBoard
					.setColor(NotepadFragment.getInstance().notePadView.currentColor);

		// initialize MyLocation Button
		myLocationBtn = (ImageView) mapView.findViewById(R.id.my_location_btn);
		// Without a fix it only prompts when GPS is off; with a fix it drops a marker, zooms to 15
		// and, once the animation ends, broadcasts the viewport.
		myLocationBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Location location = getMyLocation();

				if (location == null) {
					if (!isGpsEnabled()) {
						showGpsDialog();
					}
				} else {
					double latitude = location.getLatitude();
					double longitude = location.getLongitude();

					LatLng latLng = new LatLng(latitude, longitude);
					CameraUpdate cu = CameraUpdateFactory.newLatLngZoom(latLng,
							15);

					// showing marker showing this location
					map.addMarker(new MarkerOptions().position(latLng).title(
							"You are here!"));

					map.animateCamera(cu, new GoogleMap.CancelableCallback() {

						@Override
						public void onFinish() {
							// Sent on finish so peers receive the final camera bounds rather than
							// a mid-animation frame.
							sendViewport();
						}

						@Override
						public void onCancel() {
						}
					});

					// Only the first fix is stored; later presses move the camera but leave
					// myLocation unchanged.
					if (!myLocation.isRequestedLocation()) {
						myLocation.setLatitude((float) latitude);
						myLocation.setLongitude((float) longitude);
						myLocation.setRequestedLocation(true);
					}
				}
			}
		});

		// initialize Friend location button
		friendLocationBtn = (ImageView) mapView
				.findViewById(R.id.friend_location_btn);
		// Three cases for the first friend: no friends shows a notice; no stored position offers
		// to request one; a stored position offers to show it on the map.
		friendLocationBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (listFriendLocation.size() > 0) {
					final UserLocation firstFriend = listFriendLocation.get(0);
					if (!firstFriend.isRequestedLocation()) {

						String message = NotepadFragment
								.getInstance()
								.getResource()
								.getString(
										R.string.request_some_one_location)
								.replace("%s", firstFriend.getName());

						final AlertDialogPopup popup = new AlertDialogPopup(
								NotepadFragment.getInstance().getLinphoneActivity(),
								AlertDialogPopup.HORIZONTAL);
						popup.setTitle(Utils
								.getStringById(R.string.message));
						popup.setMessage(message);
						popup.setPositiveButton(
										AlertDialogPopup.BUTTON_TYPE.YES,
										new ICallback() {
											@Override
											public Object doIt(Object... e) {

												// Sends the friend's number as receiver and ours as
												// sender; the reply comes back through
												// onLocationResponse, which stores the position.
												sendLocationRequest(
														firstFriend
																.getSipNumber(),
														myLocation.getSipNumber());

												Log.e("MAP", "Send request to get location");
												return null;
											}
										});

						popup.setNegativeButton(AlertDialogPopup.BUTTON_TYPE.NO,
								new ICallback() {
									@Override
									public Object doIt(Object... e) {
										popup.hideDialog();
										return null;
									}
								});

						
						popup.showDialog();
					} else {

						String message = NotepadFragment
								.getInstance()
								.getResource()
								.getString(
										R.string.show_some_one_location)
								.replace("%s", firstFriend.getName());

						final AlertDialogPopup popup = new AlertDialogPopup(
								NotepadFragment.getInstance().getLinphoneActivity(),
								AlertDialogPopup.HORIZONTAL);
						popup.setTitle(Utils
								.getStringById(R.string.message));
						popup.setMessage(message);
						popup.setPositiveButton(
										AlertDialogPopup.BUTTON_TYPE.YES,
										new ICallback() {

											@Override
											public Object doIt(Object... e) {
												// Coordinates stored by onLocationResponse when the
												// friend accepted.
												float latitude = firstFriend
														.getLatitude();
												float longitude = firstFriend
														.getLongitude();

												LatLng latLng = new LatLng(
														latitude,
														longitude);
												CameraUpdate cu = CameraUpdateFactory
														.newLatLngZoom(
																latLng,
																15);

												// showing marker showing this
												// location
												map.addMarker(new MarkerOptions()
														.position(latLng)
														.title("Your friend is here!"));

												map.animateCamera(cu,
														new GoogleMap.CancelableCallback() {

															@Override
															public void onFinish() {
																sendViewport();
															}

															@Override
															public void onCancel() {
															}
														});

												Log.e("MAP", "Show friend's location: "
														+ latitude + " --- "
														+ longitude);

												// Sent at once as well as in onFinish, so peers get
												// the viewport from before and after the animation.
												sendViewport();
												return null;
											}
										});

						popup.setNegativeButton(AlertDialogPopup.BUTTON_TYPE.NO,
								new ICallback() {
									@Override
									public Object doIt(Object... e) {
										popup.hideDialog();
										return null;
									}
								});

						
						popup.showDialog();
					}

				} else {

					final AlertDialogPopup popup = new AlertDialogPopup(
							NotepadFragment.getInstance().getLinphoneActivity(),
							AlertDialogPopup.VERTICAL);
					popup.setTitle(Utils.getStringById(R.string.message));
					popup.setMessage(NotepadFragment
							.getInstance()
							.getResource()
							.getString(
									R.string.not_received_any_location_from_friends));
					popup.setNeutralButton(AlertDialogPopup.BUTTON_TYPE.CLOSE,
							new ICallback() {
								@Override
								public Object doIt(Object... e) {
									popup.hideDialog();
									return null;
								}
							});
					
					popup.showDialog();
				}

			}
		});

		routeBtn = (ImageView) mapView.findViewById(R.id.route_btn);

		
		// Routing needs a stored position for the first friend; otherwise a notice is shown, both
		// when the friend has none and when there are no friends.
		routeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				final GMapV2Direction md = new GMapV2Direction();

				if (listFriendLocation.size() > 0) {
					final UserLocation firstFriend = listFriendLocation.get(0);
					if (!firstFriend.isRequestedLocation()) {

						final AlertDialogPopup popup = new AlertDialogPopup(
								NotepadFragment.getInstance().getLinphoneActivity(),
								AlertDialogPopup.VERTICAL);
						popup.setTitle(Utils
								.getStringById(R.string.message));
						popup.setMessage(NotepadFragment
								.getInstance()
								.getResource()
								.getString(
										R.string.no_friend_location_to_route));
						popup.setNeutralButton(AlertDialogPopup.BUTTON_TYPE.CLOSE,
								new ICallback() {
									@Override
									public Object doIt(Object... e) {
										popup.hideDialog();
										return null;
									}
								});

						
						popup.showDialog();

					} else {
						String message = NotepadFragment
								.getInstance()
								.getResource()
								.getString(
										R.string.route_from_here_to_some_one)
								.replace("%s", firstFriend.getName());

						final AlertDialogPopup popup = new AlertDialogPopup(
								NotepadFragment.getInstance().getLinphoneActivity(),
								AlertDialogPopup.HORIZONTAL);
						popup.setTitle(Utils
								.getStringById(R.string.message));
						popup.setMessage(message);
						popup.setPositiveButton(
										AlertDialogPopup.BUTTON_TYPE.YES,
										new ICallback() {
											@Override
											public Object doIt(Object... e) {

												// if not requested yet, use
												// the latest location
												if (!myLocation
														.isRequestedLocation()) {
													Location loc = getMyLocation();
													if (loc == null) {
														// check gps
														if (!isGpsEnabled()) {
															showGpsDialog();
														}
														// Without a fix the route is abandoned; the GPS
														// prompt appears only when GPS is off.
														return null;
													} else {
														myLocation
																.setLatitude((float) loc
																		.getLatitude());
														myLocation
																.setLongitude((float) loc
																		.getLongitude());
														myLocation
																.setRequestedLocation(true);
													}
												}

												LatLng fromPosition = new LatLng(
														myLocation
																.getLatitude(),
														myLocation
																.getLongitude());
												LatLng toPosition = new LatLng(
														firstFriend.getLatitude(),
														firstFriend.getLongitude());
												// The Document returned for the two points in
												// "driving" mode goes to getDirection, and its
												// points are joined in order into a 3-pixel red
												// polyline.
												Document doc = md
														.getDocument(
																fromPosition,
																toPosition,
																"driving");

												ArrayList<LatLng> directionPoint = md
														.getDirection(doc);
												PolylineOptions rectLine = new PolylineOptions()
														.width(3).color(
																Color.RED);

												for (int i = 0; i < directionPoint
														.size(); i++) {
													rectLine.add(directionPoint
															.get(i));
												}
												map.addPolyline(rectLine);

												map.addMarker(new MarkerOptions()
														.position(toPosition)
														.title("Your friend is here!"));
												CameraUpdate cu = CameraUpdateFactory
														.newLatLngZoom(
																fromPosition,
																15);
												// The camera centres on our own position at zoom 15;
												// no viewport is broadcast for this move.
												map.animateCamera(cu);

												return null;
											}
										});

						popup.setNegativeButton(AlertDialogPopup.BUTTON_TYPE.NO,
								new ICallback() {
									@Override
									public Object doIt(Object... e) {
										popup.hideDialog();
										return null;
									}
								});

				
						popup.showDialog();
					}

				} else {
					
					final AlertDialogPopup popup = new AlertDialogPopup(
							NotepadFragment.getInstance().getLinphoneActivity(),
							AlertDialogPopup.VERTICAL);
					popup.setTitle(Utils.getStringById(R.string.message));
					popup.setMessage(NotepadFragment
							.getInstance()
							.getResource()
							.getString(
									R.string.no_friend_location_to_route));
					popup.setNeutralButton(AlertDialogPopup.BUTTON_TYPE.CLOSE,
							new ICallback() {
								@Override
								public Object doIt(Object... e) {
									popup.hideDialog();
									return null;
								}
							});

					
					popup.showDialog();
				}
			}
		});

		// initialize drawing button
		drawingBtn = (ImageView) mapView.findViewById(R.id.drawing_btn);
		// Flips the shared draw mode, shows the board or hides and clears it (so strokes do not
		// survive leaving draw mode), swaps the icon, and broadcasts the new mode;
		// onDrawModeChanged does the same on receivers without sending.
		drawingBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setDrawModeOn(!isDrawModeOn());
				if (isDrawModeOn()) {
					noteBoard.setVisibility(View.VISIBLE);
					drawingBtn.setImageResource(R.drawable.browser_on_btn);
				} else {
					noteBoard.setVisibility(View.GONE);
					noteBoard.clear();
					drawingBtn.setImageResource(R.drawable.browser_off_btn);
				}
				int mode = isDrawModeOn() ? 1 : 0;
				sendDrawMode(mode, "", 0, 0);
			}
		});

		// refresh button
		refreshBtn = (ImageView) mapView.findViewById(R.id.refresh_img);
		refreshBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// toggle full screen
				setFullScreen(!isFullScreen());
				// isFullScreen is read after the toggle, so the new state is sent: 1 for
				// maximised, 0 for restored.
				sendFullScreen(isFullScreen ? 1 : 0);
			}
		});

		// finish button
		finishBtn = (ImageView) mapView.findViewById(R.id.finish_img);
		finishBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// finishLayer sends close and notifies listeners before clearMap drops the map, so
				// map-backed calls after this point find map null.
				finishLayer(MapLayer.this);
				clearMap();
			}
		});

		// Used by isGpsEnabled for the GPS prompts.
		lm = (LocationManager) NotepadFragment.getInstance().getApplicationContext().getSystemService(Context.LOCATION_SERVICE);

		// The fragment is looked up in the activity, not created here, so it must exist before a
		// layer is built or setTouchListener throws NullPointerException.
		mapFragment = (MySupportMapFragment) NotepadFragment.getInstance()
				.getLinphoneActivity().getSupportFragmentManager()
				.findFragmentById(R.id.map);

		mapFragment.setTouchListener(new TouchableWrapper.OnTouchListener() {

			@Override
			public void onTouchDown() {
				cameraSyncEnabled = false;
			}

			@Override
			public void onTouchMove() {
				cameraSyncEnabled = false;
			}

			@Override
			public void onTouchUp() {
				cameraSyncEnabled = true;
			}
		});

		// getMap may return null, in which case all map listeners and the startup GPS prompt are
		// skipped.
		map = mapFragment.getMap();

		if (map != null) {
			map.setMyLocationEnabled(true);
			// Derives the center and the spans from the visible bounds, e.g. northeast latitude
			// 10.5 and southwest 10.0 give latSpan 0.5. The spans are raw
			// northeast-minus-southwest differences, so across the 180th meridian lngSpan is
			// negative; computeZoom adds 360 in that case.
			map.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {

				@Override
				public void onCameraChange(CameraPosition arg0) {
					if (map == null || map.getProjection() == null)
						return;
					
					// get span location and send to socket
					LatLng center = map.getProjection().getVisibleRegion().latLngBounds
							.getCenter();
					float latTopLeft = (float) map.getProjection()
							.getVisibleRegion().latLngBounds.northeast.latitude;
					float latBottomLeft = (float) map.getProjection()
							.getVisibleRegion().latLngBounds.southwest.latitude;
					float lngTopLeft = (float) map.getProjection()
							.getVisibleRegion().latLngBounds.northeast.longitude;
					float lngBottomLeft = (float) map.getProjection()
							.getVisibleRegion().latLngBounds.southwest.longitude;
					float latSpan = latTopLeft - latBottomLeft;
					float lngSpan = lngTopLeft - lngBottomLeft;

					// Only the first camera change after a touch-up is broadcast, with a fixed
					// 2000 duration, because the flag is cleared right after sending.
					if (cameraSyncEnabled) {
						sendSpanScroll((float) center.latitude,
								(float) center.longitude, latSpan, lngSpan,
								arg0.bearing, 2000, arg0.tilt, arg0.zoom);
						cameraSyncEnabled = false;
						Log.e("MAP", "Location: " + arg0.target.latitude
								+ " - " + arg0.target.longitude + " --- Zoom: "
								+ arg0.zoom + " --- Bearing: " + arg0.bearing
								+ " --- Tilt: " + arg0.tilt + " *** " + latSpan
								+ " - " + lngSpan);
					}
				}
			});
			
			// when GPS Locations is ready, then move to it
			map.setOnMyLocationChangeListener(new GoogleMap.OnMyLocationChangeListener() {

				// Runs for the first fix only: it moves the camera there, then unregisters itself
				// so later fixes do not pull the camera away from where the user put it.
				@Override
				public void onMyLocationChange(Location arg0) {
					if (map != null) {
						map.animateCamera(CameraUpdateFactory
								.newLatLngZoom(new LatLng(
										arg0.getLatitude(), arg0
												.getLongitude()), 15));

						// This second animation, with bearing and tilt reset to 0, replaces the
						// one started just above.
						CameraPosition cameraPosition = new CameraPosition.Builder()
								.target(new LatLng(arg0.getLatitude(), arg0
										.getLongitude())) // Sets the new
															// camera position
								.zoom(15) // Sets the zoom
								.bearing(0) // Rotate the camera
								.tilt(0) // Set the camera tilt
								.build(); // Creates a CameraPosition from the
											// builder

						map.animateCamera(CameraUpdateFactory
								.newCameraPosition(cameraPosition));

						map.setOnMyLocationChangeListener(null);
					}
				}
			});

			map.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {

				@Override
				public void onMapLoaded() {
					
				}
			});

			if (!isGpsEnabled()) {
				showGpsDialog();
			}
		}

		// resize bottom views
		RelativeLayout outView = (RelativeLayout) mapView
				.findViewById(R.id.nproot);
		// The bottom bar is 6% of screen height on tablets and 9% on phones; each button gets 4/6
		// of that height, e.g. a 1000 px tablet screen gives a 60 px bar and 40 px buttons.
		if (ScreenUtils.isTablet()) {
			outView.getLayoutParams().height = (int) (0.06 * ScreenUtils.screenHeight);
		} else {
			outView.getLayoutParams().height = (int) (0.09 * ScreenUtils.screenHeight);
		}

		int viewHeight = outView.getLayoutParams().height * 4 / 6;

		// my location button
		LinearLayout.LayoutParams viewParams1 = new LinearLayout.LayoutParams(
				myLocationBtn.getLayoutParams());
		viewParams1.height = viewHeight;
		// Widths keep each icon's proportions with integer arithmetic, e.g. height 40 gives
		// 40*105/88 = 47 here.
		viewParams1.width = viewParams1.height * 105 / 88;
		viewParams1.leftMargin = (int) (ScreenUtils.screenWidth * 0.02f);
		myLocationBtn.setLayoutParams(viewParams1);

		// friend location button
		LinearLayout.LayoutParams viewParams5 = new LinearLayout.LayoutParams(
				friendLocationBtn.getLayoutParams());
		viewParams5.height = viewHeight;
		viewParams5.width = viewParams5.height * 130 / 88;
		viewParams5.leftMargin = (int) (ScreenUtils.screenWidth * 0.02f);
		friendLocationBtn.setLayoutParams(viewParams5);

		// route button
		LinearLayout.LayoutParams viewParams6 = new LinearLayout.LayoutParams(
				routeBtn.getLayoutParams());
		viewParams6.height = viewHeight;
		viewParams6.width = viewParams6.height * 48 / 88;
		viewParams6.leftMargin = (int) (ScreenUtils.screenWidth * 0.02f);
		routeBtn.setLayoutParams(viewParams6);

		// drawing btn
		LinearLayout.LayoutParams viewParams2 = new LinearLayout.LayoutParams(
				drawingBtn.getLayoutParams());
		viewParams2.height = viewHeight;
		viewParams2.width = viewParams2.height * 36 / 61;
		viewParams2.leftMargin = (int) (ScreenUtils.screenWidth * 0.02f);
		drawingBtn.setLayoutParams(viewParams2);

		// refresh btn
		LinearLayout.LayoutParams viewParams3 = new LinearLayout.LayoutParams(
				refreshBtn.getLayoutParams());
		viewParams3.height = viewHeight;
		viewParams3.width = viewParams3.height * 36 / 61;
		viewParams3.leftMargin = (int) (ScreenUtils.screenWidth * 0.02f);
		refreshBtn.setLayoutParams(viewParams3);

		// finish button
		LinearLayout.LayoutParams viewParams4 = new LinearLayout.LayoutParams(
				finishBtn.getLayoutParams());
		viewParams4.height = viewHeight;
		viewParams4.width = viewParams4.height * 58 / 64;
		viewParams4.leftMargin = (int) (ScreenUtils.screenWidth * 0.02f);
		viewParams4.rightMargin = (int) (ScreenUtils.screenWidth * 0.02f);
		finishBtn.setLayoutParams(viewParams4);
	}

	/**
	 * Checks only the GPS provider, so a device that has just network location enabled still gets
	 * the prompt.
	 */
	public boolean isGpsEnabled() {
		return lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
	}

	/**
	 * OK opens the system location settings screen; Cancel only closes the dialog.
	 */
	public void showGpsDialog() {
		final AlertDialogPopup popup = new AlertDialogPopup(NotepadFragment
				.getInstance().getLinphoneActivity(),
				AlertDialogPopup.HORIZONTAL);
		popup.setTitle(Utils.getStringById(R.string.message));
		popup.setMessage(NotepadFragment.getInstance().getResource()
				.getString(R.string.gps_not_enabled));
		popup.setPositiveButton(AlertDialogPopup.BUTTON_TYPE.OK, new ICallback() {

			@Override
			public Object doIt(Object... e) {
				Intent intent = new Intent(
						android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
				NotepadFragment.getInstance().getLinphoneActivity()
						.startActivity(intent);
				return null;
			}
		});

		popup.setNeutralButton(AlertDialogPopup.BUTTON_TYPE.CANCEL, new ICallback() {
			@Override
			public Object doIt(Object... e) {
				popup.hideDialog();
				return null;
			}
		});

		
		popup.showDialog();
	}

	public float getViewWidth() {
		return width;
	}

	public float getViewHeight() {
		return height;
	}

	public Point getPosition() {
		return new Point(left, top);
	}

	@Override
	public void draw(Canvas canvas) {
		return;
	}

	/**
	 * Sends close first so peers drop their copy, then either the finish listener takes over or,
	 * without one, the dismiss callback runs. Unlike close, it does not remove the map fragment.
	 */
	public void finishLayer(MapLayer mapLayer) {
		sendClose();
		if (onMapLayerFinishListener != null) {
			onMapLayerFinishListener.onMapLayerFinish(mapLayer);
		} else {
			notifyDismiss();
		}
	}

	/**
	 * Passes -1 for both sizes so applyLayoutParams keeps the current width and height; on phones
	 * nothing moves.
	 */
	public void moveTo(float x, float y) {
		if (containView != null) {
			this.applyLayoutParams((int) x, (int) y, -1, -1);
		}
	}

	/**
	 * The close listener is notified on every call, even after dismissal; the dismiss callback and
	 * fragment removal run only the first time. commitAllowingStateLoss lets the removal go ahead
	 * after the activity has saved its state instead of throwing.
	 */
	public void close() {
		if (onMapLayerCloseListener != null) {
			onMapLayerCloseListener.onMapLayerClose(this);
		}
		if (isDismissed())
			return;
		notifyDismiss();

		// remove fragment
		if (NotepadFragment.getInstance().getLinphoneActivity() != null
				&& mapFragment != null)
			NotepadFragment
					.getInstance()
					.getLinphoneActivity()
					.getSupportFragmentManager()
					.beginTransaction()
					.remove(mapFragment)
					.commitAllowingStateLoss();
		Log.e("MAP", "DISMISS + REMOVE FRAGMENT");

	}

	/**
	 * Marks the layer dismissed after calling the shared callback, so isDismissed turns true even
	 * when no callback is set.
	 */
	private void notifyDismiss() {
		if (dismissCallback != null)
			dismissCallback.doIt(mapView);
		isDismiss = true;
	}

	public boolean isDismissed() {
		return isDismiss;
	}

	GoogleMap map;

	/**
	 * When map is null nothing happens and the callback is never called.
	 */
	public void snapshot(GoogleMap.SnapshotReadyCallback snapshotReadyCallback) {
		if (map != null) {
			map.snapshot(snapshotReadyCallback);
		}
	}

	private OnMapLayerCloseListener onMapLayerCloseListener;

	public void setOnCloseListener(
			OnMapLayerCloseListener onMapLayerCloseListener) {
		this.onMapLayerCloseListener = onMapLayerCloseListener;
	}

	private OnMapLayerFinishListener onMapLayerFinishListener;

	public void setOnFinishListener(
			OnMapLayerFinishListener onMapLayerFinishListener) {
		this.onMapLayerFinishListener = onMapLayerFinishListener;
	}

	/**
	 * Setting an explicit frame leaves full screen without restoring the saved frame, resetting
	 * the flag and the icon. The frame fields change only when mapView exists.
	 */
	public void setFrame(float x, float y, float width, float height) {
		if (isFullScreen) {
			isFullScreen = false;
			refreshBtn.setImageResource(R.drawable.browser_max_btn);
		}
		if (mapView != null) {
			this.top = (int) y;
			this.left = (int) x;
			this.width = (int) width;
			this.height = (int) height;
			this.applyLayoutParams((int) x, (int) y, (int) width, (int) height);
		}
	}

	/**
	 * Phones return at once, so frame changes there only update fields. The params are cast to
	 * RelativeLayout.LayoutParams, so mapView must already sit in a RelativeLayout. When only one
	 * size is -1 it is applied as is, which Android reads as MATCH_PARENT.
	 */
	private void applyLayoutParams(int x, int y, int width, int height) {
		if (!ScreenUtils.isTablet()) {
			return;
		}
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mapView
				.getLayoutParams();
		params.leftMargin = x;
		params.topMargin = y;
		// -1 for both keeps the current size
		if (width == -1 && height == -1) {
			params.width = this.width;
			params.height = this.height;
		} else {
			params.width = width;
			params.height = height;
		}
		mapView.setLayoutParams(params);
		mapView.invalidate();
	}

	/**
	 * Same as close, including the once-only dismissal.
	 */
	public void dismiss() {
		close();
	}

	@Override
	public String toString() {
		return userId + " - " + layerID + " - " + objectType + " - "
				+ drawAtTime + " - " + getViewWidth() + " - "
				+ getViewHeight() + " - " + getPosition();
	}

	/**
	 * Removes markers and polylines and drops the map reference, so getMyLocation, sendViewport
	 * and animateTo must not be called afterwards; the button images are cleared too.
	 */
	public void clearMap() {
		if (map != null) {
			map.clear();
			map = null;
		}
		myLocationBtn.setImageBitmap(null);
		friendLocationBtn.setImageBitmap(null);
		routeBtn.setImageBitmap(null);
		drawingBtn.setImageBitmap(null);
		refreshBtn.setImageBitmap(null);
		finishBtn.setImageBitmap(null);
	}

	/**
	 * Converts the frame back to shared units in the order top, left, width, height, matching what
	 * fromDrawing reads; e.g. left 150 with scaleRate 1.5 becomes 100.
	 */
	public CreateObjectStyle toStyle() {
		return new CreateObjectStyle(top / NotepadFragment.scaleRate, left / NotepadFragment.scaleRate, width
				/ NotepadFragment.scaleRate, height / NotepadFragment.scaleRate, "");
	}

	public ActionStyle createAction(String actionName, String data) {
		return new ActionStyle(actionName, // action name
				data);
	}

	/**
	 * The only message sent with action ID "10"; every map action below uses "11".
	 */
	public void sendState() {
		if (socket != null) {
			CreateObjectStyle style = toStyle();
			socket.sendDrawing(MeetingConstant.meetingId, layerID, // drawing layer
																		// id
					"10", // actionID
					drawAtTime + "", // created time
					"map", // object type
					style);
		}
	}

	/**
	 * Sends the current camera as a span-scroll; it reads map directly, so map must be non-null
	 * whenever socket is set.
	 */
	final void sendViewport() {
		if (socket != null) {
			// get span location and send to socket
			LatLng center = map.getProjection().getVisibleRegion().latLngBounds
					.getCenter();
			float latTopLeft = (float) map.getProjection().getVisibleRegion().latLngBounds.northeast.latitude;
			float latBottomLeft = (float) map.getProjection().getVisibleRegion().latLngBounds.southwest.latitude;
			float lngTopLeft = (float) map.getProjection().getVisibleRegion().latLngBounds.northeast.longitude;
			float lngBottomLeft = (float) map.getProjection().getVisibleRegion().latLngBounds.southwest.longitude;
			float latSpan = latTopLeft - latBottomLeft;
			float lngSpan = lngTopLeft - lngBottomLeft;

			sendSpanScroll((float) center.latitude, (float) center.longitude,
					latSpan, lngSpan, map.getCameraPosition().bearing, 2000,
					map.getCameraPosition().tilt, map.getCameraPosition().zoom);
		}
	}

	/**
	 * Packs the camera as "lat*lng*latSpan*lngSpan;lat*lng;rotation;duration;tilt;zoom"; e.g.
	 * (10.25, 20.5, 0.5, 0.25, 0, 2000, 0, 12) gives
	 * "10.25*20.5*0.5*0.25;10.25*20.5;0.0;2000.0;0.0;12.0". The center appears twice.
	 */
	final void sendSpanScroll(float latitude, float longitude,
			float latitudeSpan, float longitudeSpan, float rotation,
			double duration, double tilt, float zoom) {
		if (socket != null) {
			ActionStyle style = createAction("map_span_scroll", latitude
					+ "*" + longitude + "*" + latitudeSpan + "*"
					+ longitudeSpan + ";" + latitude + "*" + longitude + ";"
					+ rotation + ";" + duration + ";" + tilt + ";" + zoom);
			socket.sendDrawing(MeetingConstant.meetingId, layerID, // drawing layer
																		// id
					"11", // actionID
					drawAtTime + "", // created time
					"map", // object type
					style);
		}
	}

	/**
	 * Data is "receiver;sender", both phone-side numbers as held in UserLocation.
	 */
	public void sendLocationRequest(String receiverNumber, String from) {
		if (socket != null) {
			ActionStyle style = createAction("map_location_request",
					receiverNumber + ";" + from);
			socket.sendDrawing(MeetingConstant.meetingId, layerID, // drawing layer
																		// id
					"11", // actionID
					drawAtTime + "", // created time
					"map", // object type
					style);
		}
	}

	/**
	 * Data is "receiver;accept;lat;lng" or "receiver;decline;lat;lng"; declines are sent with "0"
	 * for both coordinates.
	 */
	public void sendLocationAnswer(String receiverNumber, boolean accept,
			String latitude, String longitude) {
		if (socket != null) {
			ActionStyle style = createAction("map_send_location",
					receiverNumber + ";" + (accept ? "accept" : "decline") + ";"
							+ latitude + ";" + longitude);
			socket.sendDrawing(MeetingConstant.meetingId, layerID, // drawing layer
																		// id
					"11", // actionID
					drawAtTime + "", // created time
					"map", // object type
					style);
		}
	}

	/**
	 * Sends the frame in shared units as "x;y;w;h", e.g. x 150 with scaleRate 1.5 becomes 100.0.
	 */
	public void sendFrameChange(float x, float y, float w, float h) {
		if (socket != null) {
			ActionStyle style = createAction("map_change_frame",
					x / NotepadFragment.scaleRate + ";" + y / NotepadFragment.scaleRate + ";" + w / NotepadFragment.scaleRate
							+ ";" + h / NotepadFragment.scaleRate);
			socket.sendDrawing(MeetingConstant.meetingId, layerID, // drawing layer id
					"11", // actionID
					drawAtTime + "", // created time
					"map", // object type
					style);
			Log.e("MAP", "Send new frame: " + layerID + " --- " + style.toString());
		}
	}

	public void sendFullScreen(int state) {
		if (socket != null) {
			ActionStyle style = createAction("map_full_screen", "" + state);
			socket.sendDrawing(MeetingConstant.meetingId, layerID, // drawing layer id
					"11", // actionID
					drawAtTime + "", // created time
					"map", // object type
					style);
		}
	}

	/**
	 * Data is "mode;id;x-y" with the start point in shared units; e.g. the draw button sends
	 * "1;;0.0-0.0" when turning on.
	 */
	public void sendDrawMode(int mode, String id, float startX, float startY) {
		float sX = startX / NotepadFragment.scaleRate, sY = startY / NotepadFragment.scaleRate;

		if (socket != null) {
			ActionStyle style = createAction("map_draw_mode", mode + ";"
					+ id + ";" + sX + "-" + sY);
			socket.sendDrawing(MeetingConstant.meetingId, layerID, // drawing layer id
					"11", // actionID
					drawAtTime + "", // created time
					"map", // object type
					style);
		}
	}

	/**
	 * Static, so draw mode is one setting for all MapLayer instances.
	 */
	private static boolean drawModeOn = false;

	/**
	 * The action carries no data; the layer ID and draw time identify which map closes.
	 */
	public void sendClose() {
		if (socket != null) {
			ActionStyle style = createAction("map_close", "");
			socket.sendDrawing(MeetingConstant.meetingId, layerID, // drawing layer id
					"11", // actionID
					drawAtTime + "", // created time
					"map", // object type
					style);
		}
	}

	public static boolean isDrawModeOn() {
		return drawModeOn;
	}

	static void setDrawModeOn(boolean drawModeOn) {
		MapLayer.drawModeOn = drawModeOn;
	}

	public boolean isFullScreen() {
		return isFullScreen;
	}

	/**
	 * The early return keeps a repeated "maximise" from overwriting the saved frame with the
	 * full-screen one. Entering saves the frame and fills containView; leaving restores it through
	 * setFrame, which sees the flag already false and so skips its own reset. Without mapView only
	 * the flag changes.
	 */
	public void setFullScreen(boolean isFullScreen) {
		if (isFullScreen() == isFullScreen) {
			return;
		}
		this.isFullScreen = isFullScreen;
		if (mapView != null) {
			if (isFullScreen) {
				int[] location = new int[2];
				containView.getLocationOnScreen(location);
				// save frame info for later use
				MapLayer.savedLeft = this.left;
				MapLayer.savedTop = this.top;
				MapLayer.savedWidth = this.width;
				MapLayer.savedHeight = this.height;
				this.left = 0;
				this.top = 0;
				this.width = containView.getWidth();
				this.height = containView.getHeight();
				
				this.applyLayoutParams(this.left, this.top, this.width, this.height);
				refreshBtn.setImageResource(R.drawable.browser_min_btn);
			} else {
				this.left = savedLeft;
				this.top = savedTop;
				this.width = savedWidth;
				this.height = savedHeight;
				this.setFrame(this.left, this.top, this.width, this.height);
				refreshBtn.setImageResource(R.drawable.browser_max_btn);
			}
			
		}
	}

	/**
	 * Ignored unless we are the receiver. Yes answers with our coordinates, taking the first fix
	 * if none is stored; without a fix nothing is sent and only the GPS prompt may show. No sends
	 * a decline. The message names the first friend in the list, so that list must not be empty.
	 */
	public void onLocationRequest(String receiverNumber, final String from) {
		Log.e("MAP", "Send Location Response " + myLocation.getSipNumber() + " : " + from + " - "+ receiverNumber);
		if (myLocation.getSipNumber().equals(receiverNumber)) {
			// send current location to the requester

			String message = NotepadFragment
					.getInstance()
					.getResource()
					.getString(
							R.string.some_one_want_to_get_your_current_location)
					.replace("%s",
							listFriendLocation.get(0).getName());

			final AlertDialogPopup popup = new AlertDialogPopup(
					NotepadFragment.getInstance().getLinphoneActivity(),
					AlertDialogPopup.HORIZONTAL);
			popup.setTitle(Utils
					.getStringById(R.string.location_request));
			popup.setMessage(message);
			popup.setPositiveButton(AlertDialogPopup.BUTTON_TYPE.YES,
					new ICallback() {
						@Override
						public Object doIt(Object... e) {

							// if not requested yet, use the latest
							// location
							if (!myLocation.isRequestedLocation()) {
								Location loc = getMyLocation();
								if (loc == null) {
									// check gps
									if (!isGpsEnabled()) {
										showGpsDialog();
									}
									return null;
								} else {

									myLocation
											.setLatitude((float) loc
													.getLatitude());
									myLocation
											.setLongitude((float) loc
													.getLongitude());
									myLocation
											.setRequestedLocation(true);
								}
							}
							sendLocationAnswer(from, true,
									Float.toString(myLocation
											.getLatitude()),
									Float.toString(myLocation
											.getLongitude()));
							return null;
						}
					});

			popup.setNegativeButton(AlertDialogPopup.BUTTON_TYPE.NO,
					new ICallback() {
						@Override
						public Object doIt(Object... e) {
							// reject
							sendLocationAnswer(from, false, "0", "0");

							popup.hideDialog();
							return null;
						}
					});

			popup.setButtonText(
					AlertDialogPopup.BUTTON_TYPE.YES,
					NotepadFragment.getInstance().getResource()
							.getString(R.string.allow));
			popup.setButtonText(
					AlertDialogPopup.BUTTON_TYPE.NO,
					NotepadFragment.getInstance().getResource()
							.getString(R.string.dont_allow));

			
			popup.showDialog();
		}
	}

	/**
	 * Runs only when we sent the request. Each friend whose number matches gets a toast; an accept
	 * stores the coordinates and marks them requested, which enables the friend and route buttons,
	 * while a decline leaves earlier coordinates as they were.
	 */
	public void onLocationResponse(String to, String from, boolean accept,
			float latitude, float longitude) {
		Log.e("MAP", "Send Location Response " + myLocation.getSipNumber() + " : " + to + " - "+ from + " - " + accept + " - " + latitude + " - " + longitude);
		if (myLocation.getSipNumber().equals(from)) {
			for (int i = 0; i < listFriendLocation.size(); i++) {
				final UserLocation nextFriend = listFriendLocation
						.get(i);

				if (nextFriend.getSipNumber().equals(to)) {
					// store current location of friend
					if (accept) {
						String message = NotepadFragment
								.getInstance()
								.getResource()
								.getString(
										R.string.accept_location_request)
								.replace("%s",
										listFriendLocation.get(
												i)
												.getName());
						Toast.makeText(
								NotepadFragment.getInstance().getLinphoneActivity(),
								message,
								Toast.LENGTH_SHORT)
								.show();

						nextFriend.setLatitude(latitude);
						nextFriend.setLongitude(longitude);
						nextFriend.setRequestedLocation(true);

					} else {
						String message = NotepadFragment
								.getInstance()
								.getResource()
								.getString(
										R.string.decline_location_request)
								.replace("%s",
										listFriendLocation.get(
												i)
												.getName());
						Toast.makeText(
								NotepadFragment.getInstance().getLinphoneActivity(),
								message,
								Toast.LENGTH_SHORT)
								.show();
					}
				}
			}
		}
	}

	/**
	 * Picks the largest whole zoom at which the bounds fit both dimensions, capped at 21. Example:
	 * width 1024 and a 90-degree longitude span give 1024/256 = 4, 4/0.25 = 16, log2 16 = 4.
	 * mapDim/tilesize is integer division, so a 1000 px width counts as 3 tiles. A zero span
	 * divides by zero, gives infinity and ends at the cap of 21.
	 */
	public int computeZoom(LatLngBounds bounds, int mapWidth, int mapHeight) {

		int MAX_ZOOM = 21;

		LatLng ne = bounds.northeast;
		LatLng sw = bounds.southwest;

		double latFraction = (latRad(ne.latitude) - latRad(sw.latitude))
				/ Math.PI;

		double lngDiff = ne.longitude - sw.longitude;
		// Adding 360 handles bounds that cross the 180th meridian, e.g. east -170 and west 170
		// give -340 + 360 = 20 degrees.
		double lngFraction = ((lngDiff < 0) ? (lngDiff + 360) : lngDiff) / 360;

		double latZoom = zoomFromScale(mapHeight, 256, latFraction);
		double lngZoom = zoomFromScale(mapWidth, 256, lngFraction);

		int bestZoom = Math.min((int) latZoom, (int) lngZoom);
		return Math.min(bestZoom, MAX_ZOOM);
	}

	/**
	 * Mercator y of a latitude, halved: latitude 0 gives 0. At ±90 the log reaches infinity, so it
	 * is clamped to ±π first, giving ±π/2.
	 */
	private double latRad(double l) {
		double sin = Math.sin(l * Math.PI / 180);
		double radX2 = Math.log((1 + sin) / (1 - sin)) / 2;
		return Math.max(Math.min(radX2, Math.PI), -Math.PI) / 2;
	}

	private double zoomFromScale(int mapDim, int tilesize, double scale) {
		return Math
				.floor(Math.log(mapDim / tilesize / scale) / Math.log(2));
	}

	/**
	 * Applies a camera from a remote span-scroll. The sync flag is cleared first so the resulting
	 * onCameraChange is not broadcast back. A zoom of -1 makes computeZoom fit a box around
	 * (ltCenter, lgCenter) into the measured map view, while the camera still targets (latitude,
	 * longitude).
	 */
	public void animateTo(float latitude, float longitude, float latSpan,
			float lngSpan, float ltCenter, float lgCenter, float bearing,
			float difference, float tilt2, float zoom) {
		MapLayer.cameraSyncEnabled = false;

		// -1 means: derive the zoom from the span
		if (zoom == -1) {
			LatLng northeast = new LatLng(ltCenter + latSpan / 2, lgCenter
					+ lngSpan / 2);
			LatLng southwest = new LatLng(ltCenter - latSpan / 2, lgCenter
					- lngSpan / 2);
			LatLngBounds bounds = new LatLngBounds(southwest, northeast);
			zoom = computeZoom(bounds, this.mapView.getMeasuredWidth(),
					this.mapView.getMeasuredHeight());

			Log.e("MAP", "ZOOM LEVEL: " + zoom);
		}

		CameraPosition cameraPosition = new CameraPosition.Builder()
				.target(new LatLng(latitude, longitude)) // Sets the center of
															// the map
				.zoom(zoom) // Sets the zoom
				.bearing(bearing) // Sets the orientation of the camera
				.tilt(tilt2) // Sets the tilt of the camera
				.build(); // Creates a CameraPosition from the builder
		map.animateCamera(CameraUpdateFactory
				.newCameraPosition(cameraPosition));
	}

	/**
	 * Mirrors the draw button's handler for a received draw-mode message but sends nothing, so the
	 * change does not bounce back to peers. Any mode other than 1 ends draw mode and clears the
	 * board.
	 */
	public void onDrawModeChanged(int drawMode, String id, float startX,
			float startY) {
		if (drawMode == 1) {
			// start drawing mode
			noteBoard.setVisibility(View.VISIBLE);
			drawingBtn.setImageResource(R.drawable.browser_on_btn);
			setDrawModeOn(true);
		} else { // end draw mode
			noteBoard.setVisibility(View.GONE);
			noteBoard.clear();
			drawingBtn.setImageResource(R.drawable.browser_off_btn);
			setDrawModeOn(false);
		}

	}
}
