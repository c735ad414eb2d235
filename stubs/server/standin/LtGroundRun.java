// Stand-in server (not the product's server): the ground-run tasks of the REST API (地跑操作):
// 地跑入库 (planType 11), 地跑返修 (10, 移库返修) and 非收入库 (12). Each task is a row of table
// "plans" (see LtBarge); a ground-run row also has srcWhId / destWhId, the warehouses the car is
// driven between (whName / destWhName are their names), isShip, and destName (the repair shop of a
// repair return). whId is the warehouse whose screens list the task. Start and end are LtBarge's.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;

final class LtGroundRun {

    private LtGroundRun() {
    }

    static void register(StandInServer server) {
        Store store = server.store;
        server.rest("ds/api/getWarehousePlanInfo", r -> planInfo(store, r));
        server.rest("ds/api/groundRunningReceiveBarge", r -> receive(store, r, "11"));
        server.rest("ds/api/nonReceivingReceiveBarge", r -> receive(store, r, "12"));
        server.rest("ds/api/relocationRepairBargeOrderTaking", r -> takeOrder(store, r));
        server.rest("ds/api/cancelGroundRunLook", r -> cancel(store, r));
        server.rest("ds/api/createRelocationRepairPdi", r -> repairPdi(store, r));
    }

    /**
     * The waiting tasks of a plan type in the warehouse, one line (GroundRunTask) per source and
     * destination warehouse, shipping and PDI flag, with their number.
     */
    private static JsonObject planInfo(Store store, RestRequest r) {
        Map<String, JsonObject> lines = new LinkedHashMap<>();
        for (JsonObject p : store.find("plans", p -> inWarehouse(p, r, r.str("planType"))
                && LtBarge.WAITING.equals(Store.str(p, "status")))) {
            String key = Store.str(p, "srcWhId") + "/" + Store.str(p, "destWhId") + "/" + Store.str(p, "isShip")
                    + "/" + Store.str(p, "isPid");
            JsonObject line = lines.get(key);
            if (line == null) {
                line = new JsonObject();
                line.addProperty("isPdi", Store.str(p, "isPid"));
                line.addProperty("isShip", Store.str(p, "isShip"));
                line.add("originWarehouseId", p.get("srcWhId"));
                line.addProperty("originWarehouseName", Store.str(p, "whName"));
                line.add("destWarehouseId", p.get("destWhId"));
                line.addProperty("destWarehouseName", Store.str(p, "destWhName"));
                line.addProperty("planQty", 0);
                lines.put(key, line);
            }
            line.addProperty("planQty", line.get("planQty").getAsInt() + 1);
        }
        JsonArray out = new JsonArray();
        lines.values().forEach(out::add);
        return StandInServer.ok(out);
    }

    /**
     * The task of a scanned car (inbound or non-receiving): the user's own running or accepted
     * one, else the waiting one, now accepted by the user. No data when the car has none.
     */
    private static JsonObject receive(Store store, RestRequest r, String planType) {
        String vin = r.str("vin").toUpperCase();
        return own(store, r, p -> inWarehouse(p, r, planType) && Store.str(p, "vin").equals(vin));
    }

    /** Takes the next repair-return task of the line the user chose (destination, shipping, PDI). */
    private static JsonObject takeOrder(Store store, RestRequest r) {
        return own(store, r, p -> inWarehouse(p, r, "10") && Store.str(p, "destWhId").equals(r.str("destWhId"))
                && Store.str(p, "isShip").equals(r.str("isShip")) && Store.str(p, "isPid").equals(r.str("isPdi")));
    }

    private static boolean inWarehouse(JsonObject p, RestRequest r, String planType) {
        return planType.equals(Store.str(p, "planType")) && p.get("whId").getAsInt() == r.num("whId");
    }

    private static JsonObject own(Store store, RestRequest r, Predicate<JsonObject> kind) {
        JsonObject plan = store.first("plans", p -> kind.test(p) && LtBarge.RUNNING.equals(Store.str(p, "status"))
                && r.userName.equals(Store.str(p, "driver")));
        if (plan == null) {
            plan = LtBarge.accept(store, r, kind);
        }
        if (plan == null) {
            return StandInServer.ok(null);
        }
        // GroundRunBarge: status "01" accepted, not started; "02" running.
        JsonObject barge = plan.deepCopy();
        barge.addProperty("status", "0" + Store.str(plan, "status"));
        return StandInServer.ok(barge);
    }

    /** Gives an accepted, not started task back to the waiting ones. */
    private static JsonObject cancel(Store store, RestRequest r) {
        JsonObject plan = LtBarge.ownTask(store, r);
        if (plan == null || !LtBarge.ACCEPTED.equals(Store.str(plan, "status"))) {
            return StandInServer.fail("只能取消未开始的任务");
        }
        JsonObject cancelled = new JsonObject();
        cancelled.addProperty("planId", plan.get("id").getAsInt());
        cancelled.addProperty("vin", Store.str(plan, "vin"));
        cancelled.addProperty("cancelReason", "");
        cancelled.addProperty("updateBy", r.userName);
        cancelled.addProperty("time", LtBarge.now());
        store.insert("cancellations", cancelled);
        plan.addProperty("status", LtBarge.WAITING);
        plan.remove("driver");
        store.save();
        return StandInServer.ok(null);
    }

    /**
     * Ends a running task of a car that needs PDI at the PDI area and leaves a waiting PDI task
     * that takes it on to the planned destination: 13 (地跑PDI驳运) after a repair return, 04
     * otherwise.
     */
    private static JsonObject repairPdi(Store store, RestRequest r) {
        int id = r.num("bargeId");
        JsonObject plan = store.first("plans", p -> p.get("id").getAsInt() == id && r.userName.equals(Store.str(p, "driver")));
        if (plan == null || !LtBarge.RUNNING.equals(Store.str(plan, "status"))) {
            return StandInServer.fail("任务未开始，不能转PDI");
        }
        if (!r.str("remarkBin").isEmpty()) {
            plan.addProperty("remarkBin", r.str("remarkBin"));
        }
        String destBin = Store.str(plan, "destBin");
        LtBarge.finish(store, plan, "PDI");
        JsonObject pdi = plan.deepCopy();
        pdi.remove("id");
        pdi.remove("driver");
        pdi.remove("startTime");
        pdi.remove("endingTime");
        pdi.addProperty("planType", "10".equals(Store.str(plan, "planType")) ? "13" : LtPdi.PDI);
        pdi.addProperty("srcBin", "PDI");
        pdi.addProperty("destBin", destBin);
        pdi.addProperty("remarkBin", "");
        pdi.addProperty("status", LtBarge.WAITING);
        store.insert("plans", pdi);
        return StandInServer.ok(null);
    }
}
