/*
 * Stand-in for the push server's message-centre endpoint ({push_server_url}{path_notifications}):
 * GET /push/notifications?since=<seconds>&tags=<a,b> answers {"notifications":[...]} with the
 * messages of stubs/data/push/notifications.json newer than "since" whose tag is in "tags".
 */
package com.belravel.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

class NotificationsHandler implements StandInServer.Handler {

    @Override
    public MockResponse handle(RecordedRequest request) throws IOException {
        if (!"GET".equals(request.getMethod()) || !"/push/notifications".equals(request.getRequestUrl().encodedPath())) {
            return null;
        }
        String sinceValue = StandInServer.query(request, "since");
        String tagsValue = StandInServer.query(request, "tags");
        long since;
        try {
            since = sinceValue == null ? 0 : Long.parseLong(sinceValue);
        } catch (NumberFormatException e) {
            return StandInServer.status(400, "{\"error\":\"since must be a number\"}");
        }
        List<String> tags = Arrays.asList(tagsValue == null ? new String[0] : tagsValue.split(","));
        JsonArray all = JsonParser.parseString(StandInServer.readData("push/notifications.json"))
                .getAsJsonObject().getAsJsonArray("notifications");
        JsonArray answer = new JsonArray();
        for (JsonElement element : all) {
            JsonObject message = element.getAsJsonObject();
            if (message.get("timestamp").getAsLong() > since && tags.contains(message.get("tag").getAsString())) {
                answer.add(message);
            }
        }
        JsonObject body = new JsonObject();
        body.add("notifications", answer);
        return StandInServer.json(body.toString());
    }
}
