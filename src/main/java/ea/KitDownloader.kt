/*
 * Fetches a kit's zip over HTTP and installs it as a folder in the app's data directory, running
 * on the IO dispatcher. download gets the URL from zipUrl and unpacks through install. It then
 * reports to the listener exactly once for success or failure, but rethrows cancellation without
 * reporting. install stages its work under dot-prefixed temporary names beside the target, and its
 * finally block removes them after success and failure alike.
 */
package ea

import android.content.Context
import androidx.recyclerview.widget.ApiSource
import app.util.ZipExtractor
import com.ralvaria.kolb_general.api.dto.SecureURLDTO
import com.ralvaria.kolb_general.api.dto.kit.KitDTO
import kit.KitRemoteSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl
import okhttp3.Request
import remote.KitError
import remote.KitSuccess
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException

/**
 * The kit downloader (KitsManager.downloadKit): gets the kit's zip, unzips it into
 * `<app data>/kit<id>/` and tells [listener] `downloadDone(id, <that folder>/kit.json)`, or
 * `downloadDone(-1, null)` when anything fails.
 *
 * The zip URL is the DTO's url_kit_zip; when that is empty it asks the server for it with
 * [KitRemoteSource.fetchKit] (a signed request). A relative URL is taken against the API's base
 * URL. The zip holds kit.json and the sound_*.mp3 files, either at its root or inside one folder.
 * The files are unpacked into a hidden folder first and only then renamed to kit<id>, so a kit
 * scan never sees half a kit; an older copy of the kit is replaced.
 */
internal class KitDownloader(private val context: Context?, private val listener: KitDownloadListener?) {

    /** Downloads and unpacks the kit; returns the kit's kit.json, or null after a failure. */
    suspend fun download(dto: KitDTO, source: KitRemoteSource): File? = withContext(Dispatchers.IO) {
        val kitId = dto.id
        val kitJson = try {
            val url = zipUrl(dto, source)
            val dataDir = ZipExtractor(context).appDataDir
            File(install(kitId, url, dataDir), "kit.json")
        } catch (cancelled: CancellationException) {
            // Rethrown so the coroutine's cancellation propagates. Otherwise the broader catch
            // below would swallow it and report a failed download.
            throw cancelled
        } catch (exception: Exception) {
            exception.printStackTrace()
            null
        }
        // Called outside the try, so an exception from the listener is not reported as a failed
        // download.
        if (kitJson != null) listener?.downloadDone(kitId, kitJson) else listener?.downloadDone(-1, null)
        kitJson
    }

    private suspend fun zipUrl(dto: KitDTO, source: KitRemoteSource): HttpUrl {
        // The DTO's own URL wins. The server is asked only when that URL is null, empty or only
        // whitespace.
        var url: String? = dto.urlKitZip
        if (url.isNullOrBlank()) {
            // A success whose data is not a SecureURLDTO, or any other result type, leaves null,
            // which then fails the check below.
            url = when (val result = source.fetchKit(dto.id)) {
                is KitSuccess -> (result.data as? SecureURLDTO)?.url
                is KitError -> throw IOException("kit ${dto.id}: ${result.message}")
                else -> null
            }
        }
        if (url.isNullOrBlank()) throw IOException("kit ${dto.id}: the server gave no zip URL")
        // An absolute URL is kept as it is, and a relative one is joined to the base the way a
        // link is resolved. resolve returns null when the result is not a valid http or https URL.
        return HttpUrl.get(source.requestBaseUrl()).resolve(url)
            ?: throw IOException("kit ${dto.id}: bad zip URL $url")
    }

    private fun install(kitId: Int, url: HttpUrl, dataDir: File): File {
        // Both temporary names include the kit id, so downloads of different kits never share
        // files.
        val zip = File(dataDir, ".download-kit$kitId.zip")
        val unpacked = File(dataDir, ".download-kit$kitId")
        try {
            download(url, zip)
            // Clears anything an earlier failed attempt left behind, so stale files cannot mix
            // into the new kit.
            ZipExtractor.deleteRecursively(unpacked)
            zip.inputStream().buffered().use { ZipExtractor.unzip(it, unpacked) }
            val root = kitRoot(unpacked) ?: throw IOException("kit $kitId: the zip has no kit.json")
            val kitDir = File(dataDir, "kit$kitId")
            // The old folder is deleted first, because renameTo onto an existing folder can fail.
            if (kitDir.exists()) ZipExtractor.deleteRecursively(kitDir)
            if (!root.renameTo(kitDir)) throw IOException("kit $kitId: cannot create $kitDir")
            return kitDir
        } finally {
            // This also runs after success. If the whole folder was renamed, nothing is left here;
            // if kit.json sat in a subfolder, this removes the emptied wrapper and any __MACOSX
            // folder.
            zip.delete()
            ZipExtractor.deleteRecursively(unpacked)
        }
    }

    private fun download(url: HttpUrl, target: File) {
        val request = Request.Builder().url(url).get().build()
        // use closes the response even when the status check below throws.
        ApiSource.client(DOWNLOAD_TIMEOUT_SECONDS).newCall(request).execute().use { response ->
            val body = response.body()
            // Any non-2xx status, or a missing body, fails the whole install.
            if (!response.isSuccessful || body == null) {
                throw IOException("download of $url failed: ${response.code()} ${response.message()}")
            }
            body.byteStream().use { input -> FileOutputStream(target).use { input.copyTo(it) } }
        }
    }

    /** The folder that holds kit.json: the unpacked folder itself, or its only subfolder. */
    private fun kitRoot(unpacked: File): File? {
        if (File(unpacked, "kit.json").isFile) return unpacked
        // macOS archive metadata folders are skipped, so a zip made on a Mac with one kit folder
        // still counts as having a single subfolder.
        val children = unpacked.listFiles()?.filter { !it.name.startsWith("__MACOSX") } ?: return null
        // Zero entries, or two or more, mean there is no kit root.
        val only = children.singleOrNull() ?: return null
        return if (only.isDirectory && File(only, "kit.json").isFile) only else null
    }

    companion object {
        private const val DOWNLOAD_TIMEOUT_SECONDS = 60
    }
}
