/*
 * Drives ClearKeyPlayerActivity under Robolectric through its own buttons, keys and touches, then
 * checks the player, view visibility, toasts and logs. Each test calls start, which runs the
 * activity through setup, waits in LaunchTest.awaitLoad for the media to load, and idles the main
 * looper one more tick. The fields c, a and p then hold the controller, activity and player that
 * every helper reads, and a later start in the same test replaces all three. Time moves only
 * through idle, so auto-hide, progress ticks and hint timeouts are checked by idling exact spans.
 * Views are found by walking the decor view tree for a content description or text.
 */
package com.welderix.live.app.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PictureInPictureParams;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.util.Rational;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.player.controls.SeekBarView;
import app.player.util.AppUtils;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import player.MediaPlayer;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.VideoSize;

/**
 * The phone screen's features, each run from an intent through the screen's own buttons, keys and touches
 * on the stand-in player playing stubs/sample.mpd (2 minutes, 360p/720p/1080p).
 */
@RunWith(RobolectricTestRunner.class)
public class ClearKeyPlayerActivityTest {
    /**
     * Drawable resource ids as read back by icon(); they are compared as they stand, and PLAY_ICON
     * shows while paused because the button shows the next action.
     */
    static final int PAUSE_ICON = 2131230985, PLAY_ICON = 2131230987, MUTED_ICON = 2131230993, VOLUME_ICON = 2131230994;
    /**
     * Set by each start call and read by every helper; a second start in one test overwrites them.
     */
    ActivityController<ClearKeyPlayerActivity> c;
    ClearKeyPlayerActivity a;
    MediaPlayer p;

    Intent intent(boolean live) {
        // LaunchTest.intent supplies the other extras; isLive picks the live or on-demand layout
        // and behaviour checked in liveVersusOnDemand.
        return LaunchTest.intent(ClearKeyPlayerActivity.class).putExtra("isLive", live);
    }

    void start(Intent intent) throws Exception {
        c = Robolectric.buildActivity(ClearKeyPlayerActivity.class, intent).setup();
        a = c.get();
        // awaitLoad returns the activity's player, so p and a.player are the same object until a
        // recreate or reload swaps it.
        p = LaunchTest.awaitLoad(a);
        idle(600); // one progress tick, which reads the loaded duration
    }

    void start() throws Exception {
        start(intent(false));
    }

    static void idle(long ms) {
        // idleFor runs every main-looper task due within the span, so delayed hides, hint timeouts
        // and progress ticks fire as if that much time had passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Depth-first, pre-order search: the root is tested before its children, the first match wins,
     * and null means no view matched. The loop re-checks instanceof, so a plain View runs no
     * iterations.
     */
    static View find(View v, Predicate<View> match) {
        if (match.test(v)) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), match);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    ImageButton button(String description) {
        // Yields null when no ImageButton has that exact description, which liveVersusOnDemand
        // relies on to prove seek buttons are absent.
        return (ImageButton) find(a.getWindow().getDecorView(), v -> v instanceof ImageButton && description.equals(v.getContentDescription()));
    }

    void click(String description) {
        // Throws NullPointerException when the button is absent, so a test using click also
        // asserts the button exists.
        button(description).performClick();
    }

    static int icon(ImageButton b) {
        // Robolectric's drawable shadow records the resource id the drawable was created from,
        // which is what the icon constants are compared against.
        return shadowOf(b.getDrawable()).getCreatedFromResId();
    }

    boolean key(int code) {
        // Calls onKeyDown directly, skipping window dispatch; the return value is whether the
        // activity consumed the key.
        return a.onKeyDown(code, new KeyEvent(KeyEvent.ACTION_DOWN, code));
    }

    void touch(View target, int action, float x, float y) {
        // Down and event times are both 0; a null target sends the event through the activity's
        // dispatchTouchEvent so its screen-wide handlers see it, otherwise it goes straight to the
        // view.
        MotionEvent e = MotionEvent.obtain(0, 0, action, x, y, 0);
        if (target == null) {
            a.dispatchTouchEvent(e);
        } else {
            target.dispatchTouchEvent(e);
        }
    }

    void tap(float x, float y) {
        touch(null, MotionEvent.ACTION_DOWN, x, y);
        touch(null, MotionEvent.ACTION_UP, x, y);
        // Idling after the up lets the click or toggle that the touch posted run before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static boolean shown(View v) {
        // A missing view counts as not shown.
        return v != null && v.getVisibility() == View.VISIBLE;
    }

    /** The settings rows as "label value" texts; the header's text first. */
    List<String> rows() {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < a.settingsList.getChildCount(); i++) {
            List<String> texts = new ArrayList<>();
            LaunchTest.collectTexts(a.settingsList.getChildAt(i), texts);
            // Children with no text are skipped, so the list holds only visible labels, joined
            // with single spaces.
            if (!texts.isEmpty()) {
                rows.add(String.join(" ", texts));
            }
        }
        return rows;
    }

    void row(String label) {
        // Matches a focusable, clickable LinearLayout whose first child's text equals the label;
        // every such layout in the list must start with a TextView or the cast throws, and no
        // match gives a NullPointerException.
        find(a.settingsList, v -> v instanceof LinearLayout && v.isFocusable() && v.isClickable() && label.equals(((TextView) ((LinearLayout) v).getChildAt(0)).getText().toString())).performClick();
    }

    /**
     * Clicks the header's first control: from a submenu it returns to the main list, from the main
     * list it closes the panel (see settingsPanel).
     */
    void header() {
        ((ViewGroup) a.settingsList.getChildAt(0)).getChildAt(0).performClick();
    }

    void landscape(boolean land) {
        // Changes the resource qualifiers first so the Configuration built next carries the new
        // orientation into the activity's configuration-change handling.
        RuntimeEnvironment.setQualifiers(land ? "+land" : "+port");
        c.configurationChange(new Configuration(RuntimeEnvironment.getApplication().getResources().getConfiguration()));
    }

    @Test
    public void opensStreamWithTitleAndSpinner() throws Exception {
        // Only create() runs here, so the spinner can be checked before the activity starts and
        // the stream loads.
        c = Robolectric.buildActivity(ClearKeyPlayerActivity.class, intent(false)).create();
        a = c.get();
        assertTrue("spinner while buffering", shown(a.loadingIndicator));
        c.start().resume().visible();
        LaunchTest.awaitLoad(a);
        assertFalse(shown(a.loadingIndicator));
        assertNotNull(find(a.getWindow().getDecorView(), v -> v instanceof TextView && "Sample stream".contentEquals(((TextView) v).getText())));
        // 3 is Player.STATE_READY in media3.
        assertEquals(3, a.player.getPlaybackState());
    }

    // The two ways a stream fails end on the error view, with the message logged.
    @Test
    public void failingStreamsShowErrorView() throws Exception {
        Intent noUrl = intent(false);
        // Without a url extra the screen shows the error view with Retry and logs the missing-URL
        // message.
        noUrl.removeExtra("url");
        start(noUrl);
        assertNotNull(errorButton("Retry"));
        assertTrue(logged("Showing playback error: Missing stream URL"));
        ShadowLog.clear();
        // The second start replaces c, a and p; a file that does not exist fails inside the
        // player, which is then released, so a.player is null.
        start(intent(false).putExtra("url", "file:///nonexistent.mpd"));
        assertNotNull(errorButton("Back"));
        assertNull(a.player);
        // get() throws when no PlaybackException was logged; the expected message is rebuilt with
        // AppUtils.describePlaybackError and the same flags, so it follows that function's
        // wording.
        ShadowLog.LogItem failure = ShadowLog.getLogsForTag("ClearKeyPlayer").stream().filter(l -> l.throwable instanceof PlaybackException).findFirst().get();
        assertTrue(logged("Showing playback error: " + AppUtils.describePlaybackError((PlaybackException) failure.throwable, true, false)));
    }

    View errorButton(String text) {
        // Matches android.widget.Button only, so ImageButtons (which are ImageViews) with the same
        // text never match.
        return find(a.getWindow().getDecorView(), v -> v instanceof android.widget.Button && text.contentEquals(((TextView) v).getText()));
    }

    static boolean logged(String message) {
        // Needs an exact message match under the ClearKeyPlayer tag.
        return ShadowLog.getLogsForTag("ClearKeyPlayer").stream().anyMatch(l -> l.msg.equals(message));
    }

    @Test
    public void playPauseButtonAndKeys() throws Exception {
        start();
        // Playback starts on its own once loaded, so the button shows the pause icon.
        assertTrue(p.isPlaying());
        assertEquals(PAUSE_ICON, icon(a.playPauseButton));
        click("Play/Pause");
        assertFalse(p.isPlaying());
        assertEquals(PLAY_ICON, icon(a.playPauseButton));
        // 23, 62, 66 and 85 are DPAD_CENTER, SPACE, ENTER and MEDIA_PLAY_PAUSE; each must be
        // consumed and flip playback, with the icon following.
        for (int code : new int[]{23, 62, 66, 85}) {
            boolean was = p.isPlaying();
            assertTrue(key(code));
            assertEquals("key " + code, !was, p.isPlaying());
            assertEquals(was ? PLAY_ICON : PAUSE_ICON, icon(a.playPauseButton));
        }
    }

    @Test
    public void seekButtonsAndKeysStayWithinDuration() throws Exception {
        start();
        p.pause();
        // Paused at 30 s so each step below lands on an exact position.
        p.seekTo(30000, 5);
        click("Forward 10 seconds");
        assertEquals(40000, p.getCurrentPosition());
        click("Rewind 10 seconds");
        assertEquals(30000, p.getCurrentPosition());
        // 22 (DPAD_RIGHT) and 90 (MEDIA_FAST_FORWARD) each add 10 s: 30 s to 50 s.
        key(22);
        key(90);
        assertEquals(50000, p.getCurrentPosition());
        // 21 (DPAD_LEFT) and 89 (MEDIA_REWIND) each take 10 s back: 50 s to 30 s.
        key(21);
        key(89);
        assertEquals(30000, p.getCurrentPosition());
        p.seekTo(5000, 5);
        // 5 s minus 10 s clamps to 0 rather than going negative.
        key(21);
        assertEquals(0, p.getCurrentPosition());
        p.seekTo(115000, 5);
        // 115 s plus 10 s clamps to the 120 s duration.
        click("Forward 10 seconds");
        assertEquals(120000, p.getCurrentPosition());
    }

    @Test
    public void seekBarDragPreviewsAndSeeks() throws Exception {
        start();
        SeekBarView bar = a.seekBar;
        // The touch points are inset from each end by 0.35 of the bar height and taken as the
        // track's ends; y is the bar's vertical middle.
        float left = bar.getHeight() * 0.35f, right = bar.getWidth() - left, y = bar.getHeight() / 2f;
        touch(bar, MotionEvent.ACTION_DOWN, left, y);
        // 6 s is past the 5 s auto-hide, so the overlay stays up only because the bar is pressed.
        idle(6000);
        assertTrue("no auto-hide while pressed", shown(a.controlsOverlay));
        touch(bar, MotionEvent.ACTION_MOVE, left + (right - left) / 2, y);
        // Half way along the track previews 0.5 of 120 s as 01:00 while the position is not yet
        // changed.
        assertEquals("01:00 / 02:00", a.timeLabel.getText().toString());
        touch(bar, MotionEvent.ACTION_UP, left + (right - left) / 4, y);
        // Release at a quarter of the track seeks to 0.25 × 120 s = 30 s, within 100 ms.
        assertEquals(30000, p.getCurrentPosition(), 100);
        assertFalse(a.seeking);
        // Release re-arms the 5 s hide: still shown at 4 s, gone by 5.5 s.
        idle(4000);
        assertTrue(shown(a.controlsOverlay));
        idle(1500);
        assertFalse(shown(a.controlsOverlay));
    }

    @Test
    public void progressFollowsPlayback() throws Exception {
        start();
        idle(10000);
        long position = p.getCurrentPosition();
        // Ten seconds of idle playback moves the position at least 10 s.
        assertTrue(position >= 10000);
        // One more 600 ms tick so the bar and label read the newer position; the bar must equal
        // position / 120 s within 0.01 and the label read 00:1x / 02:00.
        idle(600);
        assertEquals(AppUtils.clampFraction(p.getCurrentPosition() / 120000f), a.seekBar.progress, 0.01f);
        assertTrue(a.timeLabel.getText().toString(), a.timeLabel.getText().toString().matches("00:1\\d / 02:00"));
    }

    @Test
    public void muteRestoresEarlierVolume() throws Exception {
        start();
        // Mute remembers 0.6 and unmute restores exactly that value, not full volume.
        p.setVolume(0.6f);
        click("Mute");
        assertEquals(0f, p.getVolume(), 0f);
        assertEquals(MUTED_ICON, icon(a.volumeButton));
        click("Mute");
        assertEquals(0.6f, p.getVolume(), 0f);
        assertEquals(VOLUME_ICON, icon(a.volumeButton));
    }

    @Test
    public void reloadLoadsAgainThenPlays() throws Exception {
        start();
        p.pause();
        idle(1000);
        // After Reload the spinner shows and 2 is Player.STATE_BUFFERING; once loaded it plays
        // again with the position within 500 ms of zero although it was paused before.
        click("Reload");
        assertTrue(shown(a.loadingIndicator));
        assertEquals(2, p.getPlaybackState());
        LaunchTest.awaitLoad(a);
        assertFalse(shown(a.loadingIndicator));
        assertTrue(p.isPlaying());
        assertEquals(0, p.getCurrentPosition(), 500);
    }

    @Test
    public void settingsPanel() throws Exception {
        start();
        // The same button is found by its "settings" tag here and by its "Settings" description
        // later in the test.
        a.getWindow().getDecorView().findViewWithTag("settings").performClick();
        // Opening settings hides the controls overlay.
        assertFalse("controls hidden", shown(a.controlsOverlay));
        assertTrue(shown(a.settingsOverlay));
        // The main list: the header, then each setting with its current value.
        assertEquals(List.of("Settings", "Video Quality Auto", "Playback Speed 1x", "Subtitles Off", "Screen Fit Auto"), rows());
        row("Video Quality");
        assertEquals(List.of("Video Quality", "Auto \u2713", "360p", "720p", "1080p"), rows());
        row("720p");
        // The 720p row sets the first override's track index to 1, matching the 360p, 720p, 1080p
        // order.
        assertEquals(1, (int) a.trackSelector.params.overrides.get(0).indices.get(0));
        assertEquals(720, p.videoSize.height);
        assertEquals(List.of("Video Quality", "Auto", "360p", "720p \u2713", "1080p"), rows());
        row("Auto");
        // Choosing Auto removes every override.
        assertTrue(a.trackSelector.params.overrides.isEmpty());
        header();
        row("Playback Speed");
        row("1.5x");
        assertEquals(1.5f, p.playbackInfo.playbackParameters.speed, 0f);
        header();
        row("Subtitles");
        row("On");
        // 3 is C.TRACK_TYPE_TEXT; On removes text from the disabled track types and Off adds it
        // back.
        assertFalse(a.trackSelector.params.disabledTrackTypes.contains(3));
        row("Off");
        assertTrue(a.trackSelector.params.disabledTrackTypes.contains(3));
        header();
        // Expected media3 resize modes, index-matched to fits: Crop is 4 (ZOOM), Auto 0 (FIT),
        // Fill 3 (FILL).
        int[] modes = {4, 0, 3};
        String[] fits = {"Crop", "Auto", "Fill"};
        row("Screen Fit");
        // The submenu stays open after a pick, so all three fits are applied in turn without going
        // back.
        for (int i = 0; i < 3; i++) {
            row(fits[i]);
            assertEquals(modes[i], a.playerView.contentFrame.resizeMode);
        }
        header();
        // The main list reflects the last picks: Fill and 1.5x; subtitles ended Off and quality
        // Auto.
        assertEquals(List.of("Settings", "Video Quality Auto", "Playback Speed 1.5x", "Subtitles Off", "Screen Fit Fill"), rows());
        // The header from the main list closes the panel and brings the controls back.
        header();
        assertFalse(shown(a.settingsOverlay));
        assertTrue(shown(a.controlsOverlay));
        button("Settings").performClick();
        // A click on the overlay itself, outside the list, closes the panel.
        a.settingsOverlay.performClick();
        assertFalse("a tap outside closes", shown(a.settingsOverlay));
    }

    @Test
    public void lockShowsHintUntilTapped() throws Exception {
        start();
        click("Lock controls");
        // Idle lets the hide posted by locking run.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(shown(a.controlsOverlay));
        assertTrue(shown(a.unlockHint));
        // The hint's centre in screen coordinates, sent through the activity as a tap.
        int[] at = new int[2];
        a.unlockHint.getLocationOnScreen(at);
        tap(at[0] + a.unlockHint.getWidth() / 2f, at[1] + a.unlockHint.getHeight() / 2f);
        assertFalse(a.locked);
        assertFalse(shown(a.unlockHint));
        assertTrue(shown(a.controlsOverlay));
    }

    // While locked every input only shows the hint; volume keys pass.
    @Test
    public void lockedInput() throws Exception {
        start();
        click("Lock controls");
        // While the hint shows, a tap away from it hides it; the next tap shows it again without
        // the controls.
        tap(5, 5);
        assertFalse("a tap off the hint hides it", shown(a.unlockHint));
        tap(5, 5);
        assertTrue(shown(a.unlockHint));
        assertFalse(shown(a.controlsOverlay));
        // 85, 22 and 4 (MEDIA_PLAY_PAUSE, DPAD_RIGHT, BACK) are consumed but do nothing: playback,
        // position and the activity are unchanged.
        for (int code : new int[]{85, 22, 4}) {
            assertTrue(key(code));
        }
        a.onBackPressed();
        assertTrue(p.isPlaying());
        assertFalse(a.isFinishing());
        assertTrue("no seek", p.getCurrentPosition() < 5000);
        // 24 (VOLUME_UP) is not consumed, so the platform still handles volume while locked.
        assertFalse(key(24));
        // userLeaving triggers the user-leave hint that would otherwise enter picture-in-picture.
        c.userLeaving();
        assertFalse("no picture-in-picture while locked", a.isInPictureInPictureMode());
        // 5.1 s after the hint was last shown it hides, with the controls still hidden and the
        // lock kept.
        idle(5100);
        assertFalse("the hint hides after 5 s", shown(a.unlockHint));
        assertFalse(shown(a.controlsOverlay));
        assertTrue(a.locked);
    }

    @Test
    public void rotateAndBack() throws Exception {
        start();
        // 1 is SCREEN_ORIENTATION_PORTRAIT and 0 SCREEN_ORIENTATION_LANDSCAPE.
        assertEquals(1, a.getRequestedOrientation());
        click("Rotate");
        assertEquals(0, a.getRequestedOrientation());
        // The configuration now reports landscape, so Rotate requests portrait.
        landscape(true);
        click("Rotate");
        assertEquals(1, a.getRequestedOrientation());
        a.setRequestedOrientation(0);
        // 4 is KEYCODE_BACK; in landscape it returns to portrait instead of leaving, as the Back
        // button does below.
        key(4);
        assertEquals(1, a.getRequestedOrientation());
        a.setRequestedOrientation(0);
        click("Back");
        assertEquals(1, a.getRequestedOrientation());
        assertFalse(a.isFinishing());
        landscape(false);
        button("Settings").performClick();
        // With settings open, back only closes them.
        a.onBackPressed();
        assertFalse(shown(a.settingsOverlay));
        // In portrait with nothing open, the first back shows a toast and starts a 2 s window.
        key(4);
        assertEquals("Press back again to leave", ShadowToast.getTextOfLatestToast());
        a.lastBackPressTime -= 2100; // the screen reads the wall clock: as if 2.1 s had passed
        key(4);
        assertFalse("2 s passed", a.isFinishing());
        // That late press restarted the window, so a press 1.9 s after it falls inside and
        // finishes the activity.
        a.lastBackPressTime -= 1900;
        key(4);
        assertTrue(a.isFinishing());
    }

    /** Records the parameters picture-in-picture was entered with. */
    @Implements(Activity.class)
    public static class PipShadow extends ShadowActivity {
        /**
         * Static so the recorded value survives across activity instances; the test resets it to
         * null before checks that expect no entry.
         */
        static PictureInPictureParams params;

        @Implementation
        protected boolean enterPictureInPictureMode(PictureInPictureParams params) {
            PipShadow.params = params;
            // Delegating to ShadowActivity keeps the mode change, so isInPictureInPictureMode
            // reports true.
            return super.enterPictureInPictureMode(params);
        }
    }

    @Test
    @Config(shadows = PipShadow.class)
    public void pictureInPicture() throws Exception {
        start();
        click("Picture-in-picture");
        assertTrue(a.isInPictureInPictureMode());
        // The ratio comes from the 1920x1080 video that Auto plays.
        assertEquals(new Rational(1920, 1080), PipShadow.params.getAspectRatio());
        // The mode callback is invoked directly: entering hides the controls, leaving shows them.
        a.onPictureInPictureModeChanged(true, a.getResources().getConfiguration());
        assertFalse(shown(a.controlsOverlay));
        a.onPictureInPictureModeChanged(false, a.getResources().getConfiguration());
        assertTrue(shown(a.controlsOverlay));
        c.pause().stop(); // expanded, then another app: the player stays
        assertNotNull(a.player);
        assertFalse(a.isFinishing());
        // Back in the foreground, enter picture-in-picture again; stopping while in it releases
        // the player and finishes.
        c.restart().resume();
        a.onPictureInPictureModeChanged(true, a.getResources().getConfiguration());
        c.pause().stop(); // the small window dismissed
        assertNull(a.player);
        assertTrue(a.isFinishing());
        // Leaving the app: only while playing, and not with settings open.
        start();
        // Reset so a null afterwards proves no entry happened.
        PipShadow.params = null;
        // Settings open: leaving does not enter picture-in-picture.
        button("Settings").performClick();
        c.userLeaving();
        assertNull(PipShadow.params);
        // Closing settings and pausing: leaving while paused does not enter either.
        a.settingsOverlay.performClick();
        click("Play/Pause");
        c.userLeaving();
        assertNull(PipShadow.params);
        p.videoSize = new VideoSize(1920, 800); // 2.4:1, wider than the platform takes
        click("Play/Pause");
        c.userLeaving();
        // 1920 / 800 = 2.4 exceeds the platform's 2.39:1 maximum, so the ratio is clamped to
        // 239/100, and entering hides the controls.
        assertEquals(new Rational(239, 100), PipShadow.params.getAspectRatio());
        assertFalse(shown(a.controlsOverlay));
    }

    @Test
    public void errorViewRetryAndBack() throws Exception {
        // An empty url leads to the same error view as a missing one.
        start(intent(false).putExtra("url", ""));
        // Retry recreates the activity: the controller now holds a new instance, so a is re-read
        // before clicking Back.
        errorButton("Retry").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotSame(a, c.get());
        a = c.get();
        errorButton("Back").performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void controlsHideAfterFiveSecondsAndTapToggles() throws Exception {
        start();
        // The click at 4.5 s restarts the 5 s hide: still shown 4.5 s later, gone 1 s after that.
        idle(4500);
        click("Play/Pause");
        idle(4500);
        assertTrue(shown(a.controlsOverlay));
        idle(1000);
        assertFalse(shown(a.controlsOverlay));
        // A tap toggles the overlay; 500 ms of idle lets the hide complete.
        tap(5, 5);
        assertTrue(shown(a.controlsOverlay));
        tap(5, 5);
        idle(500);
        assertFalse(shown(a.controlsOverlay));
    }

    @Test
    public void recreationKeepsPositionPlayWhenReadyAndOrientation() throws Exception {
        start();
        // 42 s, away from the start, so a kept position is distinguishable from a fresh load.
        p.seekTo(42000, 5);
        // First round recreates while playing in portrait; second pauses and rotates to landscape
        // first.
        for (boolean playing : new boolean[]{true, false}) {
            if (!playing) {
                click("Play/Pause");
                click("Rotate");
            }
            long position = p.getCurrentPosition();
            int orientation = a.getRequestedOrientation();
            c.recreate();
            a = c.get();
            p = LaunchTest.awaitLoad(a);
            assertEquals(position, p.getCurrentPosition(), 500);
            assertEquals(playing, p.getPlayWhenReady());
            // Checks the captured orientation so each round's setup really took effect before
            // recreation.
            assertEquals(playing ? 1 : 0, orientation);
            assertEquals(orientation, a.getRequestedOrientation());
        }
    }

    // Branch: live streams show a badge and do not seek; on-demand streams get the seek controls.
    @Test
    public void liveVersusOnDemand() throws Exception {
        start(intent(true));
        assertNull(button("Forward 10 seconds"));
        // The seek bar is detached from the layout for live streams, not just hidden.
        assertNull(a.seekBar.getParent());
        assertNotNull(find(a.controlsOverlay, v -> v instanceof TextView && "LIVE".contentEquals(((TextView) v).getText())));
        assertNotNull(button("Reload"));
        p.pause();
        long position = p.getCurrentPosition();
        // 22 (DPAD_RIGHT) and 89 (MEDIA_REWIND) leave the live position unchanged.
        key(22);
        key(89);
        assertEquals(position, p.getCurrentPosition());
        // A second, on-demand start in the same test for contrast.
        start();
        assertNotNull(button("Rewind 10 seconds"));
        assertNotNull(a.seekBar.getParent());
    }

    // Branch: a manifest without a duration reads LIVE for live, position / --:-- otherwise.
    @Test
    public void unknownDuration() throws Exception {
        File dynamic = File.createTempFile("dynamic", ".mpd");
        dynamic.deleteOnExit();
        // A copy of the sample manifest with the static type and its PT2M duration replaced by a
        // dynamic type, so the duration is unknown.
        Files.writeString(dynamic.toPath(), Files.readString(new File("stubs/sample.mpd").toPath()).replace("type=\"static\" mediaPresentationDuration=\"PT2M\"", "type=\"dynamic\""));
        for (boolean live : new boolean[]{true, false}) {
            start(intent(live).putExtra("url", dynamic.toURI().toString()));
            String time = a.timeLabel.getText().toString();
            // Live reads LIVE; on demand shows the position with --:-- for the length, and in both
            // the bar is disabled and full.
            assertTrue(time, time.matches(live ? "LIVE" : "00:0\\d / --:--"));
            assertFalse(a.seekBar.isEnabled());
            assertEquals(1f, a.seekBar.progress, 0f);
        }
    }
}
