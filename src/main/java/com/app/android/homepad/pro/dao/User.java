/*
 * Holds one company user's login and session details as plain fields, each with a get and set
 * pair. Nothing is validated, parsed or derived, and every value is stored exactly as passed.
 * Three constructors let callers start empty, with only an id, or fully populated.
 */
package com.app.android.homepad.pro.dao;

/**
 * This table contains user's log in information of company.
 */

public class User {

    private Long id;
    /**
     * Unlike id, company_id is a primitive long and cannot be null: the empty and id-only
     * constructors leave it 0, which callers cannot tell apart from a missing value.
     */
    private long company_id;
    private String company_ref;
    private String uname;
    private String password;
    /**
     * setServer assigns Server = server without this.; that reaches the field only because the
     * parameter differs in case, so giving both the same name would leave the field unchanged.
     */
    private String Server;
    private String company_account_activated;
    private String show_discount_credits_ios;
    private String validity_account_date;
    private String account_type_handover;
    private String session_id;
    private String session_validity_datetime;
    private String user_id;
    private String display_fname;
    private String display_lname;
    private String display_email;
    private String mac_address;
    /**
     * remember_me_status and is_text_updated are Integer and may be null, so comparing either with
     * an int through == unboxes it and throws when it is unset.
     */
    private Integer remember_me_status;

    public Integer getIs_text_updated() {
        return is_text_updated;
    }

    public void setIs_text_updated(Integer is_text_updated) {
        this.is_text_updated = is_text_updated;
    }

    private Integer is_text_updated;


    public User() {
    }


    /**
     * All other fields stay null except company_id, which is 0.
     */
    public User(Long id) {
        this.id = id;
    }


    /**
     * Parameter order differs from field order: server follows uname, is_text_updated comes next
     * to last and password comes last. Callers must follow this signature, not the field list,
     * because swapping two String arguments compiles without error and stores each value in the
     * wrong field.
     */
    public User(Long id, long company_id, String company_ref, String uname, String server, String company_account_activated,String show_discount_credits_ios, String validity_account_date, String account_type_handover, String session_id, String session_validity_datetime, String user_id, String display_fname, String display_lname, String display_email, String mac_address, Integer remember_me_status, Integer is_text_updated,String password) {
        this.id = id;
        this.company_id = company_id;
        this.company_ref = company_ref;
        this.uname = uname;
        this.Server = server;
        this.company_account_activated = company_account_activated;
        this.show_discount_credits_ios = show_discount_credits_ios;
        this.validity_account_date = validity_account_date;
        this.account_type_handover = account_type_handover;
        this.session_id = session_id;
        this.session_validity_datetime = session_validity_datetime;
        this.user_id = user_id;
        this.display_fname = display_fname;
        this.display_lname = display_lname;
        this.display_email = display_email;
        this.mac_address = mac_address;
        this.remember_me_status = remember_me_status;
        this.is_text_updated = is_text_updated;
        this.password = password;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getCompany_id() {
        return company_id;
    }

    public void setCompany_id(long company_id) {
        this.company_id = company_id;
    }

    public String getCompany_ref() {
        return company_ref;
    }

    public void setCompany_ref(String company_ref) {
        this.company_ref = company_ref;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }


    public String getServer() {
        return Server;
    }

    public void setServer(String server) {
        Server = server;
    }

    public String getCompany_account_activated() {
        return company_account_activated;
    }

    public void setCompany_account_activated(String company_account_activated) {
        this.company_account_activated = company_account_activated;
    }


    public String getShow_discount_credits_ios() {
        return show_discount_credits_ios;
    }

    public void setShow_discount_credits_ios(String show_discount_credits_ios) {
        this.show_discount_credits_ios = show_discount_credits_ios;
    }


    public String getValidity_account_date() {
        return validity_account_date;
    }

    public void setValidity_account_date(String validity_account_date) {
        this.validity_account_date = validity_account_date;
    }

    public String getAccount_type_handover() {
        return account_type_handover;
    }

    public void setAccount_type_handover(String account_type_handover) {
        this.account_type_handover = account_type_handover;
    }

    public String getSession_id() {
        return session_id;
    }

    public void setSession_id(String session_id) {
        this.session_id = session_id;
    }

    public String getSession_validity_datetime() {
        return session_validity_datetime;
    }

    public void setSession_validity_datetime(String session_validity_datetime) {
        this.session_validity_datetime = session_validity_datetime;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getDisplay_fname() {
        return display_fname;
    }

    public void setDisplay_fname(String display_fname) {
        this.display_fname = display_fname;
    }

    public String getDisplay_lname() {
        return display_lname;
    }

    public void setDisplay_lname(String display_lname) {
        this.display_lname = display_lname;
    }

    public String getDisplay_email() {
        return display_email;
    }

    public void setDisplay_email(String display_email) {
        this.display_email = display_email;
    }

    public String getMac_address() {
        return mac_address;
    }

    public void setMac_address(String mac_address) {
        this.mac_address = mac_address;
    }

    public Integer getRemember_me_status() {
        return remember_me_status;
    }

    public void setRemember_me_status(Integer remember_me_status) {
        this.remember_me_status = remember_me_status;
    }

}
