/*
 * Holds a single Religion string with one getter and one setter.
 */
package com.QUAROVIA.Dhe.model;

public class Ad_Religion {
    private String Religion;

    public String getReligion() {
        return Religion;
    }

    public void setReligion(String religion) {
        Religion = religion;
    }
}
