/*
 * Describes one document entry: ids, name, detail, status, bank name, SessionOldId and an apply
 * window, all as strings. Three transient fields hold local per-entry state and start at an empty
 * string and two zeros. Serializers honoring the modifier skip these three fields.
 */
package com.QUAROVIA.Dhe.model;

public class Ad_Doc
{
    /**
     * The apply window is kept as two unparsed strings, and no check ensures the start comes
     * before the end.
     */
    private String ApplyEndDate;
    private String ApplyStartDate;
    private String BankName;
    private String DocumentColId;
    private String DocumentDetail;
    private String DocumentName;
    private String SessionOldId;
    private String Status;
    /**
     * Empty string rather than null, so string operations on it work before setDocString is
     * called.
     */
    private transient String DocString = "";
    /**
     * Int flag starting at 0; nothing here limits it to 0 or 1, so any int given to the setter is
     * stored.
     */
    private transient int DocAttached = 0;
    /**
     * Same pattern as DocAttached: it starts at 0 and accepts any int without checks.
     */
    private transient int IsUpdate = 0;

    public String getApplyEndDate() {
        return ApplyEndDate;
    }

    public String getApplyStartDate() {
        return ApplyStartDate;
    }

    public String getBankName() {
        return BankName;
    }

    public int getDocAttached() {
        return DocAttached;
    }

    public String getDocString() {
        return DocString;
    }

    public String getDocumentColId() {
        return DocumentColId;
    }

    public String getDocumentDetail() {
        return DocumentDetail;
    }

    public String getDocumentName() {
        return DocumentName;
    }

    public int getIsUpdate() {
        return IsUpdate;
    }

    public String getSessionOldId() {
        return SessionOldId;
    }

    public String getStatus() {
        return Status;
    }

    public void setApplyEndDate(String applyEndDate) {
        ApplyEndDate = applyEndDate;
    }

    public void setApplyStartDate(String applyStartDate) {
        ApplyStartDate = applyStartDate;
    }

    public void setBankName(String bankName) {
        BankName = bankName;
    }

    public void setDocAttached(int docAttached) {
        DocAttached = docAttached;
    }

    public void setDocString(String docString) {
        DocString = docString;
    }

    public void setDocumentColId(String documentColId) {
        DocumentColId = documentColId;
    }

    public void setDocumentDetail(String documentDetail) {
        DocumentDetail = documentDetail;
    }

    public void setDocumentName(String documentName) {
        DocumentName = documentName;
    }

    public void setIsUpdate(int isUpdate) {
        IsUpdate = isUpdate;
    }

    public void setSessionOldId(String sessionOldId) {
        SessionOldId = sessionOldId;
    }

    public void setStatus(String status) {
        Status = status;
    }
}
