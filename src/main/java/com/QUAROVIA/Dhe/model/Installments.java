/*
 * Holds one paid fee installment: installment name, total amount, receipt and roll numbers,
 * payment mode, ids and the payer's names, all as Strings. The accessors do no checks. The Doe
 * field is exposed under two spellings of accessor that share that one field.
 */
package com.QUAROVIA.Dhe.model;

public class Installments {
    private String FeeInstallmentName;
    /**
     * TotalAmount is a String. Totals across installments need Integer.parseInt or similar, which
     * throws NumberFormatException on null or non-numeric text.
     */
    private String TotalAmount;
    private String FatherName;
    private String RollNo;
    private String RecepitNo;
    private String FCCOLID;
    /**
     * Doe backs both getDOE/setDOE and getDoe/setDoe. A value set through either name is returned
     * by both getters.
     */
    private String Doe;
    private String Course;
    private String PaymentMode;
    private String FeeStructureColID;
    private String Name;

    public String getCourse() {
        return Course;
    }

    public String getDOE() {
        return Doe;
    }

    public String getDoe() {
        return Doe;
    }

    public String getFCCOLID() {
        return FCCOLID;
    }

    public String getFatherName() {
        return FatherName;
    }

    public String getFeeInstallmentName() {
        return FeeInstallmentName;
    }

    public String getFeeStructureColID() {
        return FeeStructureColID;
    }

    public String getName() {
        return Name;
    }

    public String getPaymentMode() {
        return PaymentMode;
    }

    public String getRecepitNo() {
        return RecepitNo;
    }

    public String getRollNo() {
        return RollNo;
    }

    public String getTotalAmount() {
        return TotalAmount;
    }

    public void setCourse(String course) {
        Course = course;
    }

    public void setDOE(String DOE) {
        this.Doe = DOE;
    }

    public void setDoe(String doe) {
        Doe = doe;
    }

    /**
     * The parameter shares the field's name, so this. is needed for the assignment to reach the
     * field.
     */
    public void setFCCOLID(String FCCOLID) {
        this.FCCOLID = FCCOLID;
    }

    public void setFatherName(String fatherName) {
        FatherName = fatherName;
    }

    public void setFeeInstallmentName(String feeInstallmentName) {
        FeeInstallmentName = feeInstallmentName;
    }

    public void setFeeStructureColID(String feeStructureColID) {
        FeeStructureColID = feeStructureColID;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setPaymentMode(String paymentMode) {
        PaymentMode = paymentMode;
    }

    public void setRecepitNo(String recepitNo) {
        RecepitNo = recepitNo;
    }

    public void setRollNo(String rollNo) {
        RollNo = rollNo;
    }

    public void setTotalAmount(String totalAmount) {
        TotalAmount = totalAmount;
    }
}
