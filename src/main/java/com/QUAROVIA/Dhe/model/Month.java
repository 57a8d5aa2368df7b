/*
 * Pairs a month's display name with its id, both Strings, set by the single constructor or by the
 * setters.
 */
package com.QUAROVIA.Dhe.model;

public class Month {
    public String getMonthId() {
        return MonthId;
    }

    public String getMonthName() {
        return MonthName;
    }

    public void setMonthId(String monthId) {
        MonthId = monthId;
    }

    public void setMonthName(String monthName) {
        MonthName = monthName;
    }

    private String MonthName;

    /**
     * Takes the name first and the id second. Swapping the arguments still compiles because both
     * are String.
     */
    public Month(String monthName, String monthId) {
        MonthName = monthName;
        MonthId = monthId;
    }

    private String MonthId;
}
