/*
 * Holds one session's name and id with its stream-duration id, plus a transient int selection
 * flag. Gson's default settings never read or write the flag, so it carries only the value code
 * gives it.
 */
package com.QUAROVIA.Dhe.model;

public class Session {
    public int getIsSelected() {
        return IsSelected;
    }

    public String getSessionColid() {
        return SessionColid;
    }

    public String getSessionName() {
        return SessionName;
    }

    public String getStreamDurationCOLID() {
        return StreamDurationCOLID;
    }

    public void setIsSelected(int isSelected) {
        IsSelected = isSelected;
    }

    public void setSessionColid(String sessionColid) {
        SessionColid = sessionColid;
    }

    public void setSessionName(String sessionName) {
        SessionName = sessionName;
    }

    public void setStreamDurationCOLID(String streamDurationCOLID) {
        StreamDurationCOLID = streamDurationCOLID;
    }

    /**
     * Sets IsSelected to 0, which matches the int default. Deserialized sessions built through
     * this constructor therefore start unselected.
     */
    public Session() {
        this.IsSelected = 0;
    }

    /**
     * Transient: excluded from serialization, so a selection made in code is not carried into JSON
     * output.
     */
    private transient int IsSelected;
    private String SessionName;
    private String SessionColid;
    private String StreamDurationCOLID;
}
