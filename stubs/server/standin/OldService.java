// Stand-in server (not the product's server): the older web service (/WebSVAPP.asmx/<function>,
// port 66) that the activity half talks to through request/NewSender. This file registers every
// function named by network/*.java, checks logins against the stored old-system users (table
// oldUsers of seed/old.json), hands out and checks the strAccessToken the later requests carry
// (an unknown or replaced token answers respMessage "token失效"), and builds the JSON answers.
// The functions themselves: OldDocs (documents the screens save and list) and OldLists (option
// lists, warehouses and locations, vehicles, charts).
// Answers: {"respMessage": ..., "respResult"/"respResult0"/...: [rows]}; a row list that would be
// empty is left out (the app's parsers then hand the screens an empty list instead of null).
// Text outside ASCII is sent as JSON unicode escapes, so the answer reads the same whatever
// charset the app decodes it with.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;
import java.util.UUID;

final class OldService {

    static final String TOKEN_LOST = "token失效";

    /** A web-service function that needs a logged-in old-system user. */
    interface UserHandler {
        String handle(Map<String, String> form, JsonObject user) throws Exception;
    }

    private OldService() {
    }

    static void register(StandInServer server) {
        server.old("appLogin", form -> safely(() -> login(server.store, form)));
        withUser(server, "AppCusTbl108Get", (form, user) -> permissions(server.store, form, user));
        OldDocs.register(server);
        OldLists.register(server);
    }

    /** Registers a function that first checks strAccessToken. */
    static void withUser(StandInServer server, String function, UserHandler handler) {
        server.old(function, form -> safely(() -> {
            JsonObject user = sessionUser(server.store, form.get("strAccessToken"));
            return user == null ? text(message(TOKEN_LOST)) : handler.handle(form, user);
        }));
    }

    private interface Answer {
        String get() throws Exception;
    }

    /** A failing function still answers, with the reason as respMessage. */
    private static String safely(Answer answer) {
        try {
            return answer.get();
        } catch (Exception e) {
            e.printStackTrace();
            return text(message(e instanceof IllegalArgumentException ? e.getMessage() : "服务器错误：" + e));
        }
    }

    static JsonObject sessionUser(Store store, String token) {
        if (token == null || token.isEmpty()) {
            return null;
        }
        return store.first("oldUsers", u -> token.equals(Store.str(u, "AccessToken")));
    }

    static JsonObject userByStaffNo(Store store, String staffNo) {
        return store.first("oldUsers", u -> Store.str(u, "StaffNo").equals(staffNo));
    }

    // ---------------------------------------------------------------- appLogin, AppCusTbl108Get

    /** appLogin (strUserID, passWord): the user's row with a new AccessToken; an older token stops working. */
    private static String login(Store store, Map<String, String> form) {
        String name = form.getOrDefault("strUserID", "").trim();
        String password = form.getOrDefault("passWord", "");
        JsonObject user = store.first("oldUsers", u -> Store.str(u, "UserID").equalsIgnoreCase(name));
        if (name.isEmpty() || user == null || !Store.str(user, "passWord").equals(password)) {
            JsonObject answer = message("用户名或密码错误");
            answer.add("respResult", new JsonArray());
            return text(answer);
        }
        user.addProperty("AccessToken", UUID.randomUUID().toString().replace("-", ""));
        store.save();
        JsonObject row = new JsonObject();
        for (String key : new String[] {"UserID", "StaffNo", "StaffName", "DeptNo", "DeptName", "PostalCode1",
                "IfYDNew", "IfSystem", "手机号码", "AccessToken"}) {
            row.addProperty(key, Store.str(user, key));
        }
        JsonObject answer = message("成功");
        answer.add("respResult", array(List.of(row)));
        return text(answer);
    }

    /** AppCusTbl108Get (strNo, strSearch = staff number): one row per granted module, in CusFld_1. */
    private static String permissions(Store store, Map<String, String> form, JsonObject caller) {
        String staffNo = form.getOrDefault("strSearch", "").trim();
        JsonObject user = staffNo.isEmpty() ? caller : userByStaffNo(store, staffNo);
        JsonArray rows = new JsonArray();
        if (user != null && user.has("permissions")) {
            for (JsonElement p : user.getAsJsonArray("permissions")) {
                JsonObject row = new JsonObject();
                row.addProperty("CusFld_1", p.getAsString());
                rows.add(row);
            }
        }
        JsonObject answer = message(rows.size() > 0 ? "成功" : "暂无数据");
        put(answer, "respResult0", rows);
        return text(answer);
    }

    // ---------------------------------------------------------------- answer building

    static JsonObject message(String respMessage) {
        JsonObject o = new JsonObject();
        o.addProperty("respMessage", respMessage);
        return o;
    }

    /** A list answer: "成功" with the rows, or "暂无数据" without them. */
    static JsonObject listAnswer(String key, List<JsonObject> rows) {
        JsonObject answer = message(rows.isEmpty() ? "暂无数据" : "成功");
        put(answer, key, array(rows));
        return answer;
    }

    /** Adds a row list unless it is empty. */
    static void put(JsonObject answer, String key, JsonArray rows) {
        if (rows.size() > 0) {
            answer.add(key, rows);
        }
    }

    static JsonArray array(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        rows.forEach(a::add);
        return a;
    }

    /** The JSON text, with every character outside ASCII as a JSON unicode escape. */
    static String text(JsonObject answer) {
        String json = StandInServer.GSON.toJson(answer);
        StringBuilder out = new StringBuilder(json.length());
        for (char c : json.toCharArray()) {
            if (c < 0x80) {
                out.append(c);
            } else {
                out.append(String.format("\\u%04x", (int) c));
            }
        }
        return out.toString();
    }
}
