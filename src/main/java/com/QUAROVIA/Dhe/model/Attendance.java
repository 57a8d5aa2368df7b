/*
 * Holds one attendance row: a subject name, a total, a present count, a month name, an aggregate
 * percentage and one string for each month from Jan to Dec, each reached through its own getter
 * and setter. All values are strings, so nothing here computes or checks totals or percentages.
 */
package com.QUAROVIA.Dhe.model;

public class Attendance {

    /**
     * Total and Present are independent strings, and no method derives a percentage from them. For
     * example, Present "18" and Total "20" would make 90, yet getPerc returns only what setPerc
     * stored, which may disagree.
     */
    private String Total;
    private String MonthName;
    private String April;
    private String Oct;
    private String Feb;
    private String July;
    private String Nov;
    private String Aug;
    private String March;
    private String Dec;
    private String June;
    private String Subjectname;
    private String Sep;
    private String Present;
    private String May;
    private String Jan;

    public String getApril() {
        return April;
    }

    public String getAug() {
        return Aug;
    }

    public String getDec() {
        return Dec;
    }

    public String getFeb() {
        return Feb;
    }

    public String getJan() {
        return Jan;
    }

    public String getJuly() {
        return July;
    }

    public String getJune() {
        return June;
    }

    public String getMarch() {
        return March;
    }

    public String getMay() {
        return May;
    }

    public String getMonthName() {
        return MonthName;
    }

    public String getNov() {
        return Nov;
    }

    public String getOct() {
        return Oct;
    }

    /**
     * getPerc and setPerc read and write the AggregatePercentage field, so the accessor names do
     * not match the field name; renaming one leaves the other unchanged.
     */
    public String getPerc() {
        return AggregatePercentage;
    }

    public String getPresent() {
        return Present;
    }

    public String getSep() {
        return Sep;
    }

    public String getSubjectname() {
        return Subjectname;
    }

    public String getTotal() {
        return Total;
    }

    public void setApril(String april) {
        April = april;
    }

    public void setAug(String aug) {
        Aug = aug;
    }

    public void setDec(String dec) {
        Dec = dec;
    }

    public void setFeb(String feb) {
        Feb = feb;
    }

    public void setJan(String jan) {
        Jan = jan;
    }

    public void setJuly(String july) {
        July = july;
    }

    public void setJune(String june) {
        June = june;
    }

    public void setMarch(String march) {
        March = march;
    }

    public void setMay(String may) {
        May = may;
    }

    public void setMonthName(String monthName) {
        MonthName = monthName;
    }

    public void setNov(String nov) {
        Nov = nov;
    }

    public void setOct(String oct) {
        Oct = oct;
    }

    public void setPerc(String perc) {
        AggregatePercentage = perc;
    }

    public void setPresent(String present) {
        Present = present;
    }

    public void setSep(String sep) {
        Sep = sep;
    }

    public void setSubjectname(String subjectname) {
        Subjectname = subjectname;
    }

    public void setTotal(String total) {
        Total = total;
    }

    /**
     * Declared after all the accessors. It is the only field whose accessor names differ from the
     * field name.
     */
    private String AggregatePercentage;
}
