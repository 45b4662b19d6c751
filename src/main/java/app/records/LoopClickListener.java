/*
 * Forwards a click to its view holder's onLoopClick together with the loop it was built for. Each
 * kind branch makes that same call, so kind has no effect on the result.
 */
package app.records;

import android.view.View;

import com.ralvaria.kolb_general.api.dto.loops.LoopDTO;

public final class LoopClickListener implements View.OnClickListener {
    public final int kind;
    public final LoopDTO loop;
    public final LoopViewHolder owner;

    /**
     * The loop is stored as given, so a null loop reaches onLoopClick unchanged.
     */
    public LoopClickListener(LoopViewHolder loopViewHolder, LoopDTO lessonDTO, int i) {
        this.kind = i;
        this.owner = loopViewHolder;
        this.loop = lessonDTO;
    }

    public final void onClick(View v) {
        switch (this.kind) {
            case 0:
                LoopViewHolder loopViewHolder = owner;
                LoopDTO loop = this.loop;
                loopViewHolder.onLoopClick(loop);
                break;
            case 1:
                LoopViewHolder loopViewHolder2 = owner;
                LoopDTO loop2 = this.loop;
                loopViewHolder2.onLoopClick(loop2);
                break;
            default:
                LoopViewHolder loopViewHolder3 = owner;
                LoopDTO loop3 = this.loop;
                loopViewHolder3.onLoopClick(loop3);
        }
    }
}
