/*
 * Stands in for the membership service: POST /reservation/sync takes the member's data
 * for the portal's sync ids and answers {"synced": [ids]}; POST /reservation/reservations checks a
 * restaurant reservation request against stubs/data/membership/restaurants.json
 * ({"restaurants": {"<id>": {"maxPartySize", "opens", "closes"}}}) and answers
 * {"requestId", "status": "requested"}, or 422 {"error"} when it can't be taken.
 */
package com.belravel.standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

final class MembershipServiceHandler implements StandInServer.Handler {

    @Override
    public MockResponse handle(RecordedRequest request) throws IOException {
        String path = request.getRequestUrl().encodedPath();
        if (!"POST".equals(request.getMethod()) || !path.startsWith("/reservation/")) {
            return null;
        }
        JsonObject body = JsonParser.parseString(request.getBody().readUtf8()).getAsJsonObject();
        if (path.equals("/reservation/sync")) {
            if (!body.has("syncIds") || !body.get("syncIds").isJsonArray()) {
                return StandInServer.status(400, "{\"error\":\"syncIds are required\"}");
            }
            return StandInServer.json("{\"synced\":" + body.get("syncIds") + "}");
        }
        if (!path.equals("/reservation/reservations")) {
            return null;
        }
        String error = check(body);
        if (error != null) {
            return StandInServer.status(422, "{\"error\":\"" + error + "\"}");
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("requestId", StandInServer.string(body, "requestId"));
        answer.addProperty("status", "requested");
        return StandInServer.json(answer.toString());
    }

    private static String check(JsonObject body) throws IOException {
        JsonObject restaurants = JsonParser.parseString(StandInServer.readData("membership/restaurants.json"))
                .getAsJsonObject().getAsJsonObject("restaurants");
        String teamId = StandInServer.string(body, "teamId");
        if (!restaurants.has(teamId)) {
            return "unknown restaurant";
        }
        for (String name : new String[]{"requestId", "guestName", "contactPhone", "email"}) {
            if (StandInServer.string(body, name).trim().isEmpty()) {
                return name + " is required";
            }
        }
        JsonObject restaurant = restaurants.getAsJsonObject(teamId);
        int partySize = body.has("partySize") ? body.get("partySize").getAsInt() : 0;
        if (partySize < 1 || partySize > restaurant.get("maxPartySize").getAsInt()) {
            return "party size not available";
        }
        try {
            LocalDate.parse(StandInServer.string(body, "date"));
            LocalTime time = LocalTime.parse(StandInServer.string(body, "time"), DateTimeFormatter.ofPattern("H:mm"));
            if (time.isBefore(LocalTime.parse(restaurant.get("opens").getAsString()))
                    || !time.isBefore(LocalTime.parse(restaurant.get("closes").getAsString()))) {
                return "the restaurant is closed at that time";
            }
        } catch (DateTimeParseException e) {
            return "unreadable date or time";
        }
        return null;
    }
}
