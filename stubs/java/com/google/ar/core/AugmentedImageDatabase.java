// Stand-in for Google ARCore's AugmentedImageDatabase (com.google.ar:core, not on Maven Central):
// keeps the name and printed width of each image added; the index is the order of addition.
package com.google.ar.core;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public class AugmentedImageDatabase {
    final List<String> names = new ArrayList<>();
    final List<Float> widthsInMeters = new ArrayList<>();

    public AugmentedImageDatabase(Session session) {
    }

    public synchronized int addImage(String name, Bitmap bitmap, float widthInMeters) {
        if (bitmap == null) {
            throw new IllegalArgumentException("No image for " + name);
        }
        names.add(name);
        widthsInMeters.add(widthInMeters);
        return names.size() - 1;
    }
}
