/*
 * Groups four string ids (TransactionID, FCColId, SessionColID and StudentColID), each with a
 * getter and a setter. None of them is checked or derived.
 */
package com.QUAROVIA.Dhe.model;

public class Details {
    private String TransactionID;

    public String getFCColId() {
        return FCColId;
    }

    public String getSessionColID() {
        return SessionColID;
    }

    public String getStudentColID() {
        return StudentColID;
    }

    public String getTransactionID() {
        return TransactionID;
    }

    /**
     * The parameter has the same name as the field FCColId, so the assignment needs this. to reach
     * the field rather than the parameter.
     */
    public void setFCColId(String FCColId) {
        this.FCColId = FCColId;
    }

    public void setSessionColID(String sessionColID) {
        SessionColID = sessionColID;
    }

    public void setStudentColID(String studentColID) {
        StudentColID = studentColID;
    }

    public void setTransactionID(String transactionID) {
        TransactionID = transactionID;
    }

    private String FCColId;
    private  String SessionColID;
    private String StudentColID;
}
