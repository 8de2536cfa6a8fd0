/*
 * Stands in for the smart-link service: GET /smartlink/<code> answers the app link that the
 * code stands for, in the X-BelraVel-YCURL header, as listed in stubs/data/smartlink/links.json
 * ({"<code>": "yc://..."}). An unknown code gets a page without the header.
 */
package com.belravel.standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

final class SmartLinkHandler implements StandInServer.Handler {

    private static final String PREFIX = "/smartlink/";

    @Override
    public MockResponse handle(RecordedRequest request) throws IOException {
        String path = request.getRequestUrl().encodedPath();
        if (!"GET".equals(request.getMethod()) || !path.startsWith(PREFIX)) {
            return null;
        }
        JsonObject links = JsonParser.parseString(StandInServer.readData("smartlink/links.json")).getAsJsonObject();
        String code = path.substring(PREFIX.length());
        MockResponse response = new MockResponse().setResponseCode(200)
                .setHeader("Content-Type", "text/html")
                .setBody("<html><body>" + code + "</body></html>");
        if (links.has(code)) {
            response.setHeader("X-BelraVel-YCURL", links.get(code).getAsString());
        }
        return response;
    }
}
