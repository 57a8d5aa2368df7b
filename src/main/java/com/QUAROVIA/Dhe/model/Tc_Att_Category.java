/*
 * Holds a category's id, code and name as Strings with plain accessors and no checks.
 */
package com.QUAROVIA.Dhe.model;

public class Tc_Att_Category {
    private String ATCID;
    private String Code;
    private String Name;

    public String getATCID() {
        return ATCID;
    }

    public String getCode() {
        return Code;
    }

    public String getName() {
        return Name;
    }

    /**
     * The parameter shares the field's name, so this. is required for the field to be set.
     */
    public void setATCID(String ATCID) {
        this.ATCID = ATCID;
    }

    public void setCode(String code) {
        Code = code;
    }

    public void setName(String name) {
        Name = name;
    }
}
