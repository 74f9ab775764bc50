/*
 * Collects stateless helpers for the player and one abstract decode step. The helpers cover
 * merging named styles, wrapping socket streams, building TV control buttons, range and span
 * utilities, argument checks, scroll estimates from two child views, deep equality, component
 * graph validation, TLS name parsing, themed resource lookup and mapping playback errors to user
 * messages. The abstract part is a template: decode checks the input buffer, then hands it to the
 * subclass's decodeBuffer. The static helpers share no fields. The only call chains inside the
 * class are createSeekButton to createIconButton to createButtonBackground, getDrawable to
 * loadDrawable, and deepEquals calling itself for nested values.
 */
package app.player.util;

import H1.h_2;

import okhttp3.TlsVersion;

import kotlin.collections.IntIterator;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntProgression;
import kotlin.ranges.IntRange;
import kotlin.text.StringsKt;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.SystemClock;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welderix.live.app.player.ClearKeyTvPlayerActivity;

import app.player.controls.ControlIcon;
import app.player.controls.SeekPositionAction;
import app.player.controls.SeekLongClickListener;
import app.player.controls.PlayerTouchListener;
import app.player.controls.PlayerClickListener;
import app.player.controls.FocusStyleListener;
import app.player.controls.TvKeyListener;
import app.player.controls.TvPlayerControlActions;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;

import androidx.datastore.preferences.protobuf.InvalidProtocolBufferException;
import androidx.media3.common.Metadata;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.util.Assertions;
import androidx.media3.decoder.DecoderInputBuffer;

public abstract class AppUtils {
    /**
     * With no style, one id returns the map's value itself, several ids pass each mapped style in
     * array order to a on a fresh u1.g_2, and an empty id array falls through to return null. With
     * a style, each mapped style is passed to its a and that same object is returned, so the
     * caller's style is changed in place. A missing id makes styles.get return null, and that null
     * is passed on.
     */
    public static u1.g_2 mergeByNames(u1.g_2 style, String[] styleIds, Map styles) {
        if (style == null) {
            if (styleIds == null) {
                return null;
            }
            if (styleIds.length == 1) {
                return (u1.g_2) styles.get(styleIds[0]);
            }
            if (styleIds.length > 1) {
                u1.g_2 merged = new u1.g_2();
                for (String styleId : styleIds) {
                    merged.a((u1.g_2) styles.get(styleId));
                }
                return merged;
            }
        } else {
            if (styleIds != null && styleIds.length == 1) {
                style.a((u1.g_2) styles.get(styleIds[0]));
                return style;
            }
            if (styleIds != null && styleIds.length > 1) {
                for (String styleId : styleIds) {
                    style.a((u1.g_2) styles.get(styleId));
                }
            }
        }
        return style;
    }

    /**
     * Subclasses implement only decodeBuffer. Assertions.checkArgument throws
     * IllegalArgumentException if data has been read from, has no backing array, or has a nonzero
     * array offset.
     */
    public Metadata decode(DecoderInputBuffer buffer) {
        ByteBuffer data = buffer.data;
        // The decoder works on the backing array, so the buffer must start at offset 0
        Assertions.checkArgument(data.position() == 0 && data.hasArray() && data.arrayOffset() == 0);
        return decodeBuffer(buffer, data);
    }

    public abstract Metadata decodeBuffer(DecoderInputBuffer buffer, ByteBuffer data);

    public abstract String decodeString(byte[] bytes, int index, int size) throws InvalidProtocolBufferException;

    public abstract int encodeInto(String text, byte[] bytes, int offset, int length);

    public abstract void applyPanAndZoom(n3.t_2 target, float x, float y);

    /**
     * Stores the holder with View.setTag(int, Object) under a fixed resource id key, so the view's
     * plain tag is left alone. Reading it back needs the same key.
     */
    public static final void setTagHolder(View view, h_2 holder) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        view.setTag(2131362340, holder);
    }

    /**
     * One f5.v_2 is built from the socket and given to both the inner f5.c_2, which wraps the raw
     * output stream, and the outer f5.c_2, so both layers share it. getOutputStream throws
     * IOException if the socket is closed or not connected.
     */
    public static final f5.c_2 newBufferedSink(Socket socket) throws IOException {
        Logger logger = f5.n_2.a;
        f5.v_2 timeout = new f5.v_2(socket);
        OutputStream outputStream = socket.getOutputStream();
        Intrinsics.checkNotNullExpressionValue(outputStream, "getOutputStream()");
        return new f5.c_2(timeout, 0, new f5.c_2(outputStream, 1, timeout));
    }

    /**
     * Mirrors newBufferedSink for input: an inner f5.d_2 wraps the socket's input stream, and the
     * same f5.v_2 instance is passed to it and to the outer f5.d_2.
     */
    public static final f5.d_2 newBufferedSource(Socket socket) throws IOException {
        Logger logger = f5.n_2.a;
        f5.v_2 timeout = new f5.v_2(socket);
        InputStream inputStream = socket.getInputStream();
        Intrinsics.checkNotNullExpressionValue(inputStream, "getInputStream()");
        return new f5.d_2(timeout, 0, new f5.d_2(inputStream, 1, timeout));
    }

    /**
     * Keeps first and last and the original direction but replaces the step's size. For example,
     * 10 downTo 1 (step -1) with step 3 becomes fromClosedRange(10, 1, -3), giving 10, 7, 4, 1. A
     * step of zero or below throws.
     */
    public static IntProgression withStep(IntProgression progression, int step) {
        Intrinsics.checkNotNullParameter(progression, "<this>");
        if (step <= 0) {
            throw new IllegalArgumentException("Step must be positive, was: " + step + ".");
        }
        int currentStep = progression.getStep();
        return IntProgression.Companion.fromClosedRange(progression.getFirst(), progression.getLast(), currentStep > 0 ? step : -step);
    }

    /**
     * Highlighted buttons get a stroked drawable with 35dp for large or 29dp otherwise, plus 3dp.
     * Unhighlighted large buttons get a solid rounded drawable at 35dp. Unhighlighted small
     * buttons get ColorDrawable(0), which is fully transparent.
     */
    public static final Drawable createButtonBackground(ClearKeyTvPlayerActivity clearKeyTvPlayerActivity, boolean highlighted, boolean large) {
        return highlighted ? app.ui.theme.ViewUtils.createStrokedDrawable(-802998192, -10174465, app.ui.theme.ViewUtils.dpToPx(clearKeyTvPlayerActivity, large ? 35 : 29), app.ui.theme.ViewUtils.dpToPx(clearKeyTvPlayerActivity, 3)) : large ? app.ui.theme.ViewUtils.createSolidRoundedDrawable(1291845632, app.ui.theme.ViewUtils.dpToPx(clearKeyTvPlayerActivity, 35)) : new ColorDrawable(0);
    }

    /**
     * Each set bit in defaults overrides the matching argument: 2 forces size 58, 4 forces large
     * to false and 8 clears the tooltip. For example, defaults 14 (2|4|8), as createSeekButton
     * passes, ignores all three arguments given.
     */
    public static ImageButton createIconButton(final ClearKeyTvPlayerActivity clearKeyTvPlayerActivity, final ControlIcon controlIcon, int size, boolean large, String tooltip, final TvPlayerControlActions tvPlayerControlActions, Function0 command, int defaults) {
        // Bits of "defaults" select the default size, style and tooltip
        if ((defaults & 2) != 0) {
            size = 58;
        }
        if ((defaults & 4) != 0) {
            large = false;
        }
        if ((defaults & 8) != 0) {
            tooltip = null;
        }
        ImageButton imageButton = new ImageButton(clearKeyTvPlayerActivity);
        imageButton.setImageResource(controlIcon.iconRes);
        imageButton.setColorFilter(-1);
        imageButton.setScaleType(ImageView.ScaleType.CENTER);
        // Large buttons get 17dp padding on all four sides, others 14dp. The image is centered
        // without scaling.
        int padding = large ? 17 : 14;
        imageButton.setPadding(app.ui.theme.ViewUtils.dpToPx(clearKeyTvPlayerActivity, padding), app.ui.theme.ViewUtils.dpToPx(clearKeyTvPlayerActivity, padding), app.ui.theme.ViewUtils.dpToPx(clearKeyTvPlayerActivity, padding), app.ui.theme.ViewUtils.dpToPx(clearKeyTvPlayerActivity, padding));
        // Starts in the unhighlighted state. Focus changes are then handled by FocusStyleListener,
        // which gets the same large flag.
        imageButton.setBackground(createButtonBackground(clearKeyTvPlayerActivity, false, large));
        imageButton.setFocusable(true);
        imageButton.setOnFocusChangeListener(new FocusStyleListener(clearKeyTvPlayerActivity, large, 2));
        imageButton.setOnClickListener(new PlayerClickListener(command, tvPlayerControlActions, 1));
        // Width and height are both size in dp converted to pixels, so the button is square. For
        // example, with defaults bit 2 it is 58dp by 58dp.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(app.ui.theme.ViewUtils.dpToPx(clearKeyTvPlayerActivity, size), app.ui.theme.ViewUtils.dpToPx(clearKeyTvPlayerActivity, size));
        layoutParams.leftMargin = app.ui.theme.ViewUtils.dpToPx(clearKeyTvPlayerActivity, large ? 8 : 6);
        layoutParams.rightMargin = app.ui.theme.ViewUtils.dpToPx(clearKeyTvPlayerActivity, large ? 8 : 6);
        imageButton.setLayoutParams(layoutParams);
        // setTooltipText exists only from API 26, so older devices get no tooltip. A null tooltip
        // falls back to the icon's description.
        if (Build.VERSION.SDK_INT >= 26) {
            if (tooltip == null) {
                tooltip = controlIcon.description;
            }
            imageButton.setTooltipText(tooltip);
        }
        return imageButton;
    }

    public static final ImageButton createSeekButton(ClearKeyTvPlayerActivity clearKeyTvPlayerActivity, ControlIcon controlIcon, long offset, TvPlayerControlActions tvPlayerControlActions) {
        // Passing defaults 14 means the 0, false and null given here are replaced: size 58dp, not
        // large, and the tooltip from the icon description. A click runs SeekPositionAction with
        // the offset.
        ImageButton imageButton = createIconButton(clearKeyTvPlayerActivity, controlIcon, 0, false, null, tvPlayerControlActions, new SeekPositionAction(tvPlayerControlActions, offset), 14);
        // These listeners are added on top of the click listener that createIconButton already
        // set. A long click uses the same offset as a plain click.
        imageButton.setOnLongClickListener(new SeekLongClickListener(tvPlayerControlActions, offset));
        imageButton.setOnTouchListener(new PlayerTouchListener(0, tvPlayerControlActions));
        imageButton.setOnKeyListener(new TvKeyListener(tvPlayerControlActions));
        return imageButton;
    }

    /**
     * The end is exclusive. end <= Integer.MIN_VALUE returns the shared IntRange.EMPTY instead, because
     * end - 1 would overflow. Example: (0, 3) covers 0..2.
     */
    public static IntRange untilRange(int start, int end) {
        return end <= Integer.MIN_VALUE ? IntRange.Companion.getEMPTY() : new IntRange(start, end - 1);
    }

    /**
     * Before adding, removes only spans of the same class with exactly this start, end and flags
     * 33. Repeated calls therefore leave a single such span instead of stacking them, while
     * overlapping spans with other bounds or flags are kept.
     */
    public static void setUniqueSpan(SpannableStringBuilder spannableStringBuilder, Object span, int start, int end) {
        for (Object existing : spannableStringBuilder.getSpans(start, end, span.getClass())) {
            if (spannableStringBuilder.getSpanStart(existing) == start && spannableStringBuilder.getSpanEnd(existing) == end && spannableStringBuilder.getSpanFlags(existing) == 33) {
                spannableStringBuilder.removeSpan(existing);
            }
        }
        spannableStringBuilder.setSpan(span, start, end, 33);
    }

    /**
     * A null handler returns null rather than reaching Proxy.newProxyInstance, which would throw.
     * The proxy is defined in AppUtils's class loader, so cls must be an interface visible from
     * it, or IllegalArgumentException is thrown.
     */
    public static Object createProxy(Class cls, InvocationHandler invocationHandler) {
        if (invocationHandler == null) {
            return null;
        }
        return cls.cast(Proxy.newProxyInstance(AppUtils.class.getClassLoader(), new Class[]{cls}, invocationHandler));
    }

    /**
     * Zero passes. For example, name "offset" with value -5 throws "offset (-5) must be >= 0".
     */
    public static void checkNonNegative(long value, String name) {
        if (value < 0) {
            throw new IllegalArgumentException(name + " (" + value + ") must be >= 0");
        }
    }

    public static void requireExactRounding(boolean condition) {
        if (!condition) {
            throw new ArithmeticException("mode was UNNECESSARY, but rounding was necessary");
        }
    }

    /**
     * For example, 1.4 becomes 1.0 and -0.2 becomes 0.0. NaN fails both comparisons and is
     * returned unchanged.
     */
    public static float clampFraction(float value) {
        return value < 0.0f ? 0.0f : value > 1.0f ? 1.0f : value;
    }

    /**
     * Returns 0 when layoutManager.v() or state.b() is 0, or when either view is null. Otherwise,
     * without smooth, the result is |H(start) - H(end)| + 1, so H values 3 and 7 give 5. With
     * smooth, it is orientation.b(end) - orientation.e(start), capped at orientation.l().
     */
    public static int countItemsBetween(F1.Q_2 state, F1.y_2 orientation, View startView, View endView, F1.I_2 layoutManager, boolean smooth) {
        if (layoutManager.v() == 0 || state.b() == 0 || startView == null || endView == null) {
            return 0;
        }
        return !smooth ? Math.abs(F1.I_2.H(startView) - F1.I_2.H(endView)) + 1 : Math.min(orientation.l(), orientation.b(endView) - orientation.e(startView));
    }

    public static int estimateScrollOffset(F1.Q_2 state, F1.y_2 orientation, View startView, View endView, F1.I_2 layoutManager, boolean smooth, boolean reverse) {
        if (layoutManager.v() == 0 || state.b() == 0 || startView == null || endView == null) {
            return 0;
        }
        // min and max order the two H values, so the result does not depend on which view is
        // passed as start.
        int min = Math.min(F1.I_2.H(startView), F1.I_2.H(endView));
        int max = Math.max(F1.I_2.H(startView), F1.I_2.H(endView));
        // itemsBefore is min, or state.b() - max - 1 when reverse, floored at 0. For example, b()
        // = 20 with H values 5 and 9 gives 5, or 10 when reversed.
        int itemsBefore = reverse ? Math.max(0, (state.b() - max) - 1) : Math.max(0, min);
        // With smooth, itemsBefore is scaled by the pixel extent per item, then orientation.k() -
        // e(start) is added and the sum rounded. For example, an extent of 200 over 5 items is 40
        // per item, so itemsBefore 5 gives 200 plus that term.
        return !smooth ? itemsBefore : Math.round((itemsBefore * (((float) Math.abs(orientation.b(endView) - orientation.e(startView))) / (Math.abs(F1.I_2.H(startView) - F1.I_2.H(endView)) + 1))) + (orientation.k() - orientation.e(startView)));
    }

    public static int estimateScrollRange(F1.Q_2 state, F1.y_2 orientation, View startView, View endView, F1.I_2 layoutManager, boolean smooth) {
        if (layoutManager.v() == 0 || state.b() == 0 || startView == null || endView == null) {
            return 0;
        }
        // Without smooth, returns state.b() unchanged. With smooth, the per-item extent is
        // multiplied by state.b() and truncated by the int cast. For example, 200 / 5 = 40 per
        // item, times 20 gives 800.
        return !smooth ? state.b() : (int) ((((float) (orientation.b(endView) - orientation.e(startView))) / (Math.abs(F1.I_2.H(startView) - F1.I_2.H(endView)) + 1)) * state.b());
    }

    public static N0.h_2 buildTrackInfo(M0.u_2 selection) {
        // One elapsedRealtime value is read once and used for every index, so all checks in the
        // loop use the same moment.
        long elapsedRealtime = SystemClock.elapsedRealtime();
        int length = selection.length();
        int excluded = 0;
        for (int index = 0; index < length; index++) {
            if (selection.s(elapsedRealtime, index)) {
                excluded++;
            }
        }
        // Passes the constants 1 and 0, then the selection length and the number of indexes for
        // which s returned true.
        return new N0.h_2(1, 0, length, excluded);
    }

    /**
     * Only byte, int, long and double arrays are compared element by element. Arrays of different
     * types, and other types, fall through to Intrinsics.areEqual.
     */
    public static boolean deepEquals(Object first, Object second) {
        if (first instanceof byte[]) {
            if (second instanceof byte[]) {
                return Arrays.equals((byte[]) first, (byte[]) second);
            }
        }
        if (first instanceof int[]) {
            if (second instanceof int[]) {
                return Arrays.equals((int[]) first, (int[]) second);
            }
        }
        if (first instanceof long[]) {
            if (second instanceof long[]) {
                return Arrays.equals((long[]) first, (long[]) second);
            }
        }
        if (first instanceof double[]) {
            if (second instanceof double[]) {
                return Arrays.equals((double[]) first, (double[]) second);
            }
        }
        // Object arrays of equal length are compared pair by pair through recursion, so nested
        // primitive arrays, lists and maps compare by content. A List compared with an Object[]
        // does not match this branch and reaches Intrinsics.areEqual.
        if ((first instanceof Object[]) && (second instanceof Object[])) {
            if (((Object[]) first).length != ((Object[]) second).length) {
                return false;
            }
            IntProgression indices = new IntRange(0, ((Object[]) first).length - 1);
            // A zero-length array gives IntRange(0, -1), which is empty, so the loop is skipped
            // and the result is true.
            if (!(indices instanceof Collection) || !((Collection) indices).isEmpty()) {
                Iterator iterator = indices.iterator();
                while (((IntIterator) iterator).hasNext()) {
                    int index = ((IntIterator) iterator).nextInt();
                    if (!deepEquals(((Object[]) first)[index], ((Object[]) second)[index])) {
                        return false;
                    }
                }
            }
            return true;
        }
        // Lists are walked by index with get, comparing elements at the same position. For
        // example, [1, 2] and [2, 1] are not equal.
        if ((first instanceof List) && (second instanceof List)) {
            if (((List) first).size() != ((List) second).size()) {
                return false;
            }
            Collection collection = (Collection) first;
            Intrinsics.checkNotNullParameter(collection, "<this>");
            IntProgression indices = new IntRange(0, collection.size() - 1);
            if (!(indices instanceof Collection) || !((Collection) indices).isEmpty()) {
                Iterator iterator = indices.iterator();
                while (((IntIterator) iterator).hasNext()) {
                    int index = ((IntIterator) iterator).nextInt();
                    if (!deepEquals(((List) first).get(index), ((List) second).get(index))) {
                        return false;
                    }
                }
            }
            return true;
        }
        // Sizes must match, and each key of first must be in second with a deep-equal value.
        // Together with equal sizes, this leaves no room for extra keys in second.
        if ((first instanceof Map) && (second instanceof Map)) {
            if (((Map) first).size() != ((Map) second).size()) {
                return false;
            }
            if (((Map) first).isEmpty()) {
                return true;
            }
            for (Map.Entry entry : (Set<Map.Entry>) ((Map) first).entrySet()) {
                if (!((Map) second).containsKey(entry.getKey()) || !deepEquals(entry.getValue(), ((Map) second).get(entry.getKey()))) {
                    return false;
                }
            }
            return true;
        }
        // Intrinsics.areEqual treats two nulls as equal and otherwise calls first.equals(second).
        return Intrinsics.areEqual(first, second);
    }

    /**
     * Builds one C3.j node per definition and files it under a C3.k key for each type in its b. It
     * then links nodes to the providers of their dependencies and repeatedly removes nodes whose c
     * set is empty. If fewer nodes are removed than definitions were given, it throws C3.m_2
     * naming the nodes left over.
     */
    public static void validateComponentGraph(ArrayList arrayList) {
        HashMap map = new HashMap(arrayList.size());
        Iterator components = arrayList.iterator();
        while (components.hasNext()) {
            C3.c_2 componentDefinition = (C3.c_2) components.next();
            C3.j componentNode = new C3.j(componentDefinition);
            Iterator providedTypes = componentDefinition.b.iterator();
            while (providedTypes.hasNext()) {
                C3.u_2 componentType = (C3.u_2) providedTypes.next();
                // single is true only when componentDefinition.e is 0. The key stores its
                // negation, so single and non-single providers of one type go under separate keys.
                boolean single = true;
                if (!(componentDefinition.e == 0)) {
                    single = false;
                }
                C3.k nodeKey = new C3.k(componentType, true ^ single);
                if (!map.containsKey(nodeKey)) {
                    map.put(nodeKey, new HashSet());
                }
                Set set = (Set) map.get(nodeKey);
                // Only single keys reject a second provider. Non-single keys gather any number of
                // providers in their set.
                if (!set.isEmpty() && single) {
                    throw new IllegalArgumentException("Multiple components provide " + componentType + ".");
                }
                set.add(componentNode);
            }
        }
        // Link every node to the nodes that provide its dependencies
        Iterator nodeSets = map.values().iterator();
        while (nodeSets.hasNext()) {
            Iterator nodes = ((Set) nodeSets.next()).iterator();
            while (nodes.hasNext()) {
                C3.j node = (C3.j) nodes.next();
                Iterator dependencies = node.a.c.iterator();
                while (dependencies.hasNext()) {
                    C3.l_2 dependency = (C3.l_2) dependencies.next();
                    // Only dependencies whose c is 0 get links. The lookup key's flag is whether
                    // dependency.b equals 2. A dependency with no matching provider set adds no
                    // link.
                    if (dependency.c == 0) {
                        Set providers = (Set) map.get(new C3.k(dependency.a, dependency.b == 2));
                        if (providers != null) {
                            Iterator providerNodes = providers.iterator();
                            while (providerNodes.hasNext()) {
                                C3.j provider = (C3.j) providerNodes.next();
                                node.b.add(provider);
                                provider.c.add(node);
                            }
                        }
                    }
                }
            }
        }
        // A node that provides several types sits in several sets. Merging the sets into one
        // HashSet counts it once.
        HashSet hashSet = new HashSet();
        Iterator allSets = map.values().iterator();
        while (allSets.hasNext()) {
            hashSet.addAll((Set) allSets.next());
        }
        HashSet hashSet2 = new HashSet();
        Iterator allNodes = hashSet.iterator();
        while (allNodes.hasNext()) {
            C3.j candidate = (C3.j) allNodes.next();
            if (candidate.c.isEmpty()) {
                hashSet2.add(candidate);
            }
        }
        // Remove nodes without dependents until none are left; leftovers form a cycle
        int processed = 0;
        // Removing a node drops it from the c set of each node in its b set, and any node whose c
        // becomes empty is queued. For example, if A depends on B, then A.b = {B} and B.c = {A}. A
        // starts queued, its removal empties B.c, B is then processed, and processed becomes 2.
        while (!hashSet2.isEmpty()) {
            C3.j current = (C3.j) hashSet2.iterator().next();
            hashSet2.remove(current);
            processed++;
            Iterator dependencyNodes = current.b.iterator();
            while (dependencyNodes.hasNext()) {
                C3.j dependencyNode = (C3.j) dependencyNodes.next();
                dependencyNode.c.remove(current);
                if (dependencyNode.c.isEmpty()) {
                    hashSet2.add(dependencyNode);
                }
            }
        }
        if (processed != arrayList.size()) {
            ArrayList arrayList2 = new ArrayList();
            Iterator remaining = hashSet.iterator();
            while (remaining.hasNext()) {
                C3.j remainingNode = (C3.j) remaining.next();
                // Lists only the leftover nodes that still have both c and b entries. A node the
                // cycle points to that has nothing in its own b is left out of the message.
                if (!remainingNode.c.isEmpty() && !remainingNode.b.isEmpty()) {
                    arrayList2.add(remainingNode.a);
                }
            }
            String str = "Dependency cycle detected: " + Arrays.toString(arrayList2.toArray());
            throw new C3.m_2(str);
        }
    }

    public static final Object runWithReceiver(Y.j dataStore, Function2 transform, Continuation frame) {
        // Wraps transform in a c0.h_2, with null as its second argument, and returns whatever
        // dataStore.a returns for it and the continuation, unchanged.
        return dataStore.a(new c0.h_2(transform, null), frame);
    }

    public static TlsVersion parseTlsVersion(String str) {
        Intrinsics.checkNotNullParameter(str, "javaName");
        // The switch branches on String.hashCode, and each case confirms the match with equals, so
        // another string with a colliding hash still reaches the exception. Matching is
        // case-sensitive and limited to the five Java names shown, so "TLSv1.0" or "tlsv1.2"
        // throws IllegalArgumentException.
        switch (str.hashCode()) {
            case -503070503:
                if (str.equals("TLSv1.1")) {
                    return TlsVersion.TLS_1_1;
                }
                break;
            case -503070502:
                if (str.equals("TLSv1.2")) {
                    return TlsVersion.TLS_1_2;
                }
                break;
            case -503070501:
                if (str.equals("TLSv1.3")) {
                    return TlsVersion.TLS_1_3;
                }
                break;
            case 79201641:
                if (str.equals("SSLv3")) {
                    return TlsVersion.SSL_3_0;
                }
                break;
            case 79923350:
                if (str.equals("TLSv1")) {
                    return TlsVersion.TLS_1_0;
                }
                break;
        }
        throw new IllegalArgumentException(Intrinsics.stringPlus("Unexpected TLS version: ", str));
    }

    public static ColorStateList getTintedColorStateList(Context context, B0.u_2 attributes, int index) {
        // attributes.o_3 must hold a TypedArray, or this cast throws ClassCastException.
        TypedArray typedArray = (TypedArray) attributes.o_3;
        // Tries the referenced resource through E.g_2.c first. It falls back to
        // attributes.w(index) when the attribute is absent, is not a resource reference (id 0), or
        // that lookup returns null.
        if (typedArray.hasValue(index)) {
            int resourceId = typedArray.getResourceId(index, 0);
            if (resourceId != 0) {
                ColorStateList colorStateList = E.g_2.c(context, resourceId);
                if (colorStateList != null) {
                    return colorStateList;
                }
            }
        }
        return attributes.w(index);
    }

    public static ColorStateList getColorStateList(Context context, TypedArray typedArray, int index) {
        // Same order as getTintedColorStateList, but the fallback is the TypedArray's own
        // getColorStateList, which can return null when the attribute is absent.
        if (typedArray.hasValue(index)) {
            int resourceId = typedArray.getResourceId(index, 0);
            if (resourceId != 0) {
                ColorStateList colorStateList = E.g_2.c(context, resourceId);
                if (colorStateList != null) {
                    return colorStateList;
                }
            }
        }
        return typedArray.getColorStateList(index);
    }

    public static Drawable loadDrawable(Context context, int resourceId) {
        return o.F0_2.b().c(context, resourceId);
    }

    /**
     * Resource references are loaded through loadDrawable first. An absent attribute, an id of 0
     * or a null result falls back to TypedArray.getDrawable.
     */
    public static Drawable getDrawable(Context context, TypedArray typedArray, int index) {
        if (typedArray.hasValue(index)) {
            int resourceId = typedArray.getResourceId(index, 0);
            if (resourceId != 0) {
                Drawable drawable = loadDrawable(context, resourceId);
                if (drawable != null) {
                    return drawable;
                }
            }
        }
        return typedArray.getDrawable(index);
    }

    public static Set getEmojiConsistencySet() {
        try {
            // Reached by reflection, so a device without this class or method, or any other
            // failure during the call, lands in the Throwable catch and gets an empty set.
            Object result = Class.forName("android.text.EmojiConsistency").getMethod("getEmojiConsistencySet", null)
                    .invoke(null, null);
            if (result == null) {
                return Collections.emptySet();
            }
            Set set = (Set) result;
            Iterator iterator = set.iterator();
            // Every element must be an int[] code point sequence
            while (iterator.hasNext()) {
                // A single element of another type discards the whole set rather than returning
                // the valid part. When every element passes, the set object that was returned is
                // passed back as is.
                if (!(iterator.next() instanceof int[])) {
                    return Collections.emptySet();
                }
            }
            return set;
        } catch (Throwable e) {
            return Collections.emptySet();
        }
    }

    public static final boolean isGetsocknameFailure(AssertionError error) {
        Logger logger = f5.n_2.a;
        // An AssertionError without a cause returns false even if its message matches. The text
        // match is case-sensitive because ignoreCase is false.
        if (error.getCause() == null) {
            return false;
        }
        String message = error.getMessage();
        return message != null && StringsKt.contains(message, "getsockname failed", false);
    }

    public static boolean isLargeFontScale(Context context) {
        // Inclusive threshold: fontScale 1.3 counts as large, 1.15 does not.
        return context.getResources().getConfiguration().fontScale >= 1.3F;
    }

    public static final String describePlaybackError(PlaybackException error, boolean mpdStream, boolean drmProtected) {
        Intrinsics.checkNotNullParameter(error, "error");
        ArrayList<String> messages = new ArrayList<>();
        // Walks the error and each cause in turn, adding both toString and the message when
        // present, so a phrase found at any depth can match. All matching below ignores case.
        for (Throwable throwable = error; throwable != null; throwable = throwable.getCause()) {
            messages.add(throwable.toString());
            String message = throwable.getMessage();
            if (message != null) {
                messages.add(message);
            }
        }
        String unsupported = "This MPD link is not supported by this player. Please try another MPD link.";
        // Any encryption-support phrase anywhere in the chain returns the MPD message, whatever
        // the two flags are. This loop runs before the state check, so it wins when both kinds of
        // phrase occur.
        for (String message : messages) {
            if (StringsKt.contains(message, "selected encryption mode is not supported", true)
                    || StringsKt.contains(message, "ERROR_DRM_CANNOT_HANDLE", true)
                    || StringsKt.contains(message, "cannot handle", true)) {
                return unsupported;
            }
        }
        for (String message : messages) {
            if (StringsKt.contains(message, "queueInputBuffer() is valid only at Executing states", true)
                    || StringsKt.contains(message, "flush() is valid only at Executing states", true)
                    || StringsKt.contains(message, "currently at Released state", true)
                    || StringsKt.contains(message, "Could not extract codec loudness information", true)) {
                // Codec-state and loudness phrases give the MPD message only when both mpdStream
                // and drmProtected are true. Otherwise the loop stops at the first such match and
                // the generic message is returned. For example, "flush() is valid only at
                // Executing states" with mpdStream true and drmProtected false gives the generic
                // text.
                if (mpdStream && drmProtected) {
                    return unsupported;
                }
                break;
            }
        }
        return "This stream cannot be played. Please try another link.";
    }
}
