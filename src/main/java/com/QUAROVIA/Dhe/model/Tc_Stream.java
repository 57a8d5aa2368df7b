/*
 * Holds a stream name together with StreamDurationColId as text, both set and read without checks.
 */
package com.QUAROVIA.Dhe.model;

public class Tc_Stream {
    private  String StreamDurationColId;
    private  String StreamName;

    public String getStreamDurationColId() {
        return StreamDurationColId;
    }

    public String getStreamName() {
        return StreamName;
    }

    public void setStreamDurationColId(String streamDurationColId) {
        StreamDurationColId = streamDurationColId;
    }

    public void setStreamName(String streamName) {
        StreamName = streamName;
    }
}
