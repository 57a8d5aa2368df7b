/*
 * Holds two independent strings, a board ID and a name. Setters store any value including null,
 * and getters return it unchanged.
 */
package com.QUAROVIA.Dhe.model;

public class Ad_Board {
    private String BoardID;
    private String BoardName;

    public String getBoardID() {
        return BoardID;
    }

    public String getBoardName() {
        return BoardName;
    }

    public void setBoardID(String boardID) {
        BoardID = boardID;
    }

    public void setBoardName(String boardName) {
        BoardName = boardName;
    }
}
