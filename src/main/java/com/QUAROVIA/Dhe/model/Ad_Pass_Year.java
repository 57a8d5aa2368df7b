/*
 * Wraps one YearId string, null until set, so the year is held as text.
 */
package com.QUAROVIA.Dhe.model;

public class Ad_Pass_Year {

    private String YearId;

    public String getYearId() {
        return YearId;
    }

    public void setYearId(String YearId) {
        this.YearId = YearId;
    }
}
