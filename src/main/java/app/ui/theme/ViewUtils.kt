/*
 * A grab-bag of helpers for views, theme attributes, drawables, overflow-aware long arithmetic,
 * blocking on tasks, log formatting and building a media player. The static helpers live in the
 * companion object. The class itself adds overridable alpha and view-flag accessors plus abstract
 * callback hooks. The three companion fields are process-wide caches shared by every instance: one
 * flag disables the compat alpha path after its first NoSuchMethodError, and the reflected
 * view-flags field is looked up at most once. The task helpers pair up: awaitTask and
 * awaitTaskWithTimeout block on a latch and then defer to getTaskResult to turn the task's final
 * state into a value or an exception.
 */
package app.ui.theme

import anim.ViewAction
import app.player.actions.PlayerLaunchArgs
import app.player.util.AppUtils
import drawables.FocusDrawables
import common.Preconditions
import compat.AlphaCompat
import constants.Schemes
import coroutineimpl.ContinuationImpl
import kotlin.coroutines.Continuation
import datasource.HeaderStore
import drm.DrmConfig
import enums.EnumEntryList
import extract.Dispatcher
import kotlin.Function0
import kotlin.Function1
import graphics.TintHelper
import http.HttpRequest
import keydata.ByteData
import logging.LogEntry
import logging.LogPrefix
import logging.Logs
import media.Base64Url
import media.ListenerAdapter
import parsing.ByteReader
import player.HttpConfig
import player.MediaPlayer
import player.PlayerBuilder
import prefs.PrefKey
import prefs.Preferences
import runner.CallableRunnable
import selection.TrackChooser
import source.ConfigStep
import source.Provider
import source.SourcePipeline
import strings.TextBuilder
import tasks.ListenerCallback
import tasks.Task
import tasks.TaskExecutors
import tasks.TaskImpl
import tasks.TaskWaiter
import timeout.TimeoutNode
import upstream.RetryPolicy
import com.google.firebase.messaging.v_2
import kotlin.reflect.KClass
import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Looper
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import java.io.FileInputStream
import java.io.IOException
import java.io.Serializable
import java.lang.reflect.Field
import java.lang.reflect.Method
import java.math.RoundingMode
import java.net.URI
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.concurrent.Callable
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import org.json.JSONArray
import org.json.JSONObject

abstract class ViewUtils {
    /**
     * Default does nothing, so subclasses that don't care about the active state need not override
     * it.
     */
    public open fun setActive(z: Boolean): Unit {
    }

    /**
     * Uses AlphaCompat until it throws NoSuchMethodError once. The shared flag is then cleared, so
     * this call and every later one on any instance go straight to View.setAlpha.
     */
    public open fun setViewAlpha(view: View, alpha: Float): Unit {
        if (alphaSupported) {
            try {
                AlphaCompat.setAlpha(view, alpha)
                return
            } catch (error: java.lang.NoSuchMethodError) {
                alphaSupported = false
            }
        }
        view.setAlpha(alpha)
    }

    /**
     * Writes the given bits into the View's private mViewFlags through reflection. The Field is
     * resolved only on the first call.
     */
    public open fun setViewFlags(view: View, flags: Int): Unit {
        if (!viewFlagsFetched) {
            try {
                val flagsField = View::class.java.getDeclaredField("mViewFlags")
                viewFlagsField = flagsField
                flagsField.setAccessible(true)
            } catch (error: NoSuchFieldException) {
                Log.i("ViewUtilsApi19", "fetchViewFlagsField: ")
            }
            // Set even when the lookup failed, so a missing field is not searched for again;
            // viewFlagsField then stays null and later calls do nothing.
            viewFlagsFetched = true
        }
        val field = viewFlagsField
        if (field != null) {
            try {
                // Reads the current flags so that only bits 2 and 3 are replaced and every other
                // bit is kept; an IllegalAccessException leaves the view unchanged.
                val i = field.getInt(view)
                // Replace the visibility bits (mask 0xc) with the given flags
                field.setInt(view, flags or (i and 12.inv()))
            } catch (error: IllegalAccessException) {
            }
        }
    }

    abstract fun onDrawerOpened(opened: Boolean): Unit

    /**
     * Mirrors setViewAlpha: the first NoSuchMethodError from AlphaCompat permanently switches both
     * getter and setter to the plain View methods.
     */
    public open fun getViewAlpha(view: View): Float {
        if (alphaSupported) {
            try {
                return AlphaCompat.getAlpha(view)
            } catch (error: java.lang.NoSuchMethodError) {
                alphaSupported = false
            }
        }
        return view.getAlpha()
    }

    abstract fun onCoreStarted(error: Throwable): Unit

    abstract fun onServiceStopped(event: v_2)

    companion object {
        // Shared by getViewAlpha and setViewAlpha across all instances; once false it is never set
        // back to true.
        var alphaSupported: Boolean = true

        var viewFlagsField: Field? = null

        // Guards the one-time reflective lookup in setViewFlags, whether or not that lookup found
        // the field.
        var viewFlagsFetched: Boolean = false

        // Returns the intercepted continuation when the argument is a ContinuationImpl that yields
        // one; in every other case the argument itself comes back.
        fun intercept(continuation: Continuation<Any?>): Continuation<Any?> {
            val impl = continuation as? ContinuationImpl
            val intercepted = impl?.intercepted()
            return intercepted ?: continuation
        }

        // True only on API level 34 and only for a NoSuchMethodError whose message names the
        // NotProvisionedException constructor; any other SDK level or error type gives false.
        fun isNotProvisionedError(error: Throwable): Boolean {
            if (Build.VERSION.SDK_INT != 34) return false
            if (error !is NoSuchMethodError) return false
            val message = error.message
            return message != null && message.contains("Landroid/media/NotProvisionedException;.<init>(")
        }

        // Same test as isNotProvisionedError but matching the ResourceBusyException constructor.
        fun isResourceBusyError(error: Throwable): Boolean {
            if (Build.VERSION.SDK_INT != 34) return false
            if (error !is NoSuchMethodError) return false
            val message = error.message
            return message != null && message.contains("Landroid/media/ResourceBusyException;.<init>(")
        }

        // Compares the signed byte, so the values -128 through -65 (unsigned 128 to 191) give
        // false and all others, including every value 0 to 127, give true.
        fun isNotContinuationByte(byte: Byte): Boolean {
            val i = -65
            return byte > i
        }

        fun createPrefKey(name: String): PrefKey {
            return PrefKey(name)
        }

        // Reads the 33-bit PCR value from the adaptation field of a TS packet for the given PID
        fun readTimestamp(buffer: ByteReader, start: Int, pid: Int): Long {
            // Each early exit returns the same sentinel, Long.MIN_VALUE + 1, meaning no timestamp
            // was found.
            buffer.setPosition(start)
            if (buffer.bytesLeft() < 5) {
                return -9223372036854775807L
            }
            // Reads the 4-byte packet header; the earlier check that 5 bytes remain leaves room
            // for it plus the adaptation field length byte.
            val header = buffer.readInt()
            // A set transport error bit means the packet is not trusted.
            if ((header and 0x800000) != 0) {
                return -9223372036854775807L
            }
            // The PID is the 13 bits under mask 0x1fff00; packets for other PIDs are skipped.
            if (((header and 0x1fff00) shr 8) != pid) {
                return -9223372036854775807L
            }
            // The packet needs the adaptation-field bit (32), an adaptation field at least 7 bytes
            // long, 7 readable bytes, and the flag bit 16 set before the 6 PCR bytes are read. The
            // && chain reads the length and flag bytes only when the earlier tests pass.
            if ((header and 32) != 0 && buffer.readUnsignedByte() >= 7 && buffer.bytesLeft() >= 7
                && (buffer.readUnsignedByte() and 16) == 16
            ) {
                val bytes = ByteArray(6)
                buffer.readBytes(bytes, 0, 6)
                // Builds a 33-bit value from the first 4 bytes and the top bit of the fifth. For
                // example, bytes 00 00 00 01 80 give (1 shl 1) or 1 = 3; the last 7 bits of byte 4
                // and byte 5 are read but unused.
                return ((bytes[0].toLong() and 0xffL) shl 25) or ((bytes[1].toLong() and 0xffL) shl 17) or
                    ((bytes[2].toLong() and 0xffL) shl 9) or ((bytes[3].toLong() and 0xffL) shl 1) or
                    ((bytes[4].toLong() and 0xffL) shr 7)
            }
            return -9223372036854775807L
        }

        // Resolves through references (the true argument) and returns null when the theme does not
        // define the attribute.
        fun resolveThemeAttribute(context: Context, attrRes: Int): TypedValue? {
            val value = TypedValue()
            if (context.getTheme().resolveAttribute(attrRes, value, true)) {
                return value
            }
            return null
        }

        // Uses the theme value only when its type is 18 (TypedValue.TYPE_INT_BOOLEAN), where any
        // non-zero data means true; a missing attribute or one of another type falls back to
        // defaultValue.
        fun resolveThemeBoolean(context: Context, attrRes: Int, defaultValue: Boolean): Boolean {
            val themeAttribute = resolveThemeAttribute(context, attrRes)
            if (themeAttribute != null && themeAttribute.type == 18) {
                if (themeAttribute.data != 0) {
                    return true
                }
                return false
            }
            return defaultValue
        }

        // requireNotNull throws IllegalArgumentException when the attribute is missing. The
        // message is built only in that case and carries the caller's component name and the
        // attribute's resource name.
        fun getRequiredThemeAttribute(attr: Int, context: Context, errorString: String): TypedValue {
            val themeAttribute = resolveThemeAttribute(context, attr)
            return requireNotNull(themeAttribute) {
                String.format(
                    "%1\$s requires a value for the %2\$s attribute to be set in your app theme. You can either set the attribute in your theme or update your theme to inherit from Theme.MaterialComponents (or a descendant).",
                    errorString, context.getResources().getResourceName(attr)
                )
            }
        }

        @JvmStatic fun createSolidRoundedDrawable(color: Int, radius: Int): GradientDrawable {
            val drawable = GradientDrawable()
            drawable.setColor(color)
            drawable.setCornerRadius(radius.toFloat())
            return drawable
        }

        @JvmStatic fun createStrokedDrawable(color: Int, borderColor: Int, radius: Int, strokeWidth: Int): GradientDrawable {
            val drawable = GradientDrawable()
            drawable.setColor(color)
            drawable.setCornerRadius(radius.toFloat())
            drawable.setStroke(strokeWidth, borderColor)
            return drawable
        }

        // Multiplies and clamps to Long.MAX_VALUE or Long.MIN_VALUE instead of wrapping. The
        // summed leading-zero counts of each value and its complement estimate the product's
        // width. For a = 3, b = 5 the sum is 62 + 0 + 61 + 0 = 123, above 65, so the product is
        // returned directly.
        fun multiplySaturated(a: Long, b: Long): Long {
            val leadingZeros = java.lang.Long.numberOfLeadingZeros(a) + java.lang.Long.numberOfLeadingZeros(a.inv()) +
                java.lang.Long.numberOfLeadingZeros(b) + java.lang.Long.numberOfLeadingZeros(b.inv())
            if (leadingZeros > 65) {
                return a * b
            }
            // Long.MAX_VALUE when the signs agree, Long.MIN_VALUE otherwise
            val limit: Long = ((a xor b) ushr 63) + Long.MAX_VALUE
            // A sum below 64 always overflows. MIN_VALUE times a negative number is also caught
            // here, because its exact result exceeds MAX_VALUE.
            if ((leadingZeros < 64) or ((b == Long.MIN_VALUE) and (a < 0L))) {
                return limit
            }
            val product = a * b
            // For sums of 64 or 65 the product may or may not fit, so dividing back by a detects
            // wraparound; a = 0 skips the check because the product is 0.
            if (a != 0L && product / a != b) {
                return limit
            }
            return product
        }

        fun tintDrawable(drawable: Drawable, color: Int): Unit {
            TintHelper.setTint(drawable, color)
        }

        @Throws(IOException::class)
        fun computeSha256(stream: FileInputStream): ByteArray {
            val digest: MessageDigest
            try {
                digest = MessageDigest.getInstance("SHA-256")
            } catch (e: NoSuchAlgorithmException) {
                throw IllegalArgumentException(e)
            }
            val buffer = ByteArray(1024)
            var readBytes = stream.read(buffer, 0, 1024)
            while (readBytes > -1) {
                digest.update(buffer, 0, readBytes)
                readBytes = stream.read(buffer, 0, 1024)
            }
            return digest.digest()
        }

        // Cancels any running animation first so this fade replaces it. A view that was not
        // VISIBLE (0) starts from alpha 0, so it fades in from transparent instead of jumping to
        // its old alpha.
        @JvmStatic fun fadeIn(layout: FrameLayout): Unit {
            layout.animate().cancel()
            if (layout.getVisibility() != 0) {
                layout.setAlpha(0.0f)
                layout.setVisibility(0)
            }
            layout.setEnabled(true)
            val interpolator = layout.animate().alpha(1.0f).setDuration(180)
            val decelerateInterpolator = DecelerateInterpolator()
            // The null end action means nothing runs when this 180 ms fade completes.
            interpolator.setInterpolator(decelerateInterpolator).withEndAction(null).start()
        }

        // Like createPrefKey, createTagKey and createLabelKey, this only wraps the string in a new
        // PrefKey.
        fun createNamedKey(name: String): PrefKey {
            return PrefKey(name)
        }

        fun createTagKey(tag: String): PrefKey {
            return PrefKey(tag)
        }

        // Runs the block, which must return a Boolean. A false result is logged under the tag when
        // one is given. ClassNotFoundException and NoSuchMethodException are logged with a prefix
        // and yield false. Any other exception propagates.
        fun guardReflection(tag: String?, block: Function0<*>): Boolean {
            var message: String = "ClassNotFound: " + (tag ?: "")
            try {
                val result = block.invoke() as Boolean
                if (!result && tag != null) {
                    Log.e("ReflectionGuard", tag)
                }
                return result
            } catch (e: ClassNotFoundException) {
                Log.e("ReflectionGuard", message)
            } catch (e: NoSuchMethodException) {
                message = "NoSuchMethod: " + (tag ?: "")
                Log.e("ReflectionGuard", message)
            }
            return false
        }

        @Throws(ExecutionException::class)
        fun getTaskResult(task: Task<*>): Any? {
            if (task.isSuccessful()) {
                return task.getResult()
            }
            if ((task as TaskImpl).canceled) {
                throw CancellationException("Task is already canceled")
            }
            throw ExecutionException(task.getException())
        }

        fun logFine(entry: LogEntry, prefix: LogPrefix, label: String): Unit {
            Logs.logger.fine(prefix.name + " " + String.format("%-22s", label) + ": " + entry.text)
        }

        // Each call adds a new ListenerAdapter, so calling twice with the same callbacks makes
        // them fire twice.
        @JvmStatic fun addListeners(completion: Function0<*>, onStart: Function1<Any?, *>, onPause: Function1<Any?, *>, onResume: Function1<Any?, *>, onStop: Function1<Any?, *>, player: MediaPlayer): Unit {
            val listenerAdapter = ListenerAdapter(completion, onStart, onPause, onResume, onStop, player)
            player.playbackListeners.add(listenerAdapter)
        }

        // Blocks the calling thread until the task completes and throws IllegalStateException on
        // the main thread. A task that is already complete returns at once. Otherwise the waiter
        // is registered for success, failure and the completion queue using a direct executor, so
        // it is notified on whatever thread completes the task.
        fun awaitTask(task: Task<*>): Any? {
            if (Looper.getMainLooper() == Looper.myLooper()) {
                throw IllegalStateException("Must not be called on the main application thread")
            }
            Preconditions.checkNotMainThread()
            Preconditions.requireNonNull("Task must not be null", task)
            if (task.isComplete()) {
                return getTaskResult(task)
            }
            val taskWaiter = TaskWaiter()
            val executor = TaskExecutors.directExecutor
            task.addOnSuccessListener(executor, taskWaiter)
            task.addOnFailureListener(executor, taskWaiter)
            val listenerCallback = ListenerCallback(executor, taskWaiter)
            (task as TaskImpl).listenerQueue.add(listenerCallback)
            // Dispatches right after queuing, so a task that completed between the isComplete
            // check and registration still releases the latch instead of hanging.
            task.dispatchCompletion()
            taskWaiter.latch.await()
            return getTaskResult(task)
        }

        @Throws(InterruptedException::class, ExecutionException::class, TimeoutException::class)
        fun awaitTaskWithTimeout(task: TaskImpl, timeout: Long, unit: TimeUnit): Any? {
            if (Looper.getMainLooper() == Looper.myLooper()) {
                throw IllegalStateException("Must not be called on the main application thread")
            }
            Preconditions.checkNotMainThread()
            Preconditions.requireNonNull("Task must not be null", task)
            Preconditions.requireNonNull("TimeUnit must not be null", unit)
            if (task.isComplete()) {
                return getTaskResult(task)
            }
            val taskWaiter = TaskWaiter()
            val executor = TaskExecutors.directExecutor
            task.addOnSuccessListener(executor, taskWaiter)
            task.addOnFailureListener(executor, taskWaiter)
            val listenerCallback = ListenerCallback(executor, taskWaiter)
            task.listenerQueue.add(listenerCallback)
            task.dispatchCompletion()
            if (taskWaiter.latch.await(timeout, unit)) {
                return getTaskResult(task)
            } else {
                throw TimeoutException("Timed out waiting for Task")
            }
        }

        // Removes and returns the next expired node; returns the head node after an idle period with an empty queue
        @Throws(InterruptedException::class)
        fun takeTimeoutNode(): TimeoutNode? {
            // Only the node right after the head is examined. A null result tells the caller that
            // time passed without an expired node and it should check again.
            val next = TimeoutNode.head!!.next
            if (next == null) {
                val timeNanos = System.nanoTime()
                TimeoutNode.idle.await(TimeoutNode.idleMillis, TimeUnit.MILLISECONDS)
                val head2 = TimeoutNode.head!!
                // The head itself is returned only if the queue is still empty after the wait and
                // at least idleThresholdNanos actually elapsed. An early wake-up or a newly queued
                // node yields null instead.
                if (head2.next == null && System.nanoTime() - timeNanos >= TimeoutNode.idleThresholdNanos) {
                    return TimeoutNode.head
                }
                return null
            }
            val remainingNanos = next.timeoutAt - System.nanoTime()
            // The first node has not expired yet, so this sleeps up to its remaining time and
            // returns null rather than the node.
            if (remainingNanos > 0L) {
                TimeoutNode.idle.await(remainingNanos, TimeUnit.NANOSECONDS)
                return null
            }
            val head3 = TimeoutNode.head!!
            // Unlinks the expired node and clears its next pointer so it no longer refers into the
            // queue.
            head3.next = next.next
            next.next = null
            return next
        }

        fun createLabelKey(label: String): PrefKey {
            return PrefKey(label)
        }

        // Assembles a MediaPlayer whose HTTP requests carry Accept plus optional Referer, Origin
        // and User-Agent headers. A ClearKey configuration is added when both kid and key are
        // non-empty. Each checkState before a supplier assignment throws if the builder is already
        // marked built.
        @JvmStatic fun buildRequestConfig(context: Activity, spec: PlayerLaunchArgs, trackChooser: TrackChooser): MediaPlayer {
            val userAgent = spec.userAgent
            val builder = PlayerBuilder(context)
            val config = HttpConfig(context)
            config.allowRedirects = true
            FocusDrawables.checkState(!builder.built)
            builder.rendererSupplier = Provider(4, config)
            FocusDrawables.checkState(!builder.built)
            builder.selectorSupplier = Provider(2, trackChooser)
            val referer = spec.referer
            val headers = linkedMapOf("Accept" to "*/*")
            val trimmedReferer: String? = referer?.trim()
            val trimmedAgent: String? = userAgent?.trim()
            if (trimmedReferer != null && trimmedReferer.length != 0) {
                headers.put("Referer", trimmedReferer)
                var origin: String = trimmedReferer
                try {
                    val uri = URI(trimmedReferer)
                    val scheme = uri.getScheme()
                    if (scheme != null && scheme.length != 0) {
                        val host = uri.getHost()
                        if (host != null && host.length != 0) {
                            if (uri.getPort() > 0) {
                                origin = uri.getScheme() + "://" + uri.getHost() + ":" + uri.getPort()
                            } else {
                                origin = uri.getScheme() + "://" + uri.getHost()
                            }
                        }
                    }
                } catch (e: java.lang.Exception) {
                }
                headers.put("Origin", origin)
            }
            if (trimmedAgent != null && trimmedAgent.length != 0) {
                headers.put("User-Agent", trimmedAgent)
            }
            val kid = spec.kid.trim()
            val key = spec.key.trim()
            val drmConfig: DrmConfig?
            if (kid.length == 0 || key.length == 0) {
                drmConfig = null
            } else {
                val requestHeaders = HashMap<String, String>()
                val schemes = IntArray(0)
                val retryPolicy = RetryPolicy(6)
                // Builds a ClearKey JSON Web Key set: one symmetric ("oct") key whose kid and k
                // are the Base64Url-encoded trimmed strings, marked temporary, and passed on as
                // UTF-8 bytes.
                val keyEntry = JSONObject().put("kty", "oct").put("kid", Base64Url.encode(kid)).put("k", Base64Url.encode(key))
                val license = JSONObject().put("keys", JSONArray().put(keyEntry)).put("type", "temporary").toString()
                val bytes = license.toByteArray(Charsets.UTF_8)
                drmConfig = DrmConfig(Schemes.clearKeyUuid, ByteData(bytes), requestHeaders, schemes, true, retryPolicy)
            }
            val httpRequest = HttpRequest(5, false)
            val headerStore = httpRequest.requestProperties as HeaderStore
            // Under the store's lock the cached value is dropped and the defaults are replaced
            // wholesale, so no headers from an earlier configuration survive.
            synchronized(headerStore) {
                headerStore.cache = null
                (headerStore.defaults as HashMap<String, String>).clear()
                (headerStore.defaults as HashMap<String, String>).putAll(headers)
            }
            // The trimmed user agent is also set on the request object itself. A blank value
            // leaves that setting alone even though no User-Agent header was added.
            if (userAgent != null) {
                val trimmed = userAgent.trim()
                var agent: String? = null
                if (trimmed.length > 0) {
                    agent = trimmed
                }
                if (agent != null) {
                    httpRequest.userAgent = agent
                }
            }
            val storageSource = HeaderStore(context, httpRequest)
            val dispatcher = Dispatcher()
            val pipeline = SourcePipeline(storageSource, dispatcher)
            // The configuration step joins the pipeline only when DRM keys were supplied.
            if (drmConfig != null) {
                val cfgStep = ConfigStep(11, drmConfig)
                pipeline.addStep(cfgStep)
            }
            FocusDrawables.checkState(!builder.built)
            builder.sourceSupplier = Provider(3, pipeline)
            FocusDrawables.checkState(!builder.built)
            // Marking the builder built after the last supplier is assigned makes any further
            // assignment through these guarded paths throw.
            builder.built = true
            return MediaPlayer(builder)
        }

        // Returns the TaskImpl immediately; the runnable that receives it is handed to the
        // executor, which decides when the callable runs.
        fun submitTask(executor: Executor, callable: Callable<*>): TaskImpl {
            Preconditions.requireNonNull("Executor must not be null", executor)
            val taskImpl = TaskImpl()
            executor.execute(CallableRunnable(taskImpl, callable, 14, false))
            return taskImpl
        }

        // Overflow is possible only when both operands share a sign and the sum's sign differs.
        // For example, Long.MAX_VALUE + 1 has equal signs and a negative sum, so it throws, while
        // MAX_VALUE + (-1) returns at once.
        fun checkedAdd2(a: Long, b: Long): Long {
            val sum = a + b
            if ((a xor b) < 0 || (a xor sum) >= 0) {
                return sum
            }
            throw ArithmeticException("overflow: checkedAdd($a, $b)")
        }

        // One end of the top-to-bottom gradient uses the fixed color and the other uses 0;
        // darkAtTop chooses which end is which.
        @JvmStatic fun createShadowGradient(darkAtTop: Boolean): GradientDrawable {
            val i2 = -872415232
            val orientation = GradientDrawable.Orientation.TOP_BOTTOM
            val colors = if (darkAtTop) intArrayOf(i2, 0) else intArrayOf(0, i2)
            return GradientDrawable(orientation, colors)
        }

        // Logs only when the derived tag is enabled for DEBUG (level 3), so the format string is
        // not evaluated otherwise.
        fun logDebug(tag: String, fmt: String, arg: Any?): Unit {
            val logTag = buildLogTag(tag)
            if (Log.isLoggable(logTag, 3)) {
                Log.d(logTag, String.format(fmt, arg))
            }
        }

        // Divides longs with the requested RoundingMode. Integer division truncates toward zero,
        // and the remainder decides whether to step one unit further in the result's sign
        // direction. A zero divisor throws ArithmeticException at the first division.
        fun divideRounded(dividend: Long, divisor: Long, mode: RoundingMode): Long {
            val quotient = dividend / divisor
            val rem = dividend - divisor * quotient
            if (rem == 0L) {
                return quotient
            }
            // This evaluates to -1 when the operand signs differ and +1 otherwise, which is the
            // direction of the true quotient.
            val signum = (dividend xor divisor) shr 63 or 1

            val isQuotientEven = (1L and quotient) == 0L
            val absRem = Math.abs(rem)
            val absDivisor = Math.abs(divisor)
            // Positive, zero or negative as |rem| is above, equal to or below half of |divisor|,
            // without dividing. For 7 / 2 the remainder is 1 and this gives 1 - (2 - 1) = 0, an
            // exact tie.
            val cmpRemToHalfDivisor = absRem - (absDivisor - absRem)

            val increment = when (mode) {
                RoundingMode.UNNECESSARY -> {
                    AppUtils.requireExactRounding(rem == 0L)
                    return quotient
                }
                RoundingMode.DOWN -> false
                RoundingMode.UP -> true
                RoundingMode.CEILING -> signum > 0
                RoundingMode.FLOOR -> signum < 0
                // Ties follow the mode. For 7 / 2 with HALF_EVEN the quotient 3 is odd, so it
                // becomes 4; HALF_UP also gives 4; HALF_DOWN keeps 3.
                RoundingMode.HALF_EVEN, RoundingMode.HALF_DOWN, RoundingMode.HALF_UP -> {
                    if (cmpRemToHalfDivisor > 0) {
                        true
                    } else if (cmpRemToHalfDivisor == 0L) {
                        when (mode) {
                            RoundingMode.HALF_UP -> true
                            RoundingMode.HALF_EVEN -> !isQuotientEven
                            else -> false
                        }
                    } else {
                        false
                    }
                }
                else -> throw AssertionError()
            }
            return if (increment) quotient + signum else quotient
        }

        // Tests exact class identity, not assignability, so a method returning a subtype does not
        // match.
        fun returnsClass(method: Method, type: KClass<*>): Boolean {
            return method.getReturnType().equals(type.java)
        }

        // Multiplies by the display density and truncates toward zero. With density 2.75, 10 dp
        // gives 27 px.
        @JvmStatic fun dpToPx(context: Context, dp: Int): Int {
            val values = context.getResources().getDisplayMetrics()
            return (dp * values.density).toInt()
        }

        // Logs with the exception attached, but only when the tag is enabled for ERROR (level 6).
        fun logError(tag: String, fmt: String, arg: Exception): Unit {
            val logTag = buildLogTag(tag)
            if (Log.isLoggable(logTag, 6)) {
                Log.e(logTag, fmt, arg)
            }
        }

        fun enumEntries(entries: Array<Enum<*>>): EnumEntryList {
            return EnumEntryList(entries)
        }

        // The returned task is already successful, so getTaskResult and awaitTask return the
        // result at once.
        fun completedTask(result: Any?): TaskImpl {
            val taskImpl = TaskImpl()
            taskImpl.setResult(result)
            return taskImpl
        }

        // Takes a signed nanosecond delta and rounds half away from zero into µs, ms or s,
        // switching unit at 999500 and 999500000. For example, 1500000 gives (1500000 + 500000) /
        // 1000000 = 2 and the text "2 ms".
        fun formatDuration(delta: Long): String {
            var n: String
            if (delta <= -999500000) {
                n = TextBuilder.appendAndFinish(StringBuilder(), (delta - 500000000) / 1000000000, " s ")
            } else {
                if (delta <= -999500) {
                    n = TextBuilder.appendAndFinish(StringBuilder(), (delta - 500000) / 1000000, " ms")
                } else {
                    if (delta <= 0) {
                        n = TextBuilder.appendAndFinish(StringBuilder(), (delta - 500) / 1000, " \u00b5s")
                    } else {
                        if (delta < 999500) {
                            n = TextBuilder.appendAndFinish(StringBuilder(), (delta + 500) / 1000, " \u00b5s")
                        } else {
                            if (delta < 999500000) {
                                n = TextBuilder.appendAndFinish(StringBuilder(), (delta + 500000) / 1000000, " ms")
                            } else {
                                n = TextBuilder.appendAndFinish(StringBuilder(), (delta + 500000000) / 1000000000, " s ")
                            }
                        }
                    }
                }
            }
            // Right-aligns in at least six characters, so "2 ms" becomes "  2 ms". The trailing
            // space in " s " keeps seconds the same width as the other units.
            return String.format("%6s", n)
        }

        // Negative input is clamped to zero, and hours appear only when non-zero. For example,
        // 3725000 ms gives 1:02:05, while 65000 ms gives 01:05.
        @JvmStatic fun formatElapsed(ms: Long): String {
            var seconds = ms / 1000
            if (seconds < 0) {
                seconds = 0L
            }
            val h = seconds / 3600
            val m = seconds % 3600 / 60
            val s = seconds % 60

            if (h > 0) {
                return String.format("%d:%02d:%02d", h, m, s)
            }
            return String.format("%02d:%02d", m, s)
        }

        // Binary (Stein's) greatest common divisor
        fun gcd(a: Long, b: Long): Long {
            // Both inputs must be non-negative. A zero input returns the other value, so gcd(0, 0)
            // is 0.
            AppUtils.checkNonNegative(a, "a")
            AppUtils.checkNonNegative(b, "b")
            if (a == 0L) {
                return b
            }
            if (b == 0L) {
                return a
            }
            // The shared power of two is set aside and restored by the final shift, so the loop
            // only ever compares odd values.
            val aTwos = java.lang.Long.numberOfTrailingZeros(a)
            var x = a shr aTwos
            val bTwos = java.lang.Long.numberOfTrailingZeros(b)
            var y = b shr bTwos
            while (x != y) {
                val delta = x - y
                // Branch-free: when delta is negative this equals delta, making x = |delta| and y
                // the smaller value; otherwise it is 0. For gcd(12, 18): x = 3, y = 9, delta = -6,
                // so x = 6 and y = 3, then x shifts to 3 and the result is 3 shl 1 = 6.
                val minDeltaOrZero = delta and (delta shr 63)
                x = delta - minDeltaOrZero - minDeltaOrZero
                y += minDeltaOrZero
                x = x shr java.lang.Long.numberOfTrailingZeros(x)
            }
            return x shl Math.min(aTwos, bTwos)
        }

        // Maps a primitive Java class to its wrapper by name. For example, Int::class resolves to
        // primitive int and returns Integer. Non-primitive classes come back unchanged.
        fun toBoxedClass(kClass: KClass<*>): Class<*> {
            val type: Class<*> = kClass.java
            if (!type.isPrimitive()) {
                return type
            }
            return when (type.getName()) {
                "double" -> java.lang.Double::class.java
                "int" -> java.lang.Integer::class.java
                "byte" -> java.lang.Byte::class.java
                "char" -> java.lang.Character::class.java
                "long" -> java.lang.Long::class.java
                "void" -> java.lang.Void::class.java
                "boolean" -> java.lang.Boolean::class.java
                "float" -> java.lang.Float::class.java
                "short" -> java.lang.Short::class.java
                else -> type
            }
        }

        // A key whose stored value is null or absent yields defaultValue.
        fun getOrDefault(preferences: Preferences, key: PrefKey, defaultValue: Serializable?): Any? {
            return preferences.get(key) ?: defaultValue
        }

        // Prefixes the tag. Below API 26 the result is cut to 23 characters, the tag length
        // Log.isLoggable accepts there. The prefix uses 9 characters, so only the first 14 of the
        // caller's tag survive.
        fun buildLogTag(tag: String): String {
            if (Build.VERSION.SDK_INT < 26) {
                val name = "TRuntime." + tag
                if (name.length > 23) {
                    return name.substring(0, 23)
                }
                return name
            }
            return "TRuntime." + tag
        }

        // Acts only on a VISIBLE view. Disabling it at once blocks input during the 160 ms fade;
        // the attached ViewAction runs when the fade ends.
        @JvmStatic fun fadeOut(layout: FrameLayout): Unit {
            if (layout.getVisibility() == 0) {
                layout.animate().cancel()
                layout.setEnabled(false)
                val interpolator = layout.animate().alpha(0.0f)
                val duration = interpolator.setDuration(160)
                val accelerateInterpolator = AccelerateInterpolator()
                duration.setInterpolator(accelerateInterpolator).withEndAction(ViewAction(22, layout)).start()
            }
        }

        // Hides the view immediately (GONE) with no animation. Alpha is reset to 1 so a later
        // plain show is fully opaque.
        @JvmStatic fun hideView(view: View): Unit {
            view.animate().cancel()
            view.setAlpha(1.0f)
            view.setEnabled(false)
            view.setVisibility(8)
        }
    }
}
