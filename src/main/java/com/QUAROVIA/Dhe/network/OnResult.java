/*
 * Single-method callback that receives one result value of type T.
 */
package com.QUAROVIA.Dhe.network;

public interface OnResult<T> {

    void result(T value);

}
