package app.util4

import android.content.Context
import android.content.res.AssetFileDescriptor
import android.media.MediaExtractor
import android.media.MediaMetadataRetriever
import android.util.Log
import androidx.cardview.widget.CardView
import androidx.fragment.app.k0_2
import app.lesson.f0_2
import com.ralvaria.security.SecurityHandler
import d4.a0_2
import d4.c0_2
import d4.k
import d4.u_2
import d4.v_2
import g4.e0_2
import g6.q_2
import j9.d_2
import java.io.Closeable
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.util.concurrent.Executors
import java.util.regex.Pattern
import java.util.zip.ZipFile
import k2.e_2
import kit.KitListSource
import kotlin.math.ceil
import app.db.h_2
import m4.f_2
import app.records.LoopDownloader
import response.ChallengeError
import response.ChallengeSuccess

class SyncLock :
  v_2,
  e0_2,
  i6.b_2,
  k2.d_2,
  f_2,
  p8.c_2,
  u4.c_2,
  w8.a_2 {

  override fun a() {
  }

  override fun c(): String? {
    return null
  }

  override fun m(multiFactory: a0_2): u_2 {
    val inputStreamLoaders = multiFactory.a(
        k::class.java,
        InputStream::class.java,
    )
    return c0_2(inputStreamLoaders, 1)
  }

  override fun b(releasable: k0_2) {
  }

  override fun d(params: k2.c_2): e_2 {
    return h_2(
        params.c as Context,
        params.d as String?,
        params.e as f0_2,
        params.b,
    )
  }

  @Throws(IOException::class)
  override fun f(target: MediaExtractor, descriptor: Any?) {
    val fileDescriptor = descriptor as AssetFileDescriptor
    // The offset and length limit reading to this asset's slice of the file the descriptor points
    // into.
    target.setDataSource(
        fileDescriptor.fileDescriptor,
        fileDescriptor.startOffset,
        fileDescriptor.length,
    )
  }

  override fun j(target: MediaMetadataRetriever, descriptor: Any?) {
    val fileDescriptor = descriptor as AssetFileDescriptor
    target.setDataSource(
        fileDescriptor.fileDescriptor,
        fileDescriptor.startOffset,
        fileDescriptor.length,
    )
  }

  override fun e(listHolder: Any?) {
    (listHolder as MutableList<*>).clear()
  }

  fun setCardRadius(holder: d_2, radius: Float) {
    val bg = holder.b as t.a_2
    val cardView = holder.c as CardView
    val prevEnabled = cardView.useCompatPadding
    val prevPreventOverlap = cardView.preventCornerOverlap

    // The drawable is only changed and invalidated when the radius or either card flag differs
    // from what it holds.
    if (radius != bg.e ||
      bg.f != prevEnabled ||
      bg.g != prevPreventOverlap
    ) {
      bg.e = radius
      bg.f = prevEnabled
      bg.g = prevPreventOverlap
      bg.b(null)
      bg.invalidateSelf()
    }

    // Without compat padding the holder gets zero padding.
    if (!cardView.useCompatPadding) {
      holder.r(0, 0, 0, 0)
      return
    }

    val drawable = holder.b as t.a_2
    val radius2 = drawable.e
    val maxShadowSize = drawable.a
    // Fractional padding is rounded up, so 4.2 becomes 5.
    val hPadding = ceil(
        t.b_2.a(
            radius2,
            maxShadowSize,
            cardView.preventCornerOverlap,
        ),
    )
        .toInt()
    val vPadding = ceil(
        t.b_2.b(
            radius2,
            maxShadowSize,
            cardView.preventCornerOverlap,
        ),
    )
        .toInt()
    holder.r(hPadding, vPadding, hPadding, vPadding)
  }

  suspend fun requestSignedChallenge(params: Map<String, String>): Pair<String, Integer> {
    val repository = KitListSource()
    val result = repository.fetchKits()
    return when (result) {
      is ChallengeSuccess -> {
        val challenge = result.dto.challenge
        // This builds a leading-colon string, so {a=1, b=2} gives ":a=1:b=2". The signature
        // depends on the map's iteration order.
        val paramString = params.entries.fold("") { acc, (key, value) ->
          "$acc:$key=$value"
        }
        val signature = SecurityHandler.b(SecurityHandler(), paramString, challenge, SecurityHandler.b)
        val ratio = SecurityHandler.a(SecurityHandler(), challenge)
        Pair(signature, Integer(ratio))
      }

      is ChallengeError -> {
        Log.e("server_error", result.message)
        // The error is logged and then rethrown as a plain Exception.
        throw Exception(result.message)
      }
    }
  }

  fun getSharedInstance(): LoopDownloader {
    // The second check inside the lock stops two racing threads from each creating an instance.
    return LoopDownloader.instance ?: synchronized(this) {
      LoopDownloader.instance ?: LoopDownloader().also { LoopDownloader.instance = it }
    }
  }

  companion object {

    @JvmField
    var current: SyncLock? = null

    @JvmField
    @Volatile
    var instance: SyncLock? = null

    @JvmStatic
    fun closeQuietly(closeable: Closeable?) {
      try {
        closeable?.close()
      } catch (ignored: IOException) {
      }
    }

    @JvmStatic
    fun copyDatabaseFromAssets(context: Context, assetName: String, dbName: String) {
      val dbFile = context.getDatabasePath(dbName)
      // The databases directory may not exist yet. Opening the output stream overwrites any
      // existing file.
      dbFile.parentFile?.mkdirs()

      context.assets.open(assetName).use { inputStream ->
        dbFile.outputStream().use { outputStream ->
          inputStream.copyTo(outputStream)
        }
      }
    }

    @JvmStatic
    fun findNativeLibEntry(
      context: Context,
      supportedAbis: Array<String>,
      libName: String,
    ): d_2? {
      val apkPaths = getApkPaths(context)

      apkPaths.forEach { apkPath ->
        var zipFile: ZipFile? = null

        // Opening the APK may fail transiently, so it is tried up to five times.
        for (attempt in 0 until 5) {
          try {
            zipFile = ZipFile(File(apkPath), ZipFile.OPEN_READ)
            break
          } catch (_: IOException) {
          }
        }

        // An APK that fails all five opens is skipped.
        if (zipFile == null) {
          return@forEach
        }

        repeat(5) {
          supportedAbis.forEach { abi ->
            val entryName = "lib" + File.separatorChar + abi + File.separatorChar + libName
            cb.n_2.K("Looking for %s in APK %s...", entryName, apkPath)

            // ABIs are tried in the given order, so the first listed ABI present wins.
            val entry = zipFile!!.getEntry(entryName)
            if (entry != null) {
              // The ZipFile is left open and handed over inside the result, together with its
              // entry.
              val result = d_2(10, false)
              result.b = zipFile
              result.c = entry
              return result
            }
          }
        }

        try {
          zipFile?.close()
        } catch (e: IOException) {
        }
      }

      return null
    }

    @JvmStatic
    fun findNativeLibAbis(context: Context, libName: String): Array<String> {
      // This captures the single path segment between "lib/" and the library name, so
      // "lib/arm64-v8a/libfoo.so" yields "arm64-v8a".
      val regex =
        "lib" + File.separatorChar + "([^\\" + File.separatorChar + "]*)" + File.separatorChar + libName
      val pattern = Pattern.compile(regex)
      // The set merges an ABI found in several APKs, and the returned order is unspecified.
      val abis = HashSet<String>()

      getApkPaths(context).forEach { apkPath ->
        val zipFile = try {
          ZipFile(File(apkPath), ZipFile.OPEN_READ)
        } catch (e: IOException) {
          return@forEach
        }

        val entries = zipFile.entries()
        while (entries.hasMoreElements()) {
          val entryName = entries.nextElement().name
          val matcher = pattern.matcher(entryName)
          if (matcher.matches()) {
            abis.add(matcher.group(1))
          }
        }
      }
      return abis.toTypedArray()
    }

    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun getApkPaths(context: Context): Array<String> {
      val applicationInfo = context.applicationInfo

      val splitSourceDirs = applicationInfo.splitSourceDirs
      // The base APK comes first, then each split, filling every slot before the cast.
      if (splitSourceDirs != null && splitSourceDirs.isNotEmpty()) {
        val apkPaths = arrayOfNulls<String>(splitSourceDirs.size + 1)
        apkPaths[0] = applicationInfo.sourceDir
        System.arraycopy(splitSourceDirs, 0, apkPaths, 1, splitSourceDirs.size)
        return apkPaths as Array<String>
      }
      return arrayOf(applicationInfo.sourceDir)
    }
  }

  override fun g(code: Long, target: String) {
  }

  override fun get(): Any {
    // Each call creates a new single-thread executor.
    return q_2(Executors.newSingleThreadExecutor(), 0)
  }

  @Suppress("UNCHECKED_CAST")
  override fun i(frames: Array<StackTraceElement>): Array<StackTraceElement> {
    // Repeated cycles of frames are collapsed. For 30 repetitions of A,B (60 frames), the result
    // keeps 10 repetitions, which is 20 frames.
    val pos = HashMap<StackTraceElement, Int>()
    val mt = arrayOfNulls<StackTraceElement>(frames.size)
    var ix = 0
    var dupes = 1
    var i = 0
    while (i < frames.size) {
      val line = frames[i]
      val last = pos[line]
      var end = i
      var nm = true
      if (last != null) {
        // The distance since this frame last appeared is taken as the candidate cycle length.
        val inc = i - last
        // The whole candidate block must lie within the array.
        if (i + inc <= frames.size) {
          nm = false
          for (j in 0 until inc) {
            if (!frames[last + j].equals(frames[i + j])) {
              nm = true
              break
            }
          }

          // A repeated block of frames is kept at most ten times in a row.
          if (!nm) {
            if (dupes < 10) {
              System.arraycopy(frames, i, mt, ix, inc)
              ix += inc
              dupes += 1
            }
            // A matching block is skipped whether or not it was copied.
            end = i + inc - 1
          }
        }
      }

      if (nm) {
        mt[ix++] = frames[i]
        dupes = 1
      }
      pos.put(line, i)
      i = end + 1
    }

    val data = arrayOfNulls<StackTraceElement>(ix)
    System.arraycopy(mt, 0, data, 0, ix)
    // The original array is returned when nothing was removed.
    if (ix < frames.size) {
      return data as Array<StackTraceElement>
    }

    return frames
  }
}
