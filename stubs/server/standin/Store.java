// Stand-in server (not the product's server): the in-memory tables it keeps. Seeded from the JSON
// files in stubs/server/seed/ (each file: {"table": [rows...], ...}); what the app saves is added
// here and every answer is read from here. Saved back to a file when the server is started with
// -Dstandin.data=FILE.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class Store {

    private final Map<String, List<JsonObject>> tables = new LinkedHashMap<>();
    private final File dataFile;

    Store(File seedDir, File dataFile) throws IOException {
        this.dataFile = dataFile;
        File source = dataFile != null && dataFile.isFile() ? dataFile : null;
        if (source != null) {
            load(source);
        } else {
            File[] seeds = seedDir.listFiles((d, n) -> n.endsWith(".json"));
            if (seeds != null) {
                Arrays.sort(seeds);
                for (File seed : seeds) {
                    load(seed);
                }
            }
        }
    }

    private void load(File file) throws IOException {
        try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            JsonObject root = JsonParser.parseReader(reader).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : root.entrySet()) {
                List<JsonObject> rows = table(e.getKey());
                for (JsonElement row : e.getValue().getAsJsonArray()) {
                    rows.add(row.getAsJsonObject());
                }
            }
        }
    }

    private List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** Rows of a table that match, in insertion order (a copy of the list, the same row objects). */
    public synchronized List<JsonObject> find(String table, Predicate<JsonObject> filter) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : table(table)) {
            if (filter.test(row)) {
                out.add(row);
            }
        }
        return out;
    }

    public synchronized List<JsonObject> all(String table) {
        return new ArrayList<>(table(table));
    }

    /** The first matching row, or null. */
    public synchronized JsonObject first(String table, Predicate<JsonObject> filter) {
        for (JsonObject row : table(table)) {
            if (filter.test(row)) {
                return row;
            }
        }
        return null;
    }

    /** Adds a row; a row without "id" gets the next number of its table. */
    public synchronized JsonObject insert(String table, JsonObject row) {
        if (!row.has("id")) {
            int max = 0;
            for (JsonObject r : table(table)) {
                if (r.has("id") && r.get("id").getAsJsonPrimitive().isNumber()) {
                    max = Math.max(max, r.get("id").getAsInt());
                }
            }
            row.addProperty("id", max + 1);
        }
        table(table).add(row);
        save();
        return row;
    }

    public synchronized boolean delete(String table, Predicate<JsonObject> filter) {
        boolean removed = table(table).removeIf(filter);
        if (removed) {
            save();
        }
        return removed;
    }

    /** Changes to rows handed out by find/first are written back with this. */
    public synchronized void save() {
        if (dataFile == null) {
            return;
        }
        JsonObject root = new JsonObject();
        for (Map.Entry<String, List<JsonObject>> e : tables.entrySet()) {
            JsonArray rows = new JsonArray();
            e.getValue().forEach(rows::add);
            root.add(e.getKey(), rows);
        }
        try (Writer writer = Files.newBufferedWriter(dataFile.toPath(), StandardCharsets.UTF_8)) {
            StandInServer.GSON.toJson(root, writer);
        } catch (IOException e) {
            throw new IllegalStateException("cannot save " + dataFile, e);
        }
    }

    /** A string field of a row, "" when absent or null. */
    public static String str(JsonObject row, String key) {
        JsonElement e = row.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
