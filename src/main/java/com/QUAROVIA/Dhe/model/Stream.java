/*
 * Pairs a stream name with its stream-duration id, both serialized, and adds a transient int check
 * flag for in-memory use.
 */
package com.QUAROVIA.Dhe.model;

public class Stream {


    private String StreamName;
    /**
     * isChecked starts at 0 and is skipped by serialization, so it is never restored from JSON;
     * getIsChecked returns 0 until setIsChecked runs.
     */
    private transient  int isChecked;

    public int getIsChecked() {
        return isChecked;
    }

    public void setIsChecked(int isChecked) {
        this.isChecked = isChecked;
    }

    public String getStreamName() {
        return StreamName;
    }

    public String getStreamDurationColID() {
        return StreamDurationColID;
    }

    public void setStreamName(String streamName) {
        StreamName = streamName;
    }

    public void setStreamDurationColID(String streamDurationColID) {
        StreamDurationColID = streamDurationColID;
    }

    private  String StreamDurationColID;
}
