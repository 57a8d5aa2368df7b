/*
 * Pairs an ErrorCode with its ErroMessage text as two strings. Nothing checks that both are set,
 * so either may be null on its own.
 */
package com.QUAROVIA.Dhe.model;

public class Ad_ValidationMessage {
    private String ErroMessage;
    private String ErrorCode;

    public String getErroMessage() {
        return ErroMessage;
    }

    public String getErrorCode() {
        return ErrorCode;
    }

    public void setErroMessage(String erroMessage) {
        ErroMessage = erroMessage;
    }

    public void setErrorCode(String errorCode) {
        ErrorCode = errorCode;
    }
}
