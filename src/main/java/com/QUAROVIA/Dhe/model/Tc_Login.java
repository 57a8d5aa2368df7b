/*
 * Holds the result of a login: an employee ID, a database number, a user name and ID, and a
 * session name, kept as given with no checks.
 */
package com.QUAROVIA.Dhe.model;

public class Tc_Login {
    private   String EmpColId;
    /**
     * The only int field, so it reads 0 both when never set and when the value really was 0.
     */
    private   int DbId;
    private   String UserName;
    private   String UserID;
    private   String SessionName;

    public int getDbId() {
        return DbId;
    }

    public String getEmpColId() {
        return EmpColId;
    }

    public String getSessionName() {
        return SessionName;
    }

    public String getUserID() {
        return UserID;
    }

    public String getUserName() {
        return UserName;
    }

    public void setDbId(int dbId) {
        DbId = dbId;
    }

    public void setEmpColId(String empColId) {
        EmpColId = empColId;
    }

    public void setSessionName(String sessionName) {
        SessionName = sessionName;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }
}
