/*
 * Represents one month tied to a semester ID, plus a checked flag kept only in memory.
 */
package com.QUAROVIA.Dhe.model;

public class Tc_Month {
    private String MonthColID;
    private String MonthName;
    private String SemesterColID;
    /**
     * Transient, so Java serialization and Gson by default skip it; a new instance starts at 0,
     * and the setter accepts any int.
     */
    private transient int IsChecked=0;

    public int getIsChecked() {
        return IsChecked;
    }

    public String getMonthColID() {
        return MonthColID;
    }

    public String getMonthName() {
        return MonthName;
    }

    public String getSemesterColID() {
        return SemesterColID;
    }

    public void setIsChecked(int isChecked) {
        IsChecked = isChecked;
    }

    public void setMonthColID(String monthColID) {
        MonthColID = monthColID;
    }

    public void setMonthName(String monthName) {
        MonthName = monthName;
    }

    public void setSemesterColID(String semesterColID) {
        SemesterColID = semesterColID;
    }
}
