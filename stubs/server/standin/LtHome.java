// Stand-in server (not the product's server): the calls of the new system's home. The exception
// reminder reads the shuttle tasks (table "plans", see LtBarge); the GPS track points the home
// sends while tasks run are kept in table "taskNodes" (brageId = the task's id, longitude,
// latitude, speed, speedTime, userName).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

final class LtHome {

    /** A task still running this long after its start is overdue. */
    static final long OVERDUE_MINUTES = 30;
    /** The ground-run task types (地跑, 地跑返修, 地跑入库, 非收入库, 地跑PDI驳运); every other type runs in the yard. */
    static final List<String> GROUND_RUN = Arrays.asList("05", "10", "11", "12", "13");

    private LtHome() {
    }

    static void register(StandInServer server) {
        Store store = server.store;
        server.rest("ds/api/exceptionReminder", r -> "2".equals(r.str("type")) ? finishedCounts(store, r) : reminders(store, r));
        server.rest("ds/api/taskNode", r -> taskNode(store, r));
    }

    /**
     * type 1: the overdue running tasks of the warehouse, as planType "01" (库内, in the yard) and
     * "02" (地跑, ground run), each with its count and VINs; a kind without any is left out.
     */
    private static JsonObject reminders(Store store, RestRequest r) {
        int whId = r.num("whId");
        long limit = System.currentTimeMillis() - OVERDUE_MINUTES * 60_000;
        List<JsonObject> overdue = store.find("plans", p -> p.get("whId").getAsInt() == whId
                && LtBarge.RUNNING.equals(Store.str(p, "status")) && startedBefore(p, limit));
        JsonArray out = new JsonArray();
        for (String kind : new String[]{"01", "02"}) {
            JsonArray vins = new JsonArray();
            for (JsonObject p : overdue) {
                if (GROUND_RUN.contains(Store.str(p, "planType")) == "02".equals(kind)) {
                    JsonObject vin = new JsonObject();
                    vin.addProperty("vin", Store.str(p, "vin"));
                    vins.add(vin);
                }
            }
            if (vins.size() > 0) {
                JsonObject group = new JsonObject();
                group.addProperty("planType", kind);
                group.addProperty("qty", vins.size());
                group.add("vins", vins);
                out.add(group);
            }
        }
        return StandInServer.ok(out);
    }

    private static boolean startedBefore(JsonObject plan, long limit) {
        try {
            Date start = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(Store.str(plan, "startTime"));
            return start.getTime() < limit;
        } catch (ParseException e) {
            return false;
        }
    }

    /** type 2: the warehouse's tasks finished today, counted by planType 01 入库, 02 出库, 03 移位, 04 PDI. */
    private static JsonObject finishedCounts(Store store, RestRequest r) {
        int whId = r.num("whId");
        String today = LtBarge.now().substring(0, 10);
        JsonArray out = new JsonArray();
        for (String type : new String[]{"01", "02", "03", "04"}) {
            int qty = store.find("plans", p -> p.get("whId").getAsInt() == whId && type.equals(Store.str(p, "planType"))
                    && LtBarge.FINISHED.equals(Store.str(p, "status")) && Store.str(p, "endingTime").startsWith(today)).size();
            JsonObject count = new JsonObject();
            count.addProperty("planType", type);
            count.addProperty("qty", qty);
            out.add(count);
        }
        return StandInServer.ok(out);
    }

    /** Keeps the sent points; a point (task, time) already kept is skipped. */
    private static JsonObject taskNode(Store store, RestRequest r) {
        if (!r.body.isJsonArray()) {
            return StandInServer.fail("点位不能为空");
        }
        for (JsonElement e : r.body.getAsJsonArray()) {
            JsonObject point = e.getAsJsonObject().deepCopy();
            point.addProperty("userName", r.userName);
            if (store.first("taskNodes", n -> Store.str(n, "brageId").equals(Store.str(point, "brageId"))
                    && Store.str(n, "speedTime").equals(Store.str(point, "speedTime"))) == null) {
                store.insert("taskNodes", point);
            }
        }
        return StandInServer.ok(null);
    }
}
