/*
 * Pairs an Id with a LevelFestival text, both strings stored exactly as given through the setters.
 */
package com.QUAROVIA.Dhe.model;

public class Ad_Festival_Level
{
    private String Id;
    private String LevelFestival;

    public String getId() {
        return Id;
    }

    public String getLevelFestival() {
        return LevelFestival;
    }

    public void setId(String id) {
        Id = id;
    }

    public void setLevelFestival(String levelFestival) {
        LevelFestival = levelFestival;
    }
}
