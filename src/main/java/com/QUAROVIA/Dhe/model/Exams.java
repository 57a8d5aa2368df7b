/*
 * Holds one exam record as plain String fields behind getters and setters, with no checks or
 * logic. The section, user, session, exam name and exam id fields are ordinary fields. The
 * course-subject id, date, subject name, mark values, remarks and sMarks are transient, so Java
 * serialization and Gson's default settings skip them. Those transient values exist only when code
 * sets them through the setters. Every value is a String, marks included, so callers must parse
 * before doing any arithmetic.
 */
package com.QUAROVIA.Dhe.model;

public class Exams {
    /**
     * Transient: a freshly deserialized instance leaves this null until setCourseSubjectColID is
     * called.
     */
    private transient String CourseSubjectColID;
    private String SectionColId;
    /**
     * UserID is a String here, while Login keeps its UserID as an int, so moving the value between
     * them needs a conversion.
     */
    private String UserID;

    private String ExamName;
    private String ExamColID;

    public String getCourseSubjectColID() {
        return CourseSubjectColID;
    }

    public String getExamColID() {
        return ExamColID;
    }

    public String getExamDate() {
        return ExamDate;
    }

    public String getExamName() {
        return ExamName;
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

    public String getSectionColId() {
        return SectionColId;
    }

    public String getSessionColID() {
        return SessionColID;
    }

    public String getSubjectName() {
        return SubjectName;
    }

    public String getUserID() {
        return UserID;
    }

    /**
     * SessionColID is serialized like the id fields above; the transient block below it is not.
     */
    private String SessionColID;
    private transient String ExamDate;
    private transient String SubjectName;
    private transient String MaxMarks;
    private transient String PassingMarks;
    private transient String Remarks;
    private transient String sMarks;

    /**
     * The accessor names keep the field's lowercase s after get and set, so bean-style tools see
     * the property as "sMarks".
     */
    public String getsMarks() {
        return sMarks;
    }

    public void setCourseSubjectColID(String courseSubjectColID) {
        CourseSubjectColID = courseSubjectColID;
    }

    public void setExamColID(String examColID) {
        ExamColID = examColID;
    }

    public void setExamDate(String examDate) {
        ExamDate = examDate;
    }

    public void setExamName(String examName) {
        ExamName = examName;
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

    public void setSectionColId(String sectionColId) {
        SectionColId = sectionColId;
    }

    public void setSessionColID(String sessionColID) {
        SessionColID = sessionColID;
    }

    public void setSubjectName(String subjectName) {
        SubjectName = subjectName;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public void setsMarks(String sMarks) {
        this.sMarks = sMarks;
    }
}
