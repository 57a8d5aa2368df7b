/*
 * Flat record of eighteen string fields covering academic, basic, document, photo, sports and
 * subject-mapping details, plus OCET_Marks and Preference. Each accessor reads or writes exactly
 * one field with no validation. A null stays null, and any text, including flag-like values, is
 * stored exactly as given.
 */
package com.QUAROVIA.Dhe.model;

public class Ad_Details
{
    private String AcademicDetail;
    private String AcademicDetail10th;
    private String AcademicDetail12th;
    private String AcademicDetailLwrExm;
    private String BasicDetail;
    /**
     * Marks are held as a String, not a number, so arithmetic needs parsing by the caller and a
     * non-numeric value passes through unchecked.
     */
    private String OCET_Marks;
    private String Photo;
    private String StudentDocumentsDetail;
    /**
     * StudentIsVerify and the Is… fields below are Strings, not booleans. Callers must compare
     * their text, and each one is null until its setter is called.
     */
    private String StudentIsVerify;
    private String SubjectMappingcDetail;
    private String Preference;
    private String IsNEP;
    /**
     * The four sports fields are independent, and nothing here ties one to another. Setting one
     * leaves the others as they were.
     */
    private String IsSportsCategoryExists;
    private String IsSportsAchievementSave;
    private String IsSportsGradationSave;
    private String IsSportsGradation_HighestSave;
    private String PunjabiPassCheck;
    private String IsStuSubjectOffered;

    /**
     * Getters are listed alphabetically rather than in field order, and each returns the stored
     * reference unchanged.
     */
    public String getAcademicDetail() {
        return AcademicDetail;
    }

    public String getAcademicDetail10th() {
        return AcademicDetail10th;
    }

    public String getAcademicDetail12th() {
        return AcademicDetail12th;
    }

    public String getAcademicDetailLwrExm() {
        return AcademicDetailLwrExm;
    }

    public String getBasicDetail() {
        return BasicDetail;
    }

    public String getIsNEP() {
        return IsNEP;
    }

    public String getIsSportsAchievementSave() {
        return IsSportsAchievementSave;
    }

    public String getIsSportsCategoryExists() {
        return IsSportsCategoryExists;
    }

    public String getIsSportsGradationSave() {
        return IsSportsGradationSave;
    }

    public String getIsSportsGradation_HighestSave() {
        return IsSportsGradation_HighestSave;
    }

    public String getIsStuSubjectOffered() {
        return IsStuSubjectOffered;
    }

    public String getOCET_Marks() {
        return OCET_Marks;
    }

    public String getPhoto() {
        return Photo;
    }

    public String getPreference() {
        return Preference;
    }

    public String getPunjabiPassCheck() {
        return PunjabiPassCheck;
    }

    public String getStudentDocumentsDetail() {
        return StudentDocumentsDetail;
    }

    public String getStudentIsVerify() {
        return StudentIsVerify;
    }

    public String getSubjectMappingcDetail() {
        return SubjectMappingcDetail;
    }

    public void setAcademicDetail(String academicDetail) {
        AcademicDetail = academicDetail;
    }

    public void setAcademicDetail10th(String academicDetail10th) {
        AcademicDetail10th = academicDetail10th;
    }

    public void setAcademicDetail12th(String academicDetail12th) {
        AcademicDetail12th = academicDetail12th;
    }

    public void setAcademicDetailLwrExm(String academicDetailLwrExm) {
        AcademicDetailLwrExm = academicDetailLwrExm;
    }

    public void setBasicDetail(String basicDetail) {
        BasicDetail = basicDetail;
    }

    public void setIsNEP(String isNEP) {
        IsNEP = isNEP;
    }

    public void setIsSportsAchievementSave(String isSportsAchievementSave) {
        IsSportsAchievementSave = isSportsAchievementSave;
    }

    public void setIsSportsCategoryExists(String isSportsCategoryExists) {
        IsSportsCategoryExists = isSportsCategoryExists;
    }

    public void setIsSportsGradationSave(String isSportsGradationSave) {
        IsSportsGradationSave = isSportsGradationSave;
    }

    public void setIsSportsGradation_HighestSave(String isSportsGradation_HighestSave) {
        IsSportsGradation_HighestSave = isSportsGradation_HighestSave;
    }

    public void setIsStuSubjectOffered(String isStuSubjectOffered) {
        IsStuSubjectOffered = isStuSubjectOffered;
    }

    /**
     * The parameter has the same name as the field, so this. is needed; without it the assignment
     * would write the parameter to itself and leave the field null.
     */
    public void setOCET_Marks(String OCET_Marks) {
        this.OCET_Marks = OCET_Marks;
    }

    public void setPhoto(String photo) {
        Photo = photo;
    }

    public void setPreference(String preference) {
        Preference = preference;
    }

    public void setPunjabiPassCheck(String punjabiPassCheck) {
        PunjabiPassCheck = punjabiPassCheck;
    }

    public void setStudentDocumentsDetail(String studentDocumentsDetail) {
        StudentDocumentsDetail = studentDocumentsDetail;
    }

    public void setStudentIsVerify(String studentIsVerify) {
        StudentIsVerify = studentIsVerify;
    }

    public void setSubjectMappingcDetail(String subjectMappingcDetail) {
        SubjectMappingcDetail = subjectMappingcDetail;
    }
}
