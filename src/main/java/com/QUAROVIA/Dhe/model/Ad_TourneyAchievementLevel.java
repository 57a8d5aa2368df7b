package com.QUAROVIA.Dhe.model;

public class Ad_TourneyAchievementLevel {

    private String Id;
    private String Name;

    public String getId() {
        return Id;
    }

    public String getName() {
        return Name;
    }
}
