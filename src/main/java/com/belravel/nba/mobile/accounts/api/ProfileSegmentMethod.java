/*
 * Reads or writes one named segment of the signed-in user's profile and tags the parsed result
 * with that segment name.
 */
package com.belravel.nba.mobile.accounts.api;

import com.belravel.common.android.util.KeyValuePair;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.accounts.api.base.SSOMethod;
import com.belravel.nba.mobile.accounts.data.ProfileData;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads one segment of the signed-in user's profile or, given fields, saves them to it.
 */
public class ProfileSegmentMethod extends SSOMethod<ProfileData> {

    private final String segment;
    private final ArrayList<KeyValuePair<?>> fields;

    public ProfileSegmentMethod(String segment) {
        this(segment, null);
    }

    /**
     * With null fields the request is a GET; with a list it is a POST of those fields to the same
     * path. The list is kept, not copied, so changes made to it before execution are sent.
     */
    public ProfileSegmentMethod(String segment, ArrayList<KeyValuePair<?>> fields) {
        this.segment = segment;
        this.fields = fields;
    }

    @Override
    protected String getPath() {
        return "/profile2/segments/" + segment;
    }

    @Override
    protected List<KeyValuePair<?>> getFormFields() {
        return fields;
    }

    @Override
    protected ProfileData parse(Node root) {
        return new ProfileData(root, segment);
    }
}
