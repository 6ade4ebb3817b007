/*
 * Represents one freehand stroke, or one network chunk of it, as a list of points plus an Android
 * Path drawn with a given Paint. Locally, startStroke and addPoint grow the path while also
 * queuing points in updatingListPoint. buildFreeStyle turns the queued points into a FreeStyle
 * message in server coordinates and empties the queue, so each call sends only the points added
 * since the last one. Remotely, createFromRequest rebuilds a layer from a RequestSendDrawing and
 * uses a static per-user map to join consecutive chunks of one stroke. Use the Paint constructor
 * before adding points, because the no-argument one leaves the lists and path unset.
 */
package com.talroren.objects;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.Log;

import com.talroren.fragments.NotepadFragment;
import com.talroren.utils.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import whiteboard.message.model.FreeStyle;
import whiteboard.message.request.RequestSendDrawing;

public class FreeStyleLayer extends DrawLayer implements Serializable {
    private static final long serialVersionUID = 1;
    private ArrayList<Point> listPoint;
    private ArrayList<Point> updatingListPoint;
    private Paint paint;
    private Path path;
    private boolean isFinish;
    private double period;
    private boolean isEraseMode = false;
    /**
     * Scratch slot shared by all instances: createFromRequest loads it from lastStrokePoints,
     * setPoints may overwrite it, and createFromRequest stores it back afterwards.
     */
    private static Point lastStrokePoint = null;
    /**
     * Carried point of each remote user's unfinished stroke, keyed by user id.
     */
    private static final HashMap<Long, Point> lastStrokePoints = new HashMap<>();
    public FreeStyleLayer(){
        this.objectType = 1;
    }

    public Paint getPaint(){
        return this.paint;
    }

    public FreeStyleLayer(Paint paint){
        this();
        listPoint = new ArrayList<>();
        updatingListPoint = new ArrayList<>();
        isFinish = false;
        period = 0;

        this.paint = paint;
        path = new Path();
    }

    /**
     * Extends the path with a straight segment from the previous point and queues the point for
     * the next buildFreeStyle call.
     */
    public void addPoint(Point p){
        listPoint.add(p);
        path.lineTo(p.x , p.y);
        updatingListPoint.add(p);
    }

    public void startStroke(Point p){
        // remove all drawn lines
        listPoint.clear();
        // add the first line
        listPoint.add(p);
        // moveTo starts a new subpath without drawing, so segments already in path stay visible;
        // the point is also queued for sending.
        path.moveTo(p.x, p.y);
        updatingListPoint.add(p);
    }

    /**
     * Replays a whole point list as one stroke: the first point starts it and the rest are joined
     * in order. Null or empty input changes nothing.
     */
    public void setPoints(ArrayList<Point> points){
        if (points != null && points.size() > 0) {
            startStroke(points.get(0));
            for (int i = 1; i < points.size(); i++) {
                addPoint(points.get(i));
            }
            // An unfinished chunk leaves its last point in the static carry slot, so the next
            // chunk from the same user begins where this one ended.
            if (!isFinish) {
                lastStrokePoint = points.get(points.size() - 1);
            }
        }
    }

    public ArrayList<Point> getListPoint2() {
        return listPoint;
    }



    public void finish(){
        this.isFinish = true;
    }

    public boolean isFinish() {
        return isFinish;
    }


    /**
     * Sets period to the milliseconds since drawAtTime and then moves drawAtTime to now, so
     * repeated calls measure the gap between calls; calls 1500 ms apart give period 1500 and
     * getPeriod2 1.5.
     */
    public void updatePeriod(){
        double t = Calendar.getInstance().getTimeInMillis();
        period = t - this.drawAtTime;
        this.drawAtTime = t;
    }

    public double getPeriod2(){
        return period/1000.0;
    }



    /**
     * Packs the points queued since the previous call into a FreeStyle message and empties the
     * queue.
     */
    public  FreeStyle buildFreeStyle(boolean isEraser){
        FreeStyle rtn = null;
        if(updatingListPoint != null){
            int thickness = (int) this.paint.getStrokeWidth();
            // Keeps the low 24 bits of the ARGB color as six uppercase hex digits, so 0x803366CC
            // gives "3366CC"; alpha is sent separately as opacity.
            String colorHex = String.format("%06X", (0xFFFFFF & this.paint.getColor()));
            // An empty color marks an eraser stroke, and createFromRequest reads it back the same
            // way.
            if (isEraser){
                colorHex = "";
            }
            // Opacity is alpha divided by 255, written as text; alpha 128 gives "0.5019608".
            String opacity = Float.toString((float)(paint.getAlpha() * 1.0 /255));
            ArrayList<Float> updatingListPointData = new ArrayList<>();
            for (Point p : updatingListPoint ) {
                // Dividing by scaleRate turns screen pixels back into the base resolution used by
                // the server; coordinates are sent flat as x, y, x, y.
                updatingListPointData.add(p.x/NotepadFragment.scaleRate);
                updatingListPointData.add(p.y/NotepadFragment.scaleRate);
            }
            // Seconds are truncated to whole numbers, so a 1.5 s period is sent as 1.
            int period2 = (int) this.getPeriod2();
            int isFinish = this.isFinish?1:0;
            rtn = new FreeStyle(thickness , colorHex, opacity, updatingListPointData, period2, isFinish);
        }
        updatingListPoint.clear();
        return rtn;
    }

    @Override
    public void draw(Canvas canvas){
        if (isVisible) {
            canvas.drawPath(path, paint);
        }
    }

    @Override
    public String toString(){
        return "userId: " + userId + " - layerID: " + layerID
                + " - objectType: " + objectType
                + " - drawAtTime: " + drawAtTime
                + " - period: " + period
                + " - listPoint: " + listPoint.toString()
                + " - isFinish: " + this.isFinish;
    }

    /**
     * Rebuilds a remote chunk. It parses ids and time from strings, picks a normal or erase paint
     * from the color, scales the points to this screen, and links the chunk to the same user's
     * previous unfinished chunk.
     */
    public static FreeStyleLayer createFromRequest(RequestSendDrawing<FreeStyle> requestSendDrawing){
        long userID = Long.valueOf(requestSendDrawing.getUserID());
        String layerID = requestSendDrawing.getObjectID();
        int objectType = Integer.parseInt(requestSendDrawing.getObjectType());
        double messageTime = Double.valueOf(requestSendDrawing.getDrawAtTime());
        String drawLayer = requestSendDrawing.getDrawLayer();

        Paint paint;
        boolean isEraseMode;
        if (!requestSendDrawing.getData().getColor().equals("")) {
            //no erase
            int alpha = (int) (Float.parseFloat(requestSendDrawing.getData().getOpacity()) * 255);
            paint = Utils.createStrokePaint(requestSendDrawing.getData().getThickness(), alpha, Color.parseColor("#"+ requestSendDrawing.getData().getColor()), false);
            isEraseMode = false;
        } else {
            // erase
            paint = Utils.createStrokePaint(requestSendDrawing.getData().getThickness(), 255, 0, true);
            isEraseMode =  true;
        }

        FreeStyleLayer layer = new FreeStyleLayer(paint);

        layer.isFinish = requestSendDrawing.getData().getIsFinish() == 1;
        layer.period = requestSendDrawing.getData().getPeriod();

        // Loads this user's carried point into the shared slot; it is null when the user has no
        // open stroke.
        lastStrokePoint = lastStrokePoints.get(userID);



        ArrayList<Point> points = Utils.toPoints((ArrayList) requestSendDrawing.getData().getListPoint());
        // the server get coordinate according to original resolution,
        // so we have to multiply to display current resolution(1,2,3, etc)
        for (int i = 0 ;i < points.size(); i++){
            points.get(i).x *=  NotepadFragment.scaleRate ; // post x
            points.get(i).y *=  NotepadFragment.scaleRate ; // post y
        }
        // Prepending the carried point makes the path start where the previous chunk ended, so the
        // pieces join without a gap.
        if (lastStrokePoint != null) {
            points.add(0, lastStrokePoint);
        }
        // A finished chunk clears the carried point after it is prepended, so the next stroke does
        // not join this one.
        if (layer.isFinish) {
            lastStrokePoint = null;
        }
        // For an unfinished chunk, setPoints puts its last point in the slot, and the map then
        // keeps it for this user's next chunk; a finished chunk removes the user's entry.
        layer.setPoints(points);
        if (lastStrokePoint != null) {
            lastStrokePoints.put(userID, lastStrokePoint);
        } else {
            lastStrokePoints.remove(userID);
        }
        // Identity and time come from the request, replacing the random id and local time set by
        // the DrawLayer constructor.
        layer.userId = userID;
        layer.layerID = layerID;
        layer.objectType = objectType;
        layer.drawAtTime = messageTime;
        layer.drawLayer = drawLayer;
        layer.setEraseMode(isEraseMode);
        Log.e("DRAWING", layer.toString());
        return layer;
    }


    public boolean isEraseMode() {
        return isEraseMode;
    }

    public void setEraseMode(boolean eraseMode) {
        isEraseMode = eraseMode;
    }


}
