/*
 * Robolectric tests that pin what AppUtils' static helpers return: component-graph validation,
 * deep equality, int progressions, proxies, span and resource lookups, socket streams, playback
 * error texts and list-scroll estimates, plus its instance decode path. Small builders supply the
 * inputs: component and dep assemble graph members that validate passes on, child adds a
 * positioned view to a laid-out host, and describe nests a cause text under a PlaybackException.
 * Each test builds its own inputs, and the application context is the only shared field. The
 * socket test has to open the server before the client connects, and accept the peer before either
 * stream is wrapped.
 */
package app.player.util;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.ViewGroup;

import androidx.media3.common.Metadata;
import androidx.media3.common.PlaybackException;
import androidx.media3.decoder.DecoderInputBuffer;

import com.welderix.live.R;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;
import kotlin.ranges.IntProgression;
import kotlin.ranges.IntRange;
import okhttp3.TlsVersion;
import prefs.PrefKey;
import prefs.Preferences;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Runs under Robolectric so that views, resources, SystemClock and the socket code work on the
 * JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {
    /**
     * Application context from Robolectric, used for views, resources and the font-scale checks.
     */
    final Context ctx = RuntimeEnvironment.getApplication();

    /** Item 5: a valid graph passes; a second single provider and a cycle are refused. */
    @Test
    public void componentGraph() {
        // Set contributions may share a type; provider injection and unprovided types are not links.
        validate(component(String.class, 0, dep(Integer.class, 1, 0), dep(Runnable.class, 2, 0)),
                component(Integer.class, 0, dep(String.class, 1, 1), dep(Long.class, 0, 0)),
                component(Runnable.class, 1), component(Runnable.class, 1));
        // Two kind-0 components offering the same Integer type are refused, while the two kind-1
        // Runnable components above were accepted; the message names the clashing type.
        assertEquals("Multiple components provide java.lang.Integer.", assertThrows(IllegalArgumentException.class,
                () -> validate(component(Integer.class, 0), component(Integer.class, 0))).getMessage());
        // String and Integer need each other; Double needs String and Long is needed: only the cycle is named.
        String cycle = assertThrows(C3.m_2.class, () -> validate(component(String.class, 0, dep(Integer.class, 1, 0)),
                component(Integer.class, 0, dep(String.class, 1, 0), dep(Long.class, 1, 0)), component(Long.class, 0),
                component(Double.class, 0, dep(String.class, 1, 0)))).getMessage();
        // The check uses contains rather than an exact string, so it holds whichever cycle member
        // the message lists first.
        assertTrue(cycle, cycle.startsWith("Dependency cycle detected: [") && cycle.contains("Component<[java.lang.String]>")
                && cycle.contains("Component<[java.lang.Integer]>") && !cycle.contains("Component<[java.lang.Long]>") && !cycle.contains("Double"));
    }

    /**
     * Copies the varargs into a fresh ArrayList, so the validator receives a modifiable list
     * instead of the fixed one List.of gives.
     */
    static void validate(C3.c_2... components) {
        AppUtils.validateComponentGraph(new ArrayList<>(List.of(components)));
    }

    /**
     * Builds a component offering one type, with the given dependency set and kind number.
     */
    static C3.c_2 component(Class<?> provides, int kind, C3.l_2... deps) {
        return new C3.c_2(Set.of(new C3.u_2(provides)), Set.of(deps), kind);
    }

    /**
     * Builds one dependency on a type; the kind and injection numbers pass straight through.
     */
    static C3.l_2 dep(Class<?> type, int kind, int injection) {
        return new C3.l_2(new C3.u_2(type), kind, injection);
    }

    /** Item 6 (AppUtils part): deep equality, progressions, proxies, the data-store edit. */
    @Test
    public void collectionsAndTypes() {
        // Arrays of the same primitive type compare by content for byte, int, long and double.
        assertTrue(AppUtils.deepEquals(new byte[]{1}, new byte[]{1}));
        assertTrue(AppUtils.deepEquals(new int[]{1}, new int[]{1}));
        assertTrue(AppUtils.deepEquals(new long[]{1}, new long[]{1}));
        assertTrue(AppUtils.deepEquals(new double[]{1}, new double[]{1}));
        assertFalse(AppUtils.deepEquals(new int[]{1}, new int[]{2}));
        // An int array never equals a long array, even when both hold the same numbers.
        assertFalse(AppUtils.deepEquals(new int[]{1}, new long[]{1}));
        assertFalse(AppUtils.deepEquals(new char[]{'a'}, new char[]{'a'}));
        // Nested containers are compared element by element, so an int array inside a list inside
        // an Object array matches an equal copy.
        assertTrue(AppUtils.deepEquals(new Object[]{"a", List.of(new int[]{2})}, new Object[]{"a", List.of(new int[]{2})}));
        assertFalse(AppUtils.deepEquals(new Object[]{"a"}, new Object[]{"a", "b"}));
        assertFalse(AppUtils.deepEquals(new Object[]{new int[]{1}}, new Object[]{new int[]{2}}));
        // Lists of different length differ, and equal-length lists still compare their array
        // elements by content, so {1} and {3} differ.
        assertFalse(AppUtils.deepEquals(List.of(1), List.of(1, 2)));
        assertFalse(AppUtils.deepEquals(List.of(new long[]{1}), List.of(new long[]{3})));
        assertTrue(AppUtils.deepEquals(Map.of("k", new Object[]{new byte[]{3}}), Map.of("k", new Object[]{new byte[]{3}})));
        assertFalse(AppUtils.deepEquals(Map.of("k", new byte[]{3}), Map.of("k", new byte[]{4})));
        // Maps holding the same null value under different keys differ, so keys are compared and
        // not only values; an empty map matches only an empty map.
        assertFalse(AppUtils.deepEquals(Collections.singletonMap("a", null), Collections.singletonMap("b", null)));
        assertFalse(AppUtils.deepEquals(Map.of(), Map.of("a", 1)));
        assertTrue(AppUtils.deepEquals(Map.of(), Map.of()));

        // withStep keeps the range's bounds and replaces the step: 1..10 by 3 visits 1, 4, 7, 10.
        IntProgression up = AppUtils.withStep(new IntRange(1, 10), 3);
        assertEquals(List.of(1, 4, 7, 10), CollectionsKt.toList(up));
        // A descending progression keeps its direction, so the positive step 3 becomes -3, and 10
        // down to 1 gives 10, 7, 4, 1.
        IntProgression down = AppUtils.withStep(IntProgression.Companion.fromClosedRange(10, 1, -1), 3);
        assertEquals(-3, down.getStep());
        assertEquals(List.of(10, 7, 4, 1), CollectionsKt.toList(down));
        // A step of 0 is refused with a message that quotes it.
        assertEquals("Step must be positive, was: 0.", assertThrows(IllegalArgumentException.class,
                () -> AppUtils.withStep(new IntRange(1, 2), 0)).getMessage());
        // untilRange leaves out its end, so 0 until 3 yields 0, 1, 2. An end of Integer.MIN_VALUE,
        // which has no end-1, returns the shared empty range.
        assertEquals(List.of(0, 1, 2), CollectionsKt.toList(AppUtils.untilRange(0, 3)));
        assertSame(IntRange.Companion.getEMPTY(), AppUtils.untilRange(5, Integer.MIN_VALUE));

        // The handler's result becomes the interface call's result, so get() on the proxy yields
        // "from get".
        Supplier<?> proxy = (Supplier<?>) AppUtils.createProxy(Supplier.class, (p, method, args) -> "from " + method.getName());
        assertEquals("from get", proxy.get());
        // A null handler gives no proxy at all, and a class that is not an interface, such as
        // String, is refused.
        assertNull(AppUtils.createProxy(Supplier.class, null));
        assertThrows(IllegalArgumentException.class, () -> AppUtils.createProxy(String.class, (p, m, a) -> null));

        // before holds a=1; the edit adds b=2 through the receiver it is handed.
        Preferences before = new Preferences();
        before.values.put(new PrefKey("a"), 1);
        Y.j store = new Y.j(before);
        Function2<Object, Object, Object> edit = (prefs, frame) -> {
            ((Preferences) prefs).values.put(new PrefKey("b"), 2);
            return Unit.INSTANCE;
        };
        // runWithReceiver returns the store's new data holding both keys, while before still holds
        // only a, so the edit ran against a Preferences other than before.
        Object after = AppUtils.runWithReceiver(store, edit, null);
        assertSame(store.data, after);
        assertEquals(Map.of(new PrefKey("a"), 1, new PrefKey("b"), 2), ((Preferences) after).values);
        assertEquals(Map.of(new PrefKey("a"), 1), before.values);
    }

    /** Item 7 (AppUtils part): tags, spans, colour lists and drawables from attributes, emoji set, font scale. */
    @Test
    public void viewsAndResources() {
        View view = new View(ctx);
        H1.h_2 holder = new H1.h_2();
        // The holder goes under the R.id.tag_holder key, leaving the view's plain tag null.
        AppUtils.setTagHolder(view, holder);
        assertSame(holder, view.getTag(R.id.tag_holder));
        assertNull(view.getTag());

        SpannableStringBuilder text = new SpannableStringBuilder("abcdef");
        // Three existing spans over the text: an underline, a bold span with inclusive flags, and
        // a bold span over the shorter range 1..3.
        Object underline = new UnderlineSpan(), inclusive = new StyleSpan(Typeface.BOLD), shorter = new StyleSpan(Typeface.BOLD);
        text.setSpan(underline, 0, 3, 33);
        text.setSpan(inclusive, 0, 3, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        text.setSpan(shorter, 1, 3, 33);
        // Two setUniqueSpan calls on 0..3: the second removes the bold span the first one added,
        // while the underline, the inclusive bold span and the shorter bold span all survive. Only
        // a span with the new span's class, range and flags is replaced.
        AppUtils.setUniqueSpan(text, new StyleSpan(Typeface.BOLD), 0, 3);
        StyleSpan last = new StyleSpan(Typeface.ITALIC);
        AppUtils.setUniqueSpan(text, last, 0, 3);
        assertEquals(Set.of(underline, inclusive, shorter, last), Set.of(text.getSpans(0, 6, Object.class)));

        // Attributes sorted by id: a colour list reference, a raw colour, a drawable reference, a raw colour.
        TypedArray values = ctx.obtainStyledAttributes(Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.textColor, "@android:color/primary_text_dark")
                .addAttribute(android.R.attr.textColorHint, "#ff0000")
                .addAttribute(android.R.attr.background, "@drawable/ic_play")
                .addAttribute(android.R.attr.foreground, "#00ff00").build(),
                new int[]{android.R.attr.textColor, android.R.attr.textColorHint, android.R.attr.background, android.R.attr.foreground});
        // The default colour of the platform list that attribute 0 references; both lookups below
        // must report it.
        int primary = ctx.getColorStateList(android.R.color.primary_text_dark).getDefaultColor();
        // getColorStateList on the TypedArray and getTintedColorStateList on the wrapper built
        // from it must both resolve the reference to a stateful list.
        for (ColorStateList list : new ColorStateList[]{AppUtils.getColorStateList(ctx, values, 0), AppUtils.getTintedColorStateList(ctx, new B0.u_2(ctx, values), 0)}) {
            assertTrue(list.isStateful());
            assertEquals(primary, list.getDefaultColor());
        }
        // A raw colour attribute yields a list whose default is that colour, opaque red here.
        assertEquals(0xffff0000, AppUtils.getColorStateList(ctx, values, 1).getDefaultColor());
        assertEquals(0xffff0000, AppUtils.getTintedColorStateList(ctx, new B0.u_2(ctx, values), 1).getDefaultColor());
        // A drawable reference resolves to the bitmap resource, and the raw colour at index 3
        // becomes a ColorDrawable of that colour.
        assertTrue(AppUtils.getDrawable(ctx, values, 2) instanceof BitmapDrawable); // through loadDrawable
        assertEquals(0xff00ff00, ((ColorDrawable) AppUtils.getDrawable(ctx, values, 3)).getColor());
        values.recycle();

        // SDK 35's platform answers an empty set.
        assertEquals(Set.of(), AppUtils.getEmojiConsistencySet());

        // At the default font scale the check is false; after the scale is raised to 1.3 it turns
        // true.
        assertFalse(AppUtils.isLargeFontScale(ctx));
        RuntimeEnvironment.setFontScale(1.3f);
        assertTrue(AppUtils.isLargeFontScale(ctx));
    }

    /** Item 8: TLS names, the socket sink and source over 127.0.0.1, getsockname failures. */
    @Test
    public void network() throws IOException {
        // Every TlsVersion round-trips through its Java name.
        for (TlsVersion version : TlsVersion.values()) {
            assertSame(version, AppUtils.parseTlsVersion(version.javaName()));
        }
        // Matching is case-sensitive: "tlsv1.2" is refused, and the message quotes the name.
        assertEquals("Unexpected TLS version: tlsv1.2", assertThrows(IllegalArgumentException.class, () -> AppUtils.parseTlsVersion("tlsv1.2")).getMessage());

        InetAddress local = InetAddress.getByName("127.0.0.1");
        // Port 0 on loopback lets the system pick a free port, and a backlog of 1 is enough for
        // the single client. accept yields the peer socket that is read below.
        try (ServerSocket server = new ServerSocket(0, 1, local); Socket client = new Socket(local, server.getLocalPort()); Socket peer = server.accept()) {
            // A 5 s read timeout makes a missing end of stream fail the test rather than hang it.
            peer.setSoTimeout(5000);
            f5.c_2 sink = AppUtils.newBufferedSink(client);
            f5.d_2 source = AppUtils.newBufferedSource(peer);
            // Sink and source each keep their socket on a timeout object that the wrapped inner
            // stream shares.
            assertSame(client, sink.timeout.socket);
            assertSame(sink.timeout, sink.inner.timeout);
            assertSame(peer, source.timeout.socket);
            assertSame(source.timeout, source.inner.timeout);
            // Offset 6 and length 6 write only "socket" out of "hello socket".
            sink.write("hello socket".getBytes(), 6, 6);
            sink.flush();
            // Closing the sink ends the stream, which lets the read loop below reach -1.
            sink.close();
            ByteArrayOutputStream got = new ByteArrayOutputStream();
            byte[] chunk = new byte[4];
            // Reads in 4-byte chunks until -1, so the six bytes arrive over at least two reads and
            // have to be joined.
            for (int n; (n = source.read(chunk, 0, 4)) != -1; ) {
                got.write(chunk, 0, n);
            }
            assertEquals("socket", got.toString());
        }

        // Only an AssertionError that has both a cause and the "getsockname failed" message
        // counts. Without the cause, with another message, or with a null message, the answer is
        // false.
        assertTrue(AppUtils.isGetsocknameFailure(new AssertionError("getsockname failed", new IOException())));
        assertFalse(AppUtils.isGetsocknameFailure(new AssertionError("getsockname failed")));
        assertFalse(AppUtils.isGetsocknameFailure(new AssertionError("other", new IOException())));
        assertFalse(AppUtils.isGetsocknameFailure(new AssertionError(null, new IOException())));
    }

    /** Item 9 (AppUtils part): every message rule of describePlaybackError, and the track counts. */
    @Test
    public void playbackErrorsAndTracks() {
        // The two user texts that describePlaybackError chooses between.
        String mpd = "This MPD link is not supported by this player. Please try another MPD link.";
        String other = "This stream cannot be played. Please try another link.";
        // Causes about unsupported encryption, or a DRM that cannot handle the content, give the
        // MPD text even with both flags false.
        for (String drm : new String[]{"Selected encryption mode is not supported", "error_drm_cannot_handle", "Cannot Handle"}) {
            assertEquals(mpd, describe(drm, false, false));
        }
        // Codec-state causes give the MPD text only when both flags are true; with drm false they
        // give the generic text.
        for (String codec : new String[]{"queueInputBuffer() is valid only at Executing states", "flush() is valid only at Executing states",
                "currently at Released state", "Could not extract codec loudness information"}) {
            assertEquals(mpd, describe(codec, true, true));
            assertEquals(other, describe(codec, true, false));
        }
        // An HTTP 404 cause gives the generic text even with both flags true.
        assertEquals(other, describe("Response code: 404", true, true));

        // Three tracks: track 0 is excluded until 1 s from now, track 2 until the present moment,
        // and track 1 not at all.
        M0.u_2 selection = new M0.u_2(3);
        selection.excludedUntilMs[0] = SystemClock.elapsedRealtime() + 1000;
        selection.excludedUntilMs[2] = SystemClock.elapsedRealtime();
        N0.h_2 info = AppUtils.buildTrackInfo(selection);
        // Expected counts are 1 location with 0 excluded, and 3 tracks with 1 excluded, so an
        // exclusion that ends at the current time no longer counts.
        assertEquals(List.of(1, 0, 3, 1), List.of(info.numberOfLocations, info.numberOfExcludedLocations, info.numberOfTracks, info.numberOfExcludedTracks));
    }

    /** The cause text sits two levels below the playback exception. */
    static String describe(String cause, boolean mpdStream, boolean drm) {
        return AppUtils.describePlaybackError(new PlaybackException("Source error", new IllegalStateException("decoder", new RuntimeException(cause))), mpdStream, drm);
    }

    /** Item 10: item counts, offsets and ranges of a list whose children carry their positions. */
    @Test
    public void listScrolling() {
        // An empty onLayout leaves the children where child() lays them out by hand.
        ViewGroup host = new ViewGroup(ctx) {
            @Override
            protected void onLayout(boolean changed, int l, int t, int r, int b) {
            }
        };
        // 10 px of top padding on a 400 px tall host leaves 390 px of space.
        host.setPadding(0, 10, 0, 0);
        host.layout(0, 0, 100, 400);
        // Items 4 and 9 span from top 30 to bottom 630, which is 600 px for 6 items, or 100 px per
        // item.
        View start = child(host, 4, 30, 130), end = child(host, 9, 530, 630);
        F1.I_2 manager = new F1.I_2(host);
        F1.y_2 orientation = new F1.y_2(manager);
        // The 50 given here is the count behind the plain range and the reversed offset below.
        F1.Q_2 state = new F1.Q_2(50);
        // Without smooth scrolling the count is 9 - 4 + 1 = 6; with it, the 600 px span is capped
        // at the host's 390 px.
        assertEquals(6, AppUtils.countItemsBetween(state, orientation, start, end, manager, false));
        assertEquals(390, AppUtils.countItemsBetween(state, orientation, start, end, manager, true)); // capped at the space
        // The plain offset is the start position 4, and the reversed one is 50 - 9 - 1 = 40. The
        // smooth forms multiply by 100 px per item, then add the padding 10 and subtract the start
        // top 30.
        assertEquals(4, AppUtils.estimateScrollOffset(state, orientation, start, end, manager, false, false));
        assertEquals(40, AppUtils.estimateScrollOffset(state, orientation, start, end, manager, false, true));
        assertEquals(4 * 100 + 10 - 30, AppUtils.estimateScrollOffset(state, orientation, start, end, manager, true, false));
        assertEquals(40 * 100 + 10 - 30, AppUtils.estimateScrollOffset(state, orientation, start, end, manager, true, true));
        // The range is the item count 50, or 50 × 100 px = 5000 when smooth.
        assertEquals(50, AppUtils.estimateScrollRange(state, orientation, start, end, manager, false));
        assertEquals(5000, AppUtils.estimateScrollRange(state, orientation, start, end, manager, true));
        // A null end view yields 0, and so does an item count of 0.
        assertEquals(0, AppUtils.countItemsBetween(state, orientation, start, null, manager, false));
        assertEquals(0, AppUtils.estimateScrollRange(new F1.Q_2(0), orientation, start, end, manager, false));
        // With no children attached the offset falls back to 0, even though start and end are
        // still passed.
        host.removeAllViews();
        assertEquals(0, AppUtils.estimateScrollOffset(state, orientation, start, end, manager, false, false));
    }

    /**
     * Adds a view whose layout params carry the given position number, then lays it out by hand at
     * the given top and bottom across the full 100 px width.
     */
    static View child(ViewGroup host, int position, int top, int bottom) {
        View view = new View(host.getContext());
        host.addView(view, new F1.I_2.Params(100, bottom - top, position));
        view.layout(0, top, 100, bottom);
        return view;
    }

    /** Item 11: the base's decode, through a subclass as a decoder writes one. */
    @Test
    public void decodeChecksTheBuffer() {
        List<ByteBuffer> decoded = new ArrayList<>();
        // Only decodeBuffer records anything; the other overrides return fixed values or do
        // nothing.
        AppUtils decoder = new AppUtils() {
            public Metadata decodeBuffer(DecoderInputBuffer buffer, ByteBuffer data) {
                decoded.add(data);
                return new Metadata();
            }

            public String decodeString(byte[] bytes, int index, int size) {
                return null;
            }

            public int encodeInto(String text, byte[] bytes, int offset, int length) {
                return 0;
            }

            public void applyPanAndZoom(n3.t_2 target, float x, float y) {
            }
        };
        DecoderInputBuffer buffer = new DecoderInputBuffer();
        // An 8-byte array wrapped whole, at position 0 with array offset 0.
        buffer.data = ByteBuffer.wrap(new byte[8]);
        // decode hands the buffer's own data to decodeBuffer and returns a non-null result.
        assertNotNull(decoder.decode(buffer));
        assertEquals(List.of(buffer.data), decoded);
        // Each of these is refused with IllegalArgumentException: a wrapped array at position 2, a
        // direct buffer with no backing array, and a slice that starts 2 bytes into its array.
        for (ByteBuffer refused : new ByteBuffer[]{ByteBuffer.wrap(new byte[8], 2, 6), ByteBuffer.allocateDirect(8), ByteBuffer.wrap(new byte[8], 2, 6).slice()}) {
            buffer.data = refused;
            assertThrows(IllegalArgumentException.class, () -> decoder.decode(buffer));
        }
        // The refusals happen before decodeBuffer is reached, so it still has exactly one recorded
        // call.
        assertEquals(1, decoded.size());
    }
}
