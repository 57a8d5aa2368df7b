/*
 * Wraps one bank-name string with an unchecked setter and a getter that returns it as stored.
 */
package com.QUAROVIA.Dhe.model;

public class Ad_Bank {
    private String BankName;

    public String getBankName() {
        return BankName;
    }

    public void setBankName(String bankName) {
        BankName = bankName;
    }
}
