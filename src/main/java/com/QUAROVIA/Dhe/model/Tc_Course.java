/*
 * Holds a course's name, subject code and course-subject id as Strings with plain accessors.
 */
package com.QUAROVIA.Dhe.model;

public class Tc_Course {
    private String SubjectCode;
    /**
     * Spelled CourseSubjectColId with a lowercase d, matching Tc_Att_All_Subjects but not
     * Subjects, so JSON keys must match each class's own spelling.
     */
    private String CourseSubjectColId;

    public String getSubjectCode() {
        return SubjectCode;
    }

    public String getCourseSubjectColId() {
        return CourseSubjectColId;
    }

    public String getCourseName() {
        return CourseName;
    }

    public void setSubjectCode(String subjectCode) {
        SubjectCode = subjectCode;
    }

    public void setCourseSubjectColId(String courseSubjectColId) {
        CourseSubjectColId = courseSubjectColId;
    }

    public void setCourseName(String courseName) {
        CourseName = courseName;
    }

    private String CourseName;
}
