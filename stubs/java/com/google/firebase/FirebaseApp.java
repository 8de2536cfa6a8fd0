// Stand-in for Firebase core (com.google.firebase:firebase-common, served only from Google's Maven
// repository). Keeps the named apps of each process, here of each Application object (a Robolectric
// test gets a new one), and refuses a second app of the same name as Firebase does. The default app
// is made from the string resource google_app_id; without it initializeApp answers null.
package com.google.firebase;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public class FirebaseApp {

    public static final String DEFAULT_APP_NAME = "[DEFAULT]";

    private static final Map<Context, Map<String, FirebaseApp>> appsByProcess = new WeakHashMap<>();
    private static FirebaseApp defaultApp;

    private FirebaseApp() {
    }

    public static synchronized FirebaseApp initializeApp(Context context) {
        int id = context.getResources().getIdentifier("google_app_id", "string", context.getPackageName());
        if (id == 0) {
            return null;
        }
        Map<String, FirebaseApp> apps = apps(context);
        if (apps.containsKey(DEFAULT_APP_NAME)) {
            return apps.get(DEFAULT_APP_NAME);
        }
        return initializeApp(context, new FirebaseOptions.Builder().setApplicationId(context.getString(id)).build(), DEFAULT_APP_NAME);
    }

    public static synchronized FirebaseApp initializeApp(Context context, FirebaseOptions options, String name) {
        Map<String, FirebaseApp> apps = apps(context);
        if (apps.containsKey(name)) {
            throw new IllegalStateException("FirebaseApp name " + name + " already exists!");
        }
        FirebaseApp app = new FirebaseApp();
        apps.put(name, app);
        if (DEFAULT_APP_NAME.equals(name)) {
            defaultApp = app;
        }
        return app;
    }

    private static Map<String, FirebaseApp> apps(Context context) {
        Context process = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Map<String, FirebaseApp> apps = appsByProcess.get(process);
        if (apps == null) {
            apps = new HashMap<>();
            appsByProcess.put(process, apps);
        }
        return apps;
    }

    /** The default app, or IllegalStateException when none was made. */
    public static synchronized FirebaseApp getInstance() {
        if (defaultApp == null) {
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process");
        }
        return defaultApp;
    }
}
