/*
 * Holds one monthly attendance row for one person. It stores the month, the total lectures and
 * per-category counts (present, absent, leave, other leave, sports, cultural activities, camp,
 * adjusted), plus remarks, roll number, name, stream, session and student ids. All counts are
 * Strings and the class computes nothing, so any total or percentage is left to callers.
 * IsSelected is a plain boolean, not transient, so it is serialized with the data rather than kept
 * only in memory.
 */
package com.QUAROVIA.Dhe.model;

public class Tc_Attendance {
    private String MonthName;

    /**
     * The accessor keeps the field's spelling "Attendence", so name-based mapping uses that exact
     * key.
     */
    public String getAttendenceDetailId() {
        return AttendenceDetailId;
    }

    public String getTotalLecture() {
        return TotalLecture;
    }

    public String getMonthName() {
        return MonthName;
    }

    public String getPresent() {
        return Present;
    }

    public String getAbsent() {
        return Absent;
    }

    public String getLeave() {
        return Leave;
    }

    public String getOtherLeave() {
        return OtherLeave;
    }

    public String getSports() {
        return Sports;
    }

    public String getCultural_Activities() {
        return Cultural_Activities;
    }

    public String getNCCNSS_Camp() {
        return NCCNSS_Camp;
    }

    public String getAdjusted() {
        return Adjusted;
    }

    public String getRemarks() {
        return Remarks;
    }

    public String getRollNo() {
        return RollNo;
    }

    public String getStreamName() {
        return StreamName;
    }

    public String getName() {
        return Name;
    }

    public void setAttendenceDetailId(String attendenceDetailId) {
        AttendenceDetailId = attendenceDetailId;
    }

    public void setTotalLecture(String totalLecture) {
        TotalLecture = totalLecture;
    }

    public void setMonthName(String monthName) {
        MonthName = monthName;
    }

    public void setPresent(String present) {
        Present = present;
    }

    public void setAbsent(String absent) {
        Absent = absent;
    }

    public void setLeave(String leave) {
        Leave = leave;
    }

    public void setOtherLeave(String otherLeave) {
        OtherLeave = otherLeave;
    }

    public void setSports(String sports) {
        Sports = sports;
    }

    public void setCultural_Activities(String cultural_Activities) {
        Cultural_Activities = cultural_Activities;
    }

    /**
     * The parameter shares the field's name, so this. is required here.
     */
    public void setNCCNSS_Camp(String NCCNSS_Camp) {
        this.NCCNSS_Camp = NCCNSS_Camp;
    }

    public void setAdjusted(String adjusted) {
        Adjusted = adjusted;
    }

    public void setRemarks(String remarks) {
        Remarks = remarks;
    }

    public void setRollNo(String rollNo) {
        RollNo = rollNo;
    }

    public void setStreamName(String streamName) {
        StreamName = streamName;
    }

    public void setName(String name) {
        Name = name;
    }


    /**
     * Bean-style boolean accessors: bean tools see a property named "selected", while Gson binds
     * the field name "IsSelected".
     */
    public boolean isSelected() {
        return IsSelected;
    }

    public void setSelected(boolean selected) {
        IsSelected = selected;
    }

    /**
     * Defaults to false. Unlike the transient flags in Session and Stream, this flag is
     * serialized.
     */
    private boolean IsSelected;
    private String Name;
    private String AttendenceDetailId;
    /**
     * TotalLecture and the count fields below are Strings. Summing them needs parsing, and
     * Integer.parseInt throws NumberFormatException on null or non-numeric text.
     */
    private String TotalLecture;
    private String Present;
    private String Absent;
    private String Leave;
    private String OtherLeave;
    private String Sports;

    public String getSessionColID() {
        return SessionColID;
    }

    public String getStudentColID() {
        return StudentColID;
    }

    public void setSessionColID(String sessionColID) {
        SessionColID = sessionColID;
    }

    public void setStudentColID(String studentColID) {
        StudentColID = studentColID;
    }

    /**
     * SessionColID and StudentColID are plain serialized Strings declared between the accessor
     * groups; field order has no effect on behaviour.
     */
    private String SessionColID;
    private String StudentColID;

    private String Cultural_Activities;
    private String NCCNSS_Camp;
    private String Adjusted;
    private String Remarks;
    private String RollNo;
    private String StreamName;
}
