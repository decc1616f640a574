package server;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in part of the company's server for the report exchange: it takes the chunked report
 * uploads (resumable by synch reference id), keeps the objects and reports they carry per company,
 * and hands them to the company's other users to receive, to search and to copy.
 */
class Reports {

    /**
     * The download form of the stored upload, per list (key as the app reads it): "name" keeps the uploaded value
     * or gives "", "name=src" takes it from the uploaded key src, ":d" gives the default d, "~name=src" only renames a list.
     */
    static final String OBJECT = "apartment_no=apartment_number, owner_ref_no=owner_ref_number, user_id=pro_user_id, "
            + "created_date=date_of_creation, modified_date=date_of_last_modified, is_furnished=isfurnished, object_access_code=access_code, "
            + "city, address, zipcode, object_type, no_of_rooms, floor_type, owner_name, miscellineous, surface_area";
    static final Map<String, String> SHAPES = Map.ofEntries(
            Map.entry("rooms_common_information", "name, ref_code, roomid, external_ref_id:-1"),
            Map.entry("tenants", "user_reference=reference, city, mobile, zipcode, phone, address, miscellineous, first_name, last_name, "
                    + "email_address, type_name, type:0, is_signing:0, is_mandatory_person:0, is_refused_to_pay_charges:0, is_accepted_mail_copy:0, "
                    + "is_rejected_signing:0, is_default_added_tenant:0, rowId:0, date_entering_or_leaving, date_of_creation, date_of_last_modified, "
                    + "tenant_first_name=first_name, tenant_last_name=last_name"),
            Map.entry("property_inspections", "inventory_type, date_of_creation, date_of_last_modified, outgoing_caution_type, inspection_country, "
                    + "signature_status:0, inspection_language, parent_report_type, parent_report_uuid, manager_did_accepted_to_backup_report_copy:0, "
                    + "remarks_by_manager, remarks_by_tenant, raw_data_size, ingoing_caution_type, ingoing_first_rent_paid, outgoing_last_rent_paid, "
                    + "pro_user_id, inspection_remarks=totalRemarks:0, inspection_charges=totalCharges:0, inspection_images=totalImages:0, "
                    + "inspection_raw_data_size=raw_data_size"),
            Map.entry("PI_rooms", "room_id_of_rooms_main=rooms_room_id, room_general_image1, room_general_image2, room_general_image3, "
                    + "room_general_image1_comment, room_general_image2_comment, room_general_image3_comment, room_general_comment, "
                    + "date_of_creation, date_of_last_modified=date_of_modification, raw_data_size, room_uuid, ~room_furniture=roomFurniture"),
            Map.entry("room_elements", "element_name, external_elementtype_ref_id, number_of_defects:0, element_complement, "
                    + "external_complementtype_ref_id, is_element_defined_as_inorder:0, is_normally_used:0, is_new:0, date_of_creation, "
                    + "date_of_last_modified, isAddedbyuser:0, elementColor, element_uuid"),
            Map.entry("element_defects", "defect_descripion=defect_Descripion, room_element_defect_uuid"),
            Map.entry("room_furniture", "handover_room_furniture_uuid"),
            Map.entry("keys", "key_name, external_keytype_ref_id, key_value:0, key_description, number_of_defects:0, key_image, key_image_comment, "
                    + "date_of_creation, date_of_last_modified, raw_data_size, key_uuid, ~key_defects=key_defects_list"),
            Map.entry("key_defects", "defect_name, external_defecttype_ref_id, defect_Descripion, defect_image1, defect_image2, defect_image3, "
                    + "defect_image1_comment, defect_image2_comment, defect_image3_comment, date_of_creation, date_of_last_modified, handover_key_defect_uuid"),
            Map.entry("meters", "meters_unit, meter_complement, meters_account_number, meters_number, meter_name, raw_data_size, meter_snap_shot, "
                    + "meter_snap_shot_comment, external_metertype_ref_id, date_of_creation, date_of_last_modified, meter_selected_remark, "
                    + "meter_remarks_list_title, meter_complement_list_title, meter_remark, handover_meter_uuid"),
            Map.entry("categ_List", "category_name, category_clean_level, category_remarks, configured_cleaning_category_uuid"),
            Map.entry("documents", "title, remarks, amount, currency, date, file_name, isdeleted:0, raw_data_size"),
            Map.entry("charges", "title, description=remarks, amount, currency, date, external_user_id=user_id, file_name, tenant_type=user_type, "
                    + "isdeleted:0, raw_data_size"),
            Map.entry("furniture_inspections", "is_deleted:0, date_of_creation, date_of_modification, inspection_status=signature_status:0, "
                    + "inspection_language=language, secondary_language, manager_comment, tenant_comment, raw_data_size, user_id=pro_user_id, "
                    + "cover_page_path, final_pdf_path=inspection_final_pdf, report_created_app_version, inspection_remarks=totalRemarks:0, "
                    + "inspection_charges=totalCharges:0, inspection_images=totalImages:0, ~FI_rooms=rooms, ~generals=cleaning_configuration"),
            Map.entry("FI_rooms", "room_id_of_rooms_main=rooms_room_id, charges_count:0, remarks_count:0, furniture_room_uuid, comment, "
                    + "date_of_creation, date_of_last_modified=date_of_modification, order_id:0, is_deleted:0, ~category=categories"),
            Map.entry("category", "category_reference_value=category_ref_code, date_of_creation, date_of modification=date_of_modification, "
                    + "raw_data_size, furniture_category_uuid"),
            Map.entry("items", "image_path=item_image, image_comment, amount:0, item_reference_value=item_ref_code, furniture_category_item_uuid, "
                    + "no_of_items=number_of_items:0, date_of_creation, date_of_modification, is_item_inorder:0, is_item_new:0, "
                    + "is_item_normally_used:0, complement, raw_data_size"),
            Map.entry("remarks", "image_1_path=remark_image1, image_2_path=remark_image2, image_3_path=remark_image3, image_1_comment, "
                    + "image_2_comment, image_3_comment, remark, furniture_category_item_remark_uuid, date_of_creation, date_of_modification, "
                    + "raw_data_size, ~charge_id=charge"),
            Map.entry("generals", "reference_value=reference_code, remark, date_of_creation, date_of_modification, raw_data_size, "
                    + "furniture_cleaning_configuration_uuid"));
    static final String[] LISTS = {"property_inspections", "furniture_inspections", "outgoing_conventions"};

    /** Bytes received so far per synch reference id. */
    final Map<String, ByteArrayOutputStream> partial = new HashMap<>();
    /** Transaction id to {report uuid: inspection type}. */
    final Map<String, JSONObject> transactions = new HashMap<>();
    /** Object uuid to the object as uploaded (its reports inside), with "company_ref" and "uploaded_by". */
    final Map<String, JSONObject> objects = new LinkedHashMap<>();
    /** Report uuids each user has received (or sent). */
    final Map<String, Set<String>> received = new HashMap<>();
    /** "user/report uuid" of the reports each user deleted on the device: not offered to that user again. */
    final Set<String> deleted = new HashSet<>();
    /** The server's own number for each report (handover_id / external_id). */
    final Map<String, Integer> ids = new HashMap<>();
    /** Synch reference ids of complete uploads: these can no longer be cancelled. */
    final Set<String> completed = new HashSet<>();
    /** Where uploaded documents and final PDFs are kept (served under files/). */
    File store;

    Object addInspection(HomepadServer.Session s, JSONObject header, byte[] body) throws Exception {
        String ref = header.getString("synch_reference_id");
        ByteArrayOutputStream data = partial.computeIfAbsent(ref, k -> new ByteArrayOutputStream());
        data.write(body);
        if (data.size() < header.getLong("synch_data_length")) {
            return new JSONObject().put("error_code", "hp-error-19");
        }
        partial.remove(ref);
        completed.add(ref);
        JSONArray uploaded = new JSONObject(new String(data.toByteArray(), StandardCharsets.UTF_8)).getJSONArray("objects");
        JSONObject tx = new JSONObject();
        Set<String> sent = new HashSet<>();
        for (int i = 0; i < uploaded.length(); i++) {
            JSONObject object = uploaded.getJSONObject(i);
            JSONObject stored = objects.get(object.getString("object_uuid"));
            object.put("company_ref", s.companyRef).put("uploaded_by", s.userId);
            for (int l = 0; l < LISTS.length; l++) {
                JSONArray reports = object.optJSONArray(LISTS[l]);
                for (int r = 0; reports != null && r < reports.length(); r++) {
                    JSONObject report = reports.getJSONObject(r);
                    String uuid = report.getString("inspection_uuid");
                    sent.add(uuid);
                    tx.put(uuid, String.valueOf(l + 1));
                    received.computeIfAbsent(s.userId, k -> new HashSet<>()).add(uuid);
                    ids.computeIfAbsent(uuid, k -> ids.size() + 1);
                    // Documents and the signed PDF come as Base64; they are kept as files the app downloads.
                    report.put("inspection_final_pdf", keep(report.optString("inspection_final_pdf"), uuid));
                    for (String docs : new String[]{"documents", "charges"}) {
                        JSONArray list = report.optJSONArray(docs);
                        for (int d = 0; list != null && d < list.length(); d++) {
                            list.getJSONObject(d).put("file_name", keep(list.getJSONObject(d).optString("file_name"), uuid + "-" + docs + d));
                        }
                    }
                }
            }
            if (stored != null) {
                // Reports sent before stay with the object, with their rooms, tenants and links.
                for (String list : new String[]{"property_inspections", "furniture_inspections", "outgoing_conventions",
                        "rooms_common_information", "tenants", "reports_linking_information"}) {
                    JSONArray old = stored.optJSONArray(list);
                    for (int r = 0; old != null && r < old.length(); r++) {
                        JSONObject item = old.getJSONObject(r);
                        String uuid = item.optString("inspection_uuid", item.optString("linked_report_uuid", item.optString("child_report_uuid")));
                        boolean kept = list.equals("tenants") ? !has(object.optJSONArray(list), "tenant_uuid", item.getString("tenant_uuid"))
                                : !sent.contains(uuid);
                        if (kept) {
                            if (!object.has(list)) object.put(list, new JSONArray());
                            object.getJSONArray(list).put(item);
                        }
                    }
                }
            }
            objects.put(object.getString("object_uuid"), object);
        }
        String id = UUID.randomUUID().toString();
        transactions.put(id, tx);
        return new JSONObject().put("transaction_id", id);
    }

    /** Stores a Base64 file as files/reports/NAME.pdf and gives that path ("" when there is none). */
    private String keep(String base64, String name) throws Exception {
        if (base64.isEmpty() || base64.startsWith("files/")) return base64;
        File file = new File(store, "files/reports/" + name + ".pdf");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), Base64.getMimeDecoder().decode(base64));
        return "files/reports/" + name + ".pdf";
    }

    private static boolean has(JSONArray list, String key, String value) throws Exception {
        for (int i = 0; list != null && i < list.length(); i++) if (list.getJSONObject(i).optString(key).equals(value)) return true;
        return false;
    }

    Object api(String path, JSONObject req, HomepadServer.Session s) throws Exception {
        switch (path) {
            case "api/sync/datalength": {
                JSONArray refs = req.getJSONArray("unique_ref_ids");
                JSONObject lengths = new JSONObject();
                for (int i = 0; i < refs.length(); i++) {
                    ByteArrayOutputStream data = partial.get(refs.getString(i));
                    lengths.put(refs.getString(i), String.valueOf(data == null ? 0 : data.size()));
                }
                return lengths;
            }
            case "api/sync/cancel":
                // An upload can be cancelled until it is complete; its partial data is dropped.
                partial.remove(req.getString("json_uuid"));
                return completed.contains(req.getString("json_uuid")) ? "E02 already received" : "E01 cancelled";
            case "api/sync/track": {
                JSONArray ids = req.getJSONArray("transaction_ids");
                JSONObject states = new JSONObject();
                for (int i = 0; i < ids.length(); i++) {
                    JSONObject tx = transactions.get(ids.getString(i));
                    if (tx == null) continue;
                    JSONObject reports = new JSONObject();
                    for (java.util.Iterator<String> it = tx.keys(); it.hasNext(); ) {
                        String uuid = it.next();
                        reports.put(uuid, new JSONObject().put("inspection_type", tx.getString(uuid)).put("current_state", "S"));
                    }
                    states.put(ids.getString(i), reports);
                }
                return states;
            }
            case "api/sync/readycount": {
                JSONArray pending = pending(s);
                int pi = 0, fi = 0;
                for (int i = 0; i < pending.length(); i++) {
                    pi += pending.getJSONObject(i).getJSONArray("property_inspections").length();
                    fi += pending.getJSONObject(i).getJSONArray("furniture_inspections").length();
                }
                return new JSONObject().put("PI_count", pi).put("FI_count", fi);
            }
            case "api/sync/deleted": {
                JSONArray info = req.getJSONArray("inspections_info"), done = new JSONArray();
                for (int i = 0; i < info.length(); i++) {
                    JSONObject report = info.getJSONObject(i);
                    deleted.add(s.userId + "/" + report.getString("report_uuid"));
                    done.put(new JSONObject().put("report_uuid", report.getString("report_uuid")).put("report_type", report.get("report_type")));
                }
                return done;
            }
            case "api/receive/documents":
            case "api/receive/pending":
                return pending(s);
            case "api/receive/details":
            case "api/receive/uuids": {
                JSONObject uuids = req.getJSONObject("inspection_uuids");
                Set<String> wanted = new HashSet<>();
                for (String list : new String[]{"property_inspections", "furniture_inspections"}) {
                    JSONArray ids = uuids.optJSONArray(list);
                    for (int i = 0; ids != null && i < ids.length(); i++) wanted.add(ids.getString(i));
                }
                JSONArray details = new JSONArray();
                for (JSONObject object : objects.values()) {
                    if (object.getString("company_ref").equals(s.companyRef)) {
                        JSONObject shown = download(object, wanted);
                        if (shown != null) details.put(shown);
                    }
                }
                return details;
            }
            case "api/receive/acknowledge": {
                // The app acknowledges by the server's report numbers; the answer lists the reports acknowledged.
                Set<String> mine = received.computeIfAbsent(s.userId, k -> new HashSet<>());
                JSONArray acknowledged = new JSONArray();
                JSONObject handed = req.optJSONObject("inspection_ids") != null ? req.getJSONObject("inspection_ids") : new JSONObject();
                for (String list : new String[]{"property_inspections", "furniture_inspections"}) {
                    JSONArray numbers = handed.optJSONArray(list);
                    for (int i = 0; numbers != null && i < numbers.length(); i++) {
                        for (Map.Entry<String, Integer> id : ids.entrySet()) {
                            if (String.valueOf(id.getValue()).equals(numbers.getString(i))) {
                                mine.add(id.getKey());
                                acknowledged.put(id.getKey());
                            }
                        }
                    }
                }
                return acknowledged;
            }
            case "api/objects/search": {
                String key = req.optString("search_key").toLowerCase();
                int from = req.optInt("from"), count = req.optInt("results_per_page", 10);
                JSONArray found = new JSONArray();
                for (JSONObject object : objects.values()) {
                    String text = (object.optString("address") + " " + object.optString("address_2") + " " + object.optString("zipcode") + " "
                            + object.optString("city")).toLowerCase();
                    if (object.getString("company_ref").equals(s.companyRef) && text.contains(key)) {
                        found.put(new JSONObject().put("address", object.optString("address")).put("address_2", object.optString("address_2"))
                                .put("zipcode", object.optString("zipcode")).put("city", object.optString("city"))
                                .put("object_type", object.optString("object_type")).put("floor_type", object.optString("floor_type"))
                                .put("object_uuid", object.getString("object_uuid"))
                                .put("property_inspection_count", count(object, "property_inspections"))
                                .put("furniture_inspection_count", count(object, "furniture_inspections")));
                    }
                }
                JSONArray page = new JSONArray();
                for (int i = from; i < found.length() && i < from + count; i++) page.put(found.get(i));
                return new JSONObject().put("search_results", page).put("no_of_results", found.length());
            }
            case "api/objects/inspections": {
                JSONObject object = objects.get(req.getString("object_uuid"));
                if (object == null || !object.getString("company_ref").equals(s.companyRef)) {
                    return new JSONObject().put("error_code", "hp-error-30");
                }
                JSONObject shown = download(object, null);
                return new JSONObject().put("property_inspections", listed(shown.getJSONArray("property_inspections"), "handover_", "signature_status"))
                        .put("furniture_inspections", listed(shown.getJSONArray("furniture_inspections"), "inspection_", "inspection_status"));
            }
            case "api/copy/options": {
                JSONObject info = req.getJSONArray("inspections_info").getJSONObject(0);
                JSONObject report = mine(s, info.getString("inspection_uuid"));
                if (report == null) return new JSONObject().put("error_code", "hp-error-30");
                boolean linked = report.has("linked_FI_report") || report.has("linked_PI_report");
                JSONObject flags = new JSONObject().put("is_tenant_exists", flag(filled(report, "tenant")))
                        .put("is_photos_exists", flag(filled(report, "image"))).put("is_defect_exists", flag(filled(report, "defect") || filled(report, "remark")))
                        .put("is_furniture_exists", flag(filled(report, "furniture"))).put("is_pdf_exists", flag(filled(report, "document")))
                        .put("is_signed_inspection", flag(report.optInt("signature_status") == 1)).put("is_linked_report_exists", flag(linked))
                        .put("does_have_linked_report", flag(linked)).put("is_cover_page_exist", flag(!report.optString("cover_page_path").isEmpty()))
                        .put("include_cover_page", flag(!report.optString("cover_page_path").isEmpty()));
                for (String include : new String[]{"include_linked_property_pdf", "include_linked_property_furniture", "include_linked_property_images",
                        "include_linked_property_defects", "include_linked_property_signed_pdf", "include_linked_cover_page",
                        "include_linked_furniture_remarks", "include_linked_furniture_images"}) {
                    flags.put(include, flag(linked));
                }
                return flags;
            }
            case "api/copy/create": {
                JSONObject source = mine(s, req.getString("selected_inspection_uuid"));
                JSONObject object = objects.get(req.getString("object_uuid"));
                if (source == null || object == null) return new JSONObject().put("error_code", "hp-error-30");
                JSONObject options = req.optJSONObject("options") != null ? req.getJSONObject("options") : new JSONObject();
                // The copy is the caller's and starts unsigned, with only the parts the options keep.
                JSONObject copy = new JSONObject(source.toString()).put("inspection_uuid", UUID.randomUUID().toString()).put("pro_user_id", s.userId)
                        .put("signature_status", 0).put("inspection_final_pdf", "").put("date_of_creation", HomepadServer.TIME.format(new java.util.Date()));
                if (options.optInt("copy_tenants") != 1) strip(copy, "tenant");
                if (options.optInt("copy_pi_photos") != 1 && options.optInt("copy_fi_photos") != 1) strip(copy, "image");
                if (options.optInt("copy_pi_remarks") != 1 && options.optInt("copy_fi_remarks") != 1) { strip(copy, "defect"); strip(copy, "remark"); }
                if (options.optInt("copy_pi_furniture") != 1) strip(copy, "furniture");
                if (options.optInt("copy_pdf") != 1) strip(copy, "document");
                if (options.optInt("include_cover_page") != 1) copy.put("cover_page_path", "");
                String list = req.optInt("to_be_created_inspection_type", 1) == 2 ? "furniture_inspections" : "property_inspections";
                object.getJSONArray(list).put(copy);
                // The copy has the rooms of its source.
                JSONArray rooms = object.optJSONArray("rooms_common_information");
                for (int r = 0, n = rooms == null ? 0 : rooms.length(); r < n; r++) {
                    if (rooms.getJSONObject(r).optString("linked_report_uuid").equals(source.getString("inspection_uuid"))) {
                        rooms.put(new JSONObject(rooms.getJSONObject(r).toString()).put("linked_report_uuid", copy.getString("inspection_uuid")));
                    }
                }
                ids.computeIfAbsent(copy.getString("inspection_uuid"), k -> ids.size() + 1);
                return new JSONArray().put(download(object, java.util.Collections.singleton(copy.getString("inspection_uuid"))));
            }
        }
        return null;
    }

    /** Reports as the object's inspection list shows them (uuid and status under the prefix), with their people. */
    private static JSONArray listed(JSONArray reports, String prefix, String status) throws Exception {
        JSONArray list = new JSONArray();
        for (int r = 0; r < reports.length(); r++) {
            JSONObject report = reports.getJSONObject(r);
            JSONArray people = report.getJSONArray("tenants"), tenants = new JSONArray();
            for (int t = 0; t < people.length(); t++) {
                JSONObject p = people.getJSONObject(t);
                tenants.put(new JSONObject().put("user_type_name", p.optString("type_name")).put("user_type", p.optInt("type"))
                        .put("first_name", p.optString("first_name")).put("last_name", p.optString("last_name")).put("email_address", p.optString("email_address"))
                        .put("user_zipcode", p.optString("zipcode")).put("user_city", p.optString("city")).put("user_address", p.optString("address"))
                        .put("phone", p.optString("phone")).put("mobile", p.optString("mobile")).put("user_reference", p.optString("user_reference")));
            }
            list.put(new JSONObject().put(prefix + "uuid", report.getString("inspection_uuid")).put(prefix + "status", String.valueOf(report.optInt(status)))
                    .put("date_of_creation", report.optString("date_of_creation")).put("tenants", tenants));
        }
        return list;
    }

    /** A report of the caller's company. */
    private JSONObject mine(HomepadServer.Session s, String uuid) throws Exception {
        for (JSONObject object : objects.values()) {
            JSONObject report = object.getString("company_ref").equals(s.companyRef) ? find(object, uuid) : null;
            if (report != null) return report;
        }
        return null;
    }

    private static int flag(boolean value) {
        return value ? 1 : 0;
    }

    /** Whether a key holding the word has a non-empty value anywhere inside. */
    private static boolean filled(Object json, String word) throws Exception {
        if (json instanceof JSONArray) {
            for (int i = 0; i < ((JSONArray) json).length(); i++) if (filled(((JSONArray) json).get(i), word)) return true;
        } else if (json instanceof JSONObject) {
            for (java.util.Iterator<String> it = ((JSONObject) json).keys(); it.hasNext(); ) {
                String key = it.next();
                Object value = ((JSONObject) json).get(key);
                // Counts, flags and empty values are no content.
                boolean content = value instanceof String ? !((String) value).isEmpty() : value instanceof JSONArray && ((JSONArray) value).length() > 0;
                if (key.toLowerCase().contains(word) && content) return true;
                if (filled(value, word)) return true;
            }
        }
        return false;
    }

    /** Empties every value under a key holding the word. */
    private static void strip(Object json, String word) throws Exception {
        if (json instanceof JSONArray) {
            for (int i = 0; i < ((JSONArray) json).length(); i++) strip(((JSONArray) json).get(i), word);
        } else if (json instanceof JSONObject) {
            for (java.util.Iterator<String> it = ((JSONObject) json).keys(); it.hasNext(); ) {
                String key = it.next();
                Object value = ((JSONObject) json).get(key);
                if (!key.toLowerCase().contains(word)) strip(value, word);
                else ((JSONObject) json).put(key, value instanceof JSONArray ? new JSONArray() : value instanceof String ? "" : value);
            }
        }
    }

    /** The company's objects with the reports this user has neither sent nor received, in the download form. */
    private JSONArray pending(HomepadServer.Session s) throws Exception {
        Set<String> mine = received.getOrDefault(s.userId, new HashSet<>());
        JSONArray answer = new JSONArray();
        for (JSONObject object : objects.values()) {
            if (!object.getString("company_ref").equals(s.companyRef)) continue;
            Set<String> wanted = new HashSet<>();
            for (String list : new String[]{"property_inspections", "furniture_inspections"}) {
                JSONArray reports = object.optJSONArray(list);
                for (int r = 0; reports != null && r < reports.length(); r++) {
                    String uuid = reports.getJSONObject(r).getString("inspection_uuid");
                    if (!mine.contains(uuid) && !deleted.contains(s.userId + "/" + uuid)) wanted.add(uuid);
                }
            }
            JSONObject shown = wanted.isEmpty() ? null : download(object, wanted);
            if (shown != null) answer.put(shown);
        }
        return answer;
    }

    /** The object as the app downloads it (see SHAPES), with only the wanted reports (all when null). */
    private JSONObject download(JSONObject object, Set<String> wanted) throws Exception {
        JSONObject shown = new JSONObject(object.toString());
        Map<String, Integer> kept = new HashMap<>();
        for (int l = 0; l < LISTS.length; l++) {
            JSONArray reports = shown.optJSONArray(LISTS[l]), list = new JSONArray();
            for (int r = 0; reports != null && r < reports.length(); r++) {
                JSONObject report = reports.getJSONObject(r);
                String uuid = report.getString("inspection_uuid");
                if (wanted != null && !wanted.contains(uuid)) continue;
                kept.put(uuid, l + 1);
                list.put(report.put("object_uuid", object.getString("object_uuid")).put("is_it_for_tracking_feature", 0)
                        .put(l == 0 ? "handover_id" : "finspection_id", ids.get(uuid)));
                if (l > 0) report.put("external_id", ids.get(uuid));
                // The inspection's date and time go out as date and hour.
                String[] when = report.optString("date_to_be_created").split(" ", 2);
                report.put("date_to_be_created", when[0]).put("hour_to_be_created", when.length > 1 ? when[1] : report.optString("hour_to_be_created"));
                JSONArray tenants = new JSONArray(), linked = report.optJSONArray("linked_tenants");
                for (int t = 0; linked != null && t < linked.length(); t++) {
                    for (int o = 0; o < shown.getJSONArray("tenants").length(); o++) {
                        JSONObject tenant = shown.getJSONArray("tenants").getJSONObject(o);
                        if (tenant.optString("tenant_uuid").equals(linked.getString(t))) {
                            tenants.put(new JSONObject(tenant.toString()).put("inspection_uuid", uuid).put("inspection_id", ids.get(uuid))
                                    .put("inspection_type", l + 1));
                        }
                    }
                }
                report.put("tenants", tenants);
                JSONObject generals = report.optJSONObject("generals");
                if (generals != null && generals.optJSONObject("cleaning") != null) {
                    JSONObject cleaning = generals.getJSONObject("cleaning");
                    // Without a configured cleaning there is none to send.
                    generals.put("cleaning", !cleaning.has("handover_flat_cleaning_configuration_uuid") ? JSONObject.NULL : shape(cleaning,
                            "image_1, image_2, image_3, image_1_comment, image_2_comment, image_3_comment, remarks, handover_flat_cleaning_configuration_uuid"));
                }
            }
            shown.put(LISTS[l], list);
        }
        if (kept.isEmpty() && wanted != null) return null;
        JSONArray rooms = shown.optJSONArray("rooms_common_information"), keptRooms = new JSONArray();
        for (int r = 0; rooms != null && r < rooms.length(); r++) {
            Integer type = kept.get(rooms.getJSONObject(r).optString("linked_report_uuid"));
            if (type != null) keptRooms.put(rooms.getJSONObject(r).put("report_type", type));
        }
        shown.put("rooms_common_information", keptRooms);
        JSONArray links = shown.optJSONArray("reports_linking_information"), keptLinks = new JSONArray();
        for (int r = 0; links != null && r < links.length(); r++) {
            JSONObject link = links.getJSONObject(r);
            String parent = link.optString("parent_report_uuid"), child = link.optString("child_report_uuid");
            if (kept.containsKey(parent) && kept.containsKey(child)) {
                keptLinks.put(link.put("parent_report_id", ids.get(parent)).put("child_report_id", ids.get(child))
                        .put("does_have_linked_singed_report", find(object, child).optInt("signature_status")));
            }
        }
        shown.put("reports_linking_information", keptLinks);
        return shape(shown, OBJECT);
    }

    /** Fills and renames the keys of one entry as its spec says, booleans as 1/0, then its lists as SHAPES says. */
    private static JSONObject shape(JSONObject json, String spec) throws Exception {
        for (String entry : spec.split(", ")) {
            boolean list = entry.startsWith("~");
            String[] named = entry.replace("~", "").split(":", 2), keys = named[0].split("=", 2);
            boolean number = named.length > 1;
            Object value = json.opt(keys[0]);
            if (value == null || value == JSONObject.NULL || (number && "".equals(value))) {
                value = json.opt(keys[keys.length - 1]);
                if (value == null || value == JSONObject.NULL || (number && "".equals(value))) {
                    value = list ? null : number ? (Object) Integer.valueOf(named[1]) : "";
                }
                if (value != null) json.put(keys[0], value);
            }
        }
        JSONArray names = json.names();
        for (int i = 0; names != null && i < names.length(); i++) {
            Object value = json.get(names.getString(i));
            if (value instanceof Boolean) json.put(names.getString(i), (Boolean) value ? 1 : 0);
            if (value instanceof JSONArray && SHAPES.containsKey(names.getString(i))) {
                for (int e = 0; e < ((JSONArray) value).length(); e++) {
                    if (((JSONArray) value).get(e) instanceof JSONObject) shape(((JSONArray) value).getJSONObject(e), SHAPES.get(names.getString(i)));
                }
            }
        }
        return json;
    }

    private static int count(JSONObject object, String list) {
        return object.optJSONArray(list) == null ? 0 : object.optJSONArray(list).length();
    }

    private static JSONObject find(JSONObject object, String uuid) throws Exception {
        for (String list : new String[]{"property_inspections", "furniture_inspections", "outgoing_conventions"}) {
            JSONArray reports = object.optJSONArray(list);
            for (int r = 0; reports != null && r < reports.length(); r++) {
                if (reports.getJSONObject(r).getString("inspection_uuid").equals(uuid)) return reports.getJSONObject(r);
            }
        }
        return null;
    }
}
