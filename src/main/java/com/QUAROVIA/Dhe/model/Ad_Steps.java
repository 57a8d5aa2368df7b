/*
 * Groups one admission record's identifiers (app id, table id, student, session, pool and stream
 * duration ids) with its form number, campus name and code, stream name, type, a completion flag
 * and four step values. All sixteen values are strings with one getter and one setter each. No
 * value is derived from another and nothing validates them, so completion and step state stay as
 * whatever text the caller stores.
 */
package com.QUAROVIA.Dhe.model;

public class Ad_Steps {
    /**
     * Accessors come first and the fields are declared at the bottom of the class; that ordering
     * has no effect on behaviour.
     */
    public String getAdmission_Campus_Code() {
        return Admission_Campus_Code;
    }

    public String getAdmission_Campus_Name() {
        return Admission_Campus_Name;
    }

    public String getAdmission_Form_No() {
        return Admission_Form_No;
    }

    public String getAdmission_Id_Table() {
        return Admission_Id_Table;
    }

    /**
     * Returns the completion flag as stored text. Nothing converts it to a boolean, so callers
     * must compare strings.
     */
    public String getAdmission_Is_Complete() {
        return Admission_Is_Complete;
    }

    public String getAdmission_Pool_Id() {
        return Admission_Pool_Id;
    }

    public String getAdmission_Session_Col_Id() {
        return Admission_Session_Col_Id;
    }

    /**
     * The four step accessors are independent: setting any step does not update
     * Admission_Is_Complete or any other step.
     */
    public String getAdmission_Step_1() {
        return Admission_Step_1;
    }

    public String getAdmission_Step_2() {
        return Admission_Step_2;
    }

    public String getAdmission_Step_3() {
        return Admission_Step_3;
    }

    public String getAdmission_Step_4() {
        return Admission_Step_4;
    }

    public String getAdmission_Stream_Duration_Id() {
        return Admission_Stream_Duration_Id;
    }

    public String getAdmission_Stream_Name() {
        return Admission_Stream_Name;
    }

    public String getAdmission_Student_App_Id() {
        return Admission_Student_App_Id;
    }

    public String getAdmission_Student_Col_Id() {
        return Admission_Student_Col_Id;
    }

    public String getAdmission_Type() {
        return Admission_Type;
    }

    public void setAdmission_Campus_Code(String admission_Campus_Code) {
        Admission_Campus_Code = admission_Campus_Code;
    }

    public void setAdmission_Campus_Name(String admission_Campus_Name) {
        Admission_Campus_Name = admission_Campus_Name;
    }

    public void setAdmission_Form_No(String admission_Form_No) {
        Admission_Form_No = admission_Form_No;
    }

    public void setAdmission_Id_Table(String admission_Id_Table) {
        Admission_Id_Table = admission_Id_Table;
    }

    public void setAdmission_Is_Complete(String admission_Is_Complete) {
        Admission_Is_Complete = admission_Is_Complete;
    }

    public void setAdmission_Pool_Id(String admission_Pool_Id) {
        Admission_Pool_Id = admission_Pool_Id;
    }

    public void setAdmission_Session_Col_Id(String admission_Session_Col_Id) {
        Admission_Session_Col_Id = admission_Session_Col_Id;
    }

    public void setAdmission_Step_1(String admission_Step_1) {
        Admission_Step_1 = admission_Step_1;
    }

    public void setAdmission_Step_2(String admission_Step_2) {
        Admission_Step_2 = admission_Step_2;
    }

    public void setAdmission_Step_3(String admission_Step_3) {
        Admission_Step_3 = admission_Step_3;
    }

    public void setAdmission_Step_4(String admission_Step_4) {
        Admission_Step_4 = admission_Step_4;
    }

    public void setAdmission_Stream_Duration_Id(String admission_Stream_Duration_Id) {
        Admission_Stream_Duration_Id = admission_Stream_Duration_Id;
    }

    public void setAdmission_Stream_Name(String admission_Stream_Name) {
        Admission_Stream_Name = admission_Stream_Name;
    }

    public void setAdmission_Student_App_Id(String admission_Student_App_Id) {
        Admission_Student_App_Id = admission_Student_App_Id;
    }

    public void setAdmission_Student_Col_Id(String admission_Student_Col_Id) {
        Admission_Student_Col_Id = admission_Student_Col_Id;
    }

    public void setAdmission_Type(String admission_Type) {
        Admission_Type = admission_Type;
    }

    /**
     * Every field starts null. Each getter returns null until its matching setter runs, so code
     * that reads unset steps or ids must handle null.
     */
    private String Admission_Student_App_Id;
    private String Admission_Id_Table;
    private String Admission_Student_Col_Id;
    private String Admission_Session_Col_Id;
    private String Admission_Form_No;
    private String Admission_Campus_Name;
    private String Admission_Campus_Code;
    private String Admission_Pool_Id;
    private String Admission_Stream_Name;
    private String Admission_Stream_Duration_Id;
    private String Admission_Type;
    private String Admission_Is_Complete;
    /**
     * Only steps 1 through 4 exist. Supporting another step needs a new field plus its own getter
     * and setter.
     */
    private String Admission_Step_1;
    private String Admission_Step_2;
    private String Admission_Step_3;
    private String Admission_Step_4;

}
