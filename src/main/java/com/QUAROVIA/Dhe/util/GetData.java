/*
 * Declares an empty class with no fields or methods.
 */
package com.QUAROVIA.Dhe.util;

public class GetData {
}
