/*
 * Holds one row of an exam result as plain text: a roll number, a name, eight subject columns and
 * a total, each set and read through its own getter and setter with no checks. Nothing here
 * derives TOTAL from the subject values, so whoever fills the row keeps them consistent.
 */
package com.QUAROVIA.Dhe.model;

public class Tc_ExamResult {
    private  String RollNo;
    private  String Name;
    /**
     * Subj_1 to Subj_8 are numbered slots with no subject name attached, so the meaning of a slot
     * comes only from its position.
     */
    private  String Subj_1;
    private  String Subj_2;
    private  String Subj_3;
    private  String Subj_4;
    private  String Subj_5;
    private  String Subj_6;
    private  String Subj_7;
    private  String Subj_8;
    /**
     * TOTAL is text like the marks, so any sum or comparison needs parsing by the caller, and a
     * null or non-numeric value passes through unchanged.
     */
    private  String TOTAL;

    public String getName() {
        return Name;
    }

    public String getRollNo() {
        return RollNo;
    }

    public String getSubj_1() {
        return Subj_1;
    }

    public String getSubj_2() {
        return Subj_2;
    }

    public String getSubj_3() {
        return Subj_3;
    }

    public String getSubj_4() {
        return Subj_4;
    }

    public String getSubj_5() {
        return Subj_5;
    }

    public String getSubj_6() {
        return Subj_6;
    }

    public String getSubj_7() {
        return Subj_7;
    }

    public String getSubj_8() {
        return Subj_8;
    }

    public String getTOTAL() {
        return TOTAL;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setRollNo(String rollNo) {
        RollNo = rollNo;
    }

    public void setSubj_1(String subj_1) {
        Subj_1 = subj_1;
    }

    public void setSubj_2(String subj_2) {
        Subj_2 = subj_2;
    }

    public void setSubj_3(String subj_3) {
        Subj_3 = subj_3;
    }

    public void setSubj_4(String subj_4) {
        Subj_4 = subj_4;
    }

    public void setSubj_5(String subj_5) {
        Subj_5 = subj_5;
    }

    public void setSubj_6(String subj_6) {
        Subj_6 = subj_6;
    }

    public void setSubj_7(String subj_7) {
        Subj_7 = subj_7;
    }

    public void setSubj_8(String subj_8) {
        Subj_8 = subj_8;
    }

    public void setTOTAL(String TOTAL) {
        this.TOTAL = TOTAL;
    }
}
