/*
 * A name and code pair set by the only constructor, which takes both values. Setters still allow
 * later changes, and there is no no-argument constructor.
 */
package com.QUAROVIA.Dhe.model;

public class Ad_State {

    private String Name;
    private String Code;

    public Ad_State(String name, String code) {
        Name = name;
        Code = code;
    }

    public String getCode() {
        return Code;
    }

    public String getName() {
        return Name;
    }

    public void setCode(String code) {
        Code = code;
    }

    public void setName(String name) {
        Name = name;
    }
}
