/*
 * Gathers static helpers of two kinds: factories and lookups for channels, JSON, DataStore and
 * serializers, plus the sticker-editor logic that edits shared static state in TelveNiaActivity
 * and ScaleController. For stickers, updateProgress picks the item whose kind matches pendingIndex
 * through getSelectedItem, clears every overlay through removeOverlayView, redraws the chosen
 * sticker with a border and icons tinted by toWhiteBitmap, then shows the opacity controls through
 * setLoadingState. For streams, tryReadAllBytes fills growing chunks in a deque and joins them
 * with drainToArray. The validate helper checks a component list for dependency cycles, and
 * buildBuffer and finalize create and then seal ListBuilder instances.
 */
package app.utils

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ReplaceFileCorruptionHandler
import app.flow.CorruptionHandler
import app.flow.DataStoreImpl
import app.flow.FileStorage
import app.flow.FlowDefaults
import app.flow.Serializer
import app.telvenia.stickers.ScaleController
import app.telvenia.stickers.StickerItem
import app.lessons.util.ArrayUtils
import app.lessons.util.LessonUtils
import kotlinx.serialization.modules.SerializersModule
import br.com.dalvelio.funkbrasil.R
import builders.ListBuilder
import callbacks.DiskCallback
import kotlinx.coroutines.channels.BufferOverflow
import channels.BufferedChannel
import channels.ChannelDefaults
import channels.ConflatedBufferedChannel
import com.google.firebase.components.DependencyCycleException
import com.ralvaria.kolb_general.custom.TelveNiaActivity
import components.Component
import components.ComponentNode
import components.Dep
import contracts.Contract
import kotlinx.coroutines.CoroutineScope
import corruption.NoOpCorruptionHandler
import json.Json
import json.JsonBuilder
import json.JsonConfiguration
import json.JsonImpl
import platform.JavaVersionHolder
import reflection.ReflectionCache
import kotlinx.serialization.KSerializer
import serializers.CollectionSerializer
import serializers.ErrorStepResult
import serializers.KeyValueSerializer
import serializers.MapSerializer
import serializers.Primitives
import serializers.ReferenceArraySerializer
import serializers.TripleSerializer
import java.io.InputStream
import java.io.File
import java.io.IOException
import java.util.ArrayDeque
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import kotlin.math.min
import kotlin.reflect.KClass
import kotlin.reflect.KType

abstract class DialogUtils : Contract {

    companion object {

        @JvmField
        var useWindowFlags = true

        /**
         * These multipliers feed mixHash; the first literal does not fit in an Int, so toInt keeps
         * its low 32 bits as a negative Int.
         */
        private const val HASH_MULTIPLIER: Int = 0xcc9e2d51.toInt()
        private const val REVERSE_HASH_MULTIPLIER: Int = 0x1b873593

        @JvmStatic
        fun <E> createChannel(capacity: Int, onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND): BufferedChannel<E> {
            // The special capacities are 0 for rendezvous, -1 for conflated, Int.MAX_VALUE for
            // unlimited and -2 for the default size; any other value becomes the buffer size, e.g.
            // 5 with DROP_LATEST gives ConflatedBufferedChannel(5, DROP_LATEST).
            when (capacity) {
                0 -> // rendezvous
                    return if (onBufferOverflow == BufferOverflow.SUSPEND) BufferedChannel(0) // an efficient implementation of rendezvous channel
                    else ConflatedBufferedChannel(1, onBufferOverflow) // support buffer overflow with buffered channel
                -1 -> { // conflated
                    // A conflated channel always drops its oldest element, so any other overflow
                    // policy passed in is rejected here rather than ignored.
                    require(onBufferOverflow == BufferOverflow.SUSPEND) { "CONFLATED capacity cannot be used with non-default onBufferOverflow" }
                    return ConflatedBufferedChannel(1, BufferOverflow.DROP_OLDEST)
                }
                Int.MAX_VALUE -> // unlimited
                    return BufferedChannel(Int.MAX_VALUE)
                -2 -> // buffered, uses default capacity with SUSPEND
                    return if (onBufferOverflow == BufferOverflow.SUSPEND) BufferedChannel(ChannelDefaults.CHANNEL_DEFAULT_CAPACITY)
                    else ConflatedBufferedChannel(1, onBufferOverflow)
                else ->
                    return if (onBufferOverflow == BufferOverflow.SUSPEND) BufferedChannel(capacity)
                    else ConflatedBufferedChannel(capacity, onBufferOverflow)
            }
        }

        /**
         * Starts from Json.Default, lets the caller change the builder, and packs the result into
         * a new JsonImpl that shares the default serializers module.
         */
        @JvmStatic
        fun Json(builderAction: (JsonBuilder) -> Unit): JsonImpl {
            val default = Json.Default
            val builder = JsonBuilder()
            val configuration = default.configuration
            builder.encodeDefaults = configuration.encodeDefaults
            builder.explicitNulls = configuration.explicitNulls
            builder.ignoreUnknownKeys = configuration.ignoreUnknownKeys
            val prettyPrintIndent = configuration.prettyPrintIndent
            val classDiscriminator = configuration.classDiscriminator
            val classDiscriminatorMode = configuration.classDiscriminatorMode
            val useAlternativeNames = configuration.useAlternativeNames
            builder.isLenient = configuration.isLenient
            val serializersModule = default.serializersModule
            // The action can change only encodeDefaults, explicitNulls, ignoreUnknownKeys and
            // isLenient; the indent, class discriminator, discriminator mode and alternative-name
            // setting were read from the default configuration before this call and pass through
            // unchanged.
            builderAction(builder)
            // Pretty printing is off, so only the default indent is accepted.
            require(prettyPrintIndent == "    ") { "Indent should not be specified when default printing mode is used" }
            val built = JsonConfiguration(
                builder.encodeDefaults,
                builder.ignoreUnknownKeys,
                builder.isLenient,
                builder.explicitNulls,
                prettyPrintIndent,
                classDiscriminator,
                useAlternativeNames,
                classDiscriminatorMode
            )
            return JsonImpl(built, serializersModule)
        }

        /**
         * Adding a throwable to its own suppressed list is skipped. When the version holder
         * reports a version below 19, the cached reflective method is used, and nothing happens if
         * that method is null.
         */
        @JvmStatic
        fun Throwable.addSuppressed(exception: Throwable) {
            if (this !== exception) {
                val version = JavaVersionHolder.version
                // Older platform versions call addSuppressed through reflection
                if (version != null && version < 19) {
                    ReflectionCache.addSuppressedMethod?.invoke(this, exception)
                } else {
                    (this as java.lang.Throwable).addSuppressed(exception)
                }
            }
        }

        /**
         * Marks the builder read-only in place and returns it, except that an empty builder yields
         * the shared ListBuilder.Empty, so callers must use the return value rather than the
         * argument.
         */
        @JvmStatic
        fun finalize(builder: ListBuilder<*>): ListBuilder<*> {
            builder.checkIsMutable()
            builder.isReadOnly = true

            return if (builder.length > 0) builder else ListBuilder.Empty
        }

        /**
         * Undoes what updateProgress draws: it hides the opacity controls, puts back the sticker's
         * currentDrawable in place of the bordered bitmap, and removes one FrameLayout from the
         * parent.
         */
        @JvmStatic
        fun removeOverlayView(stickerItem: StickerItem) {
            setLoadingState(false)

            stickerItem.view!!.setImageDrawable(stickerItem.currentDrawable)

            // The sticker's view must exist and sit directly in a ConstraintLayout; otherwise the
            // !! or the cast throws.
            val constraintLayout = stickerItem.view!!.parent as ConstraintLayout
            for (i in 0 until constraintLayout.childCount) {
                val view = constraintLayout.getChildAt(i)
                if (view is FrameLayout) {
                    constraintLayout.removeView(view)
                    // Only the first FrameLayout child is removed, and stopping here also avoids
                    // walking indices that shift after removeView.
                    break
                }
            }
        }

        /**
         * The receiver is the total byte count, and the deque holds chunks in read order, where
         * only the first `this` bytes count.
         */
        @JvmStatic
        fun Int.drainToArray(deque: ArrayDeque<ByteArray>): ByteArray {
            if (deque.isEmpty()) {
                return ByteArray(0)
            }
            val first = deque.remove()
            // A single chunk that is exactly full is returned as is, without a copy.
            if (first.size == this) {
                return first
            }
            var remaining = this - first.size
            // copyOf pads with zeros or truncates to the total. With 100 bytes in a 128-byte
            // chunk, remaining is -28, so the loop is skipped and the truncated copy is returned.
            val result = first.copyOf(this)
            while (remaining > 0) {
                val buffer = deque.remove()
                val chunkSize = min(remaining, buffer.size)
                // Each later chunk is written right after the bytes already filled. For a total of
                // 300 from chunks of 128 and 512, remaining is 172, so 172 bytes are copied in at
                // offset 128.
                buffer.copyInto(result, this - remaining, 0, chunkSize)
                remaining -= chunkSize
            }
            return result
        }

        /**
         * Builds a DataStoreImpl over a FileStorage that reads the file lazily through fileRef;
         * the migrations become a single startup task run through DiskCallback.
         */
        @JvmStatic
        fun <T> DataStore(
            serializer: Serializer<T>,
            corruptionHandler: ReplaceFileCorruptionHandler<T>?,
            migrations: List<*>,
            scope: CoroutineScope,
            fileRef: () -> File
        ): DataStoreImpl<T> {
            val storage = FileStorage(serializer, FlowDefaults.DEFAULT, fileRef)
            // A null handler is replaced by NoOpCorruptionHandler, so DataStoreImpl always
            // receives a handler.
            val handler: CorruptionHandler<T> = corruptionHandler ?: NoOpCorruptionHandler()
            // Inside this companion, listOf resolves to the single-element overload below, so
            // initTasks is an immutable one-item list.
            val initTasks = listOf(DiskCallback(migrations, null, 2))
            return DataStoreImpl(storage, initTasks, handler, scope)
        }

        /**
         * Gives a new builder to fill; pass it to finalize when done to seal it.
         */
        @JvmStatic
        fun buildBuffer(): ListBuilder<Any?> = ListBuilder(10)

        /**
         * Throws when two type-0 components provide the same interface, or when the dependency
         * graph holds a cycle; returns normally otherwise.
         */
        @JvmStatic
        fun ArrayList<Component<*>>.validate() {
            val keysToComponents = HashMap<Dep, HashSet<ComponentNode>>(this.size)
            // Build the nodes for the graph and index them by every interface they provide.
            for (component in this) {
                val node = ComponentNode(component)

                for (ifc in component.providedInterfaces) {
                    // Type-0 components are keyed with a false flag and may be the only provider
                    // of that key; other types share a true-flagged key and may have several
                    // providers.
                    val eagerInDi = component.type == 0
                    val componentKey = Dep(ifc, !eagerInDi)

                    if (!keysToComponents.containsKey(componentKey)) {
                        keysToComponents[componentKey] = HashSet()
                    }
                    val components = keysToComponents.getValue(componentKey)
                    // A duplicate under a true-flagged key is allowed because the check requires
                    // eagerInDi, so it only rejects a second provider for a false-flagged key.
                    if (components.isNotEmpty() && eagerInDi) {
                        throw IllegalArgumentException("Multiple components provide $ifc.")
                    }
                    components.add(node)
                }
            }

            // Link each node to the providers of its direct dependencies.
            for (node in keysToComponents.values) {
                for (current in node) {
                    for (dependency in current.component.dependencies) {
                        if (dependency.injection == 0) {
                            // Only dependencies with injection 0 become edges, and the lookup flag
                            // is true only for dependency type 2, which selects which provider set
                            // the dependency links to.
                            val components = keysToComponents[Dep(dependency.anInterface, dependency.type == 2)]
                            if (components == null) {
                                continue // ignore missing dependencies.
                            }
                            for (retval in components) {
                                current.dependencies.add(retval)
                                retval.dependents.add(current)
                            }
                        }
                    }
                }
            }

            val all = HashSet<ComponentNode>()
            for (list in keysToComponents.values) {
                all.addAll(list)
            }

            // Starts the peel from nodes that nothing depends on, then removes edges, much like a
            // topological sort.
            val roots = HashSet<ComponentNode>()
            for (node in all) {
                if (node.dependents.isEmpty()) roots.add(node)
            }

            var visitedCount = 0
            // Each root removed drops itself from its children's dependents; a child that ends up
            // with no dependents becomes a root, so nodes on a cycle are never reached.
            while (!roots.isEmpty()) {
                val root = roots.iterator().next()
                roots.remove(root)
                visitedCount++
                for (child in root.dependencies) {
                    child.dependents.remove(root)
                    if (child.dependents.isEmpty()) roots.add(child)
                }
            }

            // When every component was peeled off, no cycle exists. Example: A needs B and B needs
            // A, so neither is ever a root, the count stays 0 and the check fails.
            if (visitedCount == this.size) {
                return // No cycles.
            }

            // Dependency graph is not a DAG.
            val components = ArrayList<Component<*>>()
            // Nodes left with both dependents and dependencies are reported as the ones on or
            // between cycles.
            for (node in all) {
                if (!node.dependents.isEmpty() && !node.dependencies.isEmpty()) {
                    components.add(node.component)
                }
            }

            throw DependencyCycleException("Dependency cycle detected: " + components.toTypedArray().contentToString())
        }

        /**
         * Returns the first sticker whose kind equals the static pendingIndex, or null when the
         * list is empty or nothing matches.
         */
        @JvmStatic
        fun getSelectedItem(): StickerItem? {
            val stickerItems = TelveNiaActivity.stickerItems

            if (stickerItems.isEmpty()) {
                return null
            }

            val list = mutableListOf<StickerItem>()

            for (item in stickerItems) {
                if (item.kind != TelveNiaActivity.pendingIndex) {
                    continue
                }
                list.add(item)
            }

            return if (list.isEmpty()) {
                null
            } else list.first()
        }

        // Maps a single-bit type flag to the position of its bit.
        @JvmStatic
        fun Int.typeToIndex(): Int = when (this) {
            // Example: 16 maps to 4; a value with no bit set, more than one bit set, or a bit
            // above 256, such as 3 or 512, throws.
            1 -> 0
            2 -> 1
            4 -> 2
            8 -> 3
            16 -> 4
            32 -> 5
            64 -> 6
            128 -> 7
            256 -> 8
            else -> throw IllegalArgumentException("type needs to be >= FIRST and <= LAST, type=$this")
        }

        /**
         * Returns an immutable single-element list; a null element is allowed.
         */
        @JvmStatic
        fun listOf(element: Any?): List<Any?> {
            return Collections.singletonList(element)
        }

        /**
         * Picks a serializer for a standard collection, map, pair, triple or array class; the
         * typeArgumentsSerializers list must hold one serializer per type parameter, e.g. a Map
         * needs two, or indexing throws.
         */
        @JvmStatic
        fun createSerializer(
            kclass: KClass<*>,
            typeArgumentsSerializers: ArrayList<KSerializer<Any?>>,
            producer: () -> Any?
        ): KSerializer<*>? {
            val alternativeSerializer =
                when {
                    (kclass == Collection::class || kclass == List::class || kclass == MutableList::class || kclass == ArrayList::class) ->
                        CollectionSerializer(typeArgumentsSerializers[0], 0)
                    (kclass == HashSet::class) ->
                        CollectionSerializer(typeArgumentsSerializers[0], 1)
                    (kclass == Set::class || kclass == MutableSet::class || kclass == LinkedHashSet::class) ->
                        CollectionSerializer(typeArgumentsSerializers[0], 2)
                    (kclass == HashMap::class) ->
                        MapSerializer(typeArgumentsSerializers[0], typeArgumentsSerializers[1], 0)
                    kclass == Map::class || kclass == MutableMap::class || kclass == LinkedHashMap::class ->
                        MapSerializer(typeArgumentsSerializers[0], typeArgumentsSerializers[1], 1)
                    kclass == Map.Entry::class ->
                        KeyValueSerializer(typeArgumentsSerializers[0], typeArgumentsSerializers[1], 0)
                    kclass == Pair::class ->
                        KeyValueSerializer(typeArgumentsSerializers[0], typeArgumentsSerializers[1], 1)
                    kclass == Triple::class ->
                        TripleSerializer(
                            typeArgumentsSerializers[0],
                            typeArgumentsSerializers[1],
                            typeArgumentsSerializers[2]
                        )

                    // Arrays use the class returned by producer for their elements and the first
                    // type-argument serializer.
                    kclass.javaObjectType.isArray -> ReferenceArraySerializer(
                        producer() as KClass<Any>,
                        typeArgumentsSerializers[0]
                    )
                    else -> null
                }
            // Classes that match no case fall back to the compiled serializer lookup with the same
            // type arguments.
            return alternativeSerializer
                ?: ErrorStepResult.compiledSerializer(kclass, *typeArgumentsSerializers.toTypedArray())
        }

        /**
         * Selects a sticker and marks it: total becomes the pending index to match, and progress
         * is only passed to the feature check that decides whether the reset icon is drawn.
         */
        @JvmStatic
        fun updateProgress(total: Int, progress: Context) {
            TelveNiaActivity.pendingIndex = total
            val selectedItem = getSelectedItem()
            if (selectedItem == null) {
                return
            }

            // The alpha becomes a percentage for the seek bar, e.g. 0.45 gives 45; toInt
            // truncates, so 0.009 gives 0.
            TelveNiaActivity.defaultAlpha = (selectedItem.alpha * 100).toInt()

            ScaleController.targetId = 0

            for (stickerItem in TelveNiaActivity.stickerItems) {
                removeOverlayView(stickerItem)
            }

            // removeOverlayView does not change pendingIndex, so this lookup finds the same
            // sticker again, now with its plain drawable restored.
            val selectedItem1 = getSelectedItem()
            if (selectedItem1 != null) {

                ScaleController.targetId = selectedItem1.kind!!

                val view = selectedItem1.view!!

                // The view must already be laid out, since createBitmap throws for a zero width or
                // height.
                val bitmap =
                    Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bitmap)
                val img_reduce_quality = view.drawable
                img_reduce_quality.setBounds(0, 0, view.width, view.height)
                img_reduce_quality.draw(canvas)

                // Define the dashed border paint
                val paint = Paint().apply {
                    color = Color.BLACK
                    style = Paint.Style.STROKE
                    strokeWidth = 5f // Set the border thickness
                    pathEffect = DashPathEffect(floatArrayOf(10f, 10f), 0f)
                }

                // Draw the dashed border on the canvas
                canvas.drawRect(0f, 0f, view.width.toFloat(), view.height.toFloat(), paint)

                // Draw the delete icon at the top right corner
                val deleteX = view.width.toFloat() - 30f
                val resources = view.context.resources
                val deleteIcon = BitmapFactory.decodeResource(resources, R.drawable.round_cancel_black_48)!!
                val scaledDeleteIcon = Bitmap.createScaledBitmap(deleteIcon.toWhiteBitmap(), 30, 30, false)
                // The 30-pixel delete icon starts 40 pixels from the right edge and 10 from the
                // top, e.g. at x 160 for a 200-pixel-wide view.
                canvas.drawBitmap(scaledDeleteIcon, deleteX - 10, 0f + 10, null)

                // Draw the reset icon at the top left corner
                val flipX = 0f
                // The reset icon is drawn only when LessonUtils.hasHpeFeature allows it for this
                // context.
                if (LessonUtils.hasHpeFeature(progress)) {
                    val flipIcon = BitmapFactory.decodeResource(resources, R.drawable.ic_reset)!!
                    val scaledFlipIcon = Bitmap.createScaledBitmap(flipIcon.toWhiteBitmap(), 30, 30, false)
                    canvas.drawBitmap(scaledFlipIcon, flipX + 10, 0f + 10, null)
                }

                val newImg = BitmapDrawable(view.context.resources, bitmap)
                view.setImageDrawable(newImg)
            }

            setLoadingState(true)

            // defaultAlpha is an Int, so this only turns negative values into 0 before they reach
            // the seek bar.
            if (TelveNiaActivity.defaultAlpha <= 0.1f) {
                TelveNiaActivity.defaultAlpha = 0
            }

            // setLoadingState(true) above has already made the seek bar visible; the !! throws if
            // it was never assigned.
            TelveNiaActivity.stickerAlphaSeekBar!!.progress = TelveNiaActivity.defaultAlpha
        }

        /**
         * Resolves the serializer through ArrayUtils.serializerOrNull and otherwise hands the
         * type's class to ErrorStepResult.throwSerializerNotFound.
         */
        @JvmStatic
        fun SerializersModule.serializerFor(
            type: KType
        ): KSerializer<*> =
            ArrayUtils.serializerOrNull(this, type, true)
                ?: ErrorStepResult.throwSerializerNotFound(ErrorStepResult.classOf(type))

        /**
         * Prefers the compiled serializer, then the built-in primitive table, and returns null
         * when neither has the class.
         */
        @JvmStatic
        fun KClass<*>.findSerializer(): KSerializer<*>? {
            val serializer = ErrorStepResult.compiledSerializer(this)
            return serializer ?: Primitives.BUILTIN_SERIALIZERS[this] as KSerializer<*>?
        }

        /**
         * In strict mode the first type without a serializer fails through serializerFor; in
         * lenient mode the inline lambda returns null for the whole list as soon as one lookup
         * fails.
         */
        @JvmStatic
        fun SerializersModule.serializersFor(
            types: List<KType>,
            failOnMissingTypeArgSerializer: Boolean
        ): ArrayList<KSerializer<*>>? =
            if (failOnMissingTypeArgSerializer) {
                types.mapTo(ArrayList(types.size)) { type ->
                    serializerFor(type)
                }
            } else {
                types.mapTo(ArrayList(types.size)) { type ->
                    ArrayUtils.serializerOrNull(this, type, false) ?: return null
                }
            }

        /**
         * Both branches depend on opacityContainer: when it is null, apply is skipped and neither
         * the seek bar nor the shadow layout changes.
         */
        @JvmStatic
        fun setLoadingState(isLoading: Boolean) {
            if (isLoading) {
                // Show the opacity controls
                TelveNiaActivity.opacityContainer?.apply {
                    alpha = 1.0f
                    TelveNiaActivity.stickerAlphaSeekBar?.visibility = View.VISIBLE
                    TelveNiaActivity.shadowLayout?.visibility = View.GONE
                }

            } else {
                // Hide the opacity controls
                TelveNiaActivity.opacityContainer?.apply {
                    alpha = 0.0f
                    TelveNiaActivity.stickerAlphaSeekBar?.visibility = View.GONE
                    TelveNiaActivity.shadowLayout?.visibility = View.VISIBLE
                    // Only the hiding branch touches isClickable; showing leaves it as it was.
                    TelveNiaActivity.stickerAlphaSeekBar?.isClickable = false
                }

            }
        }

        /**
         * Does nothing once the activity is finishing; any exception while showing is printed
         * rather than thrown.
         */
        @JvmStatic
        fun showDialogSafely(dialog: Dialog, activity: Activity) {
            if (!activity.isFinishing) {
                try {
                    // The dialog copies the activity's systemUiVisibility while it cannot take
                    // focus, and focus is allowed again only after show has returned.
                    if (useWindowFlags) {
                        // Show without focus so the dialog keeps the activity's system UI flags
                        dialog.window!!.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
                        dialog.window!!.decorView.systemUiVisibility = activity.window.decorView.systemUiVisibility
                        dialog.show()
                        dialog.window!!.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
                    } else {
                        dialog.show()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    // The failed dialog is not shown again here; only later calls take the plain
                    // show path.
                    useWindowFlags = false
                }
            }
        }

        /**
         * Multiplies, rotates left by 15 bits and multiplies again, with each product wrapping on
         * Int overflow.
         */
        @JvmStatic
        fun Int.mixHash(): Int =
            (this * HASH_MULTIPLIER).rotateLeft(15) * REVERSE_HASH_MULTIPLIER

        @JvmStatic
        fun Bitmap.toWhiteBitmap(): Bitmap {
            // A missing config falls back to ARGB_8888 so that createBitmap always gets a config.
            val whiteBitmap = Bitmap.createBitmap(this.width, this.height, this.config ?: Bitmap.Config.ARGB_8888)
            val canvas = Canvas(whiteBitmap)
            val paint = Paint().apply {
                // Apply a white overlay to the icon
                colorFilter = PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN)
            }
            // SRC_IN keeps the source's alpha and replaces its color, so an icon's shape comes out
            // solid white on a transparent background.
            canvas.drawBitmap(this, 0f, 0f, paint)
            return whiteBitmap
        }

        /**
         * Reads until end of stream into chunks that grow over time, then joins them with
         * drainToArray sized to the exact byte count.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun InputStream.tryReadAllBytes(): ByteArray {
            // Upper bound for the size of the first chunk.
            val DEFAULT_BUFFER_SIZE = 8192

            // The greatest number of bytes that can be read into one array.
            val MAX_BUFFER_SIZE = Integer.MAX_VALUE - 8

            val chunks = ArrayDeque<ByteArray>(20)

            // highestOneBit(0) is 0, so the first chunk is max(128, 0) = 128 bytes; it is capped
            // at 8192.
            var bufSize = minOf(DEFAULT_BUFFER_SIZE, maxOf(128, java.lang.Integer.highestOneBit(0) * 2))
            var totalCapacity = 0
            while (totalCapacity < MAX_BUFFER_SIZE) {
                val chunkSize = minOf(bufSize, MAX_BUFFER_SIZE - totalCapacity)
                val buf = ByteArray(chunkSize)
                chunks.add(buf)

                var offset = 0
                while (offset < chunkSize) {
                    // A read may return fewer bytes than asked, so the loop keeps reading until
                    // this chunk is full.
                    val size = this.read(buf, offset, chunkSize - offset)
                    if (size == -1) {
                        // Returns at end of stream with the partly filled chunk still in the
                        // deque; drainToArray trims it using the total.
                        return totalCapacity.drainToArray(chunks)
                    }
                    offset += size
                    totalCapacity += size
                }

                // Grow the next chunk, saturating at the Int range
                val grown = bufSize.toLong() * if (bufSize < 4096) 4 else 2
                if (grown > Int.MAX_VALUE) {
                    bufSize = Int.MAX_VALUE
                } else if (grown < Int.MIN_VALUE) {
                    bufSize = Int.MIN_VALUE
                } else {
                    bufSize = grown.toInt()
                }
            }

            // Reading one more byte tells whether data remains past the limit: if so it throws,
            // and if not the full MAX_BUFFER_SIZE bytes are joined.
            if (this.read() != -1) {
                throw OutOfMemoryError("input is too large to fit in a byte array")
            }
            return MAX_BUFFER_SIZE.drainToArray(chunks)
        }
    }
}
