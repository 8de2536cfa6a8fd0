/*
 * Stands in for the discount codes service: POST /discounts/discountcodes with the
 * member's details issues a code to the membership number while the account's quota in
 * stubs/data/membership/discount-accounts.json ({"accounts": {"<membership number>": {"quota": n}}})
 * lasts: 200 {"code": "..."}; after that 409. An unknown account: 404; no email: 400.
 * Codes issued are counted for as long as the server runs.
 */
package com.belravel.standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

final class DiscountCodesHandler implements StandInServer.Handler {

    private final Map<String, Integer> issued = new HashMap<>();

    @Override
    public MockResponse handle(RecordedRequest request) throws IOException {
        if (!"POST".equals(request.getMethod()) || !request.getRequestUrl().encodedPath().equals("/discounts/discountcodes")) {
            return null;
        }
        JsonObject body = JsonParser.parseString(request.getBody().readUtf8()).getAsJsonObject();
        String account = StandInServer.string(body, "membershipNumber");
        if (StandInServer.string(body, "email").isEmpty()) {
            return StandInServer.status(400, "{\"error\":\"email is required\"}");
        }
        JsonObject accounts = JsonParser.parseString(StandInServer.readData("membership/discount-accounts.json"))
                .getAsJsonObject().getAsJsonObject("accounts");
        if (!accounts.has(account)) {
            return StandInServer.status(404, "{\"error\":\"unknown account\"}");
        }
        int quota = accounts.getAsJsonObject(account).get("quota").getAsInt();
        synchronized (issued) {
            int count = issued.getOrDefault(account, 0);
            if (count >= quota) {
                return StandInServer.status(409, "{\"error\":\"quota used\"}");
            }
            issued.put(account, count + 1);
            String code = String.format(Locale.US, "MBR-%s-%02d", account, count + 1);
            return StandInServer.json("{\"code\":\"" + code + "\"}");
        }
    }
}
