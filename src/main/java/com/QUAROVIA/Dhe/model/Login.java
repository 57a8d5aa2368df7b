/*
 * Holds a title with an optional icon int together with account, session, campus, stream, student
 * and photo values. No constructor takes zero arguments, so code that builds one must supply at
 * least a title. The int fields (Icon, UserID, DbId, IsSelected) start at 0 and the Strings start
 * at null until their setters run. The accessors hold no logic and no value depends on another.
 */
package com.QUAROVIA.Dhe.model;

public class Login {
    /**
     * Leaves Icon at 0, so getIcon returns 0 for instances built this way.
     */
    public Login(String title) {
        Title = title;
    }

    public Login(String title, int icon) {
        Title = title;
        Icon = icon;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    private String Title;
    public int getIcon() {
        return Icon;
    }

    public void setIcon(int icon) {
        Icon = icon;
    }

    private int Icon;

    /**
     * UserID is an int, so setUserID accepts only numeric ids; a non-numeric id from elsewhere
     * cannot be stored here.
     */
    private int UserID;


    public int getDbId() {
        return DbId;
    }

    public void setDbId(int dbId) {
        DbId = dbId;
    }
    /**
     * DbId is separate from UserID; both default to 0 and no code here keeps them related.
     */
    private int DbId;
    private   String UserName;
    private   String CampusCode;
    private   String StreamDurationColID;
    private   String Stream;
    private   String StudentLoginId;

    public int getIsSelected() {
        return IsSelected;
    }

    public void setIsSelected(int isSelected) {
        IsSelected = isSelected;
    }

    /**
     * IsSelected is an int flag rather than a boolean. It is 0 until setIsSelected is called, and
     * any int value is accepted.
     */
    private int IsSelected;

    public String getSessionColID() {
        return SessionColID;
    }

    public String getSessionName() {
        return SessionName;
    }

    public void setSessionColID(String sessionColID) {
        SessionColID = sessionColID;
    }

    public void setSessionName(String sessionName) {
        SessionName = sessionName;
    }

    private String SessionColID;
    private   String SessionName;

    public String getPhoto() {
        return Photo;
    }

    public void setPhoto(String photo) {
        Photo = photo;
    }

    private   String Photo;
    public String getCampusCode() {
        return CampusCode;
    }

    public String getName() {
        return Name;
    }

    public String getStream() {
        return Stream;
    }

    public String getStreamDurationColID() {
        return StreamDurationColID;
    }

    public String getStudentColID() {
        return StudentColID;
    }

    public void setCampusCode(String campusCode) {
        CampusCode = campusCode;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setStream(String stream) {
        Stream = stream;
    }

    public void setStreamDurationColID(String streamDurationColID) {
        StreamDurationColID = streamDurationColID;
    }

    public void setStudentColID(String studentColID) {
        StudentColID = studentColID;
    }

    private   String Name;
    private   String StudentColID;


    public String getStudentLoginId() {
        return StudentLoginId;
    }

    public void setStudentLoginId(String studentLoginId) {
        StudentLoginId = studentLoginId;
    }

    public int getUserID() {
        return UserID;
    }

    public void setUserID(int userID) {
        UserID = userID;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }
}
