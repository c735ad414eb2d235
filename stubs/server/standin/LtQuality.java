// Stand-in server (not the product's server): the quality check at car receipt (收车质检). A check
// is a row of table "qualityRecords": id, vin, whId, centerId, shippingPlanId, quailtyLink,
// entryPurpose, responsibleParty, happenDate, startTime, endingTime, remark, images (the /upload/
// paths of its photos), createBy, createTime, flagged. A car scanned for a check again after a
// record was stored for it in the warehouse (the screen's "二次扫描校验") is a problem part:
// qualityRecordFlag sets flagged on its records, and the short-shuttle acceptance check reads that.
// Brand and manufacturer of a car come from table "carModels" (modelName, brand, manufacturer).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.List;
import java.util.Map;

final class LtQuality {

    private LtQuality() {
    }

    static void register(StandInServer server) {
        Store store = server.store;
        server.rest("ds/api/qualityRecordQuery", r -> query(store, r));
        server.rest("ds/api/qualityRecordFlag", r -> flag(store, r));
        server.rest("ds/api/qualityRecord", r -> record(server, r));
    }

    /** The car (MassSelectVinBean): its latest task in the warehouse, else the car in stock there. */
    private static JsonObject query(Store store, RestRequest r) {
        String vin = r.str("vin").toUpperCase();
        int whId = r.num("whId");
        List<JsonObject> plans = store.find("plans", p -> Store.str(p, "vin").equals(vin) && p.get("whId").getAsInt() == whId);
        JsonObject car = plans.isEmpty() ? store.first("stock", s -> Store.str(s, "vin").equals(vin) && s.get("whId").getAsInt() == whId)
                : plans.get(plans.size() - 1);
        if (car == null) {
            return StandInServer.fail("未查询到该车辆信息");
        }
        String modelName = Store.str(car, "modelName");
        JsonObject model = store.first("carModels", m -> Store.str(m, "modelName").equals(modelName));
        JsonObject out = new JsonObject();
        out.addProperty("id", plans.isEmpty() ? 0 : car.get("id").getAsInt());
        out.addProperty("vin", vin);
        out.addProperty("brand", model == null ? "" : Store.str(model, "brand"));
        out.addProperty("modelName", modelName);
        out.addProperty("manufacturer", model == null ? "" : Store.str(model, "manufacturer"));
        out.addProperty("whName", LtBarge.warehouseName(store, whId));
        return StandInServer.ok(out);
    }

    /** Marks the car's stored checks in the warehouse as a problem part. */
    private static JsonObject flag(Store store, RestRequest r) {
        String vin = r.str("vin").toUpperCase();
        int whId = r.num("whId");
        for (JsonObject record : store.find("qualityRecords", q -> Store.str(q, "vin").equals(vin) && q.get("whId").getAsInt() == whId)) {
            record.addProperty("flagged", true);
        }
        store.save();
        return StandInServer.ok(null);
    }

    /** A check: the fields of the JSON part "record" and the photo parts, kept as uploads. */
    private static JsonObject record(StandInServer server, RestRequest r) {
        JsonObject fields = StandInServer.parseJson(r.fields.getOrDefault("record", "{}")).getAsJsonObject();
        JsonObject row = new JsonObject();
        for (String key : new String[] {"vin", "whId", "centerId", "shippingPlanId", "quailtyLink", "entryPurpose",
                "responsibleParty", "happenDate", "startTime", "endingTime", "remark"}) {
            row.add(key, fields.has(key) ? fields.get(key) : null);
        }
        row.addProperty("vin", Store.str(fields, "vin").toUpperCase());
        JsonArray images = new JsonArray();
        try {
            for (Map.Entry<String, byte[]> photo : r.files.entrySet()) {
                images.add(server.keepUpload(photo.getKey(), photo.getValue()));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        row.add("images", images);
        row.addProperty("createBy", r.userName);
        row.addProperty("createTime", LtBarge.now());
        row.addProperty("flagged", false);
        server.store.insert("qualityRecords", row);
        return StandInServer.ok(null);
    }
}
