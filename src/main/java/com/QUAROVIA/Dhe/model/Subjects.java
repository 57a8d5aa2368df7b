/*
 * Holds a subject's name with two separate ids, a course-subject id and a subject id, all Strings
 * with plain accessors.
 */
package com.QUAROVIA.Dhe.model;

public class Subjects {
    /**
     * The two ids are independent fields; nothing here ties CourseSubjectColID to SubjectColID.
     */
    private  String CourseSubjectColID;
    private  String Subject;
    private  String SubjectColID;

    public String getCourseSubjectColID() {
        return CourseSubjectColID;
    }

    public String getSubject() {
        return Subject;
    }

    public String getSubjectColID() {
        return SubjectColID;
    }

    public void setCourseSubjectColID(String courseSubjectColID) {
        CourseSubjectColID = courseSubjectColID;
    }

    public void setSubject(String subject) {
        Subject = subject;
    }

    public void setSubjectColID(String subjectColID) {
        SubjectColID = subjectColID;
    }
}
