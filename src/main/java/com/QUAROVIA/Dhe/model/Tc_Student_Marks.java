/*
 * Holds one student's entry for an exam: identity fields, the marks obtained, remarks, a presence
 * value and a percentage, all as text, plus a selection flag kept only in memory. The getters and
 * setters pass values through unchanged, so nothing ties the percentage to the marks.
 */
package com.QUAROVIA.Dhe.model;

public class Tc_Student_Marks {
    private   String PuPinNo;
    private   String Name;
    private   String StudentColID;
    private   String ExamMarksObtained;
    private   String RollNo;
    private   String StudentExamColID;
    private   String Remarks;
    /**
     * A String rather than a boolean, so the reading code decides which text counts as present,
     * and null is also possible.
     */
    private   String IsPresent;
    private String PercentageString;
    /**
     * Transient, so it is left out of Java serialization and, by Gson's default, of JSON; a new
     * instance reports false from isSelected().
     */
    private transient boolean isSelected=false;

    public String getExamMarksObtained() {
        return ExamMarksObtained;
    }

    public String getName() {
        return Name;
    }

    public String getPercentageString() {
        return PercentageString;
    }

    public String getPuPinNo() {
        return PuPinNo;
    }

    public String getRemarks() {
        return Remarks;
    }

    public String getRollNo() {
        return RollNo;
    }

    public String getStudentColID() {
        return StudentColID;
    }

    public String getStudentExamColID() {
        return StudentExamColID;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setExamMarksObtained(String examMarksObtained) {
        ExamMarksObtained = examMarksObtained;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setPercentageString(String percentageString) {
        PercentageString = percentageString;
    }

    public void setPuPinNo(String puPinNo) {
        PuPinNo = puPinNo;
    }

    public void setRemarks(String remarks) {
        Remarks = remarks;
    }

    public void setRollNo(String rollNo) {
        RollNo = rollNo;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setStudentColID(String studentColID) {
        StudentColID = studentColID;
    }

    public void setStudentExamColID(String studentExamColID) {
        StudentExamColID = studentExamColID;
    }

    public String getIsPresent() {
        return IsPresent;
    }

    public void setIsPresent(String isPresent) {
        IsPresent = isPresent;
    }
}
