/*
 * Packs several unrelated value objects into one class whose fields kind, data, size and extra
 * change meaning with kind. Kind 1 is a complex color (a shader or a color state list, plus a
 * default color), 3 is an EGL config attribute list with a one-int read buffer, 4 is a growable
 * array of alternating keys and values, 5 is an HTTP status line and 6 is a callback holder;
 * toString treats kind 2 as a path. The companion parseColor reads a color XML resource and
 * returns kind 1. The key/value methods and describePath all cast data to an Object array and use
 * size as the pair count.
 */
package com.google.android.libraries.play.games.internal

import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.LinearGradient
import android.graphics.RadialGradient
import android.graphics.Shader
import android.graphics.SweepGradient
import android.util.Xml
import app.lessons.util.ArrayUtils
import app.view.ViewUtils
import app.util.ColorStops
import descriptor.KeyDescriptor
import descriptor.PathKind
import events.ColorCallback
import http.HttpVersion
import inflate.SelectorColorParser
import inflate.ThemedAttributes
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import parse.ParseFailure
import parse.ParsedValue
import path.KeyValue
import pool.ThreadLocalFactory
import spec.ColorSpec
import styleable.StyleableAttrs
import app.ads.TaggedHolder
import java.io.IOException
import javax.microedition.khronos.egl.EGL10
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.egl.EGLDisplay

/** Multi-purpose value holder; [kind] selects how the fields are used, e.g. a shader or stateful color. */
class ColorResourceParser : ColorSpec {
    /**
     * Every public constructor funnels into this one with its kind code first; the other three
     * arguments land in data, size and extra in that order.
     */
    private constructor(kind: Int, data: Any?, size: Int, extra: Any?) {
        this.kind = kind
        this.data = data
        this.size = size
        this.extra = extra
    }

    /**
     * Uses num_arrays as the kind code and ignores flag; data and extra start null and size starts
     * at zero, so any method that casts data to an array needs data set before it runs.
     */
    constructor(flag: Byte, num_arrays: Int) : this(num_arrays, null, 0, null)

    /**
     * Create a new ColorValues.
     *
     * @param shader the shader, or null
     * @param stateful the stateful color, or null
     * @param ranchu the default color
     */
    constructor(shader: Shader?, stateful: ColorStateList?, ranchu: Int) : this(1, shader, ranchu, stateful) {
        // Exactly one of the args should be non-null.
    }

    /**
     * Kind 5 stores the version in data, the status code in size and the reason phrase in extra,
     * which toString joins into a status line.
     */
    constructor(version: HttpVersion?, statusCode: Int, reasonPhrase: String?) : this(
        5,
        version,
        statusCode,
        reasonPhrase
    ) {
    }

    /**
     * Creates an EGL config attribute list.
     *
     * @param hasAlpha whether to request a 16-bit depth buffer
     */
    constructor(hasAlpha: Boolean) : this(
        3,
        intArrayOf(
            EGL10.EGL_RED_SIZE, 4, EGL10.EGL_GREEN_SIZE, 4, EGL10.EGL_BLUE_SIZE, 4, EGL10.EGL_ALPHA_SIZE,
            0, EGL10.EGL_DEPTH_SIZE, if (hasAlpha) 16 else 0, EGL10.EGL_STENCIL_SIZE, 0, EGL10.EGL_NONE
        ),
        if (hasAlpha) 16 else 0,
        IntArray(1)
    ) {
    }

    /**
     * Creates an empty key/value builder.
     *
     * @param capacity the number of entries the backing array can hold
     */
    constructor(capacity: Int) : this(4, arrayOfNulls<Any>(capacity * 2), 0, null) {
        // The backing array holds alternating keys and values.
    }

    /** Creates a holder for the given callback. */
    constructor(maxValue: ColorCallback) : this(6, null, 0, null) {
        // The factory gets a TaggedHolder that wraps this instance with tag 16, and its result
        // becomes extra before the callback is stored in data.
        extra = ThreadLocalFactory.create(150, TaggedHolder(this, 16))
        data = maxValue
    }

    /** Builds the value, throwing if a failure has been recorded before or during the build. */
    fun create(): ParsedValue? {
        // Here extra is read as a recorded ParseFailure, so a failure stored earlier stops the
        // build before ParsedValue.create runs.
        val failure = extra as ParseFailure?
        if (failure != null) {
            throw failure.toException()
        }
        // The builder itself is passed along with the pair count and backing array, which is why
        // extra is read again after the call returns.
        val result = ParsedValue.create(
            size, data as Array<Any?>,
            this
        )
        val laterFailure = extra as ParseFailure?
        if (laterFailure != null) {
            throw laterFailure.toException()
        }
        return result
    }


    /** Reads one attribute of an EGL config, or 0 if it can't be read. */
    fun readConfigAttrib(egl: EGL10, display: EGLDisplay, config: EGLConfig, attrib: Int): Int {
        // The one-element buffer set up by the EGL constructor receives the value; a false return
        // from eglGetConfigAttrib maps to 0 rather than an error.
        val values = extra as IntArray
        return if (egl.eglGetConfigAttrib(display, config, attrib, values)) values[0] else 0
    }

    /** Returns a string that looks like "$.items[0].blobs[0].metadata". */
    fun describePath(): String {
        // Output starts at the root marker; each position i of data adds one segment, and extra[i]
        // holds the matching index for descriptor keys.
        val result = StringBuilder("\$")
        for (i in 0..size) {
            when (val key = (data as Array<Any?>)[i]) {
                is KeyDescriptor -> {
                    // Index-kind keys print the array position from extra, for example extra[i] =
                    // 0 gives [0]; a value of -1 adds nothing.
                    if (key.kind() == PathKind.INDEX) {
                        if ((extra as IntArray)[i] != -1) {
                            result.append("[")
                            result.append((extra as IntArray)[i])
                            result.append("]")
                        }
                    } else {
                        // For other descriptor keys, extra holds which name of the descriptor to
                        // print: a negative value omits the segment, while 2 appends a dot and
                        // name(2).
                        val index = (extra as IntArray)[i]
                        if (index >= 0) {
                            result.append(".")
                            result.append(key.name(index))
                        }
                    }
                }
                else -> {
                    // Plain keys print in quoted bracket form, so a key k becomes ['k']; the
                    // KeyValue.EMPTY marker adds nothing.
                    if (key !== KeyValue.EMPTY) {
                        result.append("['")
                        result.append(key)
                        result.append("']")
                    }
                }
            }
        }
        return result.toString()
    }

    fun isStateful(): Boolean {
        // True only when there is no shader and a non-null color state list that itself reports
        // being stateful; a gradient-built value, with a shader set and extra null, gives false.
        return data as Shader? == null && extra as ColorStateList? != null && (extra as ColorStateList).isStateful()
    }

    /** Appends a key/value pair, growing the backing array as needed. */
    fun put(key: Any?, value: Any?) {
        // Each pair takes two slots, so pair n starts at index 2n; with size 3 the key goes to
        // slot 6 and the value to slot 7, which needs a length of 8.
        val oldLength = size * 2
        val requiredLength = oldLength + 2
        val local = data as Array<Any?>
        val oldMap: Array<Any?> = local
        if (requiredLength > oldMap.size) {
            // ArrayUtils.growSize picks the new length from the current and required lengths;
            // copyOf pads with nulls and keeps earlier pairs in place.
            val target = ArrayUtils.growSize(oldMap.size, requiredLength)
            data = oldMap.copyOf(target)
        }
        // The check runs after any growth but before anything is written, so if it throws, no slot
        // is filled and size stays the same.
        ViewUtils.requireNonNullEntry(key, value)
        val m = data as Array<Any?>

        m[oldLength] = key
        m[oldLength + 1] = value
        // size counts pairs, not slots.
        size = size + 1
    }

    // Appends all entries, growing the backing array once up front.
    fun putAll(summary: Collection<Map.Entry<*, *>>?) {
        if (summary != null) {
            val oldLength: Int = size
            // Reserves room for the old and new pairs together. With 3 stored and 4 incoming, the
            // array must hold 14 slots, so the put calls that follow find space without growing
            // again.
            val requiredLength = (oldLength + summary.size) * 2
            val local = data as Array<Any?>
            val oldMap: Array<Any?> = local
            if (requiredLength > oldMap.size) {
                val target = ArrayUtils.growSize(oldMap.size, requiredLength)
                data = oldMap.copyOf(target)
            }
        }

        // Each entry goes through put, so the per-entry null check and size update still apply.
        for ((key, value) in summary!!) {
            put(key, value)
        }
    }

    // Appends a named value at the end, without a null check.
    fun putNamed(key: String, value: ValueHolder?) {
        val oldLength: Int = size
        val oldMap = data as Array<Any?>
        // Same slot arithmetic as put: with size 2 the required length is 6, and the pair is
        // written to slots 4 and 5.
        val requiredLength = oldLength + oldLength + 2

        if (requiredLength > oldMap.size) {
            // Grows through ArrayCapacity.grow instead of ArrayUtils.growSize; copyOf keeps
            // earlier pairs at their indices.
            val target = ArrayCapacity.grow(oldMap.size, requiredLength)
            data = oldMap.copyOf(target)
        }
        val m = data as Array<Any?>

        m[oldLength + oldLength] = key
        m[oldLength + oldLength + 1] = value
        size = size + 1
    }

    override fun toString(): String {
        // Kind 2 prints its path and kind 5 prints a status line such as HTTP/1.1 404 Not Found;
        // every other kind falls back to the default text.
        return if (kind == 2) describePath() else if (kind == 5) {
            val sb = StringBuilder()
            // Only the HTTP_1_0 instance prints as 1.0; any other version, including null, prints
            // as HTTP/1.1.
            if (data as HttpVersion? === HttpVersion.HTTP_1_0) {
                sb.append("HTTP/1.0")
            } else {
                sb.append("HTTP/1.1")
            }
            sb.append(' ').append(size).append(' ')
                .append(extra as String?)
            sb.toString()
        } else {
            super.toString()
        }
    }

    /** Selects how the other fields are used. */
    var kind: Int

    /** Shader, key/value array, path entries, EGL attributes, HTTP version or callback, by kind. */
    var data: Any?

    /** Entry count, default color, status code or depth size, by kind. */
    var size: Int

    /** Stateful color, path indices, EGL value buffer, reason phrase or failure, by kind. */
    var extra: Any?

    companion object {
        // Throws XmlPullParserException when there is no start tag, the root tag is unsupported,
        // an item lacks color or offset, or a radial gradient has no positive radius; IOException
        // can come from advancing the parser.
        @JvmStatic
        @Throws(IOException::class, XmlPullParserException::class)
        fun parseColor(resources: Resources, resId: Int, theme: Resources.Theme?): ColorResourceParser {
            // attrs reads attributes through this same parser, so it always reflects the tag the
            // parser is currently on.
            val parser = resources.getXml(resId)
            val attrs = Xml.asAttributeSet(parser)

            var type: Int
            // Parse everything until we find the first start tag.
            do {
                type = parser.next()
            } while (type != XmlPullParser.START_TAG && type != XmlPullParser.END_DOCUMENT)
            // A document that reaches END_DOCUMENT without any start tag is reported as an error
            // instead of yielding an empty value.
            return if (type != XmlPullParser.START_TAG) {
                throw XmlPullParserException("No start tag found")
            } else {
                val name = parser.getName()
                if (name == "gradient") {
                    val gradientTag = parser.getName()
                    if (gradientTag != "gradient") {
                        throw XmlPullParserException(
                            parser
                                    .getPositionDescription() + ": invalid gradient color tag " + gradientTag
                        )
                    }
                    // Attributes are resolved against the theme through the GRADIENT styleable;
                    // the index passed to each getter below selects an entry within that
                    // styleable.
                    val a = ThemedAttributes.obtainStyled(
                        resources, theme, attrs,
                        StyleableAttrs.GRADIENT
                    )
                    var startX = 0.0f
                    // Each value is read only when the raw attribute is present in the Android
                    // namespace; otherwise it keeps its 0 default. The styled array supplies the
                    // resolved value, so theme references work.
                    if (parser.getAttributeValue(
                            "http://schemas.android.com/apk/res/android", "startX"
                        ) != null
                    ) {
                        startX = a.getFloat(8, 0.0f)
                    }
                    var startY = 0.0f
                    if (parser.getAttributeValue(
                            "http://schemas.android.com/apk/res/android", "startY"
                        ) != null
                    ) {
                        startY = a.getFloat(9, 0.0f)
                    }
                    var endX = 0.0f
                    if (parser.getAttributeValue("http://schemas.android.com/apk/res/android", "endX") != null) {
                        endX = a.getFloat(10, 0.0f)
                    }
                    var endY = 0.0f
                    if (parser.getAttributeValue("http://schemas.android.com/apk/res/android", "endY") != null) {
                        endY = a.getFloat(11, 0.0f)
                    }
                    var centerX = 0.0f
                    if (parser.getAttributeValue(
                            "http://schemas.android.com/apk/res/android",
                            "centerX"
                        ) != null
                    ) {
                        centerX = a.getFloat(3, 0.0f)
                    }
                    var centerY = 0.0f
                    if (parser.getAttributeValue(
                            "http://schemas.android.com/apk/res/android",
                            "centerY"
                        ) != null
                    ) {
                        centerY = a.getFloat(4, 0.0f)
                    }
                    var gradientType = 0
                    if (parser.getAttributeValue(
                            "http://schemas.android.com/apk/res/android",
                            "type"
                        ) != null
                    ) {
                        gradientType = a.getInt(2, 0)
                    }
                    var startColor = 0
                    if (parser.getAttributeValue(
                            "http://schemas.android.com/apk/res/android",
                            "startColor"
                        ) != null
                    ) {
                        startColor = a.getColor(0, 0)
                    }
                    // A present centerColor makes the fallback a three-color gradient instead of a
                    // two-color one.
                    var useColorList =
                        parser.getAttributeValue("http://schemas.android.com/apk/res/android", "centerColor") != null
                    var centerColor = 0
                    if (parser.getAttributeValue(
                            "http://schemas.android.com/apk/res/android",
                            "centerColor"
                        ) != null
                    ) {
                        centerColor = a.getColor(7, 0)
                    }
                    var endColor = 0
                    if (parser.getAttributeValue(
                            "http://schemas.android.com/apk/res/android",
                            "endColor"
                        ) != null
                    ) {
                        endColor = a.getColor(1, 0)
                    }
                    var tileModeInt = 0
                    if (parser.getAttributeValue(
                            "http://schemas.android.com/apk/res/android",
                            "tileMode"
                        ) != null
                    ) {
                        tileModeInt = a.getInt(6, 0)
                    }
                    var radius = 0.0f
                    if (parser.getAttributeValue(
                            "http://schemas.android.com/apk/res/android",
                            "gradientRadius"
                        ) != null
                    ) {
                        radius = a.getFloat(5, 0.0f)
                    }
                    // The gradient's styled array is recycled before the child loop, which obtains
                    // its own array for each item.
                    a.recycle()
                    // Children of the gradient sit one level deeper; an END_TAG above that depth
                    // closes the gradient and ends the loop.
                    val innerDepth = parser.getDepth() + 1
                    var posList: ArrayList<Float?> = ArrayList(20)
                    var colorList = ArrayList<Int?>(20)
                    while (true) {
                        type = parser.next()
                        if (type != XmlPullParser.END_DOCUMENT) {
                            val depth = parser.getDepth()
                            if (depth < innerDepth && type == XmlPullParser.END_TAG) {
                                break
                            } else if (type == XmlPullParser.START_TAG && depth <= innerDepth && parser.getName() == "item") {
                                val itemAttrs = ThemedAttributes.obtainStyled(
                                    resources, theme, attrs,
                                    StyleableAttrs.ITEM
                                )
                                val hasColor = itemAttrs.hasValue(0)
                                val hasOffset = itemAttrs.hasValue(1)
                                // An item missing either its color or its offset stops parsing of
                                // the whole resource.
                                if (hasColor && hasOffset) {
                                    val color = itemAttrs.getColor(0, 0)
                                    val offset = itemAttrs.getFloat(1, 0.0f)
                                    itemAttrs.recycle()
                                    // colorList and posList grow in step, so index i of each
                                    // describes the same stop.
                                    colorList.add(color)
                                    posList.add(offset)
                                } else {
                                    throw XmlPullParserException(
                                        parser
                                                .getPositionDescription() + ": <item> tag requires a 'color' attribute and a 'offset' attribute!"
                                    )
                                }
                            }
                        } else {
                            break
                        }
                    }
                    var stops: ColorStops? = null
                    // Item children take priority over the start, center and end attributes, which
                    // are used only when no item was read; for example, startColor and endColor
                    // alone give a two-stop gradient.
                    if (colorList.size > 0) {
                        stops = ColorStops(colorList, posList)
                    }
                    if (stops == null) {
                        stops = if (useColorList) ColorStops(
                            startColor, centerColor,
                            endColor
                        ) else ColorStops(startColor, endColor)
                    }
                    val tileMode: Shader.TileMode
                    // tileMode 1 repeats, 2 mirrors, and 0 or any other value clamps.
                    tileMode = when (tileModeInt) {
                        1 -> Shader.TileMode.REPEAT
                        2 -> Shader.TileMode.MIRROR
                        else -> Shader.TileMode.CLAMP
                    }
                    var shader: Shader? = null
                    // Type 1 is radial and needs a positive gradientRadius, type 2 is sweep and
                    // ignores the tile mode, and 0 or any other value is linear from start to end.
                    when (gradientType) {
                        1 -> {
                            if (radius > 0.0f) {
                                shader = RadialGradient(
                                    centerX, centerY, radius, stops.colors as IntArray,
                                    stops.offsets as FloatArray?, tileMode
                                )
                            } else {
                                throw XmlPullParserException("<gradient> tag requires 'gradientRadius' attribute with radial type")
                            }
                        }
                        2 -> shader = SweepGradient(
                            centerX, centerY, stops.colors as IntArray,
                            stops.offsets as FloatArray?
                        )
                        0 -> shader = LinearGradient(
                            startX,
                            startY,
                            endX,
                            endY,
                            stops.colors as IntArray,
                            stops.offsets as FloatArray?,
                            tileMode
                        )
                        else -> {
                            shader = LinearGradient(
                                startX,
                                startY,
                                endX,
                                endY,
                                stops.colors as IntArray,
                                stops.offsets as FloatArray?,
                                tileMode
                            )
                        }
                    }
                    // The gradient result has no color state list and a default color of 0.
                    ColorResourceParser(shader, null, 0)
                } else {
                    // Any root tag other than gradient or selector is rejected.
                    if (name != "selector") {
                        throw XmlPullParserException(
                            (parser.getPositionDescription() + ": unsupported complex color tag " + name)
                        )
                    }
                    val stateful = SelectorColorParser.parse(resources, parser, attrs, theme)
                    // The selector's default color is stored in size alongside the parsed list.
                    ColorResourceParser(null, stateful, stateful.getDefaultColor())
                }
            }
        }
    }
}
