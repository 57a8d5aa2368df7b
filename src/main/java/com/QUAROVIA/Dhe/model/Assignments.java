/*
 * Describes one assignment record: its codes and ids, a description, file name, extension and
 * path, section, status, student, subject and title, and three dates kept as strings. It also
 * holds a submission mode, approval and publish flags, a course-subject id, a name, remarks and a
 * roll number. Every value is set and read through plain accessors with no conversion. An extra
 * IsSelected flag keeps selection state on the object itself, and the transient modifier excludes
 * it from serializers that honour that modifier.
 */
package com.QUAROVIA.Dhe.model;

public class Assignments {

    private String AssignmentCode;
    private String AssignmentColId;
    /**
     * The three dates are plain strings. No parsing or format check happens here, so any
     * comparison or display works on the text exactly as stored.
     */
    private String AssignmentDate1;
    private String Des;
    /**
     * FileExt, FileName and FilePath are stored separately and nothing joins them; a caller
     * needing a full file reference must combine them itself.
     */
    private String FileExt;
    private String FileName;
    private String FilePath;
    private String SectionColID;
    private String Status;
    private String StudentColId;
    private String Subject;
    private String SubmissionDate1;
    private String SubmissionMode;
    private String SubmitDate1;
    private String Title;

    /**
     * IsPublished is a String while IsApproved is an int, so the two flags are tested differently:
     * one by text comparison, the other numerically.
     */
    public String getIsPublished() {
        return IsPublished;
    }

    public int getIsApproved() {
        return IsApproved;
    }

    /**
     * IsApproved is 0 until setIsApproved runs.
     */
    private int IsApproved;
    private String IsPublished;
    private String CourseSubjectColID;
    private String Name;
    private String Remarks;
    private String RollNo;
    /**
     * Explicitly initialised to false on every construction, so each new instance starts
     * unselected, whatever any serializer leaves out.
     */
    private transient boolean IsSelected = false;

    public String getCourseSubjectColID() {
        return CourseSubjectColID;
    }

    public String getName() {
        return Name;
    }

    public String getAssignmentCode() {
        return AssignmentCode;
    }

    public String getAssignmentColId() {
        return AssignmentColId;
    }

    public String getAssignmentDate1() {
        return AssignmentDate1;
    }

    public String getDes() {
        return Des;
    }

    public String getFileExt() {
        return FileExt;
    }

    public String getFileName() {
        return FileName;
    }

    public String getFilePath() {
        return FilePath;
    }

    public String getRemarks() {
        return Remarks;
    }

    public String getRollNo() {
        return RollNo;
    }

    public String getSectionColID() {
        return SectionColID;
    }

    public String getStatus() {
        return Status;
    }

    public String getStudentColId() {
        return StudentColId;
    }

    public String getSubject() {
        return Subject;
    }

    public String getSubmissionDate1() {
        return SubmissionDate1;
    }

    public String getSubmissionMode() {
        return SubmissionMode;
    }

    public String getSubmitDate1() {
        return SubmitDate1;
    }

    public String getTitle() {
        return Title;
    }

    /**
     * The boolean getter uses the is prefix and its partner is setSelected, not setIsSelected, so
     * JavaBeans introspection sees a property named selected.
     */
    public boolean isSelected() {
        return IsSelected;
    }

    public void setAssignmentCode(String assignmentCode) {
        AssignmentCode = assignmentCode;
    }

    public void setAssignmentColId(String assignmentColId) {
        AssignmentColId = assignmentColId;
    }

    public void setAssignmentDate1(String assignmentDate1) {
        AssignmentDate1 = assignmentDate1;
    }

    public void setCourseSubjectColID(String courseSubjectColID) {
        CourseSubjectColID = courseSubjectColID;
    }

    public void setDes(String des) {
        Des = des;
    }

    public void setFileExt(String fileExt) {
        FileExt = fileExt;
    }

    public void setFileName(String fileName) {
        FileName = fileName;
    }

    public void setFilePath(String filePath) {
        FilePath = filePath;
    }

    public void setIsApproved(int isApproved) {
        IsApproved = isApproved;
    }

    public void setIsPublished(String isPublished) {
        IsPublished = isPublished;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setRemarks(String remarks) {
        Remarks = remarks;
    }

    public void setRollNo(String rollNo) {
        RollNo = rollNo;
    }

    public void setSectionColID(String sectionColID) {
        SectionColID = sectionColID;
    }

    public void setSelected(boolean selected) {
        IsSelected = selected;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public void setStudentColId(String studentColId) {
        StudentColId = studentColId;
    }

    public void setSubject(String subject) {
        Subject = subject;
    }

    public void setSubmissionDate1(String submissionDate1) {
        SubmissionDate1 = submissionDate1;
    }

    public void setSubmissionMode(String submissionMode) {
        SubmissionMode = submissionMode;
    }

    public void setSubmitDate1(String submitDate1) {
        SubmitDate1 = submitDate1;
    }

    public void setTitle(String title) {
        Title = title;
    }
}
