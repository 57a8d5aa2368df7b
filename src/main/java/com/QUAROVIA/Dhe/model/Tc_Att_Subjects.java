/*
 * Pairs a subject id with a subject name, both Strings with plain accessors.
 */
package com.QUAROVIA.Dhe.model;

public class Tc_Att_Subjects {

    /**
     * The field is spelled SubjectColid with a lowercase id, and Gson-style mapping matches that
     * exact spelling.
     */
    private String SubjectColid;
    private String SubjectName;

    public String getSubjectColid() {
        return SubjectColid;
    }

    public String getSubjectName() {
        return SubjectName;
    }

    public void setSubjectColid(String subjectColid) {
        SubjectColid = subjectColid;
    }

    public void setSubjectName(String subjectName) {
        SubjectName = subjectName;
    }
}
