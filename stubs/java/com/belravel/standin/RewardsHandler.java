/*
 * Stands in for the member rewards (Givex) balance service: POST /rewards/givex with
 * {"cardNumber": "..."} and an Ocp-Apim-API-Key header answers the card's balance in the service's
 * array form {"result": [id, code, ..., [[iso, serial, ..., ..., ..., balance]]]}, computed from
 * stubs/data/membership/rewards.json ({"cards": {"<card number>": {"iso", "serial", "balance"}}}).
 * Code 0: the balance; 150: the card has no balance yet; 2: an unknown card. No key: HTTP 401.
 */
package com.belravel.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

final class RewardsHandler implements StandInServer.Handler {

    @Override
    public MockResponse handle(RecordedRequest request) throws IOException {
        if (!"POST".equals(request.getMethod()) || !request.getRequestUrl().encodedPath().equals("/rewards/givex")) {
            return null;
        }
        String key = request.getHeader("Ocp-Apim-API-Key");
        if (key == null || key.isEmpty()) {
            return StandInServer.status(401, "{\"error\":\"missing API key\"}");
        }
        JsonObject body = JsonParser.parseString(request.getBody().readUtf8()).getAsJsonObject();
        String cardNumber = StandInServer.string(body, "cardNumber");
        JsonObject cards = JsonParser.parseString(StandInServer.readData("membership/rewards.json"))
                .getAsJsonObject().getAsJsonObject("cards");

        JsonArray result = new JsonArray();
        result.add("givex-" + cardNumber);
        JsonObject card = cards.has(cardNumber) ? cards.getAsJsonObject(cardNumber) : null;
        JsonElement balance = card == null ? null : card.get("balance");
        if (card == null) {
            result.add("2");
            result.add("Card not found");
        } else if (balance == null || balance.isJsonNull()) {
            result.add("150");
            result.add("No balance on this card");
        } else {
            result.add("0");
            result.add("OK");
            result.add("");
            result.add("");
            JsonArray row = new JsonArray();
            row.add(card.get("iso").getAsString());
            row.add(card.get("serial").getAsString());
            row.add("");
            row.add("");
            row.add("");
            row.add(String.format(java.util.Locale.US, "%.2f", balance.getAsDouble()));
            JsonArray rows = new JsonArray();
            rows.add(row);
            result.add(rows);
        }
        JsonObject answer = new JsonObject();
        answer.add("result", result);
        return StandInServer.json(answer.toString());
    }
}
