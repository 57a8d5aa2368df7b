/*
 * Holds an Id, Position text and Weightage. Weightage is a String, so using it as a number
 * requires the caller to parse it.
 */
package com.QUAROVIA.Dhe.model;

public class Ad_Festival_Position
{
    private String Id;
    private String Position;
    private String Weightage;

    public String getId() {
        return Id;
    }

    public String getPosition() {
        return Position;
    }

    public String getWeightage() {
        return Weightage;
    }

    public void setId(String id) {
        Id = id;
    }

    public void setPosition(String position) {
        Position = position;
    }

    public void setWeightage(String weightage) {
        Weightage = weightage;
    }
}
