/*
 * Pairs a type id with a type name, both Strings.
 */
package com.QUAROVIA.Dhe.model;

public class Tc_Emp_Data {
    private String rTypeID;
    private String rTypeName;

    /**
     * Accessor names keep the field's lowercase r after get and set, so bean tools see the
     * properties as "rTypeID" and "rTypeName".
     */
    public String getrTypeID() {
        return rTypeID;
    }

    public String getrTypeName() {
        return rTypeName;
    }

    public void setrTypeID(String rTypeID) {
        this.rTypeID = rTypeID;
    }

    public void setrTypeName(String rTypeName) {
        this.rTypeName = rTypeName;
    }
}
