/*
 * Receives the result of an image-picking activity and acts only when it is RESULT_OK with a
 * content URI. Mode 0 decodes the image into the main image: large files are shrunk, non-square
 * images are padded to a square, and the result goes to the activity as the new custom main image.
 * Any other mode decodes the image, scales it to a 100 dp square and adds it to the activity as a
 * sticker.
 */
package app.telvenia.stickers

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.TypedValue
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.ralvaria.kolb_general.custom.TelveNiaActivity

class ImagePickerResultHandler(
    private val activity: TelveNiaActivity,
    private val mode: Int
) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(value: ActivityResult) {
        val result = value
        if (mode == 0) {
            if (result.resultCode == Activity.RESULT_OK) {
                val data = result.data?.data
                if (data != null) {
                    val resolver = activity.applicationContext.contentResolver
                    // Byte length of the picked file, or null when no descriptor can be opened, in
                    // which case no downscaling happens.
                    val size = resolver.openAssetFileDescriptor(data, "r")?.use { it.length }
                    val original = resolver.openInputStream(data)?.use { BitmapFactory.decodeStream(it) }
                    if (original != null) {
                        var bitmap = original
                        // Large files are scaled down so the longer side is at most 1024 px
                        if (size != null && size > 1_000_000L) {
                            val side = maxOf(bitmap.width, bitmap.height).toFloat()
                            val ratio = side / 1024.0f
                            // The ratio check keeps images that are large on disk but already
                            // small in pixels from being enlarged; e.g. 3000x2000 gives a ratio of
                            // about 2.93 and becomes 1024x682.
                            if (ratio > 1.0f) {
                                bitmap = Bitmap.createScaledBitmap(bitmap, (bitmap.width / ratio).toInt(), (bitmap.height / ratio).toInt(), true)
                            }
                        }

                        TelveNiaActivity.elementType = "custom"
                        activity.setColorButtonsEnabled(false)

                        // Non-square images are centered on a transparent square canvas
                        if (bitmap.width != bitmap.height) {
                            val side = maxOf(bitmap.width, bitmap.height)
                            val padded = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888)
                            val canvas = Canvas(padded)
                            canvas.drawColor(0)
                            // E.g. an 800x600 image goes onto an 800x800 canvas at (0, 100),
                            // leaving transparent bands above and below; drawColor(0) clears the
                            // canvas to fully transparent.
                            canvas.drawBitmap(bitmap, (side - bitmap.width) / 2.0f, (side - bitmap.height) / 2.0f, null)
                            bitmap = padded
                        }

                        val drawable = BitmapDrawable(activity.resources, bitmap)
                        activity.mainImageView?.setImageDrawable(drawable)
                        activity.originalBitmap = drawable.bitmap
                        activity.setMainImage(drawable, "", activity.imagePath ?: "", false)
                    }
                }
            }
            return
        }

        if (result.resultCode == Activity.RESULT_OK) {
            val uri = result.data?.data
            if (uri != null) {
                val stream = activity.contentResolver.openInputStream(uri)
                val drawable = Drawable.createFromStream(stream, null)
                if (drawable != null) {
                    val metrics = activity.resources.displayMetrics
                    val bitmap = Bitmap.createScaledBitmap(
                        (drawable as BitmapDrawable).bitmap,
                        TypedValue.applyDimension(1, 100.0f, metrics).toInt(),
                        TypedValue.applyDimension(1, 100.0f, metrics).toInt(),
                        true
                    )
                    activity.addSticker(BitmapDrawable(activity.resources, bitmap), "", 1, 0.5f, 0.5f)
                    stream?.close()
                }
            }
        }
    }
}
