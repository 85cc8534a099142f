/*
 * Stands in for the app's server: the PHP scripts under /Samantha/Mobile/Scripts/ on sync.example,
 * sync-server.example and api.example (stubs/hosts points those names at 127.0.0.1). It keeps the
 * posted rows in memory per table and answers with the names the Syns* classes, CustomDialog and
 * LoginActivity read back. Accounts come from stubs/server/users.json.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class StubServer {

    /** Table -> key field, then the fields the app reads back. */
    static final Map<String, String[]> COLUMNS = Map.of(
            "notes", new String[]{"note_id", "note_tittle", "note_body", "note_tag", "note_color", "time_stamp"},
            "notes_lists", new String[]{"u_chk_id", "order_id", "main_note_id", "check_item_name", "checked_status"},
            "main_shopping_list", new String[]{"u_list_id", "list_type", "list_description", "deleted", "time_stamp"},
            "shoping_lists", new String[]{"u_list_item_id", "main_list_id", "list_item_name", "quantity", "price",
                    "post_add_price", "order_id", "deleted", "checked_state"},
            "reminders", new String[]{"u_id", "tittle", "active", "hour", "minutes", "ampm", "years", "month", "day"},
            "secrets", new String[]{"secret_id", "secret_type", "account_name", "secret_details", "secret", "time_stamp"},
            "users", new String[]{"user_id", "username", "email", "password", "user_type", "create_time"});

    /*
     * The server and its tables live in the system properties so that every class loader
     * (Robolectric makes one per sandbox) sees the same running server and the same rows.
     */
    @SuppressWarnings("unchecked")
    static final Map<String, List<Map<String, String>>> TABLES = (Map<String, List<Map<String, String>>>)
            System.getProperties().computeIfAbsent("stubserver.tables", k -> new HashMap<>());

    /** Starts the server on port 80 of the app's server address (127.0.0.1) once; later calls return the running one. */
    public static HttpServer start() throws Exception {
        synchronized (TABLES) {
            HttpServer running = (HttpServer) System.getProperties().get("stubserver.server");
            if (running != null) return running;
            List<Map<String, String>> users = new ArrayList<>();
            JSONArray array = new JSONObject(new String(Files.readAllBytes(
                    Paths.get("stubs/server/users.json")), StandardCharsets.UTF_8)).getJSONArray("users");
            for (int i = 0; i < array.length(); i++) users.add(row(array.getJSONObject(i)));
            TABLES.put("users", users);
            HttpServer server = HttpServer.create(new InetSocketAddress(
                    InetAddress.getByName("sync.example"), 80), 0); // where stubs/hosts points the app
            server.createContext("/Samantha/Mobile/Scripts/", StubServer::handle);
            Thread starter = new Thread(server::start); // a daemon dispatcher lets the JVM end
            starter.setDaemon(true);
            starter.start();
            starter.join();
            System.getProperties().put("stubserver.server", server);
            return server;
        }
    }

    /** A copy of the rows a table holds (users, reports, notes, notes_lists, ...). */
    public static List<Map<String, String>> rows(String table) {
        synchronized (TABLES) {
            List<Map<String, String>> copy = new ArrayList<>();
            for (Map<String, String> r : TABLES.getOrDefault(table, new ArrayList<>())) copy.add(new HashMap<>(r));
            return copy;
        }
    }

    /** Empties every table but the accounts. */
    public static void reset() {
        synchronized (TABLES) {
            TABLES.keySet().removeIf(t -> !t.equals("users"));
        }
    }

    static void handle(HttpExchange ex) throws IOException {
        String answer;
        synchronized (TABLES) {
            try {
                String path = ex.getRequestURI().getPath();
                answer = answer(path.substring(path.lastIndexOf('/') + 1), params(ex));
            } catch (Exception e) {
                answer = "failed";
            }
        }
        byte[] body = answer == null ? "Not Found".getBytes() : answer.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", answer != null && answer.startsWith("{")
                ? "application/json; charset=utf-8" : "text/html; charset=utf-8");
        ex.sendResponseHeaders(answer == null ? 404 : 200, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    static String answer(String script, Map<String, String> p) throws Exception {
        String user = p.get("user_id");
        switch (script) {
            case "login.php":
                for (Map<String, String> u : TABLES.get("users")) {
                    if (u.get("email").equals(p.get("email")) && u.get("password").equals(p.get("password"))) {
                        return list("users", List.of(u));
                    }
                }
                return "{\"State\":\"failed\",\"users\":[]}";
            case "forgotpassword.php":
                return remove("users", "email", p.get("email"), null, false);
            case "report_post.php":
                return post("reports", null, p);
            case "admin_getall_users.php":
                return list("users", TABLES.get("users"));
            case "notes_post.php":
                return post("notes", "note_id", p);
            case "notes_get.php":
                return list("notes", mine("notes", user));
            case "note_delete.php":
                return remove("notes", "note_id", p.get("note_id"), null, true);
            case "notes_lists_post.php":
                return post("notes_lists", "u_chk_id", p);
            case "notes_lists_get.php":
                return list("notes_lists", mine("notes_lists", user));
            case "main_shopping_lists_post.php":
                return post("main_shopping_list", "u_list_id", p);
            case "main_shopping_lists_get.php":
                return list("main_shopping_list", mine("main_shopping_list", user));
            case "shopping_lists_post.php":
                return post("shoping_lists", "u_list_item_id", p);
            case "shopping_lists_get.php":
                return list("shoping_lists", mine("shoping_lists", user));
            case "main_shopping_list_delete.php":
                String items = remove("shoping_lists", "main_list_id", p.get("shopping_id"), null, true);
                String main = remove("main_shopping_list", "u_list_id", p.get("shopping_id"), null, true);
                return items.equals("success") ? items : main;
            case "reminder_post.php":
                return post("reminders", "u_id", p);
            case "reminder_get.php":
                return list("reminders", mine("reminders", user));
            case "reminder_delete.php":
                return remove("reminders", "u_id", p.get("u_id"), null, true);
            case "secrets_post.php":
                return post("secrets", "secret_id", p);
            case "secret_get.php":
                return list("secrets", mine("secrets", user));
            case "secrets_delete.php":
                return remove("secrets", "secret_id", p.get("secret_id"), null, true);
            case "deletes_post.php":
                JSONArray deletes = new JSONArray(p.get("array"));
                for (int i = 0; i < deletes.length(); i++) {
                    Map<String, String> d = row(deletes.getJSONObject(i));
                    String id = d.get("item_id");
                    String owner = d.get("u_id");
                    switch (d.getOrDefault("module", "")) {
                        case "notes":
                        case "notes_list": // the app writes it for a note deleted with its checklist
                            remove("notes", "note_id", id, owner, true);
                            remove("notes_lists", "main_note_id", id, owner, true);
                            break;
                        case "lists":
                            remove("main_shopping_list", "u_list_id", id, owner, true);
                            remove("shoping_lists", "main_list_id", id, owner, true);
                            break;
                        case "shopping_lists": // one item of a list
                            remove("shoping_lists", "u_list_item_id", id, owner, true);
                            break;
                        case "reminders":
                            remove("reminders", "u_id", id, owner, true);
                            break;
                        case "secrets":
                            remove("secrets", "secret_id", id, owner, true);
                            break;
                    }
                }
                return "success";
            default:
                return null;
        }
    }

    /** Upserts each row of the posted "array" by its key and the user. */
    static String post(String table, String key, Map<String, String> p) throws Exception {
        JSONArray array = new JSONArray(p.get("array"));
        List<Map<String, String>> rows = TABLES.computeIfAbsent(table, t -> new ArrayList<>());
        for (int i = 0; i < array.length(); i++) {
            Map<String, String> r = row(array.getJSONObject(i));
            if (r.containsKey("id")) r.put("u_id", r.get("id")); // reminders post their u_id as "id"
            rows.removeIf(old -> key != null && String.valueOf(old.get(key)).equals(r.get(key))
                    && String.valueOf(old.get("user_id")).equals(r.get("user_id")));
            rows.add(r);
        }
        return "success";
    }

    /** Removes the rows whose field equals value (of that owner, when given); with drop false only looks. */
    static String remove(String table, String field, String value, String owner, boolean drop) {
        List<Map<String, String>> rows = TABLES.getOrDefault(table, new ArrayList<>());
        List<Map<String, String>> found = new ArrayList<>();
        for (Map<String, String> r : rows) {
            if (value != null && value.equals(r.get(field)) && (owner == null || owner.equals(r.get("user_id")))) {
                found.add(r);
            }
        }
        if (drop) rows.removeAll(found);
        return found.isEmpty() ? "failed" : "success";
    }

    static List<Map<String, String>> mine(String table, String user) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> r : TABLES.getOrDefault(table, new ArrayList<>())) {
            if (user != null && user.equals(r.get("user_id"))) rows.add(r);
        }
        return rows;
    }

    /** {"State":"success","<table>":[rows]}; a field the app reads but never posted comes back null. */
    static String list(String table, List<Map<String, String>> rows) throws Exception {
        JSONArray array = new JSONArray();
        for (Map<String, String> r : rows) {
            JSONObject o = new JSONObject();
            for (String c : COLUMNS.get(table)) o.put(c, JSONObject.NULL);
            for (Map.Entry<String, String> e : r.entrySet()) o.put(e.getKey(), e.getValue());
            array.put(o);
        }
        return new JSONObject().put("State", "success").put(table, array).toString();
    }

    static Map<String, String> row(JSONObject o) throws Exception {
        Map<String, String> r = new HashMap<>();
        for (Iterator<String> keys = o.keys(); keys.hasNext(); ) {
            String k = keys.next();
            if (!o.isNull(k)) r.put(k, String.valueOf(o.get(k)));
        }
        return r;
    }

    /** The query and form-encoded body parameters. */
    static Map<String, String> params(HttpExchange ex) throws IOException {
        String query = ex.getRequestURI().getRawQuery();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> p = new HashMap<>();
        for (String pair : ((query == null ? "" : query) + "&" + body).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                p.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return p;
    }
}
