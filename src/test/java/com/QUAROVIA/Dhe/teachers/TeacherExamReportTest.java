/*
 * Drives the three teacher report screens reached from the examination menu. The subject-wise
 * marks report opens after choosing exam, stream, subject, type, section and order. The
 * stream-wise result shows per-student totals, and the detained list keeps only students below a
 * chosen percentage. Each choice is made by tapping a button and picking a text from the chooser
 * dialog, and each report is read row by row from one shared list id.
 */
package com.QUAROVIA.Dhe.teachers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.QUAROVIA.Dhe.R;

import org.junit.Test;

/** The subject-wise marks, stream-wise result and detained (percentage-wise) reports. */
public class TeacherExamReportTest extends TeacherTest {

    /**
     * All three report screens show their rows in this list.
     */
    static final int LIST = R.id.tc_am_lv_marks;

    @Test
    public void subjectWiseReportShowsTheSavedMarks() {
        Tc_DashboardActivity dashboard = loginMeera();
        String url = System.getProperty("dhe.server");
        // Redirects the server property so the first exam fetch fails. It is restored before the
        // retry, so the retry must fetch again rather than reuse the failed result.
        System.setProperty("dhe.server", "http://127.0.0.1:1");
        Tc_ReportActivity select = examination(dashboard, 2, Tc_ReportActivity.class);
        tap(select, R.id.bt_ae_exam);
        waitFor(() -> dialogText().contains("Data not uploaded or available"));
        System.setProperty("dhe.server", url);
        // The error dialog's second button retries the fetch, which now succeeds and fills the
        // exam chooser.
        tapIn(dialog().getWindow().getDecorView(), R.id.de_button_2);
        pick("House Test I");
        tap(select, R.id.bt_ae_stream);
        pick("B.Sc. Non-Medical Part II");
        tap(select, R.id.bt_ae_subject);
        pick("Physics III");
        tap(select, R.id.bt_ae_type);
        pick("Pass-Course");
        tap(select, R.id.bt_ae_section);
        pick("Section A");
        tap(select, R.id.bt_ae_order);
        pick("Rollno wise");
        tap(select, R.id.btn_ae_submit);
        Tc_ReportDetailActivity report = next(select, Tc_ReportDetailActivity.class);
        // Rows follow the roll-number order chosen above, so the lower roll number comes first.
        String aarav = textOf(row(report, LIST, 0)), simran = textOf(row(report, LIST, 1));
        assertTrue(aarav, aarav.contains("38\nAarav Sharma\n2301001"));
        assertTrue(simran, simran.contains("41\nSimran Kaur\n2301002"));
    }

    @Test
    public void streamWiseResultShowsEachStudentsMarksAndTotal() {
        Tc_ExamResultActivity select = examination(loginMeera(), 3, Tc_ExamResultActivity.class);
        tap(select, R.id.bt_ae_exam);
        pick("House Test I");
        tap(select, R.id.bt_ae_stream);
        pick("B.Sc. Non-Medical Part II");
        tap(select, R.id.btn_ae_submit);
        Tc_ExamResultReportActivity report = next(select, Tc_ExamResultReportActivity.class);
        String aarav = textOf(row(report, LIST, 0)), simran = textOf(row(report, LIST, 1));
        // The total sums the three subjects: 38 + 31 + 44 = 113 of 150, which is 75.33 %.
        assertTrue(aarav, aarav.contains("Aarav Sharma") && aarav.contains("Physics III\nChemistry III\nMathematics III")
                && aarav.contains("38\n31\n44") && aarav.contains("113/150\n75.33 %"));
        // An absent subject shows A and adds nothing: 41 + 29 = 70 of 150, or 46.67 %.
        assertTrue(simran, simran.contains("41\n29\nA") && simran.contains("70/150\n46.67 %"));
    }

    @Test
    public void detainedReportListsStudentsBelowTheSubjectPercentage() {
        Tc_ExamResultActivity select = examination(loginMeera(), 4, Tc_ExamResultActivity.class);
        tap(select, R.id.bt_ae_exam);
        pick("House Test I");
        tap(select, R.id.bt_ae_stream);
        pick("B.Sc. Non-Medical Part II");
        tap(select, R.id.bt_ae_subject);
        // In this report the subject chooser offers the percentage threshold, here 50.
        pick("50");
        tap(select, R.id.btn_ae_submit);
        Tc_ExamResultReportActivity report = next(select, Tc_ExamResultReportActivity.class);
        String simran = textOf(row(report, LIST, 0));
        assertTrue(simran, simran.contains("Simran Kaur") && simran.contains("41\n29\nA") && simran.contains("70/150"));
        // Only the student at 46.67 % is below 50; the student at 75.33 % is left out, so the list
        // holds a single row.
        assertEquals(1, ((RecyclerView) report.findViewById(LIST)).getAdapter().getItemCount());
    }
}
