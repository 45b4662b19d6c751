/*
 * Declares an abstract base whose subclasses must supply open state, context, mode, title,
 * subtitle and flag setters, while the optional hooks default to no-ops, false or null. The
 * instance view helpers reach View internals through reflection or TransitionAlphaApi and cache
 * the outcome in companion fields shared by every instance, so the first failure turns that path
 * off for all later calls. The companion also holds static helpers for window flags, elevation,
 * pending suspend blocks, JSON codec casts, null and range checks, scroll metrics, file streams
 * and serialization errors.
 */
package app.view

import android.content.Context
import android.database.Cursor
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.ViewParent
import android.view.Window
import androidx.recyclerview.widget.e0_2
import androidx.recyclerview.widget.j1_2
import androidx.recyclerview.widget.w0_2
import app.compat.WindowApi30
import app.context.EmptyContext
import app.dispatch.DispatcherHolder
import app.dispatch.JobKey
import app.files.FileReadBlock
import app.format.FormatSpec
import app.json.JsonValueDecoder
import app.json.JsonValueEncoder
import app.lesson.AppDatabase
import app.lesson.DatabaseQuery
import app.migration.MigrationApi
import app.migration.MigrationStep
import app.mode.ModeCallback
import app.polyerror.PolymorphErrors
import app.polymorph.PolymorphicBase
import app.serial.StructureDecoder
import app.serial.ValueDecoder
import app.serial.ValueEncoder
import app.strategy.Strategy
import app.stream.BaseStream
import app.stream.ContextStream
import app.stream.FilteredStream
import app.stream.StateStream
import app.stream.Stream
import app.stream.WrappedStream
import app.stream.fusion.FusibleStream
import app.stream.fusion.Fusion
import app.text.MessageBuilder
import app.transition.TransitionAlphaApi
import app.util.ColorStops
import app.util2.AlternateStrategy
import app.util2.DefaultStrategy
import app.util2.ShapeBackground
import app.worker.BlockingDispatcher
import java.io.File
import java.lang.reflect.Field

abstract class ViewUtils
{
  open fun onReset()
  {
  }

  open fun canScrollBack(): Boolean
  {
    return false
  }

  open fun hasContent(): Boolean
  {
    return false
  }

  abstract fun close()

  abstract fun handleKey(keyCode: Int, event: KeyEvent): Boolean

  open fun dispatchKeyEvent(event: KeyEvent): Boolean
  {
    return false
  }

  abstract fun isOpen(): Boolean

  abstract fun getContext(): Context

  abstract fun refresh()

  abstract fun setCheckable(subtitle: Boolean)

  abstract fun setExpanded(z: Boolean)

  abstract fun setStyle(subtitle: Int)

  abstract fun setVisibleFlag(subtitle: Boolean)

  abstract fun getMode(): Int

  abstract fun setEnabledState(subtitle: Boolean)

  abstract fun setTitle(subtitle: String)

  abstract fun setSubtitle(subtitle: CharSequence)

  open fun createCallback(colors: ColorStops): ModeCallback?
  {
    return null
  }

  open fun isAvailable(): Boolean
  {
    return false
  }

  // The field lookup runs once: fetched becomes true even when the field is missing, so later
  // calls skip reflection and do nothing.
  open fun setViewFlags(v: View, viewFlags: Int)
  {
    if (!fetched)
    {
      try
      {
        viewFlagsField = View::class.java.getDeclaredField("mViewFlags")
        viewFlagsField!!.setAccessible(true)
      }
      catch (e: NoSuchFieldException)
      {
        Log.i("ViewUtilsApi19", "fetchViewFlagsField: ")
      }

      fetched = true
    }

    if (viewFlagsField != null)
    {
      try
      {
        val current = viewFlagsField!!.getInt(v)
        // Clears the bits outside the -13 mask, then ORs in viewFlags: current 13 with viewFlags 4
        // gives 13 and -13 = 1, then 1 or 4 = 5.
        viewFlagsField!!.setInt(v, current and -13 or viewFlags)
      }
      catch (e: IllegalAccessException)
      {
      }

    }
  }

  open fun setTransitionAlpha(v: View, value: Float)
  {
    // After the first NoSuchMethodError, useAlphaApi stays false for every instance and calls go
    // straight to View.alpha.
    if (useAlphaApi)
    {
      try
      {
        TransitionAlphaApi.setAlpha(v, value)
        return
      }
      catch (e: NoSuchMethodError)
      {
        useAlphaApi = false
      }

    }

    v.alpha = value
  }

  open fun getTransitionAlpha(v: View): Float
  {
    if (useAlphaApi)
    {
      try
      {
        return TransitionAlphaApi.getAlpha(v)
      }
      catch (e: NoSuchMethodError)
      {
        useAlphaApi = false
      }

    }

    return v.alpha
  }

  companion object
  {
    // Cached reflective handle for setViewFlags; it stays null until found, and remains null when
    // the lookup failed.
    var viewFlagsField: Field? = null
    var fetched = false
    var useAlphaApi = true

    // On SDK 30 and above the flag goes to WindowApi30.setDecorFitsSystemWindows. Below that, true
    // clears the 0x700 bits of the decor view's system UI visibility and false sets them.
    fun setLightStatusBar(window: Window, fitsSystemWindows: Boolean)
    {
      if (Build.VERSION.SDK_INT >= 30)
      {
        WindowApi30.setDecorFitsSystemWindows(window, fitsSystemWindows)
        return
      }
      val decorView = window.decorView
      val systemUiVisibility = decorView.systemUiVisibility
      decorView.systemUiVisibility = if (fitsSystemWindows) systemUiVisibility and 0x700.inv() else systemUiVisibility or 0x700
    }

    fun updateElevation(view: View, background: ShapeBackground)
    {
      val viewElevationHelper = background.state.overlay
      if (viewElevationHelper != null && viewElevationHelper.enabled)
      {
        var parent: ViewParent? = view.parent
        var z = 0.0f
        // Sums elevation over every ancestor that is a View and stops at the first parent that is
        // not: parents at 2 and 4 give 6.
        while (parent is View)
        {
          z += (parent as View).elevation
          parent = parent.getParent()
        }
        val state = background.state
        // updateZ runs only when the summed value changes, so repeated calls on an unchanged tree
        // do no further work.
        if (state.parentElevation != z)
        {
          state.parentElevation = z
          background.updateZ()
        }
      }
    }

    // Every block in pending runs in order, even after one fails. The first throwable is rethrown
    // at the end with later ones added as suppressed, and an empty pending list returns normally.
    suspend fun invokeAllSuspend(list: List<*>, api: MigrationApi)
    {
      val pending = ArrayList<suspend () -> Unit>()
      val step = MigrationStep(list, pending, null)
      api.updateData(step)
      var exception: Throwable? = null
      for (l in pending)
      {
        try
        {
          l.invoke()
        }
        catch (th: Throwable)
        {
          if (exception == null)
          {
            exception = th
          }
          else
          {
            exception.addSuppressed(th)
          }
        }

      }
      if (exception != null)
      {
        throw exception
      }
    }

    // The as? cast turns any decoder of another type into an IllegalStateException naming its
    // runtime class; the encoder version below works the same way.
    fun asJsonDecoder(decoder: ValueDecoder): JsonValueDecoder
    {
      val jsonDecoder = decoder as? JsonValueDecoder
          ?: throw IllegalStateException("This serializer can be used only with Json format.Expected Decoder to be JsonDecoder, got " + decoder::class)
      return jsonDecoder
    }

    fun asJsonEncoder(encoder: ValueEncoder): JsonValueEncoder
    {
      val jsonEncoder = encoder as? JsonValueEncoder
          ?: throw IllegalStateException("This serializer can be used only with Json format.Expected Encoder to be JsonEncoder, got " + encoder::class)
      return jsonEncoder
    }

    fun requireNonNullEntry(key: Any?, value: Any?)
    {
      // The key is checked first, so an entry with both halves null reports the key. Builder
      // capacities match the fixed texts, 24 and 26 characters, plus the other half's text.
      if (key == null)
      {
        val valueStr = value.toString()
        val sb = StringBuilder(24 + valueStr.length)
        sb.append("null key in entry: null=")
        sb.append(valueStr)
        val nPE = NullPointerException(sb.toString())
        throw nPE
      }
      else if (value == null)
      {
        val valueStr = key.toString()
        val sb = StringBuilder(26 + valueStr.length)
        sb.append("null value in entry: ")
        sb.append(valueStr)
        sb.append("=null")
        val nPE = NullPointerException(sb.toString())
        throw nPE
      }
    }

    fun queryDatabase(db: AppDatabase, query: DatabaseQuery): Cursor
    {
      // Both assertions run before getWritableDatabase, so the database is opened only after they
      // return.
      db.assertNotMainThread()
      db.assertNotInTransaction()
      return db.getOpenHelper().getWritableDatabase().query(query)
    }

    fun checkNonNegative(i: Int, str: String)
    {
      // Zero passes; checkNonNegative(-1, "count") throws with "count cannot be negative but was:
      // -1".
      if (i < 0)
      {
        val sb = StringBuilder(40 + str.length)
        sb.append(str)
        sb.append(" cannot be negative but was: ")
        sb.append(i)
        val illegalArgumentException = IllegalArgumentException(sb.toString())
        throw illegalArgumentException
      }
    }

    // Identical references, including two nulls, give 0; null sorts before any non-null value;
    // otherwise left's compareTo decides.
    fun compareNullable(left: Comparable<Any?>?, right: Comparable<Any?>?): Int
    {
      if (left === right)
      {
        return 0
      }
      if (left == null)
      {
        return -1
      }
      return if (right == null)
      {
        1
      }
      else
      {
        left.compareTo(right)
      }
    }

    // With no extra arguments the result is first itself.
    fun maxOf(first: Int, vararg others: Int): Int
    {
      var result = first
      for (value in others)
      {
        result = Math.max(result, value)
      }
      return result
    }

    fun countItemsBetween(state: j1_2, orientation: e0_2, v1: View?, v2: View?, layout: w0_2, flag: Boolean): Int
    {
      // Returns 0 when the layout has no children, state.b() is 0 or either view is null. Without
      // flag it counts positions inclusively, so positions 3 and 7 give 5; with flag it takes the
      // smaller of orientation.l() and b(v2) minus e(v1).
      if (layout.childCount != 0 && state.b() != 0 && v1 != null && v2 != null)
      {
        return if (!flag)
        {
          Math.abs(layout.getPosition(v1) - layout.getPosition(v2)) + 1
        }
        else
        {
          Math.min(orientation.l(), orientation.b(v2) - orientation.e(v1))
        }
      }
      else
      {
        return 0
      }
    }

    fun computeOffsetBetween(state: j1_2, orientation: e0_2, v1: View?, v2: View?, layout: w0_2, flag: Boolean, b: Boolean): Int
    {
      if (layout.childCount != 0 && state.b() != 0 && v1 != null && v2 != null)
      {
        val minPosition = Math.min(layout.getPosition(v1), layout.getPosition(v2))
        val maxPosition = Math.max(
            layout.getPosition(v1),
            layout.getPosition(v2)
        )
        // start counts the items before the lower position, or with b the items after the higher
        // one, floored at 0: with state.b() 20 and positions 3 and 7, that is 3, or 20 - 7 - 1 =
        // 12.
        val start = if (b) Math.max(0, state.b() - maxPosition - 1) else Math.max(0, minPosition)
        // With flag, start is scaled by the average extent per item and shifted by k() minus
        // e(v1): start 3 with extent 100 over 5 items gives 60 plus that shift, then rounded.
        return if (!flag) start
        else Math.round(
            start.toFloat() * (Math.abs(orientation.b(v2) - orientation.e(v1)).toFloat()
                / (Math.abs(
                layout.getPosition(v1) - layout.getPosition(v2)
            ) + 1)).toFloat() + (orientation.k() - orientation.e(v1)).toFloat()
        )
      }
      else
      {
        return 0
      }
    }

    fun computeRangeBetween(state: j1_2, orientation: e0_2, view: View?, view2: View?, layout: w0_2, flag: Boolean): Int
    {
      // Same zero guards as above. Without flag the result is state.b(); with flag it is the
      // per-item extent times state.b(), truncated toward zero, so extent 100 over 5 items with
      // state.b() 20 gives 400.
      return if (layout.childCount != 0 && state.b() != 0 && view != null && view2 != null) if (!flag) state.b()
      else (((
          orientation.b(view2) - orientation.e(view)
      ).toFloat() / (Math.abs(layout.getPosition(view) - layout.getPosition(view2)) + 1).toFloat()).toFloat() * state.b()).toInt()
      else 0
    }

    fun createFileFlow(kunst: FormatSpec, file: File, fileName: String): Stream
    {
      val block = FileReadBlock(file, fileName, kunst, null)
      var stream: Stream = WrappedStream(block)
      // Read so that the dispatcher holder is initialized before its workers are used.
      val defaultDispatcher = DispatcherHolder.defaultDispatcher
      val context = BlockingDispatcher.instance
      // A context carrying a JobKey element is rejected with IllegalArgumentException before any
      // wrapping happens.
      if (context.get(JobKey.KEY) != null)
      {
        val message = "Flow context cannot contain job in it. Had " + context
        throw IllegalArgumentException(message.toString())
      }
      // For any context other than EmptyContext.instance, a FusibleStream is fused with it and any
      // other stream is wrapped in ContextStream.
      if (context != EmptyContext.instance)
      {
        stream = if (stream is FusibleStream)
        {
          Fusion.fuse(stream, context, 0, null, 6)
        }
        else
        {
          ContextStream(stream, context, 0, null, 12)
        }
      }
      if (stream !is BaseStream)
      {
        stream = WrappedStream(stream)
      }
      // StateStream and FilteredStream results are returned as they are; everything else is
      // wrapped once in FilteredStream.
      if (stream is StateStream)
      {
        return stream
      }
      if (stream is FilteredStream)
      {
        return stream
      }
      return FilteredStream(stream as BaseStream)
    }

    fun createStrategy(strategy: Int): Strategy
    {
      // Only 1 selects AlternateStrategy; 0 and every other value give DefaultStrategy.
      return if (strategy != 0) if (strategy != 1) DefaultStrategy() else AlternateStrategy() else DefaultStrategy()
    }

    fun checkToIndex(i: Int, i2: Int)
    {
      // An i equal to i2 passes; only a larger i throws.
      if (i > i2)
      {
        throw IndexOutOfBoundsException(MessageBuilder.build(i, i2, "toIndex (", ") is greater than size (", ")."))
      }
    }

    fun throwUnknownSubclass(from: PolymorphicBase, decoder: StructureDecoder, className: String?): Nothing
    {
      // The module result is not used. subtypeNotRegistered must return Nothing, so this call
      // never returns, and className may reach it as null.
      decoder.decoderModule()
      val baseClass = from.baseClass
      PolymorphErrors.subtypeNotRegistered(className, baseClass)
    }

    fun throwUnknownValue(from: PolymorphicBase, encoder: ValueEncoder, value: Any): Nothing
    {
      encoder.encoderModule()
      val baseClass = from.baseClass
      val actualClass = value::class
      // Classes without a simple name, such as anonymous ones, are reported by their full toString
      // text.
      val classSimpleName = actualClass.simpleName ?: actualClass.toString()
      PolymorphErrors.subtypeNotRegistered(classSimpleName, baseClass)
    }

    fun buildPerformanceUrl(projectId: String, appId: String): String
    {
      // Both ids are joined in as given, without any encoding.
      return "https://console.firebase.google.com/project/" + projectId + "/performance/app/android:" + appId
    }

    fun requireBundle(bundle: Bundle, key: String): Bundle
    {
      // getBundle yields null both for a missing key and for a value of another type, and both
      // cases throw IllegalArgumentException.
      return bundle.getBundle(key) ?: throw IllegalArgumentException(
          "No valid saved state was found for the key '" + key + "'. It may be missing, null, or not of the expected type. This can occur if the value was saved with a different type or if the saved state was modified unexpectedly."
      )
    }
  }
}
