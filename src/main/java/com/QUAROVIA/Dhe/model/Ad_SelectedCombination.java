/*
 * Describes one selected combination through its subject group name, its SubjectGroupDis text, a
 * combination code and a preference id, all set and read through plain accessors.
 */
package com.QUAROVIA.Dhe.model;

public class Ad_SelectedCombination {

    private String SubjectGroupname;
    /**
     * Unlike its sibling fields, this name starts lower-case. Because the setter's parameter has
     * the same name, the setter must assign through this.
     */
    private String subjectGroupDis;
    private String CombinationCode;
    /**
     * The only primitive field. It is 0 until setPreferenceId runs, so a stored 0 cannot be told
     * apart from an unset preference.
     */
    private int PreferenceId;

    public String getCombinationCode() {
        return CombinationCode;
    }

    public int getPreferenceId() {
        return PreferenceId;
    }

    public String getSubjectGroupDis() {
        return subjectGroupDis;
    }

    public String getSubjectGroupname() {
        return SubjectGroupname;
    }

    public void setCombinationCode(String combinationCode) {
        CombinationCode = combinationCode;
    }

    public void setPreferenceId(int preferenceId) {
        PreferenceId = preferenceId;
    }

    public void setSubjectGroupDis(String subjectGroupDis) {
        this.subjectGroupDis = subjectGroupDis;
    }

    public void setSubjectGroupname(String subjectGroupname) {
        SubjectGroupname = subjectGroupname;
    }
}
