/*
 * Holds a roll number, test marks and a result as three independent strings, each null until its
 * setter runs; TestMarks is text, so any arithmetic on it needs parsing by the caller.
 */
package com.QUAROVIA.Dhe.model;

public class Ad_Final_OCET {

    private String RollNo;
    private String TestMarks;
    private String result;

    public String getResult() {
        return result;
    }


    public String getRollNo() {
        return RollNo;
    }

    public String getTestMarks() {
        return TestMarks;
    }


    public void setResult(String result) {
        this.result = result;
    }


    public void setRollNo(String RollNo) {
        this.RollNo = RollNo;
    }

    public void setTestMarks(String TestMarks) {
        this.TestMarks = TestMarks;
    }

}
