// Stand-in server (not the product's server): the documents of the older web service. Every
// module keeps its records as documents of one document code (105 日常维护, 106 PDI, 115 质量管理 /
// 收车下线, 125 质量巡检, 126 安全巡检, 127 驳车, 128 异常驳车上报, 214 盘点, 219 PDI检查记录), in the
// table oldDocs: the header fields the screens send (CusFld_1..25, StaffNo, AuStaff ...), DocNo,
// DocCode, TrnDate, the sub-table "rows" (SeqNo, CusFld_D_1..) and the attachments "files".
// Configuration documents (damage positions and types, yard areas, messages) are seeded in the
// same table. Functions: AppCusTblAllAdd, AppCusTbl86/96/97/76 (save), AppCusTblAllGet (list),
// AppCusTblAllD_Get (sub-table, mark-read), frmGetUserFormClipDate (attachments), AppCountGet
// (badge counts), AppBCGet (shuttle charts), AppPDIPDGet / AppPDIPDGetNew (PDI records of a VIN).
// Pictures sent as Base64 are kept with keepUpload and stored as "../upload/<file>": the screens
// show Contants.PinTu + path.replace("../", "/") and send such a path back unchanged on re-save.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class OldDocs {

    static final String TABLE = "oldDocs";
    static final String SHUTTLE = "127";

    /** DocNo prefix of each module's document code. */
    private static final Map<String, String> PREFIX = Map.of("105", "RCWH", "106", "PDI", "115", "ZLGL",
            "125", "ZLXJ", "126", "AQXJ", "127", "BC", "128", "YCBC", "214", "PD", "219", "PDIJC");

    // possessive runs, so a long value (a Base64 signature) does not recurse once per character
    private static final Pattern ASSIGNMENT = Pattern.compile("([A-Za-z_][A-Za-z0-9_]*)\\s*=\\s*'((?:[^']++|'')*+)'");
    private static final Pattern DATA_D = Pattern.compile("<DataD\\b([^>]*)>");
    private static final Pattern ATTRIBUTE = Pattern.compile("([A-Za-z_][A-Za-z0-9_]*)\\s*=\\s*'([^']*)'");

    private OldDocs() {
    }

    static void register(StandInServer server) {
        fillSeedDates(server.store);
        OldService.withUser(server, "AppCusTblAllAdd",
                (f, u) -> save(server, u, f, f.getOrDefault("strDocCode", ""), 0));
        // The module saves name no document code: each stands for one module (and the column
        // where its sub-rows' pictures start).
        OldService.withUser(server, "AppCusTbl86", (f, u) -> save(server, u, f, "115", 4));
        OldService.withUser(server, "AppCusTbl97", (f, u) -> save(server, u, f, "126", 5));
        OldService.withUser(server, "AppCusTbl96", (f, u) -> save(server, u, f, "125", 6));
        OldService.withUser(server, "AppCusTbl76", (f, u) -> save(server, u, f, "105", 0));
        OldService.withUser(server, "AppCusTblAllGet", (f, u) -> list(server.store, f));
        OldService.withUser(server, "AppCusTblAllD_Get", (f, u) -> detail(server.store, f, u));
        OldService.withUser(server, "frmGetUserFormClipDate", (f, u) -> attachments(server.store, f));
        OldService.withUser(server, "AppCountGet", (f, u) -> count(server.store, f));
        OldService.withUser(server, "AppBCGet", (f, u) -> charts(server.store, f, u));
        OldService.withUser(server, "AppPDIPDGet", (f, u) -> pdiRecords(server.store, f));
        OldService.withUser(server, "AppPDIPDGetNew", (f, u) -> pdiRecords(server.store, f));
    }

    /** Seeded documents without a TrnDate are dated at server start (so today's lists show them). */
    private static void fillSeedDates(Store store) {
        for (JsonObject doc : store.all(TABLE)) {
            if (!doc.has("TrnDate")) {
                doc.addProperty("TrnDate", OldWhere.now());
            }
        }
    }

    static JsonObject find(Store store, String docCode, String docNo) {
        return store.first(TABLE, d -> Store.str(d, "DocCode").equals(docCode) && Store.str(d, "DocNo").equals(docNo));
    }

    // ---------------------------------------------------------------- saves

    /**
     * strPara: the header as SQL assignments (CusFld_1='..' Flag='1' AuStaff='..' [DocNo='..']);
     * Flag '1' makes a new document, '2'/'3' change document DocNo. Sub-table functions
     * (photoColumn > 0) also carry strPara1 (<DataD SeqNo='1' CusFld_D_1='..'></DataD>...) and
     * strFileD ("seq,picture|seq,picture~seq,..."). Answer "执行成功" + DocNo (BoChe reads it back).
     */
    private static String save(StandInServer server, JsonObject user, Map<String, String> form, String docCode,
                               int photoColumn) throws IOException {
        Store store = server.store;
        Map<String, String> fields = assignments(form.getOrDefault("strPara", ""));
        String flag = fields.getOrDefault("Flag", "1");
        String docNo = fields.getOrDefault("DocNo", "");
        fields.remove("Flag");
        fields.remove("DocNo");
        boolean isNew = flag.equals("1") || docNo.isEmpty();
        JsonObject doc;
        if (isNew) {
            if (docCode.isEmpty()) {
                throw new IllegalArgumentException("缺少单据类型");
            }
            doc = new JsonObject();
            doc.addProperty("DocNo", newDocNo(store, docCode));
            doc.addProperty("DocCode", docCode);
            doc.addProperty("TrnDate", OldWhere.now());
            doc.addProperty("StaffNo", Store.str(user, "StaffNo"));
            doc.addProperty("AuStaff", Store.str(user, "StaffNo"));
        } else {
            doc = find(store, docCode, docNo);
            if (doc == null) {
                throw new IllegalArgumentException("单据不存在：" + docNo);
            }
        }
        fields.forEach(doc::addProperty);
        JsonObject author = OldService.userByStaffNo(store, Store.str(doc, "StaffNo"));
        doc.addProperty("StaffName", Store.str(author != null ? author : user, "StaffName"));
        doc.addProperty("FlowStates", flag.equals("3") ? "完成" : isNew ? "新建" : "保存");
        doc.addProperty("Flag", flag);
        String no = Store.str(doc, "DocNo");

        if (photoColumn > 0) {
            JsonArray rows = subRows(form.getOrDefault("strPara1", ""));
            putRowPictures(server, no, rows, form.getOrDefault("strFileD", ""), photoColumn);
            doc.add("rows", rows);
        }
        String filesM = form.getOrDefault("strFileM", "");
        if (docCode.equals("115")) {
            // "1,picture|2,picture": the two header pictures, CusFld_7 and CusFld_8.
            for (String part : filesM.split("\\|")) {
                int comma = part.indexOf(',');
                if (comma > 0) {
                    String field = "CusFld_" + (6 + Integer.parseInt(part.substring(0, comma).trim()));
                    doc.addProperty(field, picture(server, no, field, part.substring(comma + 1)));
                }
            }
        } else if (docCode.equals("126")) {
            // The signatures: CusFld_5..7 (patrol staff) and CusFld_8 (area manager), Base64 text.
            assignments(filesM).forEach(doc::addProperty);
        } else if (docCode.equals("105")) {
            // "CusFld_17 ,picture|CusFld_18 ,picture|...": the eight named pictures.
            for (String part : filesM.split("\\|")) {
                int comma = part.indexOf(',');
                if (comma > 0) {
                    String field = part.substring(0, comma).trim();
                    doc.addProperty(field, picture(server, no, field, part.substring(comma + 1)));
                }
            }
        }
        String files = form.getOrDefault("strFile", "");
        if (!files.isEmpty()) {
            doc.add("files", attachmentList(server, no, form.getOrDefault("strFileName", ""), files));
        }
        if (isNew) {
            store.insert(TABLE, doc);
        } else {
            store.save();
        }
        return OldService.text(OldService.message("执行成功" + no));
    }

    private static String newDocNo(Store store, String docCode) {
        String stem = PREFIX.getOrDefault(docCode, "DOC" + docCode)
                + LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE);
        int n = store.find(TABLE, d -> Store.str(d, "DocNo").startsWith(stem)).size() + 1;
        while (true) {
            String no = stem + String.format("%04d", n);
            if (store.first(TABLE, d -> Store.str(d, "DocNo").equals(no)) == null) {
                return no;
            }
            n++;
        }
    }

    /** Name='value' pairs of an SQL assignment list ('' stands for '). */
    static Map<String, String> assignments(String text) {
        Map<String, String> out = new LinkedHashMap<>();
        Matcher m = ASSIGNMENT.matcher(text);
        while (m.find()) {
            out.put(m.group(1), m.group(2).replace("''", "'"));
        }
        return out;
    }

    /** The <DataD .../> elements of strPara1 as sub-rows (attribute values XML-decoded). */
    private static JsonArray subRows(String xml) {
        JsonArray rows = new JsonArray();
        Matcher m = DATA_D.matcher(xml);
        while (m.find()) {
            JsonObject row = new JsonObject();
            Matcher a = ATTRIBUTE.matcher(m.group(1));
            while (a.find()) {
                row.addProperty(a.group(1), xmlDecode(a.group(2)));
            }
            if (!row.has("SeqNo")) {
                row.addProperty("SeqNo", String.valueOf(rows.size() + 1));
            }
            rows.add(row);
        }
        return rows;
    }

    /** strFileD: each "seq,picture" goes to the next picture column of sub-row seq. */
    private static void putRowPictures(StandInServer server, String docNo, JsonArray rows, String files,
                                       int firstColumn) throws IOException {
        Map<String, Integer> used = new LinkedHashMap<>();
        for (String part : files.split("[|~]")) {
            int comma = part.indexOf(',');
            if (comma <= 0) {
                continue;
            }
            String seq = part.substring(0, comma).trim();
            for (JsonElement e : rows) {
                JsonObject row = e.getAsJsonObject();
                if (Store.str(row, "SeqNo").equals(seq)) {
                    int column = firstColumn + used.merge(seq, 1, Integer::sum) - 1;
                    String field = "CusFld_D_" + column;
                    row.addProperty(field, picture(server, docNo, seq + "-" + field, part.substring(comma + 1)));
                }
            }
        }
    }

    /** Attachments: pictures (Base64 or an already stored path) with their names. */
    private static JsonArray attachmentList(StandInServer server, String docNo, String names, String files)
            throws IOException {
        String[] nameList = names.split("\\|");
        String[] fileList = files.split("\\|");
        JsonArray out = new JsonArray();
        for (int i = 0; i < fileList.length; i++) {
            String name = i < nameList.length && !nameList[i].trim().isEmpty()
                    ? nameList[i].trim() : "附件" + (i + 1) + ".jpg";
            String path = picture(server, docNo, "file" + (i + 1), fileList[i]);
            if (!path.isEmpty()) {
                JsonObject file = new JsonObject();
                file.addProperty("FilePath", path);
                file.addProperty("FileName", name);
                file.addProperty("TrnDate", OldWhere.now());
                out.add(file);
            }
        }
        return out;
    }

    /** A picture field: "" stays empty, a stored path stays as it is, Base64 is kept as a file. */
    private static String picture(StandInServer server, String docNo, String label, String content)
            throws IOException {
        String c = content.trim();
        if (c.isEmpty()) {
            return "";
        }
        // (Base64 of a JPEG starts with "/9j/", so a leading "/" alone does not mark a path)
        if (c.startsWith("../") || c.contains("upload/")) {
            return c;
        }
        byte[] data = Base64.getMimeDecoder().decode(c);
        if (data.length == 0) {
            return "";
        }
        return ".." + server.keepUpload(docNo + "-" + label + ".jpg", data);
    }

    private static String xmlDecode(String s) {
        Matcher m = Pattern.compile("&#(x?)([0-9A-Fa-f]+);").matcher(s);
        StringBuffer out = new StringBuffer();
        while (m.find()) {
            int code = Integer.parseInt(m.group(2), m.group(1).isEmpty() ? 10 : 16);
            m.appendReplacement(out, Matcher.quoteReplacement(new String(Character.toChars(code))));
        }
        m.appendTail(out);
        return out.toString().replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
                .replace("&apos;", "'").replace("&amp;", "&");
    }

    // ---------------------------------------------------------------- queries

    /**
     * AppCusTblAllGet (strNo = staff number, strSearch = condition, strDocCode, strpageIndex,
     * strpageSize): a page of the module's documents, newest first, in respResult0, and the number
     * of all matching documents in respResult1 [{Value}].
     */
    private static String list(Store store, Map<String, String> form) {
        String docCode = form.getOrDefault("strDocCode", "");
        Predicate<JsonObject> condition = OldWhere.parse(form.get("strSearch"));
        List<JsonObject> docs = store.find(TABLE, d -> Store.str(d, "DocCode").equals(docCode) && condition.test(d));
        docs.sort(Comparator.comparing((JsonObject d) -> Store.str(d, "TrnDate"))
                .thenComparing(d -> Store.str(d, "DocNo")).reversed());
        List<JsonObject> page = new ArrayList<>();
        for (JsonObject doc : page(docs, form.get("strpageIndex"), form.get("strpageSize"))) {
            page.add(docRow(doc));
        }
        JsonObject answer = OldService.listAnswer("respResult0", page);
        JsonObject total = new JsonObject();
        total.addProperty("Value", String.valueOf(docs.size()));
        answer.add("respResult1", OldService.array(List.of(total)));
        return OldService.text(answer);
    }

    static <T> List<T> page(List<T> all, String index, String size) {
        Double i = OldWhere.number(index);
        Double s = OldWhere.number(size);
        int pageSize = s == null || s < 1 ? all.size() : s.intValue();
        int from = (int) Math.min((long) ((i == null || i < 1 ? 1 : i.intValue()) - 1) * pageSize, all.size());
        return all.subList(from, Math.min(all.size(), from + pageSize));
    }

    /** A document as a list row: the header fields, CusFld_1..25 always present. */
    private static JsonObject docRow(JsonObject doc) {
        JsonObject row = new JsonObject();
        for (String key : new String[] {"DocNo", "DocCode", "TrnDate", "StaffName", "FlowStates", "StaffNo", "AuStaff"}) {
            row.addProperty(key, Store.str(doc, key));
        }
        for (int i = 1; i <= 25; i++) {
            row.addProperty("CusFld_" + i, Store.str(doc, "CusFld_" + i));
        }
        copyRest(doc, row);
        return row;
    }

    private static void copyRest(JsonObject from, JsonObject to) {
        for (Map.Entry<String, JsonElement> e : from.entrySet()) {
            if (!to.has(e.getKey()) && e.getValue().isJsonPrimitive() && !e.getKey().equals("id")) {
                to.add(e.getKey(), e.getValue());
            }
        }
    }

    /**
     * AppCusTblAllD_Get (strDocNo, strDocCode, strType): the sub-rows of a document. strType is a
     * condition on the rows, or the staff number the rows (messages) are addressed to. Document
     * code "AppNotice" marks the must-read notice read for staff strDocNo.
     */
    private static String detail(Store store, Map<String, String> form, JsonObject user) {
        String docNo = form.getOrDefault("strDocNo", "");
        String docCode = form.getOrDefault("strDocCode", "");
        String type = form.getOrDefault("strType", "").trim();
        if (docCode.equalsIgnoreCase("AppNotice")) {
            JsonObject reader = OldService.userByStaffNo(store, docNo);
            (reader != null ? reader : user).addProperty("IfYDNew", "已阅");
            store.save();
            return OldService.text(OldService.message("执行成功"));
        }
        JsonObject doc = find(store, docCode, docNo);
        List<JsonObject> out = new ArrayList<>();
        if (doc != null && doc.has("rows")) {
            Predicate<JsonObject> filter = OldWhere.isCondition(type) ? OldWhere.parse(type)
                    : r -> type.isEmpty() || !r.has("StaffNo") || Store.str(r, "StaffNo").equals(type);
            for (JsonElement e : doc.getAsJsonArray("rows")) {
                JsonObject r = e.getAsJsonObject();
                if (filter.test(r)) {
                    JsonObject row = new JsonObject();
                    row.addProperty("DocNo", docNo);
                    row.addProperty("SeqNo", Store.str(r, "SeqNo"));
                    for (int i = 1; i <= 11; i++) {
                        row.addProperty("CusFld_D_" + i, Store.str(r, "CusFld_D_" + i));
                    }
                    copyRest(r, row);
                    out.add(row);
                }
            }
        }
        out.sort(Comparator.comparing(r -> OldWhere.number(Store.str(r, "SeqNo")),
                Comparator.nullsLast(Comparator.naturalOrder())));
        return OldService.text(OldService.listAnswer("respResult0", out));
    }

    /** frmGetUserFormClipDate (strDocNo, strDocCode): the document's attachments. */
    private static String attachments(Store store, Map<String, String> form) {
        JsonObject doc = find(store, form.getOrDefault("strDocCode", ""), form.getOrDefault("strDocNo", ""));
        List<JsonObject> out = new ArrayList<>();
        if (doc != null && doc.has("files")) {
            doc.getAsJsonArray("files").forEach(f -> out.add(f.getAsJsonObject()));
        }
        return OldService.text(OldService.listAnswer("respResult0", out));
    }

    /**
     * AppCountGet (strType, strSearch, strSearch1): how many saved documents (of every module)
     * match both conditions, as [{intCount}].
     */
    private static String count(Store store, Map<String, String> form) {
        Predicate<JsonObject> search = OldWhere.parse(form.get("strSearch"));
        Predicate<JsonObject> search1 = OldWhere.parse(form.get("strSearch1"));
        int n = store.find(TABLE, d -> !Store.str(d, "StaffNo").isEmpty() && search.test(d) && search1.test(d)).size();
        JsonObject row = new JsonObject();
        row.addProperty("intCount", String.valueOf(n));
        return OldService.text(OldService.listAnswer("respResult0", List.of(row)));
    }

    /**
     * AppBCGet (strStaffNo, strType): shuttle (驳车) statistics. respResult0: the warehouses of the
     * user's centre [{GroupNo, GroupName}]; respResult1: all shuttles (of staff strStaffNo when it
     * is a staff number) by state [{JXZ 进行中, WCC 未完成, YWC 已完成, ZRW 总数}]; respResult2: the
     * same per warehouse (CusFld_1, the start warehouse), for the warehouses strStaffNo selects
     * when it is a condition ("AND aa.GroupName IN ('一号库')"). strType (IfSystem) is not used.
     */
    private static String charts(Store store, Map<String, String> form, JsonObject user) {
        String staff = form.getOrDefault("strStaffNo", "").trim();
        boolean selects = OldWhere.isCondition(staff);
        List<JsonObject> shuttles = store.find(TABLE, d -> Store.str(d, "DocCode").equals(SHUTTLE)
                && (selects || staff.isEmpty() || Store.str(d, "StaffNo").equals(staff)));
        Predicate<JsonObject> selected = selects ? OldWhere.parse(staff) : w -> true;
        List<JsonObject> warehouses = new ArrayList<>();
        List<JsonObject> perWarehouse = new ArrayList<>();
        for (JsonObject w : OldLists.warehouses(store, Store.str(user, "DeptNo"))) {
            JsonObject row = new JsonObject();
            row.addProperty("GroupNo", Store.str(w, "groupno"));
            row.addProperty("GroupName", Store.str(w, "groupname"));
            warehouses.add(row);
            if (selected.test(row)) {
                JsonObject counts = states(shuttles, d -> Store.str(d, "CusFld_1").equals(Store.str(row, "GroupName")));
                counts.addProperty("GroupNo", Store.str(row, "GroupNo"));
                counts.addProperty("GroupName", Store.str(row, "GroupName"));
                perWarehouse.add(counts);
            }
        }
        JsonObject answer = OldService.message("成功");
        OldService.put(answer, "respResult0", OldService.array(warehouses));
        OldService.put(answer, "respResult1", OldService.array(List.of(states(shuttles, d -> true))));
        OldService.put(answer, "respResult2", OldService.array(perWarehouse));
        return OldService.text(answer);
    }

    /** Shuttle state CusFld_7: '3' done, '1'/'2' under way, anything else not finished. */
    private static JsonObject states(List<JsonObject> shuttles, Predicate<JsonObject> which) {
        int running = 0;
        int open = 0;
        int done = 0;
        for (JsonObject d : shuttles) {
            if (which.test(d)) {
                String state = Store.str(d, "CusFld_7");
                if (state.equals("3")) {
                    done++;
                } else if (state.equals("1") || state.equals("2")) {
                    running++;
                } else {
                    open++;
                }
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("JXZ", String.valueOf(running));
        o.addProperty("WCC", String.valueOf(open));
        o.addProperty("YWC", String.valueOf(done));
        o.addProperty("ZRW", String.valueOf(running + open + done));
        return o;
    }

    /**
     * AppPDIPDGet (strVIN, strStaffNo) / AppPDIPDGetNew (+ strDoCode): how many PDI records (PDI
     * 106 and PDI检查记录 219, or only document code strDoCode) the VIN has, as [{JG}].
     */
    private static String pdiRecords(Store store, Map<String, String> form) {
        String vin = form.getOrDefault("strVIN", "").trim();
        String code = form.getOrDefault("strDoCode", "").trim();
        int n = store.find(TABLE, d -> Store.str(d, "CusFld_1").equalsIgnoreCase(vin) && (code.isEmpty()
                ? Store.str(d, "DocCode").equals("106") || Store.str(d, "DocCode").equals("219")
                : Store.str(d, "DocCode").equals(code))).size();
        JsonObject row = new JsonObject();
        row.addProperty("JG", String.valueOf(n));
        return OldService.text(OldService.listAnswer("respResult0", List.of(row)));
    }
}
