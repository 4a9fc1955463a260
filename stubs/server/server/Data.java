// Stand-in for the app's remote API server (not available here): the data set (one JSON file an area under stubs/server/data, kept in memory) and JSON helpers.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The areas' data files, read from the working directory (the repo root under Maven). Tests may
 * change an area's object in place to make a case, and call {@link #reset()} afterwards.
 */
public final class Data {
    static final Path DIR = Paths.get("stubs/server/data");
    private static final Map<String, JsonObject> areas = new ConcurrentHashMap<>();

    private Data() {
    }

    /** The in-memory data of an area (shell, feed, live, series, players). */
    public static JsonObject area(String name) {
        return areas.computeIfAbsent(name, Data::read);
    }

    /** Drops every change: the next read loads the files again. */
    public static void reset() {
        areas.clear();
    }

    /**
     * Sets the value at a path such as "shell/config/version" (area, then keys or array indexes)
     * to a JSON text; a null text removes it.
     */
    public static void put(String path, String json) {
        String[] keys = path.split("/");
        JsonElement at = area(keys[0]);
        for (int i = 1; i < keys.length - 1; i++) {
            at = at.isJsonArray() ? at.getAsJsonArray().get(Integer.parseInt(keys[i])) : at.getAsJsonObject().get(keys[i]);
        }
        String last = keys[keys.length - 1];
        if (at.isJsonArray()) at.getAsJsonArray().set(Integer.parseInt(last), JsonParser.parseString(json));
        else if (json == null) at.getAsJsonObject().remove(last);
        else at.getAsJsonObject().add(last, JsonParser.parseString(json));
    }

    private static JsonObject read(String name) {
        try {
            return JsonParser.parseString(new String(Files.readAllBytes(DIR.resolve(name + ".json")), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("no data file for area " + name + " under " + DIR.toAbsolutePath(), e);
        }
    }

    /** An object from key/value pairs; null values are left out. */
    public static JsonObject obj(Object... keyValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            if (keyValues[i + 1] != null) o.add((String) keyValues[i], json(keyValues[i + 1]));
        }
        return o;
    }

    public static JsonArray arr(Iterable<?> values) {
        JsonArray a = new JsonArray();
        for (Object v : values) a.add(json(v));
        return a;
    }

    public static JsonElement json(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        if (v instanceof Iterable) return arr((Iterable<?>) v);
        return new JsonPrimitive(String.valueOf(v));
    }

    /** One decimal place, as the app's texts show rates and averages. */
    public static String dec(double v, int places) {
        return String.format(java.util.Locale.US, "%." + places + "f", v);
    }
}
