/*
 * Holds one call-history record as a serializable bean with nine fields that line up with the
 * columns CallLogDao reads and writes. It also holds two nested value types that give names to the
 * integers kept in DIRECTION and STATUS. CallLogDao fills a record through the nine-argument
 * constructor when it reads a row, and through the setters when it updates one. The copy
 * constructor duplicates a record field by field. Direction and CallStatus each keep a static
 * registry of their constants, so fromValue turns a stored integer back into a constant, while
 * callers use getValue to go the other way before calling setDirection or setStatus.
 */
package belrotec.com.databases.common;

import java.io.Serializable;
import java.util.Vector;

public class CallLog implements Serializable {

    /**
     * Primary key; stays null until the DAO inserts the record and writes the generated row id
     * back.
     */
    private Long ID;
    private String FROM_ADDRESS;
    private String TO_ADDRESS;
    private String ALIAS;
    /**
     * Holds the integer from Direction.getValue(), not a Direction object, so the column stays a
     * plain integer.
     */
    private Integer DIRECTION;
    /**
     * Holds the integer from CallStatus.getValue().
     */
    private Integer STATUS;
    private String START_DATE;
    /**
     * CallLogDao.loadCallLogs sorts on this value, newest first.
     */
    private Long TIME_STAMP;
    private Integer DURATION;

    public CallLog() {
    }

    public CallLog(Long ID, String FROM_ADDRESS, String TO_ADDRESS, String ALIAS, Integer DIRECTION, Integer STATUS,
            String START_DATE, Long TIME_STAMP, Integer DURATION) {
        this.ID = ID;
        this.FROM_ADDRESS = FROM_ADDRESS;
        this.TO_ADDRESS = TO_ADDRESS;
        this.ALIAS = ALIAS;
        this.DIRECTION = DIRECTION;
        this.STATUS = STATUS;
        this.START_DATE = START_DATE;
        this.TIME_STAMP = TIME_STAMP;
        this.DURATION = DURATION;
    }

    /**
     * Shallow copy: reference fields are shared with pCallLog, which does no harm for the
     * immutable String, Long and Integer values here. A null argument throws NullPointerException.
     */
    public CallLog(CallLog pCallLog) {
        this.ID = pCallLog.getId();
        this.FROM_ADDRESS = pCallLog.getFromAddress();
        this.TO_ADDRESS = pCallLog.getToAddress();
        this.ALIAS = pCallLog.getAlias();
        this.DIRECTION = pCallLog.getDirection();
        this.STATUS = pCallLog.getStatus();
        this.START_DATE = pCallLog.getStartDate();
        this.TIME_STAMP = pCallLog.getTimeStamp();
        this.DURATION = pCallLog.getDuration();
    }

    public Long getId() {
        return ID;
    }

    public void setId(Long ID) {
        this.ID = ID;
    }

    public String getFromAddress() {
        return FROM_ADDRESS;
    }

    public void setFromAddress(String FROM_ADDRESS) {
        this.FROM_ADDRESS = FROM_ADDRESS;
    }

    public String getToAddress() {
        return TO_ADDRESS;
    }

    public void setToAddress(String TO_ADDRESS) {
        this.TO_ADDRESS = TO_ADDRESS;
    }

    public String getAlias() {
        return ALIAS;
    }

    public void setAlias(String ALIAS) {
        this.ALIAS = ALIAS;
    }

    public Integer getDirection() {
        return DIRECTION;
    }

    public void setDirection(Integer DIRECTION) {
        this.DIRECTION = DIRECTION;
    }

    public Integer getStatus() {
        return STATUS;
    }

    public void setStatus(Integer STATUS) {
        this.STATUS = STATUS;
    }

    public String getStartDate() {
        return START_DATE;
    }

    public void setStartDate(String START_DATE) {
        this.START_DATE = START_DATE;
    }

    public Long getTimeStamp() {
        return TIME_STAMP;
    }

    public void setTimeStamp(Long TIME_STAMP) {
        this.TIME_STAMP = TIME_STAMP;
    }

    public Integer getDuration() {
        return DURATION;
    }

    public void setDuration(Integer DURATION) {
        this.DURATION = DURATION;
    }

    /**
     * Fixed set of call directions written as a typed constant class; each constant pairs a stored
     * integer with a display label.
     */
    public static class Direction implements Serializable {

        // Must be initialized before the constants below, which register themselves here
        private static Vector<Direction> values = new Vector<Direction>();

        public static final Direction outgoing = new Direction(0, "Outgoing");
        public static final Direction incoming = new Direction(1, "Incoming");

        private final int mValue;
        private final String mStringValue;

        /**
         * The constructor is private, so the two constants are the only instances and Direction
         * values can be compared with ==.
         */
        private Direction(int value, String stringValue) {
            mValue = value;
            values.addElement(this);
            mStringValue = stringValue;
        }

        /**
         * Scans the registry in order. fromValue(1) returns incoming, while a value with no
         * constant, such as 2, throws RuntimeException rather than returning null.
         */
        public static Direction fromValue(int value) {
            for (int i = 0; i < values.size(); i++) {
                Direction item = values.elementAt(i);
                if (item.mValue == value) {
                    return item;
                }
            }
            throw new RuntimeException("Direction not found [" + value + "]");
        }

        @Override
        public String toString() {
            return mStringValue;
        }

        public int getValue() {
            return mValue;
        }
    }

    /**
     * Same pattern as Direction, with four statuses numbered 0 to 3.
     */
    public static class CallStatus implements Serializable {

        // Must be initialized before the constants below, which register themselves here
        private static Vector<CallStatus> values = new Vector<CallStatus>();

        public static final CallStatus success = new CallStatus(0, "Sucess");
        public static final CallStatus aborted = new CallStatus(1, "Aborted");
        public static final CallStatus missed = new CallStatus(2, "Missed");
        public static final CallStatus declined = new CallStatus(3, "Declined");

        private final int mValue;
        private final String mStringValue;

        private CallStatus(int value, String stringValue) {
            mValue = value;
            values.addElement(this);
            mStringValue = stringValue;
        }

        /**
         * For example, fromValue(3) returns declined, and any value outside 0 to 3 throws
         * RuntimeException.
         */
        public static CallStatus fromValue(int value) {
            for (int i = 0; i < values.size(); i++) {
                CallStatus item = values.elementAt(i);
                if (item.mValue == value) {
                    return item;
                }
            }
            throw new RuntimeException("CallStatus not found [" + value + "]");
        }

        @Override
        public String toString() {
            // Returns the display label, so a CallStatus prints as that label in string
            // concatenation.
            return mStringValue;
        }

        public int getValue() {
            return mValue;
        }
    }

}
