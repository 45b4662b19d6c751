/*
 * Runs one of two kit actions chosen by mode: 0 writes the kit to an export file and offers it to
 * other apps through a share chooser, and any other value deletes the kit's folder and makes the
 * kits page reload. Mode 0 does nothing when the host has no context, and any exception inside it
 * ends that branch without a chooser being shown.
 */
package app.kits.support

import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.core.content.FileProvider
import app.records.RowAdapter
import app.util.ZipExtractor
import com.google.firebase.analytics.FirebaseAnalytics
import java.io.File
import util.AdClickHelper

class ExportTask(val host: RowAdapter, val kit: Kit, val mode: Int) : Runnable {

    override fun run() {
        when (mode) {
            0 -> {
                try {
                    if (this.host.context != null) {
                        val context = host.context

                        if (AdClickHelper.analyticsEnabled) {
                            val bundle = Bundle()
                            bundle.putString("kit_export", "kit_export")
                            FirebaseAnalytics.getInstance(context).a(bundle, "kit_export")
                            Log.e("XXX", "kit_export")
                            bundle.putString("cool_action", "cool_action")
                            FirebaseAnalytics.getInstance(context).a(bundle, "cool_action")
                        }

                        val file = kit.createExportFile(host.context)

                        // FileProvider throws IllegalArgumentException unless this authority
                        // matches a declared provider whose configured paths cover the exported
                        // file, so the export location and the provider setup must agree.
                        val uri = FileProvider.getUriForFile(host.context, "com.example.funkbrasil.provider", file)

                        val shareIntent = Intent(Intent.ACTION_SEND)
                        shareIntent.type = "*/*"

                        shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
                        // Read access goes with the intent, to the app chosen from the chooser
                        // alone.
                        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

                        host.context.startActivity(Intent.createChooser(shareIntent, ""))
                    }
                } catch (e: java.lang.Exception) {
                }
            }
            else -> {
                val directory = File(kit.directory)
                // The folder is deleted before the reload so the refreshed list no longer finds
                // the kit; the cast after it requires the host's owner to be a KitsFragment and
                // throws ClassCastException otherwise, after the folder is already gone.
                ZipExtractor.deleteRecursively(directory)
                (host.owner as KitsFragment).reload()
            }
        }
    }
}
