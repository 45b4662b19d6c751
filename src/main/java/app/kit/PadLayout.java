/*
 * Builds the pad screen: two banks of 3 by 5 PadCell pads, a right-hand side panel with bank,
 * record, youtube and kits buttons, a status background and toggle button, a status label and
 * kit-name text. The constructor derives every position from the width, the height and the top
 * margin. It registers two fonts with the engine and keeps all pieces in public fields that
 * MainActivity, the button classes and PadShiftAnimation read. showStatusText and setKitName each
 * replace their text object with a new one and position it, and setKitName also attaches its text
 * to the activity's scene.
 */
package app.kit;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import java.util.ArrayList;

public final class PadLayout {
    public final float areaHeight;
    public final float width;
    public final float topMargin;
    public final float padSize;
    public final float sideWidth;
    public final float sideButtonSize;
    public final float padStartX;
    public final float padStartY;
    public final zg.a_2 padArea;
    /**
     * Holds 30 PadCell objects in creation order. Indexes 0 to 14 are bank 0 row by row, and 15 to
     * 29 are bank 1.
     */
    public final ArrayList pads;
    public final zg.a_2 sidePanel;
    public final fh.a_2 padNumberFont;
    public final PadResources resources;
    public final PadHost activity;
    public final KitNavButton bankButton;
    public final KitNavButton recordButton;
    public final MenuButton youtubeButton;
    public final MenuButton kitsButton;
    public final MenuButton toggleButton;
    public final zg.a_2 statusBackground;
    public ah.a_2 statusLabel;
    public final fh.a_2 statusFont;
    public final config.Configurator configurator = new config.Configurator();
    public ah.a_2 kitNameText;

    public PadLayout(float f, float f2, float f3, PadResources padResources, PadHost padHost, Context context, mg.c_2 engine) {
        this.topMargin = f3;
        this.resources = padResources;
        this.activity = padHost;
        // Height left below the top margin. For a 2400 x 1080 screen with margin 80, areaHeight is
        // 1000.
        this.areaHeight = f2 - f3;
        this.width = f;
        float f4 =  0.144f * f;
        float f5 =  0.32f * this.areaHeight;
        // Pad size follows whichever of height and width is the tighter fit
        if (3.1f * f4 > this.areaHeight) {
            Log.e("xxx", "orientar pads pela altura");
            this.padSize = f5;
        } else {
            Log.e("xxx", "orientar pads pela largura");
            this.padSize = f4;
        }
        // The side panel is 1.6666 pads wide, and its buttons are 0.8333 of that, about 1.39 pads.
        float f6 =  1.6666f * this.padSize;
        this.sideWidth = f6;
        this.sideButtonSize =  0.8333f * f6;
        float f7 = f - f6;
        // The five columns are centred in the width left of the panel, and the three rows in the
        // area below the margin. With padSize 320 and width 2400, the panel is 533.3, so padStartX
        // = (1866.7 - 1600) / 2 ≈ 133.3 and padStartY = 80 + (1000 - 960) / 2 = 100.
        this.padStartX = (f7 - (5.0f * this.padSize)) / 2.0f;
        this.padStartY = f3 + ((this.areaHeight - (3.0f * this.padSize)) / 2.0f);
        fh.a_2[] fonts = new fh.a_2[1];
        gh.b_2 textureOptions = gh.b_2.g;
        // Each font gets its own 512 x 512 atlas. Both the font and the atlas are handed to the
        // engine's l and j members.
        hh.a_2 textureAtlas = new hh.a_2(512, 512, textureOptions);
        // Pad numbers are 0.16 of padSize. Status text below uses 0.16 of sideButtonSize instead.
        this.padNumberFont = new fh.a_2(textureAtlas, Typeface.createFromAsset(context.getAssets(), com.bumptech.glide.d_2.b.concat("font.ttf")), this.padSize * 0.16f, -16777216);
        fonts[0] = this.padNumberFont;
        engine.l.a(fonts);
        engine.j.f(textureAtlas);
        fh.a_2[] fonts2 = new fh.a_2[1];
        hh.a_2 textureAtlas2 = new hh.a_2(512, 512, textureOptions);
        this.statusFont = new fh.a_2(textureAtlas2, Typeface.createFromAsset(context.getAssets(), com.bumptech.glide.d_2.b.concat("font.ttf")), this.sideButtonSize * 0.16f, -1);
        fonts2[0] = this.statusFont;
        engine.l.a(fonts2);
        engine.j.f(textureAtlas2);
        // padArea spans the full width left of the side panel, from the top margin down through
        // areaHeight.
        this.padArea = new zg.a_2(0.0f, f3, f7, this.areaHeight, (lh.b_2) padResources.padAreaRegion);
        this.pads = new ArrayList();
        int i = 0;
        // Two banks of 3 x 5 pads; the second bank starts hidden, 8 pad widths to the right
        for (int i2 = 0; i2 < 2; i2++) {
            for (int i3 = 0; i3 < 3; i3++) {
                for (int i4 = 0; i4 < 5; i4++) {
                    i++;
                    float f8 = this.padSize;
                    float f9 = (i2 * f8 * 8.0f) + ((i4 * f8) + this.padStartX);
                    float f10 = this.padStartY + (i3 * f8);
                    lh.c_2 padTemplate = (lh.c_2) padResources.padTiledRegion;
                    // Each pad gets its own lh.c_2 built from the template's fields, so per-pad
                    // state is not shared. If i or j differ from the template, they are copied
                    // over and f() is called.
                    lh.c_2 padTiles = new lh.c_2(padTemplate.a, padTemplate.e, padTemplate.f, padTemplate.c, padTemplate.d, padTemplate.g, padTemplate.h);
                    if (padTemplate.i != padTiles.i || padTemplate.j != padTiles.j) {
                        padTiles.i = padTemplate.i;
                        padTiles.j = padTemplate.j;
                        padTiles.f();
                    }
                    PadCell padCell = new PadCell(f9, f10, f8, f8, padTiles, (lh.b_2) padResources.padTouchRegion, (lh.b_2) padResources.loopIconRegion, (lh.b_2) padResources.highlightRegion);
                    ah.a_2 numberText = new ah.a_2(this.padNumberFont,  Integer.toString(i));
                    numberText.n(0.0f, 0.0f, 0.0f);
                    // The number is inset 0.13 pads from the left, and its m is padSize minus the
                    // inset minus the text height H. For padSize 320 and H = 40, that gives (41.6,
                    // 238.4).
                    float f11 =  0.13f * this.padSize;
                    float f12 = (this.padSize - f11) - numberText.H;
                    numberText.l = f11;
                    numberText.m = f12;
                    numberText.u = true;
                    numberText.v = true;
                    padCell.container.b(numberText);
                    padCell.editOverlay = new zg.a_2(0.0f, 0.0f, f8, f8, (lh.b_2) padResources.editOverlayRegion);
                    padCell.editOverlay.a = false;
                    padCell.container.b(padCell.editOverlay);
                    this.pads.add(padCell);
                    // Only bank 1 is hidden here. Once a slide ends, PadShiftAnimation decides
                    // which bank to hide.
                    if (i2 == 1) {
                        padCell.container.a = false;
                    }
                }
            }
        }
        float f13 = this.sideWidth;
        // The panel sprite is 1.01 of sideWidth wide, so it reaches slightly past the right edge
        // of the screen.
        this.sidePanel = new zg.a_2(f - f13, f3, f13 * 1.01f, this.areaHeight, (lh.b_2) this.resources.sidePanelRegion);
        float f14 =  0.5439f * this.sideButtonSize;
        // Side buttons start 0.1 sideButtonSize in from the panel's left edge. Each is centred
        // vertically on a pad row: bank on row 0, record and youtube on row 1, kits on row 2.
        float f15 = (f - this.sideWidth) + (this.sideButtonSize * 0.1f);
        float f16 = this.padStartY + ((this.padSize - f14) / 2.0f);
        lh.c_2 bankTemplate = (lh.c_2) this.resources.bankButtonRegion;
        lh.c_2 bankTiles = new lh.c_2(bankTemplate.a, bankTemplate.e, bankTemplate.f, bankTemplate.c, bankTemplate.d, bankTemplate.g, bankTemplate.h);
        if (bankTemplate.i != bankTiles.i || bankTemplate.j != bankTiles.j) {
            bankTiles.i = bankTemplate.i;
            bankTiles.j = bankTemplate.j;
            bankTiles.f();
        }
        this.bankButton = new KitNavButton(this, f15, f16, this.sideButtonSize, f14, bankTiles, 0);
        float f17 =  0.4686f * this.sideButtonSize;
        float f18 = this.padStartY + this.padSize + ((this.padSize - f17) / 2.0f);
        this.recordButton = new KitNavButton(this, (f - this.sideWidth) + (this.sideButtonSize * 0.1f), f18, f17, f17, (lh.c_2) this.resources.recordButtonRegion, 1);
        float f19 =  0.4686f * this.sideButtonSize;
        // Youtube shares row 1 with record but is right-aligned to the end of the sideButtonSize
        // span.
        this.youtubeButton = new MenuButton(this, (((f - this.sideWidth) + (this.sideButtonSize * 0.1f)) + this.sideButtonSize) - f19, this.padStartY + this.padSize + ((this.padSize - f19) / 2.0f), f19, f19, (lh.b_2) this.resources.youtubeButtonRegion, 0);
        float f20 =  0.5188f * this.sideButtonSize;
        float f21 = this.padStartY + (this.padSize * 2.0f) + ((this.padSize - f20) / 2.0f);
        this.kitsButton = new MenuButton(this, (f - this.sideWidth) + (this.sideButtonSize * 0.1f), f21, this.sideButtonSize, f20, (lh.b_2) this.resources.kitsButtonRegion, 1);
        // Placed from kitsButton's l, m, G and H, so it must be built after kitsButton.
        this.statusBackground = new zg.a_2(this.kitsButton.l + (this.kitsButton.G *  0.4142f), this.kitsButton.m - (this.kitsButton.H *  0.258f), this.kitsButton.G *  0.6987f, this.kitsButton.H *  0.5161f, (lh.b_2) this.resources.statusBackgroundRegion);
        this.statusBackground.a = false;
        // toggleButton is two kitsButton heights wide and one tall, and sits directly left of
        // kitsButton at the same m.
        this.toggleButton = new MenuButton(this, this.kitsButton.l - (this.kitsButton.H * 2.0f), this.kitsButton.m, this.kitsButton.H * 2.0f, this.kitsButton.H, (lh.b_2) this.resources.toggleButtonRegion, 2);
    }

    /**
     * Replaces statusLabel with a new label each call. Text wider than 0.85 sideButtonSize is
     * scaled down: with sideButtonSize 444.4 the limit is 377.7, so 500 px of text gets a scale of
     * about 0.755, while 300 px stays unscaled.
     */
    public final void showStatusText(String text) {
        this.statusLabel = new ah.a_2(this.statusFont, text);
        this.statusLabel.n(1.0f, 1.0f, 1.0f);
        float f = this.statusLabel.E;
        float f2 = this.sideButtonSize * 0.85f;
        // Shrink text that is wider than the button
        if (f > f2) {
            float f3 = f2 / f;
            this.statusLabel.r = f3;
            this.statusLabel.q = f3;
            this.statusLabel.u = true;
            this.statusLabel.v = true;
        }
        float f4 = this.kitsButton.l + ((this.sideButtonSize - this.statusLabel.E) / 2.0f);
        float f5 = this.kitsButton.m + ((this.kitsButton.F - this.statusLabel.F) / 2.0f);
        this.statusLabel.l = f4;
        this.statusLabel.m = f5;
        this.statusLabel.u = true;
        this.statusLabel.v = true;
    }

    /** The kit's name, at the top of the side panel; the pad screen attaches it to its scene. */
    public final void setKitName(String name) {
        this.kitNameText = new ah.a_2(this.statusFont, name == null ? "" : name);
        // The scale never exceeds 1 and fits the name in 0.9 sideWidth. Math.max(1, E) avoids
        // dividing by zero for an empty name.
        float scale = Math.min(1.0f, (this.sideWidth * 0.9f) / Math.max(1.0f, this.kitNameText.E));
        this.kitNameText.r = scale;
        this.kitNameText.q = scale;
        // Centred horizontally in the side panel and vertically in the gap between topMargin and
        // padStartY.
        this.kitNameText.l = (this.width - this.sideWidth) + ((this.sideWidth - this.kitNameText.E) / 2.0f);
        this.kitNameText.m = this.topMargin + (this.padStartY - this.topMargin - this.kitNameText.F) / 2.0f;
        this.kitNameText.u = true;
        this.kitNameText.v = true;
        ((br.com.dalvelio.pads.MainActivity) this.activity).getScene().attachChild(this.kitNameText);
    }

    /**
     * Returns the layout's own list, not a copy.
     */
    public final java.util.ArrayList getPadButtons() {
        return this.pads;
    }

    /** The edit-mode switch (KitNavButton kind 1). */
    public final KitNavButton getEditButton() {
        return this.recordButton;
    }

    public final MenuButton getVideoButton() {
        return this.youtubeButton;
    }

    /** The kit store button. */
    public final MenuButton getMenuButton() {
        return this.kitsButton;
    }

    /** The first-run hint that points at the kit store. */
    public final MenuButton getKitsHintButton() {
        return this.toggleButton;
    }
}
