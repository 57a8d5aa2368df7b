/*
 * Holds, as string constants, the pieces for calling a set of HTTP web services and for keeping
 * values between uses. There are base addresses, endpoint method names, request parameter keys and
 * PREF_ storage keys. A request address is formed by concatenating a base that ends in a slash
 * with an endpoint name, and its fields by pairing parameter keys with values. No state or
 * behaviour lives here, so no call order applies. Each string is sent or stored exactly as
 * written, so editing one changes what is requested or read.
 */
package com.QUAROVIA.Dhe.network;

/**
 * Every field in an interface is implicitly public, static and final, and each here is a
 * compile-time String constant. javac therefore copies the value into the class files of code that
 * reads it, so after editing a value those classes must be recompiled or they keep the old string.
 * A class that implements this interface can name the constants without the Config prefix.
 */
public interface Config {

    /**
     * Endpoint names for the student features, each a method segment to follow a base address
     * ending in a slash. For example, the base ending "CampusMaster.asmx/" concatenated with
     * URL_PROFILE gives a path ending "CampusMaster.asmx/studentProfile". The names carry no base
     * of their own, so the service they reach depends on the base they are joined to.
     */
    String URL_SESSION = "StudentSession";
    String URL_PROFILE = "studentProfile";
    String URL_SUBJECTS = "BindStudentSubjects";
    String URL_FEE_DETAIL = "GetFeeDetail";
    String URL_EXAMS = "BindExams";
    String URL_EXAM_MARKS = "GetStudentExamMarks";
    String URL_TEACHERS = "SubjectwiseTeacher";
    /**
     * URL_ATTENDANCE and URL_ATTENDANCE_NEW further down hold different method names. Switching
     * between them changes the server method called, not just a label.
     */
    String URL_ATTENDANCE = "Get_StudentAttendance";

    /**
     * Unlike its neighbours this value carries the .ashx extension, so it names a handler file
     * rather than a method segment. Joined with PARAM_RECEIPT, QUESTION and EQUAL it forms
     * "PrintReceipt.ashx" + "?" + "id" + "=" + "42", i.e. PrintReceipt.ashx?id=42.
     */
    String URL_RECEIPT = "PrintReceipt.ashx";
    String URL_PAID_FEES = "FeeInstallment";
    String URL_UN_PAID_FEES = "Get_Student_Data";
    String URL_TRANSACTION_ID = "GenerateTransactionId";
    String URL_CHANGE_PASS = "StudentChangePassword";

    /**
     * URL_TEACHER_LOGIN and URL_LOGIN both hold "Login". Two login requests built from them are
     * told apart by the base address each is joined to. Editing one of the two constants leaves
     * the other unchanged.
     */
    String URL_TEACHER_LOGIN = "Login";
    String URL_EMPLOYEE_DETAIL = "EmployeeDetail";
    String URL_EMPLOYEE_STREAM = "EmployeeStreams";
    String URL_EMPLOYEE_STREAM_COL = "ExamStreamColID";
    String URL_EMPLOYEE_SUBJECT = "EmployeeSubject";
    String URL_EMPLOYEE_EXAM = "ExamName";
    String URL_EMPLOYEE_SECTION = "EmployeeSection";
    String URL_EMPLOYEE_STUDENT_MARKS = "EmployeeStudentsMarks";
    String URL_EMPLOYEE_EXAM_REPORT = "Exam_Report";

    /**
     * The report endpoints here each have their own PARAM_URL_EMPLOYEE_EXAM_... key group further
     * down. When a server method is renamed, keep the name and its keys in step, because nothing
     * here links them except the shared fragment in the constant names.
     */
    String URL_EMPLOYEE_EXAM_DETAINED_REPORT = "Exam_DetailnedList";
    String URL_EMPLOYEE_EXAM_ALL_REPORT = "Exam_AllResult";
    String URL_EMPLOYEE_SUBJECT_REPORT = "getClassAllSubjects";
    String URL_REPORT_ATTENDANCE_ABSENT = "Att_Student_AbsentReport";
    String URL_REPORT_ATTENDANCE_ALL_STUDENT = "Att_Student_AllReport";
    String URL_REPORT_ATTENDANCE_EMPLOYEE = "Att_Student_EmployeeAttendenceReport";
    String URL_REPORT_ATTENDANCE_SUBJECT = "Att_Student_SubjectWiseReport";
    String URL_LOGIN = "Login";
    String URL_SUBMIT_ASSIGNMENT = "Save_Assignment";
    String URL_GET_SUBMIT_ASSIGNMENT = "Get_SubmitAssignments";
    String URL_ASSIGNMENT = "Get_Pending_Assignment";
    /**
     * Base addresses for the separate .asmx services; those ending in a slash take an endpoint
     * name by plain concatenation with no extra separator. Dropping the trailing slash would run
     * service file and method together: "CampusMaster.asmx" + "BindExams" becomes one unknown file
     * name.
     */
    String BASE_URL = "http://college-portal.example/eCampus/webservices/CampusMaster.asmx/";
    String BASE_LOGIN_URL = "http://college-portal.example/eCampus/webservices/LoginDetail.asmx/";
    String BASE_SUBJECT_URL = "http://college-portal.example/eCampus/webservices/StudentSubject.asmx/";
    String BASE_STUDENT_URL = "http://college-portal.example/eCampus/webservices/StudentAssignment.asmx/";
    String BASE_FEES_URL = "http://college-portal.example/eCampus/webservices/StudentFees.asmx/";
    /**
     * Points at a different host and port than BASE_FEES_URL and uses a different service file
     * name, StudentFee rather than StudentFees. Swapping one for the other changes both server and
     * service, and the appended method names must exist on whichever is chosen.
     */
    String BASE_FEES_URL_TEST = "http://203.0.113.10:1121/mobapp/StudentFee.asmx/";
    String BASE_ATTENDANCE_URL = "http://college-portal.example/eCampus/webservices/StudentAttendance.asmx/";
    String BASE_EXAM_URL = "http://college-portal.example/eCampus/webservices/ExamDetail.asmx/";
    String BASE_EMPLOYEE_LOGIN_URL = "http://college-portal.example/eCampus/webservices/Employee/EmpLogin.asmx/";
    String BASE_EMPLOYEE_SESSION_URL = "http://college-portal.example/eCampus/webservices/Employee/session.asmx/";
    String BASE_EMPLOYEE_DETAIL_URL = "http://college-portal.example/eCampus/webservices/Employee/EmpDetail.asmx/";
    String BASE_PAY_FEES_URL = "http://college-portal.example/eCampus/webservices/StudentFeeOnline.asmx/";
    /**
     * Ends in .aspx with no trailing slash, so it is a complete page address rather than a base
     * for endpoint names. BASE_URL_PAY_TEST on the next line has the same shape on a numeric host
     * and port.
     */
    String BASE_URL_PAY = "http://college-portal.example/eCampus/website/PayOnlineMobile.aspx";
    String BASE_URL_PAY_TEST = "http://203.0.113.10:1121/Epayment/PaymentRequestMobile.aspx";
    /**
     * Root addresses one level above the webservices folder. BASE_URL_LIVE shares its host and
     * eCampus path with the service bases above, while BASE_URL_TEST uses a separate host and
     * port. Both end in a slash, so relative paths can be appended directly.
     */
    String BASE_URL_LIVE = "http://college-portal.example/eCampus/";
    String BASE_URL_TEST = "http://203.0.113.20:916/";
    /**
     * Bases for the admission services, kept under an eadmission path separate from the eCampus
     * bases above. URL_AD_ constants further down hold method segments to append to one of these.
     * Nothing in the constants records which AD base a given method belongs to, so that choice
     * rests with the caller.
     */
    String BASE_URL_AD = "http://college-portal.example/eadmission/webapp/applogin.asmx/";
    String BASE_URL_AD_ACADEMIC = "http://college-portal.example/eadmission/webapp/AcademicDetailSave.asmx/";
    String BASE_URL_AD_APPLY = "http://college-portal.example/eadmission/webapp/studentapplyform.asmx/";
    String BASE_URL_AD_COURSE = "http://college-portal.example/eadmission/webapp/studentsubjectoffered.asmx/";
    String BASE_URL_AD_DETAILS = "http://college-portal.example/eadmission/webapp/Webstudentdetail.asmx/";
    String BASE_URL_AD_UPLOAD = "http://college-portal.example/eadmission/webapp/UploadDoc.asmx/";


    /**
     * Request parameter keys start here. A change in spelling or letter case changes the parameter
     * name the server receives. The same idea appears under several spellings, e.g. SessionColID,
     * SessionColId, SessionId and strSessionColId, each tied to the endpoint its constant name
     * mentions.
     */
    String PARAM_RECEIPT = "id";
    String PARAM_URL_PAID_FEES_CAMPUS = "strCampusCode";
    String PARAM_URL_PAID_FEES_SESSION = "SessionColID";
    String PARAM_URL_PAID_FEES_STATUS = "strStatus";
    String PARAM_URL_PAID_FEES_STUDENT = "StudentColID";
    /**
     * The fee detail keys are SessionId and StudentID, whereas the paid-fees keys above use
     * SessionColID and StudentColID. The two groups are not interchangeable even though their
     * constant names look parallel.
     */
    String PARAM_URL_FEE_DETAIL_SESSION = "SessionId";
    String PARAM_URL_FEE_DETAIL_STUDENT = "StudentID";
    String PARAM_URL_TRANSACTION_ID_FC_ID = "FCID";
    String PARAM_URL_TRANSACTION_ID_MOBILE = "MobileNo";
    String PARAM_URL_TRANSACTION_ID_SESSION = "SessionId";
    String PARAM_URL_TRANSACTION_ID_STUDENT = "StudentID";
    /**
     * Paid and unpaid fee lookups share SessionColID and StudentColID. The unpaid lookup adds the
     * all-lower-case streamdurationcolid, which differs in case from the StreamDurationColID sent
     * by the subject and exam calls.
     */
    String PARAM_URL_UN_PAID_FEES_SESSION = "SessionColID";
    String PARAM_URL_UN_PAID_FEES_STREAM = "streamdurationcolid";
    String PARAM_URL_UN_PAID_FEES_STUDENT = "StudentColID";


    /**
     * Teacher login keys. PARAM_URL_TEACHER_LOGIN_CAMPUS holds Campuscode, while the student login
     * and employee detail keys hold CampusCode. Copy the key per endpoint rather than sharing one
     * constant.
     */
    String PARAM_URL_TEACHER_LOGIN_USER = "UserName";
    String PARAM_URL_TEACHER_LOGIN_PWD = "Password";
    String PARAM_URL_TEACHER_LOGIN_CAMPUS = "Campuscode";
    /**
     * Although it sits among the PARAM_ keys, URL_EMPLOYEE_SESSION carries the URL_ prefix and
     * holds an endpoint name. It is joined to a base address, not sent as a parameter key.
     */
    String URL_EMPLOYEE_SESSION = "GetSession";
    String PARAM_URL_EMPLOYEE_DETAIL_EMP = "EmpColId";
    String PARAM_URL_EMPLOYEE_DETAIL_CAMPUS = "CampusCode";
    String PARAM_URL_EMPLOYEE_SUBJECT_EMP_ID = "EmpColId";
    String PARAM_URL_EMPLOYEE_STREAM_SESSION = "SessionColID";
    String PARAM_URL_EMPLOYEE_STREAM_EMP_ID = "EmpColId";
    String PARAM_URL_EMPLOYEE_STREAM_SEMESTER = "SemesterId";
    String PARAM_URL_EMPLOYEE_SUBJECT_TYPE_ID = "SubjectId";
    String PARAM_URL_EMPLOYEE_SUBJECT_SESSION = "SessionId";
    String PARAM_URL_EMPLOYEE_SUBJECT_SEMESTER = "Semester";
    String PARAM_URL_EMPLOYEE_SUBJECT_STREAM = "Stream";
    /**
     * The section lookup names the employee EmpId, while the detail, subject and stream lookups
     * above use EmpColId. Each group has to keep its own spelling.
     */
    String PARAM_URL_EMPLOYEE_SECTION_EMP_ID = "EmpId";
    String PARAM_URL_EMPLOYEE_SECTION_EMP_SESSION = "Session";
    String PARAM_URL_EMPLOYEE_SECTION_EMP_COURSE = "CourseSubjectId";
    String PARAM_URL_EMPLOYEE_SECTION_EMP_HONOURS = "Honours";
    String PARAM_URL_EMPLOYEE_STREAM_COL_EXAM = "ExamColID";
    String PARAM_URL_EMPLOYEE_STREAM_COL_COURSE = "CourseSubjectColID";
    String PARAM_URL_EMPLOYEE_STREAM_COL_HONOUR = "IsHonour";
    String PARAM_URL_EMPLOYEE_STREAM_COL_PRACTICAL = "IsPractical";
    String PARAM_URL_EMPLOYEE_STUDENT_MARKS_EXAM_COL = "ExamColId";
    String PARAM_URL_EMPLOYEE_STUDENT_MARKS_SUBJECT = "SubjectId";
    String PARAM_URL_EMPLOYEE_STUDENT_MARKS_SESSION = "Session";
    String PARAM_URL_EMPLOYEE_STUDENT_MARKS_HONOURS = "Honours";
    String PARAM_URL_EMPLOYEE_STUDENT_MARKS_EXAM = "ExamID";
    String PARAM_URL_EMPLOYEE_STUDENT_MARKS_EMP = "EmpId";
    String PARAM_URL_EMPLOYEE_STUDENT_MARKS_SECTION = "Section";
    String PARAM_URL_EMPLOYEE_STUDENT_MARKS_PRACTICAL = "IsPractical";
    String PARAM_URL_EMPLOYEE_MARKS_SAVE_SESSION = "SessionColId";
    /**
     * StudentDocumentsXML is the same string as PARAM_URL_AD_UPLOAD_XML in the admission group.
     * The two constants are declared separately, so editing one leaves the other unchanged.
     */
    String PARAM_URL_EMPLOYEE_MARKS_SAVE_XML = "StudentDocumentsXML";
    String PARAM_URL_EMPLOYEE_MARKS_SAVE_STREAM = "ExamStreamColID";
    String PARAM_URL_EMPLOYEE_EXAM_ALL_REPORT_SESSION = "SessionColId";
    String PARAM_URL_EMPLOYEE_EXAM_ALL_REPORT_STREAM = "streamDurationcolid";
    String PARAM_URL_EMPLOYEE_EXAM_ALL_REPORT_EXAM = "Examcolid";

    String PARAM_URL_EMPLOYEE_EXAM_DETAINED_REPORT_SESSION = "SessionColId";
    String PARAM_URL_EMPLOYEE_EXAM_DETAINED_REPORT_STREAM = "streamDurationcolid";
    String PARAM_URL_EMPLOYEE_EXAM_DETAINED_REPORT_EXAM = "Examcolid";
    /**
     * FromPer and ToPer travel as a pair with the session, stream, exam and campus keys of the
     * detained report. This report group sends CampusCode, which the other exam report groups here
     * do not.
     */
    String PARAM_URL_EMPLOYEE_EXAM_DETAINED_REPORT_FROM = "FromPer";
    String PARAM_URL_EMPLOYEE_EXAM_DETAINED_REPORT_TO = "ToPer";
    String PARAM_URL_EMPLOYEE_EXAM_DETAINED_REPORT_CAMPUS = "CampusCode";

    /**
     * PARAM_URL_EMPLOYEE_EXAM_SESSION is SessionID with a capital D, while the report keys beneath
     * it are SessionColId. They belong to different endpoints.
     */
    String PARAM_URL_EMPLOYEE_EXAM_SESSION = "SessionID";
    String PARAM_URL_EMPLOYEE_EXAM_REPORT_SESSION = "SessionColId";
    String PARAM_URL_EMPLOYEE_EXAM_REPORT_SECTION = "SectionColId";
    String PARAM_URL_EMPLOYEE_EXAM_REPORT_COURSE_SUB_COL = "CourseSubjectColID";
    String PARAM_URL_EMPLOYEE_EXAM_REPORT_HONOUR = "IsHonour";
    String PARAM_URL_EMPLOYEE_EXAM_REPORT_EXAM_COL = "ExamColId";
    String PARAM_URL_EMPLOYEE_EXAM_REPORT_PRACTICAL = "IsPractical";
    String PARAM_URL_EMPLOYEE_EXAM_REPORT_EXAM_STREAM_COL = "ExamStreamColID";
    /**
     * strValue is the one key in the exam report set with the str prefix; the rest of that set,
     * EmpColId included, is unprefixed.
     */
    String PARAM_URL_EMPLOYEE_EXAM_REPORT_VALUE = "strValue";
    String PARAM_URL_EMPLOYEE_EXAM_REPORT_EMP = "EmpColId";
    /**
     * Student login keys. PARAM_URL_LOGIN_PWD is PassWord with a capital W, unlike the teacher
     * login's Password. Two separate campus keys, CampusID and CampusCode, are declared for this
     * login.
     */
    String PARAM_URL_LOGIN_STUDENT = "StudentID";
    String PARAM_URL_LOGIN_PWD = "PassWord";
    String PARAM_URL_LOGIN_CAMPUS = "CampusID";
    String PARAM_URL_LOGIN_CAMPUS_CODE = "CampusCode";

    String PARAM_URL_AD_GET_SUBJECT_SESSION_ID = "SessionColID";
    String PARAM_URL_AD_GET_SUBJECT_STUDENT_ID = "StudentColID";
    String PARAM_URL_AD_GET_SUBJECT_STREAM_ID = "StreamDurationColID";

    /**
     * MonthColId and SubjectColId end in a lower-case d, while the session and student keys end in
     * ID. Each is sent exactly as spelled here.
     */
    String PARAM_URL_ATTENDANCE_SESSION = "SessionColID";
    String PARAM_URL_ATTENDANCE_STUDENT = "StudentColID";
    String PARAM_URL_ATTENDANCE_MONTH = "MonthColId";
    String PARAM_URL_ATTENDANCE_SUBJECT = "SubjectColId";
    String PARAM_URL_SESSION_STUDENT = "StudentColID";
    String PARAM_URL_PROFILE_SESSION = "SessionID";
    String PARAM_URL_PROFILE_STUDENT = "StudentColId";
    String PARAM_URL_SUBJECTS_SESSION = "SessionColID";
    String PARAM_URL_SUBJECTS_STUDENT = "StudentColID";
    String PARAM_URL_SUBJECTS_STREAM_DURATION = "StreamDurationColID";
    String PARAM_URL_SUBJECTS_SEMESTER = "Semester";
    String PARAM_URL_EXAMS_SESSION = "SessionColID";
    String PARAM_URL_EXAM_MARKS_STREAM_DURATION = "StreamDurationColID";
    String PARAM_URL_EXAM_MARKS_SESSION = "SessionColID";
    String PARAM_URL_EXAM_MARKS_STUDENT = "StudentColID";
    String PARAM_URL_EXAM_MARKS_EXAM = "ExamColID";
    String PARAM_URL_TEACHERS_SESSION = "SessionID";
    String PARAM_URL_TEACHERS_STREAM_DURATION = "StreamDurationCOLID";
    String PARAM_URL_TEACHERS_SUBJECT = "SubjectColId";
    /**
     * Password change keys LoginId, oldPwd and newPwd begin with different letter case, and that
     * mix has to be kept when editing.
     */
    String PARAM_URL_CHANGE_PASS_LOGINID = "LoginId";
    String PARAM_URL_CHANGE_PASS_OLDPWD = "oldPwd";
    String PARAM_URL_CHANGE_PASS_NEWPWD = "newPwd";

    /**
     * Assignment submission keys put a str prefix on identifiers (strAssignmentColID,
     * strSessionColId, strStudentColID) but not on CampusCode or Extension. The pending-assignment
     * lookup below uses the unprefixed SessionColID and StudentColID.
     */
    String PARAM_URL_SUBMIT_ASSIGNMENT_CAMPUS = "CampusCode";
    String PARAM_URL_SUBMIT_ASSIGNMENT_COL_ID = "strAssignmentColID";
    String PARAM_URL_SUBMIT_ASSIGNMENT_EXTENSION = "Extension";
    String PARAM_URL_SUBMIT_ASSIGNMENT_FILE = "strFileName";
    String PARAM_URL_SUBMIT_ASSIGNMENT_SESSION = "strSessionColId";
    String PARAM_URL_SUBMIT_ASSIGNMENT_STUDENT = "strStudentColID";
    String PARAM_URL_ASSIGNMENT_SESSION = "SessionColID";
    String PARAM_URL_ASSIGNMENT_STUDENT = "StudentColID";

    /**
     * Subject-wise attendance report keys. The campus key is spelled strCamposCode, distinct from
     * the strCampusCode of the fee and attendance sheet groups. Merging the two into one constant
     * would change what this request sends.
     */
    String PARAM_URL_REPORT_ATTENDANCE_SUBJECT_CAMPUS = "strCamposCode";
    String PARAM_URL_REPORT_ATTENDANCE_SUBJECT_SESSION = "SessionColId";
    String PARAM_URL_REPORT_ATTENDANCE_SUBJECT_SEMESTER = "strSemesterColId";
    String PARAM_URL_REPORT_ATTENDANCE_SUBJECT_COURSE_SUBJECT_COL = "strCourseSubjectColID";
    String PARAM_URL_REPORT_ATTENDANCE_SUBJECT_HONOUR = "strIsHonour";
    String PARAM_URL_REPORT_ATTENDANCE_SUBJECT_PERCENTAGE = "strPercentage";
    /**
     * The employee attendance report sends Monthxml and the all-student report below sends
     * MonthXml. Only the case of the X differs, and changing it changes the parameter name
     * received.
     */
    String PARAM_URL_REPORT_ATTENDANCE_EMPLOYEE_MONTH_XML = "Monthxml";
    String PARAM_URL_REPORT_ATTENDANCE_EMPLOYEE_SESSION = "SessionColId";
    String PARAM_URL_REPORT_ATTENDANCE_EMPLOYEE_STREAM_DURATION = "StreamDurationColId";
    String PARAM_URL_REPORT_ATTENDANCE_EMPLOYEE_EMP = "EmpColId";
    String PARAM_URL_REPORT_ATTENDANCE_ABSENT_SESSION = "SessionColId";
    String PARAM_URL_REPORT_ATTENDANCE_ABSENT_SEMESTER = "StreamDurationColId";
    String PARAM_URL_REPORT_ATTENDANCE_ALL_SESSION = "SessionColId";
    String PARAM_URL_REPORT_ATTENDANCE_ALL_STUDENT_STREAM_DURATION = "StreamDurationColId";
    String PARAM_URL_REPORT_ATTENDANCE_ALL_STUDENT_MONTH_XML = "MonthXml";

    /**
     * Mark update keys mostly carry the str prefix, with Status the exception. The delete keys
     * after them drop the prefix, so StudentExamColID there differs from strStudentExamColID here.
     */
    String PARAM_URL_EMPLOYEE_MARKS_UPDATE_SESSION = "strSessionColId";
    String PARAM_URL_EMPLOYEE_MARKS_UPDATE_MARKS = "strMarksObtained";
    String PARAM_URL_EMPLOYEE_MARKS_UPDATE_STATUS = "Status";
    String PARAM_URL_EMPLOYEE_MARKS_UPDATE_REMARK = "strRemarks";
    String PARAM_URL_EMPLOYEE_MARKS_UPDATE_EMP = "strEmpColId";
    String PARAM_URL_EMPLOYEE_MARKS_UPDATE_STUDENT_EXAM_ID = "strStudentExamColID";
    String PARAM_URL_EMPLOYEE_MARKS_UPDATE_EXAM_STREAM_ID = "strExamStreamColID";
    String PARAM_URL_EMPLOYEE_MARKS_DELETE_STUDENT_EXAM_COL = "StudentExamColID";
    String PARAM_URL_EMPLOYEE_MARKS_DELETE_EMP = "EmpColID";
    String PARAM_URL_EMPLOYEE_MARKS_DELETE_SESSION = "SessionColId";

    /**
     * Exam creation keys. The update keys for date, maximum and pass marks are separate
     * str-prefixed fields. The save group sends its list under one key, ExamXml.
     */
    String PARAM_URL_EMPLOYEE_CREATE_EXAM_UPDATE_EXAM_STREAM = "strExamStreamColID";
    String PARAM_URL_EMPLOYEE_CREATE_EXAM_UPDATE_DATE = "strExamDate";
    String PARAM_URL_EMPLOYEE_CREATE_EXAM_UPDATE_STREAM_MAX = "strMaxMarks";
    String PARAM_URL_EMPLOYEE_CREATE_EXAM_UPDATE_STREAM_PASS = "strPassMarks";
    String PARAM_URL_EMPLOYEE_CREATE_EXAM_EMP = "EmpColID";
    String PARAM_URL_EMPLOYEE_CREATE_EXAM_HONOUR = "strIsHonour";
    String PARAM_URL_EMPLOYEE_CREATE_EXAM_EXAM = "ExamColId";
    String PARAM_URL_EMPLOYEE_CREATE_EXAM_SESSION = "SessionColId";
    String PARAM_URL_EMPLOYEE_CREATE_EXAM_STREAM_DURATION = "StreamDurationColID";
    String PARAM_URL_EMPLOYEE_CREATE_EXAM_SAVE_XML = "ExamXml";
    String PARAM_URL_EMPLOYEE_CREATE_EXAM_SEMESTER = "Semester";
    String PARAM_URL_EMPLOYEE_CREATE_EXAM_DELETE_XML = "ExamStreamColID";

    String PARAM_URL_EMPLOYEE_SUBJECT_REPORT_SESSION = "strSessionColId";
    String PARAM_URL_EMPLOYEE_SUBJECT_REPORT_SEMESTER = "strSemester";
    String PARAM_URL_EMPLOYEE_SUBJECT_REPORT_STREAM_DURATION = "strStreamdurationcolid";

    /**
     * Online payment keys. The JSON key constant has a double underscore, PARAM__URL_PAY_JSON, so
     * a search for PARAM_URL_PAY will not find it.
     */
    String PARAM_URL_PAY_FC_ID = "strFCCOLID";
    String PARAM_URL_PAY_EMAIL = "strEmail";
    String PARAM_URL_PAY_MOBILE = "strMobileNo";
    String PARAM__URL_PAY_JSON = "json";

    /**
     * IMAGE_URL, AD_IMAGE_URL and BASE_URL_AD_IMAGE hold the identical uploads folder address
     * ending in a slash, so a file name can be appended directly. They are separate constants, so
     * moving the folder means editing each one. PDF_URL, on the next line, sits on a different
     * host and also ends in a slash.
     */
    String IMAGE_URL = "http://college-portal.example/eadmission/uploads/";
    String PDF_URL = "http://epay-portal.example/epayment/";


    /**
     * Employee attendance endpoint names, paired with the PARAM_URL_EMPLOYEE_ATTENDANCE_ key
     * groups that follow. The sheet add and sheet update groups both send NoLecture, and the
     * update group identifies the sheet by strAttendenceColID.
     */
    String URL_EMPLOYEE_ATTENDANCE_CATEGORY = "AttendenceCategory";
    String URL_EMPLOYEE_ATTENDANCE_MONTH = "Att_Months_Select";
    String URL_EMPLOYEE_ATTENDANCE_SHEET = "Att_getdata";
    String URL_EMPLOYEE_ATTENDANCE_SHEET_ADD = "Att_Sheet_Save";
    String URL_EMPLOYEE_ATTENDANCE_SHEET_UPDATE = "Att_Sheet_Update";
    String URL_EMPLOYEE_ATTENDANCE_STUDENT = "GetAttendence_Student";
    String URL_EMPLOYEE_ATTENDANCE_SUBJECT = "Att_Employee_Subject";
    String URL_EMPLOYEE_ATTENDANCE_UPDATE = "UpdateAttendenceXml";
    String URL_EMPLOYEE_ATTENDANCE_STUDENT_GET = "Att_Student_Show";
    String URL_EMPLOYEE_ATTENDANCE_STUDENT_SAVE = "Att_Student_Save";

    String URL_EMPLOYEE_ATTENDANCE_STUDENT_UPDATE = "Att_Student_Update";
    String URL_EMPLOYEE_ALL_SUBJECT_SECTION = "getEmpAllSubjectSection";
    String URL_EMPLOYEE_EMP_TYPE = "Emp_EmployeeType";
    String URL_EMPLOYEE_DESIGNATION = "Emp_EmployeeDesignation";
    String URL_EMPLOYEE_CADRE = "Emp_Cadre";
    String URL_EMPLOYEE_INFO_UPDATE = "Emp_BasicInfoUpdate";
    String URL_EMPLOYEE_MARKS_SAVE = "Exam_Save";
    String URL_EMPLOYEE_MARKS_UPDATE = "Exam_Update";

    String URL_EMPLOYEE_CREATE_EXAM = "CreateExam_getData";
    String URL_EMPLOYEE_CREATE_EXAM_UPDATE = "CreateExam_Update";
    String URL_EMPLOYEE_CREATE_EXAM_SAVE = "CreateExam_Save";
    String URL_EMPLOYEE_CREATE_EXAM_DELETE = "CreateExam_Delete";
    String URL_EMPLOYEE_MARKS_DELETE = "Exam_Delete";
    String URL_EMPLOYEE_SUBJECT_TYPE = "SubjectType_Select";
    /**
     * The sheet lookup and sheet add send Ishonour with a lower-case h. The student lookup further
     * on sends strIsHonours with a capital H and a trailing s, which is a different parameter
     * name.
     */
    String PARAM_URL_EMPLOYEE_ATTENDANCE_SUBJECT_EMP = "EmpColId";
    String PARAM_URL_EMPLOYEE_ATTENDANCE_SUBJECT_SESSION = "SessionColId";
    String PARAM_URL_EMPLOYEE_ATTENDANCE_SHEET_EMP = "EmpColId";
    String PARAM_URL_EMPLOYEE_ATTENDANCE_SHEET_SEMESTER = "SemesterColId";
    String PARAM_URL_EMPLOYEE_ATTENDANCE_SHEET_SUBJECT = "SubjectColId";
    String PARAM_URL_EMPLOYEE_ATTENDANCE_SHEET_MONTH = "MonthColId";
    String PARAM_URL_EMPLOYEE_ATTENDANCE_SHEET_HONOUR = "Ishonour";
    String PARAM_URL_EMPLOYEE_ATTENDANCE_SHEET_SESSION = "SessionColId";
    String PARAM_URL_EMPLOYEE_ATTENDANCE_SHEET_ADD_LECTURE = "NoLecture";
    String PARAM_URL_EMPLOYEE_ATTENDANCE_SHEET_ADD_MONTH = "MonthColId";
    String PARAM_URL_EMPLOYEE_ATTENDANCE_SHEET_ADD_SESSION = "SessionColId";
    String PARAM_URL_EMPLOYEE_ATTENDANCE_SHEET_ADD_EMP = "strEmpColId";
    String PARAM_URL_EMPLOYEE_ATTENDANCE_SHEET_ADD_SEMESTER = "SemesterColId";
    String PARAM_URL_EMPLOYEE_ATTENDANCE_SHEET_ADD_SUBJECT_COL = "strCourseSubjectColID";
    String PARAM_URL_EMPLOYEE_ATTENDANCE_SHEET_ADD_HONOUR = "Ishonour";
    String PARAM_URL_EMPLOYEE_ATTENDANCE_SHEET_ADD_SECTION = "strSectionColid";
    String PARAM_URL_EMPLOYEE_ATTENDANCE_SHEET_ADD_CAMPUS = "strCampusCode";
    String PARAM_URL_EMPLOYEE_ATTENDANCE_SHEET_UPDATE_ATTEND_COL = "strAttendenceColID";
    String PARAM_URL_EMPLOYEE_ATTENDANCE_SHEET_UPDATE_LECTURES = "NoLecture";
    /**
     * The attendance update keys use strAttendenceColId, ending in Id, while the sheet update key
     * above uses strAttendenceColID, ending in ID. Copying one group's constant into the other's
     * request changes the name sent.
     */
    String PARAM_URL_EMPLOYEE_ATTENDANCE_UPDATE_SESSION = "strSessionColId";
    String PARAM_URL_EMPLOYEE_ATTENDANCE_UPDATE_ATTEND_COL = "strAttendenceColId";
    String PARAM_URL_EMPLOYEE_ATTENDANCE_UPDATE_DAY = "strday";
    String PARAM_URL_EMPLOYEE_ATTENDANCE_UPDATE_XML = "strxml";
    String PARAM_URL_EMPLOYEE_ATTENDANCE_STUDENT_CAMPUS = "strCampusCode";
    String PARAM_URL_EMPLOYEE_ATTENDANCE_STUDENT_COURSE_SUBJECT = "strCourseSubjectColID";
    String PARAM_URL_EMPLOYEE_ATTENDANCE_STUDENT_DAY = "day";
    String PARAM_URL_EMPLOYEE_ATTENDANCE_STUDENT_EMP = "strEmpColId";
    String PARAM_URL_EMPLOYEE_ATTENDANCE_STUDENT_GET_ATTEND_COL = "strAttendenceColID";
    String PARAM_URL_EMPLOYEE_ATTENDANCE_STUDENT_GET_CAMPUS = "CampusCode";
    String PARAM_URL_EMPLOYEE_ATTENDANCE_STUDENT_GET_COURSE_SUBJECT_COL = "CourseSubjectColID";
    String PARAM_URL_EMPLOYEE_ATTENDANCE_STUDENT_GET_EMP = "EmpColId";
    String PARAM_URL_EMPLOYEE_ATTENDANCE_STUDENT_GET_SECTION = "SectionColId";
    String PARAM_URL_EMPLOYEE_ATTENDANCE_STUDENT_GET_SESSION = "SessionColId";
    String PARAM_URL_EMPLOYEE_ATTENDANCE_STUDENT_IS_HONOUR = "strIsHonours";
    String PARAM_URL_EMPLOYEE_ATTENDANCE_STUDENT_MONTH_COL = "strMonthColID";
    String PARAM_URL_EMPLOYEE_ATTENDANCE_STUDENT_PRACTICAL = "strIsPractical";
    String PARAM_URL_EMPLOYEE_ATTENDANCE_STUDENT_SECTION = "strSectionColId";
    String PARAM_URL_EMPLOYEE_ATTENDANCE_STUDENT_SESSION = "strSessioncolId";
    /**
     * Per-student attendance save keys use a txt prefix for the counts and remarks, while
     * AttendenceDetailId and AttendanceXml have none. Both spellings, Attendence and Attendance,
     * occur across these keys and must stay as written.
     */
    String PARAM_URL_EMPLOYEE_ATTENDANCE_STUDENT_SAVE_ABSENT = "txtAbsent";
    String PARAM_URL_EMPLOYEE_ATTENDANCE_STUDENT_SAVE_CULTURAL = "txtCultActi";
    String PARAM_URL_EMPLOYEE_ATTENDANCE_STUDENT_SAVE_DETAIL_ID = "AttendenceDetailId";
    String PARAM_URL_EMPLOYEE_ATTENDANCE_STUDENT_SAVE_NCC_NSS = "txtNCCNSS";
    String PARAM_URL_EMPLOYEE_ATTENDANCE_STUDENT_SAVE_OTHER = "txtOtherLeave";
    String PARAM_URL_EMPLOYEE_ATTENDANCE_STUDENT_SAVE_PRESENT = "txtPresent";
    String PARAM_URL_EMPLOYEE_ATTENDANCE_STUDENT_SAVE_REMARKS = "txtRemarks";
    String PARAM_URL_EMPLOYEE_ATTENDANCE_STUDENT_SAVE_SPORTS = "txtSports";
    String PARAM_URL_EMPLOYEE_ATTENDANCE_STUDENT_SAVE_TOTAL = "txtTotal";
    String PARAM_URL_EMPLOYEE_ATTENDANCE_STUDENT_SAVE_XML = "AttendanceXml";
    /**
     * Assignment endpoints sit next to their key groups, usually just before them. Across the
     * groups the employee key alternates between strEmpColID and strEmpColId, so use the key
     * constant for the endpoint in hand rather than one from a neighbouring group.
     */
    String URL_EMPLOYEE_ASSIGNMENT_UN_USED = "Ass_AssignmentCreate_EmployeeAssignmentNotUsed";
    String PARAM_URL_EMPLOYEE_ASSIGNMENT_UN_USED_EMP = "strEmpColID";
    String PARAM_URL_EMPLOYEE_ASSIGNMENT_UN_USED_SESSION = "strSessioncolId";
    String PARAM_URL_EMPLOYEE_ASSIGNMENT_UN_USED_SUBJECT = "strSubjectColId";
    String PARAM_URL_EMPLOYEE_ASSIGNMENT_UN_USED_COURSE_SUBJECT_COL = "strCourseSubjectColId";
    String URL_EMPLOYEE_ASSIGNMENT_LINK = "Ass_AssignmentCreate_Course";
    String PARAM_URL_EMPLOYEE_ASSIGNMENT_LINK_EMP = "strEmpColID";
    String PARAM_URL_EMPLOYEE_ASSIGNMENT_LINK_SESSION = "strSessioncolId";
    String PARAM_URL_EMPLOYEE_ASSIGNMENT_LINK_COURSE_SUBJECT_COL = "strCourseSubjectColId";
    String URL_EMPLOYEE_ASSIGNMENT_PUBLISH = "Ass_AssignmentCreate_Employee_Publish";
    String PARAM_URL_EMPLOYEE_ASSIGNMENT_PUBLISH_ASSIGNMENT_COL = "strAssignmentColID";
    String PARAM_URL_EMPLOYEE_ASSIGNMENT_PUBLISH_EMP = "strEmpColId";
    String PARAM_URL_EMPLOYEE_ASSIGNMENT_PUBLISH_IS_PUBLISH = "strIsPublished";
    String URL_EMPLOYEE_ASSIGNMENT_FETCH_ALL = "Ass_AssignmentCreate_AssignmentsPublished";
    String PARAM_URL_EMPLOYEE_ASSIGNMENT_FETCH_ALL_EMP = "strEmpColID";
    String PARAM_URL_EMPLOYEE_ASSIGNMENT_FETCH_ALL_SESSION = "strSessionColID";
    String URL_EMPLOYEE_ASSIGNMENT_DELETE = "Ass_AssignmentCreate_Employee_Delete";
    String PARAM_URL_EMPLOYEE_ASSIGNMENT_DELETE_ASSIGNMENT_COL = "strAssignmentColID";
    String PARAM_URL_EMPLOYEE_ASSIGNMENT_DELETE_EMP = "strEmpColId";

    /**
     * The submission data, approve, reject, save and delete groups identify the assignment with
     * strAssignmentColId or strAssignmentColID. Only the data group uses the lower-case d.
     */
    String URL_EMPLOYEE_ASSIGNMENT_SUBMISSION_DATA = "Ass_AssignmentCreate_Student_Submission_Data";

    String PARAM_URL_EMPLOYEE_ASSIGNMENT_SUBMISSION_DATA_EMP = "strEmpColID";
    String PARAM_URL_EMPLOYEE_ASSIGNMENT_SUBMISSION_DATA_SESSION = "strSessioncolId";
    String PARAM_URL_EMPLOYEE_ASSIGNMENT_SUBMISSION_DATA_ASSIGNMENT_COL = "strAssignmentColId";
    String URL_EMPLOYEE_ASSIGNMENT_SUBMISSION_APPROVE = "Ass_AssignmentCreate_Student_Submission_Approve";
    String PARAM_URL_EMPLOYEE_ASSIGNMENT_SUBMISSION_APPROVE_EMP = "strEmpColId";
    String PARAM_URL_EMPLOYEE_ASSIGNMENT_SUBMISSION_APPROVE_SESSION = "strSessionColId";
    String PARAM_URL_EMPLOYEE_ASSIGNMENT_SUBMISSION_APPROVE_STUDENT_COL = "strStudentColID";
    String PARAM_URL_EMPLOYEE_ASSIGNMENT_SUBMISSION_APPROVE_ASSIGNMENT_COL = "strAssignmentColID";
    String URL_EMPLOYEE_ASSIGNMENT_SUBMISSION_REJECT = "Ass_AssignmentCreate_Student_Submission_DisApprove";
    String PARAM_URL_EMPLOYEE_ASSIGNMENT_SUBMISSION_REJECT_EMP = "strEmpColId";
    String PARAM_URL_EMPLOYEE_ASSIGNMENT_SUBMISSION_REJECT_SESSION = "strSessionColId";
    String PARAM_URL_EMPLOYEE_ASSIGNMENT_SUBMISSION_REJECT_STUDENT_COL = "strStudentColID";
    String PARAM_URL_EMPLOYEE_ASSIGNMENT_SUBMISSION_REJECT_ASSIGNMENT_COL = "strAssignmentColID";
    String URL_EMPLOYEE_ASSIGNMENT_SUBMISSION_SAVE = "Ass_AssignmentCreate_Student_Submission_Save";
    String PARAM_URL_EMPLOYEE_ASSIGNMENT_SUBMISSION_SAVE_EMP = "strEmpColId";
    String PARAM_URL_EMPLOYEE_ASSIGNMENT_SUBMISSION_SAVE_XML = "StudentsXml";
    String PARAM_URL_EMPLOYEE_ASSIGNMENT_SUBMISSION_SAVE_ASSIGNMENT_COL = "strAssignmentColID";
    String URL_EMPLOYEE_ASSIGNMENT_SUBMISSION_DELETE = "Ass_AssignmentCreate_Student_Submission_Delete";
    String PARAM_URL_EMPLOYEE_ASSIGNMENT_SUBMISSION_DELETE_EMP = "strEmpColId";
    String PARAM_URL_EMPLOYEE_ASSIGNMENT_SUBMISSION_DELETE_SESSION = "strSessionColId";
    String PARAM_URL_EMPLOYEE_ASSIGNMENT_SUBMISSION_DELETE_STUDENT_COL = "strStudentColID";
    String PARAM_URL_EMPLOYEE_ASSIGNMENT_SUBMISSION_DELETE_ASSIGNMENT_COL = "strAssignmentColID";
    /**
     * Assignment save keys. The title, file path, complexity level, extension and file delete
     * constants use the PARAM_URL_ASSIGNMENT_EMPLOYEE_ name order instead of
     * PARAM_URL_EMPLOYEE_ASSIGNMENT_, so searches must cover both orders to find the whole set.
     */
    String PARAM_URL_EMPLOYEE_ASSIGNMENT_SAVE_EMP = "strEmpColId";
    String PARAM_URL_EMPLOYEE_ASSIGNMENT_SAVE_SESSION = "strSessionColId";
    String PARAM_URL_EMPLOYEE_ASSIGNMENT_SAVE_COURSE_SUBJECT = "strCourseSubjectColId";
    String PARAM_URL_EMPLOYEE_ASSIGNMENT_SAVE_SECTION = "strSectioncolId";
    String PARAM_URL_ASSIGNMENT_EMPLOYEE_SAVE_TITLE = "strTitle";
    String PARAM_URL_EMPLOYEE_ASSIGNMENT_SAVE_DESC = "strDescription";
    String PARAM_URL_EMPLOYEE_ASSIGNMENT_SAVE_ASSIGN_DATE = "strAssignmentDate";
    String PARAM_URL_EMPLOYEE_ASSIGNMENT_SAVE_SUB_DATE = "strSubmissionDate";
    String PARAM_URL_EMPLOYEE_ASSIGNMENT_SAVE_PUBLISHED = "strIsPublished";
    String PARAM_URL_EMPLOYEE_ASSIGNMENT_SAVE_CAMPUS = "strCampusCode";
    String PARAM_URL_EMPLOYEE_ASSIGNMENT_SAVE_FILE_COL = "strAssignmentFileColID";
    String PARAM_URL_ASSIGNMENT_EMPLOYEE_SAVE_FILE = "filepath";
    String PARAM_URL_ASSIGNMENT_EMPLOYEE_SAVE_LEVEL = "strComplexLevel";
    /**
     * strMArks has a capital A in second place, and writing it in another case changes the
     * parameter name sent.
     */
    String PARAM_URL_EMPLOYEE_ASSIGNMENT_SAVE_MARKS = "strMArks";
    String URL_EMPLOYEE_ASSIGNMENT_SAVE = "Ass_AssignmentCreate_Assignment_Save";
    String PARAM_URL_ASSIGNMENT_EMPLOYEE_DELETE_FILE_COL = "strAssignmentFileColID";
    String PARAM_URL_ASSIGNMENT_EMPLOYEE_SAVE_EXTENSION = "strExtension";
    String URL_ASSIGNMENT_EMPLOYEE_GET = "Ass_AssignmentMaster_Employee_Data";
    /**
     * These two constants carry the URL_ prefix but hold parameter keys, strEmpColID and
     * strCourseSubjectColID, not endpoint names. They are keys for the URL_ASSIGNMENT_EMPLOYEE_GET
     * request.
     */
    String URL_ASSIGNMENT_EMPLOYEE_GET_EMP = "strEmpColID";
    String URL_ASSIGNMENT_EMPLOYEE_GET_COURSE_SUBJECT_COL = "strCourseSubjectColID";
    String URL_ASSIGNMENT_EMPLOYEE_DELETE = "Ass_AssignmentMaster_Employee_Delete";
    String URL_ASSIGNMENT_EMPLOYEE_SAVE = "Ass_AssignmentMaster_Employee_Save";
    String PARAM_URL_ASSIGNMENT_EMPLOYEE_SAVE_COURSE_SUBJECT_COL = "strCourseSubjectColId";
    String PARAM_URL_ASSIGNMENT_EMPLOYEE_SAVE_EMP = "strEmpColId";
    /**
     * Photo upload keys. The photo content and its extension travel under Photo and
     * Photoextension, the same two strings the photo update group sends further down.
     */
    String URL_EMPLOYEE_PHOTO = "Photo_Upload";
    String PARAM_URL_EMPLOYEE_PHOTO_BYTE = "Photo";
    String PARAM_URL_EMPLOYEE_PHOTO_EXT = "Photoextension";
    String PARAM_URL_EMPLOYEE_PHOTO_EMP = "strEmpColId";
    /**
     * Address keys come in P and C pairs for sector, city, pin and address. The pin pair differs
     * in case, txtPPin versus txtCpin, and the address pair in naming, txtPermanentAddress versus
     * txtCCAddress.
     */
    String URL_EMPLOYEE_ADDRESS = "Emp_AddressData";
    String URL_EMPLOYEE_ADDRESS_SAVE = "Emp_Address_Update";
    String PARAM_URL_EMPLOYEE_ADDRESS_SAVE_P_SECTOR = "txtPSector";
    String PARAM_URL_EMPLOYEE_ADDRESS_SAVE_C_SECTOR = "txtCSector";
    String PARAM_URL_EMPLOYEE_ADDRESS_SAVE_P_CITY = "txtPCity";
    String PARAM_URL_EMPLOYEE_ADDRESS_SAVE_C_CITY = "txtCCity";
    String PARAM_URL_EMPLOYEE_ADDRESS_SAVE_P_PIN = "txtPPin";
    String PARAM_URL_EMPLOYEE_ADDRESS_SAVE_C_PIN = "txtCpin";
    String PARAM_URL_EMPLOYEE_ADDRESS_SAVE_P_ADDRESS = "txtPermanentAddress";
    String PARAM_URL_EMPLOYEE_ADDRESS_SAVE_C_ADDRESS = "txtCCAddress";
    String PARAM_URL_EMPLOYEE_ADDRESS_SAVE_EMP = "strEmpColId";
    String PARAM_URL_EMPLOYEE_ADDRESS_EMP = "strEmpColId";

    String PARAM_URL_EMPLOYEE_ALL_SUBJECT_SECTION_CAMPUS = "CampusCode";
    String PARAM_URL_EMPLOYEE_ALL_SUBJECT_SECTION_EMP = "EmpColId";
    String PARAM_URL_EMPLOYEE_ALL_SUBJECT_SECTION_SEMESTER = "Semester";
    String PARAM_URL_EMPLOYEE_ALL_SUBJECT_SECTION_SESSION = "SessionId";

    /**
     * Basic info update keys mix prefixes. str is used for the employee, strAadharNo, cadre,
     * campus and gender; txt for contact, email, name and number; none for the designation, type
     * and the date keys DOB, DOCP, DOJ and DOR.
     */
    String PARAM_URL_EMPLOYEE_INFO_UPDATE_EMP = "strEmpColId";
    String PARAM_URL_EMPLOYEE_INFO_UPDATE_EMP_AADHAR = "strAadharNo";
    String PARAM_URL_EMPLOYEE_INFO_UPDATE_EMP_CADRE = "strCadre";
    String PARAM_URL_EMPLOYEE_INFO_UPDATE_EMP_CAMPUS = "strCampusCode";
    String PARAM_URL_EMPLOYEE_INFO_UPDATE_EMP_CONTACT = "txtContact";
    String PARAM_URL_EMPLOYEE_INFO_UPDATE_EMP_DESIGNATION = "DesignationColID";
    String PARAM_URL_EMPLOYEE_INFO_UPDATE_EMP_DOB = "DOB";
    String PARAM_URL_EMPLOYEE_INFO_UPDATE_EMP_DOCP = "DOCP";
    String PARAM_URL_EMPLOYEE_INFO_UPDATE_EMP_DOJ = "DOJ";
    String PARAM_URL_EMPLOYEE_INFO_UPDATE_EMP_DOR = "DOR";
    String PARAM_URL_EMPLOYEE_INFO_UPDATE_EMP_EMAIL = "txtEmail";
    String PARAM_URL_EMPLOYEE_INFO_UPDATE_EMP_F_H_NAME = "txtF_H_Name";
    String PARAM_URL_EMPLOYEE_INFO_UPDATE_EMP_GENDER = "strGender";
    String PARAM_URL_EMPLOYEE_INFO_UPDATE_EMP_NAME = "txtName";
    String PARAM_URL_EMPLOYEE_INFO_UPDATE_EMP_NO = "txtEmpNO";
    String PARAM_URL_EMPLOYEE_INFO_UPDATE_EMP_TYPE = "EmpTypeColId";

    /**
     * PREF_ keys name stored values, not request fields. Some hold the same text as request keys,
     * e.g. PREF_STUDENT_ID is StudentColID and PREF_SESSION_ID is SessionColID. Sharing text does
     * not tie a stored value to a request field.
     */
    String PREF_STUDENT_ID = "StudentColID";
    String PREF_STUDENT_NAME = "StudentName";
    String PREF_HOME = "College";
    String PREF_EMP_NAME = "EmpName";
    String PREF_STUDENT_COLLEGE = "StudentCollege";
    String PREF_STUDENT_PHOTO = "StudentPhoto";
    String PREF_STUDENT_CAMPUS = "StudentCampus";
    String PREF_STUDENT_SESSION = "StudentSession";
    String PREF_STUDENT_STREAM = "StudentStream";
    /**
     * PREF_STUDENT_STUDENTLOGINID holds StudentCollege, the same string as PREF_STUDENT_COLLEGE.
     * Wherever both are used as keys into one store they address a single entry, and a write
     * through either replaces what the other reads.
     */
    String PREF_STUDENT_STUDENTLOGINID = "StudentCollege";
    /**
     * The student, employee and admission login keys hold three distinct strings, so one area's
     * entry can be set or cleared without touching the others.
     */
    String PREF_IS_LOGIN = "CollegeStudentLoginSuccess";
    String PREF_EMP_IS_LOGIN = "EMPLoginSuccess";
    String PREF_EMP_COL_ID = "EmpColId";
    String PREF_EMP_CAMPUS = "EmpCampus";
    String PREF_EMP_PHOTO = "EmpPhoto";
    String PREF_EMP_SESSION_ID = "EmpSessionId";
    String PREF_EMP_SESSION_NAME = "EmpSessionName";
    String PREF_SESSION_ID = "SessionColID";
    String PREF_FIRST_LAUNCH = "PREF_FIRST_LAUNCH";
    String PREF_STREAM_DURATION_ID = "StreamDurationColID";
    String PREF_AD_EMAIL = "ADLoginEmail";
    String PREF_AD_IS_LOGIN = "ADLoginSuccess";
    String PREF_AD_NAME = "ADLoginName";
    String PREF_AD_PHONE = "ADLoginPhone";
    String PREF_AD_SESSION = "ADSessionColID";
    String PREF_AD_STUDENT_PWD = "ADStudentPwd";
    String PREF_AD_STUDENT_REG_ID = "ADStudentRegId";

    String TEXT_PROFILE_MEN = "Male";
    String TEXT_PROFILE_WOMEN = "Female";
    /**
     * EXTRA_LOGIN_ONLY holds the key name IsLoginOnly, not a flag value.
     */
    String EXTRA_LOGIN_ONLY = "IsLoginOnly";

    String PARAM_URL_GET_DATES_SESSION = "SessionColID";
    String PARAM_URL_GET_DATES_STREAM = "StreamDurationColId";

    String URL_ANNOUNCEMENTS = "Announcement";

    String URL_COLLEGE = "GetCollege";
    /**
     * The instructions and prospectus entries are complete page addresses ending in .aspx and
     * .html, not bases for method names.
     */
    String BASE_URL_AD_INSTRUCTIONS = "http://college-portal.example/eadmission/admission/InstructionsMobileApp.aspx";
    String BASE_URL_AD_PROSPECTUS = "http://college-portal.example/Version2/JointProspectus/2024/indexmob.html";
    /**
     * Both of these end in ?StuRegId=, so a registration id is concatenated straight after them:
     * the pay base followed by 1234 ends in StuRegId=1234. No further QUESTION is needed, and any
     * extra parameter has to start with AND.
     */
    String BASE_URL_AD_PAY = "http://college-portal.example/eadmission/Payment/PaymentRequestMobile.aspx?StuRegId=";
    String BASE_URL_AD_PAY_VERIFY = "http://college-portal.example/eadmission/Admission/VerifyPaymentMobile.aspx?StuRegId=";
    /**
     * A name goes between this prefix and the suffix, and a query goes after the suffix. Prefix +
     * "Form" + suffix + "StuRegId=1" gives a path ending PDFNew_Form.ashx?StuRegId=1, because the
     * suffix already carries the question mark.
     */
    String BASE_URL_AD_PDF_PREFIX = "http://college-portal.example/eadmission/Shared/PDFNew_";
    String BASE_URL_AD_PDF_SUFFIX = ".ashx?";
    /**
     * URL_AD and URL_AD_LIVE are identical, while URL_AD_TEST below uses a numeric host and port.
     * Switching environments means choosing which constant a caller reads, since nothing here
     * selects one.
     */
    String URL_AD = "http://college-portal.example/eadmission/";
    String URL_AD_LIVE = "http://college-portal.example/eadmission/";


    String URL_AD_TEST = "http://203.0.113.30:918/";
    String AD_IMAGE_URL = "http://college-portal.example/eadmission/uploads/";
    /**
     * EMP_IMAGE_URL points into the eCampus employee photo folder, distinct from the admission
     * uploads folder shared by the image bases on either side.
     */
    String EMP_IMAGE_URL = "http://college-portal.example/eCampus/Employee/Master/Photo/";
    String BASE_URL_AD_IMAGE = "http://college-portal.example/eadmission/uploads/";

    String URL_AD_GET_DOCS_STU_APP_ID = "stuappid";
    String URL_AD_GET_DOCS_SESSION_ID = "streamdurationcolid";
    /**
     * Separators for building query strings by hand, where QUESTION and QUESTION_URL hold the same
     * character. QUESTION + URL_AD_GET_DOCS_STU_APP_ID + EQUAL + "5" + AND +
     * URL_AD_GET_DOCS_SESSION_ID + EQUAL + "7" gives ?stuappid=5&streamdurationcolid=7. These
     * constants do no encoding, so a value containing & or = would split into extra fields.
     */
    String QUESTION = "?";
    String QUESTION_URL = "?";
    String AND = "&";
    String EQUAL = "=";

    /**
     * Admission endpoints begin here, interleaved with their key groups. The category level call
     * sends str-prefixed keys, while the category details call after it uses unprefixed ones such
     * as StuRegid with a lower-case i.
     */
    String URL_AD_GET_CATEGORY_LEVEL = "GetCategoryLevel";
    String PARAM_URL_AD_GET_CATEGORY_LEVEL_STUDENT_REG = "strStuRegId";
    String PARAM_URL_AD_GET_CATEGORY_LEVEL_SESSION = "strSessionColID";
    String PARAM_URL_AD_GET_CATEGORY_LEVEL_STREAM_DURATION = "strStreamDurationColID";
    String PARAM_URL_AD_GET_CATEGORY_LEVEL_CATEGORY = "strCategoryColID";

    String URL_AD_GET_CATEGORY_DETAILS = "getPreFilledDetails";
    String PARAM_URL_AD_GET_CATEGORY_DETAILS_STUDENT_REG = "StuRegid";
    String PARAM_URL_AD_GET_CATEGORY_DETAILS_SESSION = "SessionColID";
    String PARAM_URL_AD_GET_CATEGORY_DETAILS_STREAM_DURATION = "StreamDurationColId";
    String PARAM_URL_AD_GET_CATEGORY_DETAILS_CAMPUS = "CampusCode";
    /**
     * Centralised is declared as a key both here and in the save record group further down, as two
     * separate constants.
     */
    String PARAM_URL_AD_GET_CATEGORY_DETAILS_CENTRALISED = "Centralised";
    String PARAM_URL_AD_GET_CATEGORY_CAMPUS = "CampusCode";

    String URL_AD_GET_CATEGORY_DEFENCE = "getDefenceLevel";

    String URL_AD_GET_TOKEN = "token";
    String URL_AD_SETUP = "getsetupConfig";
    String URL_AD_GET_ACTIVITIES = "Activity_SelectAll";
    String URL_AD_GET_CATEGORY = "Category_SelectAll";
    String URL_AD_GET_STREAMS = "GetStream";
    /**
     * The stream lookup key type is all lower case, and the save record group declares the same
     * type key again.
     */
    String PARAM_URL_AD_GET_STREAMS_TYPE = "type";
    String PARAM_URL_AD_GET_STREAMS_CAMPUS = "CampusCode";
    String PARAM_URL_AD_GET_STREAMS_SESSION = "SessionColID";

    String URL_AD_SEARCH_STUDENT = "SearchStudent";
    String PARAM_URL_AD_SEARCH_STUDENT_DOB = "DOB";
    String PARAM_URL_AD_SEARCH_STUDENT_ROLL = "RollNo";
    String PARAM_URL_AD_SEARCH_STUDENT_SESSION = "SessionColID";
    String PARAM_URL_AD_SEARCH_STUDENT_CAMPUS = "CampusCode";
    String PARAM_URL_AD_SEARCH_STUDENT_STU_REG_ID = "StuRegId";

    /**
     * Admission sign-in keys userName and userPwd start in lower case, unlike the UserName and
     * Password keys of the teacher login.
     */
    String URL_AD_LOG_IN = "SignIn";
    String PARAM_URL_AD_LOG_IN_NAME = "userName";
    String PARAM_URL_AD_LOG_IN_PWD = "userPwd";
    String URL_AD_GET_FESTIVAL_REQUIRED = "getAlreadyApplied";
    String PARAM_URL_AD_GET_FESTIVAL_REQUIRED_STUDENT_REG = "StuRegid";
    String PARAM_URL_AD_GET_FESTIVAL_REQUIRED_SESSION = "SessionColID";
    String PARAM_URL_AD_GET_FESTIVAL_REQUIRED_STREAM = "StreamDurationColId";
    String URL_AD_GET_FORM_DETAIL = "CheckFillAllDetailStudent";
    String PARAM_URL_AD_GET_FORM_DETAIL_STU_REG = "StuRegId";
    String PARAM_URL_AD_GET_FORM_DETAIL_STU_APP = "StuAppid";
    String PARAM_URL_AD_GET_FORM_DETAIL_STU_COL = "StudentColID";
    String PARAM_URL_AD_GET_FORM_DETAIL_SESSION = "SessionColID";
    String URL_AD_GET_YOUTH_FESTIVAL = "getYouthFestival";
    String URL_AD_GET_YOUTH_FESTIVAL_POSITION = "getYouthFestivalPosition";
    String PARAM_URL_AD_GET_YOUTH_FESTIVAL_POSITION_ID = "Id";
    String URL_AD_GET_ADMISSION_OPEN = "CheckAdmissionOpen";
    String URL_AD_GET_FORM_LIST = "getApplicationFormList";
    String PARAM_URL_AD_GET_FORM_LIST_STU_REG = "StuRegId";
    String PARAM_URL_AD_GET_FORM_LIST_SESSION = "SessionColID";
    String URL_AD_GET_POOL = "Pool_SelectAll";
    String PARAM_URL_AD_GET_POOL_CAMPUS = "CampusCode";
    String URL_AD_GET_COLLEGES = "GetAllColleges";

    /**
     * College preference lookup and save both send strStuAppId and strSessionColId. The save
     * group's key constants use the URL_AD_SAVE_COLLEGE_PREF_ prefix rather than PARAM_, and its
     * list goes under strPreference.
     */
    String URL_AD_GET_COLLEGE_PREF = "getCollegePreference";
    String PARAM_URL_AD_GET_COLLEGE_PREF_STU_APP = "strStuAppId";
    String PARAM_URL_AD_GET_COLLEGE_PREF_STREAM = "strStreamDurationColID";
    String PARAM_URL_AD_GET_COLLEGE_PREF_SESSION = "strSessionColId";
    String URL_AD_SAVE_COLLEGE_PREF = "PreferenceSave";
    String URL_AD_SAVE_COLLEGE_PREF_STU_APP = "strStuAppId";
    String URL_AD_SAVE_COLLEGE_PREF_STU_COL = "strStudentColID";
    String URL_AD_SAVE_COLLEGE_PREF_SESSION = "strSessionColId";
    String URL_AD_SAVE_COLLEGE_PREF_XML = "strPreference";

    String URL_AD_GET_CENTRALISED_STREAMS = "fillCentralisedStream";
    String PARAM_URL_AD_GET_CENTRALISED_STREAMS_SESSION = "SessionColID";
    String URL_AD_GET_CENTRALISED_PREF = "CentralisedStreamDetail";
    String PARAM_URL_AD_GET_CENTRALISED_PREF_STREAM = "StreamDurationColID";
    String PARAM_URL_AD_GET_CENTRALISED_PREF_SESSION = "SessionColID";

    String URL_AD_GET_DOCS = "mGetDocs";

    String URL_ATTENDANCE_NEW = "Get_StudentAttendance_New";

    /**
     * The photo, signature and parent photo keys each pair with their own extension key. btnSave
     * is declared as a field here too, as in the academic save groups.
     */
    String URL_AD_UPLOAD = "Save_StudentPic";
    String PARAM_URL_AD_UPLOAD_XML = "StudentDocumentsXML";
    String PARAM_URL_AD_UPLOAD_STUDENT_COL_ID = "StudentColID";
    String PARAM_URL_AD_UPLOAD_STUDENT_APP_ID = "StuAppId";
    String PARAM_URL_AD_UPLOAD_SESSION = "SessionColID";
    String PARAM_URL_AD_UPLOAD_SAVE = "btnSave";
    String PARAM_URL_AD_UPLOAD_PHOTO = "Family_Photo";
    String PARAM_URL_AD_UPLOAD_PHOTO_EXT = "Photoextension";
    String PARAM_URL_AD_UPLOAD_SIGN = "Sign_Photo";
    String PARAM_URL_AD_UPLOAD_SIGN_EXT = "Signextension";
    String PARAM_URL_AD_UPLOAD_PARENT_PHOTO = "Parent_Photo";
    String PARAM_URL_AD_UPLOAD_PARENTPHOTOEXTENSION = "ParentPhotoextension";

    String PARAM_URL_AD_GET_SUBJECT = "GetStudentSubject";
    String URL_AD_GET_SAVE = "FinalSubmission";
    String PARAM_URL_AD_GET_SAVE_SESSION_ID = "SessionColID";
    String PARAM_URL_AD_GET_SAVE_STUDENT_APP_ID = "StuAppId";
    String PARAM_URL_AD_GET_SAVE_STUDENT_ID = "StudentColID";
    String URL_AD_COURSE_GET_SUBJECT_OFFERED = "GetSubjectsOffered";
    String URL_AD_COURSE_GET_GROUP = "GetSubjectGroup";
    String URL_AD_COURSE_CHECK_SUBJECT = "ChkAdditionalSubjects";
    String PARAM_AD_SAVE_COURSE = "Save_SubjectOffered";
    /**
     * The getDSCSubjectsALL values differ only by a trailing 2 or 3, so a one-character slip
     * reaches a different endpoint. Their keys appear below under matching PARAM_AD_ names.
     */
    String URL_AD_SAVECOURSE_NEP = "Save_SubjectOfferedNEP";
    String URL_AD_GETNEPCOURSEDETAILS = "getStuSubjectOfferedNEP";
    String URL_AD_GETEXISTINGSTUDENTSUBJECT = "getExistingStudentSubject";
    String URL_AD_GETNEPDSCMAINLIST = "getDSCSubjectsALL";
    String URL_AD_GETNEPDSCMAPPINGLIST = "getDSCSubjectsALL2";
    String URL_AD_GETNEPOTHERSUBJECTSLIST = "getDSCSubjectsALL3";
    String URL_AD_GETNEPDSCLISTFORC = "getNEP_MDCSubject_C";
    String URL_AD_VALIDATESUBJECTCOMBINATIONLIMIT = "ValidateSubjectCombinationLimit";
    String URL_AD_GETSUBJECTCOMBINATIONPREFERENCE = "getSubjectCombinationPreference";
    String URL_AD_SAVESUBJECTCOMBINATIONPREFERENCE = "saveSubjectCombinationPreference";
    String URL_AD_SUBJECTCOMBINATIONLIMIT = "SubjectCombinationLimit";
    String URL_AD_GETSTUDENTCOLID = "GetStudentColId";

    /**
     * The existing-subject keys are in mixed lower case (SessioncolId, Streamdurationcolid,
     * StuAppid, Studentcolid), unlike the course details keys just above. They are separate
     * constants even where the constant names look parallel.
     */
    String PARAM_AD_GETNEPCOURSEDETAILS_SESSIONCOLID = "SessionColID";
    String PARAM_AD_GETNEPCOURSEDETAILS_STREAMDURATIONCOLID = "StreamdurationColId";
    String PARAM_AD_GETNEPCOURSEDETAILS_STUAPPID = "StuAppId";
    String PARAM_AD_GETNEPCOURSEDETAILS_STUDENTCOLID = "StudentColID";
    String PARAM_AD_GETEXISTINGSTUDENTSUBJECT_SESSIONCOLID = "SessioncolId";
    String PARAM_AD_GETEXISTINGSTUDENTSUBJECT_STREAMDURATIONCOLID = "Streamdurationcolid";
    String PARAM_AD_GETEXISTINGSTUDENTSUBJECT_STUAPPID = "StuAppid";
    String PARAM_AD_GETEXISTINGSTUDENTSUBJECT_STUDENTCOLID = "Studentcolid";
    String PARAM_AD_GETNEPDSCMAINLIST_SESSIONCOLID = "SessionColID";
    String PARAM_AD_GETNEPDSCMAINLIST_STREAMDURATIONCOLID = "StreamdurationColId";
    String PARAM_AD_GETNEPDSCMAPPINGLIST_SESSIONCOLID = "SessionColID";
    String PARAM_AD_GETNEPDSCMAPPINGLIST_STREAMDURATIONCOLID = "StreamdurationColId";
    String PARAM_AD_GETNEPOTHERSUBJECTSLIST_SESSIONCOLID = "SessionColID";
    String PARAM_AD_GETNEPOTHERSUBJECTSLIST_STREAMDURATIONCOLID = "StreamdurationColId";
    String PARAM_AD_GETNEPDSCLISTFORC_CAMPUSCODE = "CampusCode";
    String PARAM_AD_GETNEPDSCLISTFORC_SESSIONCOLID = "SessionColId";
    String PARAM_AD_GETNEPDSCLISTFORC_STREAMDURATIONCOLID = "StreamdurationColId";
    /**
     * SubjectA and SubjectB are two separate fields of the getNEP_MDCSubject_C request, declared
     * alongside its campus, session and stream keys.
     */
    String PARAM_AD_GETNEPDSCLISTFORC_SUBJECTA = "SubjectA";
    String PARAM_AD_GETNEPDSCLISTFORC_SUBJECTB = "SubjectB";
    String PARAM_VALIDATESUBJECTCOMBINATIONLIMIT_SESSIONCOLID = "SessionColID";
    String PARAM_VALIDATESUBJECTCOMBINATIONLIMIT_STRSTREAMDURATIONCOLID = "strStreamdurationcolid";
    String PARAM_VALIDATESUBJECTCOMBINATIONLIMIT_STRSUBCODE = "strsubCode";
    String PARAM_AD_GETSUBJECTCOMBINATIONPREFERENCE_SESSIONCOLID = "SessionColID";
    String PARAM_AD_GETSUBJECTCOMBINATIONPREFERENCE_STUAPPID = "StuAppId";
    String PARAM_AD_SAVESUBJECTCOMBINATIONPREFERENCE_SESSIONCOLID = "SessionColID";
    String PARAM_AD_SAVESUBJECTCOMBINATIONPREFERENCE_STUAPPID = "StuAppId";
    String PARAM_AD_SAVESUBJECTCOMBINATIONPREFERENCE_STUDENTSUBJECTSOFFERDXML = "studentSubjectsOfferdXml";
    String PARAM_AD_GETSTUDENTCOLID_STRSESSIONCOLID = "strSessionColId";
    String PARAM_AD_GETSTUDENTCOLID_STRSTUAPPID = "strStuAppId";
    String PARAM_AD_GETSTUDENTCOLID_STRSTUREGID = "strStuRegId";

    String URL_AD_GETSTUDENTACADEMICLOWER = "getStudentAcademicLower";
    String URL_AD_GETSTUDENTACADEMIC10TH = "getStudentAcademic10th";
    String URL_AD_GETSTUDENTACADEMIC12TH = "getStudentAcademic12th";

    String URL_AD_SAVEACADEMICLOWEREXAM = "SaveAcademicLowerExam";
    String URL_AD_GETTWELVETHSUBJECTPASS = "TwethSubjectsPass";
    String URL_AD_SAVEACADEMIC10TH = "SaveAcademic10th";
    String URL_AD_SAVEACADEMIC12TH = "SaveAcademic12th";

    String PARAM_AD_GETTWELVETHSUBJECTPASS_SESSIONCOLID = "SessionColId";
    String PARAM_AD_GETTWELVETHSUBJECTPASS_STUAPPID = "StuAppId";
    String PARAM_AD_GETTWELVETHSUBJECTPASS_STUDENTCOLID = "StudentColID";

    String PARAM_AD_COURSE_GET_SUBJECT_OFFERED_SESSION = "SessionColID";
    String PARAM_URL_AD_COURSE_GET_SUBJECT_OFFERED_STREAM_DURATION = "StreamDurationColID";
    String PARAM_AD_COURSE_GET_CHECK_SUBJECT_SESSION = "SessionColID";
    String PARAM_URL_AD_COURSE_GET_GROUP_STREAM_DURATION = "StreamDurationColId";
    String PARAM_URL_AD_COURSE_CHECK_SUBJECT_STUDENT = "StudentColID";

    String PARAM_URL_AD_GET_COMBINATION = "SubjectCombination";
    String PARAM_URL_AD_GET_COMBINATION_GROUP_ID = "SubjectGroupColID";
    String PARAM_URL_AD_GET_COMBINATION_SESSION = "SessionColID";
    String PARAM_URL_AD_GET_COMBINATION_STREAM_DURATION = "StreamDurationColID";

    /**
     * The subject save sends its list under studentSubjectsOfferdXml. The NEP save and the
     * combination preference save declare the same key string, each with its own constant.
     */
    String PARAM_URL_AD_SAVE_COURSE_STREAM_SESSION = "SessionColID";
    String PARAM_URL_AD_SAVE_COURSE_STREAM_STUDENT_COL_ID = "StudentColID";
    String PARAM_URL_AD_SAVE_COURSE_STREAM_APP_ID = "StuAppId";
    String PARAM_URL_AD_SAVE_COURSE_STREAM_CAMPUS = "CampusCode";
    String PARAM_URL_AD_SAVE_COURSE_STREAM_SUBJECT = "SubjectCode";
    String PARAM_URL_AD_SAVE_COURSE_STREAM_DURATION = "StreamDurationColID";
    String PARAM_URL_AD_SAVE_COURSE_STREAM_XML = "studentSubjectsOfferdXml";

    String PARAM_URL_AD_SAVECOURSE_NEP_CAMPUSCODE = "CampusCode";
    String PARAM_URL_AD_SAVECOURSE_NEP_SESSIONCOLID = "SessionColID";
    String PARAM_URL_AD_SAVECOURSE_NEP_STREAMDURATIONCOLID = "StreamDurationColID";
    String PARAM_URL_AD_SAVECOURSE_NEP_STUAPPID = "StuAppId";
    String PARAM_URL_AD_SAVECOURSE_NEP_STUDENTCOLID = "StudentColID";
    String PARAM_URL_AD_SAVECOURSE_NEP_STUDENTSUBJECTSOFFERDXML = "studentSubjectsOfferdXml";

    /**
     * Sports endpoints and keys. The gradation save and get keys end in ColId with a lower-case d,
     * and the highest-achievement save uses Games where the gradation save uses Game.
     */
    String URL_AD_GAMESLIST = "SPORTS_SportsGames";
    String URL_AD_GAMESGRADELIST = "SPORTS_SportsGrade";
    String URL_AD_GAMESLIST_HIGHEST = "SPORTS_SportsGames_Highest";
    String URL_AD_GAMESLIST_HIGHEST_LEVEL = "SPORTS_LevelOfTournament";
    String URL_AD_SAVE_HIGHEST_ACHIEVEMENT = "SPORTS_SaveSportsGradation_Highest";
    String URL_AD_GAMES_SAVE_GRADATION = "SPORTS_SaveSportsGradation";
    String PARAM_AD_SAVE_GRADATION_SESSIONCOLID = "SessionColId";
    String PARAM_AD_SAVE_GRADATION_STUDENTCOLID = "StudentColId";
    String PARAM_AD_SAVE_GRADATION_STUREGID = "StuRegId";
    String PARAM_AD_SAVE_GRADATION_GRADE = "Grade";
    String PARAM_AD_SAVE_GRADATION_GAME = "Game";
    String PARAM_AD_SAVE_GRADATION_STATEREPRESENTED = "StateRepresented";
    String PARAM_AD_SAVE_GRADATION_GRADATIONCERTIFICATE_FILENAME = "GradationCertificate_FileName";

    String PARAM_AD_SAVE_HIGHEST_ACHIEVEMENT_SESSIONCOLID = "SessionColId";
    String PARAM_AD_SAVE_HIGHEST_ACHIEVEMENT_STUDENTCOLID = "StudentColId";
    String PARAM_AD_SAVE_HIGHEST_ACHIEVEMENT_STREAMDURATIONCOLID = "StreamDurationColID";
    String PARAM_AD_SAVE_HIGHEST_ACHIEVEMENT_STUREGID = "StuRegId";
    String PARAM_AD_SAVE_HIGHEST_ACHIEVEMENT_GAMES = "Games";
    String PARAM_AD_SAVE_HIGHEST_ACHIEVEMENT_STARTDATEOFTOURNAMENT = "StartDateoftournament";
    String PARAM_AD_SAVE_HIGHEST_ACHIEVEMENT_ENDDATEOFTOURNAMENT = "EndDateoftournament";
    String PARAM_AD_SAVE_HIGHEST_ACHIEVEMENT_NAMEOFTOURNAMENTCHAMPIONSHIP = "NameofTournamentChampionship";
    String PARAM_AD_SAVE_HIGHEST_ACHIEVEMENT_LEVELOFTOURNAMENTID = "LevelofTournamentId";
    String PARAM_AD_SAVE_HIGHEST_ACHIEVEMENT_POSITION = "Position";
    String PARAM_AD_SAVE_HIGHEST_ACHIEVEMENT_UPLOADDOCUMENT = "UploadDocument";

    String URL_AD_GAMES_GET_GRADATION = "SPORTS_GetSportsGradation";
    String PARAM_AD_GET_GRADATION_SESSIONCOLID = "SessionColId";
    String PARAM_AD_GET_GRADATION_STUDENTCOLID = "StudentColId";
    String PARAM_AD_GET_GRADATION_STUREGID = "StuRegId";

    String URL_AD_GAMES_GET_GRADATION_HIGHEST = "SPORTS_getSportsGradation_Highest";
    String PARAM_AD_GET_GRADATION_HIGHEST_SESSIONCOLID = "SessionColId";
    String PARAM_AD_GET_GRADATION_HIGHEST_STUDENTCOLID = "StudentColId";
    String PARAM_AD_GET_GRADATION_HIGHEST_STUREGID = "StuRegId";

    String URL_AD_GAMES_ACHIEVEMENT_LIST = "SPORTS_getSportsAchievement";
    String PARAM_AD_GAMES_ACHIEVEMENT_LIST_SESSIONCOLID = "SessionColId";
    String PARAM_AD_GAMES_ACHIEVEMENT_LIST_STUDENTCOLID = "StudentColId";
    String PARAM_AD_GAMES_ACHIEVEMENT_LIST_STUREGID = "StuRegId";

    String URL_AD_GAMES_SAVE_ACHIEVEMENT = "SPORTS_SaveSportsAchievement";
    String PARAM_AD_GAMES_SAVE_ACHIEVEMENT_ID = "Id";
    String PARAM_AD_GAMES_SAVE_ACHIEVEMENT_SESSIONCOLID = "SessionColId";
    String PARAM_AD_GAMES_SAVE_ACHIEVEMENT_STUDENTCOLID = "StudentColId";
    String PARAM_AD_GAMES_SAVE_ACHIEVEMENT_STUREGID = "StuRegId";
    String PARAM_AD_GAMES_SAVE_ACHIEVEMENT_TYPE = "Type";
    String PARAM_AD_GAMES_SAVE_ACHIEVEMENT_POSITIONID = "PositionId";
    String PARAM_AD_GAMES_SAVE_ACHIEVEMENT_NAMEOFTOURNAMENT_CHAMPIONSHIP = "NameofTournament_Championship";
    String PARAM_AD_GAMES_SAVE_ACHIEVEMENT_LEVELOFTOURNAMENTID = "LeveloftournamentId";
    String PARAM_AD_GAMES_SAVE_ACHIEVEMENT_DATEOFTOURNAMENT_CHAMPIONSHIP = "DateofTournament_Championship";
    String PARAM_AD_GAMES_SAVE_ACHIEVEMENT_ENDDATEOFTOURNAMENT_CHAMPIONSHIP = "EndDateofTournament_Championship";
    String PARAM_AD_GAMES_SAVE_ACHIEVEMENT_UPLOADDOCUMENT = "UploadDocument";
    /**
     * PositionIndex and LeveloftournamentIndex are declared beside PositionId and
     * LeveloftournamentId. The achievement save therefore carries two keys for each of those two
     * choices.
     */
    String PARAM_AD_GAMES_SAVE_ACHIEVEMENT_POSITIONINDEX = "PositionIndex";
    String PARAM_AD_GAMES_SAVE_ACHIEVEMENT_LEVELOFTOURNAMENTINDEX = "LeveloftournamentIndex";

    String URL_AD_GAMES_LEVELOFTOURNAMENT = "SPORTS_SportsLevelofTournament";
    String URL_AD_GAMES_DELETE_ACHIEVEMENT = "SPORTS_DeleteSportsAchievementId";
    String PARAM_AD_GAMES_DELETE_ACHIEVEMENT_ID = "Id";
    /**
     * Query save keys: IpAddress and Query are unprefixed, and the registration and session keys
     * are str-prefixed. The saved query lookup further down declares the same two str-prefixed
     * strings again.
     */
    String URL_AD_QUERY = "SaveQuery";
    String PARAM_URL_AD_QUERY_IP_ADDRESS = "IpAddress";
    String PARAM_URL_AD_QUERY_QUERY = "Query";
    String PARAM_URL_AD_QUERY_STU_REG = "strStuRegId";
    String PARAM_URL_AD_QUERY_SESSION = "strSessionColID";

    String URL_AD_FINAL_ACADEMIC = "GetAcademicInfo";
    String PARAM_URL_AD_FINAL_ACADEMIC_STUDENT = "StudentColID";
    String PARAM_URL_AD_FINAL_ACADEMIC_SESSION = "SessionColID";
    String PARAM_URL_AD_FINAL_ACADEMIC_STREAMDURATIONCOLID = "StreamDurationColID";
    String PARAM_URL_AD_FINAL_ACADEMIC_STUAPPID = "StuAppId";


    String PARAM_URL_AD_SAVED_QUERY_SESSION = "strSessionColID";
    String PARAM_URL_AD_SAVED_QUERY_STU_REG = "strStuRegId";
    String URL_AD_SAVED_QUERY = "GetSaveQuery";

    String URL_AD_FINAL_SUBJECT_NEP1 = "getNEPSubjectsDisplay_MobileApp1";
    String URL_AD_FINAL_SUBJECT_NEP2 = "getNEPSubjectsDisplay_MobileApp2";

    String PARAM_URL_AD_FINAL_SUBJECT_NEP_SESSIONCOLID = "SessionColID";
    String PARAM_URL_AD_FINAL_SUBJECT_NEP_STUDENTCOLID = "StudentColID";
    String PARAM_URL_AD_FINAL_SUBJECT_NEP_STUAPPID = "StuAppId";
    String PARAM_URL_AD_FINAL_SUBJECT_NEP_STREAMDURATIONCOLID = "StreamdurationColId";

    String URL_AD_GETREGISTRATIONFEE = "GetRegistrationFee";

    /**
     * Test exam save keys, several with txt, ddl, hd and btn prefixes. The general academic save
     * group near the end declares the same strings again under other constant names.
     */
    String URL_AD_SAVEACADEMICOCETEXAM = "SaveAcademicOCETExam";

    String PARAM_AD_SAVEACADEMICOCETEXAM_TXTROLLNOTEST = "txtRollNoTest";
    String PARAM_AD_SAVEACADEMICOCETEXAM_DDLRESULTTEST = "ddlResultTest";
    String PARAM_AD_SAVEACADEMICOCETEXAM_TXTMARKSOCET = "txtMarksOCET";
    String PARAM_AD_SAVEACADEMICOCETEXAM_STUDENTCOLID = "StudentColID";
    String PARAM_AD_SAVEACADEMICOCETEXAM_STREAMDURATIONCOLID = "StreamDurationColID";
    String PARAM_AD_SAVEACADEMICOCETEXAM_HDTESTCOLID = "hdTestColID";
    String PARAM_AD_SAVEACADEMICOCETEXAM_STUAPPID = "StuAppId";
    String PARAM_AD_SAVEACADEMICOCETEXAM_SESSIONCOLID = "SessionColID";
    String PARAM_AD_SAVEACADEMICOCETEXAM_ACADEMICSTUDENTCOLID_LOWER = "AcademicStudentColID_lower";
    String PARAM_AD_SAVEACADEMICOCETEXAM_DDLRESULTCOMPUTER = "ddlResultComputer";
    String PARAM_AD_SAVEACADEMICOCETEXAM_BTNSAVE = "btnSave";


    /**
     * The 12th save sends the subject list and the main record under separate keys,
     * academicSubjectXml12Th and academicXml12Th. It also sends IPAddress in capitals, unlike the
     * IpAddress of the query save.
     */
    String PARAM_AD_SAVEACADEMIC12TH_IPADDRESS = "IPAddress";
    String PARAM_AD_SAVEACADEMIC12TH_STUAPPID = "StuAppId";
    String PARAM_AD_SAVEACADEMIC12TH_STUDENTCOLID = "StudentColID";
    String PARAM_AD_SAVEACADEMIC12TH_ACADEMICSTUDENTCOLID_12TH = "AcademicStudentColID_12th";
    String PARAM_AD_SAVEACADEMIC12TH_ACADEMICXML12TH = "academicXml12Th";
    String PARAM_AD_SAVEACADEMIC12TH_ACADEMICSUBJECTXML12TH = "academicSubjectXml12Th";
    String PARAM_AD_SAVEACADEMIC12TH_SESSIONCOLID = "SessionColID";
    String PARAM_AD_SAVEACADEMIC12TH_STREAMDURATIONCOLID = "StreamDurationColID";
    String PARAM_AD_SAVEACADEMIC12TH_DDLRESULTCOMPUTER = "ddlResultComputer";
    String PARAM_AD_SAVEACADEMIC12TH_DOREEVAL = "DOREEVAL";
    String PARAM_AD_SAVEACADEMIC12TH_BTNSAVE = "btnSave";



    /**
     * The 10th save declares strAcademicSubjectDetail10th, whereas the general academic save below
     * declares academicSubjectXml10Th.
     */
    String PARAM_AD_SAVEACADEMIC10TH_IPADDRESS = "IPAddress";
    String PARAM_AD_SAVEACADEMIC10TH_STUAPPID = "StuAppId";
    String PARAM_AD_SAVEACADEMIC10TH_STUDENTCOLID = "StudentColID";
    String PARAM_AD_SAVEACADEMIC10TH_STRACADEMICSUBJECTDETAIL10TH = "strAcademicSubjectDetail10th";
    String PARAM_AD_SAVEACADEMIC10TH_ACADEMICXML10TH = "academicXml10Th";
    String PARAM_AD_SAVEACADEMIC10TH_SESSIONCOLID = "SessionColID";
    String PARAM_AD_SAVEACADEMIC10TH_STREAMDURATIONCOLID = "StreamDurationColID";
    String PARAM_AD_SAVEACADEMIC10TH_BTNSAVE = "btnSave";

    String PARAM_AD_SAVEACADEMICLOWEREXAM_ACADEMICSTUDENTCOLID_LOWER = "AcademicStudentColID_lower";
    String PARAM_AD_SAVEACADEMICLOWEREXAM_ACADEMICXMLLWREXM = "academicXmlLwrExm";
    String PARAM_AD_SAVEACADEMICLOWEREXAM_BOARDNAME = "BoardName";
    String PARAM_AD_SAVEACADEMICLOWEREXAM_BTNSAVE = "btnSave";
    String PARAM_AD_SAVEACADEMICLOWEREXAM_FORMNO = "FormNo";
    String PARAM_AD_SAVEACADEMICLOWEREXAM_IPADDRESS = "IPAddress";
    String PARAM_AD_SAVEACADEMICLOWEREXAM_PASSYEAR = "PassYear";
    String PARAM_AD_SAVEACADEMICLOWEREXAM_PERCENTAGE = "Percentage";
    String PARAM_AD_SAVEACADEMICLOWEREXAM_SESSIONCOLID = "SessionColID";
    String PARAM_AD_SAVEACADEMICLOWEREXAM_STREAMDURATIONCOLID = "StreamDurationColID";
    String PARAM_AD_SAVEACADEMICLOWEREXAM_STUAPPID = "StuAppId";
    String PARAM_AD_SAVEACADEMICLOWEREXAM_STUDENTCOLID = "StudentColID";

    String URL_AD_GET_BASIC_DETAILS = "GetSave_stu_Apply";
    String PARAM_URL_AD_GET_BASIC_SESSION_ID = "SessionColID";
    String PARAM_URL_AD_GET_BASIC_STUDENT_ID = "StudentColID";
    String PARAM_URL_AD_GET_BASIC_STUDENT_APP_ID = "StuAppId";

    String URL_AD_GET_ACADEMIC_DETAILS = "getStudentAcademic";
    String PARAM_URL_AD_GET_ACADEMIC_DETAILS_SESSION = "SessionColID";
    String PARAM_URL_AD_GET_ACADEMIC_DETAILS_STUDENT = "StudentColID";

    String URL_AD_GET_SAVED_DOCS = "Get_documentmaster";
    String PARAM_URL_AD_GET_SAVED_DOCS_STUDENT_APP_ID = "strStuAppId";
    String PARAM_URL_AD_GET_SAVED_DOCS_STUDENT_COL_ID = "strStudentColID";

    String URL_AD_PERCENTAGE_CRITERIA = "PercentageCriteria";


    String URL_AD_GET_SAVED_PICS = "Get_StudentPic";
    String PARAM_URL_AD_GET_SAVED_PICS_STUDENT_APP_ID = "strStuAppId";
    String PARAM_URL_AD_GET_SAVED_PICS_STUDENT_COL_ID = "strStudentColID";

    /**
     * URL_AD_GET_OCET_STREAM holds StreamColID, a key rather than an endpoint name, despite its
     * URL_ prefix.
     */
    String URL_AD_GET_OCET = "mOcetexam";
    String URL_AD_GET_OCET_MARKS = "getOCETMarks";
    String URL_AD_GET_OCET_STREAM = "StreamColID";
    String PARAM_URL_AD_OCET_MARKS_SESSION = "SessionColID";
    String PARAM_URL_AD_OCET_MARKS_STREAM = "StreamDurationColID";
    String PARAM_URL_AD_OCET_MARKS_STUDENT = "StudentColID";

    /**
     * In the eligibility lookups, the exam-required and 12th-stream keys are the lower-case
     * streamdurationcolid. The lower-exam key adds a str prefix, and the subject-required call
     * sends twelethclass as spelled.
     */
    String URL_AD_GET_EXAM_REQUIRED = "mCheckExamRequired";
    String PARAM_URL_AD_GET_EXAM_REQUIRED_STREAM_ID = "streamdurationcolid";
    String URL_AD_GET_LOWER_EXAM = "mLowerExam";
    String PARAM_URL_AD_GET_LOWER_EXAM_STREAM_ID = "strStreamdurationcolid";
    String URL_AD_GET_PLUS_STREAM = "mGet12thStreams";
    String PARAM_URL_AD_GET_PLUS_STREAM_STREAM_ID = "streamdurationcolid";
    String URL_AD_GET_PLUS_SUBJECTS = "mGetBoardsSubjects";
    String URL_AD_GET_SUBJECT_REQUIRED = "mFillrptSubRequired";
    String PARAM_URL_AD_GET_SUBJECT_REQUIRED_SESSION_ID = "sessioncolid";
    String PARAM_URL_AD_GET_SUBJECT_REQUIRED_STREAM = "streamdurationcolid";
    String PARAM_URL_AD_GET_SUBJECT_REQUIRED_TWELFTH = "twelethclass";
    /**
     * Document update keys are str-prefixed except fileName, which starts in lower case with no
     * prefix.
     */
    String URL_UPDATE_DOCS = "Save_StudentDocument";
    String PARAM_URL_UPDATE_DOCS_STUDENT_COL_ID = "strStudentColID";
    String PARAM_URL_UPDATE_DOCS_STUDENT_APP_ID = "strStuAppId";
    String PARAM_URL_UPDATE_DOCS_SESSION = "strSessionColID";
    String PARAM_URL_UPDATE_DOCS_DOCUMENT_ID = "strDocumentColID";
    String PARAM_URL_UPDATE_DOCS_FILE_NAME = "fileName";

    /**
     * Photo and signature update keys match the admission upload keys above except for the photo
     * key itself: Photo here, Family_Photo there.
     */
    String URL_UPDATE_PHOTOS = "UpdatePhotoSign";
    String PARAM_URL_UPDATE_PHOTOS_STUDENT_COL_ID = "StudentColID";
    String PARAM_URL_UPDATE_PHOTOS_PHOTO = "Photo";
    String PARAM_URL_UPDATE_PHOTOS_PHOTO_EXT = "Photoextension";
    String PARAM_URL_UPDATE_PHOTOS_SIGN = "Sign_Photo";
    String PARAM_URL_UPDATE_PHOTOS_SIGN_EXT = "Signextension";
    String PARAM_URL_UPDATE_PHOTOS_PARENT_PHOTO = "Parent_Photo";
    String PARAM_URL_UPDATE_PHOTOS_PARENTPHOTOEXTENSION = "ParentPhotoextension";
    /**
     * The token key constant is named PARAM_URL_AD_SAVE_BASIC_TOKRN and holds TokenId. The other
     * keys mix prefixes such as txt, ddl, rdb, rbl, chk and dl with plain names, and each is sent
     * exactly as written.
     */
    String URL_AD_SAVE_BASIC = "Save_stu_Applyformobile";
    String PARAM_URL_AD_SAVE_BASIC_TOKRN = "TokenId";
    String PARAM_URL_AD_SAVE_BASIC_TXT_REG_NO = "txtRegNo";
    String PARAM_URL_AD_SAVE_BASIC_REG_NO = "RegNo";
    String PARAM_URL_AD_SAVE_BASIC_DOB = "DOB";
    String PARAM_URL_AD_SAVE_BASIC_GENDER = "Gender";
    String PARAM_URL_AD_SAVE_BASIC_EMAIL = "Email";
    String PARAM_URL_AD_SAVE_BASIC_NATIONALITY = "Nationality";
    String PARAM_URL_AD_SAVE_BASIC_MEDIUM = "Medium";
    String PARAM_URL_AD_SAVE_BASIC_INCOME = "ddlAnnualIncome";
    String PARAM_URL_AD_SAVE_BASIC_VACCINATED = "Vaccinated";
    String PARAM_URL_AD_SAVE_BASIC_RDB_CUL = "rdbCulYes";
    String PARAM_URL_AD_SAVE_BASIC_FESTIVAL_LEVEL = "strLeveloftheFestival";
    String PARAM_URL_AD_SAVE_BASIC_FESTIVAL_POSITION = "strYouthFestivalPosition";

    String PARAM_URL_AD_SAVE_BASIC_MOBILE_NO = "MobileNo";
    String PARAM_URL_AD_SAVE_BASIC_ADD_MODE = "ddlConMode";
    String PARAM_URL_AD_SAVE_BASIC_ACTIVITIES = "xmlActivityDetail";
    String PARAM_URL_AD_SAVE_BASIC_UID_NO = "UidNo";
    String PARAM_URL_AD_SAVE_BASIC_REG_ID = "RegId";
    String PARAM_URL_AD_SAVE_BASIC_BPL = "rblBPLYes";
    String PARAM_URL_AD_SAVE_BASIC_OBC = "rblOBCYES";
    String PARAM_URL_AD_SAVE_BASIC_OBC_STATE = "dlOBCState";
    String PARAM_URL_AD_SAVE_BASIC_NCC = "chkNCC";
    String PARAM_URL_AD_SAVE_BASIC_NCC_CERTIFICATE = "ddlNCCCertificate";
    String PARAM_URL_AD_SAVE_BASIC_NSS = "chkNSS";
    String PARAM_URL_AD_SAVE_BASIC_NSS_DAYS = "ddlNSS";
    String PARAM_URL_AD_SAVE_BASIC_FDOSE = "FDose";
    String PARAM_URL_AD_SAVE_BASIC_SDOSE = "SDose";
    String PARAM_URL_AD_SAVE_BASIC_VEHICLE = "VehicleNo";
    String PARAM_URL_AD_SAVE_BASIC_RATION_CARD_GOVT = "RationcardIssuedbywhichgovernment";
    String PARAM_URL_AD_SAVE_BASIC_RATION_CARD = "RationCard";
    String PARAM_URL_AD_SAVE_BASIC_RATION_DETAILS = "RationcardDetail";
    String PARAM_URL_AD_SAVE_BASIC_SCHOLARSHIP = "Scholarship";
    String PARAM_URL_AD_SAVE_BASIC_SCHOLARSHIP_DETAILS = "ScholarshipDetail";
    String PARAM_URL_AD_SAVE_BASIC_RELIGION = "ddlReligion";

    /**
     * Permanent and correspondence contact keys pair up, with Cor or Correspondence marking the
     * second in each value: txtPhoneNo with txtPhoneNoCor, ddlstate with ddlstateCorrespondence,
     * txtPin with txtPinCodeCor.
     */
    String PARAM_URL_AD_SAVE_BASIC_P_PHONE = "txtPhoneNo";
    String PARAM_URL_AD_SAVE_BASIC_P_ADD = "txtPermanentAddress";
    String PARAM_URL_AD_SAVE_BASIC_P_STATE = "ddlstate";
    String PARAM_URL_AD_SAVE_BASIC_P_PIN = "txtPin";
    String PARAM_URL_AD_SAVE_BASIC_C_PHONE = "txtPhoneNoCor";
    String PARAM_URL_AD_SAVE_BASIC_C_ADD = "txtCorrespondenceAddress";
    String PARAM_URL_AD_SAVE_BASIC_C_STATE = "ddlstateCorrespondence";
    String PARAM_URL_AD_SAVE_BASIC_C_PIN = "txtPinCodeCor";
    /**
     * Father, mother and guardian keys follow one pattern, the role followed by Name, MobileNo,
     * Occupation, EmailID and OfficeAddress.
     */
    String PARAM_URL_AD_SAVE_BASIC_FATHER_NAME = "FatherName";
    String PARAM_URL_AD_SAVE_BASIC_FATHER_MOBILE = "FatherMobileNo";
    String PARAM_URL_AD_SAVE_BASIC_FATHER_OCCUPATION = "FatherOccupation";
    String PARAM_URL_AD_SAVE_BASIC_FATHER_EMAIL = "FatherEmailID";
    String PARAM_URL_AD_SAVE_BASIC_FATHER_OFFICE = "FatherOfficeAddress";
    String PARAM_URL_AD_SAVE_BASIC_MOTHER_NAME = "MotherName";
    String PARAM_URL_AD_SAVE_BASIC_MOTHER_MOBILE = "MotherMobileNo";
    String PARAM_URL_AD_SAVE_BASIC_MOTHER_OCCUPATION = "MotherOccupation";
    String PARAM_URL_AD_SAVE_BASIC_MOTHER_EMAIL = "MotherEmailID";
    String PARAM_URL_AD_SAVE_BASIC_MOTHER_OFFICE = "MotherOfficeAddress";
    String PARAM_URL_AD_SAVE_BASIC_GUARDIAN_NAME = "GuardianName";
    String PARAM_URL_AD_SAVE_BASIC_GUARDIAN_MOBILE = "GuardianMobileNo";
    String PARAM_URL_AD_SAVE_BASIC_GUARDIAN_OCCUPATION = "GuardianOccupation";
    String PARAM_URL_AD_SAVE_BASIC_GUARDIAN_EMAIL = "GuardianEmailID";
    String PARAM_URL_AD_SAVE_BASIC_GUARDIAN_OFFICE = "GuardianOfficeAddress";
    String PARAM_URL_AD_SAVE_BASIC_VOTERCARDSTATE = "VoterCardState";
    String PARAM_URL_AD_SAVE_BASIC_VOTER_NO = "VoterIdNo";
    String PARAM_URL_AD_SAVE_BASIC_ABCUNIQUEID = "ABCUniqueID";
    /**
     * Save record keys. The stream duration key is spelled StreamdurtionColid. The preference and
     * category lists go as PrefStreamsxml and CategoryDetailxml, with CategoryColIDs and
     * CategoryName beside them.
     */
    String PARAM_URL_AD_SAVE_RECORD_STUDENT_REG = "StuRegId";
    String PARAM_URL_AD_SAVE_RECORD_STUDENT_COL_ID_OLD = "strStudentColIdOld";
    String PARAM_URL_AD_SAVE_RECORD_DEFENCE_LEVEL = "DefenceLevel";
    String PARAM_URL_AD_SAVE_RECORD_GENDER = "Gender";
    String PARAM_URL_AD_SAVE_RECORD_POOL = "PoolColID";
    String PARAM_URL_AD_SAVE_RECORD_SESSION = "SessionColID";
    String PARAM_URL_AD_SAVE_RECORD_STREAM_DURATION = "StreamdurtionColid";
    String PARAM_URL_AD_SAVE_RECORD_STREAM_XML = "PrefStreamsxml";
    String PARAM_URL_AD_SAVE_RECORD_CATEGORY_XML = "CategoryDetailxml";
    String PARAM_URL_AD_SAVE_RECORD_CATEGORYCOLIDS = "CategoryColIDs";
    String PARAM_URL_AD_SAVE_RECORD_CATEGORY_NAME = "CategoryName";
    String PARAM_URL_AD_SAVE_RECORD_CAMPUS = "CampusCode";
    String PARAM_URL_AD_SAVE_RECORD_TYPE = "type";
    String PARAM_URL_AD_SAVE_RECORD_CENTRALISED = "Centralised";
    /**
     * URL_AD_SAVE_RECORD and URL_AD_GET_DATES name endpoints, while PARAM_URL_AD_GET_BASIC holds
     * GetBasicInfo under a PARAM_ prefix.
     */
    String URL_AD_SAVE_RECORD = "SaveRecord";
    String URL_AD_GET_DATES = "GetAdmissionDates";
    String PARAM_URL_AD_GET_BASIC = "GetBasicInfo";

    /**
     * fill_Bank_Religion is a single endpoint name. The ddlReligion key and the
     * URL_AD_GET_RELIGION endpoint are declared separately from it.
     */
    String URL_AD_GET_BANKS = "fill_Bank_Religion";
    String PARAM_URL_AD_SAVE_BASIC_BANK = "ddlBank";
    String PARAM_URL_AD_SAVE_BASIC_IFSC = "IFSC";
    String PARAM_URL_AD_SAVE_BASIC_ACCOUNT = "BankAccountNo";
    String PARAM_URL_AD_SAVE_BASIC_IS_HOSTEL = "IsHostel";
    String PARAM_URL_AD_SAVE_BASIC_ENV_YEAR = "StudentEnvyear";
    String PARAM_URL_AD_SAVE_BASIC_PUPIN_NO = "StudentEnvPupinNo";
    String PARAM_URL_AD_SAVE_BASIC_CANDIDATE_NAME = "Name";

    String PARAM_URL_AD_SAVE_BASIC_STUDENT_COLID = "StudentColId";
    String PARAM_URL_AD_SAVE_BASIC_CAMPUS = "CampusCode";
    String PARAM_URL_AD_SAVE_BASIC_APP_ID = "StuAppId";
    String PARAM_URL_AD_SAVE_BASIC_STREAM_DURATION_COL_ID = "StreamDurationColID";
    String PARAM_URL_AD_SAVE_BASIC_SAVE = "btnSave";

    /**
     * The general academic save covers the 10th, 12th and lower exam records together, each with
     * its own AcademicStudentColID_ key and XML key. The separate 10th, 12th, lower and test saves
     * above reuse many of these strings under their own constants.
     */
    String URL_AD_SAVE_ACADEMIC = "SaveAcademic";
    String PARAM_URL_AD_SAVE_ACADEMIC_SESSION_ID = "SessionColID";
    String PARAM_URL_AD_SAVE_ACADEMIC_STU_COL_ID = "StudentColID";
    String PARAM_URL_AD_SAVE_ACADEMIC_STU_APP_ID = "StuAppId";
    String PARAM_URL_AD_SAVE_ACADEMIC_STREAM_COL_ID = "StreamDurationColID";
    String PARAM_URL_AD_SAVE_ACADEMIC_SAVE = "btnSave";
    String PARAM_URL_AD_SAVE_ACADEMIC_STU_COL_10 = "AcademicStudentColID_10th";
    String PARAM_URL_AD_SAVE_ACADEMIC_STU_COL_12 = "AcademicStudentColID_12th";
    String PARAM_URL_AD_SAVE_ACADEMIC_STU_COL_LOWER = "AcademicStudentColID_lower";
    String PARAM_URL_AD_SAVE_ACADEMIC_XML_10 = "academicXml10Th";
    String PARAM_URL_AD_SAVE_ACADEMIC_XML_12 = "academicXml12Th";
    String PARAM_URL_AD_SAVE_ACADEMIC_XML_LWR_EXM = "academicXmlLwrExm";
    String PARAM_URL_AD_SAVE_ACADEMIC_SUB_XML_10 = "academicSubjectXml10Th";
    String PARAM_URL_AD_SAVE_ACADEMIC_SUB_XML_12 = "academicSubjectXml12Th";
    String PARAM_URL_AD_SAVE_ACADEMIC_REEVAL_12 = "DOREEVAL";
    String PARAM_URL_AD_SAVE_ACADEMIC_RESULT_COM = "ddlResultComputer";
    String PARAM_URL_AD_SAVE_ACADEMIC_RESULT_TEST = "ddlResultTest";
    String PARAM_URL_AD_SAVE_ACADEMIC_ROLL_NO_TEST = "txtRollNoTest";
    String PARAM_URL_AD_SAVE_ACADEMIC_MARKS_OCET = "txtMarksOCET";
    String PARAM_URL_AD_SAVE_ACADEMIC_TEST_COL_ID = "hdTestColID";

    String PARAM_URL_AD_GET_BASIC_DETAILS_SESSION = "SessionColID";
    String PARAM_URL_AD_GET_BASIC_DETAILS_STUDENT = "StudentColID";


    /**
     * Two of these constant names keep mixed case, URL_AD_GET_Medium and URL_AD_GET_Conveyance,
     * unlike the upper-case names around them.
     */
    String URL_AD_GET_INCOME = "Get_AnnualIncome";
    String URL_AD_STATE = "getState";
    String URL_AD_GET_RATION_OPTION = "getRationCardMaster";
    String URL_AD_GET_Medium = "Instruction_SelectAll";
    String URL_AD_GET_Conveyance = "Conveyance_SelectAll";
    String URL_AD_GET_RELIGION = "GetReligion";
    String URL_AD_GET_BOARDS = "GetMobileBoards";
    String URL_AD_GET_PASSING_YEAR = "GetPassingYear";
    /**
     * Sign-up keys declare the strings Name, MobileNo and Email, which the basic save group also
     * declares under separate constants. Source appears nowhere else here.
     */
    String PARAM_URL_AD_SIGN_UP_NAME = "Name";
    String PARAM_URL_AD_SIGN_UP_MOBILE = "MobileNo";
    String PARAM_URL_AD_SIGN_UP_EMAIL = "Email";
    String PARAM_URL_AD_SIGN_UP_SOURCE = "Source";
    String URL_AD_SIGN_UP = "UserSignup";

}
