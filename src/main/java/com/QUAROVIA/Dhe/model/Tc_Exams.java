/*
 * Describes one exam as text: its ID and name plus the section, semester, session and user IDs it
 * is linked to, each stored and returned as given.
 */
package com.QUAROVIA.Dhe.model;

public class Tc_Exams {
    /**
     * IDs are strings and compare as text, so "07" and "7" differ; the names also mix Id and ID
     * endings, and with field-name JSON keys that case must match exactly.
     */
    private   String ExamColID;
    private   String ExamName;
    private   String SectionColId;
    private   String SemesterColId;
    private   String SessionColID;
    private   String UserID;

    public String getExamColID() {
        return ExamColID;
    }

    public String getExamName() {
        return ExamName;
    }

    public String getSectionColId() {
        return SectionColId;
    }

    public String getSemesterColId() {
        return SemesterColId;
    }

    public String getSessionColID() {
        return SessionColID;
    }

    public String getUserID() {
        return UserID;
    }

    public void setExamColID(String examColID) {
        ExamColID = examColID;
    }

    public void setExamName(String examName) {
        ExamName = examName;
    }

    public void setSectionColId(String sectionColId) {
        SectionColId = sectionColId;
    }

    public void setSemesterColId(String semesterColId) {
        SemesterColId = semesterColId;
    }

    public void setSessionColID(String sessionColID) {
        SessionColID = sessionColID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }
}
