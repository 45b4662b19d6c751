/*
 * Per-tick handler that slides all 30 pads sideways when banks switch. Each of the first 12 calls
 * moves every pad container by one twelfth of 8 pad widths, left for direction 0 and right for 1,
 * and calls handler.b(). The next call clears bankSwitching, passes the handler to
 * animationManager.f, and hides one half. MainActivity.bank is read only at that point: 0 hides
 * pads 15 to 29, and any other value hides 0 to 14.
 */
package app.kit;

import br.com.dalvelio.pads.MainActivity;

public final class PadShiftAnimation implements qg.a_2 {
    public final MainActivity activity;
    public final int direction;
    public int step;
    public final float shiftDistance;

    public PadShiftAnimation(MainActivity mainActivity, int i) {
        this.activity = mainActivity;
        this.direction = i;
        // Uses pad 0's container G value. For G = 320 that is 8 x 320 / 12 ≈ 213.3 per tick, or
        // 2560 over 12 ticks, the gap PadLayout leaves between banks.
        this.shiftDistance = (((PadCell) mainActivity.padLayout.pads.get(0)).container.G * 8.0f) / 12.0f;
        this.step = 0;
    }

    @Override
    public final void c(qg.b_2 handler) {
        int i;
        int i2 = this.step;
        MainActivity mainActivity = this.activity;
        // Moves all pads one step per tick; after 12 steps the bank that slid out is hidden
        if (i2 < 12) {
            this.step = i2 + 1;
            for (int i3 = 0; i3 < 30; i3++) {
                tg.a_2 entity = ((PadCell) mainActivity.padLayout.pads.get(i3)).container;
                float f = this.shiftDistance;
                int i4 = this.direction;
                // A direction other than 0 or 1 still advances step but moves nothing.
                if (i4 == 0) {
                    float f2 = entity.l - f;
                    float f3 = entity.m;
                    entity.l = f2;
                    entity.m = f3;
                    entity.u = true;
                    entity.v = true;
                } else if (i4 == 1) {
                    float f4 = entity.l + f;
                    float f5 = entity.m;
                    entity.l = f4;
                    entity.m = f5;
                    entity.u = true;
                    entity.v = true;
                }
            }
            handler.b();
            return;
        }
        mainActivity.bankSwitching = false;
        mainActivity.animationManager.f(handler);
        if (mainActivity.bank == 0) {
            i = 15;
        } else {
            i = 0;
        }
        if (mainActivity.bank == 0) {
            while (i < 30) {
                ((PadCell) mainActivity.padLayout.pads.get(i)).container.a = false;
                i++;
            }
            return;
        }
        for (int i5 = 0; i5 < 15; i5++) {
            ((PadCell) mainActivity.padLayout.pads.get(i5)).container.a = false;
        }
    }
}
