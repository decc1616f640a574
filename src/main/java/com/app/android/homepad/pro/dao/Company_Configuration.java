/*
 * Holds one row of the company configuration table in memory: company and contact details, a logo
 * and a stamp as raw bytes, purchase state, currency, credit counters, creation and modification
 * text, and a feature flag. The companion DAO builds an instance through the full constructor, or
 * fills one through the setters, when it reads a cursor. It reads the values back through the
 * getters when it binds insert and update statements. Boxed fields stay null when their column is
 * NULL, and the DAO writes null back as NULL, so null here means unset rather than false or zero.
 */
package com.app.android.homepad.pro.dao;

public class Company_Configuration {

    /**
     * Primary key. As a primitive it is 0 until set. The DAO binds it on every write and stores
     * the SQLite row id back into it after an insert.
     */
    private long company_Id;
    private String company_name;
    private String company_email_address;
    /**
     * Raw image bytes, stored as a BLOB. The getter and setter pass this same array along without
     * copying it, so changing its contents after a get or set also changes the entity.
     */
    private byte[] company_logo;
    private String contact_person_firstname;
    private String contact_person_lastname;
    private String contact_person_type;
    private String city;
    private String NPA;
    private String address;
    private String telephone_number;
    private String fax;
    private String contact_person_email_address;
    private String company_website_address;
    private String miscellaneous;
    /**
     * Boxed so that a NULL column stays null instead of turning into false. The DAO stores true as
     * 1 and false as 0.
     */
    private Boolean didPurchasedTheApp;
    /**
     * Only the two short constructors keep this "". The full constructor and both DAO readers can
     * set null.
     */
    private String currency = ""; // a new row has no currency yet; the configuration screen reads "" as none
    /**
     * Credit counters are boxed Longs, so a NULL column reads back as null rather than 0.
     */
    private Long total_credits_used;
    private Long available_credits;

    /**
     * Leaves every field at its default: 0 for the id, "" for currency, and null for every other
     * field.
     */
    public Company_Configuration() {
    }

    /**
     * Sets only the key. Every other field keeps the default of the no-argument constructor.
     */
    public Company_Configuration(long company_Id) {
        this.company_Id = company_Id;
    }

    /**
     * The DAO's constructing reader calls this with arguments in column order. Every argument is
     * stored as given, including a null currency. The flag parameter is a primitive boolean, so an
     * instance built here always has a non-null is_go_nestor_enabled.
     */
    public Company_Configuration(long company_Id, String company_name, String company_email_address, byte[] company_logo, String contact_person_firstname, String contact_person_lastname, String contact_person_type, String city, String NPA, String address, String telephone_number, String fax, String contact_person_email_address, String company_website_address, String miscellaneous, Boolean didPurchasedTheApp, String currency, Long total_credits_used, Long available_credits, String dateOfCreation, String dateOfModification, byte[] company_stamp,boolean isGoNestorEnabled) {
        this.company_Id = company_Id;
        this.company_name = company_name;
        this.company_email_address = company_email_address;
        this.company_logo = company_logo;
        this.contact_person_firstname = contact_person_firstname;
        this.contact_person_lastname = contact_person_lastname;
        this.contact_person_type = contact_person_type;
        this.city = city;
        this.NPA = NPA;
        this.address = address;
        this.telephone_number = telephone_number;
        this.fax = fax;
        this.contact_person_email_address = contact_person_email_address;
        this.company_website_address = company_website_address;
        this.miscellaneous = miscellaneous;
        this.didPurchasedTheApp = didPurchasedTheApp;
        this.currency = currency;
        this.total_credits_used = total_credits_used;
        this.available_credits = available_credits;
        this.dateOfCreation = dateOfCreation;
        this.dateOfModification = dateOfModification;
        this.company_stamp = company_stamp;
        this.is_go_nestor_enabled=isGoNestorEnabled;
    }

    public long getCompany_Id() {
        return company_Id;
    }

    public void setCompany_Id(long company_Id) {
        this.company_Id = company_Id;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getCompany_email_address() {
        return company_email_address;
    }

    public void setCompany_email_address(String company_email_address) {
        this.company_email_address = company_email_address;
    }

    public byte[] getCompany_logo() {
        return company_logo;
    }

    public void setCompany_logo(byte[] company_logo) {
        this.company_logo = company_logo;
    }

    public String getContact_person_firstname() {
        return contact_person_firstname;
    }

    public void setContact_person_firstname(String contact_person_firstname) {
        this.contact_person_firstname = contact_person_firstname;
    }

    public String getContact_person_lastname() {
        return contact_person_lastname;
    }

    public void setContact_person_lastname(String contact_person_lastname) {
        this.contact_person_lastname = contact_person_lastname;
    }

    public String getContact_person_type() {
        return contact_person_type;
    }

    public void setContact_person_type(String contact_person_type) {
        this.contact_person_type = contact_person_type;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getNPA() {
        return NPA;
    }

    public void setNPA(String NPA) {
        this.NPA = NPA;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getTelephone_number() {
        return telephone_number;
    }

    public void setTelephone_number(String telephone_number) {
        this.telephone_number = telephone_number;
    }

    public String getFax() {
        return fax;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public String getContact_person_email_address() {
        return contact_person_email_address;
    }

    public void setContact_person_email_address(String contact_person_email_address) {
        this.contact_person_email_address = contact_person_email_address;
    }

    public String getCompany_website_address() {
        return company_website_address;
    }

    public void setCompany_website_address(String company_website_address) {
        this.company_website_address = company_website_address;
    }

    public String getMiscellaneous() {
        return miscellaneous;
    }

    public void setMiscellaneous(String miscellaneous) {
        this.miscellaneous = miscellaneous;
    }

    public Boolean getDidPurchasedTheApp() {
        return didPurchasedTheApp;
    }

    public void setDidPurchasedTheApp(Boolean didPurchasedTheApp) {
        this.didPurchasedTheApp = didPurchasedTheApp;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public Long getTotal_credits_used() {
        return total_credits_used;
    }

    public void setTotal_credits_used(Long total_credits_used) {
        this.total_credits_used = total_credits_used;
    }

    public Long getAvailable_credits() {
        return available_credits;
    }

    public void setAvailable_credits(Long available_credits) {
        this.available_credits = available_credits;
    }

    public String getDateOfCreation() {
        return dateOfCreation;
    }

    public void setDateOfCreation(String dateOfCreation) {
        this.dateOfCreation = dateOfCreation;
    }

    public String getDateOfModification() {
        return dateOfModification;
    }

    public void setDateOfModification(String dateOfModification) {
        this.dateOfModification = dateOfModification;
    }

    public byte[] getCompany_stamp() {
        return company_stamp;
    }

    public void setCompany_stamp(byte[] company_stamp) {
        this.company_stamp = company_stamp;
    }

    /**
     * Declared after the accessors that use them, which Java allows. Field order in this class has
     * no effect on the table, whose column order is fixed in the DAO.
     */
    private String dateOfCreation;
    private String dateOfModification;
    private byte[] company_stamp;

    /**
     * Boxed flag. The full constructor always sets it to true or false, while the setter and the
     * DAO's in-place reader can leave it null.
     */
    private Boolean is_go_nestor_enabled;


    public Boolean getIs_go_nestor_enabled() {
        return is_go_nestor_enabled;
    }

    public void setIs_go_nestor_enabled(Boolean is_go_nestor_enabled) {
        this.is_go_nestor_enabled = is_go_nestor_enabled;
    }
}
