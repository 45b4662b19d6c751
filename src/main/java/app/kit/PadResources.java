/*
 * Loads every image of the pad screen in its constructor and keeps each one as a final field, so
 * the object is complete once built and nothing is loaded later. All thirteen images go into the
 * one atlas created here. Single images load through loadFromAsset, and tiled strips load through
 * loadTiledFromAsset, which also takes the tile counts. The engine receives atlas only after the
 * last image has been loaded.
 */
package app.kit;

import android.content.Context;

import regions.TextureRegions;

/** The pad screen's art, loaded from the assets' gfx/ folder into the engine's textures. */
public final class PadResources {
    public final lh.b_2 padAreaRegion;
    /** 16 tiles: for each of the 8 pad colours its normal, then its lit state. */
    public final lh.c_2 padTiledRegion;
    public final lh.b_2 padTouchRegion;
    public final lh.b_2 loopIconRegion;
    public final lh.b_2 highlightRegion;
    public final lh.b_2 editOverlayRegion;
    public final lh.b_2 sidePanelRegion;
    /** 2 tiles: bank 1, bank 2. */
    public final lh.c_2 bankButtonRegion;
    /** 2 tiles: edit mode off, on. */
    public final lh.c_2 recordButtonRegion;
    public final lh.b_2 youtubeButtonRegion;
    public final lh.b_2 kitsButtonRegion;
    public final lh.b_2 statusBackgroundRegion;
    public final lh.b_2 toggleButtonRegion;

    public PadResources(Context context, mg.c_2 engine) {
        // Set before any load, because every file name below is given relative to gfx/.
        TextureRegions.setBasePath("gfx/");
        hh.a_2 atlas = new hh.a_2(2048, 1024, gh.b_2.g);
        // The tile counts 16 and 1 make the single row of sixteen tiles that the field's comment
        // lists.
        padTiledRegion = TextureRegions.loadTiledFromAsset(atlas, context, "pads.png", 0, 0, 16, 1);
        padAreaRegion = TextureRegions.loadFromAsset(atlas, context, "pad_area.png", 0, 128);
        padTouchRegion = TextureRegions.loadFromAsset(atlas, context, "pad_touch.png", 64, 128);
        loopIconRegion = TextureRegions.loadFromAsset(atlas, context, "loop_icon.png", 192, 128);
        highlightRegion = TextureRegions.loadFromAsset(atlas, context, "highlight.png", 256, 128);
        editOverlayRegion = TextureRegions.loadFromAsset(atlas, context, "edit_overlay.png", 384, 128);
        sidePanelRegion = TextureRegions.loadFromAsset(atlas, context, "side_panel.png", 512, 128);
        // bt_bank.png is cut into two tiles, one for each bank.
        bankButtonRegion = TextureRegions.loadTiledFromAsset(atlas, context, "bt_bank.png", 576, 128, 2, 1);
        // recordButtonRegion is cut from bt_edit.png, and its two tiles are the edit mode states.
        recordButtonRegion = TextureRegions.loadTiledFromAsset(atlas, context, "bt_edit.png", 1088, 128, 2, 1);
        youtubeButtonRegion = TextureRegions.loadFromAsset(atlas, context, "bt_video.png", 1328, 128);
        kitsButtonRegion = TextureRegions.loadFromAsset(atlas, context, "bt_kits.png", 1448, 128);
        statusBackgroundRegion = TextureRegions.loadFromAsset(atlas, context, "status_background.png", 1704, 128);
        // The art of toggleButtonRegion comes from bt_kits_hint.png.
        toggleButtonRegion = TextureRegions.loadFromAsset(atlas, context, "bt_kits_hint.png", 0, 400);
        engine.j.f(atlas);
    }
}
