package com.belravel.common.android.network;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Comparator;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.ByteString;

/**
 * The offline cache: copies of successful replies kept on disk by URL, served when the network
 * fails. A small and a large store each keep their size under a limit by dropping the oldest
 * entries. The time each URL was stored is kept beside it.
 */
class Cache {

    private final File smallDir;
    private final File largeDir;
    private final long maxSize;
    private final long maxLargeSize;

    Cache(File cacheDir, long maxSize, long maxLargeSize) {
        this.smallDir = new File(cacheDir, "offline");
        this.largeDir = new File(cacheDir, "offline-large");
        this.maxSize = maxSize;
        this.maxLargeSize = maxLargeSize;
    }

    private static String key(HttpUrl url) {
        return ByteString.encodeUtf8(url.toString()).md5().hex();
    }

    /** Stores a copy of the reply's body; the reply itself stays readable. */
    boolean put(Response response, HttpUrl url, boolean useLargeCache) throws IOException {
        File dir = useLargeCache ? largeDir : smallDir;
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return false;
        }
        ResponseBody body = response.peekBody(Long.MAX_VALUE);
        MediaType type = body.contentType();
        Files.write(new File(dir, key(url) + ".body").toPath(), body.bytes());
        Files.write(new File(dir, key(url) + ".type").toPath(),
                (type != null ? type.toString() : "").getBytes(StandardCharsets.UTF_8));
        trim(dir, useLargeCache ? maxLargeSize : maxSize);
        return true;
    }

    /** The stored reply for the URL, or null. */
    Response get(HttpUrl url, Request request, boolean useLargeCache) throws IOException {
        File dir = useLargeCache ? largeDir : smallDir;
        File bodyFile = new File(dir, key(url) + ".body");
        if (!bodyFile.isFile()) {
            return null;
        }
        File typeFile = new File(dir, key(url) + ".type");
        String type = typeFile.isFile() ? new String(Files.readAllBytes(typeFile.toPath()), StandardCharsets.UTF_8) : "";
        return new Response.Builder()
                .request(request)
                .protocol(Protocol.HTTP_1_1)
                .code(200)
                .message("OK")
                .body(ResponseBody.create(Files.readAllBytes(bodyFile.toPath()), type.isEmpty() ? null : MediaType.parse(type)))
                .build();
    }

    void putTimestamp(HttpUrl url, long timestamp) throws IOException {
        if (!smallDir.isDirectory() && !smallDir.mkdirs()) {
            return;
        }
        Files.write(new File(smallDir, key(url) + ".ts").toPath(), Long.toString(timestamp).getBytes(StandardCharsets.UTF_8));
    }

    /** When the URL was stored, or -1 when unknown. */
    long getTimestamp(HttpUrl url) {
        File file = new File(smallDir, key(url) + ".ts");
        try {
            return file.isFile() ? Long.parseLong(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).trim()) : -1;
        } catch (IOException | NumberFormatException e) {
            return -1;
        }
    }

    /** Deletes the oldest bodies until the store is under its limit. */
    private static void trim(File dir, long limit) {
        File[] bodies = dir.listFiles((d, name) -> name.endsWith(".body"));
        if (bodies == null) {
            return;
        }
        long total = 0;
        for (File file : bodies) {
            total += file.length();
        }
        Arrays.sort(bodies, Comparator.comparingLong(File::lastModified));
        for (int i = 0; total > limit && i < bodies.length; i++) {
            total -= bodies[i].length();
            bodies[i].delete();
        }
    }
}
