package com.QUAROVIA.Dhe.model;

public class Ad_Setup {

    private String Name;
    private String Status;

    public String getName() {
        return Name;
    }

    public String getStatus() {
        return Status;
    }
}
