package com.belravel.nba.mobile.accounts;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.widget.Toast;

import com.belravel.common.android.application.BaseApplication;
import com.belravel.common.android.bus.events.AuthFlowCompleteEvent;
import com.belravel.common.android.thirdparty.AuthenticationType;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.RxBus;
import com.belravel.nba.mobile.accounts.api.AccountRequestType;
import com.belravel.nba.mobile.accounts.api.AuthenticateMethod;
import com.belravel.nba.mobile.accounts.api.CombinedProfileGETMethod;
import com.belravel.nba.mobile.accounts.api.ProfileSegmentMethod;
import com.belravel.nba.mobile.accounts.api.SegmentationTokenMethod;
import com.belravel.nba.mobile.accounts.api.base.SSOErrorResponse;
import com.belravel.nba.mobile.accounts.api.base.SSOResource;
import com.belravel.nba.mobile.accounts.api.base.SSOResult;
import com.belravel.nba.mobile.accounts.data.AccountCredentials;
import com.belravel.nba.mobile.accounts.data.AuthTicketInfo;
import com.belravel.nba.mobile.accounts.data.AuthedUserAccounts;
import com.belravel.nba.mobile.accounts.data.ProfileData;
import com.belravel.nba.mobile.accounts.data.RegistrationData;
import com.belravel.nba.mobile.accounts.data.SegmentationToken;
import com.belravel.nba.mobile.analytics.events.AnalyticsEventSSOLogout;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashSet;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import rx.Observable;

/**
 * The signed-in user's SSO account: signs in, registers and links accounts through the SSO server,
 * keeps the access ticket, the stored profile and the linked account types in preferences, and
 * answers the other screens' questions about them. Requests run in the background; listeners are
 * called on the main thread.
 */
public class BelravelAccountManager {

    public interface AccountRequestListener {
        void onSuccess(AccountRequestType type, Object response);

        void onFailure(AccountRequestType type, int httpStatusCode, SSOErrorResponse error);
    }

    /** The app link of the sign-in screen. */
    public static final String LOGIN_URL = "yc://feature/OAUTH_LOGIN";

    private static final String PREFS = "BelravelAccountManager";
    private static final String KEY_TICKET = "ticket";
    private static final String KEY_EXPIRATION = "ticket expiration";
    private static final String KEY_YINZ_ID = "yinz id";
    private static final String KEY_PROFILE = "profile";
    private static final String KEY_ACCOUNTS = "authed accounts";

    private static final ExecutorService executor = Executors.newCachedThreadPool();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private static String codeChallenge;
    private static SegmentationToken segmentationToken;
    private static ProfileData storedProfile;

    private static SharedPreferences prefs() {
        return BaseApplication.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    // ---- signed-in state ----

    public static boolean isUserAuthenticated() {
        return !getCachedAccessTicket().isEmpty();
    }

    /** The access ticket, or "" when signed out. */
    public static String getCachedAccessTicket() {
        return prefs().getString(KEY_TICKET, "");
    }

    /** When the access ticket expires (absolute ms, as text), or "" when signed out. */
    public static String getAccessTicketExpiration() {
        long expiration = prefs().getLong(KEY_EXPIRATION, 0);
        return expiration == 0 ? "" : String.valueOf(expiration);
    }

    public static String getYinzId() {
        return prefs().getString(KEY_YINZ_ID, "");
    }

    public static String getUserEmail() {
        return getStoredUserProfile().getEmail();
    }

    /** The profile last read from the server (empty when signed out); never null. */
    public static synchronized ProfileData getStoredUserProfile() {
        if (storedProfile == null) {
            storedProfile = readProfile(prefs().getString(KEY_PROFILE, null));
        }
        return storedProfile;
    }

    /**
     * Stores a ticket given by an SSO web page (or a sign-in) as the signed-in state. An empty
     * ticket signs the user out.
     */
    public static void storeAccessTicket(AuthTicketInfo info) {
        if (info == null || info.ticket == null || info.ticket.isEmpty()) {
            clearAccount();
            return;
        }
        prefs().edit().putString(KEY_TICKET, info.ticket)
                .putLong(KEY_EXPIRATION, info.expiration_abs_millis)
                .putString(KEY_YINZ_ID, info.yinzId == null ? "" : info.yinzId)
                .commit();
    }

    /** Signs out at once: drops the ticket, profile, tokens and linked accounts. */
    public static void logoutSync(Activity activity) {
        DLog.v("BelravelAccountManager", "logout");
        clearAccount();
        RxBus.getInstance().post(new AnalyticsEventSSOLogout());
    }

    private static synchronized void clearAccount() {
        prefs().edit().clear().commit();
        storedProfile = null;
        segmentationToken = null;
        codeChallenge = null;
    }

    /** Tells the user why, and opens the sign-in screen. */
    public static void promptUserLogin(final String title, final String message) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Context context = BaseApplication.getInstance();
                Toast.makeText(context, title + ": " + message, Toast.LENGTH_LONG).show();
                YCUrlResolver.get().resolveUrl(LOGIN_URL, context);
            }
        });
    }

    // ---- linked accounts ----

    private static AuthedUserAccounts authedAccounts() {
        return new AuthedUserAccounts(prefs().getStringSet(KEY_ACCOUNTS, new HashSet<String>()));
    }

    public static boolean isAccountLinked(AuthenticationType type) {
        return isUserAuthenticated() && authedAccounts().contains(type);
    }

    public static void addAuthedUserAccount(Context context, AuthenticationType type) {
        AuthedUserAccounts accounts = authedAccounts();
        accounts.add(type);
        prefs().edit().putStringSet(KEY_ACCOUNTS, accounts.getNames()).commit();
    }

    public static void removeAuthedUserAccount(Context context, AuthenticationType type) {
        AuthedUserAccounts accounts = authedAccounts();
        accounts.remove(type);
        prefs().edit().putStringSet(KEY_ACCOUNTS, accounts.getNames()).commit();
    }

    // ---- OAuth ----

    /**
     * The PKCE code verifier of the sign-in in progress ("plain" method, so it is also the
     * challenge). The same value is returned until that sign-in ends.
     */
    public static synchronized String getUUIDForOAuthCodeChallenge() {
        if (codeChallenge == null) {
            codeChallenge = UUID.randomUUID().toString();
        }
        return codeChallenge;
    }

    // ---- requests ----

    /** Signs in with the credentials (user name and password, or an OAuth code). */
    public static void authenticateUser(final AuthenticationType type, final AccountRequestListener listener, final AccountCredentials credentials) {
        if (credentials.type == null) {
            credentials.type = type;
        }
        signIn(AccountRequestType.LOGIN, AuthenticateMethod.PATH_LOGIN, type, credentials, listener);
    }

    public static void registerJanrainUser(AccountRequestListener listener, RegistrationData data) {
        signIn(AccountRequestType.REGISTER, AuthenticateMethod.PATH_REGISTER, AuthenticationType.JANRAIN,
                new AccountCredentials(AuthenticationType.JANRAIN_REGISTER, data), listener);
    }

    private static void signIn(final AccountRequestType requestType, final String path, final AuthenticationType type,
                               final AccountCredentials credentials, final AccountRequestListener listener) {
        run(requestType, listener, new Callable<SSOResult<?>>() {
            @Override
            public SSOResult<?> call() {
                SSOResult<AuthTicketInfo> result = new AuthenticateMethod(path, credentials).execute();
                synchronized (BelravelAccountManager.class) {
                    codeChallenge = null;
                }
                SSOResult<?> answer = result;
                if (result.isSuccess()) {
                    clearAccount();
                    storeAccessTicket(result.resource);
                    addAuthedUserAccount(null, type);
                    SSOResult<ProfileData> profile = refreshStoredProfile();
                    answer = profile.isSuccess() ? profile : result;
                }
                // tells a waiting SSO web page (ycSSOThirdParty) how the sign-in ended
                RxBus.getInstance().post(new AuthFlowCompleteEvent(type == null ? "" : type.name(), result.isSuccess()));
                return answer;
            }
        });
    }

    /** Links another account (credentials) to the signed-in one. */
    public static void linkAccount(AccountRequestListener listener, final AccountCredentials credentials) {
        run(AccountRequestType.LINK_ACCOUNT, listener, new Callable<SSOResult<?>>() {
            @Override
            public SSOResult<?> call() {
                return new AuthenticateMethod(AuthenticateMethod.PATH_LINK, credentials).execute();
            }
        });
    }

    /** Reads the combined profile from the server and stores it. */
    public static void getBasicUserProfile(AccountRequestListener listener) {
        run(AccountRequestType.PROFILE, listener, new Callable<SSOResult<?>>() {
            @Override
            public SSOResult<?> call() {
                return refreshStoredProfile();
            }
        });
    }

    /**
     * Reads one profile segment from the server.
     *
     * @param mergeIntoStored also merge it into the stored profile
     */
    public static void getProfileSegment(final String segment, AccountRequestListener listener, final boolean mergeIntoStored) {
        run(AccountRequestType.PROFILE_SEGMENT, listener, new Callable<SSOResult<?>>() {
            @Override
            public SSOResult<?> call() {
                SSOResult<ProfileData> result = new ProfileSegmentMethod(segment).execute();
                if (mergeIntoStored && result.isSuccess()) {
                    ProfileData profile = getStoredUserProfile();
                    profile.merge(result.resource);
                    storeProfile(profile);
                }
                return result;
            }
        });
    }

    /** Reads the combined profile from the server now (calling thread) and stores it. */
    public static SSOResult<ProfileData> refreshStoredProfile() {
        SSOResult<ProfileData> result = new CombinedProfileGETMethod(CombinedProfileGETMethod.PATH_COMBINED).execute();
        if (result.isSuccess()) {
            storeProfile(result.resource);
        }
        return result;
    }

    private static synchronized void storeProfile(ProfileData profile) {
        storedProfile = profile;
        prefs().edit().putString(KEY_PROFILE, writeProfile(profile)).commit();
    }

    // ---- segmentation token ----

    /** The cached segmentation token, or null when none has been read yet. */
    public static SegmentationToken getSegmentationToken() {
        return segmentationToken;
    }

    /** Reads the segmentation token from the server (when subscribed) and caches it. */
    public static Observable<SegmentationToken> getSegmentationTokenObservable() {
        return Observable.fromCallable(new Callable<SegmentationToken>() {
            @Override
            public SegmentationToken call() throws Exception {
                SSOResult<SegmentationToken> result = new SegmentationTokenMethod().execute();
                if (!result.isSuccess()) {
                    throw new IllegalStateException("segmentation token request failed: " + result.sSOResponse.httpResponseCode);
                }
                segmentationToken = result.resource;
                return segmentationToken;
            }
        });
    }

    /** Drops the cached token and reads a new one in the background. */
    public static void forceRefreshSegmentationToken() {
        segmentationToken = null;
        if (isUserAuthenticated()) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        getSegmentationTokenObservable().toBlocking().first();
                    } catch (RuntimeException e) {
                        DLog.e("segmentation token refresh failed", e);
                    }
                }
            });
        }
    }

    /** Called when an SSO gate page has preloaded; nothing is kept for it here. */
    public static void clearPreloadWebview() {
        DLog.v("BelravelAccountManager", "SSO gate preload complete");
    }

    // ---- helpers ----

    private static void run(final AccountRequestType requestType, final AccountRequestListener listener, final Callable<SSOResult<?>> request) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                SSOResult<?> result;
                try {
                    result = request.call();
                } catch (Exception e) {
                    DLog.e("account request failed", e);
                    result = new SSOResult<SSOResource>(new SSOErrorResponse(null, 0), null);
                }
                final SSOResult<?> answer = result;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener == null) {
                            return;
                        }
                        if (answer.isSuccess()) {
                            listener.onSuccess(requestType, answer.resource);
                        } else {
                            listener.onFailure(requestType, answer.sSOResponse.httpResponseCode, (SSOErrorResponse) answer.sSOResponse);
                        }
                    }
                });
            }
        });
    }

    private static String writeProfile(ProfileData profile) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(profile);
            out.close();
            return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
        } catch (Exception e) {
            DLog.e("profile not stored", e);
            return null;
        }
    }

    private static ProfileData readProfile(String stored) {
        if (stored != null) {
            try {
                return (ProfileData) new ObjectInputStream(new ByteArrayInputStream(Base64.decode(stored, Base64.NO_WRAP))).readObject();
            } catch (Exception e) {
                DLog.e("stored profile unreadable", e);
            }
        }
        return new ProfileData();
    }
}
