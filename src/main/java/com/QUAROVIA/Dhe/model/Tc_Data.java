/*
 * Holds one assignment-file record: title, course-subject id, file name, complexity level and file
 * id, all Strings with plain accessors.
 */
package com.QUAROVIA.Dhe.model;

public class Tc_Data {
    private String Title;


    public String getAssignmentFileColID() {
        return AssignmentFileColID;
    }

    public String getComplexLevel() {
        return ComplexLevel;
    }

    public String getCourseSubjectColID() {
        return CourseSubjectColID;
    }

    public String getFileName() {
        return FileName;
    }

    public String getTitle() {
        return Title;
    }

    public void setAssignmentFileColID(String assignmentFileColID) {
        AssignmentFileColID = assignmentFileColID;
    }

    public void setComplexLevel(String complexLevel) {
        ComplexLevel = complexLevel;
    }

    public void setCourseSubjectColID(String courseSubjectColID) {
        CourseSubjectColID = courseSubjectColID;
    }

    public void setFileName(String fileName) {
        FileName = fileName;
    }

    public void setTitle(String title) {
        Title = title;
    }

    private String CourseSubjectColID;

    private String FileName;
    /**
     * ComplexLevel is a String with no range or value check here; any level comparison needs
     * parsing by the caller.
     */
    private  String ComplexLevel;
    private  String AssignmentFileColID;
}
