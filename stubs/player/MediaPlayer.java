// Stand-in for the media library's player: loads the item through the builder's source pipeline off the main
// thread, keeps state, clock-driven position, speed, volume and track selection, and tells its listeners;
// no decoding or rendering.
package player;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.media3.common.Format;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Tracks;

import extract.Dispatcher;

import playback.PlayerBase;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.TrackSelectionOverride;
import androidx.media3.common.VideoSize;

import selection.TrackChooser;

import source.SourcePipeline;

import trackselection.SelectionParams;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class MediaPlayer extends PlayerBase {
    public static final long TIME_UNSET = -9223372036854775807L;

    /** What the player reports; every callback runs on the main looper. */
    public interface Listener {
        default void onIsPlayingChanged(boolean isPlaying) {
        }

        default void onPlaybackStateChanged(int state) {
        }

        default void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
        }

        default void onTracksChanged(Tracks tracks) {
        }

        default void onPlayerError(PlaybackException error) {
        }
    }

    public static final class PlaybackInfo {
        public PlaybackParameters playbackParameters = new PlaybackParameters(1.0f, 1.0f);
    }

    public final List<Listener> playbackListeners = new CopyOnWriteArrayList<>();
    public final PlaybackInfo playbackInfo = new PlaybackInfo();
    public VideoSize videoSize = new VideoSize(0, 0);
    public Tracks tracks = Tracks.EMPTY;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable endCheck = this::checkEnded;
    private final HttpConfig config;
    private final TrackChooser selector;
    private final SourcePipeline pipeline;
    private MediaItem item;
    private int state = 1;
    private boolean playWhenReady;
    private float volume = 1.0f;
    private long durationMs = TIME_UNSET;
    private long basePositionMs;
    private long baseRealtimeMs = SystemClock.elapsedRealtime();
    /** Bumped whenever a running load must be ignored. */
    private int loadId;

    public MediaPlayer(PlayerBuilder builder) {
        config = (HttpConfig) builder.rendererSupplier.get();
        selector = (TrackChooser) builder.selectorSupplier.get();
        pipeline = (SourcePipeline) builder.sourceSupplier.get();
        selector.invalidationListener = this::applySelection;
    }

    public void checkThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Player is accessed on the wrong thread");
        }
    }

    public void setMediaItem(MediaItem item) {
        checkThread();
        this.item = item;
        loadId++;
        durationMs = TIME_UNSET;
        basePositionMs = 0L;
        baseRealtimeMs = SystemClock.elapsedRealtime();
        tracks = Tracks.EMPTY;
        applySelection();
        if (state != 1) {
            startLoad();
        }
    }

    public void prepare() {
        checkThread();
        if (state == 1 && item != null) {
            startLoad();
        }
    }

    public void updatePlayWhenReady(int reason, boolean playWhenReady) {
        update(state, playWhenReady, reason);
    }

    @Override
    public void pause() {
        checkThread();
        updatePlayWhenReady(1, false);
    }

    public void stop() {
        checkThread();
        loadId++;
        update(1, playWhenReady, 1);
    }

    /**
     * Unlike media3's player, which checks the application thread in release too, this stub
     * releases on any thread.
     */
    public void release() {
        loadId++;
        handler.removeCallbacks(endCheck);
        playbackListeners.clear();
        selector.invalidationListener = null;
        state = 1;
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    public int getPlaybackState() {
        // Reading the state can itself switch to ended (4) and call the listeners in this stub;
        // media3's getter only reads the state.
        checkEnded();
        return state;
    }

    public long getDuration() {
        return durationMs;
    }

    public long getCurrentPosition() {
        checkEnded();
        return position();
    }

    /** Clamped to 0..duration; leaves the ended state when seeking back. */
    @Override
    public void seekTo(long positionMs, int command) {
        checkThread();
        long target = Math.max(0L, positionMs);
        basePositionMs = durationMs == TIME_UNSET ? target : Math.min(target, durationMs);
        baseRealtimeMs = SystemClock.elapsedRealtime();
        // Unlike media3, which moves a ready or ended player to buffering (2) on a seek, this stub
        // stays ready or goes straight from ended to ready (3).
        update(state == 4 && basePositionMs < durationMs ? 3 : state, playWhenReady, 1);
    }

    /** The start of the item; the stand-in keeps no live window, so a live stream restarts there. */
    public void seekToDefaultPosition() {
        seekTo(0L, 4);
    }

    public void setPlaybackParameters(PlaybackParameters parameters) {
        checkThread();
        rebase();
        // No listener hears of the new parameters in this stub, unlike media3, which calls
        // onPlaybackParametersChanged.
        playbackInfo.playbackParameters = parameters;
        scheduleEndCheck();
    }

    public float getVolume() {
        return volume;
    }

    public void setVolume(float volume) {
        checkThread();
        this.volume = Math.max(0.0f, Math.min(1.0f, volume));
    }

    private boolean advancing() {
        return state == 3 && playWhenReady;
    }

    private long position() {
        long position = basePositionMs;
        if (advancing()) {
            position += (long) ((SystemClock.elapsedRealtime() - baseRealtimeMs) * playbackInfo.playbackParameters.speed);
        }
        return durationMs == TIME_UNSET ? position : Math.min(position, durationMs);
    }

    private void rebase() {
        basePositionMs = position();
        baseRealtimeMs = SystemClock.elapsedRealtime();
    }

    private void scheduleEndCheck() {
        handler.removeCallbacks(endCheck);
        if (advancing() && durationMs != TIME_UNSET) {
            handler.postDelayed(endCheck, (long) Math.ceil((durationMs - basePositionMs) / playbackInfo.playbackParameters.speed));
        }
    }

    private void checkEnded() {
        if (advancing() && durationMs != TIME_UNSET && position() >= durationMs) {
            update(4, playWhenReady, 1);
        }
    }

    /** Applies a state and play-when-ready and tells the listeners what changed. */
    private void update(int newState, boolean newPlayWhenReady, int reason) {
        rebase();
        boolean wasPlaying = advancing();
        int oldState = state;
        boolean oldPlayWhenReady = playWhenReady;
        state = newState;
        playWhenReady = newPlayWhenReady;
        scheduleEndCheck();
        boolean playing = advancing();
        for (Listener listener : playbackListeners) {
            if (oldState != newState) {
                listener.onPlaybackStateChanged(newState);
            }
            if (oldPlayWhenReady != newPlayWhenReady) {
                listener.onPlayWhenReadyChanged(newPlayWhenReady, reason);
            }
            if (wasPlaying != playing) {
                listener.onIsPlayingChanged(playing);
            }
        }
    }

    private void startLoad() {
        int id = ++loadId;
        MediaItem target = item;
        boolean followRedirects = config.allowRedirects;
        update(2, playWhenReady, 1);
        new Thread(() -> {
            Dispatcher.Manifest manifest = null;
            PlaybackException error = null;
            try {
                manifest = pipeline.load(target, followRedirects);
            } catch (PlaybackException e) {
                error = e;
            }
            Dispatcher.Manifest loaded = manifest;
            PlaybackException failure = error;
            handler.post(() -> onLoaded(id, loaded, failure));
        }, "MediaPlayer-load").start();
    }

    private void onLoaded(int id, Dispatcher.Manifest manifest, PlaybackException error) {
        if (id != loadId) {
            return;
        }
        if (error != null) {
            for (Listener listener : playbackListeners) {
                listener.onPlayerError(error);
            }
            update(1, playWhenReady, 1);
            return;
        }
        durationMs = manifest.durationMs;
        if (durationMs != TIME_UNSET) {
            basePositionMs = Math.min(basePositionMs, durationMs);
        }
        tracks = manifest.tracks;
        applySelection();
        for (Listener listener : playbackListeners) {
            listener.onTracksChanged(tracks);
        }
        update(3, playWhenReady, 1);
    }

    /** The video size of the selected video track: the override's, else the highest bitrate; 0x0 when off. */
    private void applySelection() {
        SelectionParams params = selector.params;
        Format chosen = null;
        for (Tracks.Group group : tracks.groups) {
            if (group.type != 2 || params.disabledTrackTypes.contains(2)) {
                continue;
            }
            for (int i = 0; i < group.length; i++) {
                if (chosen == null || group.getTrackFormat(i).bitrate > chosen.bitrate) {
                    chosen = group.getTrackFormat(i);
                }
            }
            for (TrackSelectionOverride override : params.overrides) {
                if (override.group.type == 2 && !override.indices.isEmpty() && override.indices.get(0) < group.length) {
                    chosen = group.getTrackFormat(override.indices.get(0));
                }
            }
        }
        videoSize = chosen == null ? new VideoSize(0, 0) : new VideoSize(chosen.width, chosen.height);
    }
}
