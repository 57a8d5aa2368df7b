/*
 * Holds a subject ID and name as two unchecked strings. Ad_12thPickedSubjects stores the same pair
 * plus one more field, but the two types share no supertype beyond Object.
 */
package com.QUAROVIA.Dhe.model;

public class Ad_Board_Exam {
    private String BoardSubjectID;
    private String SubjectName;

    public String getBoardSubjectID() {
        return BoardSubjectID;
    }

    public String getSubjectName() {
        return SubjectName;
    }

    public void setBoardSubjectID(String boardSubjectID) {
        BoardSubjectID = boardSubjectID;
    }

    public void setSubjectName(String subjectName) {
        SubjectName = subjectName;
    }
}
