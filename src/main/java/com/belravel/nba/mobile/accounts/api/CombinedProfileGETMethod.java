package com.belravel.nba.mobile.accounts.api;

import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.accounts.api.base.SSOMethod;
import com.belravel.nba.mobile.accounts.data.ProfileData;

/**
 * Reads the signed-in user's profile, all segments combined, from a path under the SSO server
 * (e.g. /profile2/combined).
 */
public class CombinedProfileGETMethod extends SSOMethod<ProfileData> {

    public static final String SEGMENT_COMBINED = "COMBINED";
    public static final String PATH_COMBINED = "/profile2/combined";

    private final String path;

    public CombinedProfileGETMethod(String path) {
        this.path = path;
    }

    @Override
    protected String getPath() {
        return path;
    }

    @Override
    protected ProfileData parse(Node root) {
        return new ProfileData(root, SEGMENT_COMBINED);
    }
}
