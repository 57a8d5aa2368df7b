/*
 * Holds three independent string values for one subject entry. Each setter stores its argument as
 * given, null and empty strings included, and each getter returns that same reference.
 */
package com.QUAROVIA.Dhe.model;

public class Ad_12thPickedSubjects {
    private String BoardSubjectID;

    private String SubjectAccTo_NEP;

    private String SubjectName;

    public String getBoardSubjectID() {
        return BoardSubjectID;
    }

    public String getSubjectAccTo_NEP() {
        return SubjectAccTo_NEP;
    }

    public String getSubjectName() {
        return SubjectName;
    }

    public void setBoardSubjectID(String boardSubjectID) {
        BoardSubjectID = boardSubjectID;
    }

    public void setSubjectAccTo_NEP(String subjectAccTo_NEP) {
        SubjectAccTo_NEP = subjectAccTo_NEP;
    }

    public void setSubjectName(String subjectName) {
        SubjectName = subjectName;
    }
}
