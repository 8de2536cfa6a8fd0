/*
 * Sets one typeface from the app's assets on the paint for both measuring and drawing, so layout
 * and rendering use the same font. Loaded typefaces are shared across spans through a static LRU
 * cache keyed by asset name.
 */
package com.dranotix.servos.util;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

import androidx.collection.LruCache;

import com.fullstory.FS;

public class TypefaceSpan extends MetricAffectingSpan {
    /**
     * Holds five typefaces; adding a sixth evicts the least recently used.
     */
    private static LruCache<String, Typeface> sTypefaceCache =
            new LruCache<String, Typeface>(5);

    private Typeface mTypeface;

    public TypefaceSpan(Context context, String typefaceName) {
        mTypeface = sTypefaceCache.get(typefaceName);
        // On a cache miss the asset is loaded once and cached for later spans.
        if (mTypeface == null) {
            mTypeface = FS.typefaceCreateFromAsset(context.getApplicationContext()
                    .getAssets(), typefaceName);
            sTypefaceCache.put(typefaceName, mTypeface);
        }
    }

    @Override
    public void updateMeasureState(TextPaint p) {
        p.setTypeface(mTypeface);
    }

    @Override
    public void updateDrawState(TextPaint tp) {
        tp.setTypeface(mTypeface);
    }
}
