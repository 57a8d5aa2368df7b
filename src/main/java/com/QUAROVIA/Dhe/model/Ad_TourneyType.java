/*
 * Holds a single Tournament string with one getter and one setter.
 */
package com.QUAROVIA.Dhe.model;

public class Ad_TourneyType {
    private String Tournament;

    public String getTournament() {
        return Tournament;
    }

    public void setTournament(String tournament) {
        Tournament = tournament;
    }

}
