package com.belravel.nba.mobile.util.urlresolver;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.belravel.common.android.util.AbstractYcUrlResolver;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.YCUrl;
import com.belravel.common.integration.util.URLResolver;
import com.belravel.nba.mobile.util.urlresolver.resolvers.WebFeaturesResolver;
import com.unity3d.player.UnitySceneResolver;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The app's link resolver. yc://feature/NAME links go to the feature resolver registered for NAME,
 * yc://action/NAME links to the action resolver for NAME. HOME and BOX_SCORE are built in and open
 * the classes given to {@link #init(Class, Class)}. A link nothing answers resolves to null and
 * opens nothing.
 */
public class YCUrlResolver implements URLResolver {

    public static final String FEATURE_HOME = "HOME";
    public static final String FEATURE_BOX_SCORE = "BOX_SCORE";
    /** Extra key of the id that screens opened from a link read (same key as YinzMenuActivity's). */
    public static final String EXTRA_ID = "YinzMenuActivity id param";

    private static YCUrlResolver instance;

    private final Map<String, AbstractYcUrlResolver> featureResolvers = new HashMap<>();
    private final Map<String, AbstractYcUrlResolver> actionResolvers = new HashMap<>();

    private YCUrlResolver(final Class<?> homeClass, final Class<?> boxScoreClass) {
        addFeatureResolver(new AbstractYcUrlResolver() {
            @Override
            public Intent resolve(YCUrl ycUrl, Context context) {
                return new Intent(context, homeClass).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }

            @Override
            public String[] getFeatures() {
                return new String[]{FEATURE_HOME};
            }
        });
        addFeatureResolver(new AbstractYcUrlResolver() {
            @Override
            public Intent resolve(YCUrl ycUrl, Context context) {
                return new Intent(context, boxScoreClass).putExtra(EXTRA_ID, ycUrl.getQueryParameter("id"));
            }

            @Override
            public String[] getFeatures() {
                return new String[]{FEATURE_BOX_SCORE};
            }
        });
        addFeatureResolver(new WebFeaturesResolver());
        addActionResolver(new WebFeaturesResolver());
        addActionResolver(new UnitySceneResolver());
    }

    /** Builds the resolver; resolvers registered earlier are dropped. */
    public static void init(Class homeClass, Class boxScoreClass) {
        instance = new YCUrlResolver(homeClass, boxScoreClass);
    }

    public static YCUrlResolver get() {
        return instance;
    }

    /** Registers the resolver for each of its features that has none yet. */
    public void addFeatureResolver(AbstractYcUrlResolver resolver) {
        add(featureResolvers, resolver, false);
    }

    /** Registers the resolver for each of its features, replacing any earlier one. */
    public void addOrOverrideFeatureResolver(AbstractYcUrlResolver resolver) {
        add(featureResolvers, resolver, true);
    }

    /** Registers the resolver for yc://action/NAME links, NAME being each of its features. */
    public void addActionResolver(AbstractYcUrlResolver resolver) {
        add(actionResolvers, resolver, true);
    }

    private static void add(Map<String, AbstractYcUrlResolver> map, AbstractYcUrlResolver resolver, boolean override) {
        for (String feature : resolver.getFeatures()) {
            String key = feature.toUpperCase(Locale.ROOT);
            if (override || !map.containsKey(key)) {
                map.put(key, resolver);
            }
        }
    }

    public Intent resolveUrl(String url, Context context) {
        return resolveUrl(new YCUrl(url), context, LaunchType.LAUNCH);
    }

    public Intent resolveUrl(YCUrl ycUrl, Context context) {
        return resolveUrl(ycUrl, context, LaunchType.LAUNCH);
    }

    public Intent resolveUrl(String url, Context context, LaunchType launchType) {
        return resolveUrl(new YCUrl(url), context, launchType);
    }

    /**
     * @return the Intent of the screen the link names (started unless DO_NOT_LAUNCH), or null
     * when the link is not an app link or no resolver answers it.
     */
    public Intent resolveUrl(YCUrl ycUrl, Context context, LaunchType launchType) {
        if (ycUrl == null || context == null || !ycUrl.isYCLink() || ycUrl.getName() == null) {
            return null;
        }
        Map<String, AbstractYcUrlResolver> map = YCUrl.TYPE_ACTION.equals(ycUrl.getType()) ? actionResolvers : featureResolvers;
        AbstractYcUrlResolver resolver = map.get(ycUrl.getName().toUpperCase(Locale.ROOT));
        if (resolver == null) {
            DLog.v("YCUrlResolver", "no resolver for " + ycUrl);
            return null;
        }
        Intent intent = resolver.resolve(ycUrl, context);
        if (intent == null || launchType == LaunchType.DO_NOT_LAUNCH) {
            return intent;
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        if (launchType == LaunchType.REPLACE_TOP && context instanceof Activity) {
            ((Activity) context).finish();
        }
        return intent;
    }

    @Override
    public Intent intentForUrl(String url, Context context, LaunchType launchType) {
        return resolveUrl(url, context, launchType);
    }
}
