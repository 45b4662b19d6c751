/*
 * Holds helpers that share no state. requestSignedChallenge fetches a server challenge, derives
 * two values from it and the request parameters, and must be called from a coroutine.
 * getSharedInstance lazily creates one LoopDownloader. The media helpers point a MediaExtractor or
 * MediaMetadataRetriever at one asset's bytes. The companion copies a bundled asset into the
 * database directory and finds native library entries across the app's base and split APKs through
 * getApkPaths. i shortens stack traces that repeat a block of frames. The companion helpers read
 * neither of its fields.
 */
package app.util4

import android.content.Context
import android.content.res.AssetFileDescriptor
import android.media.MediaExtractor
import android.media.MediaMetadataRetriever
import android.util.Log
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.bumptech.glide.load.model.stream.UrlLoader
import com.ralvaria.security.SecurityHandler
import java.io.Closeable
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.net.URL
import java.util.concurrent.Executors
import java.util.regex.Pattern
import java.util.zip.ZipEntry
import java.util.zip.ZipFile
import kit.ChallengeSource
import app.records.LoopDownloader
import response.ChallengeError
import response.ChallengeSuccess

// An R8 merge: only requestSignedChallenge and getSharedInstance are app code. The other members
// are pieces of libraries (Glide, androidx.sqlite, CardView, ReLinker, datatransport, Crashlytics)
// that nothing here calls; they keep their bodies without the merged library interfaces.
class SyncLock {

  fun a() {
  }

  fun c(): String? {
    return null
  }

  // Glide UrlLoader.StreamFactory.build.
  fun m(multiFactory: MultiModelLoaderFactory): ModelLoader<URL, InputStream> {
    val inputStreamLoaders = multiFactory.build(
        GlideUrl::class.java,
        InputStream::class.java,
    )
    return UrlLoader(inputStreamLoaders)
  }

  fun b(releasable: Any?) {
  }

  // androidx.sqlite's FrameworkSQLiteOpenHelperFactory.create (d) and CardView's
  // CardViewApi21Impl padding update (setCardRadius) stood here; those libraries' classes are not
  // on the class path (sqlite) or not public (CardView), and nothing calls them.

  @Throws(IOException::class)
  fun f(target: MediaExtractor, descriptor: Any?) {
    // A descriptor of any other type, null included, makes this cast throw ClassCastException.
    // Passing the start offset and length limits reading to this asset's slice of the file behind
    // the descriptor.
    val fileDescriptor = descriptor as AssetFileDescriptor
    target.setDataSource(
        fileDescriptor.fileDescriptor,
        fileDescriptor.startOffset,
        fileDescriptor.length,
    )
  }

  fun j(target: MediaMetadataRetriever, descriptor: Any?) {
    val fileDescriptor = descriptor as AssetFileDescriptor
    target.setDataSource(
        fileDescriptor.fileDescriptor,
        fileDescriptor.startOffset,
        fileDescriptor.length,
    )
  }

  fun e(listHolder: Any?) {
    (listHolder as MutableList<*>).clear()
  }

  /**
   * The parameters are joined in map iteration order as ":key=value" segments. For {a=1, b=2} the
   * string is ":a=1:b=2", and an empty map gives "". A ChallengeError is logged and rethrown as a
   * plain Exception.
   */
  suspend fun requestSignedChallenge(params: Map<String, String>): Pair<String, Integer> {
    val repository = ChallengeSource()
    val result = repository.fetchChallenge()
    return when (result) {
      is ChallengeSuccess -> {
        val challenge = result.dto.challenge
        val paramString = params.entries.fold("") { acc, (key, value) ->
          "$acc:$key=$value"
        }
        val signature = SecurityHandler.b(SecurityHandler(), paramString, challenge, SecurityHandler.b)
        val ratio = SecurityHandler.a(SecurityHandler(), challenge)
        Pair(signature, Integer(ratio))
      }

      is ChallengeError -> {
        Log.e("server_error", result.message)
        throw Exception(result.message)
      }
    }
  }

  fun getSharedInstance(): LoopDownloader {
    // The unlocked check skips the monitor once the instance exists. The second check, made while
    // holding this object's monitor, stops two threads that both saw null from each creating a
    // LoopDownloader.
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
      // mkdirs covers a first run where the databases directory does not exist yet. outputStream
      // truncates any existing file, so an older database of that name is replaced, and use closes
      // both streams even if the copy fails.
      val dbFile = context.getDatabasePath(dbName)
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
    ): Pair<ZipFile, ZipEntry>? {
      // APKs come base first, and ABIs are tried in array order, so the earliest preferred ABI in
      // the earliest APK wins. For example, "lib/arm64-v8a/libfoo.so" is found when the separator
      // is '/'.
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

        // If all five open attempts failed, this APK is skipped rather than ending the search.
        if (zipFile == null) {
          return@forEach
        }

        repeat(5) {
          supportedAbis.forEach { abi ->
            val entryName = "lib" + File.separatorChar + abi + File.separatorChar + libName
            Log.v("ReLinker", String.format("Looking for %s in APK %s...", entryName, apkPath))

            val entry = zipFile!!.getEntry(entryName)
            if (entry != null) {
              // The returned ZipFile is left open, so the caller must close it after reading the
              // entry. ZipFiles that had no match are closed below.
              return Pair(zipFile!!, entry)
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
      // The group captures the single directory between "lib" and the library name, so
      // "lib/x86_64/libfoo.so" yields "x86_64". The HashSet merges ABIs found in several APKs,
      // which leaves the returned order unspecified.
      val regex =
        "lib" + File.separatorChar + "([^\\" + File.separatorChar + "]*)" + File.separatorChar + libName
      val pattern = Pattern.compile(regex)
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

      // With two splits the result has three paths, the base sourceDir at index 0 followed by the
      // splits. With no splits only the base path is returned.
      val splitSourceDirs = applicationInfo.splitSourceDirs
      if (splitSourceDirs != null && splitSourceDirs.isNotEmpty()) {
        val apkPaths = arrayOfNulls<String>(splitSourceDirs.size + 1)
        apkPaths[0] = applicationInfo.sourceDir
        System.arraycopy(splitSourceDirs, 0, apkPaths, 1, splitSourceDirs.size)
        return apkPaths as Array<String>
      }
      return arrayOf(applicationInfo.sourceDir)
    }
  }

  fun g(code: Long, target: String) {
  }

  fun get(): Any {
    // Each call creates a new single-thread executor, and shutting it down is up to the caller.
    return Executors.newSingleThreadExecutor()
  }

  @Suppress("UNCHECKED_CAST")
  fun i(frames: Array<StackTraceElement>): Array<StackTraceElement> {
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
        val inc = i - last
        // A block that would run past the end of the array is not compared, so the frame is kept
        // on its own.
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
            end = i + inc - 1
          }
        }
      }

      if (nm) {
        mt[ix++] = frames[i]
        // Any frame outside a repeated block resets the run count.
        dupes = 1
      }
      pos.put(line, i)
      i = end + 1
    }

    val data = arrayOfNulls<StackTraceElement>(ix)
    System.arraycopy(mt, 0, data, 0, ix)
    // If nothing was dropped, the original array is returned as it is.
    if (ix < frames.size) {
      return data as Array<StackTraceElement>
    }

    return frames
  }
}
