/*
 * Part of the stand-in for the colleges' web services (see StandInServer): the methods of the
 * admission side (eAdmission: portal setup, sign-up and sign-in, registration fee, applications,
 * queries), computed from the "Ad*" tables in Data. The form steps of an application are in
 * AdmissionFormService. Payment is not rebuilt: an applicant's IsPaid stays as the table has it.
 */
package stubs.server;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import javax.xml.parsers.DocumentBuilderFactory;

final class AdmissionService {
    private static final SecureRandom RANDOM = new SecureRandom();

    private AdmissionService() {
    }

    static void register(StandInServer s) {
        Data d = s.data;
        s.on("studentapplyform.asmx/getsetupConfig", p -> list(d.table("AdSetup"), "Name", "Status"));
        s.on("applogin.asmx/SignIn", p -> signIn(d, p));
        s.on("applogin.asmx/UserSignup", p -> signUp(d, p));
        s.on("applogin.asmx/GetRegistrationFee", p -> list(d.table("AdFee"), "Name", "Status", "Payment"));
        s.on("Webstudentdetail.asmx/getApplicationFormList", p -> Data.json(forms(d,
                d.where("AdApplication", "StuRegId", p.get("StuRegId"), "SessionColID", p.get("SessionColID")))));
        s.on("studentapplyform.asmx/GetStudentColId", p -> list(d.where("AdApplication", "StuRegId", p.get("strStuRegId"),
                "StuAppId", p.get("strStuAppId"), "SessionColID", p.get("strSessionColId")), "StudentColID", "StuAppId"));
        s.on("applogin.asmx/getPreFilledDetails", p -> prefilled(d, p));
        s.on("applogin.asmx/GetCategoryLevel", p -> categoryLevel(d, p));
        s.on("applogin.asmx/GetAllColleges", p -> list(d.table("AdCollege"), "CampusCode", "CampusName", "ShortName", "CampusID"));
        s.on("applogin.asmx/GetStream", p -> list(d.where("AdStream", "CampusCode", p.get("CampusCode"), "Centralised", "0"),
                "StreamName", "StreamDurationColID"));
        s.on("applogin.asmx/fillCentralisedStream", p -> list(d.where("AdStream", "Centralised", "1"),
                "StreamName", "StreamDurationColID"));
        s.on("applogin.asmx/Pool_SelectAll", p -> list(d.table("AdPool"), "rTypeID", "rTypeName"));
        s.on("applogin.asmx/Category_SelectAll", p -> list(d.table("AdCategory"), "rTypeID", "rTypeName", "Remarks", "rTypeCode"));
        s.on("applogin.asmx/getDefenceLevel", p -> list(d.table("AdDefenceLevel"), "Id", "Name"));
        s.on("applogin.asmx/GetAdmissionDates", p -> dates(d, p.get("StreamDurationColId"), p.get("SessionColID")));
        s.on("applogin.asmx/SaveRecord", p -> saveRecord(d, p));
        s.on("applogin.asmx/SearchStudent", p -> searchOld(d, p));
        s.on("applogin.asmx/SaveQuery", p -> saveQuery(d, p));
        s.on("applogin.asmx/GetSaveQuery", p -> orZero(d.where("AdQuery", "StuRegId", p.get("strStuRegId"),
                "SessionColID", p.get("strSessionColID")), "Query", "Result"));
        AdmissionFormService.register(s);
    }

    private static String signIn(Data d, Map<String, String> p) {
        Map<String, String> version = d.first("AdSetup", "Name", "AppVersion");
        if (version != null && !version.get("Status").equals(p.get("version"))) return "0";
        Map<String, String> user = d.first("AdUser", "MobileNo", p.get("userName"), "Password", p.get("userPwd"));
        return user == null ? "[]" : list(List.of(user), "Name", "Email", "MobileNo", "DOB", "SessionColID", "StuRegId", "IsPaid");
    }

    private static String signUp(Data d, Map<String, String> p) {
        String name = p.getOrDefault("Name", "").trim(), email = p.getOrDefault("Email", "").trim();
        String mobile = p.getOrDefault("MobileNo", "").trim();
        if (name.isEmpty() || !email.contains("@") || !mobile.matches("\\d{10}")) return "0";
        if (!d.select("AdUser", u -> email.equalsIgnoreCase(u.get("Email"))).isEmpty()) return "-1";
        if (d.first("AdUser", "MobileNo", mobile) != null) return "-2";
        StringBuilder pwd = new StringBuilder();
        for (int i = 0; i < 8; i++) pwd.append("abcdefghjkmnpqrstuvwxyz23456789".charAt(RANDOM.nextInt(31)));
        Map<String, String> session = d.first("AdSession", "Current", "1");
        d.insert("AdUser", "StuRegId", d.nextId("AdUser", "StuRegId"), "Name", name, "Email", email, "MobileNo", mobile,
                "Password", pwd.toString(), "DOB", "", "SessionColID", session == null ? "" : session.get("SessionColID"),
                "IsPaid", "0", "Source", p.getOrDefault("Source", ""));
        return Data.json(row("Name", name, "MobileNo", mobile, "Email", email, "Actual_Password", pwd.toString()));
    }

    /** The dashboard's rows (Ad_Edit): an application with its status text. */
    private static List<Map<String, String>> forms(Data d, List<Map<String, String>> apps) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> a : apps) {
            Map<String, String> r = pick(a, "StuAppId", "StudentColID", "StreamDurationColID", "StreamName", "CampusCode",
                    "CampusName", "PoolColID", "PoolName", "FormNo", "type", "IsVerify");
            r.put("status", "1".equals(a.get("StudentIsVerify")) ? "Submitted" : "Incomplete");
            out.add(r);
        }
        return out;
    }

    /** The applicant's application for a stream in a session, or null. */
    static Map<String, String> application(Data d, String regId, String session, String stream) {
        return d.first("AdApplication", "StuRegId", regId, "SessionColID", session, "StreamDurationColID", stream);
    }

    private static String prefilled(Data d, Map<String, String> p) {
        Map<String, String> app = application(d, p.get("StuRegid"), p.get("SessionColID"), p.get("StreamDurationColId"));
        List<Map<String, String>> out = new ArrayList<>();
        if (app != null) {
            for (String id : app.get("CategoryColIDs").split(",")) {
                if (!id.isEmpty()) out.add(row("CategoryColID", id, "CategoryName", app.get("CategoryName"),
                        "Gender", app.get("Gender"), "PoolColID", app.get("PoolColID")));
            }
        }
        return Data.json(out);
    }

    private static String categoryLevel(Data d, Map<String, String> p) {
        Map<String, String> app = application(d, p.get("strStuRegId"), p.get("strSessionColID"), p.get("strStreamDurationColID"));
        List<Map<String, String>> out = new ArrayList<>();
        if (app != null && List.of(app.get("CategoryColIDs").split(",")).contains(p.get("strCategoryColID"))) {
            Map<String, String> level = d.first("AdDefenceLevel", "Id", app.get("DefenceLevel"));
            if (level != null) out.add(row("Name", level.get("Name"), "Subcategory", level.get("Id")));
        }
        return Data.json(out);
    }

    /** The apply window of a stream: days from today in the table, sent as .NET JSON dates. */
    static String dates(Data d, String stream, String session) {
        Map<String, String> r = d.first("AdDates", "StreamDurationColID", stream, "SessionColID", session);
        if (r == null) return "0";
        return Data.json(List.of(row("CampusCode", r.get("CampusCode"), "ApplyStartDate", netDate(r.get("StartDays")),
                "ApplyEndDate", netDate(r.get("EndDays")), "PrintDate", netDate(r.get("PrintDays")))));
    }

    private static String netDate(String daysFromToday) {
        LocalDate day = LocalDate.now().plusDays(Long.parseLong(daysFromToday));
        return "/Date(" + day.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli() + ")/";
    }

    /** True when today lies in the stream's apply window (what the screens call DateStatus 1). */
    static boolean open(Data d, String stream, String session) {
        Map<String, String> r = d.first("AdDates", "StreamDurationColID", stream, "SessionColID", session);
        return r != null && Long.parseLong(r.get("StartDays")) <= 0 && Long.parseLong(r.get("EndDays")) >= 0;
    }

    /**
     * Creates the application for a stream, or updates the categories, pool and gender of the one
     * the applicant has for it. Answers the quoted application id, or: -9 the college takes girls
     * only, -1 already applied (the form for that stream is submitted, or the old student's record
     * was used by someone else), -44 the category the admission was given in is dropped, -3 a
     * second stream of the same kind in the same college.
     */
    private static String saveRecord(Data d, Map<String, String> p) {
        String reg = p.get("StuRegId"), session = p.get("SessionColID"), sdc = p.get("StreamdurtionColid");
        String campus = p.get("CampusCode"), type = p.get("type"), old = p.getOrDefault("strStudentColIdOld", "NA");
        Map<String, String> stream = d.first("AdStream", "StreamDurationColID", sdc);
        Map<String, String> college = d.first("AdCollege", "CampusCode", campus);
        Map<String, String> pool = d.first("AdPool", "rTypeID", p.get("PoolColID"));
        if (d.first("AdUser", "StuRegId", reg) == null || stream == null || college == null || pool == null) return "0";
        Set<String> cats = new LinkedHashSet<>();
        for (Map<String, String> c : xmlRows(p.get("CategoryDetailxml"))) cats.add(c.get("CategoryCoLID"));
        if (cats.isEmpty()) cats.addAll(List.of(p.getOrDefault("CategoryColIDs", "A1").split(",")));
        if ("1".equals(college.get("GirlsOnly")) && !"F".equals(p.get("Gender"))) return "-9";
        Map<String, String> app = application(d, reg, session, sdc);
        if (app != null) {
            if ("1".equals(app.get("StudentIsVerify"))) return "-1";
            String admitted = app.getOrDefault("AdmittedCategoryColID", "");
            if (!admitted.isEmpty() && !cats.contains(admitted)) return "-44";
        } else {
            if (!"NA".equals(old) && !d.select("AdApplication", a -> old.equals(a.get("StudentColID"))
                    && !reg.equals(a.get("StuRegId"))).isEmpty()) return "-1";
            if (!d.select("AdApplication", a -> reg.equals(a.get("StuRegId")) && session.equals(a.get("SessionColID"))
                    && campus.equals(a.get("CampusCode")) && type.equals(a.get("type"))).isEmpty()) return "-3";
            String id = d.nextId("AdApplication", "StuAppId");
            app = d.insert("AdApplication", "StuAppId", id, "StuRegId", reg, "SessionColID", session,
                    "StudentColID", "NA".equals(old) ? studentColId(d, reg, session) : old, "StreamDurationColID", sdc,
                    "StreamName", stream.get("StreamName"), "CampusCode", campus, "CampusName", "3".equals(type) ? "Centralised Admission" : college.get("CampusName"),
                    "FormNo", "DHE" + session + "-" + id, "type", type, "IsVerify", "0", "StudentIsVerify", "0",
                    "AdmittedCategoryColID", "");
        }
        app.put("PoolColID", pool.get("rTypeID"));
        app.put("PoolName", pool.get("rTypeName"));
        app.put("CategoryColIDs", String.join(",", cats));
        app.put("CategoryName", p.getOrDefault("CategoryName", ""));
        app.put("DefenceLevel", p.getOrDefault("DefenceLevel", ""));
        app.put("Gender", p.getOrDefault("Gender", ""));
        app.put("Centralised", p.getOrDefault("Centralised", "0"));
        app.put("PrefStreams", String.valueOf(xmlRows(p.get("PrefStreamsxml")).size()));
        return "\"" + app.get("StuAppId") + "\"";
    }

    /** The applicant's student record of the session (shared by the new applications), or a new one. */
    private static String studentColId(Data d, String reg, String session) {
        for (Map<String, String> a : d.where("AdApplication", "StuRegId", reg, "SessionColID", session)) {
            if (!"2".equals(a.get("type"))) return a.get("StudentColID");
        }
        long next = Math.max(Long.parseLong(d.nextId("AdApplication", "StudentColID")), Long.parseLong(d.nextId("AdOldStudent", "StudentColID")));
        return String.valueOf(next);
    }

    private static String searchOld(Data d, Map<String, String> p) {
        Map<String, String> old = d.first("AdOldStudent", "RollNo", p.get("RollNo").trim(), "DOB", p.get("DOB"),
                "CampusCode", p.get("CampusCode"));
        if (old == null) return "0";
        Map<String, String> r = pick(old, "StudentColID", "StreamName", "StreamDurationColID", "PoolColID", "CampusCode",
                "RollNo", "PoolName", "CategoryName", "CategoryColID");
        r.put("StuRegId", p.get("StuRegId"));
        r.put("SessionColID", p.get("SessionColID"));
        return Data.json(r);
    }

    private static String saveQuery(Data d, Map<String, String> p) {
        String query = p.getOrDefault("Query", "").trim();
        if (query.isEmpty() || d.first("AdUser", "StuRegId", p.get("strStuRegId")) == null) return "0";
        d.insert("AdQuery", "QueryId", d.nextId("AdQuery", "QueryId"), "StuRegId", p.get("strStuRegId"),
                "SessionColID", p.get("strSessionColID"), "Query", query, "Result", "", "IpAddress", p.getOrDefault("IpAddress", ""));
        return "1";
    }

    // ---- small helpers shared with AdmissionFormService ----

    static Map<String, String> row(String... keyValues) {
        Map<String, String> r = new LinkedHashMap<>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) r.put(keyValues[i], keyValues[i + 1] == null ? "" : keyValues[i + 1]);
        return r;
    }

    /** A copy of the row with just these fields ("" for a missing one). */
    static Map<String, String> pick(Map<String, String> row, String... fields) {
        Map<String, String> r = new LinkedHashMap<>();
        for (String f : fields) r.put(f, row.get(f) == null ? "" : row.get(f));
        return r;
    }

    /** A JSON array of the rows, each with just these fields. */
    static String list(List<Map<String, String>> rows, String... fields) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> r : rows) out.add(pick(r, fields));
        return Data.json(out);
    }

    /** As list, but "0" when there are no rows (the services' "nothing found"). */
    static String orZero(List<Map<String, String>> rows, String... fields) {
        return rows.isEmpty() ? "0" : list(rows, fields);
    }

    /** The elements under the root of an XML payload, each as its attributes (none for bad XML). */
    static List<Map<String, String>> xmlRows(String xml) {
        List<Map<String, String>> out = new ArrayList<>();
        if (xml == null || xml.isBlank()) return out;
        try {
            Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))).getDocumentElement();
            NodeList nodes = root.getChildNodes();
            for (int i = 0; i < nodes.getLength(); i++) {
                if (nodes.item(i).getNodeType() != Node.ELEMENT_NODE) continue;
                NamedNodeMap attrs = nodes.item(i).getAttributes();
                Map<String, String> r = new LinkedHashMap<>();
                for (int j = 0; j < attrs.getLength(); j++) r.put(attrs.item(j).getNodeName(), attrs.item(j).getNodeValue());
                out.add(r);
            }
        } catch (Exception e) {
            out.clear();
        }
        return out;
    }
}
