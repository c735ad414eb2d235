// Stand-in server (not the product's server): the older web service's look-ups, answered from the
// seed data of seed/old.json and from what the app saved. Functions: new_SearchQueryNoGet_APP
// (option lists by query number: 951 warehouses, 983 VIN prefixes → maker/brand/model, 1002
// handing-over units, 945/946 safety-patrol items; table oldOptions), appbasGroupsGet (shuttle
// kinds of a warehouse, oldGroups), AppDSKWGet (库区/库道/库位 of a warehouse, oldLocations),
// AppJWGet (a warehouse's position), AppDSGet (VIN check, oldVehicles and the finished shuttles),
// AppCusTbl21_DGet (model hints, oldHints), AppCity_alarmGet (weather alarms, oldAlarms) and
// AppDS_JWDSave (keeps a position report in oldPositions).
package standin;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

final class OldLists {

    private OldLists() {
    }

    static void register(StandInServer server) {
        Store store = server.store;
        OldService.withUser(server, "new_SearchQueryNoGet_APP", (f, u) -> options(store, f));
        OldService.withUser(server, "appbasGroupsGet", (f, u) -> groups(store, f));
        OldService.withUser(server, "AppDSKWGet", (f, u) -> locations(store, f));
        OldService.withUser(server, "AppJWGet", (f, u) -> position(store, f));
        OldService.withUser(server, "AppDSGet", (f, u) -> vin(store, f));
        OldService.withUser(server, "AppCusTbl21_DGet", (f, u) -> hints(store, f));
        OldService.withUser(server, "AppCity_alarmGet", (f, u) -> alarms(store, f));
        OldService.withUser(server, "AppDS_JWDSave", (f, u) -> savePosition(store, f, u));
    }

    /** The warehouses (query 951) of a department's centre: groupno starts with its first four digits. */
    static List<JsonObject> warehouses(Store store, String deptNo) {
        String centre = deptNo.length() > 4 ? deptNo.substring(0, 4) : deptNo;
        return store.find("oldOptions", o -> Store.str(o, "queryNo").equals("951")
                && Store.str(o, "groupno").startsWith(centre));
    }

    /**
     * new_SearchQueryNoGet_APP (strQueryNo, PageIndex, PageSize, strSearch = condition): the rows
     * of option list strQueryNo, each with its columns and rownum.
     */
    private static String options(Store store, Map<String, String> form) {
        String queryNo = form.getOrDefault("strQueryNo", "");
        Predicate<JsonObject> condition = OldWhere.parse(form.get("strSearch"));
        List<JsonObject> rows = store.find("oldOptions", o -> Store.str(o, "queryNo").equals(queryNo));
        List<JsonObject> matching = new ArrayList<>();
        for (JsonObject o : rows) {
            JsonObject row = o.deepCopy();
            row.remove("queryNo");
            row.remove("id");
            if (!row.has("rownum")) {
                row.addProperty("rownum", String.valueOf(matching.size() + 1));
            }
            if (condition.test(row)) {
                matching.add(row);
            }
        }
        List<JsonObject> page = OldDocs.page(matching, form.get("PageIndex"), form.get("PageSize"));
        return OldService.text(OldService.listAnswer("respResult", page));
    }

    /** appbasGroupsGet (strGroupName = warehouse): the shuttle kinds there, [{EnglishName}]. */
    private static String groups(Store store, Map<String, String> form) {
        String warehouse = form.getOrDefault("strGroupName", "");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject g : store.find("oldGroups", g -> Store.str(g, "GroupName").equals(warehouse))) {
            JsonObject row = new JsonObject();
            row.addProperty("EnglishName", Store.str(g, "EnglishName"));
            row.addProperty("GroupName", warehouse);
            out.add(row);
        }
        return OldService.text(OldService.listAnswer("respResult", out));
    }

    /**
     * AppDSKWGet (strType KQ | KD | KW, strSearch = "and depot='一号库' and kq='A区'"): the distinct
     * 库区, 库道 or 库位 of the matching locations, as [{KQ}] / [{KD}] / [{KW}].
     */
    private static String locations(Store store, Map<String, String> form) {
        String type = form.getOrDefault("strType", "").trim().toUpperCase();
        if (!type.equals("KQ") && !type.equals("KD") && !type.equals("KW")) {
            throw new IllegalArgumentException("strType 应为 KQ、KD 或 KW");
        }
        Predicate<JsonObject> condition = OldWhere.parse(form.get("strSearch"));
        Set<String> values = new LinkedHashSet<>();
        for (JsonObject l : store.find("oldLocations", condition)) {
            values.add(Store.str(l, type.toLowerCase()));
        }
        List<JsonObject> out = new ArrayList<>();
        for (String v : values) {
            JsonObject row = new JsonObject();
            row.addProperty(type, v);
            out.add(row);
        }
        return OldService.text(OldService.listAnswer("respResult0", out));
    }

    /** AppJWGet (GroupName = warehouse, strSearch): its position "longitude,latitude" as [{billmemo}]. */
    private static String position(Store store, Map<String, String> form) {
        String warehouse = form.getOrDefault("GroupName", "");
        Predicate<JsonObject> condition = OldWhere.parse(form.get("strSearch"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject w : store.find("oldOptions", o -> Store.str(o, "queryNo").equals("951")
                && Store.str(o, "groupname").equals(warehouse) && condition.test(o))) {
            JsonObject row = new JsonObject();
            row.addProperty("billmemo", Store.str(w, "billmemo"));
            out.add(row);
        }
        return OldService.text(OldService.listAnswer("respResult0", out));
    }

    /**
     * AppDSGet (strNo = VIN, strSearch = module BC / RCWH): the car's place. VINCode is the VIN
     * itself when the car is known, else "此VIN码不存在！" (the text the screens check for and
     * show). The place is the seeded one, or where the last finished shuttle of the car took it
     * (CusFld_8 warehouse, CusFld_5 "库区-库道-库位").
     */
    private static String vin(Store store, Map<String, String> form) {
        String vin = form.getOrDefault("strNo", "").trim();
        JsonObject car = store.first("oldVehicles", v -> Store.str(v, "VINCode").equalsIgnoreCase(vin));
        JsonObject row = new JsonObject();
        if (car == null) {
            row.addProperty("VINCode", "此VIN码不存在！");
            return OldService.text(OldService.listAnswer("respResult0", List.of(row)));
        }
        String depot = Store.str(car, "depot");
        String[] place = {Store.str(car, "kq"), Store.str(car, "kd"), Store.str(car, "kw")};
        JsonObject last = null;
        for (JsonObject d : store.find(OldDocs.TABLE, d -> Store.str(d, "DocCode").equals(OldDocs.SHUTTLE)
                && Store.str(d, "CusFld_2").equalsIgnoreCase(vin) && Store.str(d, "CusFld_7").equals("3")
                && !Store.str(d, "CusFld_5").isEmpty())) {
            if (last == null || Store.str(d, "TrnDate").compareTo(Store.str(last, "TrnDate")) >= 0) {
                last = d;
            }
        }
        if (last != null) {
            depot = Store.str(last, "CusFld_8").isEmpty() ? depot : Store.str(last, "CusFld_8");
            String[] to = Store.str(last, "CusFld_5").split("-", 3);
            for (int i = 0; i < 3; i++) {
                place[i] = i < to.length ? to[i] : "";
            }
        }
        row.addProperty("VINCode", Store.str(car, "VINCode"));
        row.addProperty("ReservoirArea", place[0]);
        row.addProperty("LibraryRoad", place[1]);
        row.addProperty("Storehouse", place[2]);
        row.addProperty("TargetReservoirArea", depot);
        row.addProperty("CusFld_1", depot);
        row.addProperty("CusFld_3", place[0].isEmpty() ? "" : String.join("-", place));
        return OldService.text(OldService.listAnswer("respResult0", List.of(row)));
    }

    /**
     * AppCusTbl21_DGet (strNo = first six VIN characters, strSearch): the PDI hint for that model
     * as [{CusFld_D_5}]; one empty hint when there is none (the screen reads the first row).
     */
    private static String hints(Store store, Map<String, String> form) {
        String prefix = form.getOrDefault("strNo", "").trim();
        Predicate<JsonObject> condition = OldWhere.parse(form.get("strSearch"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject h : store.find("oldHints", h -> !prefix.isEmpty()
                && prefix.toUpperCase().startsWith(Store.str(h, "VinPrefix").toUpperCase()) && condition.test(h))) {
            JsonObject row = new JsonObject();
            row.addProperty("CusFld_D_5", Store.str(h, "CusFld_D_5"));
            out.add(row);
        }
        JsonObject answer = OldService.listAnswer("respResult0", out);
        if (out.isEmpty()) {
            JsonObject none = new JsonObject();
            none.addProperty("CusFld_D_5", "");
            answer.add("respResult0", OldService.array(List.of(none)));
        }
        return OldService.text(answer);
    }

    /** AppCity_alarmGet (strNo = region, strSearch = condition): weather alarms [{id, DQ, alarm_type, alarm_level}]. */
    private static String alarms(Store store, Map<String, String> form) {
        String region = form.getOrDefault("strNo", "").trim();
        Predicate<JsonObject> condition = OldWhere.parse(form.get("strSearch"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : store.find("oldAlarms", a -> (region.isEmpty() || Store.str(a, "DQ").contains(region))
                && condition.test(a))) {
            JsonObject row = a.deepCopy();
            row.remove("id");
            row.addProperty("id", Store.str(a, "alarmId"));
            row.remove("alarmId");
            out.add(row);
        }
        return OldService.text(OldService.listAnswer("respResult0", out));
    }

    /** AppDS_JWDSave (strVinCode, strStaffNo, strJD, strWD): keeps the position report. */
    private static String savePosition(Store store, Map<String, String> form, JsonObject user) {
        JsonObject report = new JsonObject();
        report.addProperty("VinCode", form.getOrDefault("strVinCode", ""));
        String staffNo = form.getOrDefault("strStaffNo", "");
        report.addProperty("StaffNo", staffNo.isEmpty() ? Store.str(user, "StaffNo") : staffNo);
        report.addProperty("JD", form.getOrDefault("strJD", ""));
        report.addProperty("WD", form.getOrDefault("strWD", ""));
        report.addProperty("TrnDate", OldWhere.now());
        store.insert("oldPositions", report);
        return OldService.text(OldService.message("保存成功"));
    }
}
