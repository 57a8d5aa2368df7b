/*
 * Flat record for one academic result row. It combines exam-level data (roll number, board,
 * institute, state, year, totals and result) with subject-level data (board subject id and name,
 * subject name, marks obtained, total marks and ITWeightage) and IsGrad. All twenty fields are
 * strings passed through unchanged, with no parsing or range checks.
 */
package com.QUAROVIA.Dhe.model;

public class Ad_Final_Academic
{
    private String StuAppId;
    private String LowerExamId;
    private String RollNo;
    /**
     * Lowercase, unlike the other fields. It is separate from TotalResult, and nothing here keeps
     * the two consistent.
     */
    private String result;
    private String ExamName;
    private String AcademicStudentColID;
    private String Board;
    private String Institute;
    private String State;
    private String Year;
    /**
     * Totals are strings, so a figure such as 450 of 500 giving 90 percent must be computed by the
     * caller after parsing both. Nothing checks that TotalObtainedMarks stays within
     * TotalMaxMarks.
     */
    private String TotalResult;
    private String TotalMaxMarks;
    private String TotalObtainedMarks;
    private String BoardSubjectID;
    private String BoardSubjectName;
    private String ITWeightage;
    /**
     * Per-subject marks are also strings. For example, MarksObtained 85 against TotalMarks 100
     * must be parsed before any comparison or sum.
     */
    private String MarksObtained;
    private String SubjectName;
    private String TotalMarks;
    private String IsGrad;

    public String getAcademicStudentColID() {
        return AcademicStudentColID;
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

    public String getExamName() {
        return ExamName;
    }

    public String getITWeightage() {
        return ITWeightage;
    }

    public String getInstitute() {
        return Institute;
    }

    public String getIsGrad() {
        return IsGrad;
    }

    public String getLowerExamId() {
        return LowerExamId;
    }

    public String getMarksObtained() {
        return MarksObtained;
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

    public void setAcademicStudentColID(String academicStudentColID) {
        AcademicStudentColID = academicStudentColID;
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

    public void setExamName(String examName) {
        ExamName = examName;
    }

    /**
     * The parameter shadows the field, so this. is needed for the value to reach ITWeightage.
     */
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

    /**
     * Same shadowing: without this. the field result would stay null.
     */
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
