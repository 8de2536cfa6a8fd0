package com.belravel.common.android.util;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fullstory.FS;

import java.util.HashMap;
import java.util.Map;

/**
 * Applies the app's fonts (asset files named by string resources) to views.
 */
public class FontService {

    private static final Map<String, Typeface> typefaces = new HashMap<>();

    /**
     * Sets the font, in the given style (Typeface.NORMAL, BOLD, ...), on the view's text, or on the
     * text of every view inside it. An empty font name keeps the system font.
     */
    public static void applyTypeface(Context context, String fontName, View view, int style) {
        if (TextUtils.isEmpty(fontName) || view == null) {
            return;
        }
        Typeface typeface = typefaces.get(fontName);
        if (typeface == null) {
            typeface = FS.typefaceCreateFromAsset(context.getAssets(), fontName);
            typefaces.put(fontName, typeface);
        }
        apply(view, Typeface.create(typeface, style));
    }

    private static void apply(View view, Typeface typeface) {
        if (view instanceof TextView) {
            ((TextView) view).setTypeface(typeface);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                apply(group.getChildAt(i), typeface);
            }
        }
    }
}
