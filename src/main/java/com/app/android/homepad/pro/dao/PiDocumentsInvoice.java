/*
 * Holds one document or invoice record as plain nullable fields with no logic of its own. It
 * offers a no-argument constructor for filling by setters, a key-only constructor, and a full
 * constructor taking every field in declaration order. Values pass through the getters and setters
 * unchanged, with no checks or conversion on the way in or out.
 */
package com.app.android.homepad.pro.dao;

public class PiDocumentsInvoice {

    /**
     * Long rather than long, so the key can be null before one is assigned.
     */
    private Long id;
    private String handover_id;
    private String title;
    private String description;
    /**
     * Amount and currency are kept as separate strings, and no numeric parsing happens in this
     * class.
     */
    private String amount;
    private String currency;
    private String pdfFile_name;
    /**
     * The PDF's content is held as a String next to its file name.
     */
    private String pdfFile_data;
    private Integer user_type;
    private String session_id;
    /**
     * Boolean wrapper, so besides true and false it can be null when never set.
     */
    private Boolean isInvoice;
    private String pdf_date;
    private String di_uuid;
    private String parent_di_uuid;

    public String getDi_uuid() {
        return di_uuid;
    }

    public void setDi_uuid(String di_uuid) {
        this.di_uuid = di_uuid;
    }

    public String getParent_di_uuid() {
        return parent_di_uuid;
    }

    public void setParent_di_uuid(String parent_di_uuid) {
        this.parent_di_uuid = parent_di_uuid;
    }



    public PiDocumentsInvoice() {
    }

    public PiDocumentsInvoice(Long id) {
        this.id = id;
    }

    /**
     * Arguments are positional and most are Strings, so swapping two of them still compiles and
     * quietly stores the values in the wrong fields.
     */
    public PiDocumentsInvoice(Long id, String handover_id, String title, String description, String amount, String currency, String pdfFile_name, String pdfFile_data, Integer user_type, String session_id, Boolean isInvoice, String pdf_date, String di_uuid, String parent_di_uuid) {
        this.id = id;
        this.handover_id = handover_id;
        this.title = title;
        this.description = description;
        this.amount = amount;
        this.currency = currency;
        this.pdfFile_name = pdfFile_name;
        this.pdfFile_data = pdfFile_data;
        this.user_type = user_type;
        this.session_id = session_id;
        this.isInvoice = isInvoice;
        this.pdf_date = pdf_date;
        this.di_uuid = di_uuid;
        this.parent_di_uuid = parent_di_uuid;
    }


    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getHandover_id() {
        return handover_id;
    }

    public void setHandover_id(String handover_id) {
        this.handover_id = handover_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getPdfFile_name() {
        return pdfFile_name;
    }

    public void setPdfFile_name(String pdfFile_name) {
        this.pdfFile_name = pdfFile_name;
    }

    public String getPdfFile_data() {
        return pdfFile_data;
    }

    public void setPdfFile_data(String pdfFile_data) {
        this.pdfFile_data = pdfFile_data;
    }

    public Integer getUser_type() {
        return user_type;
    }

    public void setUser_type(Integer user_type) {
        this.user_type = user_type;
    }

    public String getSession_id() {
        return session_id;
    }
    public void setSession_id(String session_id) {
        this.session_id = session_id;
    }
    public Boolean getIsInvoice() {
        return isInvoice;
    }
    /**
     * The parameter is named invoice, so the plain assignment reaches the field without needing
     * this.
     */
    public void setIsInvoice(Boolean invoice) {
        isInvoice = invoice;
    }
    public String getPdf_date() {
        return pdf_date;
    }
    public void setPdf_date(String pdf_date) {
        this.pdf_date = pdf_date;
    }

}
