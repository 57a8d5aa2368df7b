/*
 * Holds one person's profile for Gson mapping: names, contact, category, duration, date of birth,
 * enrollment ids, roll and registration numbers, stream, address and photo, all as Strings. DOB is
 * bound to the JSON key "DOB1" through SerializedName. CampusCode and FormNo are transient, so
 * Gson skips them both when reading and when writing, and they hold values only when set in code.
 * No accessor transforms or checks its value.
 */
package com.QUAROVIA.Dhe.model;

import com.google.gson.annotations.SerializedName;

public class Profile {


    private String Name;
    private String MobileNo;
    private String CategoryName;
    private String Duration;
    private String DurationType;
    /**
     * Gson reads and writes this field only under the key "DOB1". A JSON key "DOB" is not matched
     * and leaves the field null, and toJson emits "DOB1".
     */
    @SerializedName("DOB1")
    private String DOB;
    private String FatherName;
    private String Gender;
    private String MotherName;
    /**
     * Transient: fromJson leaves CampusCode null even if the JSON has that key, and toJson omits
     * it. Only setCampusCode fills it.
     */
    private transient String CampusCode;
    private String RegNo;
    private  String PoolName;

    public String getInstructionColID() {
        return InstructionColID;
    }

    public void setInstructionColID(String instructionColID) {
        InstructionColID = instructionColID;
    }

    public String getFormNo() {
        return FormNo;
    }

    public void setFormNo(String formNo) {
        FormNo = formNo;
    }

    /**
     * Transient like CampusCode, so FormNo is neither read from nor written to JSON by Gson's
     * default settings.
     */
    private transient String FormNo;
    private String InstructionColID;
    private  String GuardianName;
    private  String RollNo;
    /**
     * Stream and StreamName are separate serialized fields under their own keys. Nothing here
     * keeps them consistent.
     */
    private  String Stream;
    private  String StreamName;
    private  String StudentColID;

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    private String Address;
    /**
     * Photo is a plain String with no format check here.
     */
    private String Photo;
    public String getCampusCode() {
        return CampusCode;
    }
    public String getCategoryName() {
        return CategoryName;
    }
    public String getDOB() {
        return DOB;
    }
    public String getDuration() {
        return Duration;
    }
    public String getDurationType() {
        return DurationType;
    }
    public String getFatherName() {
        return FatherName;
    }
    public String getGender() {
        return Gender;
    }
    public String getGuardianName() {
        return GuardianName;
    }
    public String getMobileNo() {
        return MobileNo;
    }
    public String getMotherName() {
        return MotherName;
    }
    public String getName() {
        return Name;
    }
    public String getPhoto() {
        return Photo;
    }
    public String getPoolName() {
        return PoolName;
    }
    public String getRegNo() {
        return RegNo;
    }
    public String getRollNo() {
        return RollNo;
    }
    public String getStream() {
        return Stream;
    }
    public String getStreamName() {
        return StreamName;
    }
    public String getStudentColID() {
        return StudentColID;
    }
    public void setCampusCode(String campusCode) {
        CampusCode = campusCode;
    }
    public void setCategoryName(String categoryName) {
        CategoryName = categoryName;
    }
    /**
     * The parameter shares the field's name DOB, so this. is required for the field to be set.
     */
    public void setDOB(String DOB) {
        this.DOB = DOB;
    }
    public void setDuration(String duration) {
        Duration = duration;
    }
    public void setDurationType(String durationType) {
        DurationType = durationType;
    }
    public void setFatherName(String fatherName) {
        FatherName = fatherName;
    }
    public void setGender(String gender) {
        Gender = gender;
    }
    public void setGuardianName(String guardianName) {
        GuardianName = guardianName;
    }
    public void setMobileNo(String mobileNo) {
        MobileNo = mobileNo;
    }
    public void setMotherName(String motherName) {
        MotherName = motherName;
    }
    public void setName(String name) {
        Name = name;
    }
    public void setPhoto(String photo) {
        Photo = photo;
    }
    public void setPoolName(String poolName) {
        PoolName = poolName;
    }
    public void setRegNo(String regNo) {
        RegNo = regNo;
    }
    public void setRollNo(String rollNo) {
        RollNo = rollNo;
    }
    public void setStream(String stream) {
        Stream = stream;
    }
    public void setStreamName(String streamName) {
        StreamName = streamName;
    }
    public void setStudentColID(String studentColID) {
        StudentColID = studentColID;
    }
}
