package com.belravel.common.android.network;

import android.content.Context;
import android.os.Environment;

import com.fullstory.FS;

import java.io.File;

class CacheUtils {

    private static final long DEFAULT_INTERNAL_CACHE_SIZE = 10 * 1024 * 1024; // 10 mb
    private static final long DEFAULT_EXTERNAL_CACHE_SIZE = 50L * 1024L * 1024L; // 50 mb

    private static final long DEFAULT_OFFLINE_CACHE_SIZE = 10 * 1024 * 1024; // 10 mb
    private static final long DEFAULT_OFFLINE_LARGE_CACHE_SIZE = 50L * 1024L * 1024L; // 50 mb

    private static final float FREE_SPACE_THRESHOLD = .9f; // only attempt to use 90% of the free space on the device

    /**
     * Returns false only when external storage is neither mounted nor mounted read-only. A
     * read-only mount still proceeds. True is also returned when there is no external cache
     * directory, in which case no external cache is set.
     */
    static boolean configureExternalCache(Context context) {
        // a few verifications to ensure we can cache data to external storage
        if (!(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))) {
            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED_READ_ONLY)) {
                FS.log_w("CacheUtils", "External Cache not available for read-write. Not configuring external cache.");
                return false;
            } else {
                FS.log_w("CacheUtils", "External Cache read-only!");
            }
        }

        File externalCacheDir = context.getExternalCacheDir();
        if (externalCacheDir != null) {
            // Size is 90% of usable space, capped at 50 MB: 40 MB usable gives 36 MB, and 200 MB
            // usable gives 50 MB.
            OkConnectionFactory.setExternalCache(new okhttp3.Cache(externalCacheDir,
                    Math.min(freeSpaceWithThreshold(externalCacheDir.getUsableSpace()), DEFAULT_EXTERNAL_CACHE_SIZE)));
        }
        return true;
    }

    static void configureInternalCache(Context context) {
        File internalCacheDir = context.getCacheDir();
        if (internalCacheDir != null) {
            // Unlike the other caches, this uses the full usable space with no 90% threshold,
            // capped at 10 MB.
            OkConnectionFactory.setInternalCache(new okhttp3.Cache(internalCacheDir,
                    Math.min(internalCacheDir.getUsableSpace(), DEFAULT_INTERNAL_CACHE_SIZE)));
        }
    }

    static void configureOfflineCache(Context context) {
        // Both limits come from the same free-space reading. With 20 MB usable, the small limit is
        // 10 MB and the large one is 18 MB.
        final Cache cache = new Cache(
                context.getCacheDir(),
                Math.min(freeSpaceWithThreshold(context.getCacheDir().getUsableSpace()), DEFAULT_OFFLINE_CACHE_SIZE),
                Math.min(freeSpaceWithThreshold(context.getCacheDir().getUsableSpace()), DEFAULT_OFFLINE_LARGE_CACHE_SIZE)
        );
        OkConnectionFactory.setOfflineCache(cache);
    }

    /**
     * Attempt to use 90% of the reported free space on the device.
     * @param usableSpace - the estimate of free space for the file storage
     * @return the portion of the free space that may be used
     */
    private static long freeSpaceWithThreshold(long usableSpace) {
        // The product is computed in float, so large values are rounded to about seven significant
        // digits before truncation to long.
        return (long) (usableSpace * FREE_SPACE_THRESHOLD);
    }

}
