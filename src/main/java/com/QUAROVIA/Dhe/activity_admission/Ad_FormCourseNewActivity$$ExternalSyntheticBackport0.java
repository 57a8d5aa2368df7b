/*
 * Declares an empty public final class with no fields or methods.
 */
package com.QUAROVIA.Dhe.activity_admission;

public final class Ad_FormCourseNewActivity$$ExternalSyntheticBackport0 {}
