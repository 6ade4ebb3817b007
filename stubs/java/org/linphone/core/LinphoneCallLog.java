// Stands in for the Linphone SDK (the native SIP engine, a device that can't run here).
package org.linphone.core;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LinphoneCallLog {
    /** The ints match belrotec.com.databases.common.CallLog.CallStatus. */
    public enum CallStatus {
        Success(0), Aborted(1), Missed(2), Declined(3);
        private final int value;

        CallStatus(int value) {
            this.value = value;
        }

        public int toInt() {
            return value;
        }
    }

    private final CallDirection direction;
    private final LinphoneAddress from, to;
    private final long timestamp;
    CallStatus status;
    int duration;

    LinphoneCallLog(CallDirection direction, LinphoneAddress from, LinphoneAddress to, long timestamp) {
        this.direction = direction;
        this.from = from;
        this.to = to;
        this.timestamp = timestamp;
        this.status = direction == CallDirection.Incoming ? CallStatus.Missed : CallStatus.Aborted;
    }

    public CallDirection getDirection() {
        return direction;
    }

    public CallStatus getStatus() {
        return status;
    }

    public LinphoneAddress getFrom() {
        return from;
    }

    public LinphoneAddress getTo() {
        return to;
    }

    public String getStartDate() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(timestamp));
    }

    /** Start of the call, in milliseconds since the epoch. */
    public long getTimestamp() {
        return timestamp;
    }

    /** Seconds from connection to end; 0 for a call that never connected. */
    public int getCallDuration() {
        return duration;
    }
}
