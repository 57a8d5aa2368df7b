/*
 * Describes one section by ID, name and code, together with a user ID, all kept as given text.
 */
package com.QUAROVIA.Dhe.model;

public class Tc_Section {
    /**
     * Ends in ID while Tc_Exams spells its section field SectionColId, so with field-name JSON
     * keys the two expect differently cased keys.
     */
    private String SectionColID;
    private String SectionName;
    private String SectionCode;
    private String UserID;

    public String getSectionCode() {
        return SectionCode;
    }

    public String getSectionColID() {
        return SectionColID;
    }

    public String getSectionName() {
        return SectionName;
    }

    public String getUserID() {
        return UserID;
    }

    public void setSectionCode(String sectionCode) {
        SectionCode = sectionCode;
    }

    public void setSectionColID(String sectionColID) {
        SectionColID = sectionColID;
    }

    public void setSectionName(String sectionName) {
        SectionName = sectionName;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }
}
