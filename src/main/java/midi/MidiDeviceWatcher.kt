// Missing class of the app's audio library (watches MIDI devices and hands their notes to the pad screen), written from AudioLoadTask's use; AMIDI is the first-commit native version.
package midi

import android.app.Activity
import android.media.midi.MidiDevice
import android.media.midi.MidiDeviceInfo
import android.media.midi.MidiManager
import android.media.midi.MidiReceiver
import android.os.Handler
import android.os.Looper
import android.util.Log
import java.lang.ref.WeakReference

/**
 * Registered with MidiManager by AudioLoadTask: opens every device that sends MIDI (at scan and
 * when one is plugged in), reads its output ports and passes note-on/off to [listeners] that
 * implement [NoteListener], on the main thread. Other listener objects are kept but not called.
 */
class MidiDeviceWatcher(val contextRef: WeakReference<Activity>) : MidiManager.DeviceCallback() {

    /** Receives notes: [velocity] 0 means note off. Notes count from 0; the pads start at 48. */
    interface NoteListener {
        fun onMidiNote(note: Int, velocity: Int)
    }

    /**
     * Stays null until the registering code sets it, and while it is null scanning and opening do
     * nothing.
     */
    var midiManager: MidiManager? = null
    /**
     * Accepts entries of any type. Each note iterates a snapshot copy, so a listener added or
     * removed during dispatch does not disturb the loop.
     */
    val listeners = ArrayList<Any>()

    private val handler = Handler(Looper.getMainLooper())
    private val openDevices = HashMap<Int, MidiDevice>()

    fun scanDevices() {
        val manager = midiManager ?: return
        @Suppress("DEPRECATION")
        val devices = manager.devices ?: return
        for (info in devices) openDevice(info)
    }

    override fun onDeviceAdded(device: MidiDeviceInfo?) {
        Log.d("kolb_audio_lib", "MIDI device added ${device?.properties?.getString(MidiDeviceInfo.PROPERTY_NAME)}")
        device?.let { openDevice(it) }
    }

    override fun onDeviceRemoved(device: MidiDeviceInfo?) {
        Log.d("kolb_audio_lib", "MIDI device removed ${device?.properties?.getString(MidiDeviceInfo.PROPERTY_NAME)}")
        val info = device ?: return
        // The device is removed under the lock and closed after it. A device that was never opened
        // gives null, and nothing is closed.
        val open = synchronized(openDevices) { openDevices.remove(info.id) }
        try {
            open?.close()
        } catch (e: Exception) {
        }
    }

    private fun openDevice(info: MidiDeviceInfo) {
        // Output ports are what carry MIDI from a device to the app, so a device without any is
        // skipped.
        if (info.outputPortCount == 0) return
        // A device already in the map is not opened a second time, for example when both a scan
        // and an add event report it.
        if (synchronized(openDevices) { openDevices.containsKey(info.id) }) return
        val manager = midiManager ?: return
        // Opening is asynchronous. The callback runs on handler and receives null when opening
        // failed, in which case nothing is recorded.
        manager.openDevice(info, { device -> if (device != null) connect(info, device) }, handler)
    }

    private fun connect(info: MidiDeviceInfo, device: MidiDevice) {
        synchronized(openDevices) { openDevices[info.id] = device }
        for (port in 0 until info.outputPortCount) {
            // Each port gets its own parser, so one port's running status never mixes with
            // another's bytes. A port that fails to open gives null and is skipped.
            device.openOutputPort(port)?.connect(NoteParser())
        }
    }

    /** Hands one note to the listeners on the main thread. */
    fun dispatchNote(note: Int, velocity: Int) {
        handler.post {
            for (listener in ArrayList(listeners)) (listener as? NoteListener)?.onMidiNote(note, velocity)
        }
    }

    /** Parses a MIDI byte stream (running status included) into notes. */
    private inner class NoteParser : MidiReceiver() {
        /**
         * The current channel status, kept across messages for running status. It is 0 while no
         * channel message is active.
         */
        private var status = 0
        private val data = IntArray(2)
        private var count = 0

        override fun onSend(msg: ByteArray, offset: Int, length: Int, timestamp: Long) {
            for (i in offset until offset + length) {
                val b = msg[i].toInt() and 0xFF
                when {
                    // MIDI real-time bytes may appear between data bytes and must not reset the
                    // running status.
                    b >= 0xF8 -> {}                              // real-time bytes: ignored
                    // Any other status byte starts a new message. System messages 0xF0..0xF7 clear
                    // the status, so their data bytes are dropped.
                    b >= 0x80 -> { status = if (b < 0xF0) b else 0; count = 0 }
                    status != 0 -> {
                        data[count++] = b
                        // Program change and channel pressure carry one data byte, and every other
                        // channel message carries two.
                        val needed = if (status and 0xF0 == 0xC0 || status and 0xF0 == 0xD0) 1 else 2
                        // count is reset but status is kept, which is what makes running status
                        // work: after 0x90 60 100, the bytes 62 100 alone make another note-on.
                        if (count == needed) {
                            count = 0
                            when (status and 0xF0) {
                                // A note-on with velocity 0 passes through as 0, which listeners
                                // read as note off.
                                0x90 -> dispatchNote(data[0], data[1])
                                // The release velocity of a note-off is dropped and sent as 0.
                                0x80 -> dispatchNote(data[0], 0)
                            }
                        }
                    }
                }
            }
        }
    }
}
