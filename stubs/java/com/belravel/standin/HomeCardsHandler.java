/*
 * Stands in for the home card hosts. A card path /home/<file> on any of the app's hosts
 * (config_cards_url, config_base_url, config_media_url, config_weather_url, config_promotions_url,
 * config_sign_on_url) answers the file stubs/data/home/<file>. Like the real hosts, the SSO-gated
 * cards (on the sign-on host, or files named sso-*) answer only with the signed-in user's ticket in
 * X-BelraVel-Ticket, and the picks (promotions host) only with the promotions ticket, both as
 * stubs/data/accounts/account.json holds them; otherwise 401.
 */
package com.belravel.standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

final class HomeCardsHandler implements StandInServer.Handler {

    @Override
    public MockResponse handle(RecordedRequest request) throws IOException {
        String path = request.getRequestUrl().encodedPath();
        int home = path.indexOf("/home/");
        if (home <= 0 || !"GET".equals(request.getMethod())) {
            return null;
        }
        String host = path.substring(0, home);
        String file = path.substring(home + "/home/".length());
        MockResponse card = StandInServer.dataResponse("/home/" + file);
        if (card == null) {
            return null;
        }
        JsonObject account = JsonParser.parseString(StandInServer.readData("accounts/account.json")).getAsJsonObject();
        String ticket = request.getHeader("X-BelraVel-Ticket");
        if ((host.equals("/sso") || file.startsWith("sso-")) && !account.get("ticket").getAsString().equals(ticket)) {
            return StandInServer.status(401, "{\"error\":\"sign in\"}");
        }
        if (host.equals("/promotions") && !account.get("promotionsTicket").getAsString().equals(ticket)) {
            return StandInServer.status(401, "{\"error\":\"promotions ticket\"}");
        }
        return card;
    }
}
