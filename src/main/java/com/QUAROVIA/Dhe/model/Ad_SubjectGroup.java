package com.QUAROVIA.Dhe.model;

/**
 * A subject group with code, column id, description and name. Every field is a String, including
 * the column id.
 */
public class   Ad_SubjectGroup {
    private String SubjectGroupCode;

    public String getSubjectGroupCode() {
        return SubjectGroupCode;
    }

    public String getSubjectGroupColID() {
        return SubjectGroupColID;
    }

    public String getSubjectGroupDis() {
        return SubjectGroupDis;
    }

    public String getSubjectGroupName() {
        return SubjectGroupName;
    }

    public void setSubjectGroupCode(String subjectGroupCode) {
        SubjectGroupCode = subjectGroupCode;
    }

    public void setSubjectGroupColID(String subjectGroupColID) {
        SubjectGroupColID = subjectGroupColID;
    }

    public void setSubjectGroupDis(String subjectGroupDis) {
        SubjectGroupDis = subjectGroupDis;
    }

    private String SubjectGroupColID;
    private String SubjectGroupDis;
    private String SubjectGroupName;

}
