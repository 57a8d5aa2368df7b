/*
 * Part of the stand-in for the colleges' web services (see StandInServer): the methods of the
 * teacher side (Employee/EmpLogin.asmx, Employee/session.asmx, Employee/EmpDetail.asmx), computed
 * from the tables in Data. Own tables start with "Tc"; Student and StudentSession (a student's
 * section per session) are read from the student side, and Assignment and AssignmentSubmission are
 * one store with it.
 */
package stubs.server;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import javax.xml.parsers.DocumentBuilderFactory;
import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * One instance is built from the server's Data each time register runs, and it registers the
 * teacher methods in five groups. Its lookup helpers (emp, cs, taught, students, classStudents)
 * join the Tc tables with Student and StudentSession on every call. Request params go through p,
 * which trims them and gives "" for a missing one instead of failing the call, so an absent param
 * reaches the checks that answer "0", "-1" or "[]". Writes that take XML rows check every row
 * before inserting any, so a row that fails a check leaves the tables unchanged.
 */
final class TeacherService {
    private static final String ED = "EmpDetail.asmx/", NOT_FOUND = "\"Record not Found\"", NO_DATE = "01/01/1900";
    private static final Set<String> ATTENDED = Set.of("P", "N", "C", "S");
    private static final String[] PROFILE = {"EMPNO", "EmployeeName", "Emp_F_H_Name", "Gender", "Email", "ContactNo", "AadharNo",
            "EmployeeTypeColID", "DesignationColID", "Cadre", "DateOfBirth", "DateOfJoining", "DateOfRetirement", "DateOfCurrentPosting"};
    private static final String[] COUNTS = {"Present", "NCCNSS_Camp", "Cultural_Activities", "Sports", "OtherLeave", "Absent"};
    private final Data d;

    private TeacherService(Data d) {
        this.d = d;
    }

    static void register(StandInServer s) {
        TeacherService t = new TeacherService(s.data);
        t.login(s);
        t.profile(s);
        t.exams(s);
        t.attendance(s);
        t.assignments(s);
    }

    // ---- J1-J6: login, sessions, photo, profile, address

    private void login(StandInServer s) {
        s.on("session.asmx/GetSession", m -> list(pick(d.table("TcSession"), "SessionColId", "SessionName")));
        // Tc_LoginActivity keeps the answer's SessionName as the photo file name (PrefTCLogin's empPic).
        s.on("EmpLogin.asmx/Login", m -> {
            Map<String, String> e = d.first("TcEmployee", "CampusCode", p(m, "Campuscode"), "UserName", p(m, "UserName"),
                    "Password", m.getOrDefault("Password", ""));
            return e == null ? "[]" : list(List.of(row("EmpColId", e.get("EmpColId"), "UserName", e.get("UserName"),
                    "UserID", e.get("EmpColId"), "SessionName", v(e, "Photo"))));
        });
        s.on(ED + "Photo_Upload", m -> {
            Map<String, String> e = emp(p(m, "strEmpColId"));
            byte[] image = b64(m.get("Photo"));
            if (e == null || image == null || image.length == 0) return Data.json("Student not Approved");
            int n = num(e.get("PhotoNo"), 0) + 1;
            e.put("PhotoNo", "" + n);
            e.put("Photo", e.get("EmpColId") + "_" + n + (p(m, "Photoextension").isEmpty() ? ".jpg" : p(m, "Photoextension")));
            return Data.json(e.get("Photo"));
        });
    }

    private void profile(StandInServer s) {
        s.on(ED + "EmployeeDetail", m -> {
            Map<String, String> e = emp(p(m, "EmpColId")), pr = d.first("TcEmpProfile", "EmpColId", p(m, "EmpColId"));
            if (e == null || pr == null || !p(m, "CampusCode").equals(e.get("CampusCode"))) return NOT_FOUND;
            Map<String, String> out = pick(pr, PROFILE);
            out.put("EmployeeType", v(d.first("TcEmpType", "rTypeID", pr.get("EmployeeTypeColID")), "rTypeName"));
            out.put("Designation", v(d.first("TcDesignation", "rTypeID", pr.get("DesignationColID")), "rTypeName"));
            return list(List.of(out));
        });
        for (String[] master : new String[][]{{"Emp_Cadre", "TcCadre"}, {"Emp_EmployeeType", "TcEmpType"}, {"Emp_EmployeeDesignation", "TcDesignation"}})
            s.on(ED + master[0], m -> list(pick(d.table(master[1]), "rTypeID", "rTypeName")));
        s.on(ED + "Emp_BasicInfoUpdate", m -> {
            String id = p(m, "strEmpColId"), docp = dmy(p(m, "DOCP"));
            Map<String, String> e = emp(id);
            if (e == null || !p(m, "strCampusCode").equals(e.get("CampusCode")) || p(m, "txtName").isEmpty() || docp == null
                    || !Set.of("M", "F").contains(p(m, "strGender")) || d.first("TcEmpType", "rTypeID", p(m, "EmpTypeColId")) == null
                    || d.first("TcDesignation", "rTypeID", p(m, "DesignationColID")) == null) return "-1";
            Map<String, String> pr = d.first("TcEmpProfile", "EmpColId", id);
            if (pr == null) pr = d.insert("TcEmpProfile", "EmpColId", id, "EMPNO", v(e, "EMPNO"),
                    "DateOfBirth", NO_DATE, "DateOfJoining", NO_DATE, "DateOfRetirement", NO_DATE);
            put(pr, "EmployeeName", p(m, "txtName"), "Gender", p(m, "strGender"), "Emp_F_H_Name", p(m, "txtF_H_Name"),
                    "EmployeeTypeColID", p(m, "EmpTypeColId"), "DesignationColID", p(m, "DesignationColID"), "DateOfCurrentPosting", docp,
                    "Email", p(m, "txtEmail"), "Cadre", p(m, "strCadre"), "ContactNo", p(m, "txtContact"), "AadharNo", p(m, "strAadharNo"));
            for (String[] k : new String[][]{{"DOB", "DateOfBirth"}, {"DOJ", "DateOfJoining"}, {"DOR", "DateOfRetirement"}}) {
                String date = dmy(p(m, k[0]));
                if (date != null) pr.put(k[1], date);
            }
            return "0";
        });
        s.on(ED + "Emp_AddressData", m -> {
            Map<String, String> per = d.first("TcEmpAddress", "EmpColId", p(m, "strEmpColId"), "AddressType", "P"),
                    cor = d.first("TcEmpAddress", "EmpColId", p(m, "strEmpColId"), "AddressType", "C");
            return per == null || cor == null ? NOT_FOUND : list(pick(List.of(per, cor), "AddressLine", "City", "Sector", "Pin"));
        });
        s.on(ED + "Emp_Address_Update", m -> {
            String id = p(m, "strEmpColId");
            String[] f = {p(m, "txtPermanentAddress"), p(m, "txtPCity"), p(m, "txtPSector"), p(m, "txtPPin"),
                    p(m, "txtCCAddress"), p(m, "txtCCity"), p(m, "txtCSector"), p(m, "txtCpin")};
            if (emp(id) == null || Arrays.asList(f).contains("")) return "-1";
            for (int i = 0; i < 2; i++) {
                String type = i == 0 ? "P" : "C";
                Map<String, String> a = d.first("TcEmpAddress", "EmpColId", id, "AddressType", type);
                if (a == null) a = d.insert("TcEmpAddress", "EmpColId", id, "AddressType", type);
                put(a, "AddressLine", f[4 * i], "City", f[4 * i + 1], "Sector", f[4 * i + 2], "Pin", f[4 * i + 3]);
            }
            return "0";
        });
    }

    // ---- J7-J11: exams, exam sheets, marks and results

    private void exams(StandInServer s) {
        s.on(ED + "ExamName", m -> list(pick(d.where("TcExam", "SessionColID", p(m, "SessionID")), "ExamColID", "ExamName", "SemesterColId", "SessionColID")));
        s.on(ED + "EmployeeStreams", m -> {
            Map<String, Map<String, String>> out = new LinkedHashMap<>();
            for (Map<String, String> t : taught(p(m, "EmpColId"), p(m, "SessionColID")))
                if (p(m, "SemesterId").equals(t.get("SemesterColId")))
                    out.put(t.get("StreamDurationColId"), pick(t, "StreamDurationColId", "StreamName"));
            return list(out.values());
        });
        s.on(ED + "EmployeeSubject", m -> {
            Map<String, Map<String, String>> out = new LinkedHashMap<>();
            for (Map<String, String> t : taught(p(m, "EmpColId"), p(m, "SessionId")))
                if (p(m, "Semester").equals(t.get("SemesterColId")) && p(m, "Stream").equals(t.get("StreamDurationColId"))) {
                    String key = t.get("CourseSubjectColID") + ":" + t.get("IsPractical");
                    out.put(key, row("CourseSubjectColID", key, "SubjectColID", t.get("SubjectColID"), "SubjectName", subjectName(t)));
                }
            return list(out.values());
        });
        // "1": the subject has no honours paper, so only Pass-Course applies.
        s.on(ED + "SubjectType_Select", m -> "1".equals(v(cs(p(m, "SubjectId")), "Honours")) ? "0" : "1");
        s.on(ED + "EmployeeSection", m -> {
            Map<String, Map<String, String>> out = new LinkedHashMap<>();
            for (Map<String, String> t : taught(p(m, "EmpId"), p(m, "Session")))
                if (p(m, "CourseSubjectId").equals(t.get("CourseSubjectColID")) && p(m, "Honours").equals(t.get("IsHonour")))
                    out.put(t.get("SectionColID"), pick(section(t.get("SectionColID")), "SectionColID", "SectionName", "SectionCode"));
            return list(out.values());
        });
        s.on(ED + "ExamStreamColID", m -> {
            Map<String, String> es = examStream(p(m, "ExamColID"), p(m, "CourseSubjectColID"), p(m, "IsHonour"), p(m, "IsPractical"));
            return es == null ? "[]" : list(List.of(pick(es, "ExamStreamColID", "ExamDate1", "MaxMarks", "PassingMarks")));
        });
        s.on(ED + "CreateExam_getData", m -> {
            Map<String, Map<String, String>> out = new LinkedHashMap<>();
            for (Map<String, String> t : taught(p(m, "EmpColID"), p(m, "SessionColId"))) {
                String key = t.get("CourseSubjectColID") + ":" + t.get("IsPractical");
                if (!p(m, "StreamDurationColID").equals(t.get("StreamDurationColId")) || !p(m, "Semester").equals(t.get("SemesterColId"))
                        || !p(m, "strIsHonour").equals(t.get("IsHonour")) || out.containsKey(key)) continue;
                Map<String, String> es = examStream(p(m, "ExamColId"), t.get("CourseSubjectColID"), t.get("IsHonour"), t.get("IsPractical"));
                out.put(key, row("SubjectName", subjectName(t), "SubjectCode", t.get("SubjectCode"), "SubjectColID", t.get("SubjectColID"),
                        "CourseSubjectColID", t.get("CourseSubjectColID"), "IsPractical", t.get("IsPractical"),
                        "ExamStreamColID", v(es, "ExamStreamColID"), "ExamDate1", v(es, "ExamDate1"),
                        "MaxMarks", es == null ? "0" : es.get("MaxMarks"), "PassingMarks", es == null ? "0" : es.get("PassingMarks")));
            }
            return list(out.values());
        });
        s.on(ED + "CreateExam_Save", m -> {
            List<Map<String, String>> rows = xml(m.get("ExamXml"), "ActivityDetail");
            if (rows == null || rows.isEmpty()) return "0";
            for (Map<String, String> x : rows) {
                int max = num(x.get("MaxMarks"), 0), pass = num(x.get("PassingMarks"), 0);
                if (d.first("TcExam", "ExamColID", x.get("ExamColID")) == null || cs(x.get("CourseSubjectColID")) == null
                        || mdy(x.get("ExamDate")) == null || max <= 0 || pass <= 0 || pass > max
                        || examStream(x.get("ExamColID"), x.get("CourseSubjectColID"), x.get("ishonours"), x.get("IsPractical")) != null) return "0";
            }
            for (Map<String, String> x : rows)
                d.insert("TcExamStream", "ExamStreamColID", d.nextId("TcExamStream", "ExamStreamColID"), "ExamColID", x.get("ExamColID"),
                        "CourseSubjectColID", x.get("CourseSubjectColID"), "IsHonour", x.get("ishonours"), "IsPractical", x.get("IsPractical"),
                        "ExamDate1", mdy(x.get("ExamDate")), "MaxMarks", "" + num(x.get("MaxMarks"), 0),
                        "PassingMarks", "" + num(x.get("PassingMarks"), 0), "SessionColID", v(x, "SessionColID"));
            return "" + rows.size();
        });
        s.on(ED + "CreateExam_Update", m -> {
            Map<String, String> es = d.first("TcExamStream", "ExamStreamColID", p(m, "strExamStreamColID"));
            String date = mdy(p(m, "strExamDate"));
            int max = num(p(m, "strMaxMarks"), 0), pass = num(p(m, "strPassMarks"), 0);
            if (es == null || date == null || max <= 0 || pass <= 0 || pass > max) return "0";
            put(es, "ExamDate1", date, "MaxMarks", "" + max, "PassingMarks", "" + pass);
            return "2";
        });
        // A mapping that already has marks stays.
        s.on(ED + "CreateExam_Delete", m -> {
            Map<String, String> es = d.first("TcExamStream", "ExamStreamColID", p(m, "ExamStreamColID"));
            if (es == null || d.first("TcMarks", "ExamStreamColID", es.get("ExamStreamColID")) != null) return "0";
            d.table("TcExamStream").remove(es);
            return "2";
        });
        s.on(ED + "EmployeeStudentsMarks", m -> {
            Map<String, String> es = d.first("TcExamStream", "ExamStreamColID", p(m, "ExamID"));
            if (es == null || d.first("TcTeaching", "EmpColId", p(m, "EmpId"), "CourseSubjectColID", p(m, "SubjectId"),
                    "SectionColID", p(m, "Section"), "SessionColID", p(m, "Session")) == null) return "[]";
            return list(marks(es, p(m, "Section"), p(m, "Session"), "Rollno"));
        });
        s.on(ED + "Exam_Report", m -> {
            Map<String, String> es = d.first("TcExamStream", "ExamStreamColID", p(m, "ExamStreamColID"));
            return es == null ? "[]" : list(marks(es, p(m, "SectionColId"), p(m, "SessionColId"), p(m, "strValue")));
        });
        s.on(ED + "Exam_Save", m -> {
            Map<String, String> es = d.first("TcExamStream", "ExamStreamColID", p(m, "ExamStreamColID"));
            List<Map<String, String>> rows = xml(m.get("StudentDocumentsXML"), "ActivityDetail");
            if (es == null || rows == null || rows.isEmpty()) return "0";
            for (Map<String, String> x : rows)
                if (student(x.get("StudentColID")) == null || !marksOk(x.get("MarksObtained"), es)) return "0";
            for (Map<String, String> x : rows) {
                Map<String, String> r = d.first("TcMarks", "ExamStreamColID", es.get("ExamStreamColID"), "StudentColID", x.get("StudentColID"));
                if (r == null) r = d.insert("TcMarks", "StudentExamColID", d.nextId("TcMarks", "StudentExamColID"),
                        "ExamStreamColID", es.get("ExamStreamColID"), "StudentColID", x.get("StudentColID"));
                int marks = num(x.get("MarksObtained"), 0);
                put(r, "MarksObtained", "" + marks, "IsPresent", marks == -2 ? "0" : "1", "SectionColId", v(x, "SectionColId"),
                        "CheckedBy", v(x, "CheckedBy"), "Remarks", v(x, "Remarks"), "SessionColID", p(m, "SessionColId"));
            }
            return "" + rows.size();
        });
        s.on(ED + "Exam_Update", m -> {
            Map<String, String> es = d.first("TcExamStream", "ExamStreamColID", p(m, "strExamStreamColID")),
                    r = d.first("TcMarks", "StudentExamColID", p(m, "strStudentExamColID"), "ExamStreamColID", p(m, "strExamStreamColID"));
            String marks = "0".equals(p(m, "Status")) ? "-2" : p(m, "strMarksObtained");
            if (es == null || r == null || !marksOk(marks, es)) return "0";
            put(r, "MarksObtained", "" + num(marks, 0), "IsPresent", "-2".equals(marks) ? "0" : "1",
                    "CheckedBy", p(m, "strEmpColId"), "Remarks", p(m, "strRemarks"));
            return "2";
        });
        s.on(ED + "Exam_Delete", m -> d.table("TcMarks").remove(d.first("TcMarks", "StudentExamColID", p(m, "StudentExamColID"))) ? "1" : "0");
        s.on(ED + "Exam_AllResult", m -> result(m, false));
        s.on(ED + "Exam_DetailnedList", m -> result(m, true));
    }

    /** The students of the section with their marks in the exam stream ("-1" not entered, "-2" absent). */
    private List<Map<String, String>> marks(Map<String, String> es, String section, String session, String order) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> st : students(Set.of(section), session, "")) {
            Map<String, String> mk = d.first("TcMarks", "ExamStreamColID", es.get("ExamStreamColID"), "StudentColID", st.get("StudentColID"));
            out.add(row("Name", v(st, "Name"), "RollNo", v(st, "RollNo"), "PuPinNo", v(st, "PupinNo"), "StudentColID", st.get("StudentColID"),
                    "StudentExamColID", mk == null ? "0" : mk.get("StudentExamColID"), "ExamMarksObtained", mk == null ? "-1" : mk.get("MarksObtained"),
                    "IsPresent", mk == null ? "1" : v(mk, "IsPresent"), "Remarks", v(mk, "Remarks")));
        }
        if ("Pupin".equalsIgnoreCase(order)) out.sort(Comparator.comparing(r -> r.get("PuPinNo")));
        return out;
    }

    /** Marks are a whole number from 0 to the paper's maximum, or -2 for absent. */
    private static boolean marksOk(String marks, Map<String, String> es) {
        int n = num(marks, -3);
        return n == -2 || n >= 0 && n <= num(es.get("MaxMarks"), 0);
    }

    /**
     * The stream's result in an exam, two rows per student (subject labels, then marks and TOTAL
     * "obtained/maximum"), for students with marks. Detained: only those below FromPer in a
     * subject or below ToPer overall.
     */
    private String result(Map<String, String> m, boolean detained) {
        String stream = p(m, "streamDurationcolid");
        List<Map<String, String>> papers = d.select("TcExamStream", r -> p(m, "Examcolid").equals(r.get("ExamColID"))
                && stream.equals(v(cs(r.get("CourseSubjectColID")), "StreamDurationColId")));
        double subjectPer = dbl(p(m, "FromPer")), overPer = dbl(p(m, "ToPer"));
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> st : classStudents(stream, p(m, "SessionColId"), detained ? p(m, "CampusCode") : "")) {
            Map<String, String> label = row("Name", v(st, "Name"), "RollNo", v(st, "RollNo")), value = new LinkedHashMap<>(label);
            int got = 0, max = 0;
            boolean low = false;
            for (int i = 0; i < 8; i++) {
                Map<String, String> es = i < papers.size() ? papers.get(i) : null;
                Map<String, String> mk = es == null ? null : d.first("TcMarks", "ExamStreamColID", es.get("ExamStreamColID"), "StudentColID", st.get("StudentColID"));
                label.put("Subj_" + (i + 1), es == null ? "-" : v(cs(es.get("CourseSubjectColID")), "SubjectName") + ("1".equals(es.get("IsPractical")) ? " (Practical)" : ""));
                value.put("Subj_" + (i + 1), es == null ? "-" : mk == null ? "NA" : "-2".equals(mk.get("MarksObtained")) ? "A" : mk.get("MarksObtained"));
                if (mk == null) continue;
                int o = Math.max(0, num(mk.get("MarksObtained"), 0)), mm = num(es.get("MaxMarks"), 0);
                got += o;
                max += mm;
                low |= mm > 0 && o * 100.0 / mm < subjectPer;
            }
            if (max == 0 || detained && !(low || got * 100.0 / max < overPer)) continue;
            value.put("TOTAL", got + "/" + max);
            out.add(label);
            out.add(value);
        }
        return list(out);
    }

    // ---- J12-J18: attendance

    private void attendance(StandInServer s) {
        s.on(ED + "Att_Months_Select", m -> list(pick(d.table("TcMonth"), "MonthColID", "MonthName", "SemesterColID")));
        s.on(ED + "AttendenceCategory", m -> list(pick(d.table("TcAttCategory"), "ATCID", "Code", "Name")));
        // CourseSubjectColId "course_section_practical_honours"; StreamName "subject_(S) T|P_stream" as the screen splits them.
        s.on(ED + "getEmpAllSubjectSection", m -> {
            List<Map<String, String>> out = new ArrayList<>();
            if (!v(emp(p(m, "EmpColId")), "CampusCode").equals(p(m, "CampusCode"))) return "[]";
            for (Map<String, String> t : taught(p(m, "EmpColId"), p(m, "SessionId")))
                if (p(m, "Semester").equals(t.get("SemesterColId")))
                    out.add(row("CourseSubjectColId", String.join("_", t.get("CourseSubjectColID"), t.get("SectionColID"), t.get("IsPractical"), t.get("IsHonour")),
                            "StreamName", t.get("SubjectName") + "_(" + v(section(t.get("SectionColID")), "SectionCode") + ") "
                                    + ("1".equals(t.get("IsPractical")) ? "P" : "T") + ("1".equals(t.get("IsHonour")) ? " Hons" : "") + "_" + t.get("StreamName")));
            return list(out);
        });
        s.on(ED + "GetAttendence_Student", m -> {
            String emp = p(m, "strEmpColId"), cs = p(m, "strCourseSubjectColID"), sec = p(m, "strSectionColId"), ses = p(m, "strSessioncolId"),
                    prac = p(m, "strIsPractical"), hon = p(m, "strIsHonours");
            int day = num(p(m, "day"), 0), month = num(p(m, "strMonthColID").replaceFirst("^[Aa]", ""), 0);
            if (day < 1 || day > 31 || month < 1 || month > 12 || d.first("TcTeaching", "EmpColId", emp, "CourseSubjectColID", cs,
                    "SectionColID", sec, "SessionColID", ses, "IsPractical", prac, "IsHonour", hon) == null) return "[]";
            String key = String.join("|", emp, cs, sec, ses, "" + month, prac, hon);
            List<Map<String, String>> out = new ArrayList<>();
            for (Map<String, String> st : students(Set.of(sec), ses, p(m, "strCampusCode"))) {
                Map<String, String> r = d.first("TcAttDaily", "SheetKey", key, "StudentColID", st.get("StudentColID"));
                if (r == null) r = d.insert("TcAttDaily", "AttnId", d.nextId("TcAttDaily", "AttnId"), "SheetKey", key, "EmpColId", emp,
                        "CourseSubjectColID", cs, "SectionColID", sec, "SessionColID", ses, "MonthColID", "" + month, "IsPractical", prac,
                        "IsHonour", hon, "StudentColID", st.get("StudentColID"));
                Map<String, String> o = row("name", v(st, "Name"), "rollno", v(st, "RollNo"), "AttnId", r.get("AttnId"));
                if (r.get("D" + day) != null) o.put("DD", r.get("D" + day));
                out.add(o);
            }
            return list(out);
        });
        // Every student of the sheet is present that day except those the XML names.
        s.on(ED + "UpdateAttendenceXml", m -> {
            Map<String, String> first = d.first("TcAttDaily", "AttnId", p(m, "strAttendenceColId"));
            List<Map<String, String>> rows = xml(m.get("strxml"), "StudentSignature");
            int day = num(p(m, "strday"), 0);
            Set<String> codes = d.table("TcAttCategory").stream().map(c -> c.get("Code")).collect(Collectors.toSet());
            if (first == null || rows == null || day < 1 || day > 31 || !p(m, "strSessionColId").equals(first.get("SessionColID"))) return "0";
            for (Map<String, String> x : rows)
                if (!codes.contains(x.get("xStatus")) || d.first("TcAttDaily", "AttnId", x.get("strAttnId"), "SheetKey", first.get("SheetKey")) == null) return "0";
            for (Map<String, String> r : d.where("TcAttDaily", "SheetKey", first.get("SheetKey"))) r.put("D" + day, "P");
            for (Map<String, String> x : rows) d.first("TcAttDaily", "AttnId", x.get("strAttnId")).put("D" + day, x.get("xStatus"));
            return "1";
        });
        s.on(ED + "Att_Employee_Subject", m -> {
            Map<String, Map<String, String>> out = new LinkedHashMap<>();
            for (Map<String, String> t : taught(p(m, "EmpColId"), p(m, "SessionColId")))
                out.putIfAbsent(t.get("SubjectColID"), row("SubjectColid", t.get("SubjectColID"), "SubjectName", t.get("SubjectName")));
            return list(out.values());
        });
        s.on(ED + "Att_getdata", m -> {
            Map<String, Map<String, String>> out = new LinkedHashMap<>();
            for (Map<String, String> t : taught(p(m, "EmpColId"), p(m, "SessionColId"))) {
                String key = t.get("CourseSubjectColID") + "|" + t.get("SectionColID");
                if (!p(m, "SubjectColId").equals(t.get("SubjectColID")) || !p(m, "SemesterColId").equals(t.get("SemesterColId"))
                        || !p(m, "Ishonour").equals(t.get("IsHonour")) || out.containsKey(key)) continue;
                Map<String, String> sh = sheet(p(m, "EmpColId"), t.get("CourseSubjectColID"), t.get("SectionColID"), p(m, "MonthColId"), p(m, "SessionColId"), p(m, "Ishonour"));
                out.put(key, row("AttendenceColID", v(sh, "AttendenceColID"), "CourseSubjectColID", t.get("CourseSubjectColID"),
                        "MonthColID", v(sh, "MonthColID"), "SectionColID", t.get("SectionColID"), "SectionName", v(section(t.get("SectionColID")), "SectionName"),
                        "StreamName", t.get("StreamName"), "StreamDurationColID", t.get("StreamDurationColId"), "TotalLecture", sh == null ? "0" : sh.get("TotalLecture")));
            }
            return list(out.values());
        });
        s.on(ED + "Att_Sheet_Save", m -> {
            String emp = p(m, "strEmpColId"), cs = p(m, "strCourseSubjectColID"), sec = p(m, "strSectionColid"), ses = p(m, "SessionColId"),
                    hon = p(m, "Ishonour"), month = p(m, "MonthColId");
            int n = num(p(m, "NoLecture"), 0);
            if (n <= 0 || d.first("TcMonth", "MonthColID", month) == null
                    || d.first("TcTeaching", "EmpColId", emp, "CourseSubjectColID", cs, "SectionColID", sec, "SessionColID", ses, "IsHonour", hon) == null) return "0";
            Map<String, String> sh = sheet(emp, cs, sec, month, ses, hon);
            if (sh == null) sh = d.insert("TcAttSheet", "AttendenceColID", d.nextId("TcAttSheet", "AttendenceColID"), "EmpColId", emp,
                    "CourseSubjectColID", cs, "SectionColID", sec, "MonthColID", month, "SessionColID", ses, "IsHonour", hon,
                    "SemesterColId", p(m, "SemesterColId"), "CampusCode", p(m, "strCampusCode"));
            sh.put("TotalLecture", "" + n);
            return "1";
        });
        s.on(ED + "Att_Sheet_Update", m -> {
            Map<String, String> sh = d.first("TcAttSheet", "AttendenceColID", p(m, "strAttendenceColID"));
            if (sh == null || num(p(m, "NoLecture"), 0) <= 0) return "0";
            sh.put("TotalLecture", "" + num(p(m, "NoLecture"), 0));
            return "1";
        });
        s.on(ED + "Att_Student_Show", m -> {
            Map<String, String> sh = d.first("TcAttSheet", "AttendenceColID", p(m, "strAttendenceColID"));
            if (sh == null) return "[]";
            List<Map<String, String>> out = new ArrayList<>();
            for (Map<String, String> st : students(Set.of(sh.get("SectionColID")), sh.get("SessionColID"), p(m, "CampusCode"))) {
                Map<String, String> a = d.first("TcAttStudent", "AttendenceColID", sh.get("AttendenceColID"), "StudentColID", st.get("StudentColID"));
                Map<String, String> o = row("Name", v(st, "Name"), "RollNo", v(st, "RollNo"), "StudentColID", st.get("StudentColID"),
                        "SessionColID", sh.get("SessionColID"), "AttendenceDetailId", a == null ? "0" : a.get("AttendenceDetailId"),
                        "TotalLecture", a == null ? sh.get("TotalLecture") : a.get("TotalLectures"), "Remarks", v(a, "Remarks"));
                for (String c : COUNTS) o.put(c, a == null ? "0" : a.get(c));
                out.add(o);
            }
            return list(out);
        });
        s.on(ED + "Att_Student_Save", m -> {
            List<Map<String, String>> rows = xml(m.get("AttendanceXml"), "StudentAttendanceDetail");
            if (rows == null || rows.isEmpty()) return "0";
            for (Map<String, String> x : rows)
                if (d.first("TcAttSheet", "AttendenceColID", x.get("AttendenceColID")) == null || student(x.get("StudentColID")) == null
                        || !countsOk(x.get("TotalLectures"), x.get("Present"), x.get("NCCNSS_Camp"), x.get("Cultural_Activities"),
                        x.get("Sports"), x.get("OtherLeave"), x.get("Absent"))) return "0";
            for (Map<String, String> x : rows) {
                Map<String, String> a = d.first("TcAttStudent", "AttendenceColID", x.get("AttendenceColID"), "StudentColID", x.get("StudentColID"));
                if (a == null) a = d.insert("TcAttStudent", "AttendenceDetailId", d.nextId("TcAttStudent", "AttendenceDetailId"),
                        "AttendenceColID", x.get("AttendenceColID"), "StudentColID", x.get("StudentColID"));
                for (String c : COUNTS) a.put(c, "" + num(x.get(c), 0));
                put(a, "TotalLectures", "" + num(x.get("TotalLectures"), 0), "Remarks", v(x, "Remarks"));
            }
            return "1";
        });
        s.on(ED + "Att_Student_Update", m -> {
            Map<String, String> a = d.first("TcAttStudent", "AttendenceDetailId", p(m, "AttendenceDetailId"));
            String[] counts = {p(m, "txtPresent"), p(m, "txtNCCNSS"), p(m, "txtCultActi"), p(m, "txtSports"), p(m, "txtOtherLeave"), p(m, "txtAbsent")};
            if (a == null || !countsOk(p(m, "txtTotal"), counts)) return "0";
            for (int i = 0; i < COUNTS.length; i++) a.put(COUNTS[i], "" + num(counts[i], 0));
            put(a, "TotalLectures", "" + num(p(m, "txtTotal"), 0), "Remarks", p(m, "txtRemarks"));
            return "1";
        });
        s.on(ED + "Att_Student_AllReport", m -> attReport(p(m, "StreamDurationColId"), p(m, "SessionColId"), months(m.get("MonthXml")), null, false));
        s.on(ED + "Att_Student_EmployeeAttendenceReport", m -> attReport(p(m, "StreamDurationColId"), p(m, "SessionColId"), months(m.get("Monthxml")), p(m, "EmpColId"), false));
        s.on(ED + "Att_Student_AbsentReport", m -> attReport(p(m, "StreamDurationColId"), p(m, "SessionColId"), null, null, true));
        s.on(ED + "getClassAllSubjects", m -> list(d.where("TcCourseSubject", "StreamDurationColId", p(m, "strStreamdurationcolid"),
                "SemesterColId", p(m, "strSemester")).stream().map(r -> row("CourseSubjectColId", r.get("CourseSubjectColID"),
                "SubjectColId", r.get("SubjectColID"), "SubjectName", r.get("SubjectName"))).collect(Collectors.toList())));
        // Students of the subject's class whose attendance in it is below strPercentage.
        s.on(ED + "Att_Student_SubjectWiseReport", m -> {
            Map<String, String> c = cs(p(m, "strCourseSubjectColID"));
            double limit = dbl(p(m, "strPercentage"));
            if (c == null || !p(m, "strSemesterColId").equals(c.get("SemesterColId"))) return "[]";
            List<Map<String, String>> out = new ArrayList<>();
            for (Map<String, String> st : classStudents(c.get("StreamDurationColId"), p(m, "SessionColId"), p(m, "strCamposCode"))) {
                int[] t = att(st.get("StudentColID"), c.get("CourseSubjectColID"), p(m, "SessionColId"), null, null, p(m, "strIsHonour"));
                if (t[0] > 0 && t[1] * 100.0 / t[0] < limit)
                    out.add(row("Name", v(st, "Name"), "RollNo", v(st, "RollNo"), "PuPinNo", v(st, "PupinNo"), "StudentColID", st.get("StudentColID"),
                            "PercentageString", pct(t)));
            }
            return list(out);
        });
    }

    /**
     * Two rows per student of the class (subject labels, then values), up to 9 subjects: attended
     * and delivered lectures with the percentage, "18/24(75.00)", or the absences; "-" where no
     * lecture was recorded. Only the employee's subjects and sheets when emp is given.
     */
    private String attReport(String stream, String session, Set<String> months, String emp, boolean absences) {
        List<Map<String, String>> subjects = d.select("TcCourseSubject", c -> stream.equals(c.get("StreamDurationColId"))
                && (emp == null || d.first("TcTeaching", "EmpColId", emp, "SessionColID", session, "CourseSubjectColID", c.get("CourseSubjectColID")) != null));
        List<Map<String, String>> out = new ArrayList<>();
        boolean any = false;
        for (Map<String, String> st : classStudents(stream, session, "")) {
            Map<String, String> label = row("Name", v(st, "Name"), "RollNo", v(st, "RollNo")), value = new LinkedHashMap<>(label);
            for (int i = 0; i < 9; i++) {
                int[] t = i < subjects.size() ? att(st.get("StudentColID"), subjects.get(i).get("CourseSubjectColID"), session, months, emp, null) : new int[3];
                label.put("Subject_" + (i + 1), t[0] == 0 ? "-" : subjects.get(i).get("SubjectName"));
                value.put("Subject_" + (i + 1), t[0] == 0 ? "-" : absences ? "" + t[2] : t[1] + "/" + t[0] + "(" + pct(t) + ")");
                any |= t[0] > 0;
            }
            out.add(label);
            out.add(value);
        }
        return any ? list(out) : "[]";
    }

    /**
     * A student's lectures in a course subject {delivered, attended (P, NCC/NSS, cultural, sports),
     * absent}, from the daily sheets ("D" = not delivered) and the monthly counts; months, emp
     * and honours limit them when given.
     */
    private int[] att(String student, String cs, String session, Set<String> months, String emp, String honours) {
        int[] t = new int[3];
        Predicate<Map<String, String>> keep = r -> r != null && cs.equals(r.get("CourseSubjectColID")) && session.equals(r.get("SessionColID"))
                && (months == null || months.contains(r.get("MonthColID"))) && (emp == null || emp.equals(r.get("EmpColId")))
                && (honours == null || honours.equals(r.get("IsHonour")));
        for (Map<String, String> r : d.where("TcAttDaily", "StudentColID", student)) {
            if (!keep.test(r)) continue;
            for (int day = 1; day <= 31; day++) {
                String st = r.get("D" + day);
                if (st == null || st.equals("D")) continue;
                t[0]++;
                if (ATTENDED.contains(st)) t[1]++;
                if (st.equals("A")) t[2]++;
            }
        }
        for (Map<String, String> a : d.where("TcAttStudent", "StudentColID", student)) {
            if (!keep.test(d.first("TcAttSheet", "AttendenceColID", a.get("AttendenceColID")))) continue;
            t[0] += num(a.get("TotalLectures"), 0);
            t[1] += num(a.get("Present"), 0) + num(a.get("NCCNSS_Camp"), 0) + num(a.get("Cultural_Activities"), 0) + num(a.get("Sports"), 0);
            t[2] += num(a.get("Absent"), 0);
        }
        return t;
    }

    /** Counts are whole numbers from 0; present, NCC/NSS, cultural, sports and other leave add up to at most the total. */
    private static boolean countsOk(String total, String... counts) {
        int sum = 0;
        for (int i = 0; i < counts.length; i++) {
            int n = num(counts[i], -1);
            if (n < 0) return false;
            if (i < 5) sum += n;
        }
        return num(total, -1) > 0 && sum <= num(total, -1);
    }

    private Set<String> months(String monthXml) {
        List<Map<String, String>> rows = xml(monthXml, "adetail");
        return rows == null ? Set.of() : rows.stream().map(r -> v(r, "Xmonthcolid")).collect(Collectors.toSet());
    }

    private Map<String, String> sheet(String emp, String cs, String section, String month, String session, String honours) {
        return d.first("TcAttSheet", "EmpColId", emp, "CourseSubjectColID", cs, "SectionColID", section, "MonthColID", month,
                "SessionColID", session, "IsHonour", honours);
    }

    // ---- J19-J24: assignment masters, assignments and submissions

    private void assignments(StandInServer s) {
        s.on(ED + "Ass_AssignmentMaster_Employee_Save", m -> {
            String emp = p(m, "strEmpColId"), subject = p(m, "strCourseSubjectColId");
            byte[] file = b64(m.get("filepath"));
            if (emp(emp) == null || file == null || file.length == 0 || p(m, "strTitle").isEmpty()
                    || !Set.of("L", "M", "H").contains(p(m, "strComplexLevel")) || d.first("TcCourseSubject", "SubjectColID", subject) == null) return "0";
            String id = d.nextId("TcAssignmentFile", "AssignmentFileColID");
            d.insert("TcAssignmentFile", "AssignmentFileColID", id, "EmpColId", emp, "SubjectColID", subject, "Title", p(m, "strTitle"),
                    "ComplexLevel", p(m, "strComplexLevel"), "FileName", id + "_" + emp + (p(m, "strExtension").isEmpty() ? ".pdf" : p(m, "strExtension")),
                    "FileSize", "" + file.length);
            return id;
        });
        s.on(ED + "Ass_AssignmentMaster_Employee_Data", m -> list(pick(d.where("TcAssignmentFile", "EmpColId", p(m, "strEmpColID"),
                "SubjectColID", p(m, "strCourseSubjectColID")), "AssignmentFileColID", "Title", "ComplexLevel", "FileName")));
        s.on(ED + "Ass_AssignmentMaster_Employee_Delete", m -> {
            Map<String, String> f = d.first("TcAssignmentFile", "AssignmentFileColID", p(m, "strAssignmentFileColID"));
            if (f == null) return "0";
            if (d.first("Assignment", "AssignmentFileColID", f.get("AssignmentFileColID")) != null)
                return "Assignment cannot be deleted, it is used in an assignment.";
            d.table("TcAssignmentFile").remove(f);
            return "1";
        });
        s.on(ED + "Ass_AssignmentCreate_Course", m -> {
            Map<String, Map<String, String>> out = new LinkedHashMap<>();
            for (Map<String, String> t : taught(p(m, "strEmpColID"), p(m, "strSessioncolId")))
                if (p(m, "strCourseSubjectColId").equals(t.get("SubjectColID")))
                    out.putIfAbsent(t.get("CourseSubjectColID"), row("CourseSubjectColId", t.get("CourseSubjectColID"),
                            "CourseName", t.get("StreamName") + " - " + t.get("SubjectName"), "SubjectCode", t.get("SubjectCode")));
            return list(out.values());
        });
        s.on(ED + "Ass_AssignmentCreate_EmployeeAssignmentNotUsed", m -> list(pick(d.select("TcAssignmentFile", f ->
                p(m, "strEmpColID").equals(f.get("EmpColId")) && p(m, "strSubjectColId").equals(f.get("SubjectColID"))
                        && d.first("Assignment", "AssignmentFileColID", f.get("AssignmentFileColID"), "CourseSubjectColID", p(m, "strCourseSubjectColId"),
                        "SessionColID", p(m, "strSessioncolId")) == null), "AssignmentFileColID", "Title", "ComplexLevel", "FileName")));
        s.on(ED + "Ass_AssignmentCreate_Assignment_Save", m -> {
            String emp = p(m, "strEmpColId"), cs = p(m, "strCourseSubjectColId"), sec = p(m, "strSectioncolId"), ses = p(m, "strSessionColId"),
                    from = dmy(p(m, "strAssignmentDate")), to = dmy(p(m, "strSubmissionDate"));
            Map<String, String> f = d.first("TcAssignmentFile", "AssignmentFileColID", p(m, "strAssignmentFileColID"), "EmpColId", emp), c = cs(cs);
            if (f == null || c == null || from == null || to == null || date(to).before(date(from)) || num(p(m, "strMArks"), 0) <= 0
                    || p(m, "strDescription").isEmpty() || !Set.of("0", "1").contains(p(m, "strIsPublished"))
                    || d.first("TcTeaching", "EmpColId", emp, "CourseSubjectColID", cs, "SectionColID", sec, "SessionColID", ses) == null) return "0";
            String id = d.nextId("Assignment", "AssignmentColId");
            d.insert("Assignment", "AssignmentColId", id, "CourseSubjectColID", cs, "Subject", c.get("SubjectName"), "Title", f.get("Title"),
                    "Des", p(m, "strDescription"), "AssignmentCode", c.get("SubjectCode") + "-A" + id, "AssignmentDate1", from, "SubmissionDate1", to,
                    "SessionColID", ses, "SectionColId", sec, "IsPublished", p(m, "strIsPublished"), "CampusCode", p(m, "strCampusCode"),
                    "Marks", "" + num(p(m, "strMArks"), 0), "Remarks", "", "EmployeeColID", emp,
                    "AssignmentFileColID", f.get("AssignmentFileColID"), "FileName", f.get("FileName"));
            return id;
        });
        s.on(ED + "Ass_AssignmentCreate_AssignmentsPublished", m -> list(d.where("Assignment", "EmployeeColID", p(m, "strEmpColID"),
                "SessionColID", p(m, "strSessionColID")).stream().map(this::assignment).collect(Collectors.toList())));
        s.on(ED + "Ass_AssignmentCreate_Employee_Delete", m -> {
            Map<String, String> a = d.first("Assignment", "AssignmentColId", p(m, "strAssignmentColID"), "EmployeeColID", p(m, "strEmpColId"));
            if (a == null || "1".equals(a.get("IsPublished"))) return "0";
            d.table("Assignment").remove(a);
            return "1";
        });
        s.on(ED + "Ass_AssignmentCreate_Employee_Publish", m -> {
            Map<String, String> a = d.first("Assignment", "AssignmentColId", p(m, "strAssignmentColID"), "EmployeeColID", p(m, "strEmpColId"));
            if (a == null || !Set.of("0", "1").contains(p(m, "strIsPublished"))) return "0";
            a.put("IsPublished", p(m, "strIsPublished"));
            return "1";
        });
        // One row per student of the assignment's section; IsPublished carries the approval ("True"/"False").
        s.on(ED + "Ass_AssignmentCreate_Student_Submission_Data", m -> {
            Map<String, String> a = d.first("Assignment", "AssignmentColId", p(m, "strAssignmentColId"), "EmployeeColID", p(m, "strEmpColID"),
                    "SessionColID", p(m, "strSessioncolId"));
            if (a == null) return "[]";
            List<Map<String, String>> out = new ArrayList<>();
            for (Map<String, String> st : students(Set.of(or(a.get("SectionColId"), a.get("SectionColID"))), a.get("SessionColID"), v(a, "CampusCode"))) {
                Map<String, String> sub = d.first("AssignmentSubmission", "AssignmentColId", a.get("AssignmentColId"), "StudentColID", st.get("StudentColID"));
                Map<String, String> o = assignment(a);
                o.putAll(row("Name", v(st, "Name"), "RollNo", v(st, "RollNo"), "StudentColId", st.get("StudentColID"),
                        "SubmissionMode", sub == null ? "" : mode(sub), "FilePath", v(sub, "FilePath"),
                        "SubmissionDate1", sub == null ? "" : or(v(sub, "SubmitDate1"), or(v(sub, "SubmissionDate1"), v(sub, "Status"))),
                        "IsApproved", "1".equals(v(sub, "IsApproved")) ? "1" : "0", "IsPublished", "1".equals(v(sub, "IsApproved")) ? "True" : "False"));
                out.add(o);
            }
            return list(out);
        });
        for (String[] verdict : new String[][]{{"Approve", "1"}, {"DisApprove", "0"}})
            s.on(ED + "Ass_AssignmentCreate_Student_Submission_" + verdict[0], m -> {
                Map<String, String> sub = submission(m);
                if (sub == null || !mode(sub).equals("online")) return "0";
                sub.put("IsApproved", verdict[1]);
                return "1";
            });
        s.on(ED + "Ass_AssignmentCreate_Student_Submission_Save", m -> {
            Map<String, String> a = d.first("Assignment", "AssignmentColId", p(m, "strAssignmentColID"), "EmployeeColID", p(m, "strEmpColId"));
            List<Map<String, String>> rows = xml(m.get("StudentsXml"), "StudentsDetail");
            if (a == null || rows == null || rows.isEmpty()) return "0";
            for (Map<String, String> x : rows)
                if (student(x.get("xSID")) == null || mdy(x.get("xSDate")) == null
                        || d.first("AssignmentSubmission", "AssignmentColId", a.get("AssignmentColId"), "StudentColID", x.get("xSID")) != null) return "0";
            for (Map<String, String> x : rows) {
                String date = mdy(x.get("xSDate"));
                d.insert("AssignmentSubmission", "AssignmentSubmissionColID", d.nextId("AssignmentSubmission", "AssignmentSubmissionColID"),
                        "AssignmentColId", a.get("AssignmentColId"), "StudentColID", x.get("xSID"), "SessionColID", a.get("SessionColID"),
                        "CampusCode", v(a, "CampusCode"), "FilePath", "", "FileExt", "", "SubmissionMode", "offline",
                        "SubmissionDate1", date, "SubmitDate1", date, "Status", date, "IsApproved", "0");
            }
            return "" + rows.size();
        });
        s.on(ED + "Ass_AssignmentCreate_Student_Submission_Delete", m -> {
            Map<String, String> sub = submission(m);
            return sub != null && mode(sub).equals("offline") && d.table("AssignmentSubmission").remove(sub) ? "1" : "0";
        });
    }

    /** An assignment as the teacher's lists read it (IsPublished "True"/"False"). */
    private Map<String, String> assignment(Map<String, String> a) {
        Map<String, String> c = cs(a.get("CourseSubjectColID"));
        return row("AssignmentColId", a.get("AssignmentColId"), "AssignmentCode", v(a, "AssignmentCode"), "Title", v(a, "Title"),
                "Des", v(a, "Des"), "Subject", v(a, "Subject"), "CourseSubjectColID", v(a, "CourseSubjectColID"),
                "Remarks", v(a, "Subject") + (c == null ? "" : " - " + v(stream(c.get("StreamDurationColId")), "StreamName")),
                "SectionColID", or(a.get("SectionColId"), a.get("SectionColID")), "AssignmentDate1", v(a, "AssignmentDate1"),
                "SubmissionDate1", v(a, "SubmissionDate1"), "IsPublished", "1".equals(a.get("IsPublished")) ? "True" : "False");
    }

    /** The submission named by strAssignmentColID/strStudentColID, of an assignment of strEmpColId. */
    private Map<String, String> submission(Map<String, String> m) {
        if (d.first("Assignment", "AssignmentColId", p(m, "strAssignmentColID"), "EmployeeColID", p(m, "strEmpColId")) == null) return null;
        return d.first("AssignmentSubmission", "AssignmentColId", p(m, "strAssignmentColID"), "StudentColID", p(m, "strStudentColID"));
    }

    private static String mode(Map<String, String> sub) {
        return or(v(sub, "SubmissionMode"), v(sub, "FilePath").isEmpty() ? "offline" : "online").toLowerCase(Locale.ROOT);
    }

    // ---- lookups

    private Map<String, String> emp(String id) {
        return d.first("TcEmployee", "EmpColId", id);
    }

    private Map<String, String> cs(String id) {
        return d.first("TcCourseSubject", "CourseSubjectColID", id);
    }

    private Map<String, String> stream(String id) {
        return d.first("TcStream", "StreamDurationColId", id);
    }

    private Map<String, String> section(String id) {
        return d.first("TcSection", "SectionColID", id);
    }

    private Map<String, String> student(String id) {
        return d.first("Student", "StudentColID", id);
    }

    private Map<String, String> examStream(String exam, String cs, String honours, String practical) {
        return d.first("TcExamStream", "ExamColID", exam, "CourseSubjectColID", cs, "IsHonour", honours, "IsPractical", practical);
    }

    /** The employee's teaching rows in the session, each joined with its course subject and stream name. */
    private List<Map<String, String>> taught(String emp, String session) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> t : d.where("TcTeaching", "EmpColId", emp, "SessionColID", session)) {
            Map<String, String> c = cs(t.get("CourseSubjectColID"));
            if (c == null) continue;
            Map<String, String> r = new LinkedHashMap<>(c);
            r.putAll(t);
            r.put("StreamName", v(stream(c.get("StreamDurationColId")), "StreamName"));
            out.add(r);
        }
        return out;
    }

    private static String subjectName(Map<String, String> t) {
        return t.get("SubjectName") + ("1".equals(t.get("IsPractical")) ? " (Practical)" : "");
    }

    /** Students in the sections in the session (StudentSession, else the student's own current section), by roll no. */
    private List<Map<String, String>> students(Set<String> sections, String session, String campus) {
        List<Map<String, String>> out = d.select("Student", st -> {
            Map<String, String> ss = d.first("StudentSession", "StudentColID", st.get("StudentColID"), "SessionColid", session);
            String sec = ss != null ? v(ss, "SectionColID") : session.equals(st.get("SessionColID")) ? v(st, "SectionColID") : "";
            return sections.contains(sec) && (campus.isEmpty() || campus.equals(st.get("CampusCode")));
        });
        out.sort(Comparator.comparing(st -> String.format("%12s", v(st, "RollNo"))));
        return out;
    }

    private List<Map<String, String>> classStudents(String stream, String session, String campus) {
        Set<String> sections = new TreeSet<>();
        for (Map<String, String> sec : d.where("TcSection", "StreamDurationColId", stream)) sections.add(sec.get("SectionColID"));
        return students(sections, session, campus);
    }

    // ---- small helpers

    private static String p(Map<String, String> m, String key) {
        String value = m.get(key);
        return value == null ? "" : value.trim();
    }

    private static String v(Map<String, String> row, String key) {
        String value = row == null ? null : row.get(key);
        return value == null ? "" : value;
    }

    private static String or(String a, String b) {
        return a == null || a.isEmpty() ? b : a;
    }

    private static Map<String, String> row(String... keyValues) {
        Map<String, String> row = new LinkedHashMap<>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) row.put(keyValues[i], keyValues[i + 1] == null ? "" : keyValues[i + 1]);
        return row;
    }

    private static void put(Map<String, String> row, String... keyValues) {
        row.putAll(row(keyValues));
    }

    private static Map<String, String> pick(Map<String, String> row, String... keys) {
        Map<String, String> out = new LinkedHashMap<>();
        for (String k : keys) out.put(k, v(row, k));
        return out;
    }

    private static List<Map<String, String>> pick(List<Map<String, String>> rows, String... keys) {
        return rows.stream().map(r -> pick(r, keys)).collect(Collectors.toList());
    }

    private static String list(java.util.Collection<Map<String, String>> rows) {
        return Data.json(new ArrayList<>(rows));
    }

    private static int num(String s, int otherwise) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    private static double dbl(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static String pct(int[] t) {
        return String.format(Locale.ROOT, "%.2f", t[1] * 100.0 / t[0]);
    }

    private static byte[] b64(String s) {
        try {
            return Base64.getDecoder().decode(s == null ? "" : s.trim());
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** A date the app sends day first (dd/MM/yyyy and the like) as dd/MM/yyyy, or null. */
    private static String dmy(String s) {
        for (String f : new String[]{"dd/MM/yyyy", "dd-MM-yyyy", "dd MMM yyyy", "dd-MMM-yyyy", "yyyy-MM-dd"}) {
            String out = reformat(s, f);
            if (out != null) return out;
        }
        return null;
    }

    /** A date the app sends month first (MM/dd/yyyy) as dd/MM/yyyy, or null. */
    private static String mdy(String s) {
        return reformat(s, "MM/dd/yyyy");
    }

    private static String reformat(String s, String pattern) {
        try {
            SimpleDateFormat in = new SimpleDateFormat(pattern, Locale.ENGLISH);
            in.setLenient(false);
            java.text.ParsePosition pos = new java.text.ParsePosition(0);
            java.util.Date date = in.parse(s.trim(), pos);
            return date == null || pos.getIndex() != s.trim().length() ? null : new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).format(date);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static java.util.Date date(String dmy) {
        try {
            return new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).parse(dmy);
        } catch (java.text.ParseException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** The attributes of each element with the tag, or null when the text is no XML. */
    private static List<Map<String, String>> xml(String text, String tag) {
        if (text == null || text.isBlank()) return null;
        try {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            NodeList nodes = f.newDocumentBuilder().parse(new InputSource(new StringReader(text))).getElementsByTagName(tag);
            List<Map<String, String>> out = new ArrayList<>();
            for (int i = 0; i < nodes.getLength(); i++) {
                NamedNodeMap a = nodes.item(i).getAttributes();
                Map<String, String> row = new LinkedHashMap<>();
                for (int j = 0; j < a.getLength(); j++) row.put(a.item(j).getNodeName(), a.item(j).getNodeValue());
                out.add(row);
            }
            return out;
        } catch (Exception e) {
            return null;
        }
    }
}
