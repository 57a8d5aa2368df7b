/*
 * Bundles what identifies one saved application. It holds application and student ids, form
 * number, campus, pool and stream (each as an id plus a name), DOB1, three Is… status strings,
 * type and status. All fifteen fields are strings, and each accessor reads or writes one of them
 * without checks.
 */
package com.QUAROVIA.Dhe.model;

public class Ad_Edit
{
    private String StuAppId;
    private String CampusCode;
    private String CampusName;
    private String FormNo;
    private String PoolColID;
    private String PoolName;
    private String StreamDurationColID;
    private String StreamName;
    private String StudentColID;
    /**
     * Kept as a raw string with no enforced format, so any date parsing happens in callers.
     */
    private String DOB1;
    /**
     * IsComplete, IsValidate and IsVerify are strings, so callers test them by comparing text;
     * each is null until set.
     */
    private String IsComplete;
    private String IsValidate;
    private String IsVerify;
    /**
     * Named in lowercase while the other fields start with a capital. Any name-based mapping of
     * this class sees the names exactly as written.
     */
    private String type;
    private String status;

    public String getCampusCode() {
        return CampusCode;
    }

    public String getCampusName() {
        return CampusName;
    }

    public String getDOB1() {
        return DOB1;
    }

    public String getFormNo() {
        return FormNo;
    }

    public String getIsComplete() {
        return IsComplete;
    }

    public String getIsValidate() {
        return IsValidate;
    }

    public String getIsVerify() {
        return IsVerify;
    }

    public String getPoolColID() {
        return PoolColID;
    }

    public String getPoolName() {
        return PoolName;
    }

    public String getStatus() {
        return status;
    }

    public String getStreamDurationColID() {
        return StreamDurationColID;
    }

    public String getStreamName() {
        return StreamName;
    }

    public String getStuAppId() {
        return StuAppId;
    }

    public String getStudentColID() {
        return StudentColID;
    }

    public String getType() {
        return type;
    }

    public void setCampusCode(String campusCode) {
        CampusCode = campusCode;
    }

    public void setCampusName(String campusName) {
        CampusName = campusName;
    }

    /**
     * this. is required because the parameter shares the field's name; a bare DOB1 = DOB1 would
     * leave the field untouched.
     */
    public void setDOB1(String DOB1) {
        this.DOB1 = DOB1;
    }

    public void setFormNo(String formNo) {
        FormNo = formNo;
    }

    public void setIsComplete(String isComplete) {
        IsComplete = isComplete;
    }

    public void setIsValidate(String isValidate) {
        IsValidate = isValidate;
    }

    public void setIsVerify(String isVerify) {
        IsVerify = isVerify;
    }

    public void setPoolColID(String poolColID) {
        PoolColID = poolColID;
    }

    public void setPoolName(String poolName) {
        PoolName = poolName;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStreamDurationColID(String streamDurationColID) {
        StreamDurationColID = streamDurationColID;
    }

    public void setStreamName(String streamName) {
        StreamName = streamName;
    }

    public void setStuAppId(String stuAppId) {
        StuAppId = stuAppId;
    }

    public void setStudentColID(String studentColID) {
        StudentColID = studentColID;
    }

    /**
     * Same shadowing as setDOB1: this.type is what reaches the field.
     */
    public void setType(String type) {
        this.type = type;
    }
}
