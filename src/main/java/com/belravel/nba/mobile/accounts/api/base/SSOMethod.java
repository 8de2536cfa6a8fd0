package com.belravel.nba.mobile.accounts.api.base;

import com.oneup.raptors.R;
import com.belravel.common.android.application.BaseApplication;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.KeyValuePair;
import com.belravel.common.android.xml.Node;
import com.belravel.common.android.xml.NodeFactory;
import com.belravel.nba.mobile.accounts.BelravelAccountManager;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * One request to the SSO server (base URL: the string resource config_sign_on_url). The answer is XML:
 * on HTTP 200 the subclass reads its resource from the root node, otherwise the root node is read
 * as an SSOErrorResponse. A request that never reaches the server gives an SSOErrorResponse with
 * code 0 and the localized fallback text.
 */
public abstract class SSOMethod<T extends SSOResource> {

    public static final String HEADER_TICKET = "X-BelraVel-Ticket";
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).build();

    /** The path under the SSO base URL, starting with "/". */
    protected abstract String getPath();

    /** Reads the resource from a successful answer's root node. */
    protected abstract T parse(Node root);

    /** Form fields to POST, or null for a GET. */
    protected List<KeyValuePair<?>> getFormFields() {
        return null;
    }

    /** The ticket sent with the request; the signed-in user's by default. */
    protected String getTicket() {
        return BelravelAccountManager.getCachedAccessTicket();
    }

    public static String getBaseUrl() {
        return BaseApplication.getInstance().getString(R.string.config_sign_on_url);
    }

    /** Runs the request on the calling thread (never the main thread). */
    public SSOResult<T> execute() {
        Request.Builder builder = new Request.Builder().url(getBaseUrl() + getPath())
                .header("X-BelraVel-Device", BaseApplication.getInstance().getInstallID());
        String ticket = getTicket();
        if (ticket != null && !ticket.isEmpty()) {
            builder.header(HEADER_TICKET, ticket);
        }
        List<KeyValuePair<?>> fields = getFormFields();
        if (fields != null) {
            FormBody.Builder form = new FormBody.Builder();
            for (KeyValuePair<?> field : fields) {
                form.add(field.key, field.value == null ? "" : String.valueOf(field.value));
            }
            builder.post(form.build());
        }
        try (Response response = client.newCall(builder.build()).execute()) {
            Node root = response.body() != null ? NodeFactory.nodeFromBytes(response.body().bytes()) : null;
            DLog.v("SSOMethod", getPath() + " -> " + response.code());
            if (response.code() == 200 && root != null) {
                return new SSOResult<>(new SSOResponse(root, 200), parse(root));
            }
            // Only an answer in the error format carries a message; any other keeps the fallback text.
            Node error = root != null && root.hasChildWithName("UserMessage") ? root : null;
            return new SSOResult<>(new SSOErrorResponse(error, response.code()), null);
        } catch (IOException e) {
            DLog.e("SSO request failed: " + getPath(), e);
            return new SSOResult<>(new SSOErrorResponse(null, 0), null);
        }
    }
}
