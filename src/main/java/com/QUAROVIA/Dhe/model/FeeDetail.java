/*
 * Carries one fee record: a result string plus acknowledgement, form, campus, stream, installment
 * and contact details. Every field is a private, non-transient String, so all of them are
 * serialized, and each one stays null until its setter runs. Nothing is validated or derived; the
 * accessors only read and write.
 */
package com.QUAROVIA.Dhe.model;

public class FeeDetail {
    /**
     * result is the only lowercase field. Mappers that bind by field name, such as Gson, use the
     * key "result" for it and capitalised keys such as "Name" for the rest.
     */
    private  String result;

    private  String AcknowledgementNo;
    private  String AdmissionTypeColID;
    private  String CampusCode;
    private  String CampusName;
    private  String Email;
    private  String FCColId;
    /**
     * Phone numbers are kept as String, so leading zeros or a plus sign survive. Nothing here
     * checks their format.
     */
    private  String FatherMobileNo;
    private  String FatherName;
    /**
     * FeeInstallment is a String; any amount or count inside it must be parsed by the caller.
     */
    private  String FeeInstallment;
    private  String FormNo;
    private  String MobileNo;
    private  String Name;
    private  String Stream;

    public String getAcknowledgementNo() {
        return AcknowledgementNo;
    }

    public String getAdmissionTypeColID() {
        return AdmissionTypeColID;
    }

    public String getCampusCode() {
        return CampusCode;
    }

    public String getCampusName() {
        return CampusName;
    }

    public String getEmail() {
        return Email;
    }

    public String getFCColId() {
        return FCColId;
    }

    public String getFatherMobileNo() {
        return FatherMobileNo;
    }

    public String getFatherName() {
        return FatherName;
    }

    public String getFeeInstallment() {
        return FeeInstallment;
    }

    public String getFormNo() {
        return FormNo;
    }

    public String getMobileNo() {
        return MobileNo;
    }

    public String getName() {
        return Name;
    }

    public String getResult() {
        return result;
    }

    public String getStream() {
        return Stream;
    }

    public void setAcknowledgementNo(String acknowledgementNo) {
        AcknowledgementNo = acknowledgementNo;
    }

    public void setAdmissionTypeColID(String admissionTypeColID) {
        AdmissionTypeColID = admissionTypeColID;
    }

    public void setCampusCode(String campusCode) {
        CampusCode = campusCode;
    }

    public void setCampusName(String campusName) {
        CampusName = campusName;
    }

    public void setEmail(String email) {
        Email = email;
    }

    /**
     * The parameter has the same name as the field, so this. is required. Without it the parameter
     * would be assigned to itself and the field would stay null.
     */
    public void setFCColId(String FCColId) {
        this.FCColId = FCColId;
    }

    public void setFatherMobileNo(String fatherMobileNo) {
        FatherMobileNo = fatherMobileNo;
    }

    public void setFatherName(String fatherName) {
        FatherName = fatherName;
    }

    public void setFeeInstallment(String feeInstallment) {
        FeeInstallment = feeInstallment;
    }

    public void setFormNo(String formNo) {
        FormNo = formNo;
    }

    public void setMobileNo(String mobileNo) {
        MobileNo = mobileNo;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setStream(String stream) {
        Stream = stream;
    }
}
