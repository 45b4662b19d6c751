/*
 * Hosts the recording waveform, its layer view and the trim bound view, and keeps their pixel
 * ranges in step. BoundView drags call applyRange, which writes the same start and end into
 * RecordView and into WaveformLayerView (one pixel lower). updateBound maps waveform pixels into
 * bound view pixels. Views are looked up in the inflated layout on every access, so they can only
 * be used while the fragment has a view.
 */
package ralvaria.com.kolbaudiolib.recorder

import a7.TimestampResponse
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import br.com.dalvelio.funkbrasil.R
import br.com.dalvelio.pads.edit.PadTrimActivity
import n9.FragmentCallback
import recording.RecordingTask

/**
 * A simple [Fragment] subclass.
 */
class KolbRecordFragment : Fragment() {

    /**
     * Assigned from outside. BoundView writes trim ranges and player offsets into it during drags
     * and skips that when it is null.
     */
    var trimActivity: PadTrimActivity? = null

    val waveform: RecordView
        get() {
            return requireView().findViewById(R.id.waveform)
        }

    val boundView: BoundView
        get() {
            return requireView().findViewById(R.id.bound)
        }

    fun updateBound(start: Int, end: Int) {
        // Scales by waveform width over bound view width, then adds 100. For example, start 200
        // with widths 500 and 1000 gives 200 × 0.5 + 100 = 200.
        val renderProportion = waveform.measuredWidth / boundView.measuredWidth.toDouble()
        boundView.setBounds(
                (start * renderProportion).toInt() + 100,
                (end * renderProportion).toInt() + 100)
    }

    fun applyRange(startPx: Int, endPx: Int) {
        waveform.apply {
            start = startPx
            end = endPx

            waveform?.apply {
                // Também precisamos atualizar o waveform
                // para checar onde desenhar
                this.d = startPx
                this.e = endPx
            }

            redraw()

            invalidate();
        }
        requireView().findViewById<WaveformLayerView>(R.id.waveform_layer).setRangePx(startPx-1, endPx-1)
    }

    /**
     * Multiplies by the "end" argument. With no arguments, end is returned unchanged, while
     * scaleStart returns 0 in that case.
     */
    fun scaleEnd(end: Int): Int {
        if (arguments != null) {
            return (requireArguments().getDouble("end") * end).toInt()
        }
        return end
    }

    fun scaleStart(start: Int): Int {
        if (arguments != null) {
            return (requireArguments().getDouble("start") * start).toInt()
        }
        return 0
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // If any lookup or setup step throws, the method returns before the delayed task below is
        // posted.
        try {
            if (context != null)
                Thread(RecordingTask(this, 0)).start()

            boundView.setOnChangeBoundListener(FragmentCallback(this, 3))

            waveform.rootView.addOnLayoutChangeListener(TimestampResponse(this, 1))

        }
        catch (ex: Exception) {
            return
        }
        // A second RecordingTask runs on the main thread one second later.
        Handler(Looper.getMainLooper()).postDelayed(RecordingTask(this, 1), 1000)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_kolb_record, container, false)
    }
}
