/*
 * Touch sprite for the bank and record buttons that PadLayout builds. Kind 0 switches pad banks
 * and any other kind toggles record mode. Each acts only when touchEvent.a() is true. It plays a
 * scale pulse from 1.0 to 0.9 and back, 0.05 each way, calls c() and then l(sequence), and returns
 * true so the touch is consumed.
 */
package app.kit;

import br.com.dalvelio.pads.MainActivity;

public final class KitNavButton extends zg.a_2 {
    public final int kind;
    public final PadLayout layout;

    public KitNavButton(PadLayout padLayout, float f, float f2, float f3, float f4, lh.c_2 tiledRegion, int i) {
        super(f, f2, f3, f4, tiledRegion);
        this.kind = i;
        this.layout = padLayout;
    }

    @Override
    public final boolean v(ch.b_2 touchEvent, float f, float f2) {
        int i = this.kind;
        PadLayout padLayout = this.layout;
        boolean z = true;
        switch (i) {
            case 0:
                if (touchEvent.a()) {
                    tg.a_2 button = padLayout.bankButton;
                    // The bank button acts only while its k equals exactly 1.0f. Otherwise the
                    // touch is not consumed and returns false.
                    if (button.k == 1.0f) {
                        ug.f_2 shrink = new ug.f_2(0.05f, 1.0f, 0.9f);
                        ug.f_2 grow = new ug.f_2(0.05f, 0.9f, 1.0f);
                        ug.g_2 sequence = new ug.g_2(shrink, grow);
                        button.c();
                        button.l(sequence);
                        ((MainActivity) padLayout.activity).toggleBank();
                        return true;
                    }
                }
                return false;
            default:
                // The record button has no k check, so every touch that passes touchEvent.a()
                // toggles record mode.
                if (touchEvent.a()) {
                    tg.a_2 button2 = padLayout.recordButton;
                    ug.f_2 shrink2 = new ug.f_2(0.05f, 1.0f, 0.9f);
                    ug.f_2 grow2 = new ug.f_2(0.05f, 0.9f, 1.0f);
                    ug.g_2 sequence2 = new ug.g_2(shrink2, grow2);
                    button2.c();
                    button2.l(sequence2);
                    ((MainActivity) padLayout.activity).toggleRecordMode();
                } else {
                    z = false;
                }
                return z;
        }
    }
}
