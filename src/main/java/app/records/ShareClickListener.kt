/*
 * Handles the share button on a playable recording row. It first stores the file name on the
 * fragment. On devices where LessonUtils.hasHpeFeature is true, it opens a create-document picker
 * through the fragment's exportLauncher. On other devices it sends the file to other apps through
 * a FileProvider URI.
 */
package app.records

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.core.content.FileProvider
import app.lessons.util.LessonUtils
import app.util.ZipExtractor
import com.google.firebase.analytics.FirebaseAnalytics
import util.AdClickHelper
import java.io.File

class ShareClickListener (
    val listener: RecordsFragment,
    val data: String,
    val adapter: RecordListAdapter,
): View.OnClickListener {
    override fun onClick(view: View) {
        // The name is stored before either branch runs, because the create-document intent carries
        // only a title, not the source path.
        listener.selectedFileName = data
        val context: Context = adapter.context
        if (AdClickHelper.isFirebaseReportEnabled) {
            val bundle = Bundle()
            bundle.putString("play_export_mp3", "play_export_mp3")
            FirebaseAnalytics.getInstance(context).a(bundle,"play_export_mp3")
            Log.e("XXX","play_export_mp3")
            bundle.putString("cool_action", "cool_action")
            FirebaseAnalytics.getInstance(context).a(bundle,"cool_action")
        }
        if (LessonUtils.hasHpeFeature(context)) {
            // Let the user choose where to save the recording
            val recordFilePath: String =
                ZipExtractor(context).recordsDir.toString() + File.separator + data
            val sourceFile = File(recordFilePath)
            val intent = Intent(Intent.ACTION_CREATE_DOCUMENT)
            intent.type = "audio/mpeg"
            intent.putExtra(Intent.EXTRA_TITLE, sourceFile.name)
            listener.exportLauncher.launch(intent)
        } else {
            val recordFilePath: String = ZipExtractor(context).recordsDir.toString() + File.separator + data
            val audioFile = File(recordFilePath)
            try {
                // The authority must match a FileProvider declared in the manifest. getUriForFile
                // throws IllegalArgumentException for files outside its configured paths, and the
                // catch below only logs that.
                val fileUri: Uri = FileProvider.getUriForFile(
                    context,
                    context.packageName + ".provider",
                    audioFile
                )
                val intent = Intent(Intent.ACTION_SEND)
                intent.type = "*/*"
                intent.putExtra(Intent.EXTRA_STREAM, fileUri)
                // Without this flag the receiving app could not read the content URI.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                context.startActivity(Intent.createChooser(intent, ""))
            } catch (e: Exception) {
                Log.e("xxx", e.message ?: "")
            }
        }
    }

}
