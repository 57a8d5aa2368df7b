/*
 * Pairs the AnnualColid and AnnualSalary strings in a mutable holder. The salary is kept as text,
 * so nothing here parses or checks it as a number.
 */
package com.QUAROVIA.Dhe.model;

public class Ad_Salary {
    private String AnnualColid;
    private  String AnnualSalary;

    public String getAnnualColid() {
        return AnnualColid;
    }

    public String getAnnualSalary() {
        return AnnualSalary;
    }

    public void setAnnualColid(String annualColid) {
        AnnualColid = annualColid;
    }

    public void setAnnualSalary(String annualSalary) {
        AnnualSalary = annualSalary;
    }
}
