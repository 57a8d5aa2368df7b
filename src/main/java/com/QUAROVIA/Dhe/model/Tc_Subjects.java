/*
 * Holds a subject's ID and name with its CourseSubjectColID, each set and read unchanged.
 */
package com.QUAROVIA.Dhe.model;

public class Tc_Subjects {
    /**
     * Tc_Subject_Report holds the same three values, but the names here end in ID, so JSON keys
     * must match this case.
     */
    private String CourseSubjectColID;
    private String SubjectColID;
    private String SubjectName;

    public String getCourseSubjectColID() {
        return CourseSubjectColID;
    }

    public String getSubjectColID() {
        return SubjectColID;
    }

    public String getSubjectName() {
        return SubjectName;
    }

    public void setCourseSubjectColID(String courseSubjectColID) {
        CourseSubjectColID = courseSubjectColID;
    }

    public void setSubjectColID(String subjectColID) {
        SubjectColID = subjectColID;
    }

    public void setSubjectName(String subjectName) {
        SubjectName = subjectName;
    }
}
