/*
 * Carries one campus code with its apply-start, apply-end and print dates, all kept as raw
 * strings. Nothing here parses, validates or orders the dates, so a caller must convert them
 * before comparing.
 */
package com.QUAROVIA.Dhe.model;

public class Ad_Dates
{
    private String CampusCode;
    private String ApplyStartDate;
    private String ApplyEndDate;
    private String PrintDate;

    public String getApplyEndDate() {
        return ApplyEndDate;
    }

    public String getApplyStartDate() {
        return ApplyStartDate;
    }

    public String getCampusCode() {
        return CampusCode;
    }

    public String getPrintDate() {
        return PrintDate;
    }

    public void setApplyEndDate(String applyEndDate) {
        ApplyEndDate = applyEndDate;
    }

    public void setApplyStartDate(String applyStartDate) {
        ApplyStartDate = applyStartDate;
    }

    public void setCampusCode(String campusCode) {
        CampusCode = campusCode;
    }

    public void setPrintDate(String printDate) {
        PrintDate = printDate;
    }
}
