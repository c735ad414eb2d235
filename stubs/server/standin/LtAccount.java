// Stand-in server (not the product's server): REST login and password change. Users, their centres
// and warehouses, the menus they are granted and their old-system account come from the seed data.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Answers login and password-change requests by finding a user row whose username and password
 * both equal the request's values. Login gathers the user's centres by id and menus by name,
 * skipping any id or name with no matching row, and returns them with a new token and the
 * old-system user name under otherData. A password change is stored only after the old password
 * checks out and the new one is non-empty.
 */
final class LtAccount {

    private LtAccount() {
    }

    static void register(StandInServer server) {
        server.restOpen("applogin", r -> login(server, r));
        server.restOpen("updateApploginUser", r -> changePassword(server, r));
    }

    private static JsonObject login(StandInServer server, RestRequest r) {
        JsonObject user = checkedUser(server.store, r.str("username"), r.str("password"));
        if (user == null) {
            return StandInServer.fail("用户名或密码错误");
        }
        JsonArray centres = new JsonArray();
        for (JsonElement id : user.getAsJsonArray("centerIds")) {
            JsonObject centre = server.store.first("centers", c -> c.get("id").getAsInt() == id.getAsInt());
            if (centre != null) {
                centres.add(centre);
            }
        }
        JsonArray menus = new JsonArray();
        for (JsonElement name : user.getAsJsonArray("menus")) {
            JsonObject menu = server.store.first("menus", m -> Store.str(m, "menuName").equals(name.getAsString()));
            if (menu != null) {
                menus.add(menu);
            }
        }
        JsonObject otherData = new JsonObject();
        otherData.addProperty("userName", Store.str(user, "oldUserName"));
        // The centres array becomes the success payload, and token, menus and otherData are added
        // beside it at the top level of the answer.
        JsonObject answer = StandInServer.ok(centres);
        answer.addProperty("token", server.newToken(Store.str(user, "username")));
        answer.add("menus", menus);
        answer.add("otherData", otherData);
        return answer;
    }

    private static JsonObject changePassword(StandInServer server, RestRequest r) {
        JsonObject user = checkedUser(server.store, r.str("username"), r.str("password"));
        if (user == null) {
            return StandInServer.fail("用户名或原密码错误");
        }
        // This check runs after the credential check, so a wrong old password is reported even
        // when the new password is also empty.
        if (r.str("newPassword").isEmpty()) {
            return StandInServer.fail("新密码不能为空");
        }
        user.addProperty("password", r.str("newPassword"));
        server.store.save();
        return StandInServer.ok(null);
    }

    private static JsonObject checkedUser(Store store, String name, String password) {
        // Both fields must match exactly. If usernames repeat, the first row that matches wins.
        return store.first("users", u -> Store.str(u, "username").equals(name)
                && Store.str(u, "password").equals(password));
    }
}
