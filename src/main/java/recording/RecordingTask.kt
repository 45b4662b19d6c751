/*
 * Does one of two jobs on a record screen, picked by mode: 0 loads the pad's audio file into the
 * waveform, and any other value recomputes the selection bounds from the current view widths.
 * Exceptions in either branch end the task silently.
 */
package recording

import java.io.File
import java.io.FileInputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import ralvaria.com.kolbaudiolib.recorder.KolbRecordFragment

class RecordingTask(val fragment: KolbRecordFragment, val mode: Int) : Runnable {

    override fun run() {
        when (mode) {
            0 -> {
                try {
                    // A missing argument becomes an empty path, which fails to open and ends the
                    // task.
                    val filePath = fragment.arguments?.getString("pad_file_path") ?: ""
                    val file = File(filePath)

                    val inputStream = FileInputStream(file)

                    val readBytes = inputStream.use { fis -> fis.readBytes() }

                    val byteBuffer = ByteBuffer.wrap(readBytes)

                    // Bytes become little-endian 16-bit samples and an odd trailing byte is
                    // dropped, so a 1000-byte file gives 500 samples.
                    byteBuffer.order(ByteOrder.LITTLE_ENDIAN)
                    val sb = byteBuffer.asShortBuffer()
                    val shortArray = ShortArray(sb.limit())
                    sb[shortArray]

                    val end = shortArray.size

                    // Skipping the first 45 samples turns those 500 into 455 for the waveform;
                    // fewer than 45 samples makes copyOfRange throw.
                    val copyOfRange = shortArray.copyOfRange(fromIndex = 0 + 45, toIndex = end)
                    fragment.waveform.setSamples(copyOfRange)
                } catch (e: java.lang.Exception) {
                }
            }
            else -> {
                try {
                    // Both calls use measured widths, which stay 0 until the views are laid out.
                    fragment.updateBound(
                        fragment.scaleStart(
                            fragment.boundView.measuredWidth
                        ),
                        fragment.scaleEnd(
                            fragment.boundView.measuredWidth
                        )
                    )

                    fragment.applyRange(
                        fragment.scaleStart(
                            fragment.waveform.measuredWidth
                        ),
                        fragment.scaleEnd(
                            fragment.waveform.measuredWidth
                        )
                    )
                } catch (e: java.lang.Exception) {
                }
            }
        }
    }
}
