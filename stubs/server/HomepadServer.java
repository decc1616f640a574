package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the company's server (the real one can't be had): a small HTTP server on 127.0.0.1
 * that answers the app's web services from the users and companies of its data file (data.json),
 * the sessions it opens and what the app uploads (kept in a store folder). The data file is read
 * again when it changes, as an administrator's edit on the real server would show.
 * Start: java server.HomepadServer PORT [DATA_DIR [STORE_DIR]]
 */
public class HomepadServer {

    static final SimpleDateFormat DAY = new SimpleDateFormat("yyyy-MM-dd");
    static final SimpleDateFormat TIME = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    final HttpServer http;
    final ExecutorService pool = Executors.newCachedThreadPool();
    final File dataDir, store;
    private JSONObject data;
    private long dataStamp;
    final Map<String, Session> sessions = new HashMap<>();
    final Map<String, String> portalTokens = new HashMap<>();
    final Map<String, List<JSONObject>> usage = new HashMap<>();
    final List<JSONObject> events = new ArrayList<>();
    final Map<String, String> backupTokens = new HashMap<>();
    final Reports reports = new Reports();

    static class Session {
        String id, userId, companyRef, device, ended;
        long created = System.currentTimeMillis();
        final Map<String, String> acks = new HashMap<>();
    }

    /** A request the server turns down: its answer goes out as the "response". */
    static class Refused extends Exception {
        final JSONObject answer = new JSONObject();

        Refused(String key, String value) {
            try {
                answer.put(key, value);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public HomepadServer(int port, File dataDir, File store) throws IOException {
        this.dataDir = dataDir;
        this.store = store;
        reports.store = store;
        store.mkdirs();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
    }

    public static void main(String[] args) throws IOException {
        File dir = new File(args.length > 1 ? args[1] : "stubs/server");
        File store = args.length > 2 ? new File(args[2]) : Files.createTempDirectory("homepad-server").toFile();
        HomepadServer server = new HomepadServer(Integer.parseInt(args[0]), dir, store);
        server.start();
        System.out.println("Serving " + server.url() + " (data " + dir + ", store " + store + ")");
    }

    public void start() {
        http.start();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            // "//x" would parse as a host name, so the path is cut from the raw request target.
            String path = ex.getRequestURI().toString().split("\\?")[0].replaceAll("/+", "/").replaceFirst("^/", "");
            byte[] body = read(ex.getRequestBody());
            if (path.startsWith("api/") || path.startsWith("backup/")) {
                if (!ex.getRequestMethod().equals("POST") && !ex.getRequestMethod().equals("PUT")) {
                    reply(ex, 200, "application/json", answer(new Refused("error_code", "hp-error-17").answer));
                } else if (path.startsWith("backup/")) {
                    Billing.backup(this, ex, path, body);
                } else if (path.equals("api/events")) {
                    int status = Billing.event(this, new JSONObject(new String(body, StandardCharsets.UTF_8)));
                    reply(ex, status, "application/json", answer(new JSONObject().put("accepted", status == 202)));
                } else {
                    reply(ex, 200, "application/json", answer(api(ex, path, body)));
                }
            } else if (path.startsWith("mobile/")) {
                page(ex, path.substring(7), query(ex, "lang"));
            } else if (path.equals("portal/login")) {
                portal(ex, query(ex, "token"));
            } else if (path.startsWith("languagefiles/") || path.startsWith("files/")) {
                file(ex, path);
            } else {
                reply(ex, 404, "text/plain", "not found".getBytes());
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private Object api(HttpExchange ex, String path, byte[] body) throws Exception {
        String base = "http://" + ex.getRequestHeaders().getFirst("Host") + "/";
        String text = new String(body, StandardCharsets.UTF_8).trim();
        JSONObject req = text.isEmpty() || path.equals("api/sync/addinspection") ? new JSONObject() : new JSONObject(text);
        try {
            synchronized (this) {
                if (path.equals("api/sync/addinspection")) {
                    JSONObject header = new JSONObject(ex.getRequestHeaders().getFirst("customdata"));
                    return reports.addInspection(session(header), header, body);
                }
                switch (path) {
                    case "api/serverlist":
                    case "api/serverlist/france":
                        return serverList(base, path.endsWith("france") ? "france" : "default");
                    case "api/session/login":
                        return login(req);
                    case "api/language/filenames":
                        return new JSONObject().put("file_names", new JSONArray(languageFiles().keySet()));
                    case "api/session/logout":
                        return sessions.remove(req.optString("session_id")) == null
                                ? new JSONObject().put("session", "Invalid") : new JSONObject().put("logout", "yes");
                }
                Session s = session(req);
                JSONObject company = company(s.companyRef), user = user(company, s.userId);
                switch (path) {
                    case "api/session/check":
                        return new JSONObject().put("session", "valid");
                    case "api/session/syncfeature":
                        return new JSONObject().put("feature_handover_enabled", company.optString("feature_handover_enabled", "0"));
                    case "api/user/details":
                        return new JSONObject().put("user_name", user.getString("user_name")).put("first_name", user.optString("first_name"))
                                .put("last_name", user.optString("last_name")).put("email_address", user.optString("email_address"))
                                .put("phone", user.optString("phone")).put("user_role", user.optString("user_role"));
                    case "api/company/details":
                        return companyDetails(company, user, req);
                    case "api/company/isupdate":
                        return updates(s, company);
                    case "api/company/acknowledgeupdate":
                        if (req.has("is_text_updated")) s.acks.put("text", textHash(company));
                        if (req.has("are_language_files_updated")) s.acks.put("language", languageHash());
                        JSONArray sections = req.optJSONArray("updated_sections");
                        for (int i = 0; sections != null && i < sections.length(); i++) {
                            s.acks.put(sections.getString(i), company.opt(sections.getString(i)) + "");
                        }
                        return updates(s, company);
                    case "api/company/disclaimerpdfs":
                        return company.optJSONObject("disclaimer_pdfs") != null ? company.getJSONObject("disclaimer_pdfs") : new JSONObject();
                    case "api/common/generateportalloginurl":
                        String token = UUID.randomUUID().toString();
                        portalTokens.put(token, s.companyRef);
                        return new JSONObject().put("portal_login_url", base + "portal/login?token=" + token);
                }
                Object answer = reports.api(path, req, s);
                return answer != null ? answer : Billing.api(this, path, req, s, company);
            }
        } catch (Refused r) {
            return r.answer;
        }
    }

    private static byte[] answer(Object response) throws JSONException {
        return new JSONObject().put("response", response).toString().getBytes(StandardCharsets.UTF_8);
    }

    // ---- data and sessions

    synchronized JSONObject data() throws Exception {
        File file = new File(dataDir, "data.json");
        if (data == null || file.lastModified() != dataStamp) {
            dataStamp = file.lastModified();
            data = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        }
        return data;
    }

    JSONObject company(String ref) throws Exception {
        JSONArray companies = data().getJSONArray("companies");
        for (int i = 0; i < companies.length(); i++) {
            if (companies.getJSONObject(i).getString("company_ref").equalsIgnoreCase(ref)) return companies.getJSONObject(i);
        }
        return null;
    }

    static JSONObject user(JSONObject company, String idOrName) throws JSONException {
        JSONArray users = company == null ? new JSONArray() : company.getJSONArray("users");
        for (int i = 0; i < users.length(); i++) {
            JSONObject user = users.getJSONObject(i);
            if (user.getString("user_id").equals(idOrName) || user.getString("user_name").equalsIgnoreCase(idOrName)) return user;
        }
        return null;
    }

    /** The caller's session, or the refusal its state calls for. */
    Session session(JSONObject req) throws Exception {
        Session s = sessions.get(req.optString("session_id"));
        if (s == null || !req.optString("user_id", s.userId).equals(s.userId)) throw new Refused("session", "Invalid");
        if (s.ended != null) throw new Refused("error_code", s.ended);
        if (!req.optString("device_UUID", req.optString("mac_address", s.device)).equals(s.device)) throw new Refused("error_code", "hp-error-34");
        if (System.currentTimeMillis() - s.created > data().optLong("session_hours", 12) * 3600000L) throw new Refused("error_code", "hp-error-23");
        JSONObject company = company(s.companyRef);
        JSONObject user = user(company, s.userId);
        if (company == null || !company.optBoolean("active", true)) throw new Refused("error_code", "hp-error-25");
        if (user == null || !user.optBoolean("active", true)) throw new Refused("error_code", "hp-error-26");
        if (contractEnded(company)) throw new Refused("error_code", "hp-error-24");
        return s;
    }

    static boolean contractEnded(JSONObject company) throws JSONException {
        String end = company.getJSONObject("contract_information").optString("end_date");
        return !end.isEmpty() && end.substring(0, 10).compareTo(DAY.format(new Date())) < 0;
    }

    // ---- login, configuration and updates

    private JSONObject serverList(String base, String list) throws Exception {
        JSONArray servers = data().getJSONArray("servers"), answer = new JSONArray();
        for (int i = 0; i < servers.length(); i++) {
            if (servers.getJSONObject(i).getString("list").equals(list)) {
                answer.put(new JSONObject().put("server_name", servers.getJSONObject(i).getString("name")).put("server_url", base));
            }
        }
        return new JSONObject().put("server_list", answer);
    }

    /** A B2C token is never valid here: the stand-in sells none. */
    private JSONObject login(JSONObject req) throws Exception {
        if (req.has("token")) throw new Refused("error_code", req.optString("token").trim().isEmpty() ? "hp-error-05" : "hp-error-06");
        String ref = req.optString("company_ref").trim(), name = req.optString("user_name").trim(), pass = req.optString("password");
        if (ref.isEmpty() || name.isEmpty() || pass.isEmpty() || req.optString("device_UUID").isEmpty()) throw new Refused("error_code", "hp-error-05");
        JSONObject company = company(ref), user = user(company, name);
        if (user == null) throw new Refused("error_code", "hp-error-03");
        if (!user.getString("password").equals(pass)) throw new Refused("error_code", "hp-error-04");
        if (!company.optBoolean("active", true)) throw new Refused("error_code", "hp-error-25");
        if (!user.optBoolean("active", true)) throw new Refused("error_code", "hp-error-26");
        if (contractEnded(company)) throw new Refused("error_code", "hp-error-24");
        // One session per user: a new login ends the ones before it.
        for (Session old : sessions.values()) {
            if (old.userId.equals(user.getString("user_id")) && old.ended == null) old.ended = "hp-error-33";
        }
        Session s = new Session();
        s.id = UUID.randomUUID().toString();
        s.userId = user.getString("user_id");
        s.companyRef = company.getString("company_ref");
        s.device = req.getString("device_UUID");
        // The language files come with the login; lists and company details are still to fetch.
        s.acks.put("language", languageHash());
        boolean customList = company.has("handover_custom_List");
        if (!customList) s.acks.put("text", textHash(company));
        sessions.put(s.id, s);
        JSONObject contract = company.getJSONObject("contract_information");
        return new JSONObject().put("session_id", s.id).put("user_id", s.userId).put("user_guid", user.getString("user_guid"))
                .put("user_name", user.getString("user_name")).put("first_name", user.optString("first_name"))
                .put("last_name", user.optString("last_name")).put("email_address", user.optString("email_address"))
                .put("company_ref", s.companyRef).put("customlist", customList ? 1 : 0).put("is_text_updated", customList ? 1 : 0)
                .put("gateway_package_id", contract.optString("gateway_package_id"))
                .put("free_package_end_date", contract.optString("free_package_end_date"))
                .put("validity_account_date", contract.optString("end_date")).put("company_account_activated", "1")
                .put("account_type_handover", company.optString("feature_handover_enabled", "0"))
                .put("session_validity_datetime", TIME.format(new Date(s.created + data().optLong("session_hours", 12) * 3600000L)))
                .put("b2c", company.optBoolean("b2c")).put("token", "").put("partner_uuid", "");
    }

    private JSONObject companyDetails(JSONObject company, JSONObject user, JSONObject req) throws Exception {
        JSONObject answer = new JSONObject();
        JSONObject general = new JSONObject(company.getJSONObject("general_information").toString());
        answer.put("general_information", general.put("user_guid", user.getString("user_guid")).put("user_role", user.optString("user_role")));
        JSONObject contract = new JSONObject(company.getJSONObject("contract_information").toString());
        answer.put("contract_information", contract.put("total_credits", Billing.balance(this, company))
                .put("credits_consumed", Billing.consumed(this, company)));
        for (String key : new String[]{"text_configuration", "conv_text_configuration", "furniture_text_configuration"}) {
            if (company.has(key)) answer.put(key, company.get(key));
        }
        String include = req.optString("includecustomlist");
        if (include.equals("1") || include.equals("true")) {
            answer.put("handover_custom_List", company.has("handover_custom_List") ? company.get("handover_custom_List") : new JSONObject());
        }
        JSONArray required = req.optJSONArray("required");
        if (required != null && required.length() > 0) {
            JSONObject only = new JSONObject();
            for (int i = 0; i < required.length(); i++) {
                if (answer.has(required.getString(i))) only.put(required.getString(i), answer.get(required.getString(i)));
            }
            return only;
        }
        return answer;
    }

    /** What changed for this session since it last acknowledged: lists and texts, language files, sections. */
    private JSONObject updates(Session s, JSONObject company) throws Exception {
        JSONArray sections = new JSONArray();
        if (!(company.opt("general_information") + "").equals(s.acks.get("general_information"))) sections.put("general_information");
        return new JSONObject().put("session", "valid")
                .put("is_text_updated", textHash(company).equals(s.acks.get("text")) ? "0" : "1")
                .put("are_language_files_updated", languageHash().equals(s.acks.get("language")) ? "0" : "1")
                .put("updated_sections", sections);
    }

    private static String textHash(JSONObject company) {
        return company.opt("handover_custom_List") + "|" + company.opt("text_configuration") + "|"
                + company.opt("conv_text_configuration") + "|" + company.opt("furniture_text_configuration");
    }

    /** Language file name to the folders (regions) holding it. */
    private Map<String, String> languageFiles() {
        Map<String, String> files = new java.util.TreeMap<>();
        File[] regions = new File(dataDir, "languagefiles").listFiles();
        for (File region : regions == null ? new File[0] : regions) {
            for (File file : region.listFiles()) files.merge(file.getName(), region.getName() + file.lastModified() + file.length(), String::concat);
        }
        return files;
    }

    private String languageHash() {
        return languageFiles().toString();
    }

    // ---- pages and files

    private void page(HttpExchange ex, String name, String lang) throws IOException {
        File page = new File(dataDir, "pages/" + name + "_" + lang + ".html");
        if (!page.isFile()) page = new File(dataDir, "pages/" + name + ".html");
        if (!page.isFile() || name.contains("/")) reply(ex, 404, "text/plain", "not found".getBytes());
        else reply(ex, 200, "text/html; charset=UTF-8", Files.readAllBytes(page.toPath()));
    }

    private void portal(HttpExchange ex, String token) throws Exception {
        String ref;
        synchronized (this) {
            ref = portalTokens.remove(token);
        }
        JSONObject company = ref == null ? null : company(ref);
        if (company == null) {
            reply(ex, 403, "text/plain", "This link has expired.".getBytes());
            return;
        }
        JSONObject contract = company.getJSONObject("contract_information");
        String html = "<html><body><h1>" + company.getJSONObject("general_information").optString("company") + "</h1><p>Plan: "
                + contract.optString("gateway_package_id") + " (until " + contract.optString("free_package_end_date")
                + ")</p><p>Credits: " + Billing.balance(this, company) + "</p></body></html>";
        reply(ex, 200, "text/html; charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /** Files of the data folder (language files, default PDFs, logos) and of the store (uploaded documents). */
    private void file(HttpExchange ex, String path) throws IOException {
        File file = new File(dataDir, path);
        if (!file.isFile()) file = new File(store, path);
        if (path.contains("..") || !file.isFile()) {
            reply(ex, 404, "text/plain", "not found".getBytes());
            return;
        }
        String name = file.getName();
        reply(ex, 200, name.endsWith(".pdf") ? "application/pdf" : name.endsWith(".png") ? "image/png"
                : name.endsWith(".json") ? "application/json" : "application/octet-stream", Files.readAllBytes(file.toPath()));
    }

    // ---- plumbing

    static String query(HttpExchange ex, String key) {
        String query = ex.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith(key + "=")) return URLDecoder.decode(pair.substring(key.length() + 1), StandardCharsets.UTF_8);
        }
        return "";
    }

    static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    static void reply(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type.contains("charset") || !type.startsWith("application/json") ? type : type + "; charset=UTF-8");
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
