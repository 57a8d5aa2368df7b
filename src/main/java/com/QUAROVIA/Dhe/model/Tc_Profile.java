/*
 * Holds an employee's profile as text: identity and contact details, dates of birth, joining,
 * retirement and current posting, and post details given both as names and as column IDs. Every
 * field is a String set and returned as given, with no parsing, so dates and numbers keep whatever
 * format the source sent. Gson is imported for one field's key mapping; the other fields rely on
 * their own names.
 */
package com.QUAROVIA.Dhe.model;

import com.google.gson.annotations.SerializedName;

public class Tc_Profile {
    /**
     * Gson reads and writes this field under the JSON key EMPNO rather than EmployeeNumber, so a
     * payload carrying an EmployeeNumber key leaves it null; the getter and setter keep the Java
     * name.
     */
    @SerializedName("EMPNO")
    private   String EmployeeNumber;
    /**
     * With Gson's default naming, the unannotated fields below map to keys spelled exactly as the
     * field names, capitals and underscores included, such as Emp_F_H_Name.
     */
    private   String EmployeeName;
    private   String Emp_F_H_Name;
    /**
     * Dates stay strings, so comparing two of them, for example joining against retirement, needs
     * parsing first; text order only matches date order for fixed formats like year-month-day.
     */
    private   String DateOfBirth;
    private   String Gender;
    private   String ContactNo;
    private   String Email;
    private   String AddressLine;
    private   String City;
    /**
     * Pin, ContactNo and AadharNo are text, so leading zeros survive, which a numeric type would
     * drop.
     */
    private   String Pin;
    private   String BloodGroup;
    private   String AadharNo;
    private   String DateOfJoining;
    private   String DateOfRetirement;
    private   String DateOfCurrentPosting;
    private   String Designation;
    private   String EmployeeType;
    private   String Nationality;
    private   String Cadre;
    /**
     * These IDs sit beside Designation and EmployeeType, but nothing here keeps each ID and its
     * name in step, so setting one leaves the other as it was.
     */
    private   String DesignationColID;
    private   String EmployeeTypeColID;
    private   String Sector;

    public String getAadharNo() {
        return AadharNo;
    }

    public String getAddressLine() {
        return AddressLine;
    }

    public String getBloodGroup() {
        return BloodGroup;
    }

    public String getCadre() {
        return Cadre;
    }

    public String getCity() {
        return City;
    }

    public String getContactNo() {
        return ContactNo;
    }

    public String getDateOfBirth() {
        return DateOfBirth;
    }

    public String getDateOfCurrentPosting() {
        return DateOfCurrentPosting;
    }

    public String getDateOfJoining() {
        return DateOfJoining;
    }

    public String getDateOfRetirement() {
        return DateOfRetirement;
    }

    public String getDesignation() {
        return Designation;
    }

    public String getDesignationColID() {
        return DesignationColID;
    }

    public String getEmail() {
        return Email;
    }

    public String getEmp_F_H_Name() {
        return Emp_F_H_Name;
    }

    public String getEmployeeName() {
        return EmployeeName;
    }

    public String getEmployeeNumber() {
        return EmployeeNumber;
    }

    public String getEmployeeType() {
        return EmployeeType;
    }

    public String getEmployeeTypeColID() {
        return EmployeeTypeColID;
    }

    public String getGender() {
        return Gender;
    }

    public String getNationality() {
        return Nationality;
    }

    public String getPin() {
        return Pin;
    }

    public String getSector() {
        return Sector;
    }

    public void setAadharNo(String aadharNo) {
        AadharNo = aadharNo;
    }

    public void setAddressLine(String addressLine) {
        AddressLine = addressLine;
    }

    public void setBloodGroup(String bloodGroup) {
        BloodGroup = bloodGroup;
    }

    public void setCadre(String cadre) {
        Cadre = cadre;
    }

    public void setCity(String city) {
        City = city;
    }

    public void setContactNo(String contactNo) {
        ContactNo = contactNo;
    }

    public void setDateOfBirth(String dateOfBirth) {
        DateOfBirth = dateOfBirth;
    }

    public void setDateOfCurrentPosting(String dateOfCurrentPosting) {
        DateOfCurrentPosting = dateOfCurrentPosting;
    }

    public void setDateOfJoining(String dateOfJoining) {
        DateOfJoining = dateOfJoining;
    }

    public void setDateOfRetirement(String dateOfRetirement) {
        DateOfRetirement = dateOfRetirement;
    }

    public void setDesignation(String designation) {
        Designation = designation;
    }

    public void setDesignationColID(String designationColID) {
        DesignationColID = designationColID;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public void setEmp_F_H_Name(String emp_F_H_Name) {
        Emp_F_H_Name = emp_F_H_Name;
    }

    public void setEmployeeName(String employeeName) {
        EmployeeName = employeeName;
    }

    public void setEmployeeNumber(String employeeNumber) {
        EmployeeNumber = employeeNumber;
    }

    public void setEmployeeType(String employeeType) {
        EmployeeType = employeeType;
    }

    public void setEmployeeTypeColID(String employeeTypeColID) {
        EmployeeTypeColID = employeeTypeColID;
    }

    public void setGender(String gender) {
        Gender = gender;
    }

    public void setNationality(String nationality) {
        Nationality = nationality;
    }

    public void setPin(String pin) {
        Pin = pin;
    }

    public void setSector(String sector) {
        Sector = sector;
    }
}
