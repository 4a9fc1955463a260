// Stand-in for the app's remote API server (not available here): shell area, the config (GET /config) and the news (GET /api/news?page&lang, GET /news/{id}), from data/shell.json.
package server;

import static server.Data.obj;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class ShellApi {
    private ShellApi() {
    }

    static void routes() {
        ApiServer.route("/config", r -> config());
        ApiServer.route("/api/news", r -> news(r.param("lang", ""), r.param("page", "1")));
        ApiServer.route("/news/{}", r -> article(r.arg(0)));
    }

    private static JsonObject shell() {
        return Data.area("shell");
    }

    /** AppConfig's JSON; auth keys and apis.baseUrl are sent encrypted. No config, no answer. */
    static JsonObject config() {
        if (!shell().has("config")) return null;
        JsonObject config = shell().getAsJsonObject("config").deepCopy();
        for (JsonElement auth : config.getAsJsonArray("auth")) {
            JsonObject entry = auth.getAsJsonObject();
            entry.addProperty("key", Codec.encrypt(entry.get("key").getAsString()));
        }
        JsonObject apis = config.getAsJsonObject("apis");
        apis.addProperty("baseUrl", Codec.encrypt(absolute(apis.get("baseUrl").getAsString())));
        JsonObject promote = config.getAsJsonObject("promote");
        if (promote != null) promote.addProperty("imageUrl", absolute(promote.get("imageUrl").getAsString()));
        return config;
    }

    static String absolute(String path) {
        return path.startsWith("/") ? ApiServer.HOST + path : path;
    }

    private static JsonArray articles(String lang) {
        JsonObject news = shell().getAsJsonObject("news");
        return news.has(lang) ? news.getAsJsonArray(lang) : null;
    }

    /** English ids start at 1001, Hindi ones at 2001. */
    private static String id(String lang, int index) {
        return String.valueOf((lang.equals("hindi") ? 2001 : 1001) + index);
    }

    private static String date(JsonArray article, String prefix) {
        long hoursAgo = article.get(2).getAsLong();
        Date at = new Date(System.currentTimeMillis() - hoursAgo * 3600_000L);
        return prefix + new SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.US).format(at) + " IST";
    }

    /** A page of the language's articles, newest first; a page past the end is empty. */
    static JsonObject news(String lang, String page) {
        JsonArray all = articles(lang);
        if (all == null) return null;
        int size = shell().getAsJsonObject("news").get("pageSize").getAsInt();
        int from = (Integer.parseInt(page) - 1) * size;
        List<JsonObject> list = new ArrayList<>();
        for (int i = Math.max(from, 0); i < Math.min(from + size, all.size()); i++) {
            JsonArray a = all.get(i).getAsJsonArray();
            String id = id(lang, i);
            list.add(obj("id", id, "title", a.get(0).getAsString(), "thumb", ApiServer.HOST + "/images/news/" + id + ".png",
                    "date", date(a, "Published: "), "category", a.get(1).getAsString(), "language", lang));
        }
        return obj("news", list, "total", List.of(obj("total", all.size())));
    }

    /**
     * One article in full; paragraphs are separated by a literal "/n/n", as the app expects. The
     * full image of an article listed in noFullImage is a link that fails (404).
     */
    static JsonObject article(String id) {
        String lang = id.startsWith("2") ? "hindi" : "english";
        JsonArray all = articles(lang);
        int index;
        try {
            index = Integer.parseInt(id) - Integer.parseInt(id(lang, 0));
        } catch (NumberFormatException e) {
            return null;
        }
        if (index < 0 || index >= all.size()) return null;
        JsonArray a = all.get(index).getAsJsonArray();
        String closing = shell().getAsJsonObject("news").getAsJsonObject("closing").get(lang).getAsString();
        boolean noFullImage = shell().getAsJsonObject("news").getAsJsonArray("noFullImage").contains(new JsonPrimitive(id));
        return obj("title", a.get(0).getAsString(), "fullnews", a.get(3).getAsString() + "/n/n" + closing,
                "date", date(a, "| Updated : "), "fullimg", ApiServer.HOST + (noFullImage ? "/media/news/" : "/images/news/full/") + id + ".png",
                "thumb", ApiServer.HOST + "/images/news/" + id + ".png");
    }
}
