/*
 * Runs each player screen from start to finish under Robolectric. The intent method builds a view
 * intent from system properties. The start method launches the screen with that intent, and
 * awaitLoad then steps the main looper until the player stops buffering. After that, start idles
 * once more, gathers the visible texts through collectTexts and prints them with the player's
 * state. It then draws the decor view into a PNG and asserts that the title or the error text is
 * shown.
 */
package com.welderix.live.app.player;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import player.MediaPlayer;

/**
 * The README's start commands: opens a screen with the launch extras given as system properties
 * (the sample manifest by default), lets the player load, prints the visible texts and the
 * player's state, and writes a screenshot. Run alone: mvn test -Dtest=LaunchTest#phone -Durl=...
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h450dp-land-xxhdpi")
public class LaunchTest {
    /**
     * Each property of these names is copied as a string extra under the same name, and any unset
     * property is left out of the intent.
     */
    static final String[] EXTRAS = {"url", "title", "kid", "key", "type", "referer", "userAgent"};

    @Test
    public void phone() throws Exception {
        ClearKeyPlayerActivity activity = start(ClearKeyPlayerActivity.class, "phone");
        // The play/pause check only has to hold when no url property is set, which is when the
        // bundled sample manifest is loaded; with a url, only the title assertion in start
        // applies.
        assertTrue(System.getProperty("url") != null || activity.playPauseButton.isShown());
    }

    @Test
    public void tv() throws Exception {
        ClearKeyTvPlayerActivity activity = start(ClearKeyTvPlayerActivity.class, "tv");
        assertTrue(System.getProperty("url") != null || activity.playPauseButton.isShown());
    }

    static Intent intent(Class<? extends Activity> screen) {
        Intent intent = new Intent(Intent.ACTION_VIEW).setClassName("com.welderix.live", screen.getName());
        for (String name : EXTRAS) {
            String value = System.getProperty(name);
            if (value != null) {
                intent.putExtra(name, value);
            }
        }
        // Without a url, the sample manifest is passed as a file: URI, and the title falls back to
        // "Sample stream" unless a title property is set.
        if (System.getProperty("url") == null) {
            intent.putExtra("url", new File("stubs/sample.mpd").getAbsoluteFile().toURI().toString());
            intent.putExtra("title", System.getProperty("title", "Sample stream"));
        }
        // Boolean.getBoolean is true only when the isLive property equals "true", so the isLive
        // extra is always present and false by default.
        return intent.putExtra("isLive", Boolean.getBoolean("isLive"));
    }

    static <T extends Activity> T start(Class<T> screen, String name) throws Exception {
        Intent intent = intent(screen);
        // setup() drives the screen through create, start, resume and visible, so the screen has
        // built its player before awaitLoad reads it.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        MediaPlayer player = awaitLoad(activity);
        // One progress tick (500 ms) so the labels show the loaded duration.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        List<String> texts = new ArrayList<>();
        collectTexts(activity.getWindow().getDecorView(), texts);
        System.out.println(name + " texts: " + texts);
        System.out.println(name + " player: " + (player == null ? "none" : "state=" + player.getPlaybackState() + " playing=" + player.isPlaying() + " position=" + player.getCurrentPosition() + " duration=" + player.getDuration()));
        // The shot property replaces the output path, and the default path under target fails to
        // open if that directory does not exist.
        File shot = new File(System.getProperty("shot", "target/" + name + ".png"));
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the size of the laid-out decor view, set by the qualifiers on the
        // class; a zero width or height would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(shot)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(name + " screenshot: " + shot.getAbsolutePath());
        String title = intent.getStringExtra("title");
        // The check passes when no title was given, when the title appears among the shown texts,
        // or when the playback error text is shown; the list of texts serves as the failure
        // message.
        assertTrue(texts.toString(), title == null || texts.contains(title) || texts.contains("This stream could not be played."));
        return activity;
    }

    /**
     * Runs the main looper until the player has left buffering (it loads on its own thread).
     */
    static MediaPlayer awaitLoad(Activity activity) throws InterruptedException {
        MediaPlayer player;
        int tries = 0;
        // Loading runs on its own thread and only posts results to the main looper, so each pass
        // sleeps and then idles. A null player ends the loop at once, and after 500 passes (about
        // 10 s of sleep) the player is returned in whatever state it is in.
        do {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            // The field is read again on every pass; any screen other than the phone one is cast
            // to the TV class.
            player = activity instanceof ClearKeyPlayerActivity ? ((ClearKeyPlayerActivity) activity).player : ((ClearKeyTvPlayerActivity) activity).player;
        } while (player != null && player.getPlaybackState() == 2 && ++tries < 500);
        return player;
    }

    static void collectTexts(View view, List<String> texts) {
        // isShown also checks the ancestors, so a hidden subtree is skipped as a whole.
        if (!view.isShown()) {
            return;
        }
        // Empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
