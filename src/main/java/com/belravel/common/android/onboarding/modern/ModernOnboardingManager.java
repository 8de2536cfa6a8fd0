/*
 * Downloads an onboarding config over HTTP and publishes a manager that wraps it through a static
 * LiveData, then answers UI queries about pages, styles, actions and page order from that config.
 * init runs the request on an IO thread, then on the main thread reads the last viewed version
 * from preferences and posts a new manager, which getInstance observers receive. Viewed page ids
 * are stored as one comma-separated string and the viewed version as a float in a private
 * preferences file; these drive getFirstPage and hasOnBoardingPagesToShow. lastShownVersion is
 * static, so every manager instance shares the value set by init or reloadConfig.
 */
package com.belravel.common.android.onboarding.modern;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.belravel.common.android.network.ConnectionFactory;
import com.belravel.common.android.network.OkConnectionFactory;
import com.belravel.common.android.onboarding.OnboardingPage;
import com.belravel.common.android.onboarding.interfaces.OnboardingConfig;
import com.belravel.common.android.util.DLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ModernOnboardingManager implements OnboardingConfig {
    /**
     * Holds no value until init receives a non-null config, so getValue() is null before then.
     */
    private static final MutableLiveData<ModernOnboardingManager> instance = new MutableLiveData<>();
    private ModernOnboardingConfig config;
    /**
     * Version stored as viewed; a config shows onboarding only when its version is strictly
     * greater than this.
     */
    private static float lastShownVersion = 0f;
    private static boolean mHasOnboardingPagesToShow = false;

    private static final String TAG = "ModernOnboardingManager";
    private static final String VIEWED_PAGES = "ModernOnboardingConfig.VIEWED_PAGES";
    public static final String VIEWED_VERSION = "ModernOnboardingConfig.VIEWED_VERSION";
    public static final String SHARED_PREFS_NAME = "ModernOnboardingSharedPrefs";

    /**
     * Nothing runs until subscribed; fromCallable wraps the blocking call. An IOException from
     * execute reaches onError, while an unsuccessful response or a missing body emits null.
     */
    private static Observable<ModernOnboardingConfig> getOnboardingConfigObservable(String baseURL){
        return Observable.fromCallable(() -> {
            OkHttpClient client = OkConnectionFactory.getCachedClient();
            Gson gson = new Gson();
            String url = baseURL + "/Config/Onboarding";
            url = ConnectionFactory.addQueryParameters(url, ConnectionFactory.DEFAULT_PARAMETERS);

            String langKey = "Accept-Language";
            // Turns the default locale's underscore form into a hyphenated tag, e.g. en_US becomes
            // en-US.
            String langValue  = Locale.getDefault().toString().replace("_", "-");
            Request request = new Request.Builder()
                    .addHeader(langKey, langValue)
                    .url(url)
                    .build();
            Call call = client.newCall(request);
            ModernOnboardingConfig config = null;
            // try-with-resources closes the response after the body has been parsed.
            try (Response response = call.execute()) {
                if(response.isSuccessful() && response.body() != null){
                    config = gson.fromJson(response.body().charStream(), ModernOnboardingConfig.class);
                }
            }
            return config;
        });

    }

    public static void init(Context context, String baseURL){
        getOnboardingConfigObservable(baseURL)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ModernOnboardingConfig>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        DLog.v(TAG, "Error getting onboarding config: " + e.toString());
                    }

                    @Override
                    public void onNext(ModernOnboardingConfig modernOnboardingConfig) {
                        // A null emission is skipped, so the LiveData keeps whatever manager it
                        // already held.
                        if(modernOnboardingConfig != null) {
                            DLog.v(TAG, "Success getting onboarding config: " + modernOnboardingConfig.toString());
                            SharedPreferences sharedPreferences = getSharedPreferences(context);
                            // Read before setValue, so observers that call
                            // hasOnBoardingPagesToShow see the stored version.
                            lastShownVersion = sharedPreferences.getFloat(VIEWED_VERSION, 0f);
                            ModernOnboardingManager manager = new ModernOnboardingManager();
                            manager.config = modernOnboardingConfig;
                            // setValue must run on the main thread, which observeOn above
                            // provides.
                            instance.setValue(manager);
                        }
                    }
                });
    }

    /**
     * Refreshes only the viewed version, e.g. after viewedVersion has stored a new one; the
     * published config is left as it is.
     */
    public static void reloadConfig(Context context){
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        lastShownVersion = sharedPreferences.getFloat(VIEWED_VERSION, 0f);
    }

    /**
     * Works on the published manager's config rather than the config argument: it drops pages
     * whose ids are already viewed and sets the flag when any unviewed page remains.
     */
    private static void filterPages(Context context, ModernOnboardingConfig config) {
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        List<String> viewedPages = loadViewedPages(sharedPreferences);
        mHasOnboardingPagesToShow = false;
        if (instance.getValue() != null) {
            for (Page page : instance.getValue().config.getPages()) {
                if (viewedPages.contains(page.getId())) {
                    instance.getValue().config.getPages().remove(page);
                } else {
                    mHasOnboardingPagesToShow = true;
                }
            }
        }
    }

    private static SharedPreferences getSharedPreferences(Context context){
        return context.getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns a mutable list so callers can add to it, e.g. a stored "a,b" gives [a, b], and an
     * absent key gives an empty list.
     */
    private static List<String> loadViewedPages(SharedPreferences sharedPreferences){
        List<String> viewed;
        String viewedString = sharedPreferences.getString(VIEWED_PAGES, null);
        if(viewedString != null){
            String[] stringArray = viewedString.split(",");
            viewed = new ArrayList<>(Arrays.asList(stringArray));
        } else {
            viewed = new ArrayList<>();
        }
        return viewed;
    }

    /**
     * Rewrites the whole stored string with pageId appended, e.g. stored "a,b" plus "c" gives
     * "a,b,c"; an id already present is appended again.
     */
    public void viewedPage(Context context, String pageId){
        List<String> viewedPages = loadViewedPages(getSharedPreferences(context));
        StringBuilder sb = new StringBuilder();
        for(String page : viewedPages){
            sb.append(page);
            sb.append(",");
        }
        sb.append(pageId);
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        SharedPreferences.Editor prefsEditor = sharedPreferences.edit();
        prefsEditor.putString(VIEWED_PAGES, sb.toString());
        prefsEditor.apply();
    }

    /**
     * Reads the version from the published manager, not this.config, and does nothing when none is
     * published or its version is null. lastShownVersion changes only after reloadConfig or init.
     */
    public void viewedVersion(Context context){
        if(instance.getValue() != null && instance.getValue().config.getVersion() != null){
            SharedPreferences sharedPreferences = getSharedPreferences(context);
            SharedPreferences.Editor prefsEditor = sharedPreferences.edit();
            prefsEditor.putFloat(VIEWED_VERSION, instance.getValue().config.getVersion());
            prefsEditor.apply();
        }
    }

    /**
     * Adds every page id of this manager's config to the stored list and saves it joined with
     * commas, the same format loadViewedPages splits.
     */
    public void markAllAsViewed(Context context){
        mHasOnboardingPagesToShow = false;
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        List<String> viewedPages = loadViewedPages(sharedPreferences);
        for (Page page: config.getPages()) {
            viewedPages.add(page.getId());
        }
        SharedPreferences.Editor prefsEditor= sharedPreferences.edit();
        prefsEditor.putString(VIEWED_PAGES,  TextUtils.join(",", viewedPages));
        prefsEditor.apply();
    }

    public static LiveData<ModernOnboardingManager> getInstance() {
        return instance;
    }

    /**
     * Returns the first style whose id is exactly "PRIMARY", or null when there is none or no
     * config.
     */
    public Style getPrimaryStyle(){
        if(config != null && config.getStyles() != null) {
            for (Style style : config.getStyles()) {
                if (style.getId() != null && style.getId().equals("PRIMARY")) {
                    return style;
                }
            }
        }
        return null;
    }

    public int getTotalPages(){
        if(config != null && config.getPages() != null) {
            return config.getPages().size();
        }
        return 0;
    }

    public Page getPage(String pageId){
        if(config != null && config.getPages() != null && pageId != null) {
            for (Page page : config.getPages()) {
                if (page.getId() != null && page.getId().equals(pageId)) {
                    return page;
                }
            }
        }
        return null;
    }

    /**
     * A page with a null style id matches nothing, because equals(null) is false, so the result is
     * null.
     */
    public Style getStyleForPage(Page page){
        if(config != null && config.getStyles() != null && page != null) {
            for (Style style : config.getStyles()) {
                if (style.getId() != null && style.getId().equals(page.getStyle())) {
                    return style;
                }
            }
        }
        return null;
    }

    public Style getUnselectedStyleForButton(Button button){
        if(config != null && config.getStyles() != null && button != null) {
            for (Style style : config.getStyles()) {
                if (style.getId() != null && style.getId().equals(button.getUnselectedStyle())) {
                    return style;
                }
            }
        }
        return null;
    }

    /**
     * Example: with 1.0 stored, version 1.5 returns true and 1.0 returns false; with nothing
     * stored the default 0 lets any positive version through, provided the page list is non-empty.
     */
    @Override
    public boolean hasOnBoardingPagesToShow() {
        return config != null
                && config.getVersion() != null
                && config.getVersion() > lastShownVersion
                && config.getPages() != null
                && !config.getPages().isEmpty();
    }

    /**
     * Any page of type "CARDS" returns true whatever the action type. Otherwise it returns true
     * when an "action" entry in a page's or button's action maps equals the type's toString,
     * ignoring case.
     */
    @Override
    public boolean hasPage(OnboardingPage.PageActionType pageActionType) {
        if(config != null && config.getPages() != null && pageActionType != null) {
            for (Page page : config.getPages()) {
                if (Objects.equals(page.getPageType(), "CARDS")) {
                    return true;
                }

                if (page.getActions() != null) {
                    for (HashMap<String, String> actionRef : page.getActions()) {
                        if (actionRef != null) {
                            for (String key : actionRef.keySet()) {
                                if (key.equals("action") && actionRef.get("action").equalsIgnoreCase(pageActionType.toString())) {
                                    return true;
                                }
                            }
                        }
                    }
                }

                if (page.getButtons() != null) {
                    for (Button button : page.getButtons()) {
                        if (button.getActions() != null) {
                            for (HashMap<String, String> actionRef : button.getActions()) {
                                if (actionRef != null) {
                                    for (String key : actionRef.keySet()) {
                                        if (key.equals("action") && actionRef.get("action").equalsIgnoreCase(pageActionType.toString())) {
                                            return true;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Returns the first page whose id is not in the viewed list, or the last page when all are
     * viewed, e.g. pages [a,b,c] with a viewed gives b, and with a,b,c viewed gives c.
     */
    public Page getFirstPage(Context context){
        if(config != null && config.getPages() != null && !config.getPages().isEmpty()) {
            List<String> viewedPages = loadViewedPages(getSharedPreferences(context));
            int index = 0;
            while (index < config.getPages().size() && viewedPages.contains(config.getPages().get(index).getId())) {
                index++;
            }
            if (index >= config.getPages().size()) {
                index = config.getPages().size() - 1;
            }
            return config.getPages().get(index);
        }
        return null;
    }

    /**
     * Matches with equals and returns the zero-based position, or -1 when the page is absent or
     * there is no config.
     */
    public int getPageNumberForPage(Page page){
        if(config != null && config.getPages() != null && page != null) {
            for (int index = 0; index < config.getPages().size(); index++) {
                if (config.getPages().get(index).equals(page)) {
                    return index;
                }
            }
        }
        return -1;
    }

    /**
     * Null at the last index or outside the range, e.g. with three pages index 1 gives the third
     * page and index 2 gives null.
     */
    public Page getNextPageWithIndex(int currentPageNumber){
        if(config != null && config.getPages() != null && currentPageNumber >= 0 && currentPageNumber < config.getPages().size() - 1) {
            return config.getPages().get(currentPageNumber + 1);
        }
        return null;
    }

    public Page getPreviousPageWithIndex(Page page){
        int currentPageNumber = getPageNumberForPage(page);
        // A position of 0 for the first page or -1 for an unknown page both fail this check, so
        // the result is null.
        if(config != null && config.getPages() != null && currentPageNumber > 0) {
            return config.getPages().get(currentPageNumber - 1);
        }
        return null;
    }
}
