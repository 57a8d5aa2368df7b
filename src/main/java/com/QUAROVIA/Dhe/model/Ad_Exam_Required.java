/*
 * Holds only AcademicDetail10th and AcademicDetail12th as strings, read and written directly with
 * no validation; each is null until set.
 */
package com.QUAROVIA.Dhe.model;

public class Ad_Exam_Required
{
    private String AcademicDetail10th;
    private String AcademicDetail12th;

    public String getAcademicDetail10th() {
        return AcademicDetail10th;
    }

    public String getAcademicDetail12th() {
        return AcademicDetail12th;
    }

    public void setAcademicDetail10th(String academicDetail10th) {
        AcademicDetail10th = academicDetail10th;
    }

    public void setAcademicDetail12th(String academicDetail12th) {
        AcademicDetail12th = academicDetail12th;
    }
}
