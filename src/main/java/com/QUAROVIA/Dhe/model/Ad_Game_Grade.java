/*
 * Wraps one Grade string, null until setGrade stores it.
 */
package com.QUAROVIA.Dhe.model;

public class Ad_Game_Grade {

    private String Grade;

    public String getGrade() {
        return Grade;
    }

    public void setGrade(String Grade) {
        this.Grade = Grade;
    }
}
