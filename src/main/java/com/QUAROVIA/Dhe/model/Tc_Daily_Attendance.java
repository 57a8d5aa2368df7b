/*
 * Holds one daily attendance entry with name, roll number, status and attendance id. Status is
 * bound by Gson to the JSON key "DD".
 */
package com.QUAROVIA.Dhe.model;

import com.google.gson.annotations.SerializedName;

public class Tc_Daily_Attendance {
    private String name;
    private String rollno;
    /**
     * With SerializedName, Gson reads Status only from "DD" and writes it as "DD"; a key named
     * "Status" is ignored.
     */
    @SerializedName("DD")
    private String Status;
    private String AttnId;

    public String getAttnId() {
        return AttnId;
    }

    public void setAttnId(String attnId) {
        AttnId = attnId;
    }

    public String getName() {
        return name;
    }

    public String getRollno() {
        return rollno;
    }

    public String getStatus() {
        return Status;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRollno(String rollno) {
        this.rollno = rollno;
    }

    public void setStatus(String status) {
        Status = status;
    }
}
