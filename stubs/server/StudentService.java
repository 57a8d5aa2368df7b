/*
 * Part of the stand-in for the colleges' web services (see StandInServer): the methods of the
 * common and student screens (CampusMaster, LoginDetail, ExamDetail, StudentAttendance,
 * StudentSubject, StudentAssignment, StudentFees, StudentFeeOnline), computed from the tables in
 * Data. Payment is not rebuilt: no method here ever sets a fee paid.
 */
package stubs.server;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Each entry binds one lambda per method name to the server, and every lambda reads the shared
 * Data tables while the server holds the Data lock. Rows are filtered by the request's ids, and
 * only the fields the screens read are copied out through pick and obj, which turn absent or null
 * values into "". When no student or session row matches, several lookups answer "[]". A missing
 * request param makes arg throw, which the server turns into a 500 answer. The writes edit or add
 * rows in place, so later calls see them.
 */
final class StudentService {
    private static final String[] MONTHS = {"Jan", "Feb", "March", "April", "May", "June", "July", "Aug", "Sep", "Oct", "Nov", "Dec"};
    private static final DateTimeFormatter DMY = DateTimeFormatter.ofPattern("dd/MM/yyyy");

    private StudentService() {
    }

    static void register(StandInServer s) {
        Data d = s.data;

        s.on("CampusMaster.asmx/Announcement", p -> {
            List<Map<String, String>> rows = new ArrayList<>(d.table("Announcement"));
            rows.sort(Comparator.comparing((Map<String, String> r) -> date(r.get("DOE"))).reversed());
            return Data.json(pick(rows, "DOE", "tokenId"));
        });
        s.on("CampusMaster.asmx/GetCollege", p -> Data.json(d.table("College")));
        s.on("CampusMaster.asmx/StudentSession", p ->
                Data.json(pick(d.where("StudentSession", "StudentColID", arg(p, "StudentColID")), "SessionName", "SessionColid", "StreamDurationCOLID")));

        s.on("LoginDetail.asmx/Login", p -> {
            Map<String, String> st = d.first("Student", "CampusCode", arg(p, "CampusID"), "UserName", arg(p, "StudentID"), "Password", arg(p, "PassWord"));
            Map<String, String> ses = st == null ? null : session(d, st.get("StudentColID"), st.get("SessionColID"));
            if (ses == null) return "[]";
            Map<String, String> out = pick(st, "UserName", "CampusCode", "SessionColID", "StudentColID", "StudentLoginId", "Name", "Photo");
            out.putAll(obj("UserID", st.get("StudentLoginId"), "StreamDurationColID", ses.get("StreamDurationCOLID"),
                    "Stream", ses.get("Stream"), "SessionName", ses.get("SessionName")));
            return Data.json(List.of(out));
        });
        s.on("LoginDetail.asmx/studentProfile", p -> {
            Map<String, String> st = d.first("Student", "StudentColID", arg(p, "StudentColId"));
            Map<String, String> ses = st == null ? null : session(d, st.get("StudentColID"), arg(p, "SessionID"));
            if (ses == null) return "[]";
            Map<String, String> out = pick(st, "StudentColID", "Name", "Gender", "DOB1", "RollNo", "RegNo", "InstructionColID", "CategoryName",
                    "PoolName", "MobileNo", "Address", "FatherName", "MotherName", "GuardianName", "Photo");
            out.putAll(obj("Stream", ses.get("Stream"), "StreamName", ses.get("Stream")));
            return Data.json(List.of(out));
        });
        s.on("LoginDetail.asmx/StudentChangePassword", p -> {
            Map<String, String> st = d.first("Student", "StudentLoginId", arg(p, "LoginId"), "Password", arg(p, "oldPwd"));
            if (st == null || arg(p, "newPwd").isEmpty()) return "0";
            st.put("Password", p.get("newPwd"));
            return "1";
        });

        s.on("ExamDetail.asmx/BindExams", p ->
                Data.json(pick(d.where("StudentExam", "SessionColID", arg(p, "SessionColID")), "ExamName", "ExamColID", "SectionColId", "SessionColID")));
        s.on("ExamDetail.asmx/GetStudentExamMarks", p -> Data.json(pick(d.where("StudentExamMarks", "ExamColID", arg(p, "ExamColID"),
                        "StudentColID", arg(p, "StudentColID"), "SessionColID", arg(p, "SessionColID")),
                "SubjectName", "sMarks", "MaxMarks", "PassingMarks", "ExamDate1", "Remarks", "CourseSubjectColID")));

        s.on("StudentAttendance.asmx/Get_StudentAttendance_New", p -> {
            String subject = arg(p, "SubjectColId"), month = arg(p, "MonthColId");
            Map<String, Map<String, String>> bySubject = new LinkedHashMap<>();
            Map<String, int[]> sums = new LinkedHashMap<>();
            for (Map<String, String> r : d.where("StudentAttendance", "StudentColID", arg(p, "StudentColID"), "SessionColID", arg(p, "SessionColID"))) {
                String id = r.get("SubjectColID");
                if (!subject.equalsIgnoreCase("All") && !subject.equals(id) || !month.equalsIgnoreCase("All") && !month.equals(r.get("Month"))) continue;
                Map<String, String> out = bySubject.computeIfAbsent(id, k -> {
                    Map<String, String> o = obj("SubjectColID", k, "Subjectname", r.get("Subjectname"));
                    for (String m : MONTHS) o.put(m, "0");
                    return o;
                });
                int present = Integer.parseInt(r.get("Present")), total = Integer.parseInt(r.get("Total"));
                out.put(r.get("Month"), present + "/" + total);
                int[] sum = sums.computeIfAbsent(id, k -> new int[2]);
                sum[0] += present;
                sum[1] += total;
            }
            bySubject.forEach((id, out) -> {
                int[] sum = sums.get(id);
                out.putAll(obj("Present", "" + sum[0], "Total", "" + sum[1],
                        "AggregatePercentage", sum[1] == 0 ? "0" : String.format(Locale.ROOT, "%.2f", sum[0] * 100.0 / sum[1])));
            });
            return Data.json(new ArrayList<>(bySubject.values()));
        });

        s.on("StudentSubject.asmx/BindStudentSubjects", p -> {
            Map<String, String> ses = session(d, arg(p, "StudentColID"), arg(p, "SessionColID"));
            if (ses == null || !ses.get("StreamDurationCOLID").equals(arg(p, "StreamDurationColID"))) return "[]";
            return Data.json(pick(d.where("StudentSubject", "StreamDurationColID", p.get("StreamDurationColID"), "Semester", arg(p, "Semester")),
                    "Subject", "SubjectColID", "CourseSubjectColID"));
        });

        s.on("StudentAssignment.asmx/SubjectwiseTeacher", p -> {
            Map<String, String> subject = d.first("StudentSubject", "SubjectColID", arg(p, "SubjectColId"));
            List<Map<String, String>> out = pick(d.where("SubjectTeacher", "SubjectColID", p.get("SubjectColId"),
                    "SessionColID", arg(p, "SessionID"), "StreamDurationColID", arg(p, "StreamDurationCOLID")), "EmployeeName", "StreamName");
            for (Map<String, String> t : out) t.put("SubjectName", subject == null ? "" : subject.get("Subject"));
            return Data.json(out);
        });
        s.on("StudentAssignment.asmx/Get_Pending_Assignment", p -> {
            String student = arg(p, "StudentColID"), sessionId = arg(p, "SessionColID");
            Map<String, String> st = d.first("Student", "StudentColID", student), ses = session(d, student, sessionId);
            if (st == null || ses == null) return "[]";
            String section = or(ses.get("SectionColID"), st.get("SectionColID"));
            return Data.json(assignments(d.select("Assignment", a -> sessionId.equals(a.get("SessionColID"))
                    && ("1".equals(a.get("IsPublished")) || "True".equalsIgnoreCase(a.get("IsPublished")))
                    && (a.get("CampusCode") == null || a.get("CampusCode").equals(st.get("CampusCode")))
                    && (section.isEmpty() || or(a.get("SectionColId"), a.get("SectionColID")).isEmpty() || section.equals(or(a.get("SectionColId"), a.get("SectionColID"))))
                    && d.first("AssignmentSubmission", "AssignmentColId", a.get("AssignmentColId"), "StudentColID", student) == null)));
        });
        s.on("StudentAssignment.asmx/Save_Assignment", p -> {
            String id = arg(p, "strAssignmentColID"), student = arg(p, "strStudentColID"), ext = arg(p, "Extension");
            String sessionId = arg(p, "strSessionColId"), campus = arg(p, "CampusCode");
            if (d.first("Assignment", "AssignmentColId", id) == null || d.first("Student", "StudentColID", student) == null) return "0";
            if (d.first("AssignmentSubmission", "AssignmentColId", id, "StudentColID", student) != null) return "-1";
            byte[] file;
            try {
                file = Base64.getDecoder().decode(arg(p, "strFileName"));
            } catch (IllegalArgumentException e) {
                return "0";
            }
            if (file.length == 0) return "0";
            String today = LocalDate.now().format(DMY);
            d.insert("AssignmentSubmission", "AssignmentSubmissionColID", d.nextId("AssignmentSubmission", "AssignmentSubmissionColID"),
                    "AssignmentColId", id, "StudentColID", student, "SessionColID", sessionId, "CampusCode", campus,
                    "FilePath", id + "_" + student + ext, "FileExt", ext, "FileSize", "" + file.length, "SubmissionMode", "online",
                    "SubmissionDate1", today, "SubmitDate1", today, "Status", today);
            return "2";
        });
        s.on("StudentAssignment.asmx/Get_SubmitAssignments", p -> {
            List<Map<String, String>> out = new ArrayList<>();
            for (Map<String, String> sub : d.where("AssignmentSubmission", "StudentColID", arg(p, "StudentColID"), "SessionColID", arg(p, "SessionColID"))) {
                Map<String, String> a = d.first("Assignment", "AssignmentColId", sub.get("AssignmentColId"));
                if (a == null) continue;
                Map<String, String> row = assignments(List.of(a)).get(0);
                row.putAll(pick(sub, "FilePath", "SubmitDate1", "SubmissionMode"));
                row.putAll(obj("StudentColId", sub.get("StudentColID"), "Status", or(sub.get("Status"), sub.get("SubmissionDate1"))));
                out.add(row);
            }
            return Data.json(out);
        });

        s.on("StudentFees.asmx/FeeInstallment", p -> {
            String student = arg(p, "StudentColID"), sessionId = arg(p, "SessionColID");
            Map<String, String> st = d.first("Student", "StudentColID", student), ses = session(d, student, sessionId);
            if (st == null || ses == null) return "[]";
            List<Map<String, String>> out = new ArrayList<>();
            for (Map<String, String> f : d.where("StudentFee", "StudentColID", student, "SessionColID", sessionId)) {
                if (p.containsKey("strStatus") && (!p.get("strStatus").equals(f.get("Status")) || !arg(p, "strCampusCode").equals(f.get("CampusCode")))) continue;
                Map<String, String> row = pick(f, "FeeInstallmentName", "TotalAmount", "RecepitNo", "FCCOLID", "Doe", "PaymentMode", "FeeStructureColID");
                row.putAll(pick(st, "Name", "FatherName", "RollNo"));
                row.put("Course", ses.get("Stream"));
                out.add(row);
            }
            return Data.json(out);
        });
        s.on("StudentFees.asmx/Get_Student_Data", p -> {
            String student = arg(p, "StudentColID"), sessionId = arg(p, "SessionColID");
            Map<String, String> st = d.first("Student", "StudentColID", student), ses = session(d, student, sessionId);
            List<Map<String, String>> out = new ArrayList<>();
            for (Map<String, String> f : st == null || ses == null ? List.<Map<String, String>>of() : unpaid(d, student, sessionId)) {
                Map<String, String> row = pick(f, "TotalAmount", "FeeInstallmentName", "FCCOLID");
                row.putAll(pick(st, "MobileNo", "Email", "FatherName", "FatherMobileNo", "FormNo", "CategoryName", "Photo"));
                row.putAll(obj("studentcolid", student, "name", st.get("Name"), "DOB", st.get("DOB1"), "campuscode", st.get("CampusCode"),
                        "CampusName", campusName(d, st), "Streamname", ses.get("Stream"), "StreamDurationColID", ses.get("StreamDurationCOLID")));
                out.add(row);
            }
            return out.isEmpty() ? "0" : Data.json(out);
        });

        s.on("StudentFeeOnline.asmx/GetFeeDetail", p -> {
            String student = arg(p, "StudentID"), sessionId = arg(p, "SessionId");
            Map<String, String> st = d.first("Student", "StudentColID", student), ses = session(d, student, sessionId);
            if (st == null || ses == null) return "[]";
            List<Map<String, String>> out = new ArrayList<>();
            for (Map<String, String> f : unpaid(d, student, sessionId)) {
                Map<String, String> row = pick(st, "FormNo", "Name", "MobileNo", "Email", "CampusCode", "FatherName", "FatherMobileNo");
                row.putAll(obj("FeeInstallment", f.get("FeeInstallmentName"), "result", f.get("TotalAmount"), "FCColId", f.get("FCCOLID"),
                        "Stream", ses.get("Stream"), "CampusName", campusName(d, st)));
                out.add(row);
            }
            return Data.json(out);
        });
        s.on("StudentFeeOnline.asmx/GenerateTransactionId", p -> {
            String student = arg(p, "StudentID"), sessionId = arg(p, "SessionId"), fee = arg(p, "FCID");
            Map<String, String> f = d.first("StudentFee", "StudentColID", student, "SessionColID", sessionId, "FCCOLID", fee, "Status", "0");
            if (f == null) return "0";
            String no = d.nextId("FeeTransaction", "TransactionNo"), id = String.format("TXN%08d", Long.parseLong(no));
            d.insert("FeeTransaction", "TransactionNo", no, "TransactionID", id, "StudentColID", student, "SessionColID", sessionId,
                    "FCColId", fee, "MobileNo", arg(p, "MobileNo"), "Amount", f.get("TotalAmount"), "Status", "Initiated",
                    "DOE", LocalDate.now().format(DMY));
            return Data.json(obj("TransactionID", id, "FCColId", fee, "SessionColID", sessionId, "StudentColID", student));
        });
    }

    /** The request's param; a missing one fails the call, as the real service does. */
    private static String arg(Map<String, String> p, String name) {
        String v = p.get(name);
        if (v == null) throw new IllegalArgumentException("missing " + name);
        return v;
    }

    private static Map<String, String> session(Data d, String student, String sessionId) {
        return d.first("StudentSession", "StudentColID", student, "SessionColid", sessionId);
    }

    private static List<Map<String, String>> unpaid(Data d, String student, String sessionId) {
        return d.where("StudentFee", "StudentColID", student, "SessionColID", sessionId, "Status", "0");
    }

    private static String campusName(Data d, Map<String, String> student) {
        Map<String, String> c = d.first("College", "CampusCode", student.get("CampusCode"));
        return c == null ? "" : c.get("CampusName");
    }

    private static List<Map<String, String>> assignments(List<Map<String, String>> rows) {
        return pick(rows, "AssignmentColId", "AssignmentCode", "Title", "Des", "Subject", "CourseSubjectColID", "AssignmentDate1",
                "SubmissionDate1", "SessionColID", "Remarks");
    }

    private static Map<String, String> obj(String... keyValues) {
        Map<String, String> row = new LinkedHashMap<>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) row.put(keyValues[i], or(keyValues[i + 1], ""));
        return row;
    }

    /** A copy of the row with only these fields (missing ones as ""). */
    private static Map<String, String> pick(Map<String, String> row, String... keys) {
        Map<String, String> out = new LinkedHashMap<>();
        for (String k : keys) out.put(k, or(row.get(k), ""));
        return out;
    }

    private static List<Map<String, String>> pick(List<Map<String, String>> rows, String... keys) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> r : rows) out.add(pick(r, keys));
        return out;
    }

    private static String or(String a, String b) {
        return a == null || a.isEmpty() ? (b == null ? "" : b) : a;
    }

    private static LocalDate date(String dmy) {
        try {
            return LocalDate.parse(dmy, DMY);
        } catch (Exception e) {
            return LocalDate.MIN;
        }
    }
}
