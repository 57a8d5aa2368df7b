/*
 * Links a subject ID and name to a CourseSubjectColId, with plain getters and setters.
 */
package com.QUAROVIA.Dhe.model;

public class Tc_Subject_Report {
    /**
     * Holds the same three values as Tc_Subjects, but the IDs here end in Id rather than ID, so
     * field-name JSON keys differ in case between the two.
     */
    private String SubjectColId;
    private String SubjectName;
    private String CourseSubjectColId;

    public String getCourseSubjectColId() {
        return CourseSubjectColId;
    }

    public String getSubjectColId() {
        return SubjectColId;
    }

    public String getSubjectName() {
        return SubjectName;
    }

    public void setCourseSubjectColId(String courseSubjectColId) {
        CourseSubjectColId = courseSubjectColId;
    }

    public void setSubjectColId(String subjectColId) {
        SubjectColId = subjectColId;
    }

    public void setSubjectName(String subjectName) {
        SubjectName = subjectName;
    }
}
