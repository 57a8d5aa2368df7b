/*
 * Holds one campus choice: code, name, preference and streamdurationcolid as strings. Three
 * transient fields hold in-memory selection state that serializers honoring the modifier skip.
 * Each accessor only reads or writes one field.
 */
package com.QUAROVIA.Dhe.model;

public class Ad_College
{
    /**
     * Starts as an empty string rather than null, so string calls on it work before any setter
     * runs.
     */
    private transient String SelectedCampus = "";
    private String CampusCode;
    private String CampusName;
    private String Preference;
    private String streamdurationcolid;
    private transient String SelectedName = "";
    /**
     * Starts at -1, so a fresh object can be told apart from one whose setter stored 0 or a
     * positive value.
     */
    private transient int isSelected = -1;

    public String getCampusCode() {
        return CampusCode;
    }

    public String getCampusName() {
        return CampusName;
    }

    public int getIsSelected() {
        return isSelected;
    }

    public String getPreference() {
        return Preference;
    }

    public String getSelectedCampus() {
        return SelectedCampus;
    }

    public String getSelectedName() {
        return SelectedName;
    }

    public String getStreamdurationcolid() {
        return streamdurationcolid;
    }

    public void setCampusCode(String campusCode) {
        CampusCode = campusCode;
    }

    public void setCampusName(String campusName) {
        CampusName = campusName;
    }

    public void setIsSelected(int isSelected) {
        this.isSelected = isSelected;
    }

    public void setPreference(String preference) {
        Preference = preference;
    }

    public void setSelectedCampus(String selectedCampus) {
        SelectedCampus = selectedCampus;
    }

    public void setSelectedName(String selectedName) {
        SelectedName = selectedName;
    }

    public void setStreamdurationcolid(String streamdurationcolid) {
        this.streamdurationcolid = streamdurationcolid;
    }
}
