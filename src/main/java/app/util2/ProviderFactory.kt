/*
 * One class implements many callback and provider interfaces, and its constructor integer `type`
 * selects what `get()` builds: a scheduler configuration for 15, otherwise a checked singleton.
 * Media calls wrap a ByteBuffer as a data source, the clock reads uptime, and the input-map
 * listener matches each remapped action against the currently provided map, using `formatKeycodes`
 * to log keys. The companion holds stateless helpers: a byte-level binary search over sorted
 * newline-terminated entries, drawing and path helpers, a calendar-style factory that validates
 * inset offsets, library-name mapping, a reflective settings lookup and dp-to-pixel conversion.
 * `initialize` shares state with other code only through the InitRegistry task map, which it
 * guards with a class-level lock.
 */
package app.util2

import android.content.Context
import android.content.res.Resources
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.media.MediaExtractor
import android.media.MediaMetadataRetriever
import android.os.SystemClock
import android.util.Log
import androidx.core.util.Preconditions
import com.bumptech.glide.load.Option.CacheKeyUpdater
import com.google.android.libraries.play.games.inputmapping.InputRemappingListener
import com.google.android.libraries.play.games.inputmapping.datamodel.InputAction
import com.google.android.libraries.play.games.inputmapping.datamodel.InputGroup
import com.google.android.libraries.play.games.inputmapping.datamodel.InputMap
import components.ComponentFactory
import holders.ValueHolder
import okhttp3.internal.Util
import id.ActionListener
import initstate.InitRegistry
import initstate.InitTask
import inject.InstanceProvider
import inputmap.InputMapHolder
import instances.Singleton
import listeners.EventListener
import media.ByteBufferDataSource
import media.Provider
import mediationstate.MediationState
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuPresenter
import okhttp3.internal.publicsuffix.PublicSuffixDatabase
import priority.Priority
import scheduling.ConfigValue
import scheduling.Flag
import scheduling.SchedulerConfig
import sdkinit.InitListener
import sdkinit.SdkInitializer
import com.google.android.material.R.styleable
import com.google.android.material.resources.MaterialResources
import com.google.android.material.shape.ShapeAppearanceModel
import time.Clock
import timing.WallTimeClock
import java.io.IOException
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.util.Arrays
import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import java.util.Optional
import java.util.stream.Stream
import kotlin.math.roundToInt

/**
 * `type` is the only state an instance carries, and `get()` reads it on every call, so the same
 * instance always yields the same kind of object.
 */
class ProviderFactory(val `type`: Int) : SdkInitializer, Provider, ComponentFactory, InputRemappingListener, Clock, MenuPresenter.Callback, EventListener, ActionListener, InstanceProvider, CacheKeyUpdater<Any> {

    /**
     * Delegates with type 24, which falls into the singleton branch of `get()`.
     */
    constructor(valueHolder: ValueHolder) : this(24)

    /**
     * Calls with the same `config.yt()` key share one InitTask, and each call only adds its
     * listener to that task. A null config skips the registry entirely, but the mediation step
     * below still runs.
     */
    fun initialize(context: Context, config: com.bykv.vk.openvk.qdl.qdl.qdl.lnr.a_2?, listener: InitListener?) {
        val registeredTasks = InitRegistry.tasks
        // The lock spans the lookup, the insert and the listener add, so two threads passing the
        // same key cannot both create a task.
        synchronized(InitRegistry::class.java) {
            if (config != null) {
                val map = InitRegistry.tasks
                var task = map[config.yt()] as InitTask?
                if (task == null) {
                    task = InitTask(context, config)
                    map[config.yt()] = task
                    config.mo()
                    config.yt()
                }
                task.addListener(listener)
                config.mo()
                config.yt()
            }
        }
        // Runs outside the lock and after registration. A registered listener that is not a `c_2`
        // fails here with ClassCastException.
        val mediationListener = MediationState.listener
        if (mediationListener != null) {
            (mediationListener as com.google.ads.mediation.applovin.c_2).k()
        }
    }

    override fun update(
        keyBytes: ByteArray,
        value: Any,
        digest: MessageDigest,
    ) {
    }

    override fun onCloseMenu(
        menu: MenuBuilder,
        allMenusAreClosing: Boolean,
    ) {
    }

    /**
     * Returning false tells the menu framework that this callback did not handle the submenu.
     */
    override fun onOpenSubMenu(subMenu: MenuBuilder): Boolean {
        return false
    }

    @Throws(IOException::class)
    override fun initializeExtractor(
        mediaExtractor: MediaExtractor,
        value: Any,
    ) {
        // `value` must be a ByteBuffer, otherwise the cast throws ClassCastException before the
        // extractor is touched.
        mediaExtractor.setDataSource(ByteBufferDataSource(value as ByteBuffer))
    }

    override fun initializeRetriever(
        mediaMetadataRetriever: MediaMetadataRetriever,
        value: Any,
    ) {
        mediaMetadataRetriever.setDataSource(ByteBufferDataSource(value as ByteBuffer))
    }

    override fun elapsedRealtime(): Long {
        // Uptime since boot, including deep sleep, so it is monotonic and unaffected by changes to
        // the wall clock.
        return SystemClock.elapsedRealtime()
    }

    override fun onInputMapChanged(inputMap: InputMap) {
        Log.i("InputSDKRemappingListener", "Received update on input map changed.")
        // The value 2 is tested at three levels, map, group and action, and a match at any level
        // skips everything beneath it.
        if (inputMap.inputRemappingOption() != 2) {
            val inputGroups = inputMap.inputGroups()
            for (inputGroup in inputGroups) {
                if (inputGroup.inputRemappingOption() != 2) {
                    val inputActions =
                        inputGroup.inputActions()
                    for (inputAction in inputActions) {
                        if (inputAction.inputRemappingOption() != 2) {
                            val inputControls = inputAction.remappedInputControls()
                            val remappedKeycodes = inputControls.keycodes()
                            val remappedActions = inputControls.mouseActions()
                            val inputActionId = inputAction.inputActionId()
                            val versionString = inputActionId.versionString()
                            val inputActionId2 = inputAction.inputActionId()
                            val id = inputActionId2.uniqueId()
                            var originalAction: Optional<InputAction>
                            // Only an empty version or "1.0.0" is resolved against the map
                            // currently provided by InputMapHolder. Any other version is logged
                            // and treated as not found.
                            if (versionString.length == 0 || versionString == "1.0.0") {
                                val provideInputMap =
                                    InputMapHolder.provider.onProvideInputMap()
                                val provideInputGroups = provideInputMap.inputGroups()
                                val stream: Stream<InputGroup> = provideInputGroups.stream()
                                // Flattens all groups into one stream of actions, so the match is
                                // by unique id across the whole map, not only within the group
                                // being processed.
                                val stream2 = stream.flatMap { group ->
                                    group.inputActions().stream()
                                }
                                val filter =
                                    stream2.filter { candidate ->
                                        candidate.inputActionId().uniqueId() == id
                                    }
                                // If several actions share the id, findFirst returns the first in
                                // group order, then action order.
                                originalAction = filter.findFirst()
                            } else {
                                Log.i(
                                    "InputSDKRemappingListener",
                                    "Detected version of user-saved input action defers from current version"
                                )
                                Log.i(
                                    "InputSDKRemappingListener",
                                    "Attempting to find InputAction with id $id from version $versionString"
                                )
                                Log.e(
                                    "InputSDKRemappingListener",
                                    "Previous InputMap version $versionString not found."
                                )
                                originalAction = Optional.empty()
                            }
                            // An empty version is printed as "UNKNOWN" so the error line never
                            // shows a blank version.
                            if (!originalAction.isPresent()) {
                                Log.e(
                                    "InputSDKRemappingListener", String.format(
                                        "can't find remapped input action with id %d and version %s",
                                        id,
                                        if (versionString.isEmpty()) "UNKNOWN" else versionString
                                    )
                                )
                            } else {
                                val originalAction2 = originalAction.get() as InputAction
                                val inputControls2 =
                                    originalAction2.inputControls()
                                val originalKeycodes = inputControls2.keycodes()
                                // Logs the original and remapped key lists side by side, for
                                // example "(29) to (47)", using `formatKeycodes` for both.
                                Log.i(
                                    "InputSDKRemappingListener",
                                    String.format(
                                        "Found input action with id %d remapped from key %s to key %s",
                                        *arrayOf<Any>(
                                            id,
                                            formatKeycodes(originalKeycodes),
                                            formatKeycodes(
                                                remappedKeycodes
                                            )
                                        )
                                    )
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    override fun get(): Any {
        return when (type) {
            // Builds three per-priority entries: DEFAULT with 30000, HIGHEST with 1000 and
            // VERY_LOW with 86400000 as the first ConfigValue argument. All share 86400000 as the
            // second argument.
            15 -> {
                val clock = WallTimeClock()
                val configs = HashMap<Priority, ConfigValue>()
                val flags: Set<Flag>? = Collections.emptySet()
                if (flags == null) {
                    throw NullPointerException("Null flags")
                }
                val defaultConfig = ConfigValue(30000L, 86400000L, flags)
                configs[Priority.DEFAULT] = defaultConfig
                if (flags == null) {
                    throw NullPointerException("Null flags")
                }
                val highestConfig = ConfigValue(1000L, 86400000L, flags)
                configs[Priority.HIGHEST] = highestConfig
                if (flags == null) {
                    throw NullPointerException("Null flags")
                }
                val idleFlags = arrayOf(Flag.DEVICE_IDLE)
                // VERY_LOW is the only entry that carries a flag, DEVICE_IDLE. The set is
                // unmodifiable, so the config cannot change it later.
                val deviceIdleFlags: Set<Flag>? = Collections.unmodifiableSet(HashSet(Arrays.asList(*idleFlags)))
                if (deviceIdleFlags == null) {
                    throw NullPointerException("Null flags")
                }
                val veryLowConfig = ConfigValue(86400000L, 86400000L, deviceIdleFlags)
                configs[Priority.VERY_LOW] = veryLowConfig
                // Only three priorities are put in the map, so if Priority declares any further
                // value, this branch throws instead of returning a partial config.
                if (configs.keys.size < Priority.values().size) {
                    throw IllegalStateException("Not all priorities have been configured")
                }
                HashMap<Any, Any>()
                SchedulerConfig(clock, configs)
            }
            else -> {
                val singleton = Singleton.getInstance()
                // Throws NullPointerException if `Singleton.getInstance()` returns null, so
                // callers of `get()` never receive null.
                Preconditions.checkNotNull(singleton)
                singleton
            }
        }
    }

    companion object {
        /**
         * Starts as null and is a plain field with no synchronization.
         */
        @JvmField
        var instance: ProviderFactory? = null

        // Binary search over the newline-separated entries in bytes for the labels joined with '.'.
        @JvmStatic
        fun binarySearch(bytes: ByteArray, labels: Array<ByteArray>, labelIndex: Int): String? {
            // Precondition: `bytes` is sorted and every entry, including the last, ends in byte 10
            // (newline). Otherwise the forward scan for `end` runs past the array.
            val wildcardLabel = byteArrayOf('*'.code.toByte())
            var high: Int = bytes.size
            var low = 0
            while (low < high) {
                var mid: Int = (low + high) / 2
                // Walks back from the midpoint to the previous newline, or to -1 at the array
                // start, so `start` always lands on the first byte of an entry.
                while (mid > -1 && bytes[mid] != 10.toByte()) {
                    mid--
                }
                val start = mid + 1
                var end = 0
                var offset = 1
                // Scanning starts at offset 1, so every entry is assumed to be at least one byte
                // long before its newline.
                while (true) {
                    end = start + offset
                    if (bytes[end] == 10.toByte()) {
                        break
                    }
                    offset++
                }
                val entryLength: Int = end - start
                var currentLabel: Int = labelIndex
                var expectDot = false
                var labelByte = 0
                var entryByte = 0
                var compareResult = 0
                while (true) {
                    val labelValue: Int
                    if (expectDot) {
                        // The labels are compared as if joined by '.', which is byte 46, without
                        // building the joined string.
                        labelValue = 46
                        expectDot = false
                    } else {
                        val labelChar = labels[currentLabel][labelByte]
                        val unusedBytes: ByteArray = Util.EMPTY_BYTE_ARRAY
                        labelValue = labelChar.toInt() and 255
                    }
                    val entryChar = bytes[start + entryByte]
                    val unusedBytes: ByteArray = Util.EMPTY_BYTE_ARRAY
                    // Unsigned byte difference, so bytes of 128 and above compare as larger than
                    // ASCII, matching a byte-wise sort.
                    compareResult = labelValue - (entryChar.toInt() and 255)
                    if (compareResult != 0) {
                        break
                    }
                    entryByte++
                    labelByte++
                    if (entryByte == entryLength) {
                        break
                    }
                    if (labels[currentLabel].size != labelByte) {
                        continue
                    }
                    if (currentLabel == labels.size - 1) {
                        // The last label has been used up while the entry still has bytes left.
                        // The match so far is a prefix, so the length check below decides the
                        // order.
                        break
                    }
                    currentLabel++
                    labelByte = -1
                    expectDot = true
                }
                if (compareResult >= 0) {
                    if (compareResult > 0) {
                        // The search target sorts after this entry, so the search continues past
                        // its newline.
                        low = end + 1
                        continue
                    }
                    val entryRemaining = entryLength - entryByte
                    // Counts the label bytes still unread, but not the dots between the remaining
                    // labels. For example, labels ["co"] against entry "com" leaves 0 against 1,
                    // so the search moves left.
                    var labelRemaining = labels[currentLabel].size - labelByte
                    currentLabel++
                    val labelCount: Int = labels.size
                    while (currentLabel < labelCount) {
                        labelRemaining += labels[currentLabel].size
                        currentLabel++
                    }
                    if (labelRemaining >= entryRemaining) {
                        if (labelRemaining <= entryRemaining) {
                            // Exact match: for ["org"] in "com\norg\n", the probe lands on "org",
                            // all three bytes match, both remainders are 0, and "org" is returned.
                            return String(bytes, start, entryLength, Charsets.UTF_8)
                        }
                        low = end + 1
                        continue
                    }
                }
                high = mid
            }
            return null
        }

        @JvmStatic
        fun drawInsetRoundRect(
            style: ProviderFactory,
            canvas: Canvas,
            paint: Paint,
            left: Int,
            top: Int,
            inset: Int,
            radius: Float,
        ) {
            val f2: Float = left.toFloat()
            val f3: Float = top.toFloat()
            // The far edges are measured from the canvas size. For example, width 100, inset 4 and
            // left 10 give right 94, so the rectangle is `left` in from one side and `left -
            // inset` in from the other.
            val f4: Float = (canvas.width + inset - left).toFloat()
            canvas.drawRoundRect(RectF(f2, f3, f4, (canvas.height + inset - top).toFloat()),
                radius,
                radius,
                paint)
        }

        @JvmStatic
        fun createCalendarItemStyle(
            styleResId: Int,
            context: Context,
        ): ProviderFactory {
            // A zero style resource cannot be resolved, so it is rejected with
            // IllegalArgumentException before any attributes are read.
            Preconditions.checkArgument(
                styleResId != 0,
                "Cannot create a CalendarItemStyle with a styleResId of 0")
            val obtainStyledAttributes: TypedArray =
                context.obtainStyledAttributes(styleResId, styleable.MaterialCalendarItem)
            // The reads use indexes 0, 2, 1, 3 for left, top, right and bottom, so the index order
            // inside styleable.CALENDAR_ITEM decides which value goes to which edge.
            val dimensionPixelOffset: Int = obtainStyledAttributes.getDimensionPixelOffset(0, 0)
            val dimensionPixelOffset2: Int = obtainStyledAttributes.getDimensionPixelOffset(2, 0)
            val dimensionPixelOffset3: Int = obtainStyledAttributes.getDimensionPixelOffset(1, 0)
            val dimensionPixelOffset4: Int = obtainStyledAttributes.getDimensionPixelOffset(3, 0)
            val rect: Rect = Rect(
                dimensionPixelOffset,
                dimensionPixelOffset2,
                dimensionPixelOffset3,
                dimensionPixelOffset4)
            MaterialResources.getColorStateList(context,
                obtainStyledAttributes,
                4)
            MaterialResources.getColorStateList(context,
                obtainStyledAttributes,
                9)
            MaterialResources.getColorStateList(context,
                obtainStyledAttributes,
                7)
            // The color lists, this size and the shape model are read from the TypedArray here,
            // and the recycle below must come after every read of it.
            obtainStyledAttributes.getDimensionPixelSize(8, 0)
            ShapeAppearanceModel.builder(context,
                obtainStyledAttributes.getResourceId(5, 0),
                obtainStyledAttributes.getResourceId(6, 0)).build()
            obtainStyledAttributes.recycle()
            val style = ProviderFactory(7)
            // The offsets default to 0 when an attribute is missing, so only an explicitly
            // negative dimension fails these checks. They run on the Rect copied out, after the
            // TypedArray has been recycled.
            Preconditions.checkArgumentNonnegative(rect.left)
            Preconditions.checkArgumentNonnegative(rect.top)
            Preconditions.checkArgumentNonnegative(rect.right)
            Preconditions.checkArgumentNonnegative(rect.bottom)

            return style
        }

        @JvmStatic
        fun linePath(
            x1: Float,
            y1: Float,
            x2: Float,
            y2: Float,
        ): Path {
            val path: Path = Path()
            path.moveTo(x1, y1)
            path.lineTo(x2, y2)
            return path
        }

        @JvmStatic
        fun formatKeycodes(list: List<*>): String {
            val builder = StringBuilder()
            val it: Iterator<*> = list.iterator()

            var keycode: Int
            while (it.hasNext()) {
                keycode = (it.next() as Number).toInt()
                val text = builder.toString()
                // Checks whether the builder is empty rather than tracking an index, so the
                // separator goes before every item except the first.
                if (!text.isEmpty()) {
                    builder.append(" + ")
                }
                builder.append(keycode)
            }
            val format = String.format("(%s)", *arrayOf<Any>(builder))


            return format
        }

        @JvmStatic
        fun mapLibraryFileName(str: String): String {
            // Names already in "libX.so" form pass through. Others such as "foo" go to
            // System.mapLibraryName, which on Android yields "libfoo.so".
            return if (str.startsWith("lib") && str.endsWith(".so")) {
                str
            } else System.mapLibraryName(str)
        }

        @JvmStatic
        fun isRestrictMultipleAds(): Boolean {
            // Reads the adapter setting by reflection. A missing class or method, an access
            // failure, an exception thrown inside the call, or a null setting all yield false,
            // while any other exception propagates.
            return try {
                val method: Method = Class.forName(
                    "com.google.android.gms.ads.internal.adaptersettings.AdapterSettings"
                )
                    .getDeclaredMethod("getInstance", *arrayOfNulls<Class<*>>(0))
                // Enables calls to the reflected method even when it is not public.
                method.setAccessible(true)
                val settings = method.invoke(null, *arrayOfNulls<Any>(0))
                val method2: Method = settings.javaClass
                    .getDeclaredMethod("getBoolean", String::class.java, java.lang.Boolean.TYPE)
                method2.setAccessible(true)
                // The false argument is passed as the default to `getBoolean`, and the result is
                // cast straight to Boolean.
                method2.invoke(settings, "adapter:mintegral_android_restrict_multiple_ads", java.lang.Boolean.FALSE) as Boolean
            } catch (e: ClassNotFoundException) {
                false
            } catch (e: NoSuchMethodException) {
                false
            } catch (e: IllegalAccessException) {
                false
            } catch (e: InvocationTargetException) {
                false
            } catch (e: NullPointerException) {
                false
            }
        }

        @JvmStatic
        fun dpToPx(
            resources: Resources,
            dp: Int,
        ): Int {
            // Scales by the display density and rounds to the nearest pixel. For example, 10 dp at
            // density 2.625 gives 26.25, which rounds to 26.
            return (dp * resources.getDisplayMetrics().density).roundToInt()
        }
    }
}
