/*
 * Drives a screen for customizing one drum element's image: it lists bundled asset images and
 * stickers, lets the user pick an asset or a gallery picture, recolors it with two chosen colors
 * and overlays movable stickers. onCreate builds the item lists from the customizerKit asset
 * folders and reads the intent extras; onStart binds the views, picks a default image on the first
 * start and, on the first load, restores any saved customizer JSON. sourceImageView holds the
 * image before recoloring, and setMainImage copies it into mainImageView before applying the
 * effect for the current elementType. Saving renders the layout masked by the main image to PNG,
 * writes sticker files and a JSON description into the temp folder, then finishes with the shadow
 * flag as the result. The companion object holds state shared with other classes, such as the
 * sticker list and elementType, so it outlives any single activity instance.
 */
package com.ralvaria.kolb_general.custom

import app.records.RecordListAdapter
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RadialGradient
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.SeekBar
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import br.com.dalvelio.funkbrasil.R
import com.google.gson.Gson
import com.skydoves.colorpickerview.ColorPickerView
import com.skydoves.colorpickerview.listeners.ColorListener
import com.skydoves.colorpickerview.sliders.BrightnessSlideBar
import device.DeviceUtils
import app.utils.DialogUtils
import app.pads.ui.AppSettings
import app.telvenia.stickers.ApplyAllClickListener
import app.telvenia.stickers.StickerItem
import app.telvenia.stickers.OpacitySeekBarListener
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.FileReader
import java.io.IOException
import java.io.InputStream
import java.io.OutputStreamWriter
import java.security.MessageDigest
import java.util.ArrayList
import java.util.LinkedHashMap

class TelveNiaActivity : AppCompatActivity() {

    /**
     * Path of the current base image: an asset path such as customizerKit/crash/crash0.png, or a
     * file path for custom images. It is written as "image" in the saved JSON.
     */
    var imagePath: String? = ""
    /**
     * Entries for the item list: "add_element" first on non-TV devices, then crash, tom and kick
     * asset paths in that order. onStart picks defaults by index (1, 2 or 24), so those indices
     * depend on this order and shift by one on TV.
     */
    val itemNames = ArrayList<String>()
    /**
     * Same layout as itemNames but for sticker assets; shown when the sticker button swaps the
     * adapter.
     */
    val stickerNames = ArrayList<String>()

    /**
     * mainImageView is the visible, recolored image; sourceImageView is created in onCreate, never
     * added to the layout, and keeps the image before recoloring so each recolor starts from it.
     */
    var mainImageView: ImageView? = null
    var sourceImageView: ImageView? = null

    var fullColorView: ImageView? = null
    var topColorView: ImageView? = null

    /**
     * Both default to white. For tom and kick, fullColor fills the background and topColor the
     * inner circle; for crash, fullColor is the gradient's edge color and topColor its center
     * color.
     */
    var fullColor: Int? = null
    var topColor: Int? = null

    var itemContainer: ConstraintLayout? = null

    var fullColorButton: ConstraintLayout? = null
    var topColorButton: ConstraintLayout? = null

    /**
     * Bitmap of the gallery picture or of the restored custom image; saved as
     * image_original(_r).png when the element type is custom.
     */
    var originalBitmap: Bitmap? = null

    /**
     * Set once the saved JSON has been restored, so later onStart calls do not reload it and wipe
     * the stickers.
     */
    var loaded: Boolean = false

    /**
     * Side being edited. 0 selects the unsuffixed files; 1 selects the "_r" images; the JSON file
     * and sticker folder use the "_r" names for any value other than 0, null included. Stays null
     * when the intent has no extras.
     */
    var drumSide: Int? = null

    /**
     * onStart runs every time the screen becomes visible; this limits the default image selection
     * to the first run.
     */
    var firstStart = true

    /**
     * Toggled by the crop button; cropToCircle shows a circular crop when true and the full
     * picture when false.
     */
    var circular = true

    /**
     * Registered in onCreate; registerForActivityResult has to be called before the activity is
     * started, and the lateinit fields throw if read before that.
     */
    lateinit var imagePickerLauncher: ActivityResultLauncher<Intent>
    lateinit var fileChooserLauncher: ActivityResultLauncher<Intent>

    companion object {

        // Views stored statically so code outside this class, such as the listeners built in
        // onStart, can reach them.
        var shadowLayout: ConstraintLayout? = null
        var opacityContainer: ConstraintLayout? = null
        var mainContainer: ConstraintLayout? = null

        var stickerAlphaSeekBar: SeekBar? = null

        var defaultAlpha = 100

        var pendingIndex = 0
        // One of "custom", "crash", "tom", "kick", or empty before onStart chooses one;
        // setMainImage picks the recolor effect from it and it is saved as "elementType".
        var elementType = ""
        // Numeric drum type as a string from the intent; onStart parses it as an integer, reading
        // null as "1".
        var drumType: String? = null

        // Builds a new bitmap the size of the view's bitmap: a rectangle in fullColor, a circle in
        // topColor whose radius is 0.89 of half the shorter side, then the view's bitmap drawn
        // over it with MULTIPLY. MULTIPLY multiplies both colors and alphas, so white parts of the
        // image take the chosen colors, dark parts stay dark and transparent parts stay
        // transparent. Example: a 400x300 bitmap gives radius 150 and a circle of radius 133.5 at
        // (200, 150). The view's drawable must be a BitmapDrawable, or the cast throws. The result
        // replaces the view's drawable, which is why setMainImage resets the view from
        // sourceImageView first.
        fun drawTwoColorCircle(imageView: ImageView, fullColor: Int, topColor: Int) {
            val drawable = imageView.drawable as BitmapDrawable
            val originalBitmap = drawable.bitmap

            val width = originalBitmap.width
            val height = originalBitmap.height

            val centerX = (width / 2).toFloat()
            val centerY = (height / 2).toFloat()
            val radius = (if (width > height) height else width) / 2

            // Create a new Bitmap to hold the result
            val resultBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(resultBitmap)

            // Draw the full color as a background rectangle
            val paint = Paint()
            // Alpha is forced to 255 so only the RGB of the picked color counts.
            paint.color = Color.argb(255, Color.red(fullColor), Color.green(fullColor), Color.blue(fullColor))
            canvas.drawRect(Rect(0, 0, width, height), paint)

            // Draw the circle with the top color
            paint.color = Color.argb(255, Color.red(topColor), Color.green(topColor), Color.blue(topColor))
            canvas.drawCircle(centerX, centerY, radius * 0.89f, paint)

            // Draw the original image with Multiply mode
            paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.MULTIPLY)
            canvas.drawBitmap(originalBitmap, 0f, 0f, paint)

            imageView.setImageBitmap(resultBitmap)
        }

        // Fills the bitmap's size with a radial gradient from centerColor at the middle to
        // edgeColor 180 pixels out; CLAMP keeps edgeColor beyond that radius whatever the bitmap
        // size. The gradient is then multiplied over the original, which keeps the original's
        // shape and shading. A dot of radius 4% of the width is drawn and the original is
        // composited into it with SRC_IN, which keeps the original's own pixels only inside the
        // dot; that layer is drawn on top with SRC_OVER. Example: a 400-pixel-wide bitmap gets a
        // 16-pixel dot at its center.
        fun applyRadialGradient(imageView: ImageView, edgeColor: Int, centerColor: Int) {
            val originalDrawable = imageView.drawable as BitmapDrawable
            val originalBitmap = originalDrawable.bitmap

            val width = originalBitmap.width
            val height = originalBitmap.height

            val newBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val newCanvas = Canvas(newBitmap)
            val paint = Paint()

            val centerX = (width / 2).toFloat()
            val centerY = (height / 2).toFloat()
            val radius = 180f

            val shader = RadialGradient(
                centerX,
                centerY,
                radius,
                Color.rgb(Color.red(centerColor), Color.green(centerColor), Color.blue(centerColor)),
                Color.rgb(Color.red(edgeColor), Color.green(edgeColor), Color.blue(edgeColor)),
                Shader.TileMode.CLAMP
            )

            paint.shader = shader
            newCanvas.drawRect(RectF(0f, 0f, width.toFloat(), height.toFloat()), paint)

            // Usar a bitmap original como máscara
            val maskedBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val maskedCanvas = Canvas(maskedBitmap)

            val maskPaint = Paint()
            maskedCanvas.drawBitmap(originalBitmap, 0f, 0f, maskPaint)

            maskPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.MULTIPLY)
            maskedCanvas.drawBitmap(newBitmap, 0f, 0f, maskPaint)


            // Add a white center dot, masked by the original image
            val circleBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val circleCanvas = Canvas(circleBitmap)
            val circlePaint = Paint(Paint.ANTI_ALIAS_FLAG)
            circlePaint.color = Color.WHITE
            circleCanvas.drawCircle(centerX, centerY, width.toFloat() * 0.04f, circlePaint)

            val maskCirclePaint = Paint()
            maskCirclePaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
            circleCanvas.drawBitmap(originalBitmap, 0f, 0f, maskCirclePaint)

            maskPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OVER)
            maskedCanvas.drawBitmap(circleBitmap, 0f, 0f, maskPaint)


            imageView.setImageBitmap(maskedBitmap)
        }


        // Maps each subfolder of the customizerKit assets to the full asset paths of its entries,
        // such as "crash" to ["customizerKit/crash/crash0.png", ...]. LinkedHashMap keeps the
        // order in which folders are listed. On IOException the map holds only what was gathered
        // before the failure. onCreate reads the "crash", "tom", "kick" and "sticker" keys with
        // !!, so each of those folders must exist.
        fun listAssetFolders(activity: TelveNiaActivity): LinkedHashMap<String, MutableList<String>> {
            val assetManager = activity.assets
            val folderMap = LinkedHashMap<String, MutableList<String>>()

            try {
                // Obtém a lista de pastas dentro da pasta "customizerKit"
                val folderList = assetManager.list("customizerKit")

                if(folderList != null){
                    for (folderName in folderList) {
                        val folderPath = "customizerKit/$folderName"
                        // Obtém a lista de todos os assets dentro de cada pasta
                        val subFolderList = assetManager.list(folderPath)

                        // Adiciona ao mapa somente se a lista não for nula
                        subFolderList?.let { subList ->
                            // Usa uma lista temporária para coletar as strings a serem adicionadas
                            val stringsToAdd = mutableListOf<String>()

                            // Percorre a subList e adiciona todas as string
                            for (i in subList.indices) {
                                stringsToAdd.add("$folderPath/${subList[i]}")  // Armazena as strings temporariamente
                            }

                            // Agora, adiciona a lista completa de volta ao mapa
                            folderMap[folderName] = stringsToAdd
                        }

                    }
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }

            return folderMap
        }

        // Returns null when the view has no drawable. A BitmapDrawable yields its bitmap; any
        // other drawable is rendered into a new bitmap at its intrinsic size, which must be
        // positive for createBitmap to succeed.
        fun toBitmap(imageView: ImageView): Bitmap? {
            val drawable = imageView.drawable ?: return null

            return if (drawable is BitmapDrawable) {
                drawable.bitmap
            } else {
                val bitmap =
                    Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bitmap)
                drawable.setBounds(0, 0, canvas.width, canvas.height)
                drawable.draw(canvas)
                bitmap
            }
        }

        // Always writes a 512x512 PNG, stretching when the aspect differs: a 1024x768 bitmap is
        // halved horizontally but scaled by 2/3 vertically. The quality value does not matter for
        // lossless PNG. The parent folder must already exist; any exception is printed and
        // swallowed, so callers cannot tell that the file was not written.
        fun saveBitmapPng(bitmap: Bitmap, pathFileSave: String) {
            try {
                val bitmapTemp = Bitmap.createScaledBitmap(bitmap, 512, 512, true)

                val file = File(pathFileSave)
                if (!file.exists()) {
                    file.createNewFile()
                }

                val outputStream = FileOutputStream(file)
                bitmapTemp.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
                outputStream.flush()
                outputStream.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Rasterizes the drawable, writes it as a PNG into folderPath and returns the file's
        // absolute path, or null on any exception. mkdir creates only the last folder level, so
        // the parent must exist.
        fun saveDrawableToFolder(drawable: Drawable, folderPath: String): String? {
            var path: String?

            try {
                // Convert Drawable to Bitmap
                val bitmap: Bitmap = if (drawable is BitmapDrawable) {
                    drawable.bitmap
                } else {
                    val bitmap = Bitmap.createBitmap(
                        drawable.intrinsicWidth,
                        drawable.intrinsicHeight,
                        Bitmap.Config.ARGB_8888
                    )
                    val canvas = Canvas(bitmap)
                    drawable.setBounds(0, 0, canvas.width, canvas.height)
                    drawable.draw(canvas)
                    bitmap
                }

                // Ensure the folder exists
                val folder = File(folderPath)
                if (!folder.exists()) {
                    folder.mkdir()
                }

                // The file name is the 64-character hex SHA-256 of bitmap.toString(), not of the
                // pixel data, followed by ".png".
                val hash = MessageDigest
                    .getInstance("SHA-256")
                    .digest(bitmap.toString().toByteArray())
                    .joinToString("") {
                        "%02x".format(it)
                    }
                val name = hash + ".png"

                // Create the file
                val file = File(folderPath, name)
                val outputStream = FileOutputStream(file)

                // Compress the Bitmap and save to file
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
                outputStream.flush()
                outputStream.close()

                path = file.absolutePath

            } catch (e: Exception) {
                e.printStackTrace() // Handle the exception
                path = null // Failed to save the Drawable
            }
            return path
        }


        // Stickers on the canvas, in the order they were added; @JvmField exposes the list as a
        // plain static field to Java callers. It is cleared in onCreate and before restoring from
        // JSON.
        @JvmField
        val stickerItems = ArrayList<StickerItem>()

    }

    /**
     * Called after each color change. It resets the main view to the source image, then reapplies
     * the recolor through setMainImage with an empty type, so elementType is kept, and animation
     * false, so the source stays untouched. Custom images skip the recolor, as does a source view
     * with no bitmap.
     */
    fun syncMainImage() {
        val oldBitmap = toBitmap(sourceImageView!!)

        mainImageView!!.setImageDrawable(sourceImageView!!.drawable)

        if (elementType != "custom" && oldBitmap != null) {
            setMainImage(mainImageView!!.drawable, "", imagePath!!, false)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The shared list survives from an earlier instance of this screen, so it starts empty
        // here.
        stickerItems.clear()
        setContentView(R.layout.activity_kit_customizer)

        // On TV there is no "add_element" entry, so every asset index below shifts down by one.
        if (!DeviceUtils.isTv(this)) {
            itemNames.add("add_element")
        }



        // Crash, tom, kick order is relied on by the default picks in onStart.
        val itemsCrashList = listAssetFolders(this)["crash"]!!
        for (item in itemsCrashList) {
            itemNames.add(item)
        }

        val itemsTomList = listAssetFolders(this)["tom"]!!
        for (item in itemsTomList) {
            itemNames.add(item)
        }

        val itemsKickList = listAssetFolders(this)["kick"]!!
        for (item in itemsKickList) {
            itemNames.add(item)
        }

        // Reordering happens only when alternate defaults are off and there is more than one
        // entry: the first entry containing "tom7.png" moves to index 2, which onStart uses as the
        // kick/tom default. Example: with tom7 at index 15, it moves to 2 and the entries from old
        // index 2 to 14 shift up by one.
        val contemTom7 = AppSettings.getInstance(this).useAlternateDefaults() || itemNames.size <= 1

        if (!contemTom7) {
            val indexTom7 = itemNames.indexOfFirst { it.contains("tom7.png") }
            if (indexTom7 != -1) {
                itemNames.add(2, itemNames.removeAt(indexTom7))
            }
        }





        if (!DeviceUtils.isTv(this)) {
            stickerNames.add("add_element")
        }
        val itemStickersList = listAssetFolders(this)["sticker"]!!
        for (item in itemStickersList) {
            Log.d("sticker_nomes", item)
            stickerNames.add(item)
        }

        val mainItem = findViewById<ImageView>(R.id.mainItem)
        mainItem.viewTreeObserver.addOnGlobalLayoutListener {
            mainItem.width
            mainItem.height
        }

        val rv = findViewById<RecyclerView>(R.id.itens_recycler)
        rv.layoutManager =
            LinearLayoutManager(this)
        // Starts with the drum items; the sticker button in onStart swaps in an adapter over
        // stickerNames.
        rv.adapter = RecordListAdapter(this, itemNames, this)

        sourceImageView = ImageView(this)

        // Legacy immersive flags; onWindowFocusChanged hides the bars again through the insets
        // controller each time focus returns.
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_FULLSCREEN
                or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
        // Both folder fields come from the same extra; folderPath gets "/temp" appended below, and
        // originalFolderPath keeps the base as the fallback when loading. Defaults: crash0 image,
        // drum type "0", side 0.
        val extras = intent.extras
        if (extras != null) {
            imagePath = extras.getString("item_name", "customizerKit/crash/crash0.png")
            folderPath = extras.getString("PARAM_PATH_FOLDER", "")
            originalFolderPath = extras.getString("PARAM_PATH_FOLDER", "")
            drumType = extras.getString("DRUM_TYPE", "0")
            drumSide = extras.getInt("drum_side", 0)
        }


        fullColor = Color.parseColor("#FFFFFF")
        topColor = Color.parseColor("#FFFFFF")

        fullColorView.apply {
            this?.setBackgroundColor(Color.parseColor("#FFFFFF"))
        }
        topColorView.apply {
            this?.setBackgroundColor(Color.parseColor("#FFFFFF"))
        }

        mainContainer = findViewById(R.id.main_container)

        // Example: "/data/kits/k3" becomes "/data/kits/k3/temp", the working folder every save
        // writes into.
        folderPath = "$folderPath/temp"

        // A picked gallery picture becomes the new source with type "custom"; it is kept in
        // originalBitmap so saving can write it as image_original(_r).png.
        imagePickerLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                val data = result.data?.data // URI da imagem selecionada
                data?.let { uri ->
                    // Obtém um InputStream da imagem selecionada
                    val bitmap = BitmapFactory.decodeStream(contentResolver.openInputStream(uri))
                    originalBitmap = bitmap
                    // Converte para Drawable e aplica no ImageView
                    val drawable: Drawable = BitmapDrawable(resources, bitmap)
                    setMainImage(drawable, "custom", imagePath!!, true)
                }
            }
        }

        // A picked file becomes a sticker with type 1, which marks it as file-based, so
        // saveCustomizer writes its pixels into the stickers folder; it starts at (0, 0).
        fileChooserLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                if (result.resultCode == RESULT_OK) {
                    result.data?.data?.let { uri ->
                        contentResolver.openInputStream(uri)?.let { inputStream ->
                            val sticker = BitmapFactory.decodeStream(inputStream)

                            if (sticker != null) {
                                addSticker(BitmapDrawable(resources, sticker), uri.path!!, 1, 0f, 0f)
                            }
                        }
                    }
                }
            }

    }

    /**
     * Hiding uses alpha 0 rather than visibility, so the buttons keep their place in the layout.
     * Both buttons are assigned in onStart, so this must run after that.
     */
    fun setColorButtonsEnabled(flag: Boolean) {
        if (!flag) {
            fullColorButton!!.alpha = 0f
            topColorButton!!.alpha = 0f
            fullColorButton!!.isClickable = false
            topColorButton!!.isClickable = false
            return
        }
        fullColorButton!!.alpha = 1f
        topColorButton!!.alpha = 1f
        fullColorButton!!.isClickable = true
        topColorButton!!.isClickable = true
    }

    /**
     * true shows the picker on top; false hides it (GONE) and brings the config panel back to the
     * front.
     */
    fun showColorPicker(flag: Boolean) {
        val configLayout = findViewById<ConstraintLayout>(R.id.layout_config)
        val colorPickerLayout = findViewById<ConstraintLayout>(R.id.colorPickerMainView)
        if (flag) {
            colorPickerLayout.alpha = 1.0f
            colorPickerLayout.visibility = View.VISIBLE
            colorPickerLayout.bringToFront()
            return
        }
        configLayout.alpha = 1.0f
        colorPickerLayout.alpha = 0.0f
        configLayout.visibility = View.VISIBLE
        colorPickerLayout.visibility = View.GONE
        configLayout.bringToFront()
    }

    /**
     * Captures the visible item, writes PNGs, sticker files and this side's JSON into the temp
     * folder, then finishes with RESULT_OK. The result is returned even when saving stopped early
     * or threw.
     */
    fun saveCustomizer(mainLayout: ConstraintLayout, viewContent: ImageView) {

        hasShadow = findViewById<CheckBox>(R.id.make_shadow_button).isChecked

        // Runs before the layout is drawn below, so the capture is taken after each sticker's
        // overlay has been removed.
        for (sticker in stickerItems) {
            DialogUtils.removeOverlayView(sticker)
        }

        // getDrawingRect gives the image view's size; the output bitmap uses that size.
        val rect = Rect()
        viewContent.getDrawingRect(rect)

        val bitmap = Bitmap.createBitmap(rect.width(), rect.height(), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)

        canvas.save()
        // Shifts the layout so that a centered area the size of the image is captured. Example: a
        // 1080x1200 layout and an 800x800 image give a shift of (-140, -200).
        canvas.translate(
            -((mainLayout.width - rect.width()) / 2).toFloat(),
            -((mainLayout.height - rect.height()) / 2).toFloat()
        )
        mainLayout.draw(canvas)
        canvas.restore()

        // Draw the view content and use it as a mask
        val maskBitmap =
            Bitmap.createBitmap(viewContent.width, viewContent.height, Bitmap.Config.ARGB_8888)
        val maskCanvas = Canvas(maskBitmap)
        viewContent.draw(maskCanvas)

        val paint = Paint()
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
        canvas.drawBitmap(maskBitmap, 0f, 0f, paint)


        // Side 0 writes image_original.png and image.png, side 1 the "_r" versions. For custom
        // images, imagePath is redirected to the saved original so the JSON points at a file in
        // the folder. originalBitmap must be set for custom images.
        if (elementType == "custom" && drumSide != null && drumSide == 0) {

            saveBitmapPng(originalBitmap!!, "$folderPath/image_original.png")
            imagePath = "$folderPath/image_original.png"
        }

        if (drumSide != null && drumSide == 0) {

            saveBitmapPng(bitmap, "$folderPath/image.png")
        }

        if (elementType == "custom" && drumSide != null && drumSide == 1) {

            saveBitmapPng(originalBitmap!!, "$folderPath/image_original_r.png")
            imagePath = "$folderPath/image_original_r.png"
        }

        if (drumSide != null && drumSide == 1) {

            saveBitmapPng(bitmap, "$folderPath/image_r.png")
        }

        // A sticker without an image path stops the saving, but the screen still closes
        run saving@{
            try {
                val folder = File(folderPath)
                if (folder.exists()) {

                    // Regular files whose names are not listed are deleted; subfolders are left
                    // alone. Each list keeps the other side's JSON but not this side's, which is
                    // written again further down.
                    val exceptionList = if (drumSide != null && drumSide == 0) listOf(
                        "desc",
                        "image.png",
                        "image_original.png",
                        "sound.mp3",
                        "image_r.png",
                        "image_original_r.png",
                        "customizer_r.json"
                    ) else listOf(
                        "desc",
                        "image.png",
                        "image_original.png",
                        "sound.mp3",
                        "image_r.png",
                        "image_original_r.png",
                        "customizer.json"
                    )

                    if (folder.exists() && folder.isDirectory) {
                        val files = folder.listFiles()
                        files?.forEach { file ->
                            if (file.isFile && file.name !in exceptionList) {
                                if (!file.isDirectory) { // Evita deletar subdiretórios
                                    file.delete()
                                }
                            }
                        }
                    }
                }
                // This side's sticker folder is deleted entirely and refilled below with the
                // current file-based stickers only; asset stickers keep their asset path.
                if (drumSide == null || drumSide != 0) {
                    File("$folderPath/stickers_r").deleteRecursively()
                } else {
                    File("$folderPath/stickers").deleteRecursively()
                }



                var str_stickers = ""
                if (stickerItems.isNotEmpty()) {
                    str_stickers += "\"stickers\":{"
                    for (sticker in stickerItems) {
                        // Type 1 marks file-based stickers. A null result from
                        // saveDrawableToFolder makes the !! throw, which the catch below logs, so
                        // no JSON is written.
                        if (sticker.id == 1) {
                            if (drumSide == null || drumSide != 0) {
                                sticker.imageName = saveDrawableToFolder(sticker.bitmapDrawable, "$folderPath/stickers_r")!!
                            } else {
                                sticker.imageName = saveDrawableToFolder(sticker.bitmapDrawable, "$folderPath/stickers")!!
                            }
                        }

                        if (sticker.imageName == null) return@saving

                        // Produces entries such as "kind":
                        // {"image":"...","image_type":1,"alpha":"...","x":..,"y":..,"rotation":..,"scale_x":..,"scale_y":..},
                        // keyed by sticker.kind; alpha is stored as a quoted string.
                        str_stickers += "\"${sticker.kind}\": {"
                        str_stickers += "\"image\":\"${sticker.imageName}\","
                        str_stickers += "\"image_type\":${sticker.id},"
                        str_stickers += "\"alpha\":\"${sticker.alpha}\","
                        str_stickers += "\"x\":${sticker.x},"
                        str_stickers += "\"y\":${sticker.y},"
                        str_stickers += "\"rotation\":${sticker.rotation},"
                        str_stickers += "\"scale_x\":${sticker.scaleX},"
                        str_stickers += "\"scale_y\":${sticker.scaleY}},"

                    }

                    // Removes the comma after the last entry before closing the "stickers" object.
                    str_stickers = str_stickers.dropLast(1)
                    str_stickers += "}"

                }

                // Colors are written as signed ARGB integers, so white is -1; hasShadow is written
                // as a quoted string.
                var json_string = ""
                json_string += "{\"elementType\":\"${elementType}\","
                json_string += "\"image\":\"${imagePath}\","
                json_string += "\"hasShadow\": \"${hasShadow}\","
                json_string += "\"full_color\": ${fullColor},"
                json_string += "\"top_color\": ${topColor}}"

                // Drops the closing brace and appends the stickers object, giving {...,
                // "top_color": -1, "stickers":{...}}.
                if (str_stickers != "") {
                    json_string = json_string.dropLast(1) + ", $str_stickers}"
                }


                val file: File = if (drumSide == null || drumSide != 0) {
                    File("$folderPath/customizer_r.json")
                } else {
                    File("$folderPath/customizer.json")
                }

                val fos = FileOutputStream(file)
                val writer = OutputStreamWriter(fos)
                writer.write(json_string) // Escreve os dados no arquivo
                writer.flush()
                writer.close()
                fos.close()



            } catch (e: Exception) {
                e.printStackTrace() // Handle the exception
                Log.e("error", "Error while saving customizer.json: ${e.message}")
            }
        }

        // The caller receives the shadow flag read from the checkbox.
        val returnIntent = Intent()
        returnIntent.putExtra("shadow", hasShadow)
        setResult(RESULT_OK, returnIntent)
        finish()
    }


    /**
     * animation true makes the drawable the new source; false keeps the current source. The main
     * view is always reset from the source before any effect, so effects do not pile up. An empty
     * type keeps the current elementType. Custom images skip the recolor and get the crop instead;
     * crash gets the radial gradient; every other type gets the two-color circle.
     */
    fun setMainImage(
        drawable: Drawable,
        type: String,
        imageName: String,
        animation: Boolean,
    ) {
        if (animation) {
            sourceImageView!!.setImageDrawable(drawable)
        }

        mainImageView!!.setImageDrawable(sourceImageView!!.drawable)
        imagePath = imageName

        if (type != "") {
            elementType = type
        }

        if (elementType == "custom") {
            // cropToCircle reads sourceImageView, so the crop shows the source rather than this
            // drawable when the two differ.
            mainImageView!!.setImageDrawable(drawable)
            updateCropButton()
            cropToCircle(mainImageView!!)
        } else if (elementType == "crash") {
            applyRadialGradient(mainImageView!!, fullColor!!, topColor!!)
        } else {
            drawTwoColorCircle(mainImageView!!, fullColor!!, topColor!!)
        }
    }

    /**
     * color true seeds the picker with fullColor, false with topColor. The listener fires on each
     * color change, so the image recolors live; the OK button only hides the picker and keeps
     * whatever was last picked.
     */
    fun setupColorPicker(colorListener: (Int) -> Unit, color: Boolean) {
        val colorPickerView = findViewById<ColorPickerView>(R.id.colorPickerView)
        val cButton = findViewById<Button>(R.id.okay_color_buton)

        val brightnessBar = findViewById<BrightnessSlideBar>(R.id.brightnessSlide)
        colorPickerView.attachBrightnessSlider(brightnessBar)

        if (fullColor != null && color) {
            colorPickerView.setInitialColor(fullColor!!)
        }

        if (topColor != null && !color) {
            colorPickerView.setInitialColor(topColor!!)
        }

        showColorPicker(true)



        cButton.setOnClickListener {
            showColorPicker(false)
        }

        colorPickerView.setColorListener(ColorListener { selectedColor, _ -> colorListener(selectedColor) })

    }

    fun updateCropButton() {
        val cropButton = findViewById<View>(R.id.crop_image) as Button
        cropButton.visibility = if (elementType == "custom") View.VISIBLE else View.GONE
    }

    /**
     * Views are looked up here rather than in onCreate, so any method that uses them needs onStart
     * to have run.
     */
    override fun onStart() {
        super.onStart()
        itemContainer = findViewById(R.id.item_principal)
        mainImageView = findViewById(R.id.mainItem)

        fullColorView = findViewById(R.id.color_full_view)
        topColorView = findViewById(R.id.color_top_view)

        opacityContainer = findViewById(R.id.opacity_container)

        shadowLayout = findViewById(R.id.make_shadow_layout)

        val documentButton = findViewById<Button>(R.id.b_sticker)
        documentButton.setOnClickListener {
            findViewById<RecyclerView>(R.id.itens_recycler).adapter =
                RecordListAdapter(this, stickerNames, this)
        }

        // Each tap flips between the circular crop and the full picture, always starting from the
        // source view.
        val cropButton = findViewById<Button>(R.id.crop_image)
        cropButton.setOnClickListener {
            circular = !circular
            cropToCircle(mainImageView!!)
        }

        mainContainer!!.setOnClickListener(ApplyAllClickListener())

        stickerAlphaSeekBar = findViewById(R.id.sticker_seekbar_alpha)
        DialogUtils.setLoadingState(false)
        stickerAlphaSeekBar!!.setOnSeekBarChangeListener(OpacitySeekBarListener())

        // The back button is the save path: it saves and closes the screen.
        if (findViewById<Button>(R.id.b_back) != null) {
            findViewById<Button>(R.id.b_back).setOnClickListener {
                saveCustomizer(itemContainer!!, mainImageView!!)
            }
        }

        // Picks the type from the drum number. In the default branch, 7 to 12 are crash and 2 to 6
        // are tom; for one specific package name the ranges are 6 to 11 and 2 to 5. Then 1 forces
        // kick, and anything left, such as 0 or 13, falls back to crash. Example: "8" gives crash,
        // "3" tom, "1" kick.
        if (firstStart) {
            firstStart = false
            elementType = ""

            // parseInt throws on a non-numeric drum type.
            val drumType = Integer.parseInt(TelveNiaActivity.drumType ?: "1")

            if (packageName == "com.example.classicdrum") {
                if (drumType in 6..<12) {
                    elementType = "crash"
                } else if (drumType in 2..<6) {
                    elementType = "tom"
                }
            } else {
                if (drumType in 7..<13) {
                    elementType = "crash"
                } else if (drumType in 2..<7) {
                    elementType = "tom"
                }
            }

            if (TelveNiaActivity.drumType != null && Integer.parseInt(TelveNiaActivity.drumType ?: "1") == 1) {
                elementType = "kick"
            }

            if (elementType.isEmpty()) elementType = "crash"

            var image: InputStream? = null

            // Crash defaults to the first crash asset; kick and tom use index 2 (the tom7 entry
            // after the reorder in onCreate) or 24 when alternate defaults are on.
            if (elementType == "crash") {
                image = assets.open(itemNames[1])
                imagePath = itemNames[1]
            }

            if (elementType == "kick" || elementType == "tom") {
                val itemIndex = if (AppSettings.getInstance(this).useAlternateDefaults()) 24 else 2
                image = assets.open(itemNames[itemIndex])
                imagePath = itemNames[itemIndex]
            }

            val bitmap = Drawable.createFromStream(image, null)

            mainImageView?.setImageDrawable(bitmap)
            sourceImageView?.setImageDrawable(bitmap)

            // Both color views receive the same drawable instance tinted white.
            fullColor = Color.parseColor("#FFFFFF")
            topColor = Color.parseColor("#FFFFFF")

            val colorBackground = ContextCompat.getDrawable(this, R.drawable.radius_basic_color_kit_customizer)

            if (bitmap != null && colorBackground != null) {
                DrawableCompat.setTint(
                    colorBackground,
                    Color.parseColor("#FFFFFF")
                )
            }

            fullColorView?.background = colorBackground
            topColorView?.background = colorBackground
        }

        // Runs once: clears the stickers, then restores the side's JSON from the temp folder if it
        // exists there, else from the original folder.
        if (!loaded) {

            loaded = true

            stickerItems.clear()
            val folderFile = folderPath
            val checkJsonFile =
                if (drumSide == null || drumSide != 0) "customizer_r.json" else "customizer.json"

            // Falls back to the original folder when the temp folder has no saved customization
            val newFolderPath =
                if (File(folderPath, checkJsonFile).exists()) folderFile else originalFolderPath


            val file: File = if (drumSide == null || drumSide != 0) {
                File(newFolderPath, "customizer_r.json")
            } else {
                File(newFolderPath, "customizer.json")
            }

            if (file.exists()) {

                val reader = FileReader(file)

                val gson = Gson()

                val dado = gson.fromJson(reader, CustomDrumData::class.java)


                // Older saves may still reference the "telveNia" asset folder, so it is
                // renamed to "customizerKit" before opening.
                dado.image = dado.image.replace("telveNia", "customizerKit")

                if (dado.elementType == "custom") {
                    elementType = "custom"

                    // When reading from the original folder, every "/temp" in the stored path is
                    // removed, so "/k/temp/image_original.png" becomes "/k/image_original.png".
                    val path =  if(newFolderPath == originalFolderPath) dado.image.replace("/temp", "") else dado.image

                    val imgFile = File(path)

                    val fis = FileInputStream(imgFile)

                    originalBitmap = BitmapFactory.decodeStream(fis)
                    val drawable: Drawable = BitmapDrawable(resources, originalBitmap)

                    // The source is set here and setMainImage is called with animation false, so
                    // the decoded picture stays the source and is cropped.
                    sourceImageView?.setImageDrawable(drawable)

                    setMainImage(drawable, dado.elementType, dado.image, false)

                    fis.close()
                } else {
                    // Asset images go through setMainImage with animation true, which makes the
                    // asset the source.
                    val image = baseContext.assets.open(dado.image)
                    val bitmap = Drawable.createFromStream(image, null)
                    setMainImage(bitmap!!, dado.elementType, dado.image, true)
                    image.close()
                }

                elementType = dado.elementType

                // Colors are assigned after setMainImage ran with the previous colors, which is
                // why the effect is applied again below with the saved colors.
                fullColor = dado.full_color
                topColor = dado.top_color

                hasShadow = dado.hasShadow

                findViewById<CheckBox>(R.id.make_shadow_button).isChecked = dado.hasShadow

                // Each color view gets its own drawable, so the two tints do not affect each
                // other.
                val fullBackground = ContextCompat.getDrawable(this, R.drawable.radius_basic_color_kit_customizer)

                if (fullBackground != null) {
                    DrawableCompat.setTint(fullBackground, fullColor!!)
                }
                fullColorView!!.background = fullBackground

                val topBackground = ContextCompat.getDrawable(this, R.drawable.radius_basic_color_kit_customizer)

                if (topBackground != null) {
                    DrawableCompat.setTint(topBackground, topColor!!)
                }
                topColorView!!.background = topBackground

                if (elementType == "crash") {
                    applyRadialGradient(mainImageView!!, dado.full_color, dado.top_color)
                }

                if (elementType == "tom") {
                    drawTwoColorCircle(mainImageView!!, dado.full_color, dado.top_color)
                }

                if (elementType == "kick") {
                    drawTwoColorCircle(mainImageView!!, dado.full_color, dado.top_color)
                }

                // Each saved sticker has its paths fixed the same way as the main image.
                // File-based ones (type 1) load only if the file exists; asset ones load from
                // assets, and a missing asset gives null. Stickers whose image cannot be loaded
                // are skipped without error.
                if (dado.stickers != null) {
                    for (sticker in dado.stickers!!.entries) {

                        sticker.value.image = ( if( newFolderPath == originalFolderPath ) sticker.value.image.replace("/temp", "") else sticker.value.image)

                        sticker.value.image =
                            sticker.value.image.replace("telveNia", "customizerKit")

                        var image: Drawable? = null

                        if (sticker.value.image_type == 1) {
                            val imgFile = File(sticker.value.image)
                            if (imgFile.exists()) {

                                val fis = FileInputStream(imgFile)
                                image = Drawable.createFromStream(fis, null)
                                fis.close()
                            }
                        } else {
                            try {
                                val stream = baseContext.assets.open(sticker.value.image)
                                image = Drawable.createFromStream(stream, null)

                            } catch (e: Exception) {
                                image = null
                            }
                        }

                        if (image != null) {
                            // Added at (0, 0), then the saved position, scale, rotation and alpha
                            // are copied onto the new last item and applied to its view.
                            addSticker(image, sticker.value.image, sticker.value.image_type, 0f, 0f)

                            stickerItems.last().x = sticker.value.x
                            stickerItems.last().y = sticker.value.y
                            stickerItems.last().scaleX = sticker.value.scale_x
                            stickerItems.last().scaleY = sticker.value.scale_y
                            stickerItems.last().rotation = sticker.value.rotation
                            stickerItems.last().alpha = sticker.value.alpha

                            stickerItems.last().applyToView()
                        }
                    }
                }

                reader.close()

            }
        }

        // The listeners are set on every onStart; each color change updates the field and recolors
        // through syncMainImage.
        val fullButton = findViewById<ConstraintLayout>(R.id.button_color_full)
        fullColorButton = fullButton
        fullButton.setOnClickListener {
            setupColorPicker({ color ->
                fullColor = color
                syncMainImage()
            }, true)
        }

        val topButton = findViewById<ConstraintLayout>(R.id.button_color_top)

        topColorButton = topButton
        topButton.setOnClickListener {
            setupColorPicker({ color ->
                topColor = color
                syncMainImage()
            }, false)
        }

        // Custom pictures are not recolored, so the color buttons are hidden.
        if (elementType == "custom") {
            setColorButtonsEnabled(false)
        }

        updateCropButton()
    }

    /**
     * On every focus gain the system bars are hidden again and can be revealed briefly by a swipe;
     * from API 28 the layout extends into display cutouts.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            WindowCompat.setDecorFitsSystemWindows(window, false)
            val controller = WindowInsetsControllerCompat(window, window.decorView)
            controller.hide(WindowInsetsCompat.Type.statusBars() or WindowInsetsCompat.Type.navigationBars())
            controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            if (Build.VERSION.SDK_INT >= 28) {
                window.attributes.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                window.setFlags(512, 512)
            }
        }
    }

    /**
     * folderPath is the working "/temp" folder after onCreate; originalFolderPath is the base
     * folder used as a fallback when loading.
     */
    var folderPath: String = ""
    var originalFolderPath: String = ""

    /**
     * Replaced by the checkbox state on save and by the JSON value on restore.
     */
    var hasShadow = true

    /**
     * Every sticker is scaled to 273x273 pixels (323 − 50) without keeping the aspect, so a
     * 1000x500 image is squashed horizontally. Non-bitmap drawables are first rendered at their
     * intrinsic size. The sticker is added to the shared list before attachView, so the restore in
     * onStart can read it back as the last item. A layout pass on the container is requested 200
     * ms later on the main thread.
     */
    fun addSticker(
        drawable: Drawable,
        imageName: String,
        type: Int,
        x: Float,
        y: Float
    ) {
        val imageWidth = 323 - 50
        val imageHeight = 323 - 50

        drawable.setBounds(0, 0, imageWidth, imageHeight)

        val bitmapDrawable: BitmapDrawable =
            drawable as? BitmapDrawable ?: run {
                val bitmap = Bitmap.createBitmap(
                    drawable.intrinsicWidth,
                    drawable.intrinsicHeight,
                    Bitmap.Config.ARGB_8888
                )
                val canvas = Canvas(bitmap)
                drawable.setBounds(0, 0, canvas.width, canvas.height)
                drawable.draw(canvas)
                BitmapDrawable(resources, bitmap)
            }

        val resizeBitmap = Bitmap.createScaledBitmap(bitmapDrawable.bitmap, imageWidth, imageHeight, false)

        val scaledDrawable = BitmapDrawable(resources, resizeBitmap)

        val new_sticker = StickerItem(scaledDrawable, this, itemContainer!!, imageName, type, x, y)
        stickerItems.add(new_sticker)

        val lastSticker = stickerItems.last()
        lastSticker.attachView()

        Handler(Looper.getMainLooper()).postDelayed({
            itemContainer?.requestLayout()
        }, 200L)
    }

    /**
     * Works from sourceImageView, not from the image view's current contents. With circular on, it
     * takes the centered square and keeps only the inscribed circle: an 800x600 bitmap gives size
     * 600 and offsets (100, 0), and the output is 600x600 with transparent corners. With no source
     * bitmap, nothing changes. With circular off, the source bitmap is shown as is.
     */
    fun cropToCircle(imageView: ImageView) {
        val originalBitmap = toBitmap(sourceImageView!!)
        if (circular) {
            if (originalBitmap != null) {
                // Calculando quadrado central
                val size = minOf(originalBitmap.width, originalBitmap.height)
                val x = (originalBitmap.width - size) / 2
                val y = (originalBitmap.height - size) / 2

                // Recortando para proporção quadrada
                val squareBitmap = Bitmap.createBitmap(originalBitmap, x, y, size, size)

                // Criando bitmap final com fundo transparente
                val output_ = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(output_)

                val paint = Paint().apply {
                    isAntiAlias = true
                }

                val rect = Rect(0, 0, size, size)
                val rectF = RectF(rect)

                // Desenhando círculo como máscara
                canvas.drawOval(rectF, paint)

                // Mantendo apenas a área circular da imagem
                paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
                canvas.drawBitmap(squareBitmap, rect, rect, paint)

                imageView.setImageBitmap(output_)
            }
        } else {
            imageView.setImageBitmap(originalBitmap)
        }
    }


}
