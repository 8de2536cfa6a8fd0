package com.belravel.common.android.util;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Looks resources up by name, remembering each id found.
 */
public class ResourceCache {

    private static final Map<String, Integer> STRING_IDS = new HashMap<>();

    /** @return the id of the app's string resource with this name, or 0 when there is none */
    public static synchronized int retrieveStringResourceId(Context context, String name) {
        Integer id = STRING_IDS.get(name);
        if (id == null) {
            id = context.getResources().getIdentifier(name, "string", context.getPackageName());
            if (id != 0) {
                STRING_IDS.put(name, id);
            }
        }
        return id;
    }
}
