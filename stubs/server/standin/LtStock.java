// Stand-in server (not the product's server): stocktake (盘点) and cars taken in without an order
// (无指令收车 / 无指令入库). Stocktake plans are table "countPlans" (id, whId, vin, binName: the
// planned bin, status 0 open / 1 counted, countBin, countBy, countTime); every count is kept in
// "counts", every car taken in without an order in "vinCollections" (the fields sent, kind 收车 /
// 入库, createBy, createTime). Where the cars stand is LtBarge's table "stock".
package standin;

import com.google.gson.JsonObject;

final class LtStock {

    private LtStock() {
    }

    static void register(StandInServer server) {
        Store store = server.store;
        server.rest("ds/api/countPlanQuery", r -> countPlanQuery(store, r));
        server.rest("ds/api/countPlan", r -> countPlan(store, r));
        server.rest("ds/api/saveBusVinCollection", r -> receive(store, r));
        server.rest("ds/api/saveBusVinCollection2", r -> putInStock(store, r));
    }

    /**
     * The car's stocktake plan in the warehouse (id, vin, binName: the counted bin once counted,
     * else the planned one); a car in stock without a plan comes with its bin and no id.
     */
    private static JsonObject countPlanQuery(Store store, RestRequest r) {
        String vin = r.str("vin").trim().toUpperCase();
        int whId = r.num("whId");
        JsonObject plan = store.first("countPlans", p -> Store.str(p, "vin").equals(vin) && p.get("whId").getAsInt() == whId);
        JsonObject car = store.first("stock", s -> Store.str(s, "vin").equals(vin) && s.get("whId").getAsInt() == whId);
        JsonObject out = new JsonObject();
        if (plan != null) {
            out.add("id", plan.get("id"));
            out.addProperty("binName", Store.str(plan, "countBin").isEmpty() ? Store.str(plan, "binName") : Store.str(plan, "countBin"));
        } else if (car != null) {
            out.addProperty("binName", Store.str(car, "bin"));
        } else {
            return StandInServer.fail("未查询到该车辆的盘点信息");
        }
        out.addProperty("vin", vin);
        return StandInServer.ok(out);
    }

    /**
     * Counts a car: keeps the count, marks its plan (inventoryId) counted, and with isUpdate Y the
     * car now stands at the counted bin (binName, area-road-location).
     */
    private static JsonObject countPlan(Store store, RestRequest r) {
        String vin = r.str("vin").trim().toUpperCase();
        int whId = r.num("whId");
        int planId = r.num("inventoryId");
        JsonObject plan = planId == 0 ? null : store.first("countPlans", p -> p.get("id").getAsInt() == planId);
        if (planId != 0 && plan == null) {
            return StandInServer.fail("盘点计划不存在");
        }
        String bin = r.str("binName");
        JsonObject count = new JsonObject();
        if (planId != 0) {
            count.addProperty("inventoryId", planId);
        }
        count.addProperty("vin", vin);
        count.addProperty("whId", whId);
        count.addProperty("binName", r.str("binName"));
        count.addProperty("bin", bin);
        count.addProperty("isUpdate", r.str("isUpdate"));
        count.addProperty("countBy", r.userName);
        count.addProperty("countTime", LtBarge.now());
        store.insert("counts", count);
        if (plan != null) {
            plan.addProperty("status", "1");
            plan.addProperty("countBin", bin);
            plan.addProperty("countBy", r.userName);
            plan.addProperty("countTime", LtBarge.now());
        }
        if ("Y".equals(r.str("isUpdate"))) {
            stand(store, vin, whId, bin);
        }
        store.save();
        return StandInServer.ok(null);
    }

    /** The car now stands at this bin of the warehouse (its model kept). */
    private static void stand(Store store, String vin, int whId, String bin) {
        JsonObject old = store.first("stock", s -> Store.str(s, "vin").equals(vin));
        store.delete("stock", s -> Store.str(s, "vin").equals(vin));
        JsonObject car = new JsonObject();
        car.addProperty("vin", vin);
        car.addProperty("whId", whId);
        car.addProperty("bin", bin);
        car.addProperty("modelName", old == null ? "" : Store.str(old, "modelName"));
        store.insert("stock", car);
    }

    private static JsonObject collect(Store store, RestRequest r, String kind) {
        JsonObject row = r.json().deepCopy();
        row.addProperty("vin", r.str("vin").trim().toUpperCase());
        row.addProperty("kind", kind);
        row.addProperty("createBy", r.userName);
        row.addProperty("createTime", LtBarge.now());
        return store.insert("vinCollections", row);
    }

    /** 无指令收车: kept with its checks and remark; the car stands at the chosen area-road-location. */
    private static JsonObject receive(Store store, RestRequest r) {
        if (r.str("zoneName").isEmpty()) {
            return StandInServer.fail("请选择库区");
        }
        JsonObject row = collect(store, r, "收车");
        String bin = r.str("zoneName");
        for (String part : new String[]{r.str("roadName"), r.str("locationName")}) {
            bin += part.isEmpty() ? "" : "-" + part;
        }
        stand(store, Store.str(row, "vin"), r.num("whId"), bin);
        return StandInServer.ok(null);
    }

    /** 无指令入库: kept; a car not yet in the warehouse's stock is added without a bin. */
    private static JsonObject putInStock(Store store, RestRequest r) {
        JsonObject row = collect(store, r, "入库");
        String vin = Store.str(row, "vin");
        int whId = r.num("whId");
        if (store.first("stock", s -> Store.str(s, "vin").equals(vin) && s.get("whId").getAsInt() == whId) == null) {
            stand(store, vin, whId, "");
        }
        return StandInServer.ok(null);
    }
}
