/*
 * Holds the fields of one charge record as mutable, nullable values, with a getter and a setter
 * for each. The three constructors set nothing, only the id, or fifteen fields. The six image path
 * and image comment fields can be filled only through their setters. Amounts, due dates and the
 * raw data size are kept as strings, and this class neither parses nor validates them.
 */
package com.app.android.homepad.pro.dao;

public class OC_charges {
    private Long id;
    private Long charge_id;
    private Long convention_id;
    private String charge_title;
    private String charge_type;
    private String charge_amount;
    private Integer charge_payment_option;
    private String charge_payment_dueDate;
    private Integer tobe_respond_in_days;
    /**
     * Objects made with the no-argument or id-only constructor keep false here; the full
     * constructor replaces it with whatever is passed, null included.
     */
    private Boolean is_defined_by_user = false;
    private String date_of_creation;
    private String date_of_modification;
    private String raw_data_size;

    /**
     * These six fields are not parameters of the full constructor, so an object built that way has
     * all of them null until their setters run.
     */
    private String image_1_path;
    private String image_2_path;
    private String image_3_path;
    private String image_1_path_comment;
    private String image_2_path_comment;
    private String image_3_path_comment;
    /**
     * Both uuids are plain strings, and no format or relationship between them is checked here.
     */
    private String charges_uuid;
    private String parent_charges_uuid;


    /**
     * Every field stays null except is_defined_by_user, which keeps its false default.
     */
    public OC_charges() {
    }

    /**
     * Sets only the key; every other field is null apart from is_defined_by_user, which is false.
     */
    public OC_charges(Long id) {
        this.id = id;
    }

    /**
     * Arguments are stored as given, without checks; charges_uuid and parent_charges_uuid come
     * last in the parameter list, and passing null for is_defined_by_user replaces the false
     * default with null.
     */
    public OC_charges(Long id, Long charge_id, Long convention_id, String charge_title, String charge_type, String charge_amount, Integer charge_payment_option, String charge_payment_dueDate, Integer tobe_respond_in_days, Boolean is_defined_by_user, String date_of_creation, String date_of_modification, String raw_data_size, String charges_uuid, String parent_charges_uuid) {
        this.id = id;
        this.charge_id = charge_id;
        this.convention_id = convention_id;
        this.charge_title = charge_title;
        this.charge_type = charge_type;
        this.charge_amount = charge_amount;
        this.charge_payment_option = charge_payment_option;
        this.charge_payment_dueDate = charge_payment_dueDate;
        this.tobe_respond_in_days = tobe_respond_in_days;
        this.is_defined_by_user = is_defined_by_user;
        this.date_of_creation = date_of_creation;
        this.date_of_modification = date_of_modification;
        this.raw_data_size = raw_data_size;
        this.charges_uuid = charges_uuid;
        this.parent_charges_uuid = parent_charges_uuid;

    }

    public String getCharges_uuid() {
        return charges_uuid;
    }

    public void setCharges_uuid(String charges_uuid) {
        this.charges_uuid = charges_uuid;
    }

    public String getParent_charges_uuid() {
        return parent_charges_uuid;
    }

    public void setParent_charges_uuid(String parent_charges_uuid) {
        this.parent_charges_uuid = parent_charges_uuid;
    }

    public String getImage_1_path_comment() {
        return image_1_path_comment;
    }

    public void setImage_1_path_comment(String image_1_path_comment) {
        this.image_1_path_comment = image_1_path_comment;
    }

    public String getImage_2_path_comment() {
        return image_2_path_comment;
    }

    public void setImage_2_path_comment(String image_2_path_comment) {
        this.image_2_path_comment = image_2_path_comment;
    }

    public String getImage_3_path_comment() {
        return image_3_path_comment;
    }

    public void setImage_3_path_comment(String image_3_path_comment) {
        this.image_3_path_comment = image_3_path_comment;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getCharge_id() {
        return charge_id;
    }

    public void setCharge_id(Long charge_id) {
        this.charge_id = charge_id;
    }

    public Long getConvention_id() {
        return convention_id;
    }

    public void setConvention_id(Long convention_id) {
        this.convention_id = convention_id;
    }

    public String getCharge_title() {
        return charge_title;
    }

    public void setCharge_title(String charge_title) {
        this.charge_title = charge_title;
    }

    public String getCharge_type() {
        return charge_type;
    }

    public void setCharge_type(String charge_type) {
        this.charge_type = charge_type;
    }

    public String getCharge_amount() {
        return charge_amount;
    }

    public void setCharge_amount(String charge_amount) {
        this.charge_amount = charge_amount;
    }

    /**
     * May be null, so callers that unbox it to int need a null check first.
     */
    public Integer getCharge_payment_option() {
        return charge_payment_option;
    }

    public void setCharge_payment_option(Integer charge_payment_option) {
        this.charge_payment_option = charge_payment_option;
    }

    public String getCharge_payment_dueDate() {
        return charge_payment_dueDate;
    }

    public void setCharge_payment_dueDate(String charge_payment_dueDate) {
        this.charge_payment_dueDate = charge_payment_dueDate;
    }

    /**
     * Like the other Integer fields, this is null unless a constructor argument or the setter
     * supplied a value.
     */
    public Integer getTobe_respond_in_days() {
        return tobe_respond_in_days;
    }

    public void setTobe_respond_in_days(Integer tobe_respond_in_days) {
        this.tobe_respond_in_days = tobe_respond_in_days;
    }

    /**
     * Can return null after the full constructor or the setter received null, so unboxing to
     * boolean needs a null check.
     */
    public Boolean getIs_defined_by_user() {
        return is_defined_by_user;
    }

    public void setIs_defined_by_user(Boolean is_defined_by_user) {
        this.is_defined_by_user = is_defined_by_user;
    }

    public String getDate_of_creation() {
        return date_of_creation;
    }

    public void setDate_of_creation(String date_of_creation) {
        this.date_of_creation = date_of_creation;
    }

    public String getDate_of_modification() {
        return date_of_modification;
    }

    public void setDate_of_modification(String date_of_modification) {
        this.date_of_modification = date_of_modification;
    }

    /**
     * Stored as text rather than a number; no conversion happens here.
     */
    public String getRaw_data_size() {
        return raw_data_size;
    }

    public void setRaw_data_size(String raw_data_size) {
        this.raw_data_size = raw_data_size;
    }

    /**
     * Each image path getter returns null until its setter is called, whichever constructor
     * created the object.
     */
    public String getImage_1_path() {
        return image_1_path;
    }

    public void setImage_1_path(String image_1_path) {
        this.image_1_path = image_1_path;
    }

    public String getImage_2_path() {
        return image_2_path;
    }

    public void setImage_2_path(String image_2_path) {
        this.image_2_path = image_2_path;
    }

    public String getImage_3_path() {
        return image_3_path;
    }

    public void setImage_3_path(String image_3_path) {
        this.image_3_path = image_3_path;
    }
}
