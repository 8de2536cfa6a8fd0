package com.belravel.common.android.analytics;

import com.belravel.common.android.util.DLog;

/**
 * Adobe visitor id for web pages and video heartbeat tracking. Adobe is off in this app
 * (ADOBE_ENABLED false): pages load at once, with the visitor parameter only when one was set.
 */
public class AdobeManager {

    public interface AdobeAsyncListener {
        void adobeAsyncComplete();
    }

    public static boolean ADOBE_ENABLED = false;

    private static String adobeMCUrlParam = "";
    private static String heartbeatChannel;
    private static String heartbeatVideo;
    private static int heartbeatPlaybackTime;

    public static String getAdobeMCUrlParam() {
        return adobeMCUrlParam;
    }

    public static void setAdobeMCUrlParam(String param) {
        adobeMCUrlParam = param == null ? "" : param;
    }

    /** The url with the visitor parameter added to its query. */
    public static String appendAdobeUrlParam(String url) {
        if (url == null || adobeMCUrlParam.isEmpty()) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + adobeMCUrlParam;
    }

    public static void setHeartbeatChannel(String channel) {
        heartbeatChannel = channel;
    }

    public static void trackHeartbeatVideoLoad(String major, String title, String adobeId, int durationSeconds, String publisher) {
        heartbeatVideo = adobeId;
        heartbeatPlaybackTime = 0;
        DLog.v("Adobe", "video load " + title + " (" + durationSeconds + "s) channel " + heartbeatChannel);
    }

    public static void updateHeartbeatPlaybackTime(int position) {
        heartbeatPlaybackTime = position;
    }

    public static void trackHeartbeatVideoSeekEnd() {
        DLog.v("Adobe", "seek end at " + heartbeatPlaybackTime);
    }

    public static void trackHeartbeatVideoComplete() {
        DLog.v("Adobe", "video complete " + heartbeatVideo);
    }

    public static void trackHeartbeatVideoUnload() {
        heartbeatVideo = null;
    }
}
