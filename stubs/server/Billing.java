package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in part of the company's server for credits, usage events and the backup store. It answers
 * as an unpaid billing service: it grants no credits, redeems no token and knows no credit as
 * valid. It records credit usage, takes events (202) and stores backup zips behind a token.
 */
class Billing {

    static Object api(HomepadServer server, String path, JSONObject req, HomepadServer.Session s, JSONObject company) throws Exception {
        switch (path) {
            case "api/credits/available":
                return new JSONObject().put("credit_details", new JSONArray());
            case "api/credits/request":
                // No payment behind the request: refused.
                return new JSONObject().put("error_code", "hp-error-31");
            case "api/credits/redeemtoken":
                return req.optString("token_uuid").trim().isEmpty() ? "hp-error-05" : "hp-error-06";
            case "api/credits/usage":
                JSONArray used = req.getJSONArray("toBeUpdatedCredits");
                JSONObject success = new JSONObject();
                for (int i = 0; i < used.length(); i++) {
                    server.usage.computeIfAbsent(s.companyRef, k -> new ArrayList<>()).add(used.getJSONObject(i));
                    success.put(used.getJSONObject(i).optString("rowId", "" + i), used.getJSONObject(i).getString("credit_uid"));
                }
                return new JSONObject().put("success", success);
            case "api/credits/validate":
                JSONArray ids = req.getJSONArray("credit_uuids"), status = new JSONArray();
                for (int i = 0; i < ids.length(); i++) {
                    status.put(new JSONObject().put("cuid", ids.getString(i)).put("status", "i"));
                }
                return status;
        }
        throw new HomepadServer.Refused("error_code", "hp-error-17");
    }

    /** The stand-in takes no payment, so a company holds no credit. */
    static int balance(HomepadServer server, JSONObject company) {
        return 0;
    }

    static double consumed(HomepadServer server, JSONObject company) throws Exception {
        double sum = 0;
        for (JSONObject used : server.usage.getOrDefault(company.getString("company_ref"), new ArrayList<>())) {
            sum += used.optDouble("consumed_credit_value", 0);
        }
        return sum;
    }

    /** Usage events of a known user are taken (202). */
    static int event(HomepadServer server, JSONObject event) throws Exception {
        JSONArray companies = server.data().getJSONArray("companies");
        for (int c = 0; c < companies.length(); c++) {
            JSONArray users = companies.getJSONObject(c).getJSONArray("users");
            for (int u = 0; u < users.length(); u++) {
                if (users.getJSONObject(u).getString("user_guid").equals(event.optString("user_id")) && !event.optString("event_name").isEmpty()) {
                    synchronized (server.events) {
                        server.events.add(event);
                    }
                    return 202;
                }
            }
        }
        return 404;
    }

    /**
     * backup/auth/tokens: {"auth":{"identity":{"password":{"user":{"name": user_id, "password": session_id}}}}}
     * gives 201 with the token in X-Subject-Token; backup/upload/TYPE/NAME with X-Auth-Token stores
     * the body (201); a bad token or login gives 401.
     */
    static void backup(HomepadServer server, HttpExchange ex, String path, byte[] body) throws Exception {
        if (path.equals("backup/auth/tokens")) {
            JSONObject user = new JSONObject(new String(body, StandardCharsets.UTF_8)).getJSONObject("auth")
                    .getJSONObject("identity").getJSONObject("password").getJSONObject("user");
            HomepadServer.Session s = server.sessions.get(user.optString("password"));
            if (s == null || s.ended != null || !s.userId.equals(user.optString("name"))) {
                HomepadServer.reply(ex, 401, "application/json", "{}".getBytes());
                return;
            }
            String token = UUID.randomUUID().toString();
            synchronized (server.backupTokens) {
                server.backupTokens.put(token, s.companyRef + "/" + s.userId);
            }
            ex.getResponseHeaders().set("X-Subject-Token", token);
            HomepadServer.reply(ex, 201, "application/json", new JSONObject().put("token", new JSONObject().put("user", s.userId)).toString().getBytes());
            return;
        }
        String owner;
        synchronized (server.backupTokens) {
            owner = server.backupTokens.get(ex.getRequestHeaders().getFirst("X-Auth-Token"));
        }
        String name = path.substring("backup/upload/".length());
        if (!path.startsWith("backup/upload/") || owner == null || name.contains("..") || name.isEmpty()) {
            HomepadServer.reply(ex, 401, "application/json", "{}".getBytes());
            return;
        }
        File file = new File(server.store, "backups/" + owner + "/" + name);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), body);
        HomepadServer.reply(ex, 201, "application/json", "{}".getBytes());
    }
}
