/*
 * Holds one item as a plain mutable object. Seventeen of its fields are what FI_itemsDao stores in
 * the FI_ITEMS table and reads back, through the full constructor or the setters. The other fields
 * (remarks, category_ref_id, item_ref_id, itemName and the misconfigured flag) are not in
 * FI_itemsDao's column list, so they exist only in memory. Callers have to fill those in again
 * after loading, because a save and reload always drops them.
 */
package com.app.android.homepad.pro.dao;

import java.util.ArrayList;
import java.util.List;

public class FI_items {

    /**
     * Stored in column PARENT_ITEM_UUID (slot 16). Nothing in this class checks that it matches
     * another item's items_uuid.
     */
    private String parent_items_uuid;
    /**
     * Kept and stored as text (column RAW_DATA_SIZE, slot 14), so any numeric use needs parsing by
     * the caller.
     */
    private String raw_data_size;
    /**
     * Not persisted. Only the no-argument constructor creates this list. Objects built by the
     * other two constructors, including every row FI_itemsDao.readEntity returns, hold null here
     * until setRemarks is first called.
     */
    List<FI_Remarks> remarks;
    String category_ref_id;
    String item_ref_id;
    /**
     * In-memory flag only, starting false. It is read and written through isMisConfigured and
     * setMisConfigured.
     */
    private boolean isMisConfured = false;
    String itemName;
    public FI_items() {
        remarks = new ArrayList<>();
    }
    /**
     * Sets only the key. Every other object field stays null, including remarks, and the flag
     * stays false.
     */
    public FI_items(Long id) {
        this.id = id;
    }
    /**
     * The parameter order matches the order in which FI_itemsDao.readEntity passes cursor slots 0
     * to 16, so reordering parameters here means changing that call too. Remarks is not set here
     * and stays null.
     */
    public FI_items(Long id, Integer category_id, String ref_code, String complement, String image_path, String image_comment, String amount, Integer number_of_items, Boolean is_item_inorder, Boolean is_item_normally_used, Boolean is_item_new, String date_of_creation, String date_of_modification, Integer external_category_ref_id,String raw_data_size, String items_uuid, String parent_items_uuid) {
        this.id = id;
        this.category_id = category_id;
        this.ref_code = ref_code;
        this.complement = complement;
        this.image_path = image_path;
        this.image_comment = image_comment;
        this.amount = amount;
        this.number_of_items = number_of_items;
        this.is_item_inorder = is_item_inorder;
        this.is_item_normally_used = is_item_normally_used;
        this.is_item_new = is_item_new;
        this.date_of_creation = date_of_creation;
        this.date_of_modification = date_of_modification;
        this.external_category_ref_id = external_category_ref_id;
        this.raw_data_size = raw_data_size;
        this.items_uuid = items_uuid;
        this.parent_items_uuid = parent_items_uuid;
    }
    /**
     * Stored in column ITEM_UUID (slot 15). The column name drops the field's plural s.
     */
    private String items_uuid;
    public String getItems_uuid() {
        return items_uuid;
    }

    public void setItems_uuid(String items_uuid) {
        this.items_uuid = items_uuid;
    }

    public String getParent_items_uuid() {
        return parent_items_uuid;
    }

    public void setParent_items_uuid(String parent_items_uuid) {
        this.parent_items_uuid = parent_items_uuid;
    }
    public boolean isMisConfigured(){
        return isMisConfured;
    }
    public void setMisConfigured(boolean value){
        isMisConfured = value;
    }
    /**
     * Returns the held list itself, so a caller's changes to it show up here. It may be null; see
     * the remarks field.
     */
    public List<FI_Remarks> getRemarks(){
        return remarks;
    }
    /**
     * Appends one remark rather than replacing the list, and creates the list on first use.
     * Passing the same object twice adds it twice.
     */
    public void setRemarks(FI_Remarks remarks) {
        if (this.remarks == null) this.remarks = new ArrayList<>();
        this.remarks.add(remarks);
    }
    public String getCategory_ref_id() {
        return category_ref_id;
    }

    public void setCategory_ref_id(String category_ref_id) {
        this.category_ref_id = category_ref_id;
    }

    public String getItem_ref_id() {
        return item_ref_id;
    }

    public void setItem_ref_id(String item_ref_id) {
        this.item_ref_id = item_ref_id;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    /**
     * Null until the row is inserted. FI_itemsDao.updateKeyAfterInsert then stores the SQLite row
     * id here.
     */
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getCategory_id() {
        return category_id;
    }

    public void setCategory_id(Integer category_id) {
        this.category_id = category_id;
    }

    public String getRef_code() {
        return ref_code;
    }

    public void setRef_code(String ref_code) {
        this.ref_code = ref_code;
    }

    public String getComplement() {
        return complement;
    }

    public void setComplement(String complement) {
        this.complement = complement;
    }

    public String getImage_path() {
        return image_path;
    }

    public void setImage_path(String image_path) {
        this.image_path = image_path;
    }

    public String getImage_comment() {
        return image_comment;
    }

    public void setImage_comment(String image_comment) {
        this.image_comment = image_comment;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public Integer getNumber_of_items() {
        return number_of_items;
    }

    public void setNumber_of_items(Integer number_of_items) {
        this.number_of_items = number_of_items;
    }

    /**
     * The three Boolean fields have three states: null means the column was NULL, otherwise the
     * stored 1 or 0 maps to true or false.
     */
    public Boolean getIs_item_inorder() {
        return is_item_inorder;
    }

    public void setIs_item_inorder(Boolean is_item_inorder) {
        this.is_item_inorder = is_item_inorder;
    }

    public Boolean getIs_item_normally_used() {
        return is_item_normally_used;
    }

    public void setIs_item_normally_used(Boolean is_item_normally_used) {
        this.is_item_normally_used = is_item_normally_used;
    }

    public Boolean getIs_item_new() {
        return is_item_new;
    }

    public void setIs_item_new(Boolean is_item_new) {
        this.is_item_new = is_item_new;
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

    public Integer getExternal_category_ref_id() {
        return external_category_ref_id;
    }

    public void setExternal_category_ref_id(Integer external_category_ref_id) {
        this.external_category_ref_id = external_category_ref_id;
    }

    public String getRaw_data_size() {
        return raw_data_size;
    }

    public void setRaw_data_size(String raw_data_size) {
        this.raw_data_size = raw_data_size;
    }

    /**
     * Persisted fields in FI_itemsDao slot order 0 to 13; slots 14 to 16 are the fields declared
     * at the top.
     */
    private Long id;
    private Integer category_id;
    private String ref_code;
    private String complement;
    private String image_path;
    private String image_comment;
    private String amount;
    private Integer number_of_items;
    private Boolean is_item_inorder;
    private Boolean is_item_normally_used;
    private Boolean is_item_new;
    private String date_of_creation;
    private String date_of_modification;
    private Integer external_category_ref_id;

}
