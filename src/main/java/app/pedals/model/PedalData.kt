/*
 * Ties a pedal to its image view and off and on images; only isOn can change.
 */
package app.pedals.model

import android.widget.ImageView

data class PedalData(
    val id: Int,
    val name: String,
    val pedal: Pedal,
    val imageView: ImageView,
    val offImageResId: Int,
    val onImageResId: Int,
    var isOn: Boolean,
)
