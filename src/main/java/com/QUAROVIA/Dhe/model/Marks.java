/*
 * Holds one subject's mark row as Strings: course-subject id, exam date, subject name, maximum,
 * passing and scored marks, and remarks. None of the fields is transient, unlike the similar
 * fields in Exams. Any comparison of marks needs parsing by the caller.
 */
package com.QUAROVIA.Dhe.model;

public class Marks {
    private String CourseSubjectColID;

    public String getCourseSubjectColID() {
        return CourseSubjectColID;
    }

    public String getExamDate() {
        return ExamDate1;
    }

    public String getMaxMarks() {
        return MaxMarks;
    }

    public String getPassingMarks() {
        return PassingMarks;
    }

    public String getRemarks() {
        return Remarks;
    }

    public String getSubjectName() {
        return SubjectName;
    }

    /**
     * The field is named ExamDate1 but backs getExamDate and setExamDate. Gson and other mappers
     * that bind by field name use the key "ExamDate1", while bean accessors expose "ExamDate".
     */
    private String ExamDate1;
    private String SubjectName;
    private String MaxMarks;
    private String PassingMarks;
    private String Remarks;
    private String sMarks;

    public String getsMarks() {
        return sMarks;
    }

    public void setCourseSubjectColID(String courseSubjectColID) {
        CourseSubjectColID = courseSubjectColID;
    }

    public void setExamDate(String examDate) {
        ExamDate1 = examDate;
    }

    public void setMaxMarks(String maxMarks) {
        MaxMarks = maxMarks;
    }

    public void setPassingMarks(String passingMarks) {
        PassingMarks = passingMarks;
    }

    public void setRemarks(String remarks) {
        Remarks = remarks;
    }

    public void setSubjectName(String subjectName) {
        SubjectName = subjectName;
    }

    public void setsMarks(String sMarks) {
        this.sMarks = sMarks;
    }
}
