/*
 * Static fields for the current meeting's id, name, link, code, start time and participant ids;
 * participantIds starts null.
 */
package com.talroren.utils;

import java.util.ArrayList;

/**
 * store constants of current meeting
 */
public class MeetingConstant {
    public static String meetingId;
    public static String meetingName;
    public static String meetingUrl;
    public static String meetingCode;
    public static long meetingStartTime;

    public static ArrayList<Long> participantIds;
}
