/*
 * Holds one subject's id, name, total marks, obtained marks and result as five independent
 * strings, each null until set and returned unchanged.
 */
package com.QUAROVIA.Dhe.model;

public class Ad_Plus_Subject {

    private String SubjectId;
    private String SubjectName;
    /**
     * The two marks are text and never compared here; with "80" obtained of "100" total, a caller
     * must parse both to get 80 percent. SubjectResult is stored as given rather than derived from
     * them.
     */
    private String SubjectTotalMarks;
    private String SubjectObtainedMarks;
    private String SubjectResult;

    public String getSubjectId() {
        return SubjectId;
    }

    public String getSubjectName() {
        return SubjectName;
    }

    public String getSubjectTotalMarks() {
        return SubjectTotalMarks;
    }

    public String getSubjectObtainedMarks() {
        return SubjectObtainedMarks;
    }

    public String getSubjectResult() {
        return SubjectResult;
    }

    public void setSubjectId(String SubjectId) {
        this.SubjectId = SubjectId;
    }

    public void setSubjectName(String SubjectName) {
        this.SubjectName = SubjectName;
    }

    public void setSubjectTotalMarks(String SubjectTotalMarks) {
        this.SubjectTotalMarks = SubjectTotalMarks;
    }

    public void setSubjectObtainedMarks(String SubjectObtainedMarks) {
        this.SubjectObtainedMarks = SubjectObtainedMarks;
    }

    public void setSubjectResult(String SubjectResult) {
        this.SubjectResult = SubjectResult;
    }
    
    
}
