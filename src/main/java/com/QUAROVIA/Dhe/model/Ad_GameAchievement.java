/*
 * Holds one tournament or championship entry as nine independent strings, each null until set and
 * returned unchanged. DisplayOrder_Position and DisplayOrder_Leveloftournament sit beside Position
 * and Leveloftournament. Each pair is set separately, and nothing here keeps a pair consistent.
 */
package com.QUAROVIA.Dhe.model;

public class Ad_GameAchievement {

    private String Id;
    private String DisplayOrder_Position;
    /**
     * The start and end dates are text, so nothing compares them, and string order need not match
     * date order.
     */
    private String StartDateofTournament_Championship;
    private String EndDateofTournament_Championship;
    /**
     * UploadDocument holds the document as a String in whatever form the caller passes.
     */
    private String UploadDocument;
    private String NameofTournament_Championship;
    private String Leveloftournament;
    private String Position;
    /**
     * Underscores are kept in the accessor names, so the JavaBeans property is
     * displayOrder_Leveloftournament.
     */
    private String DisplayOrder_Leveloftournament;

    public String getId() {
        return Id;
    }

    public String getDisplayOrder_Position() {
        return DisplayOrder_Position;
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

    public String getDisplayOrder_Leveloftournament() {
        return DisplayOrder_Leveloftournament;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public void setDisplayOrder_Position(String DisplayOrder_Position) {
        this.DisplayOrder_Position = DisplayOrder_Position;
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

    public void setDisplayOrder_Leveloftournament(String DisplayOrder_Leveloftournament) {
        this.DisplayOrder_Leveloftournament = DisplayOrder_Leveloftournament;
    }
}
