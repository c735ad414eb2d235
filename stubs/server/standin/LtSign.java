// Stand-in server (not the product's server): see StandInServer. Attendance (考勤打卡): table
// "attendance", one row per user, warehouse and day: userName, centerId, whId, day (yyyy-MM-dd),
// clockInTime, signOutTime, longitude, latitude. checkWork type 1 clocks in (once a day), type 2
// clocks out (the latest counts); checkWorkQuery lists the user's rows of the warehouse sent whose
// day lies between startTime and endTime.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class LtSign {

    private LtSign() {
    }

    static void register(StandInServer server) {
        Store store = server.store;
        server.rest("ds/api/checkWork", r -> checkWork(store, r));
        server.rest("ds/api/checkWorkQuery", r -> checkWorkQuery(store, r));
    }

    /** The day (yyyy-MM-dd) of a time text. */
    private static String day(String time) {
        return time.length() > 10 ? time.substring(0, 10) : time;
    }

    private static boolean sameWarehouse(JsonObject row, RestRequest r) {
        return r.userName.equals(Store.str(row, "userName"))
                && r.num("centerId") == row.get("centerId").getAsInt() && r.num("whId") == row.get("whId").getAsInt();
    }

    private static JsonObject checkWork(Store store, RestRequest r) {
        String type = r.str("type");
        if (!type.equals("1") && !type.equals("2")) {
            return StandInServer.fail("打卡类型错误");
        }
        String now = LtBarge.now();
        String day = day(now);
        JsonObject row = store.first("attendance", a -> sameWarehouse(a, r) && day.equals(Store.str(a, "day")));
        if (row == null) {
            row = new JsonObject();
            row.addProperty("userName", r.userName);
            row.addProperty("centerId", r.num("centerId"));
            row.addProperty("whId", r.num("whId"));
            row.addProperty("day", day);
            store.insert("attendance", row);
        }
        if (type.equals("1")) {
            if (!Store.str(row, "clockInTime").isEmpty()) {
                return StandInServer.fail("今日已签到");
            }
            row.addProperty("clockInTime", now);
        } else {
            row.addProperty("signOutTime", now);
        }
        row.add("longitude", r.json().get("longitude"));
        row.add("latitude", r.json().get("latitude"));
        store.save();
        return StandInServer.ok(null);
    }

    private static JsonObject checkWorkQuery(Store store, RestRequest r) {
        String from = day(r.str("startTime"));
        String to = day(r.str("endTime"));
        JsonArray rows = new JsonArray();
        for (JsonObject a : store.find("attendance", a -> sameWarehouse(a, r)
                && Store.str(a, "day").compareTo(from) >= 0 && Store.str(a, "day").compareTo(to) <= 0)) {
            JsonObject bean = new JsonObject();
            bean.add("clockInTime", a.get("clockInTime"));
            bean.add("signOutTime", a.get("signOutTime"));
            rows.add(bean);
        }
        return StandInServer.ok(rows);
    }
}
