// Stand-in server (not the product's server): the management queries (管理查询), computed from the
// shuttle tasks of LtBarge's table "plans" (the operation record of a VIN is LtBarge's
// bargeRecordQuery).
// - A short-shuttle exception is a started task that ran (or, not yet ended, has been running)
//   longer than EXCEPTION_MINUTES.
// - Car readiness (备车): an outbound task (02) may carry loadingTime, the planned loading time
//   ("yyyy-MM-dd HH:mm:ss"); its car is ready once the task is finished. The table covers today's
//   loading times, per hour.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.List;
import java.util.TreeMap;

final class LtQuery {

    static final int EXCEPTION_MINUTES = 30;

    private LtQuery() {
    }

    static void register(StandInServer server) {
        Store store = server.store;
        server.rest("ds/api/dataCornerMarker", r -> counters(store, r));
        server.rest("ds/api/shortBargeExceptionData", r -> exceptions(store, r));
        server.rest("ds/api/perHoursReadyCarSituation", r -> readiness(store, r));
        server.rest("ds/api/queryNotReadyCarDetail", r -> notReady(store, r));
    }

    private static String today() {
        return LtBarge.now().substring(0, 10);
    }

    private static long millis(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime();
        } catch (ParseException e) {
            throw new IllegalArgumentException("bad time: " + time, e);
        }
    }

    /** Exceptions of the warehouse started on a day from..to ("yyyy-MM-dd", empty: open). */
    private static List<JsonObject> exceptionTasks(Store store, int whId, String from, String to) {
        long now = System.currentTimeMillis();
        return store.find("plans", p -> {
            String start = Store.str(p, "startTime");
            if (p.get("whId").getAsInt() != whId || start.isEmpty()
                    || !from.isEmpty() && start.substring(0, 10).compareTo(from) < 0
                    || !to.isEmpty() && start.substring(0, 10).compareTo(to) > 0) {
                return false;
            }
            String end = Store.str(p, "endingTime");
            return (end.isEmpty() ? now : millis(end)) - millis(start) > EXCEPTION_MINUTES * 60_000L;
        });
    }

    /** Outbound tasks of the warehouse whose loading time lies in from..to (inclusive). */
    private static List<JsonObject> loadings(Store store, int whId, String from, String to) {
        List<JsonObject> rows = store.find("plans", p -> "02".equals(Store.str(p, "planType")) && p.get("whId").getAsInt() == whId
                && !Store.str(p, "loadingTime").isEmpty()
                && Store.str(p, "loadingTime").compareTo(from) >= 0 && Store.str(p, "loadingTime").compareTo(to) <= 0);
        rows.sort(Comparator.comparing(p -> Store.str(p, "loadingTime")));
        return rows;
    }

    private static boolean ready(JsonObject plan) {
        return LtBarge.FINISHED.equals(Store.str(plan, "status"));
    }

    /** The badges of the query menu: today's exceptions and today's cars not yet ready. */
    private static JsonObject counters(Store store, RestRequest r) {
        int whId = r.num("whId");
        JsonObject out = new JsonObject();
        out.addProperty("shortBargeExceptionCount", exceptionTasks(store, whId, today(), today()).size());
        out.addProperty("readyCarSituationCount",
                loadings(store, whId, today() + " 00:00:00", today() + " 23:59:59").stream().filter(p -> !ready(p)).count());
        return StandInServer.ok(out);
    }

    private static JsonObject exceptions(Store store, RestRequest r) {
        JsonArray out = new JsonArray();
        for (JsonObject p : exceptionTasks(store, r.num("whId"), r.str("startTime"), r.str("endTime"))) {
            out.add(LtBarge.asRecord(store, p));
        }
        return StandInServer.ok(out);
    }

    /** Today's loadings per hour (SelectSpareCarBean): cars to prepare, not ready, ready, % ready. */
    private static JsonObject readiness(Store store, RestRequest r) {
        TreeMap<Integer, int[]> hours = new TreeMap<>();
        for (JsonObject p : loadings(store, r.num("whId"), today() + " 00:00:00", today() + " 23:59:59")) {
            int[] counts = hours.computeIfAbsent(Integer.parseInt(Store.str(p, "loadingTime").substring(11, 13)), h -> new int[2]);
            counts[0]++;
            counts[1] += ready(p) ? 1 : 0;
        }
        JsonArray out = new JsonArray();
        hours.forEach((hour, counts) -> {
            JsonObject row = new JsonObject();
            row.addProperty("timeGroup", String.format("%02d:00-%02d:00", hour, hour + 1));
            row.addProperty("totalStandbyCarNum", counts[0]);
            row.addProperty("waitStandbyCarNum", counts[0] - counts[1]);
            row.addProperty("alreadyStandbyCarNum", counts[1]);
            row.addProperty("percentage", counts[1] * 100 / counts[0]);
            out.add(row);
        });
        return StandInServer.ok(out);
    }

    /** Cars not ready whose loading time lies in the range sent (NotReadyBean). */
    private static JsonObject notReady(Store store, RestRequest r) {
        JsonArray out = new JsonArray();
        for (JsonObject p : loadings(store, r.num("whId"), r.str("startTime"), r.str("endTime"))) {
            if (ready(p)) {
                continue;
            }
            String status = Store.str(p, "status");
            JsonObject row = new JsonObject();
            row.addProperty("vin", Store.str(p, "vin"));
            row.addProperty("planType", Store.str(p, "planType"));
            row.addProperty("planStatus", LtBarge.CANCELLED.equals(status) ? "已取消" : LtBarge.RUNNING.equals(status) ? "执行中" : "未执行");
            row.addProperty("loadingTime", Store.str(p, "loadingTime"));
            out.add(row);
        }
        return StandInServer.ok(out);
    }
}
