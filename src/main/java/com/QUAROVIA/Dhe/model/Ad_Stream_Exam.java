/*
 * Holds a LowerExamColId and LowerExamName string pair with a getter and setter for each. Nothing
 * links or validates the two values.
 */
package com.QUAROVIA.Dhe.model;

public class Ad_Stream_Exam {
    private String LowerExamColId;
    private String LowerExamName;

    public String getLowerExamColId() {
        return LowerExamColId;
    }

    public String getLowerExamName() {
        return LowerExamName;
    }

    public void setLowerExamColId(String lowerExamColId) {
        LowerExamColId = lowerExamColId;
    }

    public void setLowerExamName(String lowerExamName) {
        LowerExamName = lowerExamName;
    }
}
