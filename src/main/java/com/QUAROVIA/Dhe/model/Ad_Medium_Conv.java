/*
 * Holds a code, a name and an identifier as three strings. The accessors have a lowercase r right
 * after get, as in getrTypeCode, so JavaBeans sees property rTypeCode, matching the field name
 * exactly.
 */
package com.QUAROVIA.Dhe.model;

public class Ad_Medium_Conv {

    private String rTypeCode;
    private String rTypeName;
    private String rTypeID;

    public String getrTypeCode() {
        return rTypeCode;
    }

    public String getrTypeName() {
        return rTypeName;
    }

    public String getrTypeID() {
        return rTypeID;
    }

    public void setrTypeCode(String rTypeCode) {
        this.rTypeCode = rTypeCode;
    }

    public void setrTypeName(String rTypeName) {
        this.rTypeName = rTypeName;
    }

    public void setrTypeID(String rTypeID) {
        this.rTypeID = rTypeID;
    }

}
