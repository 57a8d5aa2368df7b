/*
 * Holds names such as StreamName, CategoryName and PoolName beside ColID identifiers, plus
 * registration, roll, session, student and campus values. All eleven fields are independent
 * strings, so setting a name never updates an identifier, or the reverse. Each getter returns only
 * what its setter last stored.
 */
package com.QUAROVIA.Dhe.model;

public class Ad_Old {

    /**
     * StuRegId has the same accessor names as in Ad_Login, so a value can move between the two by
     * matching getter to setter.
     */
    private String StuRegId;
    private String RollNo;
    private String StreamName;
    private String CategoryName;
    private String PoolName;
    
    /**
     * SessionColID also matches Ad_Login's accessor, while StudentColID here is a separate value
     * from StuRegId.
     */
    private String SessionColID;
    private String CategoryColID;
    private String StreamDurationColID;
    private String PoolColID;
    private String StudentColID;
    /**
     * CampusCode matches the accessor in Ad_Final_Basic, and the classes share no supertype, so
     * copying is done by callers.
     */
    private String CampusCode;

    public String getCampusCode() {
        return CampusCode;
    }

    public void setCampusCode(String CampusCode) {
        this.CampusCode = CampusCode;
    }

    public String getSessionColID() {
        return SessionColID;
    }

    public String getCategoryColID() {
        return CategoryColID;
    }

    public String getStreamDurationColID() {
        return StreamDurationColID;
    }

    public String getPoolColID() {
        return PoolColID;
    }

    public String getStudentColID() {
        return StudentColID;
    }

    public void setSessionColID(String SessionColID) {
        this.SessionColID = SessionColID;
    }

    public void setCategoryColID(String CategoryColID) {
        this.CategoryColID = CategoryColID;
    }

    public void setStreamDurationColID(String StreamDurationColID) {
        this.StreamDurationColID = StreamDurationColID;
    }

    public void setPoolColID(String PoolColID) {
        this.PoolColID = PoolColID;
    }

    public void setStudentColID(String StudentColID) {
        this.StudentColID = StudentColID;
    }

    public String getStuRegId() {
        return StuRegId;
    }

    public String getRollNo() {
        return RollNo;
    }

    public String getStreamName() {
        return StreamName;
    }

    public String getCategoryName() {
        return CategoryName;
    }

    public String getPoolName() {
        return PoolName;
    }


    public void setStuRegId(String StuRegId) {
        this.StuRegId = StuRegId;
    }

    public void setRollNo(String RollNo) {
        this.RollNo = RollNo;
    }

    public void setStreamName(String StreamName) {
        this.StreamName = StreamName;
    }

    public void setCategoryName(String CategoryName) {
        this.CategoryName = CategoryName;
    }

    public void setPoolName(String PoolName) {
        this.PoolName = PoolName;
    }

    
}
