/*
 * Robolectric tests that pin ViewUtils and its Companion: arithmetic with rounding and overflow,
 * duration and log-tag text, TS timestamps and hashing, task waiting, type and preference keys,
 * theme lookups, drawables, fades, and media and reflection checks. Where the JDK has a reference
 * answer (BigDecimal, BigInteger, Math.addExact, MessageDigest, MethodType), each helper is
 * compared against it over many inputs. Shared helpers change state and put it back. onSdk swaps
 * Build.VERSION.SDK_INT inside a finally, off and awaitWhile wait on worker threads because a wait
 * on the main thread is refused, and idle advances the main looper so animations finish. packet,
 * pixels and continuation build the inputs the checks read.
 */
package app.ui.theme;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import app.player.util.AppUtils;
import com.google.firebase.messaging.v_2;
import coroutineimpl.ContinuationImpl;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.JvmClassMappingKt;
import logging.LogEntry;
import logging.LogPrefix;
import logging.Logs;
import parsing.ByteReader;
import prefs.Preferences;
import tasks.TaskImpl;
import timeout.TimeoutNode;

import java.io.File;
import java.io.FileInputStream;
import java.lang.invoke.MethodType;
import java.lang.reflect.Proxy;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.function.Consumer;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ViewUtilsTest {
    /**
     * Short alias for the Companion whose methods most checks call.
     */
    static final ViewUtils.Companion V = ViewUtils.Companion;
    /**
     * Long.MIN_VALUE + 1, which readTimestamp returns when no timestamp can be read.
     */
    static final long UNSET = -9223372036854775807L;
    final Context ctx = RuntimeEnvironment.getApplication();

    /** Item 1: gcd, divideRounded in every mode, saturated multiply, checked add, clampFraction. */
    @Test
    public void arithmetic() throws Exception {
        // When one argument is zero, gcd returns the other. A negative argument is refused with a
        // message naming the argument and its value.
        assertEquals(6, V.gcd(12, 18));
        assertEquals(5, V.gcd(0, 5));
        assertEquals(7, V.gcd(7, 0));
        assertEquals("a (-1) must be >= 0", assertThrows(IllegalArgumentException.class, () -> V.gcd(-1, 4)).getMessage());
        assertEquals("b (-2) must be >= 0", assertThrows(IllegalArgumentException.class, () -> V.gcd(4, -2)).getMessage());
        // BigDecimal rounds the same way and also refuses UNNECESSARY when a remainder is left.
        long[][] divisions = {{6, 3}, {7, 2}, {-7, 2}, {5, 2}, {7, -3}, {8, 3}, {-8, 3}};
        // Every mode and pair must match BigDecimal's division at scale 0; for example, 7 / 2
        // under HALF_EVEN gives 4, and -7 / 2 under FLOOR gives -4.
        for (RoundingMode mode : RoundingMode.values()) {
            for (long[] d : divisions) {
                same(exact(() -> BigDecimal.valueOf(d[0]).divide(BigDecimal.valueOf(d[1]), 0, mode).longValue()),
                        () -> V.divideRounded(d[0], d[1], mode), "mode was UNNECESSARY, but rounding was necessary");
            }
        }
        // Division by zero throws ArithmeticException.
        assertThrows(ArithmeticException.class, () -> V.divideRounded(1, 0, RoundingMode.DOWN));
        // 3037000499 squared still fits in a long, while 3037000500 squared does not, so these
        // pairs straddle overflow; -1 × Long.MIN_VALUE overflows as well.
        long[][] products = {{3, -4}, {3037000499L, 3037000499L}, {3037000500L, 3037000500L}, {3037000500L, -3037000500L},
                {Long.MAX_VALUE, 2}, {Long.MAX_VALUE, -2}, {-1, Long.MIN_VALUE}, {0, Long.MIN_VALUE}};
        for (long[] p : products) {
            BigInteger product = BigInteger.valueOf(p[0]).multiply(BigInteger.valueOf(p[1]));
            // The exact BigInteger product, clamped to the long range, is what the saturated
            // multiply must return, so an overflow gives Long.MAX_VALUE or Long.MIN_VALUE
            // according to the sign.
            assertEquals(product.max(BigInteger.valueOf(Long.MIN_VALUE)).min(BigInteger.valueOf(Long.MAX_VALUE)).longValue(),
                    V.multiplySaturated(p[0], p[1]));
        }
        // checkedAdd2 must agree with Math.addExact and, where that overflows, throw with a
        // message quoting both operands.
        long[][] sums = {{1, 2}, {Long.MAX_VALUE, -1}, {Long.MAX_VALUE, 1}, {Long.MIN_VALUE, -1}};
        for (long[] s : sums) {
            same(exact(() -> Math.addExact(s[0], s[1])), () -> V.checkedAdd2(s[0], s[1]), "overflow: checkedAdd(" + s[0] + ", " + s[1] + ")");
        }
        // clampFraction limits values to 0..1 and passes NaN through unchanged.
        assertEquals(0f, AppUtils.clampFraction(-0.5f), 0);
        assertEquals(1f, AppUtils.clampFraction(1.5f), 0);
        assertEquals(0.25f, AppUtils.clampFraction(0.25f), 0);
        assertTrue(Float.isNaN(AppUtils.clampFraction(Float.NaN)));
    }

    /**
     * Runs the reference and returns null when it threw, which tells same that the helper has to
     * throw too.
     */
    static Long exact(Callable<Long> reference) {
        try {
            return reference.call();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * With no reference value the helper must throw ArithmeticException with exactly the given
     * message; otherwise it must return the same value.
     */
    static void same(Long want, Callable<Long> got, String error) throws Exception {
        if (want == null) {
            assertEquals(error, assertThrows(ArithmeticException.class, got::call).getMessage());
        } else {
            assertEquals(want, got.call());
        }
    }

    /** Item 2: durations, elapsed time, log tags and the three log calls. */
    @Test
    public void textAndTime() {
        // Each value sits on a unit boundary: 999_499 ns stays in µs, 999_500 ns rounds up to 1
        // ms, and 999_500_000 ns rounds up to 1 s, mirrored for the negatives.
        long[] nanos = {-999_500_000, -999_500, -999_499, 999_499, 999_500, 999_500_000};
        String[] texts = {" -1 s ", " -1 ms", "-999 µs", "999 µs", "  1 ms", "  1 s "};
        for (int i = 0; i < nanos.length; i++) {
            assertEquals(texts[i], V.formatDuration(nanos[i]));
        }
        // 3_725_000 ms is 1 h 2 min 5 s. Below an hour the hour field is dropped and minutes take
        // two digits, and a negative time shows as 00:00.
        assertEquals("1:02:05", ViewUtils.formatElapsed(3_725_000));
        assertEquals("01:05", ViewUtils.formatElapsed(65_000));
        assertEquals("00:00", ViewUtils.formatElapsed(-5_000));
        // On the current SDK the tag is the prefix plus the full name. On SDK 25 it is cut to 23
        // characters in all, while a short name is kept whole.
        assertEquals("TRuntime.AVeryLongTagNameIndeed", V.buildLogTag("AVeryLongTagNameIndeed"));
        onSdk(25, () -> {
            assertEquals("TRuntime.AVeryLongTagNa", V.buildLogTag("AVeryLongTagNameIndeed"));
            assertEquals("TRuntime.short", V.buildLogTag("short"));
        });
        // Not loggable at DEBUG: the bad format is never applied.
        V.logDebug("dbg", "%d", "x");
        // Nothing was logged, and the mismatched format did not throw.
        assertTrue(ShadowLog.getLogsForTag("TRuntime.dbg").isEmpty());
        // Once DEBUG is loggable for the tag, the arguments are formatted into the message.
        ShadowLog.setLoggable("TRuntime.dbg", Log.DEBUG);
        V.logDebug("dbg", "v=%s", 5);
        assertEquals("v=5", ShadowLog.getLogsForTag("TRuntime.dbg").get(0).msg);
        Exception failure = new Exception("boom");
        // logError writes at ERROR level with the exception attached; a tag loggable only at
        // ASSERT suppresses it.
        V.logError("err", "failed", failure);
        ShadowLog.LogItem item = ShadowLog.getLogsForTag("TRuntime.err").get(0);
        assertEquals(Log.ERROR, item.type);
        assertSame(failure, item.throwable);
        ShadowLog.setLoggable("TRuntime.quiet", Log.ASSERT);
        V.logError("quiet", "failed", failure);
        assertTrue(ShadowLog.getLogsForTag("TRuntime.quiet").isEmpty());
        List<String> fine = new ArrayList<>();
        // Raising the shared logger to FINE and attaching a handler captures the message text that
        // logFine produces.
        Logs.logger.setLevel(Level.FINE);
        Logs.logger.addHandler(new Handler() {
            public void publish(LogRecord record) {
                fine.add(record.getMessage());
            }

            public void flush() {
            }

            public void close() {
            }
        });
        V.logFine(new LogEntry("job"), new LogPrefix("Q1"), "starting");
        // The expected text is the prefix, then "starting" followed by 14 spaces (22 characters),
        // then ": job".
        assertEquals(List.of("Q1 starting" + " ".repeat(14) + ": job"), fine);
    }

    /** Runs the checks with Build.VERSION.SDK_INT set to the given level, then restores it. */
    static void onSdk(int level, Runnable checks) {
        // Saves the real level, and the finally puts it back even when a check fails, so later
        // tests see the original SDK_INT.
        int was = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", level);
        try {
            checks.run();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", was);
        }
    }

    /** Item 3: the PCR of a TS packet, SHA-256 of a file, UTF-8 continuation bytes. */
    @Test
    public void bytes() throws Exception {
        // With 3 lead bytes and offset 3, the packet is read where it starts, giving the full
        // 33-bit base 0x123456789.
        assertEquals(0x123456789L, V.readTimestamp(packet(3, 0x01, 0x30, 7, 0x10), 3, 0x123));
        assertEquals(UNSET, V.readTimestamp(packet(0, 0x81, 0x30, 7, 0x10), 0, 0x123)); // error indicator
        // The PID is the low 5 bits of b1 joined with the next byte, so 0x01 and 0x23 give 0x123,
        // and asking for 0x124 finds nothing.
        assertEquals(UNSET, V.readTimestamp(packet(0, 0x01, 0x30, 7, 0x10), 0, 0x124)); // other PID
        assertEquals(UNSET, V.readTimestamp(packet(0, 0x01, 0x10, 7, 0x10), 0, 0x123)); // no adaptation field
        assertEquals(UNSET, V.readTimestamp(packet(0, 0x01, 0x30, 6, 0x10), 0, 0x123)); // field too short
        assertEquals(UNSET, V.readTimestamp(packet(0, 0x01, 0x30, 7, 0x00), 0, 0x123)); // no PCR flag
        // The same valid packet cut to 10 bytes ends inside the PCR field, so no timestamp comes
        // back.
        assertEquals(UNSET, V.readTimestamp(new ByteReader(Arrays.copyOf(packet(0, 0x01, 0x30, 7, 0x10).data, 10)), 0, 0x123));
        // Offset 4 in an 8-byte buffer leaves too few bytes for a header and a PCR.
        assertEquals(UNSET, V.readTimestamp(new ByteReader(new byte[8]), 4, 0));
        // 2500 bytes of a repeating pattern, hashed both by computeSha256 from the stream and by
        // MessageDigest from the array.
        byte[] content = new byte[2500];
        for (int i = 0; i < content.length; i++) {
            content[i] = (byte) (i * 31);
        }
        File file = File.createTempFile("sha", ".bin");
        file.deleteOnExit();
        Files.write(file.toPath(), content);
        try (FileInputStream in = new FileInputStream(file)) {
            assertArrayEquals(MessageDigest.getInstance("SHA-256").digest(content), V.computeSha256(in));
        }
        // Only byte values whose top two bits are 10 (0x80 to 0xBF) count as continuation bytes;
        // every one of the 256 values is checked.
        for (int b = 0; b < 256; b++) {
            assertEquals((b & 0xc0) != 0x80, V.isNotContinuationByte((byte) b));
        }
    }

    /** A TS packet for PID 0x123 (with b1 0x01) after lead bytes, with PCR base 0x123456789. */
    static ByteReader packet(int lead, int b1, int b3, int fieldLength, int flags) {
        // The 33-bit base is written as its top 32 bits (base >> 1), then a byte carrying the
        // lowest bit in bit 7 with 0x7e in the rest.
        long base = 0x123456789L;
        // lead zero bytes come before the 12-byte packet, and position(lead) starts the writes
        // after them.
        ByteBuffer b = ByteBuffer.allocate(lead + 12).position(lead);
        // Byte order is the sync byte 0x47, then b1, then 0x23 completing the PID, then b3, the
        // adaptation field length, its flags, and the PCR.
        b.put((byte) 0x47).put((byte) b1).put((byte) 0x23).put((byte) b3).put((byte) fieldLength).put((byte) flags)
                .putInt((int) (base >> 1)).put((byte) ((base & 1) << 7 | 0x7e)).put((byte) 0);
        return new ByteReader(b.array());
    }

    /** Item 4: tasks submitted, completed, awaited (with and without time-out) and read. */
    @Test
    public void tasks() throws Throwable {
        // An executor that runs the callable inline completes the task before getTaskResult reads
        // it.
        assertEquals(42, V.getTaskResult(V.submitTask(Runnable::run, () -> 42)));
        // Run off the main thread, awaitTask on an already completed task returns its value at
        // once.
        assertEquals("done", off(() -> V.awaitTask(V.completedTask("done"))));
        // The plain wait and the timed wait are each checked for a result, an exception and a
        // cancellation that arrive while the waiter blocks; an exception comes back as the cause
        // of ExecutionException.
        for (boolean timed : new boolean[]{false, true}) {
            assertEquals("r", awaitWhile(timed, t -> t.setResult("r")));
            Exception error = new java.io.IOException("io");
            assertSame(error, assertThrows(ExecutionException.class, () -> awaitWhile(timed, t -> t.setException(error))).getCause());
            assertEquals("Task is already canceled", assertThrows(CancellationException.class, () -> awaitWhile(timed, TaskImpl::setCanceled)).getMessage());
        }
        // A task that is never completed makes the 10 ms timed wait fail with TimeoutException.
        assertEquals("Timed out waiting for Task", assertThrows(TimeoutException.class,
                () -> off(() -> V.awaitTaskWithTimeout(new TaskImpl(), 10, TimeUnit.MILLISECONDS))).getMessage());
        // On the test's main thread both waits refuse with IllegalStateException, even for a
        // completed task.
        assertThrows(IllegalStateException.class, () -> V.awaitTask(V.completedTask(1)));
        assertThrows(IllegalStateException.class, () -> V.awaitTaskWithTimeout(V.completedTask(1), 1, TimeUnit.SECONDS));
        // The time-out queue: a due node is taken, a later one waited for, an empty queue idles.
        TimeoutNode.lock.lock();
        try {
            TimeoutNode head = new TimeoutNode(), due = new TimeoutNode(), later = new TimeoutNode();
            TimeoutNode.head = head;
            head.next = due;
            due.next = later;
            // due's deadline is now, and later's is 20 ms ahead.
            due.timeoutAt = System.nanoTime();
            later.timeoutAt = System.nanoTime() + 20_000_000;
            // The due node is unlinked and its next is cleared. The later node is not returned and
            // stays first.
            assertSame(due, V.takeTimeoutNode());
            assertSame(later, head.next);
            assertNull(due.next);
            assertNull(V.takeTimeoutNode());
            assertSame(later, head.next);
            // With the queue empty and idleMillis at 10, an idle threshold of 0 makes the call
            // answer head, and a threshold of Long.MAX_VALUE makes it answer null.
            head.next = null;
            TimeoutNode.idleMillis = 10;
            TimeoutNode.idleThresholdNanos = 0;
            assertSame(head, V.takeTimeoutNode());
            TimeoutNode.idleThresholdNanos = Long.MAX_VALUE;
            assertNull(V.takeTimeoutNode());
        } finally {
            TimeoutNode.lock.unlock();
        }
    }

    /** Runs the call off the main thread, as callers must; rethrows what it threw. */
    static Object off(Callable<Object> call) throws Throwable {
        // The FutureTask runs on a fresh thread, and the 10 s limit keeps a stuck call from
        // hanging. The unwrapped cause is rethrown so that assertThrows sees the original
        // exception.
        FutureTask<Object> task = new FutureTask<>(call);
        new Thread(task).start();
        try {
            return task.get(10, TimeUnit.SECONDS);
        } catch (ExecutionException e) {
            throw e.getCause();
        }
    }

    /** Awaits a pending task on a worker and completes it once the worker is waiting. */
    static Object awaitWhile(boolean timed, Consumer<TaskImpl> complete) throws Throwable {
        // The loop polls the worker until it is WAITING or TIMED_WAITING, so the completion
        // arrives while the waiter is blocked and not before it starts waiting.
        TaskImpl task = new TaskImpl();
        FutureTask<Object> wait = new FutureTask<>(() -> timed ? V.awaitTaskWithTimeout(task, 10, TimeUnit.SECONDS) : V.awaitTask(task));
        Thread worker = new Thread(wait);
        worker.start();
        while (worker.getState() != Thread.State.WAITING && worker.getState() != Thread.State.TIMED_WAITING) {
            Thread.sleep(2);
        }
        complete.accept(task);
        try {
            return wait.get(10, TimeUnit.SECONDS);
        } catch (ExecutionException e) {
            throw e.getCause();
        }
    }

    /** Item 6 (ViewUtils part): enum entries, boxed classes, return types, preference keys. */
    @Test
    public void typesAndPrefs() throws Exception {
        // enumEntries lists the constants in declaration order.
        assertEquals(Arrays.asList(Thread.State.values()), V.enumEntries(Thread.State.values()));
        // Each primitive type must map to its wrapper class, void to Void, and String to itself,
        // just as MethodType.wrap does.
        for (Class<?> type : new Class<?>[]{double.class, int.class, byte.class, char.class, long.class, void.class, boolean.class, float.class, short.class, String.class}) {
            assertEquals(MethodType.methodType(type).wrap().returnType(), V.toBoxedClass(JvmClassMappingKt.getKotlinClass(type)));
        }
        // returnsClass compares the exact return class: length() returns int, so Integer does not
        // match.
        assertTrue(V.returnsClass(String.class.getMethod("length"), JvmClassMappingKt.getKotlinClass(int.class)));
        assertFalse(V.returnsClass(String.class.getMethod("length"), JvmClassMappingKt.getKotlinClass(Integer.class)));
        Preferences prefs = new Preferences();
        // Keys made by createPrefKey and by createNamedKey for the same name find the same entry.
        // getOrDefault on "muted", stored with a null value, answers the default true.
        prefs.values.put(V.createPrefKey("volume"), 0.5f);
        prefs.values.put(V.createTagKey("muted"), null);
        assertEquals(0.5f, V.getOrDefault(prefs, V.createNamedKey("volume"), 1f));
        assertEquals(true, V.getOrDefault(prefs, V.createLabelKey("muted"), true));
    }

    /** Item 7 (ViewUtils part): theme attributes. */
    @Test
    public void themeAttributes() {
        // In this theme colorAccent resolves and orientation does not.
        Context ctx = new android.view.ContextThemeWrapper(this.ctx, android.R.style.Theme_Material_NoActionBar_Fullscreen);
        assertNotNull(V.resolveThemeAttribute(ctx, android.R.attr.colorAccent));
        assertNull(V.resolveThemeAttribute(ctx, android.R.attr.orientation));
        // resolveThemeBoolean reads the theme's boolean and falls back to the default when the
        // attribute is unset; for colorAccent with a default of true it also answers true.
        assertTrue(V.resolveThemeBoolean(ctx, android.R.attr.windowFullscreen, false));
        assertFalse(V.resolveThemeBoolean(ctx, android.R.attr.windowIsFloating, true));
        assertTrue(V.resolveThemeBoolean(ctx, android.R.attr.colorAccent, true));
        assertTrue(V.resolveThemeBoolean(ctx, android.R.attr.orientation, true));
        // A set attribute comes back as its TypedValue. A missing one is refused with a message
        // naming the component and the attribute.
        assertEquals(1, V.getRequiredThemeAttribute(android.R.attr.windowFullscreen, ctx, "Bar").data & 1);
        assertTrue(assertThrows(IllegalArgumentException.class, () -> V.getRequiredThemeAttribute(android.R.attr.orientation, ctx, "Bar"))
                .getMessage().startsWith("Bar requires a value for the android:attr/orientation attribute to be set in your app theme."));
    }

    /** Item 7 (ViewUtils part): the drawable makers and tint, drawn for real. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void drawables() {
        // Pixels are sampled at the centre (20,20), the top edge (20,1) and the corner (0,0) of a
        // 40×40 bitmap; the corner stays transparent because the radius of 10 rounds it off.
        int green = 0xff00ff00, red = 0xffff0000;
        Drawable solid = ViewUtils.createSolidRoundedDrawable(green, 10);
        assertEquals(List.of(green, green, 0), pixels(solid, 20, 20, 20, 1, 0, 0));
        // With a 3 px stroke the top-edge pixel takes the red stroke, while the centre keeps the
        // green fill.
        Drawable stroked = ViewUtils.createStrokedDrawable(green, red, 10, 3);
        assertEquals(List.of(green, red, 0), pixels(stroked, 20, 20, 20, 1, 0, 0));
        // The shadow gradient runs from 0xcc000000 to transparent, top to bottom, and is reversed
        // when the argument is false.
        assertArrayEquals(new int[]{0xcc000000, 0}, ViewUtils.createShadowGradient(true).getColors());
        assertArrayEquals(new int[]{0, 0xcc000000}, ViewUtils.createShadowGradient(false).getColors());
        assertEquals(GradientDrawable.Orientation.TOP_BOTTOM, ViewUtils.createShadowGradient(true).getOrientation());
        Drawable white = new ColorDrawable(0xffffffff);
        // After tintDrawable, the white drawable draws red.
        V.tintDrawable(white, red);
        assertEquals(List.of(red), pixels(white, 5, 5));
    }

    static List<Integer> pixels(Drawable drawable, int... xy) {
        // Draws the drawable over a fresh 40×40 ARGB bitmap and reads back the pixel at each x, y
        // pair given.
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, 40, 40);
        drawable.draw(new Canvas(bitmap));
        List<Integer> colors = new ArrayList<>();
        for (int i = 0; i < xy.length; i += 2) {
            colors.add(bitmap.getPixel(xy[i], xy[i + 1]));
        }
        return colors;
    }

    /** Item 7 (ViewUtils part): fades and hiding, run on the animation clock. */
    @Test
    public void fadesAndHide() {
        FrameLayout layout = new FrameLayout(ctx);
        // fadeIn on a gone, disabled layout makes it visible and enabled at once at alpha 0, and
        // it reaches alpha 1 within 200 ms of animation time.
        layout.setVisibility(View.GONE);
        layout.setEnabled(false);
        ViewUtils.fadeIn(layout);
        assertEquals(List.of(0f, View.VISIBLE, true), state(layout));
        idle(200);
        assertEquals(List.of(1f, View.VISIBLE, true), state(layout));
        // fadeOut disables the layout at once, and when the fade ends it sets alpha 0 and GONE.
        ViewUtils.fadeOut(layout);
        assertEquals(List.of(1f, View.VISIBLE, false), state(layout));
        idle(200);
        assertEquals(List.of(0f, View.GONE, false), state(layout));
        layout.setVisibility(View.INVISIBLE);
        layout.setEnabled(true);
        ViewUtils.fadeOut(layout); // not visible: left alone
        idle(200);
        assertEquals(List.of(0f, View.INVISIBLE, true), state(layout));
        layout.setVisibility(View.VISIBLE);
        layout.setAlpha(0.5f);
        ViewUtils.fadeIn(layout); // already visible: fades from where it is
        assertEquals(0.5f, layout.getAlpha(), 0);
        idle(200);
        // After fadeOut, hideView makes the view GONE and leaves it at alpha 1, so the fade stops
        // running while its disable stays in place.
        ViewUtils.fadeOut(layout);
        ViewUtils.hideView(layout); // cancels the fade
        idle(200);
        assertEquals(List.of(1f, View.GONE, false), state(layout));
    }

    static List<Object> state(View view) {
        return List.of(view.getAlpha(), view.getVisibility(), view.isEnabled());
    }

    static void idle(long ms) {
        // Advances the paused main looper's clock so that queued animation frames run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    @Config(qualifiers = "hdpi")
    public void dpToPxTruncates() {
        // hdpi density is 1.5, so 3 dp is 4.5 px, which truncates to 4.
        assertEquals(4, ViewUtils.dpToPx(ctx, 3));
    }

    /** Item 9 (ViewUtils part): interception, reflection guard, API 34 media errors. */
    @Test
    public void mediaAndRuntime() {
        // A continuation whose context has no interceptor comes back unchanged.
        ContinuationImpl plain = continuation(EmptyCoroutineContext.INSTANCE);
        assertSame(plain, V.intercept(plain));
        // get returns the proxy itself, so it is found as the context's interceptor; every other
        // call returns plain, which intercept must then return.
        CoroutineContext interceptor = (CoroutineContext) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{ContinuationInterceptor.class},
                (proxy, method, args) -> method.getName().equals("get") ? proxy : plain);
        assertSame(plain, V.intercept(continuation(interceptor)));
        @SuppressWarnings("unchecked")
        Continuation<Object> other = (Continuation<Object>) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{Continuation.class}, (p, m, a) -> null);
        assertSame(other, V.intercept(other));

        // guardReflection returns the block's boolean. A false result logs the label under
        // ReflectionGuard, and a ClassNotFoundException or NoSuchMethodException yields false and
        // logs its kind with the label, with a null label shown as empty.
        assertTrue(V.guardReflection("ok", () -> true));
        assertFalse(V.guardReflection("off", () -> false));
        assertFalse(V.guardReflection("cls", () -> { throw sneak(new ClassNotFoundException()); }));
        assertFalse(V.guardReflection(null, () -> { throw sneak(new NoSuchMethodException()); }));
        // A result that is not a boolean fails the cast with ClassCastException.
        assertThrows(ClassCastException.class, () -> V.guardReflection("x", () -> "yes"));
        List<String> logged = new ArrayList<>();
        ShadowLog.getLogsForTag("ReflectionGuard").forEach(item -> logged.add(item.msg));
        assertEquals(List.of("off", "ClassNotFound: cls", "NoSuchMethod: "), logged);

        // NoSuchMethodError texts that name the String constructors of the two media exceptions.
        NoSuchMethodError notProvisioned = new NoSuchMethodError("No direct method Landroid/media/NotProvisionedException;.<init>(Ljava/lang/String;)V");
        NoSuchMethodError busy = new NoSuchMethodError("No direct method Landroid/media/ResourceBusyException;.<init>(Ljava/lang/String;)V");
        // Outside SDK 34 both checks answer false.
        assertFalse(V.isNotProvisionedError(notProvisioned));
        assertFalse(V.isResourceBusyError(busy));
        onSdk(34, () -> {
            // On SDK 34 each check matches only a NoSuchMethodError that names its own class. The
            // same text in a RuntimeException, or a NoSuchMethodError with no message, is not
            // matched.
            assertTrue(V.isNotProvisionedError(notProvisioned));
            assertTrue(V.isResourceBusyError(busy));
            assertFalse(V.isResourceBusyError(notProvisioned));
            assertFalse(V.isNotProvisionedError(new RuntimeException(notProvisioned.getMessage())));
            assertFalse(V.isNotProvisionedError(new NoSuchMethodError()));
        });
    }

    /**
     * A ContinuationImpl with a fixed context whose resumeWith does nothing.
     */
    static ContinuationImpl continuation(CoroutineContext context) {
        return new ContinuationImpl() {
            public CoroutineContext getContext() {
                return context;
            }

            public void resumeWith(Object result) {
            }
        };
    }

    @SuppressWarnings("unchecked")
    static <E extends Throwable> RuntimeException sneak(Throwable error) throws E {
        throw (E) error;
    }

    /** Item 11: the base's view alpha and flags, through a subclass as their caller writes one. */
    @Test
    public void baseInstanceMethods() {
        // Stubs only the three overridden callbacks; the checks use the inherited view methods.
        ViewUtils base = new ViewUtils() {
            public void onDrawerOpened(boolean opened) {
            }

            public void onCoreStarted(Throwable error) {
            }

            public void onServiceStopped(v_2 event) {
            }
        };
        View view = new View(ctx);
        // While alpha is supported, setViewAlpha writes the transition alpha and leaves alpha at
        // 1, and getViewAlpha reads the transition alpha back.
        base.setViewAlpha(view, 0.4f);
        assertEquals(List.of(0.4f, 0.4f, 1f), List.of(view.getTransitionAlpha(), base.getViewAlpha(view), view.getAlpha()));
        // With support turned off the plain alpha is set instead, and the finally restores the
        // flag for other tests.
        ViewUtils.Companion.setAlphaSupported(false);
        try {
            base.setViewAlpha(view, 0.7f);
            assertEquals(List.of(0.7f, 0.7f), List.of(view.getAlpha(), base.getViewAlpha(view)));
        } finally {
            ViewUtils.Companion.setAlphaSupported(true);
        }
        // setViewFlags changes only the visibility, so the view stays disabled.
        view.setEnabled(false);
        base.setViewFlags(view, View.INVISIBLE);
        assertEquals(View.INVISIBLE, view.getVisibility());
        base.setViewFlags(view, View.GONE);
        assertEquals(View.GONE, view.getVisibility());
        assertFalse(view.isEnabled());
    }
}
