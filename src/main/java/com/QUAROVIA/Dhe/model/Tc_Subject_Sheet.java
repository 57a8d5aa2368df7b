/*
 * Describes one subject on an exam sheet: its IDs, code and name, whether it is practical, the
 * exam date, maximum and passing marks, and a selection flag. Values are kept as given;
 * IsPractical is text, so the reading code decides which values mean practical.
 */
package com.QUAROVIA.Dhe.model;

public class Tc_Subject_Sheet {
    private   String IsPractical;
    /**
     * The ExamDate1 accessors keep the digit in their names here, unlike Tc_Exam_Stream, whose
     * accessors drop it.
     */
    private   String ExamDate1;
    private   String PassingMarks;
    private   String MaxMarks;
    private   String ExamStreamColID;
    private   String SubjectColID;
    private   String CourseSubjectColID;
    private   String SubjectCode;
    private   String SubjectName;
    /**
     * Unlike the flags in Tc_Student_Marks and Tc_Session this one is not transient, so Java
     * serialization and Gson include it under the key IsSelected; it starts false on a new
     * instance.
     */
    private boolean IsSelected=false;

    public boolean isSelected() {
        return IsSelected;
    }
    public String getCourseSubjectColID() {
        return CourseSubjectColID;
    }

    public String getExamDate1() {
        return ExamDate1;
    }

    public String getExamStreamColID() {
        return ExamStreamColID;
    }

    public String getIsPractical() {
        return IsPractical;
    }

    public String getMaxMarks() {
        return MaxMarks;
    }

    public String getPassingMarks() {
        return PassingMarks;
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

    public void setCourseSubjectColID(String courseSubjectColID) {
        CourseSubjectColID = courseSubjectColID;
    }

    public void setExamDate1(String examDate1) {
        ExamDate1 = examDate1;
    }

    public void setExamStreamColID(String examStreamColID) {
        ExamStreamColID = examStreamColID;
    }

    public void setIsPractical(String isPractical) {
        IsPractical = isPractical;
    }

    public void setMaxMarks(String maxMarks) {
        MaxMarks = maxMarks;
    }

    public void setPassingMarks(String passingMarks) {
        PassingMarks = passingMarks;
    }

    public void setSelected(boolean selected) {
        IsSelected = selected;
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
}
