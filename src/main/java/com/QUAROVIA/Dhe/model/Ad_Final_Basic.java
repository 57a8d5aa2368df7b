/*
 * Holds one applicant record as a flat set of String properties: personal details, contact and
 * address data, bank and identity numbers, parent and guardian details, category and activity
 * choices, images, marks and a result value. Every field starts as null and changes only through
 * its own setter. Each getter returns exactly what was last stored, so no member reads or changes
 * another. Nothing is parsed, trimmed or validated, so numbers, dates and flags stay in the
 * caller's text. The only constructor is the implicit no-argument one, so an instance starts empty
 * and is filled field by field in any order.
 */
package com.QUAROVIA.Dhe.model;

/**
 * equals and hashCode are not overridden, so two instances holding the same values still compare
 * unequal, which matters in sets or as map keys. Under JavaBeans naming, getName yields property
 * name, while getDOB and getIFSCCode keep DOB and IFSCCode because their first two letters are
 * capitals. Code that matches by property name must use those exact spellings.
 */
public class Ad_Final_Basic {
   /**
    * CultureInfo is declared apart from the other fields but behaves the same: it is null until
    * setCultureInfo runs, and its value has no effect on how any other field is stored or
    * returned.
    */
   private String CultureInfo;

    /**
     * The name fields are independent strings, so setting Name does not fill or clear FatherName,
     * MotherName or GuardianName, and an empty string is kept as empty, distinct from null.
     */
    private String Name;
    private String FatherName;
    private String MotherName;
    private String GuardianName;
    private String Religion;
    private String Gender;
    /**
     * DOB is text, so any format passes through unchanged, and comparing or sorting two values as
     * strings orders them by characters, not by date.
     */
    private String DOB;
    /**
     * MobileNo and PhoneNo are strings, so leading zeros and plus signs survive; parsed as an int,
     * "0123" would become 123.
     */
    private String MobileNo;
    private String PhoneNo;
    private String Email;
    private String Nationality;
    
    
    /**
     * The identity, vehicle and bank fields are plain strings with no length or format check, so a
     * value of any size, including empty, is stored as given.
     */
    private String UidNo;
    private String VoterCard; 
    private String VehicleNo;
    private String BankName;
    private String BankAccountNo;
    private String IFSCCode;
    /**
     * result is the one lowercase field here, so its field name and its JavaBeans property name
     * are both result, unlike Name, whose property is name.
     */
    private String result;


    public void setResult(String result) {
        this.result = result;
    }

    public String getResult() {
        return result;
    }
    
    
    public void setCultureInfo(String CultureInfo) {
         this.CultureInfo = CultureInfo;
     }
     
     public String getCultureInfo() {
         return CultureInfo;
     }

    public String getName() {
        return Name;
    }

    public String getFatherName() {
        return FatherName;
    }

    public String getMotherName() {
        return MotherName;
    }

    public String getGuardianName() {
        return GuardianName;
    }

    public String getReligion() {
        return Religion;
    }

    public String getGender() {
        return Gender;
    }

    public String getDOB() {
        return DOB;
    }

    public String getMobileNo() {
        return MobileNo;
    }

    public String getPhoneNo() {
        return PhoneNo;
    }

    public String getEmail() {
        return Email;
    }

    public String getNationality() {
        return Nationality;
    }

    public String getUidNo() {
        return UidNo;
    }
    

    public String getVoterCard() {
        return VoterCard;
    }

    public String getVehicleNo() {
        return VehicleNo;
    }

    public String getBankName() {
        return BankName;
    }

    public String getBankAccountNo() {
        return BankAccountNo;
    }

    public String getIFSCCode() {
        return IFSCCode;
    }


    public void setName(String Name) {
        this.Name = Name;
    }

    public void setFatherName(String FatherName) {
        this.FatherName = FatherName;
    }

    public void setMotherName(String MotherName) {
        this.MotherName = MotherName;
    }

    public void setGuardianName(String GuardianName) {
        this.GuardianName = GuardianName;
    }

    public void setReligion(String Religion) {
        this.Religion = Religion;
    }

    public void setGender(String Gender) {
        this.Gender = Gender;
    }

    public void setDOB(String DOB) {
        this.DOB = DOB;
    }

    public void setMobileNo(String MobileNo) {
        this.MobileNo = MobileNo;
    }

    public void setPhoneNo(String PhoneNo) {
        this.PhoneNo = PhoneNo;
    }

    public void setEmail(String Email) {
        this.Email = Email;
    }

    public void setNationality(String Nationality) {
        this.Nationality = Nationality;
    }

    public void setUidNo(String UidNo) {
        this.UidNo = UidNo;
    }

    public void setVoterCard(String VoterCard) {
        this.VoterCard = VoterCard;
    }

    public void setVehicleNo(String VehicleNo) {
        this.VehicleNo = VehicleNo;
    }

    public void setBankName(String BankName) {
        this.BankName = BankName;
    }

    public void setBankAccountNo(String BankAccountNo) {
        this.BankAccountNo = BankAccountNo;
    }

    public void setIFSCCode(String IFSCCode) {
        this.IFSCCode = IFSCCode;
    }
    
    /**
     * These address fields are declared after many accessors, but field position in the class body
     * does not change their default of null, so they behave like the fields above.
     */
    private String Address ;
    private String PIN ;
    private String State ;
    /**
     * The O-prefixed fields mirror Address, PIN and State, with one extra OPhoneNo; nothing copies
     * values between the two sets, so each must be set on its own.
     */
    private String OAddress ;
    private String OPIN ;
    private String OState ;
    private String OPhoneNo ;

    public String getAddress() {
        return Address;
    }

    public String getPIN() {
        return PIN;
    }

    public String getState() {
        return State;
    }

    public String getOAddress() {
        return OAddress;
    }

    public String getOPIN() {
        return OPIN;
    }

    public String getOState() {
        return OState;
    }

    public String getOPhoneNo() {
        return OPhoneNo;
    }

    public void setAddress(String Address) {
        this.Address = Address;
    }

    public void setPIN(String PIN) {
        this.PIN = PIN;
    }

    public void setState(String State) {
        this.State = State;
    }

    public void setOAddress(String OAddress) {
        this.OAddress = OAddress;
    }

    public void setOPIN(String OPIN) {
        this.OPIN = OPIN;
    }

    public void setOState(String OState) {
        this.OState = OState;
    }

    public void setOPhoneNo(String OPhoneNo) {
        this.OPhoneNo = OPhoneNo;
    }
    /**
     * CampusCode also appears in Ad_Old with the same accessor names, but the two classes share no
     * type, so values move between them only through callers.
     */
    private String CampusCode;

    public String getCampusCode() {
        return CampusCode;
    }

    public void setCampusCode(String CampusCode) {
        this.CampusCode = CampusCode;
    }
    /**
     * The ColID fields hold identifiers as text, and StreamName sits among them; each is set
     * separately, and the class never derives one from another.
     */
    private String ActivityColID;
    private String StreamName;
    private String InstructionColID;
    private String DocumentColID;

    public void setActivityColID(String ActivityColID) {
        this.ActivityColID = ActivityColID;
    }

    public void setStreamName(String StreamName) {
        this.StreamName = StreamName;
    }

    public void setInstructionColID(String InstructionColID) {
        this.InstructionColID = InstructionColID;
    }

    public void setDocumentColID(String DocumentColID) {
        this.DocumentColID = DocumentColID;
    }

    public String getActivityColID() {
        return ActivityColID;
    }

    public String getStreamName() {
        return StreamName;
    }

    public String getInstructionColID() {
        return InstructionColID;
    }

    public String getDocumentColID() {
        return DocumentColID;
    }
    private String Remarks;

    public String getRemarks() {
        return Remarks;
    }

    public void setRemarks(String Remarks) {
        this.Remarks = Remarks;
    }

    /**
     * IsHostel is a String rather than a boolean, so any text is accepted and the reader decides
     * which values count as yes; null means it was never set.
     */
    private String IsHostel;
    private String FormNo;
    private String AdmissionTypeColID;

    public String getIsHostel() {
        return IsHostel;
    }

    public String getFormNo() {
        return FormNo;
    }

    public String getAdmissionTypeColID() {
        return AdmissionTypeColID;
    }

    public void setIsHostel(String IsHostel) {
        this.IsHostel = IsHostel;
    }

    public void setFormNo(String FormNo) {
        this.FormNo = FormNo;
    }

    public void setAdmissionTypeColID(String AdmissionTypeColID) {
        this.AdmissionTypeColID = AdmissionTypeColID;
    }
    /**
     * PuPinNo and StudentEnvPupinNo are separate fields whose accessors also differ in the capital
     * P, so setting one leaves the other unchanged.
     */
    private String PuPinNo;

    public String getPuPinNo() {
        return PuPinNo;
    }

    public void setPuPinNo(String PuPinNo) {
        this.PuPinNo = PuPinNo;
    }
    /**
     * CategoryColIDList holds whatever combined text the caller supplies as one value; the class
     * neither splits it nor checks a separator.
     */
    private String CategoryColIDList;

    public void setCategoryColIDList(String CategoryColIDList) {
        this.CategoryColIDList = CategoryColIDList;
    }

    public String getCategoryColIDList() {
        return CategoryColIDList;
    }
    /**
     * IsAllocated, like IsHostel, is a free-text flag held as a String.
     */
    private String IsAllocated;

    public String getIsAllocated() {
        return IsAllocated;
    }

    public void setIsAllocated(String IsAllocated) {
        this.IsAllocated = IsAllocated;
    }
    /**
     * AnnualIncome is text, so a caller summing or comparing incomes must parse it first;
     * AnnualColid, spelled with a lowercase id, is kept independently of it.
     */
    private String AnnualIncome;
    private String AnnualColid;

    public String getAnnualIncome() {
        return AnnualIncome;
    }

    public String getAnnualColid() {
        return AnnualColid;
    }

    public void setAnnualIncome(String AnnualIncome) {
        this.AnnualIncome = AnnualIncome;
    }

    public void setAnnualColid(String AnnualColid) {
        this.AnnualColid = AnnualColid;
    }
    /**
     * BPLCategory and OBCCategory are separate single strings, and neither is derived from
     * CategoryColIDList.
     */
    private String BPLCategory;

    public String getBPLCategory() {
        return BPLCategory;
    }

    public void setBPLCategory(String BPLCategory) {
        this.BPLCategory = BPLCategory;
    }
    private String OBCCategory;

    public String getOBCCategory() {
        return OBCCategory;
    }

    public void setOBCCategory(String OBCCategory) {
        this.OBCCategory = OBCCategory;
    }
    /**
     * Conveyancename has a lowercase name part, so its JavaBeans property is conveyancename.
     */
    private String Conveyancename;

    public String getConveyancename() {
        return Conveyancename;
    }

    public void setConveyancename(String Conveyancename) {
        this.Conveyancename = Conveyancename;
    }
    /**
     * DocumentDetail and DocumentID sit apart from DocumentColID, declared earlier, and all three
     * are set independently.
     */
    private String DocumentDetail;
    private String DocumentID;

    public String getDocumentDetail() {
        return DocumentDetail;
    }

    public String getDocumentID() {
        return DocumentID;
    }

    public void setDocumentDetail(String DocumentDetail) {
        this.DocumentDetail = DocumentDetail;
    }

    public void setDocumentID(String DocumentID) {
        this.DocumentID = DocumentID;
    }

    /**
     * NSSWeightage uses a capital W while NCCweightage uses a lowercase w, so any name-based
     * mapping must match each accessor spelling exactly. The weightages are text, so combining
     * them with marks needs parsing first.
     */
    private String NSS;
    private String NSSWeightage;
    private String NCC;
    private String NCCweightage;

    public String getNSS() {
        return NSS;
    }

    public String getNSSWeightage() {
        return NSSWeightage;
    }

    public String getNCC() {
        return NCC;
    }

    public String getNCCweightage() {
        return NCCweightage;
    }

    public void setNSS(String NSS) {
        this.NSS = NSS;
    }

    public void setNSSWeightage(String NSSWeightage) {
        this.NSSWeightage = NSSWeightage;
    }

    public void setNCC(String NCC) {
        this.NCC = NCC;
    }

    public void setNCCweightage(String NCCweightage) {
        this.NCCweightage = NCCweightage;
    }
    /**
     * Father, mother and guardian each get the same four fields: mobile number, occupation, office
     * address and email. All twelve are independent, so filling the father's set leaves the
     * mother's and guardian's null.
     */
    private String FatherMobileNo;
    private String FatherOccupation;
    private String FatherOfficeAddress;
    private String FatherEmailID;
    private String MotherMobileNo;
    private String MotherOccupation;
    private String MotherOfficeAddress;
    private String MotherEmailID;
    private String GuardianMobileNo;
    private String GuardianOccupation;
    private String GuardianOfficeAddress;
    private String GuardianEmailID;

    public String getFatherMobileNo() {
        return FatherMobileNo;
    }

    public String getFatherOccupation() {
        return FatherOccupation;
    }

    public String getFatherOfficeAddress() {
        return FatherOfficeAddress;
    }

    public String getFatherEmailID() {
        return FatherEmailID;
    }

    public String getMotherMobileNo() {
        return MotherMobileNo;
    }

    public String getMotherOccupation() {
        return MotherOccupation;
    }

    public String getMotherOfficeAddress() {
        return MotherOfficeAddress;
    }

    public String getMotherEmailID() {
        return MotherEmailID;
    }

    public String getGuardianMobileNo() {
        return GuardianMobileNo;
    }

    public String getGuardianOccupation() {
        return GuardianOccupation;
    }

    public String getGuardianOfficeAddress() {
        return GuardianOfficeAddress;
    }

    public String getGuardianEmailID() {
        return GuardianEmailID;
    }

    public void setFatherMobileNo(String FatherMobileNo) {
        this.FatherMobileNo = FatherMobileNo;
    }

    public void setFatherOccupation(String FatherOccupation) {
        this.FatherOccupation = FatherOccupation;
    }

    public void setFatherOfficeAddress(String FatherOfficeAddress) {
        this.FatherOfficeAddress = FatherOfficeAddress;
    }

    public void setFatherEmailID(String FatherEmailID) {
        this.FatherEmailID = FatherEmailID;
    }

    public void setMotherMobileNo(String MotherMobileNo) {
        this.MotherMobileNo = MotherMobileNo;
    }

    public void setMotherOccupation(String MotherOccupation) {
        this.MotherOccupation = MotherOccupation;
    }

    public void setMotherOfficeAddress(String MotherOfficeAddress) {
        this.MotherOfficeAddress = MotherOfficeAddress;
    }

    public void setMotherEmailID(String MotherEmailID) {
        this.MotherEmailID = MotherEmailID;
    }

    public void setGuardianMobileNo(String GuardianMobileNo) {
        this.GuardianMobileNo = GuardianMobileNo;
    }

    public void setGuardianOccupation(String GuardianOccupation) {
        this.GuardianOccupation = GuardianOccupation;
    }

    public void setGuardianOfficeAddress(String GuardianOfficeAddress) {
        this.GuardianOfficeAddress = GuardianOfficeAddress;
    }

    public void setGuardianEmailID(String GuardianEmailID) {
        this.GuardianEmailID = GuardianEmailID;
    }
    /**
     * FamilyPhoto, Signature and Photo are Strings, so whatever form the image data or reference
     * takes, it is held as text and returned unchanged.
     */
    private String FamilyPhoto;
    private String Signature;
    private String Photo;

    public String getFamilyPhoto() {
        return FamilyPhoto;
    }

    public String getSignature() {
        return Signature;
    }

    public String getPhoto() {
        return Photo;
    }

    public void setFamilyPhoto(String FamilyPhoto) {
        this.FamilyPhoto = FamilyPhoto;
    }

    public void setSignature(String Signature) {
        this.Signature = Signature;
    }

    public void setPhoto(String Photo) {
        this.Photo = Photo;
    }
    /**
     * DateOfApply is text like DOB, so no date arithmetic happens here.
     */
    private String DateOfApply;

    public String getDateOfApply() {
        return DateOfApply;
    }

    public void setDateOfApply(String DateOfApply) {
        this.DateOfApply = DateOfApply;
    }
    private String StudentEnvPupinNo;
    private String StudentEnvyear;
    private String StudentID;
    /**
     * TotalMaxMarks and TotalObtainedMarks are never compared with each other; "450" and "500" are
     * stored as given. To get 90 percent, a caller must parse both and compute 450 / 500 * 100.
     */
    private String TotalMaxMarks;
    private String TotalObtainedMarks;

    public String getStudentEnvPupinNo() {
        return StudentEnvPupinNo;
    }

    public String getStudentEnvyear() {
        return StudentEnvyear;
    }

    public String getStudentID() {
        return StudentID;
    }

    public String getTotalMaxMarks() {
        return TotalMaxMarks;
    }

    public String getTotalObtainedMarks() {
        return TotalObtainedMarks;
    }

    public void setStudentEnvPupinNo(String StudentEnvPupinNo) {
        this.StudentEnvPupinNo = StudentEnvPupinNo;
    }

    public void setStudentEnvyear(String StudentEnvyear) {
        this.StudentEnvyear = StudentEnvyear;
    }

    public void setStudentID(String StudentID) {
        this.StudentID = StudentID;
    }

    public void setTotalMaxMarks(String TotalMaxMarks) {
        this.TotalMaxMarks = TotalMaxMarks;
    }

    public void setTotalObtainedMarks(String TotalObtainedMarks) {
        this.TotalObtainedMarks = TotalObtainedMarks;
    }
}
