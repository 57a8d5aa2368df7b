/*
 * Holds name, DOB, a paid flag, mobile number, email, a session identifier and StuRegId as seven
 * independent strings, each null until set. Name, DOB, MobileNo and Email use the same accessor
 * names as in Ad_Final_Basic, so values can be copied across by matching getters to setters.
 */
package com.QUAROVIA.Dhe.model;

public class Ad_Login {

    private String Name;
    private String DOB;
    /**
     * IsPaid is text, not a boolean, so the reader decides which values mean paid.
     */
    private String IsPaid;
    private String MobileNo;
    private String Email;
    private String SessionColID;
    private String StuRegId;

    public String getName() {
        return Name;
    }

    public String getDOB() {
        return DOB;
    }

    public String getIsPaid() {
        return IsPaid;
    }

    public String getMobileNo() {
        return MobileNo;
    }

    public String getEmail() {
        return Email;
    }

    public String getSessionColID() {
        return SessionColID;
    }

    public String getStuRegId() {
        return StuRegId;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public void setDOB(String DOB) {
        this.DOB = DOB;
    }

    public void setIsPaid(String IsPaid) {
        this.IsPaid = IsPaid;
    }

    public void setMobileNo(String MobileNo) {
        this.MobileNo = MobileNo;
    }

    public void setEmail(String Email) {
        this.Email = Email;
    }

    public void setSessionColID(String SessionColID) {
        this.SessionColID = SessionColID;
    }

    public void setStuRegId(String StuRegId) {
        this.StuRegId = StuRegId;
    }

}
