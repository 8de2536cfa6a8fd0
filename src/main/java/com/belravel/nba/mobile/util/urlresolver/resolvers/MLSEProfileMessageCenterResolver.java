/*
 * Maps the MESSAGE_CENTER feature name to an Intent for MessageCenterActivity, ignoring every
 * query parameter. The Intent is only built here; launching it is left to whoever calls resolve.
 */
package com.belravel.nba.mobile.util.urlresolver.resolvers;

import android.content.Context;
import android.content.Intent;

import com.belravel.common.android.util.AbstractYcUrlResolver;
import com.belravel.common.android.util.YCUrl;
import com.belravel.nba.mobile.message.MessageCenterActivity;

/**
 * yc://feature/MESSAGE_CENTER opens the message centre.
 */
public class MLSEProfileMessageCenterResolver extends AbstractYcUrlResolver {

    @Override
    public Intent resolve(YCUrl url, Context context) {
        return new Intent(context, MessageCenterActivity.class);
    }

    @Override
    public String[] getFeatures() {
        return new String[]{"MESSAGE_CENTER"};
    }
}
