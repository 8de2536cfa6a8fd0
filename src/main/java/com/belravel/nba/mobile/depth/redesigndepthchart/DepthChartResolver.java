/*
 * Opens the depth chart screen for any link whose feature is DEPTH_CHART.
 */
package com.belravel.nba.mobile.depth.redesigndepthchart;

import android.content.Context;
import android.content.Intent;

import com.belravel.common.android.util.AbstractYcUrlResolver;
import com.belravel.common.android.util.YCUrl;
import com.belravel.nba.mobile.depth.redesigndepthchart.ui.RedesignDepthChartActivity;

/**
 * Maps the "DEPTH_CHART" feature to the depth chart screen.
 */
public class DepthChartResolver extends AbstractYcUrlResolver {
    @Override
    public Intent resolve(YCUrl url, Context context) {
        // The link's parameters are not read, so every such link opens the same screen.
        return new Intent(context, RedesignDepthChartActivity.class);
    }

    @Override
    public String[] getFeatures() {
        return new String[] { "DEPTH_CHART" };
    }
}
