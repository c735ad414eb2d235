// Stand-in server (not the product's server): the shuttle ("barge") tasks of the REST API. A task
// is a row of table "plans": id, vin, modelName, planType (01 入库, 02 出库, 03 移位, 04 PDI,
// 05 地跑, 06 挪车, 10 移库返修, 11 地跑入库, 12 非收入库, 13 地跑PDI驳运), isPid, whId, whName,
// srcBin, destBin, destWhName, remarkBin, zoneGroupId, status (0 waiting, 1 accepted, 2 running,
// 3 finished, 4 cancelled), driver, startTime, endingTime. Where the cars stand is table "stock"
// (vin, whId, bin); the warehouse layout is table "bins" (id, whId, type 1 库区 / 2 巷道 / 4 库位,
// parentId, name; a bin's full name is area-road-bin, e.g. "A-01-02"). Quality records (table
// "qualityRecords": vin, whId, flagged) are kept by LtQuality. This file has what every task
// screen shares: start, end, split, cancel, the running / finished lists, the record of a VIN and
// the bin choice; and the screens of the outbound (02), relocation (03) and two-way shuttle tasks.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.function.Predicate;

final class LtBarge {

    static final String WAITING = "0";
    static final String ACCEPTED = "1";
    static final String RUNNING = "2";
    static final String FINISHED = "3";
    static final String CANCELLED = "4";

    private LtBarge() {
    }

    static void register(StandInServer server) {
        Store store = server.store;
        server.rest("ds/api/binQuery", r -> binQuery(store, r));
        server.rest("ds/api/bargeStart", r -> start(store, r));
        server.rest("ds/api/bargeEnd", r -> end(store, r));
        server.rest("ds/api/bargeSplit", r -> split(store, r));
        server.rest("ds/api/cancelShipBarge", r -> cancel(store, r));
        server.rest("ds/api/executingBarge", r -> executing(store, r));
        server.rest("ds/api/bargeRecordQuery", r -> record(store, r));
        server.rest("ds/api/shipBarge", r -> ship(store, r));
        server.rest("ds/api/moveAllocationBarge", r -> moveAllocation(store, r));
        server.rest("ds/api/moveBarge", r -> move(store, r));
        server.rest("ds/api/receiveBarge", r -> receive(store, r));
        server.rest("ds/api/checkQualityRecord", r -> checkQuality(store, r));
        server.rest("ds/api/receiveBargeStart", r -> receiveStart(store, r));
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** The user's task with this id, or null. */
    static JsonObject ownTask(Store store, RestRequest r) {
        int id = r.num("id");
        return store.first("plans", p -> p.get("id").getAsInt() == id && r.userName.equals(Store.str(p, "driver")));
    }

    /**
     * The user's accepted, not yet started task that matches, else the first waiting one that
     * matches, now accepted by the user; null when there is none.
     */
    static JsonObject accept(Store store, RestRequest r, Predicate<JsonObject> kind) {
        JsonObject mine = store.first("plans", p -> kind.test(p) && ACCEPTED.equals(Store.str(p, "status"))
                && r.userName.equals(Store.str(p, "driver")));
        if (mine != null) {
            return mine;
        }
        JsonObject next = store.first("plans", p -> kind.test(p) && WAITING.equals(Store.str(p, "status")));
        if (next != null) {
            next.addProperty("status", ACCEPTED);
            next.addProperty("driver", r.userName);
            store.save();
        }
        return next;
    }

    /** A new task for a car, accepted by the user. */
    static JsonObject create(Store store, RestRequest r, String planType, String vin, String srcBin, String destBin) {
        JsonObject plan = new JsonObject();
        int whId = r.num("whId");
        JsonObject car = store.first("stock", s -> Store.str(s, "vin").equals(vin));
        plan.addProperty("vin", vin);
        plan.addProperty("modelName", car == null ? "" : Store.str(car, "modelName"));
        plan.addProperty("planType", planType);
        plan.addProperty("isPid", "N");
        plan.addProperty("whId", whId);
        plan.addProperty("whName", warehouseName(store, whId));
        plan.addProperty("srcBin", srcBin);
        plan.addProperty("destBin", destBin);
        plan.addProperty("destWhName", "");
        plan.addProperty("remarkBin", "");
        plan.addProperty("status", ACCEPTED);
        plan.addProperty("driver", r.userName);
        return store.insert("plans", plan);
    }

    static String warehouseName(Store store, int whId) {
        for (JsonObject centre : store.all("centers")) {
            for (com.google.gson.JsonElement wh : centre.getAsJsonArray("whs")) {
                if (wh.getAsJsonObject().get("id").getAsInt() == whId) {
                    return Store.str(wh.getAsJsonObject(), "whName");
                }
            }
        }
        return "";
    }

    /** Bins of a warehouse: type 1 areas, type 2 roads of zoneId, type 4 bins of roadId; code is the name. */
    private static JsonObject binQuery(Store store, RestRequest r) {
        String type = r.str("type");
        int whId = r.num("whId");
        int parent = "2".equals(type) ? r.num("zoneId") : "4".equals(type) ? r.num("roadId") : 0;
        JsonArray out = new JsonArray();
        int code = 0;
        for (JsonObject bin : store.find("bins", b -> b.get("whId").getAsInt() == whId && Store.str(b, "type").equals(type)
                && ("1".equals(type) || b.get("parentId").getAsInt() == parent))) {
            JsonObject o = new JsonObject();
            o.add("id", bin.get("id"));
            o.add("name", bin.get("name"));
            o.add("code", bin.get("name"));
            out.add(o);
        }
        return StandInServer.ok(out);
    }

    /** Starts the user's accepted task; without an id, a relocation of the car (vin) to binName. */
    private static JsonObject start(Store store, RestRequest r) {
        if (r.num("id") == 0 && !r.str("vin").isEmpty()) {
            JsonObject car = carInStock(store, r);
            if (car == null) {
                return StandInServer.fail("未查询到该车辆的在库信息");
            }
            JsonObject plan = create(store, r, "03", Store.str(car, "vin"), Store.str(car, "bin"), r.str("binName"));
            plan.addProperty("status", RUNNING);
            plan.addProperty("startTime", now());
            store.save();
            JsonObject out = new JsonObject();
            out.add("id", plan.get("id"));
            return StandInServer.ok(out);
        }
        JsonObject plan = ownTask(store, r);
        if (plan == null || !ACCEPTED.equals(Store.str(plan, "status"))) {
            return StandInServer.fail("任务不存在或已开始");
        }
        if (!r.str("binName").isEmpty()) {
            plan.addProperty("destBin", r.str("binName"));
        }
        plan.addProperty("status", RUNNING);
        plan.addProperty("startTime", now());
        store.save();
        return StandInServer.ok(null);
    }

    /** Ends a running task: the car now stands at the remark bin if one is sent, else the destination. */
    private static JsonObject end(Store store, RestRequest r) {
        JsonObject plan = ownTask(store, r);
        if (plan == null || !RUNNING.equals(Store.str(plan, "status"))) {
            return StandInServer.fail("任务未开始，不能结束");
        }
        if (!r.str("remarkBin").isEmpty()) {
            plan.addProperty("remarkBin", r.str("remarkBin"));
        }
        finish(store, plan, r.str("remarkBin").isEmpty() ? Store.str(plan, "destBin") : r.str("remarkBin"));
        return StandInServer.ok(null);
    }

    /**
     * Ends a running task of a car that needs PDI at its current leg and leaves a waiting PDI task
     * (04) that takes the car on to the planned destination.
     */
    private static JsonObject split(Store store, RestRequest r) {
        JsonObject plan = ownTask(store, r);
        if (plan == null || !RUNNING.equals(Store.str(plan, "status"))) {
            return StandInServer.fail("任务未开始，不能拆分");
        }
        String destBin = Store.str(plan, "destBin");
        finish(store, plan, "PDI");
        if ("02".equals(Store.str(plan, "planType"))) {
            // An outbound car does not leave yet: it waits at PDI.
            standAt(store, plan, "PDI");
        }
        JsonObject pdi = plan.deepCopy();
        pdi.remove("id");
        pdi.addProperty("planType", LtPdi.PDI);
        pdi.addProperty("srcBin", "PDI");
        pdi.addProperty("destBin", destBin);
        pdi.addProperty("status", WAITING);
        pdi.remove("driver");
        pdi.remove("startTime");
        pdi.remove("endingTime");
        store.insert("plans", pdi);
        return StandInServer.ok(null);
    }

    /** Ends a task: the car now stands at bin, or has left the warehouse after an outbound task (02). */
    static void finish(Store store, JsonObject plan, String bin) {
        plan.addProperty("status", FINISHED);
        plan.addProperty("endingTime", now());
        String vin = Store.str(plan, "vin");
        store.delete("stock", s -> Store.str(s, "vin").equals(vin));
        if (!"02".equals(Store.str(plan, "planType"))) {
            standAt(store, plan, bin);
        }
        store.save();
    }

    private static void standAt(Store store, JsonObject plan, String bin) {
        JsonObject car = new JsonObject();
        car.addProperty("vin", Store.str(plan, "vin"));
        car.addProperty("whId", plan.get("whId").getAsInt());
        car.addProperty("bin", bin);
        car.addProperty("modelName", Store.str(plan, "modelName"));
        store.insert("stock", car);
    }

    /** Cancels a task that has not started; it goes back to the waiting tasks. */
    private static JsonObject cancel(Store store, RestRequest r) {
        JsonObject plan = ownTask(store, r);
        if (plan == null || !ACCEPTED.equals(Store.str(plan, "status"))) {
            return StandInServer.fail("只能取消未开始的任务");
        }
        JsonObject reason = new JsonObject();
        reason.addProperty("planId", plan.get("id").getAsInt());
        reason.addProperty("vin", Store.str(plan, "vin"));
        reason.addProperty("cancelReason", r.str("cancelReason"));
        reason.addProperty("updateBy", r.userName);
        reason.addProperty("time", now());
        store.insert("cancellations", reason);
        plan.addProperty("status", WAITING);
        plan.remove("driver");
        store.save();
        return StandInServer.ok(null);
    }

    /**
     * type 1: the user's accepted and running tasks; type 2: the user's finished tasks; with a vin,
     * only those whose VIN contains it. Paged.
     */
    private static JsonObject executing(Store store, RestRequest r) {
        boolean finished = "2".equals(r.str("type"));
        int whId = r.num("whId");
        String vin = r.str("vin").toUpperCase();
        List<JsonObject> rows = store.find("plans", p -> r.userName.equals(Store.str(p, "driver"))
                && p.get("whId").getAsInt() == whId && Store.str(p, "vin").contains(vin)
                && (finished ? FINISHED.equals(Store.str(p, "status"))
                : ACCEPTED.equals(Store.str(p, "status")) || RUNNING.equals(Store.str(p, "status"))));
        return StandInServer.ok(page(rows, r.num("pageNum"), r.num("pageSize")));
    }

    /** {rows: the page (pages count from 1), total} */
    static JsonObject page(List<JsonObject> rows, int pageNum, int pageSize) {
        JsonObject out = new JsonObject();
        JsonArray page = new JsonArray();
        int size = pageSize <= 0 ? rows.size() : pageSize;
        int from = Math.max(pageNum - 1, 0) * size;
        for (int i = from; i < rows.size() && i < from + size; i++) {
            page.add(rows.get(i));
        }
        out.add("rows", page);
        out.addProperty("total", rows.size());
        return out;
    }

    /** Every started task of a VIN in the warehouse, with who moved it and when. */
    private static JsonObject record(Store store, RestRequest r) {
        String vin = r.str("vin").toUpperCase();
        int whId = r.num("whId");
        JsonArray out = new JsonArray();
        for (JsonObject p : store.find("plans", p -> Store.str(p, "vin").equals(vin) && p.get("whId").getAsInt() == whId
                && p.has("startTime"))) {
            out.add(asRecord(store, p));
        }
        return StandInServer.ok(out);
    }

    /** A task as an operation record (SelectExceptionBean). */
    static JsonObject asRecord(Store store, JsonObject p) {
        JsonObject o = new JsonObject();
        String driver = Store.str(p, "driver");
        JsonObject user = store.first("users", u -> Store.str(u, "username").equals(driver));
        o.addProperty("vin", Store.str(p, "vin"));
        o.addProperty("planType", Store.str(p, "planType"));
        o.addProperty("startTime", Store.str(p, "startTime"));
        o.addProperty("endingTime", Store.str(p, "endingTime"));
        o.addProperty("srcWhName", Store.str(p, "whName"));
        o.addProperty("destWhName", Store.str(p, "destWhName").isEmpty() ? Store.str(p, "whName") : Store.str(p, "destWhName"));
        o.addProperty("updateBy", driver);
        o.addProperty("updateNickName", user == null ? driver : Store.str(user, "nickName"));
        return o;
    }

    /** The car (vin) standing in the warehouse (whId), or null. */
    static JsonObject carInStock(Store store, RestRequest r) {
        String vin = r.str("vin").toUpperCase();
        int whId = r.num("whId");
        return store.first("stock", s -> Store.str(s, "vin").equals(vin) && s.get("whId").getAsInt() == whId);
    }

    private static boolean ofType(JsonObject p, String planType, int whId) {
        return planType.equals(Store.str(p, "planType")) && p.get("whId").getAsInt() == whId;
    }

    /** The next outbound task of the warehouse (and zone group, when one is sent), now the user's. */
    private static JsonObject ship(Store store, RestRequest r) {
        JsonObject plan = nextShip(store, r, r.num("whId"));
        return plan == null ? StandInServer.fail("暂无可接单的出库任务") : StandInServer.ok(plan);
    }

    private static JsonObject nextShip(Store store, RestRequest r, int whId) {
        int group = r.num("zoneGroupId");
        return accept(store, r, p -> ofType(p, "02", whId)
                && (group == 0 || Store.str(p, "zoneGroupId").equals(String.valueOf(group))));
    }

    /** The next relocation order of the warehouse, now the user's. */
    private static JsonObject moveAllocation(Store store, RestRequest r) {
        int whId = r.num("whId");
        JsonObject plan = accept(store, r, p -> ofType(p, "03", whId));
        return plan == null ? StandInServer.fail("暂无待接收的移位指令") : StandInServer.ok(plan);
    }

    /** The relocation task of a car in stock, now the user's; the app moves it by hand when there is none. */
    private static JsonObject move(Store store, RestRequest r) {
        if (carInStock(store, r) == null) {
            return StandInServer.fail("未查询到该车辆的在库信息");
        }
        String vin = r.str("vin").toUpperCase();
        int whId = r.num("whId");
        JsonObject plan = accept(store, r, p -> ofType(p, "03", whId) && Store.str(p, "vin").equals(vin));
        return plan == null ? StandInServer.fail("没有查询到驳运计划") : StandInServer.ok(plan);
    }

    /** The inbound leg (01) of a two-way shuttle for the car (vin), now the user's. */
    private static JsonObject receive(Store store, RestRequest r) {
        String vin = r.str("vin").toUpperCase();
        int whId = r.num("whId");
        JsonObject plan = accept(store, r, p -> ofType(p, "01", whId) && Store.str(p, "vin").equals(vin));
        return plan == null ? StandInServer.fail("没有查询到该车的入库任务") : StandInServer.ok(plan);
    }

    /**
     * The acceptance check of a car: check "Y" when no quality record of the warehouse marks it as
     * a problem, else "N". The result is kept on the user's inbound task of the car.
     */
    private static JsonObject checkQuality(Store store, RestRequest r) {
        String vin = r.str("vin").toUpperCase();
        int whId = r.num("whId");
        boolean flagged = !store.find("qualityRecords", q -> Store.str(q, "vin").equals(vin)
                && q.get("whId").getAsInt() == whId && q.has("flagged") && q.get("flagged").getAsBoolean()).isEmpty();
        String check = flagged ? "N" : "Y";
        for (JsonObject p : store.find("plans", p -> ofType(p, "01", whId) && Store.str(p, "vin").equals(vin)
                && ACCEPTED.equals(Store.str(p, "status")) && r.userName.equals(Store.str(p, "driver")))) {
            p.addProperty("check", check);
        }
        store.save();
        JsonObject out = new JsonObject();
        out.addProperty("check", check);
        return StandInServer.ok(out);
    }

    /**
     * Starts the inbound leg (id) and hands the user the outbound leg back: the next outbound task
     * of the warehouse and zone group. {recive, ship}; ship is absent when there is none.
     */
    private static JsonObject receiveStart(Store store, RestRequest r) {
        JsonObject plan = ownTask(store, r);
        if (plan == null || !ACCEPTED.equals(Store.str(plan, "status"))) {
            return StandInServer.fail("任务不存在或已开始");
        }
        plan.addProperty("status", RUNNING);
        plan.addProperty("startTime", now());
        store.save();
        JsonObject out = new JsonObject();
        out.add("recive", plan);
        JsonObject ship = nextShip(store, r, plan.get("whId").getAsInt());
        if (ship != null) {
            out.add("ship", ship);
        }
        return StandInServer.ok(out);
    }
}
