// Stand-in for the Unity player host (see UnityPlayerActivity): its app-link action,
// yc://action/YC_UNITY?scene_id=&user_did_submit=, opens the player screen on the scene.
package com.unity3d.player;

import android.content.Context;
import android.content.Intent;

import com.belravel.common.android.util.AbstractYcUrlResolver;
import com.belravel.common.android.util.YCUrl;

public class UnitySceneResolver extends AbstractYcUrlResolver {

    @Override
    public Intent resolve(YCUrl ycUrl, Context context) {
        return new Intent(context, UnityPlayerActivity.class)
                .putExtra(UnityPlayerActivity.EXTRA_SCENE_ID, ycUrl.getQueryParameter("scene_id"))
                .putExtra(UnityPlayerActivity.EXTRA_USER_DID_SUBMIT, ycUrl.getQueryParameter("user_did_submit"));
    }

    @Override
    public String[] getFeatures() {
        return new String[]{"YC_UNITY"};
    }
}
