package com.welderix.live.app.player.util;

import androidx.media3.common.Format;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Tracks;

import app.player.actions.PlayerLaunchArgs;

import com.welderix.live.app.player.settings.QualityOption;
import com.welderix.live.app.player.state.ToggleState;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import player.MediaPlayer;

public final class MediaUtils {
    /**
     * Reads the launch extras through the given getters. A missing url reads as "", which the
     * screens answer with the "Missing stream URL" error.
     */
    public static PlayerLaunchArgs parseLaunchArgs(Function1 getString, Function2 getBoolean) {
        return new PlayerLaunchArgs(text(getString, "url"), text(getString, "title"), text(getString, "kid"), text(getString, "key"), (String) getString.invoke("type"), (String) getString.invoke("referer"), (String) getString.invoke("userAgent"), (Boolean) getBoolean.invoke("isLive", false));
    }

    private static String text(Function1 getString, String name) {
        String value = (String) getString.invoke(name);
        return value == null ? "" : value;
    }

    /**
     * Seeks by delta within 0 and the known duration. Returns false, without seeking, for live
     * streams.
     */
    public static boolean seekRelative(MediaPlayer player, long delta, boolean isLive) {
        if (player == null || isLive) {
            return false;
        }
        long target = Math.max(0L, player.getCurrentPosition() + delta);
        long duration = player.getDuration();
        if (duration > 0L && duration != -9223372036854775807L) {
            target = Math.min(target, duration);
        }
        player.seekTo(target, 5);
        return true;
    }

    /**
     * Mutes, keeping the volume to restore, or restores that volume. Returns the new pair.
     */
    public static ToggleState toggleMute(MediaPlayer player, boolean muted, float restoreVolume) {
        if (muted) {
            player.setVolume(restoreVolume);
            return new ToggleState(false, restoreVolume);
        }
        float volume = player.getVolume();
        player.setVolume(0.0f);
        return new ToggleState(true, volume > 0.0f ? volume : 1.0f);
    }

    public static void loadMedia(MediaPlayer player, MediaItem item) {
        player.setMediaItem(item);
        player.prepare();
        player.checkThread();
        player.updatePlayWhenReady(1, true);
    }

    /**
     * Reloads the current item; a live stream first returns to its live edge.
     */
    public static void applyLiveStream(MediaPlayer player, boolean isLive) {
        if (isLive) {
            player.seekToDefaultPosition();
        }
        player.prepare();
        player.checkThread();
        player.updatePlayWhenReady(1, true);
    }

    /**
     * One quality option per reported video track, labelled by its height.
     */
    public static List<QualityOption> videoQualityOptions(Tracks tracks) {
        ArrayList<QualityOption> options = new ArrayList<>();
        for (Tracks.Group group : tracks.groups) {
            if (group.type == 2) {
                for (int i = 0; i < group.length; i++) {
                    Format format = group.getTrackFormat(i);
                    options.add(new QualityOption(format.height + "p", group, i));
                }
            }
        }
        return options;
    }
}
