/*
 * One named fee entry with a status string and an int Payment. Payment defaults to 0 when unset,
 * while the strings default to null.
 */
package com.QUAROVIA.Dhe.model;

public class Ad_Fees
{
    private String Name;
    private String Status;
    private int Payment;

    public String getName() {
        return Name;
    }

    public int getPayment() {
        return Payment;
    }

    public String getStatus() {
        return Status;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setPayment(int payment) {
        Payment = payment;
    }

    public void setStatus(String status) {
        Status = status;
    }
}
