package media;

import androidx.media3.common.Tracks;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import player.MediaPlayer;

import androidx.media3.common.PlaybackException;

/**
 * Forwards player events to the screen's callbacks: an is-playing change runs completion, an error goes to
 * onStart, a playback state to onPause, a play-when-ready change to onResume with the player's current state,
 * and new tracks to onStop. Registered by adding it to the player's playbackListeners.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class ListenerAdapter implements MediaPlayer.Listener {
    public final Function0 completion;
    public final Function1 onStart;
    public final Function1 onPause;
    public final Function1 onResume;
    public final Function1 onStop;
    public final MediaPlayer player;

    public ListenerAdapter(Function0 completion, Function1 onStart, Function1 onPause, Function1 onResume, Function1 onStop, MediaPlayer player) {
        this.completion = completion;
        this.onStart = onStart;
        this.onPause = onPause;
        this.onResume = onResume;
        this.onStop = onStop;
        this.player = player;
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        completion.invoke();
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        onStart.invoke(error);
    }

    @Override
    public void onPlaybackStateChanged(int state) {
        onPause.invoke(state);
    }

    @Override
    public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
        onResume.invoke(player.getPlaybackState());
    }

    @Override
    public void onTracksChanged(Tracks tracks) {
        onStop.invoke(tracks);
    }
}
