package ralvaria.com.kolbaudiolib.midi

import android.media.midi.MidiDevice
import android.media.midi.MidiDeviceInfo
import android.media.midi.MidiDeviceStatus
import android.media.midi.MidiManager
import android.util.Log
import androidx.annotation.Keep

class AMIDI : MidiManager.DeviceCallback(), MidiManager.OnDeviceOpenedListener {

    // Called from JNI when MIDI data is received from the device
    @Keep
    fun dispatchMidiMessage(message: ByteArray) {
    }

    // MidiManager.DeviceCallback implementation
    override fun onDeviceRemoved(device: MidiDeviceInfo?) {
        super.onDeviceRemoved(device)
        Log.d("kolb_audio_lib", "MIDI device removed ${device?.properties?.getString(MidiDeviceInfo.PROPERTY_NAME)}")
    }

    override fun onDeviceAdded(device: MidiDeviceInfo?) {
        super.onDeviceAdded(device)
        Log.d("kolb_audio_lib", "MIDI device added ${device?.properties?.getString(MidiDeviceInfo.PROPERTY_NAME)}")
    }

    override fun onDeviceStatusChanged(status: MidiDeviceStatus?) {
        super.onDeviceStatusChanged(status)
        Log.d("kolb_audio_lib", "MIDI status changed $status")
    }

    // MidiManager.OnDeviceOpenedListener implementation
    // Called to indicate the selected MIDI device has been
    // succesfully opened (or not).
    override fun onDeviceOpened(device: MidiDevice) {
        openMidiDevice(device.info.id, device)
    }

    // Implemented in native code
    private external fun openMidiDevice(midiDeviceId: Int,
                                         device: MidiDevice)
}
