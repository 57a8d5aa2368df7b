/*
 * Represents an offered subject with course-subject ids, a preference number, remarks, a subject
 * code, four name fields, seat-matrix text and subject type fields, all as strings. Identity rests
 * on CourseSubjectColId alone: equals, hashCode and toString all use it. Two instances with the
 * same id therefore match in sets and maps even when every other field differs. The remaining
 * members are plain accessors, and nothing computes one value from another.
 */
package com.QUAROVIA.Dhe.model;

import java.util.Objects;

public class Ad_SubjectOfferedNep {

    private String CourseSubjectColId;
    /**
     * CourseSubjectColId2 plays no part in equals or hashCode, so two objects that differ only
     * here count as equal.
     */
    private String CourseSubjectColId2;
    private String PreferenceNo;
    private String Remarks;
    private String SubjectCode;
    private String SubjectColId;
    private String SubjectName;
    private String SubjectName1;
    private String SubjectName2;
    private String SubjectName3;
    private String SubjectPref_SeatMatrix;
    /**
     * SubjectTypeColId and SubjecttypeColid differ only in letter case. They are separate fields
     * with separate accessors, so setting one leaves the other unchanged.
     */
    private String SubjectTypeColId;
    private String SubjecttypeColid;
    private String SubjecttypeName;

    @Override
    public String toString() {
        // Returns the id itself, so anything that displays the object through toString shows the
        // id. It returns null while the id is unset.
        return getCourseSubjectColId();
    }

    @Override
    public int hashCode() {
       // Objects.hashCode gives 0 for a null id, so every instance without an id shares one hash.
       // This stays consistent with equals, which compares only the same field.
       return Objects.hashCode(CourseSubjectColId);
    }

    @Override
    public boolean equals(Object obj) {
        // Requires an exact class match rather than instanceof, so a subclass instance is never
        // equal by id. Any other object, including null, falls back to Object identity. For
        // example, two instances with id "12" but different SubjectName are equal, and two with
        // null ids are equal because Objects.equals(null, null) is true.
        if (obj != null && obj.getClass()==Ad_SubjectOfferedNep.class)
            return Objects.equals(((Ad_SubjectOfferedNep) obj).getCourseSubjectColId(), this.CourseSubjectColId);
        else
            return super.equals(obj);
    }

    public String getCourseSubjectColId() {
        return CourseSubjectColId;
    }

    public String getCourseSubjectColId2() {
        return CourseSubjectColId2;
    }

    public String getPreferenceNo() {
        return PreferenceNo;
    }

    public String getRemarks() {
        return Remarks;
    }

    public String getSubjectCode() {
        return SubjectCode;
    }

    public String getSubjectColId() {
        return SubjectColId;
    }

    public String getSubjectName() {
        return SubjectName;
    }

    public String getSubjectName1() {
        return SubjectName1;
    }

    public String getSubjectName2() {
        return SubjectName2;
    }

    public String getSubjectName3() {
        return SubjectName3;
    }

    public String getSubjectPref_SeatMatrix() {
        return SubjectPref_SeatMatrix;
    }

    public String getSubjectTypeColId() {
        return SubjectTypeColId;
    }

    public String getSubjecttypeColid() {
        return SubjecttypeColid;
    }

    public String getSubjecttypeName() {
        return SubjecttypeName;
    }

    /**
     * The id drives hashCode, so changing it while the object sits in a HashSet, or serves as a
     * HashMap key, leaves the entry unreachable by lookup.
     */
    public void setCourseSubjectColId(String courseSubjectColId) {
        CourseSubjectColId = courseSubjectColId;
    }

    public void setCourseSubjectColId2(String courseSubjectColId2) {
        CourseSubjectColId2 = courseSubjectColId2;
    }

    public void setPreferenceNo(String preferenceNo) {
        PreferenceNo = preferenceNo;
    }

    public void setRemarks(String remarks) {
        Remarks = remarks;
    }

    public void setSubjectCode(String subjectCode) {
        SubjectCode = subjectCode;
    }

    public void setSubjectColId(String subjectColId) {
        SubjectColId = subjectColId;
    }

    public void setSubjectName(String subjectName) {
        SubjectName = subjectName;
    }

    public void setSubjectName1(String subjectName1) {
        SubjectName1 = subjectName1;
    }

    public void setSubjectName2(String subjectName2) {
        SubjectName2 = subjectName2;
    }

    public void setSubjectName3(String subjectName3) {
        SubjectName3 = subjectName3;
    }

    public void setSubjectPref_SeatMatrix(String subjectPref_SeatMatrix) {
        SubjectPref_SeatMatrix = subjectPref_SeatMatrix;
    }

    public void setSubjectTypeColId(String subjectTypeColId) {
        SubjectTypeColId = subjectTypeColId;
    }

    public void setSubjecttypeColid(String subjecttypeColid) {
        SubjecttypeColid = subjecttypeColid;
    }

    public void setSubjecttypeName(String subjecttypeName) {
        SubjecttypeName = subjecttypeName;
    }
}
