/*
 * Holds one student row of an attendance report as text: roll number, name, nationality, PupinNo
 * and nine subject columns, each with a plain getter and setter.
 */
package com.QUAROVIA.Dhe.model;

public class Tc_ReportAttendance {

    /**
     * Every value, counts included, is a String, so sums or percentages over the subject columns
     * need parsing, and null or blank cells pass through untouched.
     */
    private String RollNo;
    private String Name;
    private String Nationality;
    private String PupinNo;
    /**
     * Subject_1 to Subject_9 are numbered slots with no subject name attached, so a slot's meaning
     * comes only from its position; this row has nine slots where Tc_ExamResult has eight, and the
     * prefixes differ (Subject_ here, Subj_ there), so the two rows don't line up by field name.
     */
    private String Subject_1;
    private String Subject_2;
    private String Subject_3;
    private String Subject_4;
    private String Subject_5;
    private String Subject_6;
    private String Subject_7;
    private String Subject_8;
    private String Subject_9;

    public String getName() {
        return Name;
    }

    public String getNationality() {
        return Nationality;
    }

    public String getPupinNo() {
        return PupinNo;
    }

    public String getRollNo() {
        return RollNo;
    }

    public String getSubject_1() {
        return Subject_1;
    }

    public String getSubject_2() {
        return Subject_2;
    }

    public String getSubject_3() {
        return Subject_3;
    }

    public String getSubject_4() {
        return Subject_4;
    }

    public String getSubject_5() {
        return Subject_5;
    }

    public String getSubject_6() {
        return Subject_6;
    }

    public String getSubject_7() {
        return Subject_7;
    }

    public String getSubject_8() {
        return Subject_8;
    }

    public String getSubject_9() {
        return Subject_9;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setNationality(String nationality) {
        Nationality = nationality;
    }

    public void setPupinNo(String pupinNo) {
        PupinNo = pupinNo;
    }

    public void setRollNo(String rollNo) {
        RollNo = rollNo;
    }

    public void setSubject_1(String subject_1) {
        Subject_1 = subject_1;
    }

    public void setSubject_2(String subject_2) {
        Subject_2 = subject_2;
    }

    public void setSubject_3(String subject_3) {
        Subject_3 = subject_3;
    }

    public void setSubject_4(String subject_4) {
        Subject_4 = subject_4;
    }

    public void setSubject_5(String subject_5) {
        Subject_5 = subject_5;
    }

    public void setSubject_6(String subject_6) {
        Subject_6 = subject_6;
    }

    public void setSubject_7(String subject_7) {
        Subject_7 = subject_7;
    }

    public void setSubject_8(String subject_8) {
        Subject_8 = subject_8;
    }

    public void setSubject_9(String subject_9) {
        Subject_9 = subject_9;
    }
}
