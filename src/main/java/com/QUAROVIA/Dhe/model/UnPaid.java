/*
 * Holds one unpaid fee record for a student: admission, campus, contact, stream and installment
 * details and a TotalAmount, all as text. Only getters exist and no constructor takes values, so
 * the fields can only be filled by reflection, as a JSON binder such as Gson does; a plain new
 * UnPaid() returns null from every getter.
 */
package com.QUAROVIA.Dhe.model;

public class UnPaid {
    /**
     * Field names mix case (studentcolid, campuscode, name, Streamname beside FCCOLID), and with
     * Gson's default naming each JSON key must match its field's case exactly or the field stays
     * null.
     */
    private   String studentcolid;
    private   String AdmissionTypeName;
    private   String StreamCourseCoLID;
    private   String AcknoNumber;
    private   String CampusName;
    private   String campuscode;
    private   String FatherMobileNo;
    private   String DOB;
    private   String Photo;
    private   String Email;
    private   String FCCOLID;
    private   String FeeInstallmentName;
    private   String CategoryName;
    private   String MobileNo;
    private   String Streamname;
    private   String StreamDurationColID;
    private   String name;
    private   String FatherName;
    private   String FormNo;
    /**
     * Text like the rest, so sums across records need parsing, and a null or blank amount passes
     * through.
     */
    private   String TotalAmount;

    public String getAcknoNumber() {
        return AcknoNumber;
    }

    public String getAdmissionTypeName() {
        return AdmissionTypeName;
    }

    public String getCampusName() {
        return CampusName;
    }

    public String getCampuscode() {
        return campuscode;
    }

    public String getCategoryName() {
        return CategoryName;
    }

    public String getDOB() {
        return DOB;
    }

    public String getEmail() {
        return Email;
    }

    public String getFCCOLID() {
        return FCCOLID;
    }

    public String getFatherMobileNo() {
        return FatherMobileNo;
    }

    public String getFatherName() {
        return FatherName;
    }

    public String getFeeInstallmentName() {
        return FeeInstallmentName;
    }

    public String getFormNo() {
        return FormNo;
    }

    public String getMobileNo() {
        return MobileNo;
    }

    public String getName() {
        return name;
    }

    public String getPhoto() {
        return Photo;
    }

    public String getStreamCourseCoLID() {
        return StreamCourseCoLID;
    }

    public String getStreamDurationColID() {
        return StreamDurationColID;
    }

    public String getStreamname() {
        return Streamname;
    }

    public String getStudentcolid() {
        return studentcolid;
    }

    public String getTotalAmount() {
        return TotalAmount;
    }
}
