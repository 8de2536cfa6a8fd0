// Stand-in for Google ARCore's Session (com.google.ar:core, not on Maven Central; the camera and motion
// tracking are a device service). It keeps the configuration, runs between resume() and pause(), and each
// update() gives a Frame in which the images of the configured database that StandInCamera shows are
// tracked; an image no longer shown turns PAUSED. With no image shown, a frame tracks nothing.
package com.google.ar.core;

import android.content.Context;

import com.google.ar.core.exceptions.CameraNotAvailableException;
import com.google.ar.core.exceptions.SessionPausedException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public class Session {
    private Config config;
    private boolean resumed;
    private final Map<String, AugmentedImage> images = new LinkedHashMap<>();

    public Session(Context context) {
    }

    /** Every configuration the app makes is supported by the stand-in. */
    public boolean isSupported(Config config) {
        return config != null;
    }

    public void configure(Config config) {
        this.config = config;
    }

    public void resume() throws CameraNotAvailableException {
        resumed = true;
    }

    public void pause() {
        resumed = false;
    }

    public void setCameraTextureName(int textureName) {
    }

    public void setDisplayGeometry(int rotation, int widthPx, int heightPx) {
    }

    public synchronized Frame update() throws CameraNotAvailableException {
        if (!resumed) {
            throw new SessionPausedException();
        }
        AugmentedImageDatabase database = config == null ? null : config.getAugmentedImageDatabase();
        if (database != null) {
            synchronized (database) {
                for (int i = 0; i < database.names.size(); i++) {
                    String name = database.names.get(i);
                    AugmentedImage image = images.get(name);
                    if (StandInCamera.isVisible(name)) {
                        if (image == null) {
                            image = new AugmentedImage(i, name, database.widthsInMeters.get(i));
                            images.put(name, image);
                        } else {
                            image.trackingState = TrackingState.TRACKING;
                        }
                    } else if (image != null && image.trackingState == TrackingState.TRACKING) {
                        image.trackingState = TrackingState.PAUSED;
                    }
                }
            }
        }
        return new Frame(System.nanoTime());
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> Collection<T> getAllTrackables(Class<T> type) {
        if (type == AugmentedImage.class) {
            return (Collection<T>) new ArrayList<>(images.values());
        }
        return new ArrayList<>();
    }
}
