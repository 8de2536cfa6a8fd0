/*
 * Plain AppCompatImageButton subclass for title-bar icons; both constructors pass straight
 * through, and the attrs one lets layouts inflate it from XML.
 */
package com.belravel.common.android.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageButton;

/** A title-bar button showing an icon. */
public class IconButton extends AppCompatImageButton {

    public IconButton(Context context) {
        super(context);
    }

    public IconButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
