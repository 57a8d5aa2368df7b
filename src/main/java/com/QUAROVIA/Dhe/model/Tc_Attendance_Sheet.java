/*
 * Holds one attendance-sheet entry: attendance, course-subject, section, stream-duration and month
 * ids, section and stream names, and a total lecture count as a String. It adds a boolean
 * selection flag that starts false. The flag is not transient, so serialization includes it, and
 * any incoming value for it replaces the initial false.
 */
package com.QUAROVIA.Dhe.model;

public class Tc_Attendance_Sheet {
    private String SectionColID;

    /**
     * The accessor keeps the field's spelling "Attendence", which name-based mappers match
     * exactly.
     */
    public String getAttendenceColID() {
        return AttendenceColID;
    }

    public String getCourseSubjectColID() {
        return CourseSubjectColID;
    }

    public String getMonthColID() {
        return MonthColID;
    }

    public String getSectionColID() {
        return SectionColID;
    }

    public String getSectionName() {
        return SectionName;
    }

    public String getStreamDurationColID() {
        return StreamDurationColID;
    }

    public String getStreamName() {
        return StreamName;
    }

    public String getTotalLecture() {
        return TotalLecture;
    }

    public void setAttendenceColID(String attendenceColID) {
        AttendenceColID = attendenceColID;
    }

    public void setCourseSubjectColID(String courseSubjectColID) {
        CourseSubjectColID = courseSubjectColID;
    }

    public void setMonthColID(String monthColID) {
        MonthColID = monthColID;
    }

    public void setSectionColID(String sectionColID) {
        SectionColID = sectionColID;
    }

    public void setSectionName(String sectionName) {
        SectionName = sectionName;
    }

    public void setStreamDurationColID(String streamDurationColID) {
        StreamDurationColID = streamDurationColID;
    }

    public void setStreamName(String streamName) {
        StreamName = streamName;
    }

    public void setTotalLecture(String totalLecture) {
        TotalLecture = totalLecture;
    }

    public boolean isSelected() {
        return IsSelected;
    }

    public void setSelected(boolean selected) {
        IsSelected = selected;
    }

    /**
     * The explicit false equals the boolean default, so every new instance starts unselected until
     * setSelected(true) is called.
     */
    private boolean IsSelected=false;

    private  String AttendenceColID;
    private  String SectionName;

    private  String CourseSubjectColID;

    private  String StreamDurationColID;
    /**
     * TotalLecture is a String and must be parsed before any arithmetic.
     */
    private  String TotalLecture;
    private  String StreamName;

    private  String MonthColID;
}
