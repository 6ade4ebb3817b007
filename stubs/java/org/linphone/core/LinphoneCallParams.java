// Stands in for the Linphone SDK (the native SIP engine, a device that can't run here).
package org.linphone.core;

public class LinphoneCallParams {
    private boolean video;
    private boolean lowBandwidth;

    LinphoneCallParams(boolean video) {
        this.video = video;
    }

    LinphoneCallParams copy() {
        LinphoneCallParams p = new LinphoneCallParams(video);
        p.lowBandwidth = lowBandwidth;
        return p;
    }

    public void setVideoEnabled(boolean b) {
        video = b;
    }

    public boolean getVideoEnabled() {
        return video;
    }

    public void enableLowBandwidth(boolean enable) {
        lowBandwidth = enable;
    }
}
