/*
 * Fetches the signed-in user's segmentation token with a GET that carries the cached access
 * ticket, as SSOMethod's defaults provide.
 */
package com.belravel.nba.mobile.accounts.api;

import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.accounts.api.base.SSOMethod;
import com.belravel.nba.mobile.accounts.data.SegmentationToken;

/**
 * Reads the signed-in user's segmentation token.
 */
public class SegmentationTokenMethod extends SSOMethod<SegmentationToken> {

    @Override
    protected String getPath() {
        return "/segmentation/token";
    }

    @Override
    protected SegmentationToken parse(Node root) {
        return new SegmentationToken(root);
    }
}
