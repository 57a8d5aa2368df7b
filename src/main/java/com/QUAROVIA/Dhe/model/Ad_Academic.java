/*
 * Carries one record's academic details as 25 separate String fields, each with its own getter and
 * setter. No constructor is declared, so every field starts null until it is set. No method reads
 * or writes more than one field, so nothing here computes, converts or cross-checks values.
 */
package com.QUAROVIA.Dhe.model;

public class Ad_Academic {

    /**
     * Every field is a String, even those named for marks, percentages, dates and flags. A value
     * like "abc" in TotalMarks is stored without complaint, and any arithmetic needs the caller to
     * parse first.
     */
    private String AcademicStudentColID;
    private String Best5Percentage;
    private String Board;
    private String BoardSubjectID;
    private String BoardSubjectName;

    private String CourseColID;
    private String DOREEVAL;
    private String DateOfApply;

    private String ExamName;
    private String ITWeightage;
    private String Institute;
    private String IsGrad;
    private String LowerExamId;
    /**
     * Marks, totals and percentages are unrelated fields. Setting TotalObtainedMarks to "412" and
     * TotalMaxMarks to "500" leaves Percentage null until setPercentage is called.
     */
    private String MarksObtained;
    private String Percentage;
    /**
     * Unlike the other fields, this one starts lowercase, yet getResult and setResult still give
     * the bean property name "result". It has no link to TotalResult, and setting one never
     * touches the other.
     */
    private String result;

    private String RollNo;
    private String State;

    private String StuAppId;
    private String SubjectName;
    private String TotalMarks;
    private String TotalMaxMarks;
    private String TotalObtainedMarks;
    private String TotalResult;
    private String Year;

    public String getAcademicStudentColID() {
        return AcademicStudentColID;
    }

    public String getBest5Percentage() {
        return Best5Percentage;
    }

    public String getBoard() {
        return Board;
    }

    public String getBoardSubjectID() {
        return BoardSubjectID;
    }

    public String getBoardSubjectName() {
        return BoardSubjectName;
    }

    public String getCourseColID() {
        return CourseColID;
    }

    /**
     * Bean introspection keeps a name unchanged when its first two letters are uppercase, so this
     * getter yields the property "DOREEVAL" rather than a lowercased form.
     */
    public String getDOREEVAL() {
        return DOREEVAL;
    }

    public String getDateOfApply() {
        return DateOfApply;
    }

    public String getExamName() {
        return ExamName;
    }

    /**
     * The same rule gives the property "ITWeightage" here, while getInstitute just below yields
     * "institute".
     */
    public String getITWeightage() {
        return ITWeightage;
    }

    public String getInstitute() {
        return Institute;
    }

    /**
     * IsGrad is a String, not a boolean, so "Y", "1" and null are all kept as given.
     * Boolean.parseBoolean would read "Y" as false, so callers must agree on which values they
     * use.
     */
    public String getIsGrad() {
        return IsGrad;
    }

    public String getLowerExamId() {
        return LowerExamId;
    }

    public String getMarksObtained() {
        return MarksObtained;
    }

    public String getPercentage() {
        return Percentage;
    }

    public String getResult() {
        return result;
    }

    public String getRollNo() {
        return RollNo;
    }

    public String getState() {
        return State;
    }

    public String getStuAppId() {
        return StuAppId;
    }

    public String getSubjectName() {
        return SubjectName;
    }

    public String getTotalMarks() {
        return TotalMarks;
    }

    public String getTotalMaxMarks() {
        return TotalMaxMarks;
    }

    public String getTotalObtainedMarks() {
        return TotalObtainedMarks;
    }

    public String getTotalResult() {
        return TotalResult;
    }

    public String getYear() {
        return Year;
    }

    /**
     * Setters overwrite without any check, so passing null clears a value that was set earlier.
     */
    public void setAcademicStudentColID(String academicStudentColID) {
        AcademicStudentColID = academicStudentColID;
    }

    public void setBest5Percentage(String best5Percentage) {
        Best5Percentage = best5Percentage;
    }

    public void setBoard(String board) {
        Board = board;
    }

    public void setBoardSubjectID(String boardSubjectID) {
        BoardSubjectID = boardSubjectID;
    }

    public void setBoardSubjectName(String boardSubjectName) {
        BoardSubjectName = boardSubjectName;
    }

    public void setCourseColID(String courseColID) {
        CourseColID = courseColID;
    }

    public void setDOREEVAL(String DOREEVAL) {
        // The parameter shadows the field, so the this. qualifier is required. Without it the line
        // would assign the parameter to itself and the field would stay null.
        this.DOREEVAL = DOREEVAL;
    }

    public void setDateOfApply(String dateOfApply) {
        DateOfApply = dateOfApply;
    }

    public void setExamName(String examName) {
        ExamName = examName;
    }

    public void setITWeightage(String ITWeightage) {
        this.ITWeightage = ITWeightage;
    }

    public void setInstitute(String institute) {
        Institute = institute;
    }

    public void setIsGrad(String isGrad) {
        IsGrad = isGrad;
    }

    public void setLowerExamId(String lowerExamId) {
        LowerExamId = lowerExamId;
    }

    public void setMarksObtained(String marksObtained) {
        MarksObtained = marksObtained;
    }

    public void setPercentage(String percentage) {
        Percentage = percentage;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setRollNo(String rollNo) {
        RollNo = rollNo;
    }

    public void setState(String state) {
        State = state;
    }

    public void setStuAppId(String stuAppId) {
        StuAppId = stuAppId;
    }

    public void setSubjectName(String subjectName) {
        SubjectName = subjectName;
    }

    public void setTotalMarks(String totalMarks) {
        TotalMarks = totalMarks;
    }

    public void setTotalMaxMarks(String totalMaxMarks) {
        TotalMaxMarks = totalMaxMarks;
    }

    public void setTotalObtainedMarks(String totalObtainedMarks) {
        TotalObtainedMarks = totalObtainedMarks;
    }

    public void setTotalResult(String totalResult) {
        TotalResult = totalResult;
    }

    public void setYear(String year) {
        Year = year;
    }
}
