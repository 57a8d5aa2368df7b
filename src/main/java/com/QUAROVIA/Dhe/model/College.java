/*
 * Holds a campus's identity and contact details: two address lines, an int CampusID, a name, code,
 * short name, category, contact person, email, fax, mobile, phone, user id, website and an
 * isFinancial string. Each value is set and read through plain accessors, with no validation,
 * trimming or formatting of phone numbers, email or website text.
 */
package com.QUAROVIA.Dhe.model;

public class College {
    private String CampusAddressLine1;


    public String getCampusAddressLine1() {
        return CampusAddressLine1;
    }

    /**
     * The two address lines are kept separately; nothing joins them for display, so callers must
     * combine them and handle either one being null.
     */
    public String getCampusAddressLine2() {
        return CampusAddressLine2;
    }

    public String getCampusCode() {
        return CampusCode;
    }

    /**
     * CampusID is the only int field and is 0 until setCampusID runs. The other fourteen fields
     * are strings that start null.
     */
    public int getCampusID() {
        return CampusID;
    }

    public String getCampusName() {
        return CampusName;
    }

    public String getCollegeCategory() {
        return CollegeCategory;
    }

    public String getContactPerson() {
        return ContactPerson;
    }

    public String getEmail() {
        return Email;
    }

    public String getFax() {
        return Fax;
    }

    /**
     * isFinancial is a string, not a boolean, and its field name starts lower-case, which is why
     * setIsFinancial assigns through this. Callers must compare its text.
     */
    public String getIsFinancial() {
        return isFinancial;
    }

    public String getMobile() {
        return Mobile;
    }

    public String getPhone() {
        return Phone;
    }

    public String getShortName() {
        return ShortName;
    }

    public String getUserID() {
        return UserID;
    }

    public String getWebsite() {
        return Website;
    }

    public void setCampusAddressLine1(String campusAddressLine1) {
        CampusAddressLine1 = campusAddressLine1;
    }

    public void setCampusAddressLine2(String campusAddressLine2) {
        CampusAddressLine2 = campusAddressLine2;
    }

    public void setCampusCode(String campusCode) {
        CampusCode = campusCode;
    }

    public void setCampusID(int campusID) {
        CampusID = campusID;
    }

    public void setCampusName(String campusName) {
        CampusName = campusName;
    }

    public void setCollegeCategory(String collegeCategory) {
        CollegeCategory = collegeCategory;
    }

    public void setContactPerson(String contactPerson) {
        ContactPerson = contactPerson;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public void setFax(String fax) {
        Fax = fax;
    }

    public void setIsFinancial(String isFinancial) {
        this.isFinancial = isFinancial;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public void setShortName(String shortName) {
        ShortName = shortName;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public void setWebsite(String website) {
        Website = website;
    }

    private String CampusAddressLine2;
    private int CampusID;
    private String CampusName;
    private String CampusCode;
    private String CollegeCategory;
    private String ContactPerson;
    private  String Email;
    private String Fax;
    private  String Mobile;
    private String Phone;
    private String ShortName;
    private String UserID;

    private String isFinancial;
    private String Website;



}
