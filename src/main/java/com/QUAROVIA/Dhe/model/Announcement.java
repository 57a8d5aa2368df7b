/*
 * Holds a tokenId string and a DOE string with a getter and setter for each. DOE is kept as
 * unparsed text.
 */
package com.QUAROVIA.Dhe.model;

public class Announcement {
    private String tokenId;

    public String getDOE() {
        return DOE;
    }

    public String getTokenId() {
        return tokenId;
    }

    public void setDOE(String DOE) {
        this.DOE = DOE;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    private String DOE;
}
