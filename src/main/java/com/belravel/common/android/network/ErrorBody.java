package com.belravel.common.android.network;

import com.google.gson.JsonObject;

/** The body of the reply made up when a request fails: {"title": ..., "message": ...}. */
class ErrorBody {

    private final String title;
    private final String message;

    ErrorBody(String title, String message) {
        this.title = title;
        this.message = message;
    }

    String toJSONString() {
        JsonObject json = new JsonObject();
        json.addProperty("title", title);
        json.addProperty("message", message);
        return json.toString();
    }
}
