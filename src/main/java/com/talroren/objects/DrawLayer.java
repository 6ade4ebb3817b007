/*
 * Abstract base for whiteboard objects that can draw themselves on a Canvas. It holds the
 * identity, timing and visibility shared by every layer kind, and subclasses set objectType and
 * implement draw. A new layer gets a random layer id, the current wall-clock time in milliseconds
 * as drawAtTime, and starts visible. Layers rebuilt from network requests overwrite these fields
 * afterwards.
 */
package com.talroren.objects;

import android.graphics.Canvas;
import android.view.View;

import com.talroren.socket_api.WhiteboardSocket;
import com.talroren.utils.MeetingConstant;
import com.talroren.utils.Utils;

import java.io.Serializable;
import java.util.Calendar;

public abstract class DrawLayer implements Serializable {
    /**
     * Epoch milliseconds kept as a double; FreeStyleLayer.updatePeriod moves it forward on each
     * call.
     */
    protected double drawAtTime;
    protected long userId;
    protected String layerID;
    protected int objectType;
    protected boolean isVisible;
    protected View containView;
    protected WhiteboardSocket socket;
    protected String drawLayer;
    private static final long serialVersionUID = 1;

    public String getLayerID() {
        return layerID;
    }

    public int getObjectType() {
        return objectType;
    }

    public double getDrawAtTime() {
        return drawAtTime;
    }

    public DrawLayer() {
        this.userId = MeetingConstant.meetingStartTime;
        this.layerID = Utils.randomAlphanumeric();
        this.drawAtTime = Calendar.getInstance().getTimeInMillis();
        this.isVisible = true;
    }

    public String getDrawLayer() {
        return drawLayer;
    }

    public boolean isVisible() {
        return isVisible;
    }
    public void setVisible(boolean visible) {
        this.isVisible = visible;
    }
    public void setSocket(WhiteboardSocket socket) {
        this.socket = socket;
    }
    public abstract void draw(Canvas canvas);


}
