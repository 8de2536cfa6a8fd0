package com.belravel.nba.mobile.accounts.api;

import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.accounts.api.base.SSOMethod;
import com.belravel.nba.mobile.accounts.data.ProfileData;

/**
 * Reads one segment of this device's profile (kept by install id, no sign-in needed).
 */
public class DeviceProfileSegmentMethod extends SSOMethod<ProfileData> {

    private final String segment;

    public DeviceProfileSegmentMethod(String segment) {
        this.segment = segment;
    }

    @Override
    protected String getPath() {
        return "/profile2/device/segments/" + segment;
    }

    @Override
    protected ProfileData parse(Node root) {
        return new ProfileData(root, segment);
    }
}
