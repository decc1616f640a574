package server;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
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

    static final String[][] OBJECT_KEYS = {{"apartment_number", "apartment_no"}, {"owner_ref_number", "owner_ref_no"},
            {"pro_user_id", "user_id"}, {"date_of_creation", "created_date"}, {"date_of_last_modified", "modified_date"},
            {"isfurnished", "is_furnished"}, {"access_code", "object_access_code"}};
    static final String[][] REPORT_KEYS = {{"signature_status", "inspection_status"}, {"inspection_final_pdf", "final_pdf_path"},
            {"report_generated_app_version", "report_created_app_version"}, {"remarks_by_manager", "manager_comment"},
            {"remarks_by_tenant", "tenant_comment"}, {"date_of_last_modified", "date_of_modification"}};

    /** Bytes received so far per synch reference id. */
    final Map<String, ByteArrayOutputStream> partial = new HashMap<>();
    /** Transaction id to {report uuid: inspection type}. */
    final Map<String, JSONObject> transactions = new HashMap<>();
    /** Object uuid to the object as uploaded (its reports inside), with "company_ref" and "uploaded_by". */
    final Map<String, JSONObject> objects = new LinkedHashMap<>();
    /** Report uuids each user has received (or sent). */
    final Map<String, Set<String>> received = new HashMap<>();
    final Set<String> deleted = new HashSet<>();

    Object addInspection(HomepadServer.Session s, JSONObject header, byte[] body) throws Exception {
        String ref = header.getString("synch_reference_id");
        ByteArrayOutputStream data = partial.computeIfAbsent(ref, k -> new ByteArrayOutputStream());
        data.write(body);
        if (data.size() < header.getLong("synch_data_length")) {
            return new JSONObject().put("error_code", "hp-error-19");
        }
        partial.remove(ref);
        JSONArray uploaded = new JSONObject(new String(data.toByteArray(), StandardCharsets.UTF_8)).getJSONArray("objects");
        JSONObject tx = new JSONObject();
        for (int i = 0; i < uploaded.length(); i++) {
            JSONObject object = uploaded.getJSONObject(i);
            JSONObject stored = objects.get(object.getString("object_uuid"));
            object.put("company_ref", s.companyRef).put("uploaded_by", s.userId);
            if (stored != null) {
                // Reports sent before stay with the object.
                for (String list : new String[]{"property_inspections", "furniture_inspections", "outgoing_conventions"}) {
                    JSONArray old = stored.optJSONArray(list);
                    for (int r = 0; old != null && r < old.length(); r++) {
                        if (find(object, old.getJSONObject(r).getString("inspection_uuid")) == null) {
                            if (!object.has(list)) object.put(list, new JSONArray());
                            object.getJSONArray(list).put(old.get(r));
                        }
                    }
                }
            }
            objects.put(object.getString("object_uuid"), object);
            for (String[] list : new String[][]{{"property_inspections", "1"}, {"furniture_inspections", "2"}, {"outgoing_conventions", "3"}}) {
                JSONArray reports = object.optJSONArray(list[0]);
                for (int r = 0; reports != null && r < reports.length(); r++) {
                    String uuid = reports.getJSONObject(r).getString("inspection_uuid");
                    tx.put(uuid, list[1]);
                    received.computeIfAbsent(s.userId, k -> new HashSet<>()).add(uuid);
                }
            }
        }
        String id = UUID.randomUUID().toString();
        transactions.put(id, tx);
        return new JSONObject().put("transaction_id", id);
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
                return partial.remove(req.getString("json_uuid")) != null ? "E01 cancelled" : "E02 nothing to cancel";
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
                    deleted.add(report.getString("report_uuid"));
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
                Set<String> mine = received.computeIfAbsent(s.userId, k -> new HashSet<>());
                for (String list : new String[]{"property_inspections", "furniture_inspections"}) {
                    JSONArray ids = req.optJSONArray(list);
                    for (int i = 0; ids != null && i < ids.length(); i++) mine.add(ids.getString(i));
                }
                return new JSONObject().put("received", mine.size());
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
                return new JSONObject().put("property_inspections", shown.getJSONArray("property_inspections"))
                        .put("furniture_inspections", shown.getJSONArray("furniture_inspections"));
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
                // The copy starts unsigned, with only the parts the options keep.
                JSONObject copy = new JSONObject(source.toString()).put("inspection_uuid", UUID.randomUUID().toString())
                        .put("signature_status", 0).put("inspection_final_pdf", "").put("date_of_creation", HomepadServer.TIME.format(new java.util.Date()));
                if (options.optInt("copy_tenants") != 1) strip(copy, "tenant");
                if (options.optInt("copy_pi_photos") != 1 && options.optInt("copy_fi_photos") != 1) strip(copy, "image");
                if (options.optInt("copy_pi_remarks") != 1 && options.optInt("copy_fi_remarks") != 1) { strip(copy, "defect"); strip(copy, "remark"); }
                if (options.optInt("copy_pi_furniture") != 1) strip(copy, "furniture");
                if (options.optInt("copy_pdf") != 1) strip(copy, "document");
                if (options.optInt("include_cover_page") != 1) copy.put("cover_page_path", "");
                String list = req.optInt("to_be_created_inspection_type", 1) == 2 ? "furniture_inspections" : "property_inspections";
                object.getJSONArray(list).put(copy);
                received.computeIfAbsent(s.userId, k -> new HashSet<>()).add(copy.getString("inspection_uuid"));
                return new JSONArray().put(download(object, java.util.Collections.singleton(copy.getString("inspection_uuid"))));
            }
        }
        return null;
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
                String text = value.toString();
                if (key.toLowerCase().contains(word) && !text.isEmpty() && !text.equals("[]") && !text.equals("null")) return true;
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
                    if (!mine.contains(uuid) && !deleted.contains(uuid)) wanted.add(uuid);
                }
            }
            JSONObject shown = wanted.isEmpty() ? null : download(object, wanted);
            if (shown != null) answer.put(shown);
        }
        return answer;
    }

    /** The object as the app downloads it: renamed keys, and only the wanted reports (all when null). */
    private JSONObject download(JSONObject object, Set<String> wanted) throws Exception {
        JSONObject shown = rename(new JSONObject(object.toString()), OBJECT_KEYS);
        boolean any = false;
        for (String list : new String[]{"property_inspections", "furniture_inspections", "outgoing_conventions"}) {
            JSONArray reports = object.optJSONArray(list), kept = new JSONArray();
            for (int r = 0; reports != null && r < reports.length(); r++) {
                JSONObject report = reports.getJSONObject(r);
                if (wanted != null && !wanted.contains(report.getString("inspection_uuid"))) continue;
                kept.put(rename(new JSONObject(report.toString()), REPORT_KEYS).put("object_uuid", object.getString("object_uuid")));
                any = true;
            }
            shown.put(list, kept);
        }
        return any || wanted == null ? shown : null;
    }

    private static JSONObject rename(JSONObject json, String[][] keys) throws Exception {
        for (String[] key : keys) {
            if (json.has(key[0]) && !json.has(key[1])) json.put(key[1], json.get(key[0]));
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
