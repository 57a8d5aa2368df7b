/*
 * Wraps one Games string, null until setGames stores it.
 */
package com.QUAROVIA.Dhe.model;

public class Ad_Game {

    private String Games;

    public String getGames() {
        return Games;
    }

    public void setGames(String Games) {
        this.Games = Games;
    }

}
