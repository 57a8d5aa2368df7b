/*
 * Holds one preference row: a preference number, a subject type id and three numbered course
 * subject ids, all strings null until set. Each numbered slot is independent, so filling slot 3
 * leaves 1 and 2 null. PreferenceNo is text, so sorting rows by it compares characters, and "10"
 * sorts before "2".
 */
package com.QUAROVIA.Dhe.model;

public class Ad_NepPrefill {

    private String PreferenceNo;
    private String SubjectTypeColId;
    private String CourseSubjectColId_1;
    private String CourseSubjectColId_2;
    private String CourseSubjectColId_3;

    public String getPreferenceNo() {
        return PreferenceNo;
    }

    public String getSubjectTypeColId() {
        return SubjectTypeColId;
    }

    public String getCourseSubjectColId_1() {
        return CourseSubjectColId_1;
    }

    public String getCourseSubjectColId_2() {
        return CourseSubjectColId_2;
    }

    public String getCourseSubjectColId_3() {
        return CourseSubjectColId_3;
    }

    public void setPreferenceNo(String PreferenceNo) {
        this.PreferenceNo = PreferenceNo;
    }

    public void setSubjectTypeColId(String SubjectTypeColId) {
        this.SubjectTypeColId = SubjectTypeColId;
    }

    public void setCourseSubjectColId_1(String CourseSubjectColId_1) {
        this.CourseSubjectColId_1 = CourseSubjectColId_1;
    }

    public void setCourseSubjectColId_2(String CourseSubjectColId_2) {
        this.CourseSubjectColId_2 = CourseSubjectColId_2;
    }

    public void setCourseSubjectColId_3(String CourseSubjectColId_3) {
        this.CourseSubjectColId_3 = CourseSubjectColId_3;
    }
}
