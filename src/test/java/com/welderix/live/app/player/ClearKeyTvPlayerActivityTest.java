/*
 * Drives ClearKeyTvPlayerActivity under Robolectric in a landscape 800x450dp xxhdpi configuration,
 * mainly through remote key events sent with dispatchKeyEvent, plus clicks and touches. start
 * builds the activity, waits for the load and keeps the controller in a field, so a test can see
 * the new instance Retry creates; each start replaces it. down imitates the window's focus move
 * for arrows the activity leaves unhandled, so focus paths behave as on a device. Control buttons
 * are found by tooltip and menu rows by text, walking up to the nearest focusable ancestor. Time
 * passes only through idle, so the 8 s auto-hide, 500 ms tick and held-seek repeats are checked
 * with exact spans.
 */
package com.welderix.live.app.player;

import static android.view.KeyEvent.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The TV screen's features, driven by remote keys, clicks and touches on the stand-in player. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h450dp-land-xxhdpi")
public class ClearKeyTvPlayerActivityTest {
    /**
     * The sample's length in ms; seek bar fractions and the 02:00 label follow from it.
     */
    static final long DURATION = 120000L;

    private ActivityController<ClearKeyTvPlayerActivity> controller;

    /**
     * A null url keeps the one LaunchTest.intent supplies, while "" is still put, giving the
     * missing-URL error.
     */
    private ClearKeyTvPlayerActivity start(String url, boolean live) throws Exception {
        Intent intent = LaunchTest.intent(ClearKeyTvPlayerActivity.class).putExtra("isLive", live);
        if (url != null) {
            intent.putExtra("url", url);
        }
        controller = Robolectric.buildActivity(ClearKeyTvPlayerActivity.class, intent).setup();
        LaunchTest.awaitLoad(controller.get());
        return controller.get();
    }

    private ClearKeyTvPlayerActivity start() throws Exception {
        return start(null, false);
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** A remote key press; an arrow the screen leaves unhandled moves focus, as the window does. */
    private static void down(ClearKeyTvPlayerActivity a, int code) {
        // Maps the four arrows to focus directions; any other key gets 0 and never moves focus.
        int direction = code == KEYCODE_DPAD_RIGHT ? View.FOCUS_RIGHT : code == KEYCODE_DPAD_LEFT ? View.FOCUS_LEFT
                : code == KEYCODE_DPAD_DOWN ? View.FOCUS_DOWN : code == KEYCODE_DPAD_UP ? View.FOCUS_UP : 0;
        View focus = a.getWindow().getDecorView().findFocus();
        // Focus moves only when the activity did not consume the key and a view exists in that
        // direction.
        if (!a.dispatchKeyEvent(new KeyEvent(ACTION_DOWN, code)) && direction != 0 && focus != null && focus.focusSearch(direction) != null) {
            focus.focusSearch(direction).requestFocus(direction);
        }
    }

    private static void up(ClearKeyTvPlayerActivity a, int code) {
        a.dispatchKeyEvent(new KeyEvent(ACTION_UP, code));
        // Idle lets whatever the key release posted run, such as ending a held seek.
        idle(1);
    }

    private static void key(ClearKeyTvPlayerActivity a, int code) {
        down(a, code);
        up(a, code);
    }

    private static List<String> texts(ClearKeyTvPlayerActivity a) {
        List<String> list = new ArrayList<>();
        LaunchTest.collectTexts(a.getWindow().getDecorView(), list);
        return list;
    }

    private static View find(View v, String text) {
        // Matches a TextView's exact text or a view's tooltip; String.valueOf of a missing tooltip
        // gives "null", which no label used here equals.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) || text.equals(String.valueOf(v.getTooltipText()))) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The control button with this tooltip, or the focusable menu row or button showing this text. */
    private static View view(ClearKeyTvPlayerActivity a, String text) {
        // Climbs from the matched text to the nearest focusable view, so a row's label resolves to
        // its clickable row; no match gives null.
        View v = find(a.getWindow().getDecorView(), text);
        while (v != null && !v.isFocusable()) {
            v = (View) v.getParent();
        }
        return v;
    }

    private static void click(ClearKeyTvPlayerActivity a, String text) {
        // performClick returns true only if a click listener handled it, so the assert proves the
        // view reacts.
        assertTrue(text, view(a, text).performClick());
        idle(1);
    }

    private static boolean focused(ClearKeyTvPlayerActivity a, String text) {
        return view(a, text).isFocused();
    }

    /** The menu header's round back button. */
    private static void headerBack(ClearKeyTvPlayerActivity a) {
        ((ViewGroup) a.settingsHeader.getChildAt(0)).getChildAt(0).performClick();
        // Idle lets the menu change posted by the click run before the next lookup.
        idle(1);
    }

    private static boolean shown(View v) {
        return v.getVisibility() == View.VISIBLE;
    }

    private static void touch(View v, int action, float x) {
        // The event time is the current uptime and y is fixed at 5; only x varies between calls.
        v.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, 5, 0));
    }

    private static long pause(ClearKeyTvPlayerActivity a) {
        // Pauses by media key and returns the position so later steps can be asserted relative to
        // it.
        key(a, KEYCODE_MEDIA_PAUSE);
        return a.player.getCurrentPosition();
    }

    private static int icon(ImageButton b) {
        return shadowOf(b.getDrawable()).getCreatedFromResId();
    }

    private static String logs() {
        // All messages for the tag, one per line, so a test can search them with contains.
        StringBuilder s = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ClearKeyTvPlayer")) {
            s.append(item.msg).append('\n');
        }
        return s.toString();
    }

    // Landscape, title, no badge on demand, spinner while buffering or idle, play/pause focused; error screens.
    @Test
    public void opensStream() throws Exception {
        ClearKeyTvPlayerActivity a = start();
        // 0 is SCREEN_ORIENTATION_LANDSCAPE, requested even for on-demand streams.
        assertEquals(0, a.getRequestedOrientation());
        assertTrue(texts(a).contains("Sample stream"));
        assertFalse(texts(a).contains("LIVE"));
        assertTrue(a.playPauseButton.isFocused());
        assertFalse(shown(a.loadingOverlay));
        // Setting the item again puts the loaded player back into buffering, which shows the
        // overlay until it is ready.
        a.player.setMediaItem(com.welderix.live.app.player.util.MediaItemFactory.create(a.launchArgs.url, "again", null));
        assertTrue("buffering", shown(a.loadingOverlay));
        LaunchTest.awaitLoad(a);
        assertFalse(shown(a.loadingOverlay));
        // A stopped player is idle, which also shows the overlay.
        a.player.stop();
        assertTrue("idle", shown(a.loadingOverlay));

        a = start("", false);
        assertTrue(texts(a).contains("This stream could not be played."));
        assertTrue(logs().contains("Missing stream URL"));
        a = start("file:///nonexistent.mpd", false);
        assertTrue(texts(a).contains("This stream could not be played."));
        assertNull(a.player);
        // A failing file logs both the failure and the user message, and the player is released.
        assertTrue(logs(), logs().contains("TV player failed") && logs().contains("Showing TV playback error: This stream cannot be played."));
    }

    // Centre, enter, space, play/pause and arrows reveal first; media keys; back order.
    @Test
    public void remoteKeys() throws Exception {
        ClearKeyTvPlayerActivity a = start();
        // Each key is tried with focus moved off play/pause and the controls hidden by idling past
        // 8 s; the first press only reveals them and focuses play/pause, and a second press (not
        // for DPAD_DOWN) toggles playback.
        for (int code : new int[] {KEYCODE_DPAD_CENTER, KEYCODE_ENTER, KEYCODE_SPACE, KEYCODE_MEDIA_PLAY_PAUSE, KEYCODE_DPAD_DOWN}) {
            boolean playing = a.player.isPlaying();
            a.volumeButton.requestFocus();
            idle(8200);
            assertFalse(shown(a.controlsOverlay));
            key(a, code);
            assertTrue(shown(a.controlsOverlay));
            assertTrue(a.playPauseButton.isFocused());
            assertEquals("first press only reveals", playing, a.player.isPlaying());
            if (code != KEYCODE_DPAD_DOWN) {
                key(a, code);
                assertEquals("second press clicks play/pause", !playing, a.player.isPlaying());
            }
        }
        key(a, KEYCODE_MEDIA_PLAY);
        assertTrue(a.player.isPlaying());
        long p = pause(a);
        assertFalse(a.player.isPlaying());
        // Media fast forward and rewind each move exactly 10 s while paused.
        key(a, KEYCODE_MEDIA_FAST_FORWARD);
        assertEquals(p + 10000, a.player.getCurrentPosition());
        key(a, KEYCODE_MEDIA_REWIND);
        assertEquals(p, a.player.getCurrentPosition());

        // Back order: close settings (controls return), then hide the controls, then a toast, then
        // finish.
        click(a, "settings");
        key(a, KEYCODE_BACK);
        assertFalse(shown(a.settingsOverlay));
        assertTrue(shown(a.controlsOverlay));
        key(a, KEYCODE_BACK);
        // 200 ms lets the hide complete before checking.
        idle(200);
        assertFalse(shown(a.controlsOverlay));
        key(a, KEYCODE_BACK);
        assertEquals("Press back again to leave", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        key(a, KEYCODE_BACK);
        assertTrue(a.isFinishing());
    }

    // A click steps 10 s; a long press repeats with a growing step until the touch ends.
    @Test
    public void seekButtons() throws Exception {
        ClearKeyTvPlayerActivity a = start();
        long p = pause(a);
        click(a, "Fast forward");
        assertEquals(p + 10000, a.player.getCurrentPosition());
        click(a, "Rewind");
        assertEquals(p, a.player.getCurrentPosition());
        View forward = view(a, "Fast forward");
        // A long press steps 10 s at once, then repeats: 400 ms later another 10 s (20 s in all),
        // 220 ms after that 15 s (35 s), showing the growing step.
        assertTrue(forward.performLongClick());
        assertEquals(p + 10000, a.player.getCurrentPosition());
        idle(400);
        assertEquals(p + 20000, a.player.getCurrentPosition());
        idle(220);
        assertEquals(p + 35000, a.player.getCurrentPosition());
        // The up ends the hold, so a further second of idle adds nothing.
        touch(forward, MotionEvent.ACTION_UP, 1);
        idle(1000);
        assertEquals(p + 35000, a.player.getCurrentPosition());
    }

    // Dragging seeks and holds the auto-hide off; releasing re-arms it.
    @Test
    public void seekBarDrag() throws Exception {
        ClearKeyTvPlayerActivity a = start();
        pause(a);
        int w = a.seekBar.getWidth();
        assertTrue(w > 0);
        // Unlike a click, pressing at x = 0 seeks at once to the start.
        touch(a.seekBar, MotionEvent.ACTION_DOWN, 0);
        assertEquals(0, a.player.getCurrentPosition());
        // Half the width maps to DURATION / 2 = 60 s, within 1 ms, while still dragging.
        touch(a.seekBar, MotionEvent.ACTION_MOVE, w / 2f);
        assertEquals(DURATION / 2, a.player.getCurrentPosition(), 1);
        // 9 s passes the 8 s hide with the bar still held.
        idle(9000);
        assertTrue("no hide while dragging", shown(a.controlsOverlay));
        touch(a.seekBar, MotionEvent.ACTION_UP, w / 2f);
        // Release re-arms the 8 s hide.
        idle(8200);
        assertFalse(shown(a.controlsOverlay));
    }

    // Labels and bar follow the 500 ms tick; unknown duration reads --:-- with the bar off.
    @Test
    public void progress() throws Exception {
        ClearKeyTvPlayerActivity a = start();
        long p = pause(a);
        // Two steps add 20 s; after a 500 ms tick the label reads seconds since p is taken just
        // after load and the result stays under a minute.
        key(a, KEYCODE_MEDIA_FAST_FORWARD);
        key(a, KEYCODE_MEDIA_FAST_FORWARD);
        idle(500);
        assertEquals(String.format("00:%02d", (p + 20000) / 1000), a.positionText.getText().toString());
        assertEquals("02:00", a.durationText.getText().toString());
        // The bar's progress is position over the 120 s duration, within 1e-4.
        assertEquals((p + 20000) / (float) DURATION, a.seekBar.progress, 1e-4);

        File dynamic = File.createTempFile("dynamic", ".mpd");
        dynamic.deleteOnExit();
        // A minimal dynamic manifest with no duration, so the length reads --:-- and the bar is
        // disabled.
        Files.writeString(dynamic.toPath(), "<MPD xmlns=\"urn:mpeg:dash:schema:mpd:2011\" type=\"dynamic\"/>");
        a = start(dynamic.toURI().toString(), false);
        idle(500);
        assertEquals("--:--", a.durationText.getText().toString());
        assertFalse(a.seekBar.isEnabled());
    }

    // Play/pause, mute and reload buttons, icons following; the back button leaves.
    @Test
    public void buttons() throws Exception {
        ClearKeyTvPlayerActivity a = start();
        click(a, "Play/Pause");
        assertFalse(a.player.isPlaying());
        // Same drawable ids as the phone screen: play while paused, pause while playing, then
        // muted and volume.
        assertEquals(2131230987, icon(a.playPauseButton));
        click(a, "Play/Pause");
        assertTrue(a.player.isPlaying());
        assertEquals(2131230985, icon(a.playPauseButton));
        click(a, "Mute");
        assertEquals(0f, a.player.getVolume(), 0f);
        assertEquals(2131230993, icon(a.volumeButton));
        click(a, "Mute");
        // Unmute restores 1, the volume before muting.
        assertEquals(1f, a.player.getVolume(), 0f);
        assertEquals(2131230994, icon(a.volumeButton));
        pause(a);
        click(a, "Reload");
        // Reload from paused leaves the stream playing; the Back button then finishes.
        assertTrue(a.player.isPlaying());
        click(a, "Back");
        assertTrue(a.isFinishing());
    }

    // Settings list and each submenu, focus on the current value, header back, tap outside.
    @Test
    public void settings() throws Exception {
        ClearKeyTvPlayerActivity a = start();
        click(a, "settings");
        assertFalse(shown(a.controlsOverlay));
        assertTrue(shown(a.settingsOverlay));
        // Opening settings focuses the first row.
        assertTrue(focused(a, "Video Quality"));
        click(a, "Video Quality");
        assertTrue(texts(a).containsAll(List.of("Video Quality", "Auto", "360p", "720p", "1080p")));
        // Each submenu opens with focus on the current value, and focus stays on a row after it is
        // applied.
        assertTrue(focused(a, "Auto"));
        click(a, "720p");
        assertEquals(720, a.player.videoSize.height);
        assertTrue(focused(a, "720p"));
        click(a, "Auto");
        assertTrue(a.trackSelector.params.overrides.isEmpty());
        // Auto clears the override and the selector goes back to 1080p.
        assertEquals(1080, a.player.videoSize.height);
        headerBack(a);
        click(a, "Playback Speed");
        assertTrue(focused(a, "1x"));
        click(a, "1.5x");
        assertEquals(1.5f, a.player.playbackInfo.playbackParameters.speed, 0f);
        headerBack(a);
        // The main list now shows the new speed next to its row.
        assertTrue(texts(a).containsAll(List.of("Settings", "Playback Speed", "1.5x")));
        click(a, "Subtitles");
        assertTrue(focused(a, "Off"));
        click(a, "On");
        assertFalse(a.trackSelector.params.disabledTrackTypes.contains(3));
        click(a, "Off");
        assertTrue(a.trackSelector.params.disabledTrackTypes.contains(3));
        headerBack(a);
        click(a, "Screen Fit");
        click(a, "Crop");
        assertEquals(4, a.playerView.contentFrame.resizeMode);
        click(a, "Fill");
        // Crop and Fill map to media3 resize modes 4 (ZOOM) and 3 (FILL).
        assertEquals(3, a.playerView.contentFrame.resizeMode);
        headerBack(a);
        // The first headerBack leaves the submenu; the second closes settings and refocuses
        // play/pause.
        headerBack(a);
        assertFalse(shown(a.settingsOverlay));
        assertTrue(shown(a.controlsOverlay));
        assertTrue(a.playPauseButton.isFocused());
        click(a, "settings");
        // A click on the overlay outside the list closes settings.
        a.settingsOverlay.performClick();
        assertFalse(shown(a.settingsOverlay));
    }

    // By remote: arrows move through the open settings list and a submenu; centre applies the row.
    @Test
    public void settingsByArrows() throws Exception {
        ClearKeyTvPlayerActivity a = start();
        click(a, "settings");
        assertTrue(focused(a, "Video Quality"));
        // Down moves focus between rows and up returns; centre then opens Video Quality on Auto.
        key(a, KEYCODE_DPAD_DOWN);
        assertTrue(focused(a, "Playback Speed"));
        key(a, KEYCODE_DPAD_UP);
        key(a, KEYCODE_DPAD_CENTER);
        assertTrue(focused(a, "Auto"));
        key(a, KEYCODE_DPAD_DOWN);
        // Two downs go from Auto past 360p to 720p; centre applies it, giving a 1280x720 video.
        key(a, KEYCODE_DPAD_DOWN);
        assertTrue(focused(a, "720p"));
        key(a, KEYCODE_DPAD_CENTER);
        assertEquals(1280, a.player.videoSize.width);
        assertEquals(720, a.player.videoSize.height);
    }

    // 8 s auto-hide restarted by touch, shown by hover, held off while settings are open.
    @Test
    public void autoHide() throws Exception {
        ClearKeyTvPlayerActivity a = start();
        idle(7500);
        assertTrue(shown(a.controlsOverlay));
        // A touch at 7.5 s restarts the 8 s timer: shown 7.5 s later, gone 1 s after.
        a.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        idle(7500);
        assertTrue(shown(a.controlsOverlay));
        idle(1000);
        assertFalse(shown(a.controlsOverlay));
        // A hover move shows the controls again.
        a.dispatchGenericMotionEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_HOVER_MOVE, 5, 5, 0));
        assertTrue(shown(a.controlsOverlay));
        click(a, "settings");
        // While settings are open a touch does not bring the controls back, and nothing closes
        // settings even after 20 s.
        a.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 5, 5, 0));
        idle(20000);
        assertTrue(shown(a.settingsOverlay));
        assertFalse(shown(a.controlsOverlay));
        // Back closes settings and re-arms the 8 s hide for the controls it shows.
        key(a, KEYCODE_BACK);
        assertTrue(shown(a.controlsOverlay));
        idle(8200);
        assertFalse(shown(a.controlsOverlay));
    }

    // The error view's Retry and Back with the remote, after a failed stream and a missing url.
    @Test
    public void errorView() throws Exception {
        ClearKeyTvPlayerActivity a = start("file:///nonexistent.mpd", false);
        // The error view focuses Retry; arrows move between Retry and Back, and centre on Retry
        // recreates the activity.
        assertTrue(focused(a, "Retry"));
        key(a, KEYCODE_DPAD_RIGHT);
        assertTrue(focused(a, "Back"));
        key(a, KEYCODE_DPAD_LEFT);
        key(a, KEYCODE_DPAD_CENTER);
        assertNotSame(a, controller.get());
        a = start("", false);
        // After the missing-URL error, right then enter chooses Back and finishes.
        key(a, KEYCODE_DPAD_RIGHT);
        key(a, KEYCODE_ENTER);
        assertTrue(a.isFinishing());
    }

    // Branch: what a key reaches depends on the overlay shown.
    @Test
    public void overlayStates() throws Exception {
        ClearKeyTvPlayerActivity a = start();
        // With controls up, the activity leaves the arrow unhandled, so focus moves from
        // play/pause to Fast forward.
        key(a, KEYCODE_DPAD_RIGHT);
        assertTrue("controls up: arrows move focus", focused(a, "Fast forward"));
        view(a, "settings").requestFocus();
        key(a, KEYCODE_DPAD_CENTER);
        assertTrue(shown(a.settingsOverlay));
        assertTrue(focused(a, "Video Quality"));
        // With settings up, centre opens the focused row's submenu.
        key(a, KEYCODE_DPAD_CENTER);
        assertTrue("settings up: centre opens the focused row", texts(a).contains("1080p"));
        long p = pause(a);
        // Media keys still seek behind the settings panel without revealing the controls.
        key(a, KEYCODE_MEDIA_FAST_FORWARD);
        assertEquals(p + 10000, a.player.getCurrentPosition());
        assertFalse("controls stay hidden behind settings", shown(a.controlsOverlay));
        key(a, KEYCODE_BACK);
        assertFalse(shown(a.settingsOverlay));
        assertTrue(a.playPauseButton.isFocused());
    }

    // Branch: live streams read LIVE, have no bar or seek buttons, ignore seeking, and reload to the live position.
    @Test
    public void liveVersusOnDemand() throws Exception {
        ClearKeyTvPlayerActivity a = start();
        // p is the position expected after one 10 s step.
        long p = pause(a) + 10000;
        key(a, KEYCODE_MEDIA_FAST_FORWARD);
        click(a, "Reload");
        assertTrue(a.player.isPlaying());
        // Reload on demand resumes at the same position within 500 ms.
        assertEquals("on demand: reload keeps the position", p, a.player.getCurrentPosition(), 500);

        a = start(null, true);
        List<String> texts = texts(a);
        assertTrue(texts.contains("LIVE"));
        // Live layouts create no seek bar, so the field stays null, and no seek buttons are found.
        assertNull(a.seekBar);
        assertNull(view(a, "Fast forward"));
        assertNull(view(a, "Rewind"));
        // Lets the live position move off zero before the checks.
        idle(5000);
        p = pause(a);
        key(a, KEYCODE_MEDIA_FAST_FORWARD);
        key(a, KEYCODE_MEDIA_REWIND);
        assertEquals(p, a.player.getCurrentPosition());
        idle(500);
        // After a tick the position label reads LIVE instead of a time.
        assertEquals("LIVE", a.positionText.getText().toString());
        click(a, "Reload");
        assertTrue(a.player.isPlaying());
        // Live reload returns to the default position, within 500 ms of zero.
        assertEquals("live: reload goes to the default position", 0, a.player.getCurrentPosition(), 500);
    }

    // Branch: a short press steps once; a held key starts the hold, its step grows to 60 s, release stops it.
    @Test
    public void holdStartAndStop() throws Exception {
        ClearKeyTvPlayerActivity a = start();
        long p = pause(a);
        view(a, "Fast forward").requestFocus();
        // A short centre press on Fast forward steps once and leaves no pending seek.
        key(a, KEYCODE_DPAD_CENTER);
        idle(1000);
        assertEquals(p + 10000, a.player.getCurrentPosition());
        assertEquals(0, a.pendingSeekTime);
        // Held past the long-press timeout: 10 s at once, 10 s after 400 ms and 15 s after 220 ms,
        // which with the earlier 10 s gives p + 45 s.
        down(a, KEYCODE_DPAD_CENTER);
        idle(ViewConfiguration.getLongPressTimeout() + 400 + 220 + 100);
        assertEquals(p + 45000, a.player.getCurrentPosition());
        // Releasing ends the hold: no pending seek and no further movement.
        up(a, KEYCODE_DPAD_CENTER);
        idle(1000);
        assertEquals(0, a.pendingSeekTime);
        assertEquals(p + 45000, a.player.getCurrentPosition());

        View rewind = view(a, "Rewind");
        rewind.performLongClick();
        // After 400 ms and twelve 220 ms repeats, the pending rewind step reads its 60 s cap,
        // while the position clamps at 0.
        idle(400 + 220 * 12);
        assertEquals(-60000, a.pendingSeekTime);
        assertEquals(0, a.player.getCurrentPosition());
        // ACTION_CANCEL ends the hold as an up does, clearing the pending seek.
        touch(rewind, MotionEvent.ACTION_CANCEL, 1);
        assertEquals(0, a.pendingSeekTime);
    }
}
