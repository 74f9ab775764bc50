/*
 * Tests the player that ViewUtils.buildRequestConfig builds, against DASH manifests served from an
 * HTTP server in the same process. serve registers three variants of the sample manifest (static,
 * dynamic, and one with a ContentProtection element) and records the headers of each request. load
 * builds a fresh player on every call, routes its callbacks into the errors, states and tracks
 * fields, then polls the main looper until the state leaves 2. Because load clears those records
 * each time, assertions made after a later load see only that load's events.
 */
package player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import androidx.media3.common.Tracks;

import app.player.actions.PlayerLaunchArgs;
import app.ui.theme.ViewUtils;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;
import com.welderix.live.app.player.util.MediaItemFactory;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.TrackSelectionOverride;
import trackselection.SelectionParams;
import trackselection.SelectionParamsBuilder;
import trackselection.StreamTrackSelector;

/** The player as ViewUtils.buildRequestConfig builds it, loading DASH manifests from a local HTTP server. */
@RunWith(RobolectricTestRunner.class)
public class MediaPlayerTest {
    /**
     * This is the default_KID written into drm.mpd, in lower case and without dashes, and KEY is
     * the key the tests pair with it.
     */
    static final String KID = "00112233445566778899aabbccddeeff";
    static final String KEY = "0f1e2d3c4b5a69788796a5b4c3d2e1f0";

    /**
     * Maps each request path to its response body; the handler answers 404 for any path not
     * present, and put may add paths while the server runs.
     */
    final Map<String, byte[]> files = new HashMap<>();
    final List<PlaybackException> errors = new ArrayList<>();
    final List<Object> states = new ArrayList<>();
    /**
     * The field is volatile because the server thread writes it and the test thread reads it, and
     * it holds only the headers of the latest request.
     */
    volatile Headers seen;
    HttpServer server;
    String base;
    /**
     * The tracks callback sets this field, and load resets it to null.
     */
    Tracks tracks;
    /**
     * The field is kept so that trackOverrideChangesVideoSize can build new params on the same
     * selector the player uses.
     */
    StreamTrackSelector selector;

    @Before
    public void serve() throws Exception {
        String mpd = Files.readString(Path.of("stubs/sample.mpd"));
        put("/vod.mpd", mpd);
        // Changing only the MPD type attribute yields a live manifest with the same segments and
        // the same declared duration.
        put("/live.mpd", mpd.replace("type=\"static\"", "type=\"dynamic\""));
        // replace inserts the ContentProtection element before every SegmentTemplate, so each
        // template's representations carry the protection.
        put("/drm.mpd", mpd.replace("<SegmentTemplate", "<ContentProtection xmlns:cenc=\"urn:mpeg:cenc:2013\""
                + " schemeIdUri=\"urn:mpeg:dash:mp4protection:2011\" cenc:default_KID=\"00112233-4455-6677-8899-AABBCCDDEEFF\"/>"
                + "<SegmentTemplate"));
        // Port 0 lets the system choose a free port, and base is then built from the port actually
        // bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            seen = exchange.getRequestHeaders();
            byte[] body = files.get(exchange.getRequestURI().getPath());
            // A length of -1 sends a 404 with no body; otherwise the exact byte count is sent
            // before the body is written.
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        // A zero delay stops the server at once, so each test gets a new server and port.
        server.stop(0);
    }

    void put(String path, String text) {
        files.put(path, text.getBytes(StandardCharsets.UTF_8));
    }

    /** Builds, prepares and starts a player as the phone screen does, and waits until it leaves buffering. */
    MediaPlayer load(String path, String kid, String key, String referer, String userAgent) throws Exception {
        // A plain Activity supplies the context, and no player screen is involved.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        selector = new StreamTrackSelector(activity);
        SelectionParamsBuilder builder = selector.newParamsBuilder();
        builder.setTrackTypeDisabled(3, true);
        selector.setParams(new SelectionParams(builder));
        PlayerLaunchArgs args = new PlayerLaunchArgs(base + path, "Title", kid, key, "dash", referer, userAgent, false);
        MediaPlayer player = ViewUtils.buildRequestConfig(activity, args, selector);
        // The records are cleared before the listeners attach, so each load starts empty even when
        // one test loads several times.
        errors.clear();
        states.clear();
        tracks = null;
        // The callbacks append "playing", collect errors, add each state as an Integer, add a
        // "playWhenReady" marker and replace tracks. states therefore mixes numbers and strings,
        // as the expected lists show.
        ViewUtils.addListeners(() -> states.add("playing"), e -> errors.add((PlaybackException) e), states::add,
                s -> states.add("playWhenReady"), t -> tracks = (Tracks) t, player);
        player.setMediaItem(MediaItemFactory.create(args.url, args.title, args.type));
        player.prepare();
        // Play is requested before the wait, so a load that succeeds already reports "playing" by
        // the time load returns.
        player.updatePlayWhenReady(1, true);
        // The wait runs for at most 500 rounds of a 20 ms sleep plus a main-looper idle, and it
        // also ends when a failure leaves the state at 1.
        for (int i = 0; i < 500 && player.getPlaybackState() == 2; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return player;
    }

    /**
     * Advances the main looper's clock, which is the clock that moves the player's position in the
     * timing test.
     */
    static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void loadsManifestWithGivenHeaders() throws Exception {
        // The referer and user agent carry surrounding spaces, and the assertions expect them
        // trimmed, with Origin as the referer's scheme, host and port.
        MediaPlayer player = load("/vod.mpd", "", "", " " + base + "/page.html ", " Agent/1.0 ");
        assertEquals(base + "/page.html", seen.getFirst("Referer"));
        assertEquals(base, seen.getFirst("Origin"));
        assertEquals("Agent/1.0", seen.getFirst("User-Agent"));
        assertEquals(List.of(2, "playWhenReady", 3, "playing"), states);
        assertEquals(3, player.getPlaybackState());
        // 120000 ms is the duration of the sample manifest.
        assertEquals(120000L, player.getDuration());
        assertEquals(1, tracks.groups.size());
        assertEquals(2, tracks.groups.get(0).type);
        // The single group holds three representations, and the one at index 1 is 720 lines high.
        assertEquals(3, tracks.groups.get(0).length);
        assertEquals(720, tracks.groups.get(0).getTrackFormat(1).height);
        assertTrue(errors.isEmpty());
        // A dynamic (live) manifest has no known duration, even when it names one.
        assertEquals(MediaPlayer.TIME_UNSET, load("/live.mpd", "", "", null, null).getDuration());
        // Because load reset tracks, this count comes from the live manifest.
        assertEquals(3, tracks.groups.get(0).length);
    }

    @Test
    public void failuresEndInErrorCallback() throws Exception {
        MediaPlayer player = load("/gone.mpd", "", "", null, null);
        // A missing manifest produces exactly one error, ends in state 1 and records state 1 last.
        assertEquals(1, errors.size());
        assertTrue(errors.get(0).getMessage(), errors.get(0).getMessage().contains("HTTP 404"));
        assertEquals(1, player.getPlaybackState());
        assertEquals(1, states.get(states.size() - 1));
        // The licence's kid is not the content's default_KID.
        player = load("/drm.mpd", "ffeeddccbbaa99887766554433221100", KEY, null, null);
        // load cleared errors, so the one error belongs to this load, and its message names the
        // content's KID rather than the KID that was given.
        assertEquals(1, errors.size());
        assertTrue(errors.get(0).getMessage(), errors.get(0).getMessage().contains("KID " + KID));
        assertEquals(1, player.getPlaybackState());
        // No licence at all for protected content.
        load("/drm.mpd", "", "", null, null);
        assertEquals(1, errors.size());
        // The content's own kid (given without dashes) plays.
        player = load("/drm.mpd", KID, KEY, null, null);
        assertTrue(errors.isEmpty());
        assertEquals(3, player.getPlaybackState());
        // The file is added while the server is running, and the handler picks it up from the
        // shared map.
        put("/bad.mpd", "<html>not a manifest</html>");
        load("/bad.mpd", "", "", null, null);
        assertTrue(errors.get(0).getMessage(), errors.get(0).getMessage().startsWith("Malformed"));
    }

    @Test
    public void positionFollowsClockAtSpeedUntilEnded() throws Exception {
        MediaPlayer player = load("/vod.mpd", "", "", null, null);
        // At speed 2 with pitch 1, each idled millisecond moves the position forward by two.
        player.setPlaybackParameters(new PlaybackParameters(2f, 1f));
        idleFor(10000);
        // 10000 ms idled at speed 2 gives a position of 20000.
        assertEquals(20000L, player.getCurrentPosition());
        player.pause();
        idleFor(5000);
        // Paused, the position stays put while the clock runs on.
        assertEquals(20000L, player.getCurrentPosition());
        player.updatePlayWhenReady(1, true);
        idleFor(49000);
        // Playback resumes at speed 2: 20000 + 49000 × 2 = 118000, which is 2000 short of the
        // 120000 end.
        assertEquals(118000L, player.getCurrentPosition());
        states.clear();
        // 1000 ms at speed 2 covers exactly the last 2000 ms, so the end falls within this step.
        idleFor(1000);
        // The listener hears the end when it comes, without the state being asked for.
        assertEquals(List.of(4, "playing"), states);
        assertEquals(120000L, player.getCurrentPosition());
        assertTrue(!player.isPlaying());
        player.seekTo(30000L, 5);
        // Seeking after the end returns the player to state 3 at the target position.
        assertEquals(3, player.getPlaybackState());
        assertEquals(30000L, player.getCurrentPosition());
    }

    @Test
    public void trackOverrideChangesVideoSize() throws Exception {
        MediaPlayer player = load("/vod.mpd", "", "", null, null);
        // The default selection is the 1920-wide representation.
        assertEquals(1920, player.videoSize.width);
        SelectionParamsBuilder builder = selector.newParamsBuilder();
        // Forcing index 0 of the video group selects 640×360, and the size has already changed
        // when setParams returns, without any looper idle.
        builder.addOverride(new TrackSelectionOverride(tracks.groups.get(0), List.of(0)));
        selector.setParams(new SelectionParams(builder));
        assertEquals(640, player.videoSize.width);
        assertEquals(360, player.videoSize.height);
        builder = selector.newParamsBuilder();
        // Clearing the type 2 overrides restores the default 1080-line selection.
        builder.clearOverridesOfType(2);
        selector.setParams(new SelectionParams(builder));
        assertEquals(1080, player.videoSize.height);
    }
}
