/*
 * Wraps one subject-name string. The setter stores any value, null included, and the getter
 * returns that same reference.
 */
package com.QUAROVIA.Dhe.model;

public class Ad_Additional {
    private String BoardSubjectName;

    public String getBoardSubjectName() {
        return BoardSubjectName;
    }

    public void setBoardSubjectName(String boardSubjectName) {
        BoardSubjectName = boardSubjectName;
    }
}
