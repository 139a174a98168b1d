package com.torrovex.video;

/**
 * Plain holder for one caption. content starts empty, and the other fields stay null until
 * assigned.
 */
public class Caption {

    /**
     * Start time.
     */
    public Time start;

    /**
     * End time.
     */
    public Time end;

    /**
     * The caption content.
     */
    public String content = "";

    /**
     * The styles of the caption.
     */
    public Style style;

    /**
     * The region which the caption is in.
     */
    public Region region;

}
