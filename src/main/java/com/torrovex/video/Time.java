package com.torrovex.video;

/**
 * A caption time as the subtitle files give it, "hh:mm:ss,ms", where ms is the count of
 * milliseconds as written.
 */
public class Time {

    /** The time in milliseconds. */
    public int mseconds;

    public Time(String value) {
        String[] parts = value.split("[:,]");
        mseconds = Integer.parseInt(parts[0]) * 3600000 + Integer.parseInt(parts[1]) * 60000
                + Integer.parseInt(parts[2]) * 1000 + Integer.parseInt(parts[3]);
    }
}
