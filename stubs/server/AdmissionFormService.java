/*
 * Part of the stand-in for the colleges' web services (see StandInServer): the admission form of
 * an application (eAdmission: step status, basic details, academic details, subjects in the old
 * and the NEP scheme, uploads, sports, college preferences, review and final submission),
 * computed from the "Ad*" tables in Data. Registered by AdmissionService. Each save parses its
 * payload (form fields or XML) into the tables; the matching reads give it back. Uploaded files
 * (Base64 in the params) are written under java.io.tmpdir/dhe-standin-uploads, their names kept
 * in the tables.
 */
package stubs.server;

import static stubs.server.AdmissionService.application;
import static stubs.server.AdmissionService.list;
import static stubs.server.AdmissionService.orZero;
import static stubs.server.AdmissionService.pick;
import static stubs.server.AdmissionService.row;
import static stubs.server.AdmissionService.xmlRows;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class AdmissionFormService {
    static final Path UPLOADS = Paths.get(System.getProperty("java.io.tmpdir"), "dhe-standin-uploads");
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final DateTimeFormatter DMY = DateTimeFormatter.ofPattern("dd/MM/yyyy");
    private static final DateTimeFormatter MDY = DateTimeFormatter.ofPattern("MM/dd/yyyy");

    /** The fields of a saved basic-details row (Ad_Basic), in the form's order. */
    private static final String[] BASIC = ("Name Email MobileNo Gender DOB DOB1 Religion BPLCategory OBCCategory OBCState "
            + "Rationcard RationcardDetails RationcardIssuedGovt Scholarship ScholarshipDetails Nationality FatherName "
            + "FatherOccupation FatherMobileNo FatherEmailID FatherOfficeAddress MotherName MotherOccupation MotherMobileNo "
            + "MotherEmailID MotherOfficeAddress AnnualColid AnnualSalary IsHostel GuardianName GuardianOccupation "
            + "GuardianEmailID GuardianMobileNo GuardianOfficeAddress Address State PIN PhoneNo OAddress OState OPIN OPhoneNo "
            + "BankName BankAccountNo IFSCCode UidNo CultureInfo LeveloftheFestival LevelFestival YouthFestivalPosition "
            + "Position PuPinNo StudentEnvyear StudentEnvPupinNo NCC NSS NCCweightage NSSWeightage InstructionColID "
            + "InstructionName ConveyanceColID Conveyancename VehicleNo VoterCard Remarks result Vaccinated FDose SDose "
            + "CampusCode SessionColID").split(" ");
    /** Basic-details field <- form param of Save_stu_Applyformobile, where they differ only in name. */
    private static final String[][] BASIC_PARAMS = {{"Name", "Name"}, {"Email", "Email"}, {"MobileNo", "MobileNo"},
            {"Gender", "Gender"}, {"DOB1", "DOB"}, {"DOB", "DOB"}, {"Nationality", "Nationality"}, {"FatherName", "FatherName"},
            {"MotherName", "MotherName"}, {"FatherEmailID", "FatherEmailID"}, {"MotherEmailID", "MotherEmailID"},
            {"PuPinNo", "RegNo"}, {"IsHostel", "IsHostel"}, {"GuardianName", "GuardianName"},
            {"GuardianOccupation", "GuardianOccupation"}, {"GuardianOfficeAddress", "GuardianOfficeAddress"},
            {"GuardianEmailID", "GuardianEmailID"}, {"GuardianMobileNo", "GuardianMobileNo"},
            {"FatherOccupation", "FatherOccupation"}, {"FatherOfficeAddress", "FatherOfficeAddress"},
            {"FatherMobileNo", "FatherMobileNo"}, {"MotherOccupation", "MotherOccupation"},
            {"MotherOfficeAddress", "MotherOfficeAddress"}, {"MotherMobileNo", "MotherMobileNo"},
            {"StudentEnvyear", "StudentEnvyear"}, {"StudentEnvPupinNo", "StudentEnvPupinNo"}, {"NCC", "chkNCC"},
            {"NSS", "chkNSS"}, {"NSSWeightage", "ddlNSS"}, {"NCCweightage", "ddlNCCCertificate"}, {"Religion", "ddlReligion"},
            {"BankName", "ddlBank"}, {"BankAccountNo", "BankAccountNo"}, {"UidNo", "UidNo"}, {"IFSCCode", "IFSC"},
            {"VehicleNo", "VehicleNo"}, {"OBCCategory", "rblOBCYES"}, {"OBCState", "dlOBCState"}, {"BPLCategory", "rblBPLYes"},
            {"State", "ddlstate"}, {"Address", "txtPermanentAddress"}, {"PIN", "txtPin"}, {"PhoneNo", "txtPhoneNo"},
            {"OAddress", "txtCorrespondenceAddress"}, {"OState", "ddlstateCorrespondence"}, {"OPIN", "txtPinCodeCor"},
            {"OPhoneNo", "txtPhoneNoCor"}, {"CultureInfo", "rdbCulYes"}, {"VoterCard", "VoterIdNo"},
            {"Remarks", "VoterCardState"}, {"Rationcard", "RationCard"}, {"RationcardDetails", "RationcardDetail"},
            {"Scholarship", "Scholarship"}, {"ScholarshipDetails", "ScholarshipDetail"}, {"result", "ABCUniqueID"},
            {"RationcardIssuedGovt", "RationcardIssuedbywhichgovernment"}, {"Vaccinated", "Vaccinated"},
            {"FDose", "FDose"}, {"SDose", "SDose"}, {"CampusCode", "CampusCode"}};
    private static final String[] ACADEMIC = ("AcademicStudentColID Board Institute State RollNo Year TotalMarks MarksObtained "
            + "Percentage result TotalResult BoardSubjectID BoardSubjectName SubjectName TotalMaxMarks TotalObtainedMarks "
            + "LowerExamId ExamName DOREEVAL StuAppId IsGrad").split(" ");
    private static final String[] FINAL_BASIC = ("Name Gender DOB MobileNo Email PhoneNo Religion OBCCategory BPLCategory "
            + "AnnualColid AnnualIncome Nationality CategoryColIDList StreamName FormNo CampusCode FatherName FatherOccupation "
            + "FatherOfficeAddress FatherMobileNo FatherEmailID MotherName MotherOccupation MotherOfficeAddress MotherMobileNo "
            + "MotherEmailID GuardianName GuardianOccupation GuardianOfficeAddress GuardianMobileNo GuardianEmailID Address "
            + "State PIN PhoneNo OAddress OState OPIN OPhoneNo BankName BankAccountNo IFSCCode UidNo InstructionColID NCC "
            + "NCCweightage NSS NSSWeightage Conveyancename VehicleNo VoterCard Remarks result IsHostel CultureInfo PuPinNo "
            + "StudentEnvyear StudentEnvPupinNo Photo Signature FamilyPhoto DocumentDetail DocumentColID").split(" ");

    private AdmissionFormService() {
    }

    static void register(StandInServer s) {
        Data d = s.data;
        // masters: table and fields, answered as they are
        String[][] masters = {
                {"studentapplyform.asmx/GetReligion", "AdReligion", "Religion"},
                {"studentapplyform.asmx/getState", "AdState", "Name", "Code"},
                {"studentapplyform.asmx/Get_AnnualIncome", "AdIncome", "AnnualColid", "AnnualSalary"},
                {"studentapplyform.asmx/fill_Bank_Religion", "AdBank", "BankName"},
                {"studentapplyform.asmx/Instruction_SelectAll", "AdMedium", "rTypeID", "rTypeName", "rTypeCode"},
                {"studentapplyform.asmx/Conveyance_SelectAll", "AdConveyance", "rTypeID", "rTypeName", "rTypeCode"},
                {"studentapplyform.asmx/getRationCardMaster", "AdRationCard", "Id", "RationCardType"},
                {"studentapplyform.asmx/Activity_SelectAll", "AdActivity", "rTypeID", "rTypeName", "rTypeCode", "Remarks"},
                {"studentapplyform.asmx/getYouthFestival", "AdFestivalLevel", "Id", "LevelFestival"},
                {"studentapplyform.asmx/GetMobileBoards", "AdBoard", "BoardID", "BoardName"},
                {"studentapplyform.asmx/GetPassingYear", "AdPassYear", "YearId"},
                {"studentapplyform.asmx/mGetBoardsSubjects", "AdBoardSubject", "BoardSubjectID", "SubjectName"},
                {"AcademicDetailSave.asmx/PercentageCriteria", "AdPercentage", "BoardName", "StreamName", "TwelethStream", "SubjectCount"},
                {"Webstudentdetail.asmx/SPORTS_SportsGames", "AdSportsGame", "Games"},
                {"Webstudentdetail.asmx/SPORTS_SportsGrade", "AdSportsGrade", "Grade"},
                {"Webstudentdetail.asmx/SPORTS_SportsLevelofTournament", "AdSportsTournament", "Tournament"},
                {"Webstudentdetail.asmx/SPORTS_SportsGames_Highest", "AdSportsGameHighest", "Games_Highest"},
                {"Webstudentdetail.asmx/SPORTS_LevelOfTournament", "AdSportsLevel", "Id", "Name"}};
        for (String[] m : masters) {
            String[] fields = java.util.Arrays.copyOfRange(m, 2, m.length);
            s.on(m[0], p -> list(d.table(m[1]), fields));
        }
        s.on("studentapplyform.asmx/getYouthFestivalPosition", p -> list(d.where("AdFestivalPosition", "Id", p.get("Id")),
                "Id", "Position", "Weightage"));

        // the application's step status and what its stream asks for
        s.on("applogin.asmx/CheckFillAllDetailStudent", p -> details(d, p));
        s.on("studentapplyform.asmx/mGetDocs", p -> docs(d, p.get("streamdurationcolid"), p.get("stuappid")));
        s.on("studentapplyform.asmx/mCheckExamRequired", p -> {
            Map<String, String> st = d.first("AdStream", "StreamDurationColID", p.get("streamdurationcolid"));
            return st == null ? "0" : list(List.of(st), "AcademicDetail10th", "AcademicDetail12th");
        });
        s.on("studentapplyform.asmx/mLowerExam", p -> orZero(d.where("AdStreamExam", "Kind", "Lower",
                "StreamDurationColID", p.get("strStreamdurationcolid")), "LowerExamColId", "LowerExamName"));
        s.on("studentapplyform.asmx/mGet12thStreams", p -> orZero(d.where("AdStreamExam", "Kind", "12"), "LowerExamColId", "LowerExamName"));
        s.on("studentapplyform.asmx/mOcetexam", p -> {
            Map<String, String> st = d.first("AdStream", "StreamDurationColID", p.get("StreamColID"));
            return st == null ? "0" : orZero(d.where("AdOcetTest", "TestColID", st.get("OcetTestColID")), "TestColID", "TestName");
        });
        s.on("studentapplyform.asmx/mFillrptSubRequired", p -> {
            Map<String, String> st = d.first("AdStream", "StreamDurationColID", p.get("streamdurationcolid"));
            List<Map<String, String>> out = new ArrayList<>();
            if (st != null) {
                for (String id : ids(st.get("1".equals(p.get("twelethclass")) ? "Required12th" : "Required10th"))) {
                    out.add(row("SubjectColID", id, "SubjectName", boardSubjectName(d, id)));
                }
            }
            return out.isEmpty() ? "0" : Data.json(out);
        });

        // basic details
        s.on("studentapplyform.asmx/GetSave_stu_Apply", p -> basicRows(d, p.get("StudentColID")));
        s.on("applogin.asmx/getAlreadyApplied", p -> {
            Map<String, String> app = application(d, p.get("StuRegid"), p.get("SessionColID"), p.get("StreamDurationColId"));
            List<Map<String, String>> out = new ArrayList<>();
            if (app != null) for (String c : ids(app.get("CategoryColIDs"))) out.add(row("CourseColID", c));
            return out.isEmpty() ? "0" : Data.json(out);
        });
        s.on("studentapplyform.asmx/token", p -> {
            String token = Long.toHexString(RANDOM.nextLong());
            d.insert("AdToken", "Token", token, "Used", "0");
            return "\"" + token + "\"";
        });
        s.on("studentapplyform.asmx/Save_stu_Applyformobile", p -> saveBasic(d, p));

        // academic details
        s.on("Webstudentdetail.asmx/getStudentAcademic10th", p -> orZero(academic(d, p.get("StudentColID"), "10", null), ACADEMIC));
        s.on("Webstudentdetail.asmx/getStudentAcademic12th", p -> orZero(academic(d, p.get("StudentColID"), "12", null), ACADEMIC));
        s.on("Webstudentdetail.asmx/getStudentAcademicLower", p -> orZero(academic(d, p.get("StudentColID"), "Lower", null), ACADEMIC));
        s.on("AcademicDetailSave.asmx/SaveAcademic10th", p -> saveAcademic(d, p, "10", p.get("academicXml10Th"),
                p.get("strAcademicSubjectDetail10th")));
        s.on("AcademicDetailSave.asmx/SaveAcademic12th", p -> saveAcademic(d, p, "12", p.get("academicXml12Th"),
                p.get("academicSubjectXml12Th")));
        s.on("AcademicDetailSave.asmx/SaveAcademicLowerExam", p -> saveAcademic(d, p, "Lower", p.get("academicXmlLwrExm"), null));
        s.on("AcademicDetailSave.asmx/SaveAcademicOCETExam", p -> saveOcet(d, p));
        s.on("AcademicDetailSave.asmx/getOCETMarks", p -> orZero(d.where("AdOcetMarks", "StudentColID", p.get("StudentColID"),
                "StreamDurationColID", p.get("StreamDurationColID")), "RollNo", "TestMarks", "result"));
        s.on("AcademicDetailSave.asmx/TwethSubjectsPass", p -> {
            List<Map<String, String>> out = new ArrayList<>();
            for (Map<String, String> sub : d.where("AdAcademicSubject", "Level", "12", "StudentColID", p.get("StudentColID"))) {
                Map<String, String> b = d.first("AdBoardSubject", "BoardSubjectID", sub.get("BoardSubjectID"));
                if ("Pass".equalsIgnoreCase(sub.get("Result")) && b != null) {
                    out.add(row("BoardSubjectID", b.get("BoardSubjectID"), "SubjectName", b.get("SubjectName"),
                            "SubjectAccTo_NEP", b.getOrDefault("SubjectAccTo_NEP", "")));
                }
            }
            return Data.json(out);
        });

        // subjects, old scheme
        s.on("studentsubjectoffered.asmx/getExistingStudentSubject", p -> {
            if (d.first("AdApplication", "StuAppId", p.get("StuAppid"), "StudentColID", p.get("Studentcolid")) == null) return "0";
            return d.where("AdStudentSubject", "StudentColID", p.get("Studentcolid"), "StreamDurationColID",
                    p.get("Streamdurationcolid")).isEmpty() ? "" : "1";
        });
        s.on("studentsubjectoffered.asmx/GetSubjectGroup", p -> orZero(d.where("AdSubjectGroup", "StreamDurationColID",
                p.get("StreamDurationColId")), "SubjectGroupCode", "SubjectGroupColID", "SubjectGroupDis", "SubjectGroupName"));
        s.on("studentsubjectoffered.asmx/GetSubjectsOffered", p -> orZero(d.where("AdSubjectOffered", "StreamDurationColID",
                p.get("StreamDurationColID")), "CourseSubjectColID", "SubCode", "SubjectCode", "SubjectName", "subjectTypecolid"));
        s.on("studentsubjectoffered.asmx/SubjectCombination", p -> {
            Set<String> wanted = new HashSet<>(ids(p.getOrDefault("SubjectGroupColID", "").replace("'", "")));
            return orZero(d.select("AdSubjectOffered", r -> r.get("StreamDurationColID").equals(p.get("StreamDurationColID"))
                    && wanted.contains(r.get("CourseSubjectColID"))), "CourseSubjectColID", "SubCode", "SubjectCode",
                    "SubjectName", "subjectTypecolid");
        });
        s.on("studentsubjectoffered.asmx/ChkAdditionalSubjects", p -> {
            List<Map<String, String>> out = new ArrayList<>();
            for (Map<String, String> sub : d.where("AdAcademicSubject", "Level", "12", "StudentColID", p.get("StudentColID"))) {
                out.add(row("BoardSubjectName", boardSubjectName(d, sub.get("BoardSubjectID"))));
            }
            return orZero(out, "BoardSubjectName");
        });
        StandInServer.Method savedSubjects = p -> orZero(savedSubjects(d, p.get("StudentColID"), p.get("StreamDurationColID")),
                "CourseSubjectColID", "SubCode", "SubjectCode", "SubjectName", "subjectTypecolid", "StreamDurationColID");
        s.on("studentsubjectoffered.asmx/GetStudentSubject", savedSubjects);
        s.on("Webstudentdetail.asmx/GetStudentSubject", savedSubjects);
        s.on("studentsubjectoffered.asmx/getSubjectCombinationPreference", p -> orZero(d.where("AdCombinationPref",
                "StuAppId", p.get("StuAppId"), "SessionColID", p.get("SessionColID")), "CombinationCode", "PreferenceId"));
        s.on("studentsubjectoffered.asmx/SubjectCombinationLimit", p -> {
            Map<String, String> limit = d.first("AdSetup", "Name", "SubjectCombinationLimit");
            return limit == null ? "0" : limit.get("Status");
        });
        s.on("studentsubjectoffered.asmx/ValidateSubjectCombinationLimit", p -> validateCombinations(d, p));
        s.on("studentsubjectoffered.asmx/Save_SubjectOffered", p -> saveSubjects(d, p));
        s.on("studentsubjectoffered.asmx/saveSubjectCombinationPreference", p -> saveCombinationPrefs(d, p));

        // subjects, NEP scheme
        s.on("studentsubjectoffered.asmx/getDSCSubjectsALL", p -> Data.json(nep(d, p.get("StreamdurationColId"), true, null)));
        s.on("studentsubjectoffered.asmx/getDSCSubjectsALL2", p -> dscPairs(d, p.get("StreamdurationColId")));
        s.on("studentsubjectoffered.asmx/getDSCSubjectsALL3", p -> Data.json(nep(d, p.get("StreamdurationColId"), false, null)));
        s.on("AcademicDetailSave.asmx/getNEP_MDCSubject_C", p -> {
            Map<String, String> a = nepSubject(d, p.get("SubjectA")), b = nepSubject(d, p.get("SubjectB"));
            List<Map<String, String>> out = new ArrayList<>();
            for (Map<String, String> c : nep(d, p.get("StreamdurationColId"), true, null)) {
                if (a != null && b != null && !c.get("Group").equals(a.get("Group")) && !c.get("Group").equals(b.get("Group"))) {
                    out.add(row("CourseSubjectColID", c.get("CourseSubjectColId"), "SubjectName", c.get("SubjectName"),
                            "SubjecttypeColid", c.get("SubjecttypeColid")));
                }
            }
            return Data.json(out);
        });
        s.on("studentsubjectoffered.asmx/getStuSubjectOfferedNEP", p -> nepChoices(d, p.get("StudentColID"), p.get("StuAppId")));
        s.on("studentsubjectoffered.asmx/Save_SubjectOfferedNEP", p -> saveNep(d, p));
        s.on("studentsubjectoffered.asmx/getNEPSubjectsDisplay_MobileApp1", p -> nepDisplay(d, p, true));
        s.on("studentsubjectoffered.asmx/getNEPSubjectsDisplay_MobileApp2", p -> nepDisplay(d, p, false));

        // uploads
        s.on("Webstudentdetail.asmx/Get_StudentPic", p -> studentPics(d, p.get("strStudentColID"), p.get("strStuAppId")));
        s.on("UploadDoc.asmx/UpdatePhotoSign", p -> savePics(d, p.get("StudentColID"), p.get("Photo"), p.get("Sign_Photo"),
                p.get("Parent_Photo")));
        s.on("UploadDoc.asmx/Save_StudentDocument", p -> saveDocument(d, p.get("strStudentColID"), p.get("strStuAppId"),
                p.get("strDocumentColID"), p.get("fileName")));
        s.on("UploadDoc.asmx/Save_StudentPic", p -> {
            if (app(d, p.get("StudentColID"), p.get("StuAppId")) == null) return "0";
            for (Map<String, String> doc : xmlRows(p.get("StudentDocumentsXML"))) {
                String b64 = doc.getOrDefault("xByte", "");
                if (!b64.isEmpty() && !"1".equals(saveDocument(d, p.get("StudentColID"), p.get("StuAppId"),
                        doc.get("DocumentColId"), b64))) return "0";
            }
            // the form sends the candidate's photo under Family_Photo and the parent's signature
            // under Parent_Photo
            return savePics(d, p.get("StudentColID"), p.get("Family_Photo"), p.get("Sign_Photo"), p.get("Parent_Photo"));
        });

        // sports
        s.on("Webstudentdetail.asmx/SPORTS_GetSportsGradation", p -> orZero(d.where("AdSportsGradation", "StudentColId",
                p.get("StudentColId")), "Games", "Grade", "StateRepresented", "GradationCertificate"));
        s.on("Webstudentdetail.asmx/SPORTS_getSportsGradation_Highest", p -> orZero(d.where("AdSportsHighest", "StudentColId",
                p.get("StudentColId")), "Games", "Leveloftournament", "Position", "NameofTournament_Championship",
                "StartDateofTournament_Championship", "EndDateofTournament_Championship", "UploadDocument"));
        s.on("Webstudentdetail.asmx/SPORTS_getSportsAchievement", p -> orZero(d.where("AdSportsAchievement", "StudentColId",
                p.get("StudentColId")), "Id", "NameofTournament_Championship", "Leveloftournament", "Position",
                "StartDateofTournament_Championship", "EndDateofTournament_Championship", "UploadDocument",
                "DisplayOrder_Leveloftournament", "DisplayOrder_Position"));
        s.on("Webstudentdetail.asmx/SPORTS_DeleteSportsAchievementId", p ->
                d.table("AdSportsAchievement").removeIf(r -> r.get("Id").equals(p.get("Id"))) ? "1" : "0");
        s.on("Webstudentdetail.asmx/SPORTS_SaveSportsGradation", p -> saveGradation(d, p));
        s.on("Webstudentdetail.asmx/SPORTS_SaveSportsAchievement", p -> saveAchievement(d, p));
        s.on("Webstudentdetail.asmx/SPORTS_SaveSportsGradation_Highest", p -> saveHighest(d, p));

        // college preferences (centralised)
        s.on("studentapplyform.asmx/getCollegePreference", p -> collegePrefs(d, p.get("strStreamDurationColID"), p.get("strStuAppId")));
        s.on("studentapplyform.asmx/PreferenceSave", p -> savePrefs(d, p));

        // review and final submission
        s.on("Webstudentdetail.asmx/GetBasicInfo", p -> finalBasic(d, p.get("StudentColID"), p.get("StuAppId")));
        s.on("Webstudentdetail.asmx/GetAcademicInfo", p -> finalAcademic(d, p.get("StudentColID"), p.get("StuAppId")));
        s.on("Webstudentdetail.asmx/FinalSubmission", p -> {
            Map<String, String> app = app(d, p.get("StudentColID"), p.get("StuAppId"));
            if (app == null || !AdmissionService.open(d, app.get("StreamDurationColID"), app.get("SessionColID"))
                    || !complete(d, app)) return "0";
            app.put("StudentIsVerify", "1");
            return "1";
        });
    }

    // ---- the application and its steps ----

    /** The application with this id and student record, or null. */
    private static Map<String, String> app(Data d, String studentColId, String stuAppId) {
        return d.first("AdApplication", "StuAppId", stuAppId, "StudentColID", studentColId);
    }

    private static Map<String, String> stream(Data d, Map<String, String> app) {
        return d.first("AdStream", "StreamDurationColID", app.get("StreamDurationColID"));
    }

    private static List<String> ids(String commaList) {
        List<String> out = new ArrayList<>();
        if (commaList != null) for (String s : commaList.split(",")) if (!s.trim().isEmpty()) out.add(s.trim());
        return out;
    }

    private static String flag(boolean b) {
        return b ? "1" : "0";
    }

    /** The flags of CheckFillAllDetailStudent (Ad_Details): "0" for a step not done. */
    private static Map<String, String> steps(Data d, Map<String, String> app) {
        String col = app.get("StudentColID"), appId = app.get("StuAppId"), sdc = app.get("StreamDurationColID");
        Map<String, String> st = stream(d, app);
        Map<String, String> pics = d.first("AdPhoto", "StudentColID", col);
        List<String> uploaded = new ArrayList<>();
        for (Map<String, String> doc : d.where("AdStudentDocument", "StudentColID", col, "StuAppId", appId)) {
            uploaded.add(doc.get("DocumentColId"));
        }
        List<String> cats = ids(app.get("CategoryColIDs"));
        Map<String, String> basic = d.first("AdBasic", "StudentColID", col);
        boolean ten = d.first("AdAcademic", "Level", "10", "StudentColID", col) != null;
        boolean twelve = d.first("AdAcademic", "Level", "12", "StudentColID", col) != null;
        boolean lower = d.first("AdAcademic", "Level", "Lower", "StudentColID", col) != null;
        return row("BasicDetail", flag(basic != null),
                "AcademicDetail", flag(ten || twelve || lower),
                "AcademicDetail10th", flag(ten), "AcademicDetail12th", flag(twelve), "AcademicDetailLwrExm", flag(lower),
                "OCET_Marks", flag(d.first("AdOcetMarks", "StudentColID", col, "StreamDurationColID", sdc) != null),
                "Photo", flag(pics != null && !pics.getOrDefault("Photo", "").isEmpty() && !pics.getOrDefault("Signature", "").isEmpty()),
                "StudentDocumentsDetail", uploaded.isEmpty() ? "0" : String.join(",", uploaded),
                "StudentIsVerify", app.get("StudentIsVerify"),
                "SubjectMappingcDetail", flag(!d.where("AdStudentSubject", "StudentColID", col, "StreamDurationColID", sdc).isEmpty()),
                "IsStuSubjectOffered", flag(!d.where("AdNepChoice", "StudentColID", col, "StuAppId", appId).isEmpty()),
                "Preference", flag(!d.where("AdCollegePreference", "StuAppId", appId).isEmpty()),
                "IsNEP", st == null ? "0" : st.get("IsNEP"),
                "IsSportsCategoryExists", flag(cats.contains("A8")),
                "IsSportsGradationSave", flag(d.first("AdSportsGradation", "StudentColId", col) != null),
                "IsSportsAchievementSave", flag(d.first("AdSportsAchievement", "StudentColId", col) != null),
                "IsSportsGradation_HighestSave", flag(d.first("AdSportsHighest", "StudentColId", col) != null),
                "PunjabiPassCheck", punjabiCheck(d, app));
    }

    /** "82:(10th Punjabi result):(categories):(nationality)", or "" without a 10th Punjabi result. */
    private static String punjabiCheck(Data d, Map<String, String> app) {
        Map<String, String> punjabi = d.first("AdAcademicSubject", "Level", "10", "StudentColID", app.get("StudentColID"), "BoardSubjectID", "82");
        Map<String, String> basic = d.first("AdBasic", "StudentColID", app.get("StudentColID"));
        return punjabi == null ? "" : "82:" + punjabi.get("Result").toLowerCase() + ":" + app.get("CategoryColIDs") + ":"
                + (basic == null ? "" : basic.get("Nationality").toLowerCase());
    }

    private static String details(Data d, Map<String, String> p) {
        Map<String, String> app = d.first("AdApplication", "StuAppId", p.get("StuAppid"), "StudentColID", p.get("StudentColID"),
                "StuRegId", p.get("StuRegId"));
        return app == null ? "0" : Data.json(List.of(steps(d, app)));
    }

    /** Every step the stream and categories ask for is done (the same rules as the form hub). */
    private static boolean complete(Data d, Map<String, String> app) {
        Map<String, String> f = steps(d, app), st = stream(d, app);
        boolean ok = !"0".equals(f.get("BasicDetail")) && !"0".equals(f.get("Photo"))
                && !("0".equals(f.get("SubjectMappingcDetail")) && "0".equals(f.get("IsStuSubjectOffered")))
                && !("1".equals(st.get("AcademicDetail10th")) && "0".equals(f.get("AcademicDetail10th")))
                && !("1".equals(st.get("AcademicDetail12th")) && "0".equals(f.get("AcademicDetail12th")))
                && !(d.first("AdStreamExam", "Kind", "Lower", "StreamDurationColID", st.get("StreamDurationColID")) != null
                && "0".equals(f.get("AcademicDetailLwrExm")))
                && !(!st.getOrDefault("OcetTestColID", "").isEmpty() && "0".equals(f.get("OCET_Marks")));
        if (!"2".equals(app.get("type"))) {
            List<String> uploaded = ids(f.get("StudentDocumentsDetail"));
            for (Map<String, String> doc : requiredDocs(d, app)) {
                if ("1".equals(doc.get("Status")) && !uploaded.contains(doc.get("DocumentColId"))) ok = false;
            }
            if ("1".equals(f.get("IsSportsCategoryExists")) && ("0".equals(f.get("IsSportsGradationSave"))
                    || "0".equals(f.get("IsSportsAchievementSave")))) ok = false;
        }
        return ok && !("3".equals(app.get("type")) && "0".equals(f.get("Preference")));
    }

    /** The documents an application asks for: those for every form, and those of its categories. */
    private static List<Map<String, String>> requiredDocs(Data d, Map<String, String> app) {
        List<String> cats = ids(app.get("CategoryColIDs"));
        return d.select("AdDocument", doc -> doc.getOrDefault("CategoryColID", "").isEmpty()
                || cats.contains(doc.get("CategoryColID")));
    }

    private static String docs(Data d, String studentColId, String stuAppId) {
        Map<String, String> app = app(d, studentColId, stuAppId);
        return app == null ? "0" : list(requiredDocs(d, app), "DocumentColId", "DocumentName", "Status");
    }

    // ---- basic details ----

    private static String basicRows(Data d, String studentColId) {
        Map<String, String> basic = d.first("AdBasic", "StudentColID", studentColId);
        if (basic == null) return "0";
        List<Map<String, String>> out = new ArrayList<>();
        List<Map<String, String>> prefs = prefsListed(d, studentColId);
        for (Map<String, String> pref : prefs) {
            Map<String, String> r = pick(basic, BASIC);
            Map<String, String> act = d.first("AdActivity", "rTypeID", pref.get("ActivityColID"));
            r.put("StuAppId", pref.get("StuAppId"));
            r.put("ActivityColID", pref.get("ActivityColID"));
            r.put("ActivityName", act == null ? "" : act.get("rTypeName"));
            out.add(r);
        }
        if (out.isEmpty()) {
            Map<String, String> r = pick(basic, BASIC);
            r.put("StuAppId", "");
            r.put("ActivityColID", "");
            r.put("ActivityName", "");
            out.add(r);
        }
        return Data.json(out);
    }

    /** The activity preferences as listed: by application, the last preference first (the form fills its slots from the bottom up). */
    private static List<Map<String, String>> prefsListed(Data d, String studentColId) {
        List<Map<String, String>> prefs = d.where("AdActivityPref", "StudentColID", studentColId);
        prefs.sort(java.util.Comparator.comparing((Map<String, String> r) -> Long.parseLong(r.get("StuAppId")))
                .thenComparing(r -> -Integer.parseInt(r.get("Preference"))));
        return prefs;
    }

    private static String saveBasic(Data d, Map<String, String> p) {
        Map<String, String> token = d.first("AdToken", "Token", p.get("TokenId"), "Used", "0");
        Map<String, String> app = d.first("AdApplication", "StuAppId", p.get("StuAppId"), "StudentColID", p.get("StudentColId"),
                "StuRegId", p.get("RegId"));
        if (token == null || app == null) return "0";
        token.put("Used", "1");
        Map<String, String> college = d.first("AdCollege", "CampusCode", p.get("CampusCode"));
        if (college != null && "1".equals(college.get("GirlsOnly")) && !"F".equals(p.get("Gender"))) return "-9";
        if ("1".equals(app.get("StudentIsVerify"))) return "-1";
        Map<String, String> basic = d.first("AdBasic", "StudentColID", app.get("StudentColID"));
        if (basic == null) basic = d.insert("AdBasic", "StudentColID", app.get("StudentColID"));
        for (String[] f : BASIC_PARAMS) basic.put(f[0], p.getOrDefault(f[1], ""));
        basic.put("SessionColID", app.get("SessionColID"));
        for (String f : new String[]{"NCCweightage", "NSSWeightage"}) if (basic.get(f).isEmpty()) basic.put(f, "0");
        Map<String, String> medium = d.first("AdMedium", "rTypeID", p.get("Medium"));
        basic.put("InstructionColID", p.getOrDefault("Medium", ""));
        basic.put("InstructionName", medium == null ? "" : medium.get("rTypeName"));
        Map<String, String> income = d.first("AdIncome", "AnnualColid", p.get("ddlAnnualIncome"));
        basic.put("AnnualColid", p.getOrDefault("ddlAnnualIncome", ""));
        basic.put("AnnualSalary", income == null ? "" : income.get("AnnualSalary"));
        // the conveyance comes as its id, or (a saved one sent again) as its name
        String con = p.getOrDefault("ddlConMode", "");
        Map<String, String> conveyance = d.first("AdConveyance", "rTypeID", con);
        if (conveyance == null) conveyance = d.first("AdConveyance", "rTypeName", con);
        basic.put("ConveyanceColID", conveyance == null ? con : conveyance.get("rTypeID"));
        basic.put("Conveyancename", conveyance == null ? con : conveyance.get("rTypeName"));
        String level = p.getOrDefault("strLeveloftheFestival", "0"), weight = p.getOrDefault("strYouthFestivalPosition", "0");
        Map<String, String> lv = d.first("AdFestivalLevel", "Id", level);
        Map<String, String> pos = d.first("AdFestivalPosition", "Id", level, "Weightage", weight);
        basic.put("LeveloftheFestival", level);
        basic.put("LevelFestival", lv == null ? "" : lv.get("LevelFestival"));
        basic.put("YouthFestivalPosition", weight);
        basic.put("Position", pos == null ? "" : pos.get("Position"));
        saveActivities(d, app, p.get("xmlActivityDetail"));
        return "1";
    }

    /** Stores the application's activity preferences in the order sent; the listed ones sent back unchanged are kept. */
    private static void saveActivities(Data d, Map<String, String> app, String xml) {
        List<String> sent = new ArrayList<>(), listed = new ArrayList<>();
        for (Map<String, String> a : xmlRows(xml)) sent.add(a.getOrDefault("ActivityColID", ""));
        for (Map<String, String> pref : prefsListed(d, app.get("StudentColID"))) listed.add(pref.get("ActivityColID"));
        sent.removeIf(String::isEmpty);
        if (sent.isEmpty() || sent.equals(listed)) return;
        d.table("AdActivityPref").removeIf(r -> r.get("StuAppId").equals(app.get("StuAppId")));
        for (int i = 0; i < sent.size(); i++) {
            d.insert("AdActivityPref", "StudentColID", app.get("StudentColID"), "StuAppId", app.get("StuAppId"),
                    "ActivityColID", sent.get(i), "Preference", String.valueOf(i + 1));
        }
    }

    // ---- academic details ----

    private static String boardSubjectName(Data d, String id) {
        Map<String, String> b = d.first("AdBoardSubject", "BoardSubjectID", id);
        return b == null ? "" : b.get("SubjectName");
    }

    /** The student's rows of one exam (Ad_Academic): one per subject, or the exam alone. */
    private static List<Map<String, String>> academic(Data d, String studentColId, String level, String stuAppId) {
        List<Map<String, String>> out = new ArrayList<>();
        Map<String, String> exam = d.first("AdAcademic", "Level", level, "StudentColID", studentColId);
        if (exam == null) return out;
        Map<String, String> base = row("AcademicStudentColID", exam.get("AcademicStudentColID"), "Board", exam.get("Board"),
                "Institute", exam.get("Institute"), "State", exam.getOrDefault("State", exam.getOrDefault("xState", "")),
                "RollNo", exam.get("RollNo"), "Year", exam.get("Year"), "TotalMarks", exam.get("TotalMarks"),
                "MarksObtained", exam.get("MarksObtained"), "Percentage", exam.get("Percentage"), "result", exam.get("Result"),
                "TotalResult", exam.get("Result"), "LowerExamId", exam.getOrDefault("LowerExamID", ""),
                "ExamName", exam.getOrDefault("ExamName", ""), "DOREEVAL", exam.getOrDefault("DOREEVAL", ""),
                "SubjectName", "0".equals(exam.get("SubjectName")) ? "" : exam.getOrDefault("SubjectName", ""),
                "StuAppId", stuAppId == null ? exam.get("StuAppId") : stuAppId,
                "IsGrad", level.equals("10") ? "1" : level.equals("12") ? "2" : "3");
        for (Map<String, String> sub : d.where("AdAcademicSubject", "Level", level, "StudentColID", studentColId)) {
            Map<String, String> r = new java.util.LinkedHashMap<>(base);
            String name = boardSubjectName(d, sub.get("BoardSubjectID"));
            r.putAll(row("BoardSubjectID", sub.get("BoardSubjectID"), "BoardSubjectName", name, "SubjectName", name,
                    "TotalMaxMarks", sub.get("TotalMarks"), "TotalObtainedMarks", sub.get("ObtainedMarks"), "result", sub.get("Result")));
            out.add(r);
        }
        if (out.isEmpty()) out.add(base);
        return out;
    }

    private static String saveAcademic(Data d, Map<String, String> p, String level, String examXml, String subjectXml) {
        Map<String, String> app = app(d, p.get("StudentColID"), p.get("StuAppId"));
        List<Map<String, String>> exam = xmlRows(examXml), subjects = xmlRows(subjectXml);
        if (app == null || exam.isEmpty()) return "0";
        for (Map<String, String> sub : subjects) {
            if (d.first("AdBoardSubject", "BoardSubjectID", sub.get("BoardSubjectID")) == null) return "0";
        }
        if (level.equals("12") && subjects.isEmpty()) return "0";
        String col = app.get("StudentColID");
        Map<String, String> old = d.first("AdAcademic", "Level", level, "StudentColID", col);
        String id = old == null ? d.nextId("AdAcademic", "AcademicStudentColID") : old.get("AcademicStudentColID");
        d.table("AdAcademic").removeIf(r -> r.get("Level").equals(level) && r.get("StudentColID").equals(col));
        d.table("AdAcademicSubject").removeIf(r -> r.get("Level").equals(level) && r.get("StudentColID").equals(col));
        Map<String, String> r = d.insert("AdAcademic", "Level", level, "StudentColID", col, "StuAppId", app.get("StuAppId"),
                "AcademicStudentColID", id, "DOREEVAL", p.getOrDefault("DOREEVAL", ""));
        exam.get(0).forEach((k, v) -> {
            if (!k.equals("StudentColID")) r.put(k, v);
        });
        for (Map<String, String> sub : subjects) {
            d.insert("AdAcademicSubject", "Level", level, "StudentColID", col, "StuAppId", app.get("StuAppId"),
                    "BoardSubjectID", sub.get("BoardSubjectID"), "TotalMarks", sub.getOrDefault("TotalMarks", ""),
                    "ObtainedMarks", sub.getOrDefault("ObtainedMarks", ""), "Result", sub.getOrDefault("Result", ""));
        }
        return level.equals("Lower") ? id : "1";
    }

    private static String saveOcet(Data d, Map<String, String> p) {
        Map<String, String> app = app(d, p.get("StudentColID"), p.get("StuAppId"));
        if (app == null) return "0";
        Map<String, String> test = d.first("AdOcetTest", "TestColID", stream(d, app).getOrDefault("OcetTestColID", ""));
        if (test == null || !test.get("TestColID").equals(p.get("hdTestColID"))) return "0";
        int marks;
        try {
            marks = Integer.parseInt(p.getOrDefault("txtMarksOCET", ""));
        } catch (NumberFormatException e) {
            return "0";
        }
        if (marks < 0 || marks > Integer.parseInt(test.get("MaxMarks"))) return "0";
        d.table("AdOcetMarks").removeIf(r -> r.get("StudentColID").equals(app.get("StudentColID"))
                && r.get("StreamDurationColID").equals(app.get("StreamDurationColID")));
        d.insert("AdOcetMarks", "StudentColID", app.get("StudentColID"), "StreamDurationColID", app.get("StreamDurationColID"),
                "TestColID", test.get("TestColID"), "RollNo", p.getOrDefault("txtRollNoTest", ""), "TestMarks", String.valueOf(marks),
                "result", p.getOrDefault("ddlResultTest", ""), "ResultComputer", p.getOrDefault("ddlResultComputer", ""));
        return "1";
    }

    // ---- subjects, old scheme ----

    private static List<Map<String, String>> savedSubjects(Data d, String studentColId, String sdc) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> s : d.where("AdStudentSubject", "StudentColID", studentColId, "StreamDurationColID", sdc)) {
            Map<String, String> sub = d.first("AdSubjectOffered", "CourseSubjectColID", s.get("CourseSubjectColID"));
            if (sub == null) continue;
            Map<String, String> r = pick(sub, "CourseSubjectColID", "SubCode", "SubjectCode", "SubjectName", "StreamDurationColID");
            r.put("subjectTypecolid", s.get("SubjectTypeColID"));
            if (!s.getOrDefault("GroupCode", "").isEmpty()) r.put("SubCode", s.get("GroupCode"));
            out.add(r);
        }
        return out;
    }

    private static String validateCombinations(Data d, Map<String, String> p) {
        List<String> codes = ids(p.get("strsubCode"));
        Map<String, String> limit = d.first("AdSetup", "Name", "SubjectCombinationLimit");
        List<Map<String, String>> errors = new ArrayList<>();
        if (limit != null && codes.size() > Integer.parseInt(limit.get("Status"))) {
            errors.add(row("ErrorCode", "0", "ErroMessage", "Not more than " + limit.get("Status") + " combinations can be chosen"));
        }
        Set<String> seen = new HashSet<>();
        for (String code : codes) {
            if (d.first("AdSubjectGroup", "StreamDurationColID", p.get("strStreamdurationcolid"), "SubjectGroupCode", code) == null) {
                errors.add(row("ErrorCode", "0", "ErroMessage", "Combination " + code + " is not offered in this course"));
            } else if (!seen.add(code)) {
                errors.add(row("ErrorCode", "0", "ErroMessage", "Combination " + code + " is chosen more than once"));
            }
        }
        return Data.json(errors.isEmpty() ? List.of(row("ErrorCode", "1", "ErroMessage", "")) : errors);
    }

    private static String saveSubjects(Data d, Map<String, String> p) {
        Map<String, String> app = app(d, p.get("StudentColID"), p.get("StuAppId"));
        List<Map<String, String>> chosen = xmlRows(p.get("studentSubjectsOfferdXml"));
        if (app == null || !app.get("StreamDurationColID").equals(p.get("StreamDurationColID"))) return "0";
        for (Map<String, String> c : chosen) {
            if (d.first("AdSubjectOffered", "CourseSubjectColID", c.get("CourseSubjectColID"), "StreamDurationColID",
                    app.get("StreamDurationColID")) == null) return "0";
        }
        String col = app.get("StudentColID"), sdc = app.get("StreamDurationColID");
        d.table("AdStudentSubject").removeIf(r -> r.get("StudentColID").equals(col) && r.get("StreamDurationColID").equals(sdc));
        // the compulsory subjects (A1) come with every choice
        List<Map<String, String>> all = new ArrayList<>();
        for (Map<String, String> a1 : d.where("AdSubjectOffered", "StreamDurationColID", sdc, "subjectTypecolid", "A1")) {
            all.add(row("CourseSubjectColID", a1.get("CourseSubjectColID"), "SubjectTypeColID", "A1"));
        }
        all.addAll(chosen);
        for (Map<String, String> c : all) {
            String type = c.getOrDefault("SubjectTypeColID", "");
            d.insert("AdStudentSubject", "StudentColID", col, "StuAppId", app.get("StuAppId"), "StreamDurationColID", sdc,
                    "CourseSubjectColID", c.get("CourseSubjectColID"), "SubjectTypeColID", type,
                    "GroupCode", type.equals("A2") ? p.getOrDefault("SubjectCode", "") : "");
        }
        return "1";
    }

    private static String saveCombinationPrefs(Data d, Map<String, String> p) {
        if (d.first("AdApplication", "StuAppId", p.get("StuAppId")) == null) return "0";
        List<Map<String, String>> prefs = xmlRows(p.get("studentSubjectsOfferdXml"));
        d.table("AdCombinationPref").removeIf(r -> r.get("StuAppId").equals(p.get("StuAppId")));
        for (Map<String, String> x : prefs) {
            d.insert("AdCombinationPref", "StuAppId", p.get("StuAppId"), "SessionColID", p.get("SessionColID"),
                    "CombinationCode", x.getOrDefault("xCode", ""), "PreferenceId", x.getOrDefault("xPId", ""));
        }
        return "1";
    }

    // ---- subjects, NEP scheme ----

    private static Map<String, String> nepSubject(Data d, String id) {
        return d.first("AdNepSubject", "CourseSubjectColId", id);
    }

    /** The NEP subjects of a stream: the DSC ones (A6) or the others (A7-A11), with the stream's seat matrix. */
    private static List<Map<String, String>> nep(Data d, String sdc, boolean dsc, String type) {
        Map<String, String> st = d.first("AdStream", "StreamDurationColID", sdc);
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> s : d.where("AdNepSubject", "StreamDurationColID", sdc)) {
            if (dsc != "A6".equals(s.get("SubjecttypeColid")) || (type != null && !type.equals(s.get("SubjecttypeColid")))) continue;
            Map<String, String> r = pick(s, "CourseSubjectColId", "SubjectName", "SubjectCode", "SubjecttypeColid", "Group");
            r.put("SubjectPref_SeatMatrix", st == null ? "" : st.getOrDefault("SeatMatrix", ""));
            out.add(r);
        }
        return out;
    }

    /** Second DSC subjects for each first one: any DSC subject of another group. */
    private static String dscPairs(Data d, String sdc) {
        List<Map<String, String>> dsc = nep(d, sdc, true, null), out = new ArrayList<>();
        for (Map<String, String> first : dsc) {
            for (Map<String, String> second : dsc) {
                if (first.get("Group").equals(second.get("Group"))) continue;
                out.add(row("CourseSubjectColId", second.get("CourseSubjectColId"), "CourseSubjectColId2",
                        first.get("CourseSubjectColId"), "SubjectName", second.get("SubjectName"),
                        "SubjecttypeColid", "A6"));
            }
        }
        return Data.json(out);
    }

    /**
     * The saved NEP choices. An applicant who passed Punjabi in the 10th (an Indian, not in
     * category A5) is given the stream's Punjabi heritage paper (A11) until one is saved: the
     * form offers such an applicant no HCP picker.
     */
    private static String nepChoices(Data d, String studentColId, String stuAppId) {
        Map<String, String> app = app(d, studentColId, stuAppId);
        if (app == null) return "0";
        List<Map<String, String>> rows = d.where("AdNepChoice", "StudentColID", studentColId, "StuAppId", stuAppId);
        String[] check = punjabiCheck(d, app).split(":");
        if (rows.stream().noneMatch(r -> "A11".equals(r.get("SubjectTypeColId"))) && check.length == 4
                && "pass".equals(check[1]) && "indian".equals(check[3]) && !ids(check[2]).contains("A5")) {
            for (Map<String, String> hcp : nep(d, app.get("StreamDurationColID"), false, "A11")) {
                if (hcp.get("SubjectName").toLowerCase().contains("punjabi")) {
                    rows.add(row("PreferenceNo", "1", "SubjectTypeColId", "A11", "CourseSubjectColId_1", hcp.get("CourseSubjectColId")));
                    break;
                }
            }
        }
        return list(rows, "PreferenceNo", "SubjectTypeColId", "CourseSubjectColId_1", "CourseSubjectColId_2", "CourseSubjectColId_3");
    }

    /** Saves the NEP choices when each type's count lies in the seat matrix and the DSC subjects fit. */
    private static String saveNep(Data d, Map<String, String> p) {
        Map<String, String> app = app(d, p.get("StudentColID"), p.get("StuAppId"));
        if (app == null || !"1".equals(stream(d, app).get("IsNEP"))) return "0";
        String sdc = app.get("StreamDurationColID");
        String[] matrix = stream(d, app).get("SeatMatrix").split(",");
        String[] types = {"A6", "A7", "A8", "A9", "A10", "A11"};
        List<Map<String, String>> rows = xmlRows(p.get("studentSubjectsOfferdXml"));
        for (int t = 0; t < types.length; t++) {
            String type = types[t];
            long n = rows.stream().filter(r -> type.equals(r.get("xSubjectTypeColID"))).count();
            String[] maxMin = matrix[Math.min(t, matrix.length - 1)].split(":");
            boolean optional = "3".equals(app.get("type")) && (type.equals("A8") || type.equals("A9"));
            if (n > Integer.parseInt(maxMin[0]) || (!optional && n < Integer.parseInt(maxMin[1]))) return "0";
        }
        for (Map<String, String> r : rows) {
            String type = r.get("xSubjectTypeColID");
            List<String> picked = new ArrayList<>();
            for (int i = 1; i <= 3; i++) if (!r.getOrDefault("xCourseSubjectColId_" + i, "").isEmpty()) picked.add(r.get("xCourseSubjectColId_" + i));
            Set<String> groups = new HashSet<>();
            for (String id : picked) {
                Map<String, String> s = nepSubject(d, id);
                if (s == null || !sdc.equals(s.get("StreamDurationColID")) || !type.equals(s.get("SubjecttypeColid"))) return "0";
                groups.add(s.get("Group"));
            }
            if (picked.size() != (type.equals("A6") ? 3 : 1) || groups.size() != picked.size()) return "0";
        }
        d.table("AdNepChoice").removeIf(r -> r.get("StuAppId").equals(app.get("StuAppId")));
        for (Map<String, String> r : rows) {
            d.insert("AdNepChoice", "StudentColID", app.get("StudentColID"), "StuAppId", app.get("StuAppId"),
                    "StreamDurationColID", sdc, "SubjectTypeColId", r.get("xSubjectTypeColID"),
                    "PreferenceNo", r.getOrDefault("xPreferenceNo", "1"), "CourseSubjectColId_1", r.getOrDefault("xCourseSubjectColId_1", ""),
                    "CourseSubjectColId_2", r.getOrDefault("xCourseSubjectColId_2", ""),
                    "CourseSubjectColId_3", r.getOrDefault("xCourseSubjectColId_3", ""));
        }
        return "1";
    }

    private static String nepDisplay(Data d, Map<String, String> p, boolean dsc) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> c : d.where("AdNepChoice", "StudentColID", p.get("StudentColID"), "StuAppId", p.get("StuAppId"))) {
            if (dsc != "A6".equals(c.get("SubjectTypeColId"))) continue;
            Map<String, String> type = d.first("AdNepType", "SubjecttypeColid", c.get("SubjectTypeColId"));
            Map<String, String> r = row("PreferenceNo", c.get("PreferenceNo"), "SubjectTypeColId", c.get("SubjectTypeColId"),
                    "Remarks", type == null ? "" : type.get("SubjecttypeName"));
            for (int i = 1; i <= 3; i++) {
                Map<String, String> s = nepSubject(d, c.get("CourseSubjectColId_" + i));
                r.put("SubjectName" + i, s == null ? "" : s.get("SubjectName"));
            }
            r.put("SubjectName", r.get("SubjectName1"));
            out.add(r);
        }
        out.sort((a, b) -> Integer.parseInt(a.get("PreferenceNo")) - Integer.parseInt(b.get("PreferenceNo")));
        return orZero(out, "PreferenceNo", "SubjectTypeColId", "Remarks", "SubjectName", "SubjectName1", "SubjectName2", "SubjectName3");
    }

    // ---- uploads ----

    /** Writes a Base64 file under UPLOADS and answers its name, or null when the text is no Base64. */
    static String store(String base64, String prefix, String ext) {
        if (base64 == null || base64.isBlank()) return null;
        try {
            byte[] bytes = Base64.getMimeDecoder().decode(base64.trim());
            if (bytes.length == 0) return null;
            Files.createDirectories(UPLOADS);
            String name = prefix + "_" + Long.toHexString(RANDOM.nextLong() & Long.MAX_VALUE) + "." + ext;
            Files.write(UPLOADS.resolve(name), bytes);
            return name;
        } catch (Exception e) {
            return null;
        }
    }

    private static String studentPics(Data d, String studentColId, String stuAppId) {
        if (app(d, studentColId, stuAppId) == null) return "0";
        Map<String, String> pics = d.first("AdPhoto", "StudentColID", studentColId);
        Map<String, String> base = pics == null ? row() : pick(pics, "Photo", "Signature", "FamilyPhoto");
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> doc : d.where("AdStudentDocument", "StudentColID", studentColId, "StuAppId", stuAppId)) {
            Map<String, String> r = pick(base, "Photo", "Signature", "FamilyPhoto");
            r.put("DocumentColID", doc.get("DocumentColId"));
            r.put("DocumentDetail", doc.get("FileName"));
            out.add(r);
        }
        if (out.isEmpty() && pics != null) {
            Map<String, String> r = pick(base, "Photo", "Signature", "FamilyPhoto");
            r.put("DocumentColID", "");
            out.add(r);
        }
        return Data.json(out);
    }

    /** Stores whichever of photo, signature and parent's signature is sent (JPEG, Base64). */
    private static String savePics(Data d, String studentColId, String photo, String sign, String parent) {
        if (d.first("AdApplication", "StudentColID", studentColId) == null) return "0";
        String[][] parts = {{"Photo", photo, "P"}, {"Signature", sign, "S"}, {"FamilyPhoto", parent, "F"}};
        Map<String, String> pics = d.first("AdPhoto", "StudentColID", studentColId);
        if (pics == null) pics = d.insert("AdPhoto", "StudentColID", studentColId, "Photo", "", "Signature", "", "FamilyPhoto", "");
        int stored = 0;
        for (String[] part : parts) {
            if (part[1] == null || part[1].isEmpty()) continue;
            String name = store(part[1], studentColId + "_" + part[2], "jpeg");
            if (name == null) return "0";
            pics.put(part[0], name);
            stored++;
        }
        return stored > 0 ? "1" : "0";
    }

    private static String saveDocument(Data d, String studentColId, String stuAppId, String docId, String base64) {
        Map<String, String> app = app(d, studentColId, stuAppId);
        if (app == null || requiredDocs(d, app).stream().noneMatch(doc -> doc.get("DocumentColId").equals(docId))) return "0";
        String name = store(base64, studentColId + "_" + docId, "pdf");
        if (name == null) return "0";
        d.table("AdStudentDocument").removeIf(r -> r.get("StuAppId").equals(stuAppId) && r.get("DocumentColId").equals(docId));
        d.insert("AdStudentDocument", "StudentColID", studentColId, "StuAppId", stuAppId, "DocumentColId", docId, "FileName", name);
        return "1";
    }

    // ---- sports ----

    /** A date sent as MM/dd/yyyy, shown back as dd/MM/yyyy ("" when it is no date). */
    private static String dmy(String mdy) {
        try {
            return LocalDate.parse(mdy, MDY).format(DMY);
        } catch (Exception e) {
            return "";
        }
    }

    private static boolean sportsStudent(Data d, Map<String, String> p) {
        return d.first("AdApplication", "StudentColID", p.get("StudentColId"), "StuRegId", p.get("StuRegId")) != null;
    }

    private static String saveGradation(Data d, Map<String, String> p) {
        if (!sportsStudent(d, p) || d.first("AdSportsGame", "Games", p.get("Game")) == null
                || d.first("AdSportsGrade", "Grade", p.get("Grade")) == null) return "0";
        String file = store(p.get("GradationCertificate_FileName"), p.get("StudentColId") + "_G", "pdf");
        Map<String, String> old = d.first("AdSportsGradation", "StudentColId", p.get("StudentColId"));
        if (file == null && old == null) return "0";
        d.table("AdSportsGradation").removeIf(r -> r.get("StudentColId").equals(p.get("StudentColId")));
        d.insert("AdSportsGradation", "StudentColId", p.get("StudentColId"), "SessionColId", p.get("SessionColId"),
                "Games", p.get("Game"), "Grade", p.get("Grade"), "StateRepresented", p.getOrDefault("StateRepresented", ""),
                "GradationCertificate", file == null ? old.get("GradationCertificate") : file);
        return "1";
    }

    private static String saveAchievement(Data d, Map<String, String> p) {
        String start = dmy(p.get("DateofTournament_Championship")), end = dmy(p.get("EndDateofTournament_Championship"));
        if (!sportsStudent(d, p) || d.first("AdSportsTournament", "Tournament", p.get("LeveloftournamentId")) == null
                || p.getOrDefault("NameofTournament_Championship", "").isBlank() || start.isEmpty() || end.isEmpty()) return "0";
        String file = store(p.get("UploadDocument"), p.get("StudentColId") + "_A", "pdf");
        if (file == null) return "0";
        d.insert("AdSportsAchievement", "Id", d.nextId("AdSportsAchievement", "Id"), "StudentColId", p.get("StudentColId"),
                "SessionColId", p.get("SessionColId"), "Leveloftournament", p.get("LeveloftournamentId"),
                "NameofTournament_Championship", p.get("NameofTournament_Championship"), "Position", p.getOrDefault("PositionId", ""),
                "StartDateofTournament_Championship", start, "EndDateofTournament_Championship", end, "UploadDocument", file,
                "DisplayOrder_Leveloftournament", p.getOrDefault("LeveloftournamentIndex", ""),
                "DisplayOrder_Position", p.getOrDefault("PositionIndex", ""));
        return "1";
    }

    private static String saveHighest(Data d, Map<String, String> p) {
        String start = dmy(p.get("StartDateoftournament")), end = dmy(p.get("EndDateoftournament"));
        if (!sportsStudent(d, p) || d.first("AdSportsGameHighest", "Games_Highest", p.get("Games")) == null
                || d.first("AdSportsLevel", "Id", p.get("LevelofTournamentId")) == null || start.isEmpty() || end.isEmpty()) return "0";
        String file = store(p.get("UploadDocument"), p.get("StudentColId") + "_H", "pdf");
        Map<String, String> old = d.first("AdSportsHighest", "StudentColId", p.get("StudentColId"));
        if (file == null && old == null) return "0";
        d.table("AdSportsHighest").removeIf(r -> r.get("StudentColId").equals(p.get("StudentColId")));
        d.insert("AdSportsHighest", "StudentColId", p.get("StudentColId"), "SessionColId", p.get("SessionColId"),
                "Games", p.get("Games"), "Leveloftournament", p.get("LevelofTournamentId"), "Position", p.getOrDefault("Position", ""),
                "NameofTournament_Championship", p.getOrDefault("NameofTournamentChampionship", ""),
                "StartDateofTournament_Championship", start, "EndDateofTournament_Championship", end,
                "UploadDocument", file == null ? old.get("UploadDocument") : file, "StreamDurationColID", p.getOrDefault("StreamDurationColID", ""));
        return "1";
    }

    // ---- college preferences ----

    /** The saved preferences (streamdurationcolid ""), or the colleges offering the stream to rank. */
    private static String collegePrefs(Data d, String sdc, String stuAppId) {
        List<Map<String, String>> out = new ArrayList<>();
        List<Map<String, String>> saved = d.where("AdCollegePreference", "StuAppId", stuAppId);
        saved.sort((a, b) -> Integer.parseInt(a.get("Preference")) - Integer.parseInt(b.get("Preference")));
        for (Map<String, String> s : saved) {
            out.add(row("CampusCode", s.get("CampusCode"), "CampusName", collegeName(d, s.get("CampusCode")),
                    "Preference", s.get("Preference"), "streamdurationcolid", ""));
        }
        if (out.isEmpty()) {
            for (Map<String, String> c : d.where("AdCentralCollege", "StreamDurationColID", sdc)) {
                out.add(row("CampusCode", c.get("CampusCode"), "CampusName", collegeName(d, c.get("CampusCode")),
                        "Preference", String.valueOf(out.size() + 1), "streamdurationcolid", sdc));
            }
        }
        return orZero(out, "CampusCode", "CampusName", "Preference", "streamdurationcolid");
    }

    private static String collegeName(Data d, String campus) {
        Map<String, String> c = d.first("AdCollege", "CampusCode", campus);
        return c == null ? "" : c.get("CampusName");
    }

    /** Saves a full ranking of the colleges offering the stream, each once, preferences 1..n. */
    private static String savePrefs(Data d, Map<String, String> p) {
        Map<String, String> app = app(d, p.get("strStudentColID"), p.get("strStuAppId"));
        if (app == null) return "0";
        List<Map<String, String>> nodes = xmlRows(p.get("strPreference"));
        Set<String> offered = new HashSet<>(), campuses = new HashSet<>(), prefs = new HashSet<>();
        for (Map<String, String> c : d.where("AdCentralCollege", "StreamDurationColID", app.get("StreamDurationColID"))) {
            offered.add(c.get("CampusCode"));
        }
        for (Map<String, String> n : nodes) {
            campuses.add(n.getOrDefault("strCampusCode", ""));
            prefs.add(n.getOrDefault("strPreference", ""));
        }
        Set<String> expected = new HashSet<>();
        for (int i = 1; i <= offered.size(); i++) expected.add(String.valueOf(i));
        if (nodes.size() != offered.size() || !campuses.equals(offered) || !prefs.equals(expected)) return "0";
        d.table("AdCollegePreference").removeIf(r -> r.get("StuAppId").equals(app.get("StuAppId")));
        for (Map<String, String> n : nodes) {
            d.insert("AdCollegePreference", "StuAppId", app.get("StuAppId"), "StudentColID", app.get("StudentColID"),
                    "SessionColID", p.get("strSessionColId"), "CampusCode", n.get("strCampusCode"), "Preference", n.get("strPreference"));
        }
        return "1";
    }

    // ---- review ----

    private static String finalBasic(Data d, String studentColId, String stuAppId) {
        Map<String, String> app = app(d, studentColId, stuAppId), basic = d.first("AdBasic", "StudentColID", studentColId);
        if (app == null || basic == null) return "0";
        Map<String, String> r = pick(basic, FINAL_BASIC);
        Map<String, String> pics = d.first("AdPhoto", "StudentColID", studentColId);
        if (pics != null) r.putAll(pick(pics, "Photo", "Signature", "FamilyPhoto"));
        r.put("StreamName", app.get("StreamName"));
        r.put("FormNo", app.get("FormNo"));
        r.put("CampusCode", app.get("CampusCode"));
        r.put("CategoryColIDList", app.get("CategoryName"));
        r.put("AnnualIncome", basic.getOrDefault("AnnualSalary", ""));
        try {
            long ms = LocalDate.parse(basic.get("DOB"), DMY).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
            r.put("DOB", "/Date(" + ms + ")/");
        } catch (Exception e) {
            r.put("DOB", "");
        }
        List<String> docs = new ArrayList<>(), docIds = new ArrayList<>();
        for (Map<String, String> doc : d.where("AdStudentDocument", "StudentColID", studentColId, "StuAppId", stuAppId)) {
            Map<String, String> m = d.first("AdDocument", "DocumentColId", doc.get("DocumentColId"));
            docs.add(m == null ? doc.get("DocumentColId") : m.get("DocumentName"));
            docIds.add(doc.get("DocumentColId"));
        }
        r.put("DocumentDetail", String.join(";", docs));
        r.put("DocumentColID", String.join(",", docIds));
        return Data.json(List.of(r));
    }

    private static String finalAcademic(Data d, String studentColId, String stuAppId) {
        if (app(d, studentColId, stuAppId) == null) return "0";
        List<Map<String, String>> out = new ArrayList<>();
        for (String level : new String[]{"10", "12", "Lower"}) out.addAll(academic(d, studentColId, level, stuAppId));
        return orZero(out, ACADEMIC);
    }
}
