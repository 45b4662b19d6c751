/*
 * Touch sprite for three PadLayout buttons, chosen by kind. Kind 0 calls showYoutube only while
 * youtubeButton's k equals 1.0f. Kind 1 calls markKitsTouched. Kind 2 also calls markKitsTouched,
 * but only while toggleButton's a flag is set. Each returns true only when it acted.
 */
package app.kit;

import br.com.dalvelio.pads.MainActivity;

public final class MenuButton extends zg.a_2 {
    public final int kind;
    public final PadLayout layout;

    public MenuButton(PadLayout padLayout, float f, float f2, float f3, float f4, lh.b_2 region, int i) {
        super(f, f2, f3, f4, region);
        this.kind = i;
        this.layout = padLayout;
    }

    @Override
    public final boolean v(ch.b_2 touchEvent, float f, float f2) {
        boolean z;
        int i = this.kind;
        PadLayout padLayout = this.layout;
        switch (i) {
            case 0:
                if (!touchEvent.a() || padLayout.youtubeButton.k != 1.0f) {
                    return false;
                }
                ((MainActivity) padLayout.activity).showYoutube();
                return true;
            case 1:
                if (touchEvent.a()) {
                    ((MainActivity) padLayout.activity).markKitsTouched();
                    return true;
                }
                return false;
            default:
                // While toggleButton.a is false, every touch is refused, even one that passes
                // touchEvent.a().
                if (!padLayout.toggleButton.a || !touchEvent.a()) {
                    z = false;
                } else {
                    ((MainActivity) padLayout.activity).markKitsTouched();
                    z = true;
                }
                return z;
        }
    }
}
