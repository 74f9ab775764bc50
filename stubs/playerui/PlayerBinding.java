// Stand-in for the media library's player view: a frame with the content frame and the attached player;
// it draws no video and has no controller of its own.
package playerui;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.media3.ui.AspectRatioFrameLayout;

import player.MediaPlayer;

public final class PlayerBinding extends FrameLayout {
    public final AspectRatioFrameLayout contentFrame;
    public MediaPlayer player;

    public PlayerBinding(Context context) {
        super(context);
        contentFrame = new AspectRatioFrameLayout(context);
        addView(contentFrame, new FrameLayout.LayoutParams(-1, -1));
    }

    /** The stand-in has no built-in controller to hide. */
    public void hideController() {
    }

    public void setPlayer(MediaPlayer player) {
        this.player = player;
    }
}
