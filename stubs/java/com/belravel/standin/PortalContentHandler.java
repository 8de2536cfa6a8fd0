/*
 * Stands in for Contentful's Content Delivery API (cdn.contentful.com), which the membership portal
 * reads through the real com.contentful.java:java-sdk CDAClient (its endpoint setting,
 * membershipportal_content_endpoint, points here). Answers
 *   GET /portal/spaces/{space}                                  the space
 *   GET /portal/spaces/{space}/environments/{env}/{type}        locales, content_types, entries, assets
 * from stubs/data/portal/{type}.json in the API's JSON form: the items are filtered by the query
 * (content_type, sys.id, sys.id[in], fields.<name>) and every entry and asset they link to
 * (followed "include" levels deep) is sent in "includes", as the real API does.
 */
package com.belravel.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

public final class PortalContentHandler implements StandInServer.Handler {

    @Override
    public MockResponse handle(RecordedRequest request) throws IOException {
        HttpUrl url = request.getRequestUrl();
        List<String> path = url.pathSegments();
        if (path.size() < 3 || !"portal".equals(path.get(0)) || !"spaces".equals(path.get(1))) {
            return null;
        }
        if (path.size() == 3) {
            return StandInServer.json("{\"sys\":{\"type\":\"Space\",\"id\":\"" + path.get(2) + "\"},\"name\":\"" + path.get(2)
                    + "\",\"locales\":" + read("locales") + "}");
        }
        if (path.size() != 6 || !Arrays.asList("locales", "content_types", "entries", "assets").contains(path.get(5))) {
            return null;
        }
        // Any space and environment get the same data file in this stub, unlike Contentful, which
        // answers an unknown space or environment with 404.
        JsonArray all = read(path.get(5));
        JsonArray items = new JsonArray();
        for (JsonElement item : all) {
            if (matches(item.getAsJsonObject(), url)) {
                items.add(item);
            }
        }
        JsonObject answer = new JsonObject();
        JsonObject sys = new JsonObject();
        sys.addProperty("type", "Array");
        answer.add("sys", sys);
        answer.addProperty("total", items.size());
        // Every matching item is sent with skip 0 and limit 1000, whatever the query asks, unlike
        // Contentful, which pages by the skip and limit given (default limit 100).
        answer.addProperty("skip", 0);
        answer.addProperty("limit", 1000);
        answer.add("items", items);
        if ("entries".equals(path.get(5))) {
            answer.add("includes", includes(items, url.queryParameter("include")));
        }
        return StandInServer.json(answer.toString());
    }

    private static JsonArray read(String type) throws IOException {
        return JsonParser.parseString(StandInServer.readData("portal/" + type + ".json")).getAsJsonArray();
    }

    /** Whether the item passes every filter of the query. */
    private static boolean matches(JsonObject item, HttpUrl url) {
        JsonObject sys = item.getAsJsonObject("sys");
        // Parameters other than these four, such as order, select and locale, are ignored in this
        // stub, while Contentful applies them.
        for (String name : url.queryParameterNames()) {
            String value = url.queryParameter(name);
            if ("content_type".equals(name)) {
                if (!value.equals(sys.getAsJsonObject("contentType").getAsJsonObject("sys").get("id").getAsString())) return false;
            } else if ("sys.id".equals(name)) {
                if (!value.equals(sys.get("id").getAsString())) return false;
            } else if ("sys.id[in]".equals(name)) {
                if (!Arrays.asList(value.split(",")).contains(sys.get("id").getAsString())) return false;
            } else if (name.startsWith("fields.")) {
                JsonElement field = item.getAsJsonObject("fields").get(name.substring(7));
                // A field holding an array never matches in this stub; Contentful matches when any
                // of its elements equals the value.
                if (field == null || !field.isJsonPrimitive() || !value.equals(field.getAsString())) return false;
            }
        }
        return true;
    }

    /** The entries and assets the items link to, followed up to include levels (default 1). */
    private static JsonObject includes(JsonArray items, String include) throws IOException {
        Map<String, JsonObject> entries = index(read("entries"));
        Map<String, JsonObject> assets = index(read("assets"));
        Map<String, JsonObject> linkedEntries = new LinkedHashMap<>();
        Map<String, JsonObject> linkedAssets = new LinkedHashMap<>();
        JsonArray level = items;
        int depth = include == null ? 1 : Math.min(10, Integer.parseInt(include));
        for (int i = 0; i < depth && level.size() > 0; i++) {
            JsonArray next = new JsonArray();
            for (JsonElement item : level) {
                collect(item.getAsJsonObject().get("fields"), entries, assets, linkedEntries, linkedAssets, next);
            }
            level = next;
        }
        JsonObject result = new JsonObject();
        result.add("Entry", values(linkedEntries));
        result.add("Asset", values(linkedAssets));
        return result;
    }

    private static void collect(JsonElement element, Map<String, JsonObject> entries, Map<String, JsonObject> assets,
                                Map<String, JsonObject> linkedEntries, Map<String, JsonObject> linkedAssets, JsonArray next) {
        if (element == null || element.isJsonNull() || element.isJsonPrimitive()) {
            return;
        }
        if (element.isJsonArray()) {
            for (JsonElement child : element.getAsJsonArray()) {
                collect(child, entries, assets, linkedEntries, linkedAssets, next);
            }
            return;
        }
        JsonObject object = element.getAsJsonObject();
        JsonObject sys = object.getAsJsonObject("sys");
        if (sys != null && sys.has("linkType") && "Link".equals(sys.get("type").getAsString())) {
            String id = sys.get("id").getAsString();
            if ("Entry".equals(sys.get("linkType").getAsString()) && entries.containsKey(id) && !linkedEntries.containsKey(id)) {
                linkedEntries.put(id, entries.get(id));
                next.add(entries.get(id));
            } else if ("Asset".equals(sys.get("linkType").getAsString()) && assets.containsKey(id)) {
                linkedAssets.put(id, assets.get(id));
            }
            return;
        }
        for (Map.Entry<String, JsonElement> child : object.entrySet()) {
            collect(child.getValue(), entries, assets, linkedEntries, linkedAssets, next);
        }
    }

    private static Map<String, JsonObject> index(JsonArray array) {
        Map<String, JsonObject> result = new LinkedHashMap<>();
        for (JsonElement item : array) {
            result.put(item.getAsJsonObject().getAsJsonObject("sys").get("id").getAsString(), item.getAsJsonObject());
        }
        return result;
    }

    private static JsonArray values(Map<String, JsonObject> map) {
        JsonArray array = new JsonArray();
        map.values().forEach(array::add);
        return array;
    }
}
