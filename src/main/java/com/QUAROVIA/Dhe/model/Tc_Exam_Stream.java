/*
 * Carries the settings of one exam for a stream as text: a date, an ID, the maximum marks and the
 * passing marks, with plain getters and setters.
 */
package com.QUAROVIA.Dhe.model;

public class Tc_Exam_Stream {
    // Serialized under the key "ExamDate1"; the accessors use the name ExamDate.
    private  String ExamDate1;
    private  String ExamStreamColID;
    /**
     * Both marks are strings, so nothing here keeps PassingMarks at or below MaxMarks, and a
     * comparison needs parsing first, since "9" sorts after "40" as text.
     */
    private  String MaxMarks;
    private  String PassingMarks;

    public String getExamDate() {
        return ExamDate1;
    }

    public String getExamStreamColID() {
        return ExamStreamColID;
    }

    public String getMaxMarks() {
        return MaxMarks;
    }

    public String getPassingMarks() {
        return PassingMarks;
    }

    public void setExamDate(String examDate) {
        ExamDate1 = examDate;
    }

    public void setExamStreamColID(String examStreamColID) {
        ExamStreamColID = examStreamColID;
    }

    public void setMaxMarks(String maxMarks) {
        MaxMarks = maxMarks;
    }

    public void setPassingMarks(String passingMarks) {
        PassingMarks = passingMarks;
    }
}
