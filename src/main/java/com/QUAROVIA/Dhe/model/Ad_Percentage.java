/*
 * Holds a stream name, a TwelethStream value, a subject count and a board name as four independent
 * strings.
 */
package com.QUAROVIA.Dhe.model;

public class Ad_Percentage {
  
    private String StreamName;
    private String TwelethStream;
    /**
     * SubjectCount is text, so a caller using it as a number must parse it: "5" parses to 5, while
     * null or empty makes Integer.parseInt throw NumberFormatException.
     */
    private String SubjectCount;
    private String BoardName;
        
    
    public String getStreamName() {
        return StreamName;
    }

    public String getTwelethStream() {
        return TwelethStream;
    }

    public String getSubjectCount() {
        return SubjectCount; 
    }

    public String getBoardName() {
        return BoardName;
    }

    public void setStreamName(String StreamName) {
        this.StreamName = StreamName;
    }

    public void setTwelethStream(String TwelethStream) {
        this.TwelethStream = TwelethStream;
    }

    public void setSubjectCount(String SubjectCount) {
        this.SubjectCount = SubjectCount;
    }

    public void setBoardName(String BoardName) {
        this.BoardName = BoardName;
    }
    
}
