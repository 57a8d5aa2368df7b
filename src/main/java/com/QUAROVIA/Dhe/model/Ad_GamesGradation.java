/*
 * Holds a game, its grade, the state represented and a gradation certificate as four independent
 * strings with no validation. Games and Grade use the same names and types as the single-field
 * Ad_Game and Ad_Game_Grade, but no code here converts between them.
 */
package com.QUAROVIA.Dhe.model;

public class Ad_GamesGradation {

    private String Games;
    private String Grade;
    private String StateRepresented;
    private String GradationCertificate;

    public String getGames() {
        return Games;
    }

    public String getGrade() {
        return Grade;
    }

    public String getStateRepresented() {
        return StateRepresented;
    }

    public String getGradationCertificate() {
        return GradationCertificate;
    }

    public void setGames(String Games) {
        this.Games = Games;
    }

    public void setGrade(String Grade) {
        this.Grade = Grade;
    }

    public void setStateRepresented(String StateRepresented) {
        this.StateRepresented = StateRepresented;
    }

    public void setGradationCertificate(String GradationCertificate) {
        this.GradationCertificate = GradationCertificate;
    }

}
