package com.belravel.common.android.util;

import android.graphics.Bitmap;

/** Image downloads of the app; screens listen for the images they asked for. */
public class ImageCache {

    public interface ImageCacheListener {
        void onImageRetrieved(String url, Bitmap image, Object tag);
    }
}
