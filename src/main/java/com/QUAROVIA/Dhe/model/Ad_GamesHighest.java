/*
 * Wraps one Games_Highest string; under JavaBeans its property name is games_Highest.
 */
package com.QUAROVIA.Dhe.model;

public class Ad_GamesHighest {

    private String Games_Highest;

    public String getGames_Highest() {
        return Games_Highest;
    }

    public void setGames_Highest(String Games_Highest) {
        this.Games_Highest = Games_Highest;
    }

}
