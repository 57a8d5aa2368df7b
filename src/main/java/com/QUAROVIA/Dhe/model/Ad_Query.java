/*
 * Holds a query string and a result string as a mutable pair, each read and written through its
 * own getter and setter.
 */
package com.QUAROVIA.Dhe.model;

public class Ad_Query {

    private String Query;

    public String getQuery() {
        return Query;
    }

    public String getResult() {
        return Result;
    }

    public void setQuery(String query) {
        Query = query;
    }

    public void setResult(String result) {
        Result = result;
    }

    private String Result;

}
