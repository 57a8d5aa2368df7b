/*
 * Part of the stand-in for the colleges' web services (see StandInServer): its tables, loaded
 * from stubs/server/data.json (an object of tables, each an array of rows whose keys are the
 * JSON field names the app reads; every value a string), changed in memory by the writes.
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class Data {
    public static final String DEFAULT_FILE = "stubs/server/data.json";
    private static final Gson GSON = new Gson();

    public final Map<String, List<Map<String, String>>> tables;

    public Data(Map<String, List<Map<String, String>>> tables) {
        this.tables = tables;
    }

    public static Data load(String file) throws IOException {
        String json = new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8);
        return new Data(GSON.fromJson(json, new TypeToken<LinkedHashMap<String, List<LinkedHashMap<String, String>>>>() { }.getType()));
    }

    /** The table's rows (a new, empty table when it has none yet). */
    public List<Map<String, String>> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** The rows of a table whose fields equal the given key/value pairs. */
    public List<Map<String, String>> where(String table, String... keyValues) {
        return select(table, row -> matches(row, keyValues));
    }

    public List<Map<String, String>> select(String table, Predicate<Map<String, String>> test) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> row : table(table)) {
            if (test.test(row)) out.add(row);
        }
        return out;
    }

    /** The first row matching, or null. */
    public Map<String, String> first(String table, String... keyValues) {
        List<Map<String, String>> rows = where(table, keyValues);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** Adds a row made of key/value pairs and returns it. */
    public Map<String, String> insert(String table, String... keyValues) {
        Map<String, String> row = new LinkedHashMap<>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) row.put(keyValues[i], keyValues[i + 1]);
        table(table).add(row);
        return row;
    }

    /** One more than the largest number in the column (1 for an empty table), as text. */
    public String nextId(String table, String column) {
        long max = 0;
        for (Map<String, String> row : table(table)) {
            try {
                max = Math.max(max, Long.parseLong(row.get(column)));
            } catch (NumberFormatException ignored) {
            }
        }
        return String.valueOf(max + 1);
    }

    static boolean matches(Map<String, String> row, String... keyValues) {
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            if (!String.valueOf(keyValues[i + 1]).equals(row.get(keyValues[i]))) return false;
        }
        return true;
    }

    /** A JSON array of the rows, as the services answer lists. */
    public static String json(List<?> rows) {
        return GSON.toJson(rows);
    }

    public static String json(Object value) {
        return GSON.toJson(value);
    }
}
