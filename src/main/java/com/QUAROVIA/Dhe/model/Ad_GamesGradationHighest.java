/*
 * Holds one tournament entry tied to a game as seven independent strings, each null until set. Its
 * tournament fields repeat the names in Ad_GameAchievement, but it carries Games in place of Id
 * and has no display-order fields. The two classes share no supertype, so values must be copied
 * field by field.
 */
package com.QUAROVIA.Dhe.model;

public class Ad_GamesGradationHighest {

    private String Games;
    /**
     * The dates are text, so no check ties the end date to the start date.
     */
    private String StartDateofTournament_Championship;
    private String EndDateofTournament_Championship;
    /**
     * UploadDocument keeps whatever document text the caller supplies.
     */
    private String UploadDocument;
    private String NameofTournament_Championship;
    private String Leveloftournament;
    /**
     * Position is free text, and no ordering or ranking is computed from it here.
     */
    private String Position;

    public String getGames() {
        return Games;
    }

    public String getStartDateofTournament_Championship() {
        return StartDateofTournament_Championship;
    }

    public String getEndDateofTournament_Championship() {
        return EndDateofTournament_Championship;
    }

    public String getUploadDocument() {
        return UploadDocument;
    }

    public String getNameofTournament_Championship() {
        return NameofTournament_Championship;
    }

    public String getLeveloftournament() {
        return Leveloftournament;
    }

    public String getPosition() {
        return Position;
    }

    public void setGames(String Games) {
        this.Games = Games;
    }

    public void setStartDateofTournament_Championship(String StartDateofTournament_Championship) {
        this.StartDateofTournament_Championship = StartDateofTournament_Championship;
    }

    public void setEndDateofTournament_Championship(String EndDateofTournament_Championship) {
        this.EndDateofTournament_Championship = EndDateofTournament_Championship;
    }

    public void setUploadDocument(String UploadDocument) {
        this.UploadDocument = UploadDocument;
    }

    public void setNameofTournament_Championship(String NameofTournament_Championship) {
        this.NameofTournament_Championship = NameofTournament_Championship;
    }

    public void setLeveloftournament(String Leveloftournament) {
        this.Leveloftournament = Leveloftournament;
    }

    public void setPosition(String Position) {
        this.Position = Position;
    }
    
}
