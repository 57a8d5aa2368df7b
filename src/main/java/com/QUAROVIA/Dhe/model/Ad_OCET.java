/*
 * Pairs a test identifier with its name as two strings, each null until set and returned
 * unchanged.
 */
package com.QUAROVIA.Dhe.model;

public class Ad_OCET {

    private String TestColID;
    private String TestName;

    public String getTestColID() {
        return TestColID;
    }

    public String getTestName() {
        return TestName;
    }

    public void setTestColID(String TestColID) {
        this.TestColID = TestColID;
    }

    public void setTestName(String TestName) {
        this.TestName = TestName;
    }

}
