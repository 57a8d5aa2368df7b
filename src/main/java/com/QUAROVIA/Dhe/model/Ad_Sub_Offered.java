/*
 * Describes one offered subject through six id, code and name strings plus subjectTypecolid. It
 * also carries an IsChecked int that callers set and read as per-object state. Every value is
 * reached through getters and setters, and none is computed.
 */
package com.QUAROVIA.Dhe.model;

public class Ad_Sub_Offered {

    private String CourseSubjectColID;
    private String SubCode;
    private String SubjectCode;
    private String SubjectColID;
    private String SubjectName;
    private String StreamDurationColID;

    /**
     * Returns an int rather than a boolean; what a non-zero value means is left to the callers.
     */
    public int getIsChecked() {
        return IsChecked;
    }

    /**
     * Marked transient, so Java serialization and any serializer that honours the modifier skip
     * it. It starts at 0 on every new instance.
     */
    private transient int IsChecked;

    /**
     * This name starts lower-case, unlike the other fields, so its setter assigns through this.
     */
    private String subjectTypecolid;

    public String getCourseSubjectColID() {
        return CourseSubjectColID;
    }

    public String getStreamDurationColID() {
        return StreamDurationColID;
    }

    public String getSubCode() {
        return SubCode;
    }

    public String getSubjectCode() {
        return SubjectCode;
    }

    public String getSubjectColID() {
        return SubjectColID;
    }

    public String getSubjectName() {
        return SubjectName;
    }

    public String getSubjectTypecolid() {
        return subjectTypecolid;
    }

    public void setCourseSubjectColID(String courseSubjectColID) {
        CourseSubjectColID = courseSubjectColID;
    }

    public void setIsChecked(int isChecked) {
        IsChecked = isChecked;
    }

    public void setStreamDurationColID(String streamDurationColID) {
        StreamDurationColID = streamDurationColID;
    }

    public void setSubCode(String subCode) {
        SubCode = subCode;
    }

    public void setSubjectCode(String subjectCode) {
        SubjectCode = subjectCode;
    }

    public void setSubjectColID(String subjectColID) {
        SubjectColID = subjectColID;
    }

    public void setSubjectName(String subjectName) {
        SubjectName = subjectName;
    }

    public void setSubjectTypecolid(String subjectTypecolid) {
        this.subjectTypecolid = subjectTypecolid;
    }
}
