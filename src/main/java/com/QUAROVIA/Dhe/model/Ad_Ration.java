/*
 * Holds an Id string and a RationCardType string in a mutable object, each reached only through
 * its own getter and setter.
 */
package com.QUAROVIA.Dhe.model;

public class Ad_Ration {
    private String Id;

    public String getId() {
        return Id;
    }

    public String getRationCardType() {
        return RationCardType;
    }

    public void setId(String id) {
        Id = id;
    }

    public void setRationCardType(String rationCardType) {
        RationCardType = rationCardType;
    }

    private String RationCardType;

}
