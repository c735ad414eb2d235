// Stand-in server (not the product's server): PDI. A PDI task is a row of LtBarge's table "plans"
// with planType 04. PDI计划 (pdi) takes a car of the warehouse's stock to PDI: type 1 makes and
// starts the user's task, type 2 ends it and the car stands at PDI. PDI驳运 (pdiBarge) takes a
// waiting PDI task of the VIN (seed, or left by bargeSplit), which bargeStart / bargeEnd then run.
package standin;

import com.google.gson.JsonObject;

final class LtPdi {

    static final String PDI = "04";

    private LtPdi() {
    }

    static void register(StandInServer server) {
        Store store = server.store;
        server.rest("ds/api/pdiQuery", r -> query(store, r));
        server.rest("ds/api/pdi", r -> pdi(store, r));
        server.rest("ds/api/pdiBarge", r -> barge(store, r));
    }

    private static JsonObject car(Store store, RestRequest r) {
        String vin = r.str("vin").trim().toUpperCase();
        int whId = r.num("whId");
        return store.first("stock", s -> Store.str(s, "vin").equals(vin) && s.get("whId").getAsInt() == whId);
    }

    /** The car in the warehouse's stock: vin, modelName, whName, srcBin (where it stands). */
    private static JsonObject query(Store store, RestRequest r) {
        JsonObject car = car(store, r);
        if (car == null) {
            return StandInServer.fail("库存中没有该车辆");
        }
        JsonObject out = new JsonObject();
        out.addProperty("vin", Store.str(car, "vin"));
        out.addProperty("modelName", Store.str(car, "modelName"));
        out.addProperty("whName", LtBarge.warehouseName(store, r.num("whId")));
        out.addProperty("srcBin", Store.str(car, "bin"));
        return StandInServer.ok(out);
    }

    /** type 1: a started PDI task of the car to PDI, answers {id}; type 2: ends the user's task id. */
    private static JsonObject pdi(Store store, RestRequest r) {
        if (r.num("type") == 2) {
            JsonObject plan = LtBarge.ownTask(store, r);
            if (plan == null || !PDI.equals(Store.str(plan, "planType")) || !LtBarge.RUNNING.equals(Store.str(plan, "status"))) {
                return StandInServer.fail("任务未开始，不能结束");
            }
            LtBarge.finish(store, plan, Store.str(plan, "destBin"));
            return StandInServer.ok(null);
        }
        JsonObject car = car(store, r);
        if (car == null) {
            return StandInServer.fail("库存中没有该车辆");
        }
        JsonObject plan = LtBarge.create(store, r, PDI, Store.str(car, "vin"), Store.str(car, "bin"), "PDI");
        plan.addProperty("status", LtBarge.RUNNING);
        plan.addProperty("startTime", LtBarge.now());
        store.save();
        JsonObject out = new JsonObject();
        out.add("id", plan.get("id"));
        return StandInServer.ok(out);
    }

    /** Takes the VIN's PDI task of the warehouse (the user's accepted one, else a waiting one). */
    private static JsonObject barge(Store store, RestRequest r) {
        String vin = r.str("vin").trim().toUpperCase();
        int whId = r.num("whId");
        JsonObject plan = LtBarge.accept(store, r, p -> PDI.equals(Store.str(p, "planType"))
                && Store.str(p, "vin").equals(vin) && p.get("whId").getAsInt() == whId);
        if (plan == null) {
            return StandInServer.fail("没有该车辆的PDI驳运任务");
        }
        return StandInServer.ok(plan.deepCopy());
    }
}
