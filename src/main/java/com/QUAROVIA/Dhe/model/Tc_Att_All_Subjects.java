/*
 * Pairs a course-subject id with a stream name, both Strings with plain accessors.
 */
package com.QUAROVIA.Dhe.model;

public class Tc_Att_All_Subjects {
    /**
     * The field is spelled CourseSubjectColId with a lowercase d, so name-based mapping uses that
     * exact key, unlike the ColID spelling in Subjects.
     */
    private String CourseSubjectColId;
    private String StreamName;

    public String getCourseSubjectColId() {
        return CourseSubjectColId;
    }

    public String getStreamName() {
        return StreamName;
    }

    public void setCourseSubjectColId(String courseSubjectColId) {
        CourseSubjectColId = courseSubjectColId;
    }

    public void setStreamName(String streamName) {
        StreamName = streamName;
    }
}
