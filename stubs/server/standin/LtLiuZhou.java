// Stand-in server (not the product's server): the Liuzhou-base shuttle of the REST API (柳州驳运).
// A driver starts a task for a car in a zone and ends it in another zone, each time with the
// position of the phone. A task is a row of table "plans" (see LtBarge) with liuZhou true,
// planType 03 移位 / 05 地跑 / 07 返厂返修 / 08 发运备车 / 09 收车驳运, srcZoneId / destZoneId
// (bins of type 1; srcBin / destBin hold their names) and startLatitude / startLongitude /
// endLatitude / endLongitude.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

final class LtLiuZhou {

    /** planType → name, and the count field of liuZhouCountBargeType. */
    private static final Map<String, String[]> TYPES = new LinkedHashMap<>();

    static {
        TYPES.put("03", new String[]{"移位", "yiWeiBoYunNum"});
        TYPES.put("05", new String[]{"地跑", "diPaoBoYunNum"});
        TYPES.put("07", new String[]{"返厂返修", "fanChangFanXiuNum"});
        TYPES.put("08", new String[]{"发运备车", "faYunBeiCheNum"});
        TYPES.put("09", new String[]{"收车驳运", "shouCheBoYunNum"});
    }

    private LtLiuZhou() {
    }

    static void register(StandInServer server) {
        Store store = server.store;
        server.rest("ds/api/liuZhouCountBargeType", r -> count(store, r));
        server.rest("ds/api/findBargePlan", r -> find(store, r));
        server.rest("ds/api/saveBargePlan", r -> save(store, r));
    }

    private static boolean mine(JsonObject p, RestRequest r) {
        return p.has("liuZhou") && r.userName.equals(Store.str(p, "driver"));
    }

    /** How many Liuzhou shuttles of each type the user has finished. */
    private static JsonObject count(Store store, RestRequest r) {
        JsonObject out = new JsonObject();
        for (Map.Entry<String, String[]> type : TYPES.entrySet()) {
            out.addProperty(type.getValue()[1], store.find("plans", p -> mine(p, r)
                    && type.getKey().equals(Store.str(p, "planType"))
                    && LtBarge.FINISHED.equals(Store.str(p, "status"))).size());
        }
        return StandInServer.ok(out);
    }

    /** The user's started, not yet ended shuttles in the warehouse (LiuZhouShorBargeBean). */
    private static JsonObject find(Store store, RestRequest r) {
        JsonArray out = new JsonArray();
        for (JsonObject p : store.find("plans", p -> mine(p, r) && p.get("whId").getAsInt() == r.num("whId")
                && LtBarge.RUNNING.equals(Store.str(p, "status")))) {
            JsonObject o = new JsonObject();
            o.add("id", p.get("id"));
            o.addProperty("vin", Store.str(p, "vin"));
            o.addProperty("planType", Store.str(p, "planType"));
            String[] type = TYPES.get(Store.str(p, "planType"));
            o.addProperty("planTypeName", type == null ? "" : type[0]);
            o.add("srcZoneId", p.get("srcZoneId"));
            o.addProperty("srcZoneName", Store.str(p, "srcBin"));
            o.addProperty("destZoneId", p.has("destZoneId") ? p.get("destZoneId").getAsInt() : 0);
            o.addProperty("destZoneName", Store.str(p, "destBin"));
            out.add(o);
        }
        return StandInServer.ok(out);
    }

    /** type 02 starts a shuttle of the car from the source zone, type 03 ends it in the destination zone. */
    private static JsonObject save(Store store, RestRequest r) {
        String vin = r.str("vin").toUpperCase();
        if (vin.isEmpty()) {
            return StandInServer.fail("请扫描VIN");
        }
        if ("02".equals(r.str("type"))) {
            JsonObject zone = zone(store, r, "srcZoneId");
            if (store.first("plans", p -> p.has("liuZhou") && LtBarge.RUNNING.equals(Store.str(p, "status"))
                    && Store.str(p, "vin").equals(vin)) != null) {
                return StandInServer.fail("该车已有进行中的驳运任务");
            }
            if (zone == null || !TYPES.containsKey(r.str("planType"))) {
                return StandInServer.fail("请选择操作类型和出发库区");
            }
            JsonObject plan = LtBarge.create(store, r, r.str("planType"), vin, Store.str(zone, "name"), "");
            plan.addProperty("liuZhou", true);
            plan.add("srcZoneId", zone.get("id"));
            plan.addProperty("status", LtBarge.RUNNING);
            plan.addProperty("startTime", LtBarge.now());
            plan.add("startLatitude", r.json().get("latitude"));
            plan.add("startLongitude", r.json().get("longitude"));
            store.save();
            return StandInServer.ok(null);
        }
        // The task the screen names by bargeId, else the one of the VIN it shows.
        JsonObject running = store.first("plans", p -> mine(p, r) && LtBarge.RUNNING.equals(Store.str(p, "status"))
                && Store.str(p, "id").equals(r.str("bargeId")));
        if (running == null) {
            running = store.first("plans", p -> mine(p, r) && LtBarge.RUNNING.equals(Store.str(p, "status"))
                    && Store.str(p, "vin").equals(vin));
        }
        JsonObject zone = zone(store, r, "destZoneId");
        if (running == null) {
            return StandInServer.fail("没有进行中的驳运任务");
        }
        if (zone == null) {
            return StandInServer.fail("请选择目的库区");
        }
        running.add("destZoneId", zone.get("id"));
        running.addProperty("destBin", Store.str(zone, "name"));
        running.add("endLatitude", r.json().get("latitude"));
        running.add("endLongitude", r.json().get("longitude"));
        LtBarge.finish(store, running, Store.str(zone, "name"));
        return StandInServer.ok(null);
    }

    /** The zone (bin of type 1) of the warehouse whose id is sent under this key, or null. */
    private static JsonObject zone(Store store, RestRequest r, String key) {
        int id = r.num(key);
        return store.first("bins", b -> b.get("id").getAsInt() == id && "1".equals(Store.str(b, "type"))
                && b.get("whId").getAsInt() == r.num("whId"));
    }
}
