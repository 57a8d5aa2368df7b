/*
 * Stores one record as 110 independent String fields, each reached only through its own getter and
 * setter. No constructor is declared, so a new instance starts with every field null and is filled
 * one setter call at a time, in any order. No method touches more than one field, so nothing is
 * derived, converted or cross-checked here: what a caller sets is exactly what a later get
 * returns. The class has no equals or hashCode of its own, so two instances holding identical
 * values are still unequal under equals.
 */
package com.QUAROVIA.Dhe.model;

public class Ad_Basic {

    /**
     * Identifier fields such as this one are Strings, so leading zeros survive: "007" is returned
     * as "007", whereas Integer.parseInt would give 7.
     */
    private String AcademicStudentID;
    private String ActivityColID;
    private String ActivityName;
    private String Address;
    private String AdmissionTypeColID;
    private String AnnualColid;
    /**
     * AnnualIncome and AnnualSalary are separate fields, and neither is numeric. A value written
     * with grouping commas, such as "2,50,000", is kept verbatim, but Integer.parseInt on it would
     * throw NumberFormatException.
     */
    private String AnnualIncome;
    private String AnnualSalary;
    private String BPLCategory;
    /**
     * Holding the account number as a String avoids int overflow, since an 11-digit value already
     * exceeds Integer.MAX_VALUE of 2147483647. Any leading zero is also kept.
     */
    private String BankAccountNo;
    private String BankName;
    private String Best5Percentage;
    private String CampusCode;
    private String ConveyanceColID;
    private String Conveyancename;
    private String CultureInfo;
    /**
     * DOB and DOB1 are two unrelated fields, and setDOB never updates DOB1. The two can hold
     * different or differently formatted dates, and neither is parsed.
     */
    private String DOB;
    private String DOB1;
    private String DateOfApply;
    private String Email;
    /**
     * ExamMarksObtained is distinct from MarksObtained further down, and setting one leaves the
     * other unchanged.
     */
    private String ExamMarksObtained;
    private String ExamName;
    private String FDose;
    /**
     * Father, Mother and Guardian contact fields form three parallel groups with no shared
     * storage, so filling one group never fills another.
     */
    private String FatherEmailID;
    private String FatherMobileNo;
    private String FatherName;
    private String FatherOccupation;
    private String FatherOfficeAddress;
    /**
     * FormNo, SearchID and StudentID are separate identifiers. The class does not keep them in
     * sync or require any of them to be set.
     */
    private String FormNo;
    private String Gender;
    private String GuardianEmailID;
    private String GuardianMobileNo;
    private String GuardianName;
    private String GuardianOccupation;
    private String GuardianOfficeAddress;
    /**
     * The Has and Is fields hold flag values as Strings, not booleans, and nothing maps them. "Y",
     * "1" and "true" are all stored as given, and Boolean.parseBoolean would treat only the last
     * as true.
     */
    private String Has12thSubjectDetails;
    private String HasGap;
    private String HasLwrExmDetails;
    private String HasLwrExmSubjectDetails;
    private String HasTestDetail;
    private String IFSCCode;
    private String InstructionColID;
    private String InstructionName;
    /**
     * Null is distinct from every flag value here, so a flag that was never set reads back as null
     * rather than as false or "N".
     */
    private String IsAllocated;
    private String IsBlind;
    private String IsEligible;
    private String IsEnable;
    private String IsFailDetain;
    private String IsHonour;
    private String IsHostel;
    private String IsPresent;
    private String IsRegisteredOnline;
    private String IsWriterReq;
    /**
     * LevelFestival and LeveloftheFestival are two separate fields with separate accessors, and
     * writing one does not fill the other.
     */
    private String LevelFestival;
    private String LeveloftheFestival;
    private String MarksObtained;
    private String MobileNo;
    private String MotherEmailID;
    private String MotherMobileNo;
    private String MotherName;
    private String MotherOccupation;
    private String MotherOfficeAddress;
    /**
     * NCCweightage has a lowercase w while NSSWeightage below has an uppercase W. The accessor
     * names follow each field exactly, so callers must match that casing.
     */
    private String NCC;
    private String NCCweightage;
    private String NSS;
    private String NSSWeightage;
    private String Name;
    private String Nationality;
    /**
     * OAddress, OPIN, OPhoneNo and OState are kept apart from Address, PIN, PhoneNo and State. No
     * setter copies one group into the other.
     */
    private String OAddress;
    private String OBCCategory;
    private String OBCState;
    private String OPIN;
    private String OPhoneNo;
    private String OState;
    /**
     * Storing PIN as a String keeps a leading zero, which an integer type would drop.
     */
    private String PIN;
    /**
     * Percentage, PercentageUpto, TotalPer and Best5Percentage are independent, and none is
     * computed. With TotalObtainedMarks "412" and TotalMaxMarks "500", TotalPer still reads null
     * until setTotalPer is called.
     */
    private String Percentage;
    private String PercentageUpto;
    private String PhoneNo;
    private String Position;
    private String PuPinNo;
    /**
     * The three Rationcard fields are independent. RationcardDetails can hold a value while
     * Rationcard is null, since no setter checks the others.
     */
    private String Rationcard;
    private String RationcardDetails;
    private String RationcardIssuedGovt;
    private String Religion;
    private String Remarks;
    /**
     * The lowercase result field still maps to the bean property "result" through getResult and
     * setResult.
     */
    private String result;
    private String SDose;
    private String Scholarship;
    private String ScholarshipDetails;
    private String SearchID;
    /**
     * SemesterID, SessionColID and YearID are Strings, so "02" and "2" are different values under
     * equals even though both parse to the same number.
     */
    private String SemesterID;
    private String SessionColID;
    private String State;
    private String StreamChange;
    private String StuAppId;
    /**
     * StudentEnvPupinNo and PuPinNo are separate fields, and setting one does not affect the
     * other.
     */
    private String StudentEnvPupinNo;
    private String StudentEnvyear;
    private String StudentID;
    private String TotalMarks;
    private String TotalMaxMarks;
    private String TotalObtainedMarks;
    private String TotalPer;
    private String UidNo;
    private String Vaccinated;
    private String VehicleNo;
    private String VoterCard;
    private String Weightage;
    private String YearID;
    private String YouthFestivalPosition;
    /**
     * Besides result, month is the only field that starts lowercase. getMonth and setMonth sit
     * among the M accessors, and that ordering has no effect on behaviour.
     */
    private String month;

    /**
     * Getters return the stored reference itself. Since String is immutable, a caller cannot alter
     * the held value through it, only replace it with a setter.
     */
    public String getAcademicStudentID() {
        return AcademicStudentID;
    }

    public String getActivityColID() {
        return ActivityColID;
    }

    public String getActivityName() {
        return ActivityName;
    }

    public String getAddress() {
        return Address;
    }

    public String getAdmissionTypeColID() {
        return AdmissionTypeColID;
    }

    public String getAnnualColid() {
        return AnnualColid;
    }

    public String getAnnualIncome() {
        return AnnualIncome;
    }

    public String getAnnualSalary() {
        return AnnualSalary;
    }

    public String getBPLCategory() {
        return BPLCategory;
    }

    public String getBankAccountNo() {
        return BankAccountNo;
    }

    public String getBankName() {
        return BankName;
    }

    public String getBest5Percentage() {
        return Best5Percentage;
    }

    public String getCampusCode() {
        return CampusCode;
    }

    public String getConveyanceColID() {
        return ConveyanceColID;
    }

    public String getConveyancename() {
        return Conveyancename;
    }

    public String getCultureInfo() {
        return CultureInfo;
    }

    /**
     * Bean introspection leaves a name unchanged when its first two letters are uppercase, so this
     * getter gives the property "DOB" and the next gives "DOB1".
     */
    public String getDOB() {
        return DOB;
    }

    public String getDOB1() {
        return DOB1;
    }

    public String getDateOfApply() {
        return DateOfApply;
    }

    public String getEmail() {
        return Email;
    }

    public String getExamMarksObtained() {
        return ExamMarksObtained;
    }

    public String getExamName() {
        return ExamName;
    }

    /**
     * By the same rule, getFDose yields the property "FDose" and getSDose yields "SDose".
     */
    public String getFDose() {
        return FDose;
    }

    public String getFatherEmailID() {
        return FatherEmailID;
    }

    public String getFatherMobileNo() {
        return FatherMobileNo;
    }

    public String getFatherName() {
        return FatherName;
    }

    public String getFatherOccupation() {
        return FatherOccupation;
    }

    public String getFatherOfficeAddress() {
        return FatherOfficeAddress;
    }

    public String getFormNo() {
        return FormNo;
    }

    public String getGender() {
        return Gender;
    }

    public String getGuardianEmailID() {
        return GuardianEmailID;
    }

    public String getGuardianMobileNo() {
        return GuardianMobileNo;
    }

    public String getGuardianName() {
        return GuardianName;
    }

    public String getGuardianOccupation() {
        return GuardianOccupation;
    }

    public String getGuardianOfficeAddress() {
        return GuardianOfficeAddress;
    }

    public String getHas12thSubjectDetails() {
        return Has12thSubjectDetails;
    }

    public String getHasGap() {
        return HasGap;
    }

    public String getHasLwrExmDetails() {
        return HasLwrExmDetails;
    }

    public String getHasLwrExmSubjectDetails() {
        return HasLwrExmSubjectDetails;
    }

    public String getHasTestDetail() {
        return HasTestDetail;
    }

    /**
     * getIFSCCode yields the property "IFSCCode", while getInstructionColID below yields
     * "instructionColID" because only its first letter is uppercase.
     */
    public String getIFSCCode() {
        return IFSCCode;
    }

    public String getInstructionColID() {
        return InstructionColID;
    }

    public String getInstructionName() {
        return InstructionName;
    }

    public String getIsAllocated() {
        return IsAllocated;
    }

    public String getIsBlind() {
        return IsBlind;
    }

    /**
     * IsEligible is returned as stored and is never worked out from marks or flags, so it reads
     * null until setIsEligible is called.
     */
    public String getIsEligible() {
        return IsEligible;
    }

    public String getIsEnable() {
        return IsEnable;
    }

    public String getIsFailDetain() {
        return IsFailDetain;
    }

    public String getIsHonour() {
        return IsHonour;
    }

    public String getIsHostel() {
        return IsHostel;
    }

    public String getIsPresent() {
        return IsPresent;
    }

    public String getIsRegisteredOnline() {
        return IsRegisteredOnline;
    }

    public String getIsWriterReq() {
        return IsWriterReq;
    }

    public String getLevelFestival() {
        return LevelFestival;
    }

    public String getLeveloftheFestival() {
        return LeveloftheFestival;
    }

    public String getMarksObtained() {
        return MarksObtained;
    }

    public String getMobileNo() {
        return MobileNo;
    }

    public String getMonth() {
        return month;
    }

    public String getMotherEmailID() {
        return MotherEmailID;
    }

    public String getMotherMobileNo() {
        return MotherMobileNo;
    }

    public String getMotherName() {
        return MotherName;
    }

    public String getMotherOccupation() {
        return MotherOccupation;
    }

    public String getMotherOfficeAddress() {
        return MotherOfficeAddress;
    }

    /**
     * The properties from these four getters are "NCC", "NCCweightage", "NSS" and "NSSWeightage",
     * all keeping their leading capitals.
     */
    public String getNCC() {
        return NCC;
    }

    public String getNCCweightage() {
        return NCCweightage;
    }

    public String getNSS() {
        return NSS;
    }

    public String getNSSWeightage() {
        return NSSWeightage;
    }

    public String getName() {
        return Name;
    }

    public String getNationality() {
        return Nationality;
    }

    /**
     * This gives the property "OAddress", distinct from the "address" property given by
     * getAddress, so both appear side by side when the bean is read by property name.
     */
    public String getOAddress() {
        return OAddress;
    }

    public String getOBCCategory() {
        return OBCCategory;
    }

    public String getOBCState() {
        return OBCState;
    }

    public String getOPIN() {
        return OPIN;
    }

    public String getOPhoneNo() {
        return OPhoneNo;
    }

    public String getOState() {
        return OState;
    }

    public String getPIN() {
        return PIN;
    }

    public String getPercentage() {
        return Percentage;
    }

    public String getPercentageUpto() {
        return PercentageUpto;
    }

    public String getPhoneNo() {
        return PhoneNo;
    }

    public String getPosition() {
        return Position;
    }

    /**
     * getPuPinNo has only its first letter uppercase, so its property name is "puPinNo".
     */
    public String getPuPinNo() {
        return PuPinNo;
    }

    public String getRationcard() {
        return Rationcard;
    }

    public String getRationcardDetails() {
        return RationcardDetails;
    }

    public String getRationcardIssuedGovt() {
        return RationcardIssuedGovt;
    }

    public String getReligion() {
        return Religion;
    }

    public String getRemarks() {
        return Remarks;
    }

    public String getResult() {
        return result;
    }

    public String getSDose() {
        return SDose;
    }

    public String getScholarship() {
        return Scholarship;
    }

    public String getScholarshipDetails() {
        return ScholarshipDetails;
    }

    public String getSearchID() {
        return SearchID;
    }

    public String getSemesterID() {
        return SemesterID;
    }

    public String getSessionColID() {
        return SessionColID;
    }

    public String getState() {
        return State;
    }

    public String getStreamChange() {
        return StreamChange;
    }

    public String getStuAppId() {
        return StuAppId;
    }

    public String getStudentEnvPupinNo() {
        return StudentEnvPupinNo;
    }

    public String getStudentEnvyear() {
        return StudentEnvyear;
    }

    public String getStudentID() {
        return StudentID;
    }

    public String getTotalMarks() {
        return TotalMarks;
    }

    public String getTotalMaxMarks() {
        return TotalMaxMarks;
    }

    public String getTotalObtainedMarks() {
        return TotalObtainedMarks;
    }

    public String getTotalPer() {
        return TotalPer;
    }

    public String getUidNo() {
        return UidNo;
    }

    public String getVaccinated() {
        return Vaccinated;
    }

    public String getVehicleNo() {
        return VehicleNo;
    }

    public String getVoterCard() {
        return VoterCard;
    }

    /**
     * Weightage is independent of NCCweightage and NSSWeightage, and no getter sums or combines
     * them.
     */
    public String getWeightage() {
        return Weightage;
    }

    public String getYearID() {
        return YearID;
    }

    public String getYouthFestivalPosition() {
        return YouthFestivalPosition;
    }

    /**
     * Setters overwrite without checks, so passing null clears an earlier value. A malformed
     * value, such as an email without "@", is stored as given.
     */
    public void setAcademicStudentID(String academicStudentID) {
        AcademicStudentID = academicStudentID;
    }

    public void setActivityColID(String activityColID) {
        ActivityColID = activityColID;
    }

    public void setActivityName(String activityName) {
        ActivityName = activityName;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public void setAdmissionTypeColID(String admissionTypeColID) {
        AdmissionTypeColID = admissionTypeColID;
    }

    public void setAnnualColid(String annualColid) {
        AnnualColid = annualColid;
    }

    public void setAnnualIncome(String annualIncome) {
        AnnualIncome = annualIncome;
    }

    public void setAnnualSalary(String annualSalary) {
        AnnualSalary = annualSalary;
    }

    public void setBPLCategory(String BPLCategory) {
        // The parameter has the same name as the field, so this. is needed. A bare BPLCategory =
        // BPLCategory would assign the parameter to itself and leave the field null.
        this.BPLCategory = BPLCategory;
    }

    public void setBankAccountNo(String bankAccountNo) {
        BankAccountNo = bankAccountNo;
    }

    public void setBankName(String bankName) {
        BankName = bankName;
    }

    public void setBest5Percentage(String best5Percentage) {
        Best5Percentage = best5Percentage;
    }

    public void setCampusCode(String campusCode) {
        CampusCode = campusCode;
    }

    public void setConveyanceColID(String conveyanceColID) {
        ConveyanceColID = conveyanceColID;
    }

    public void setConveyancename(String conveyancename) {
        Conveyancename = conveyancename;
    }

    public void setCultureInfo(String cultureInfo) {
        CultureInfo = cultureInfo;
    }

    public void setDOB(String DOB) {
        // The same shadowing applies to every setter written with this., including setDOB1,
        // setFDose, setIFSCCode and the NCC, NSS and O-prefixed setters.
        this.DOB = DOB;
    }

    public void setDOB1(String DOB1) {
        this.DOB1 = DOB1;
    }

    public void setDateOfApply(String dateOfApply) {
        DateOfApply = dateOfApply;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public void setExamMarksObtained(String examMarksObtained) {
        ExamMarksObtained = examMarksObtained;
    }

    public void setExamName(String examName) {
        ExamName = examName;
    }

    public void setFDose(String FDose) {
        this.FDose = FDose;
    }

    public void setFatherEmailID(String fatherEmailID) {
        FatherEmailID = fatherEmailID;
    }

    public void setFatherMobileNo(String fatherMobileNo) {
        FatherMobileNo = fatherMobileNo;
    }

    public void setFatherName(String fatherName) {
        FatherName = fatherName;
    }

    public void setFatherOccupation(String fatherOccupation) {
        FatherOccupation = fatherOccupation;
    }

    public void setFatherOfficeAddress(String fatherOfficeAddress) {
        FatherOfficeAddress = fatherOfficeAddress;
    }

    public void setFormNo(String formNo) {
        FormNo = formNo;
    }

    public void setGender(String gender) {
        Gender = gender;
    }

    public void setGuardianEmailID(String guardianEmailID) {
        GuardianEmailID = guardianEmailID;
    }

    public void setGuardianMobileNo(String guardianMobileNo) {
        GuardianMobileNo = guardianMobileNo;
    }

    public void setGuardianName(String guardianName) {
        GuardianName = guardianName;
    }

    public void setGuardianOccupation(String guardianOccupation) {
        GuardianOccupation = guardianOccupation;
    }

    public void setGuardianOfficeAddress(String guardianOfficeAddress) {
        GuardianOfficeAddress = guardianOfficeAddress;
    }

    public void setHas12thSubjectDetails(String has12thSubjectDetails) {
        Has12thSubjectDetails = has12thSubjectDetails;
    }

    public void setHasGap(String hasGap) {
        HasGap = hasGap;
    }

    public void setHasLwrExmDetails(String hasLwrExmDetails) {
        HasLwrExmDetails = hasLwrExmDetails;
    }

    public void setHasLwrExmSubjectDetails(String hasLwrExmSubjectDetails) {
        HasLwrExmSubjectDetails = hasLwrExmSubjectDetails;
    }

    public void setHasTestDetail(String hasTestDetail) {
        HasTestDetail = hasTestDetail;
    }

    public void setIFSCCode(String IFSCCode) {
        this.IFSCCode = IFSCCode;
    }

    public void setInstructionColID(String instructionColID) {
        InstructionColID = instructionColID;
    }

    public void setInstructionName(String instructionName) {
        InstructionName = instructionName;
    }

    public void setIsAllocated(String isAllocated) {
        IsAllocated = isAllocated;
    }

    public void setIsBlind(String isBlind) {
        IsBlind = isBlind;
    }

    public void setIsEligible(String isEligible) {
        IsEligible = isEligible;
    }

    public void setIsEnable(String isEnable) {
        IsEnable = isEnable;
    }

    public void setIsFailDetain(String isFailDetain) {
        IsFailDetain = isFailDetain;
    }

    public void setIsHonour(String isHonour) {
        IsHonour = isHonour;
    }

    public void setIsHostel(String isHostel) {
        IsHostel = isHostel;
    }

    public void setIsPresent(String isPresent) {
        IsPresent = isPresent;
    }

    public void setIsRegisteredOnline(String isRegisteredOnline) {
        IsRegisteredOnline = isRegisteredOnline;
    }

    public void setIsWriterReq(String isWriterReq) {
        IsWriterReq = isWriterReq;
    }

    public void setLevelFestival(String levelFestival) {
        LevelFestival = levelFestival;
    }

    public void setLeveloftheFestival(String leveloftheFestival) {
        LeveloftheFestival = leveloftheFestival;
    }

    public void setMarksObtained(String marksObtained) {
        MarksObtained = marksObtained;
    }

    /**
     * MobileNo keeps its characters as given, so "0123" stays four characters with its leading
     * zero. No format or length is enforced.
     */
    public void setMobileNo(String mobileNo) {
        MobileNo = mobileNo;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public void setMotherEmailID(String motherEmailID) {
        MotherEmailID = motherEmailID;
    }

    public void setMotherMobileNo(String motherMobileNo) {
        MotherMobileNo = motherMobileNo;
    }

    public void setMotherName(String motherName) {
        MotherName = motherName;
    }

    public void setMotherOccupation(String motherOccupation) {
        MotherOccupation = motherOccupation;
    }

    public void setMotherOfficeAddress(String motherOfficeAddress) {
        MotherOfficeAddress = motherOfficeAddress;
    }

    public void setNCC(String NCC) {
        this.NCC = NCC;
    }

    public void setNCCweightage(String NCCweightage) {
        this.NCCweightage = NCCweightage;
    }

    public void setNSS(String NSS) {
        this.NSS = NSS;
    }

    public void setNSSWeightage(String NSSWeightage) {
        this.NSSWeightage = NSSWeightage;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setNationality(String nationality) {
        Nationality = nationality;
    }

    public void setOAddress(String OAddress) {
        this.OAddress = OAddress;
    }

    public void setOBCCategory(String OBCCategory) {
        this.OBCCategory = OBCCategory;
    }

    public void setOBCState(String OBCState) {
        this.OBCState = OBCState;
    }

    public void setOPIN(String OPIN) {
        this.OPIN = OPIN;
    }

    public void setOPhoneNo(String OPhoneNo) {
        this.OPhoneNo = OPhoneNo;
    }

    public void setOState(String OState) {
        this.OState = OState;
    }

    public void setPIN(String PIN) {
        this.PIN = PIN;
    }

    public void setPercentage(String percentage) {
        Percentage = percentage;
    }

    public void setPercentageUpto(String percentageUpto) {
        PercentageUpto = percentageUpto;
    }

    public void setPhoneNo(String phoneNo) {
        PhoneNo = phoneNo;
    }

    public void setPosition(String position) {
        Position = position;
    }

    public void setPuPinNo(String PuPinNo) {
        this.PuPinNo = PuPinNo;
    }

    public void setRationcard(String rationcard) {
        Rationcard = rationcard;
    }

    public void setRationcardDetails(String rationcardDetails) {
        RationcardDetails = rationcardDetails;
    }

    public void setRationcardIssuedGovt(String rationcardIssuedGovt) {
        RationcardIssuedGovt = rationcardIssuedGovt;
    }

    public void setReligion(String religion) {
        Religion = religion;
    }

    public void setRemarks(String remarks) {
        Remarks = remarks;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setSDose(String SDose) {
        this.SDose = SDose;
    }

    public void setScholarship(String scholarship) {
        Scholarship = scholarship;
    }

    public void setScholarshipDetails(String scholarshipDetails) {
        ScholarshipDetails = scholarshipDetails;
    }

    public void setSearchID(String searchID) {
        SearchID = searchID;
    }

    public void setSemesterID(String semesterID) {
        SemesterID = semesterID;
    }

    public void setSessionColID(String sessionColID) {
        SessionColID = sessionColID;
    }

    public void setState(String state) {
        State = state;
    }

    public void setStreamChange(String streamChange) {
        StreamChange = streamChange;
    }

    public void setStuAppId(String stuAppId) {
        StuAppId = stuAppId;
    }

    public void setStudentEnvPupinNo(String studentEnvPupinNo) {
        StudentEnvPupinNo = studentEnvPupinNo;
    }

    public void setStudentEnvyear(String studentEnvyear) {
        StudentEnvyear = studentEnvyear;
    }

    public void setStudentID(String studentID) {
        StudentID = studentID;
    }

    public void setTotalMarks(String totalMarks) {
        TotalMarks = totalMarks;
    }

    public void setTotalMaxMarks(String totalMaxMarks) {
        TotalMaxMarks = totalMaxMarks;
    }

    public void setTotalObtainedMarks(String totalObtainedMarks) {
        TotalObtainedMarks = totalObtainedMarks;
    }

    public void setTotalPer(String totalPer) {
        TotalPer = totalPer;
    }

    public void setUidNo(String uidNo) {
        UidNo = uidNo;
    }

    /**
     * Vaccinated, FDose and SDose are set independently, so setting Vaccinated does not change
     * either dose field.
     */
    public void setVaccinated(String vaccinated) {
        Vaccinated = vaccinated;
    }

    public void setVehicleNo(String vehicleNo) {
        VehicleNo = vehicleNo;
    }

    public void setVoterCard(String voterCard) {
        VoterCard = voterCard;
    }

    public void setWeightage(String weightage) {
        Weightage = weightage;
    }

    public void setYearID(String yearID) {
        YearID = yearID;
    }

    /**
     * Setters return void, so calls cannot be chained, and filling an instance takes one statement
     * per field.
     */
    public void setYouthFestivalPosition(String youthFestivalPosition) {
        YouthFestivalPosition = youthFestivalPosition;
    }
}
