package com.QUAROVIA.Dhe.model;

public class Ad_Defence {

    private String Id;
    private String Name;

    public String getId() {
        return Id;
    }

    public String getName() {
        return Name;
    }
}
