/*
 * Builds a MediaItem from a url, a title and a MIME type chosen from a launch hint or from the
 * url. It also checks whether both a key id and a key were given.
 */
package com.welderix.live.app.player.util;

import androidx.media3.common.MediaItem;

public final class MediaItemFactory {
    public static final String DASH = "application/dash+xml";
    public static final String HLS = "application/x-mpegURL";

    public static MediaItem create(String url, String title, String type) {
        return new MediaItem(url, title, resolveMimeType(url, type));
    }

    /**
     * The launch type wins ("dash"/"mpd" or "hls"/"m3u8"); otherwise the url's extension decides.
     * Anything else gives null and the player guesses from the content.
     */
    public static String resolveMimeType(String url, String type) {
        String hint = type == null ? "" : type.trim().toLowerCase();
        if (hint.contains("dash") || hint.contains("mpd")) {
            return DASH;
        }
        if (hint.contains("hls") || hint.contains("m3u8")) {
            return HLS;
        }
        // Query and fragment are cut off before the extension test, so "live.m3u8?token=x" still
        // resolves to HLS.
        String path = url == null ? "" : url.toLowerCase().split("[?#]")[0];
        if (path.endsWith(".mpd")) {
            return DASH;
        }
        return path.endsWith(".m3u8") ? HLS : null;
    }

    public static boolean hasClearKey(String kid, String key) {
        // Null, empty and whitespace-only values all count as absent.
        return kid != null && key != null && !kid.trim().isEmpty() && !key.trim().isEmpty();
    }
}
