/*
 * Converts audio between MP3 and WAVE: each method opens the source read-only, passes its
 * descriptor and byte length to native code that writes to the out path, then closes it and gives
 * the callback a File for that path.
 */
package ralvaria.com.kolbaudiolib.converter

import android.os.ParcelFileDescriptor
import pads.edit.callbacks.PadFileCallback
import java.io.File

object KolbAudioConverter {
    @JvmStatic
    fun convertMp3ToWaveFile(file: File, out: String, onReady: PadFileCallback) {
        // Exceptions are swallowed without logging, so a failed open ends the call with no
        // callback.
        try {
            val fd = ParcelFileDescriptor
                .open(file, ParcelFileDescriptor.MODE_READ_ONLY)
            convertMp3ToWave(fd.fd, file.length().toInt(), 0, out)
            fd.close()
            val f = File(out)
            onReady.invoke(f)
        }catch (e: Exception){
        }
    }

    @JvmStatic
    fun convertWaveToMp3File(file: File, out: String, onReady: PadFileCallback) {
        val fd = ParcelFileDescriptor
            .open(file, ParcelFileDescriptor.MODE_READ_ONLY)
        convertWaveToMp3(fd.fd, file.length().toInt(), 0, out)
        fd.close()
        val f = File(out)
        onReady.invoke(f)
    }

    private external fun convertWaveToMp3(fileFd: Int, fileSize: Int, fileSf: Int, out: String)
    private external fun convertMp3ToWave(fileFd: Int, fileSize: Int, fileSf: Int,  out: String)
}
