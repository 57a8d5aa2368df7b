/*
 * Pairs a session ID with its name and adds a selection flag kept only in memory.
 */
package com.QUAROVIA.Dhe.model;

public class Tc_Session {
        private   String SessionColId;
        private   String SessionName;
        /**
         * Transient, so Java serialization and Gson by default leave it out; each new instance
         * starts at 0, and any int can be set.
         */
        private transient int IsSelected=0;

    public int getIsSelected() {
        return IsSelected;
    }

    public String getSessionColId() {
        return SessionColId;
    }

    public String getSessionName() {
        return SessionName;
    }

    public void setIsSelected(int isSelected) {
        IsSelected = isSelected;
    }

    public void setSessionColId(String sessionColId) {
        SessionColId = sessionColId;
    }

    public void setSessionName(String sessionName) {
        SessionName = sessionName;
    }
}
