/*
 * Builds one 2048 by 512 texture atlas and loads each image of this screen into it at a fixed
 * position. The menu row runs along y=0 in 160-pixel steps, the player bar along y=96 in the same
 * steps, and the beat strip sits at y=192. The menu images stay as TextureRegions returns them,
 * while region rewraps each player image as a BitmapRegionImpl. Only after every load is the atlas
 * passed to the engine's j.f.
 */
package app.pads.ui;

import android.content.Context;
import core.graphics.BitmapRegionImpl;
import regions.TextureRegions;

/**
 * The art of the pad screen's menu row, recording controls, sound slider, title and player bar,
 * loaded from the assets' gfx/ folder onto one engine atlas. The other menu layouts' buttons (info,
 * score, extra, level, the second help) are not on this screen.
 */
public final class ButtonSprites {
    public final lh.b_2 playTexture;
    public final lh.b_2 soundTexture;
    public final lh.b_2 helpTexture;
    public final lh.b_2 shopTexture;
    public final lh.b_2 rankTexture;
    public final lh.b_2 exitTexture;
    public final lh.b_2 prevTexture;
    public final lh.b_2 titleTexture;
    /**
     * The constructor never sets these five, so they stay null on this object.
     */
    public lh.b_2 infoTexture;
    public lh.b_2 scoreTexture;
    public lh.b_2 extraTexture;
    public lh.b_2 helpAltTexture;
    public lh.b_2 levelTexture;
    public final BitmapRegionImpl previous;
    public final BitmapRegionImpl rewind;
    public final BitmapRegionImpl play;
    public final BitmapRegionImpl pause;
    public final BitmapRegionImpl fastForward;
    public final BitmapRegionImpl next;
    /** One tile per bar of a playing loop. */
    public final lh.c_2 beatTexture;

    public ButtonSprites(Context context, mg.c_2 engine) {
        // Set before any load, so the bare names below are looked up under gfx/.
        TextureRegions.setBasePath("gfx/");
        hh.a_2 atlas = new hh.a_2(2048, 512, gh.b_2.g);
        // The slots are 160 apart, so each menu image except the title must fit in 160 pixels of
        // width; the title at 1120 has the rest of the 2048.
        playTexture = TextureRegions.loadFromAsset(atlas, context, "menu_play.png", 0, 0);
        soundTexture = TextureRegions.loadFromAsset(atlas, context, "menu_sound.png", 160, 0);
        helpTexture = TextureRegions.loadFromAsset(atlas, context, "menu_help.png", 320, 0);
        shopTexture = TextureRegions.loadFromAsset(atlas, context, "menu_shop.png", 480, 0);
        rankTexture = TextureRegions.loadFromAsset(atlas, context, "menu_rank.png", 640, 0);
        exitTexture = TextureRegions.loadFromAsset(atlas, context, "menu_exit.png", 800, 0);
        prevTexture = TextureRegions.loadFromAsset(atlas, context, "menu_prev.png", 960, 0);
        titleTexture = TextureRegions.loadFromAsset(atlas, context, "menu_title.png", 1120, 0);
        // The player row starts at y=96, so the menu images above must be at most 96 tall to stay
        // clear of it.
        previous = region(atlas, context, "player_previous.png", 0, 96);
        rewind = region(atlas, context, "player_rewind.png", 160, 96);
        play = region(atlas, context, "player_play.png", 320, 96);
        pause = region(atlas, context, "player_pause.png", 480, 96);
        fastForward = region(atlas, context, "player_fast_forward.png", 640, 96);
        next = region(atlas, context, "player_next.png", 800, 96);
        // One image at y=192, below the player row, cut into 8 by 1 tiles.
        beatTexture = TextureRegions.loadTiledFromAsset(atlas, context, "beat.png", 0, 192, 8, 1);
        // Called after every load, so the atlas is complete when it is handed over.
        engine.j.f(atlas);
    }

    /** The player bar's regions are BitmapRegionImpl: the same image, as the atlas loads it. */
    private static BitmapRegionImpl region(hh.a_2 atlas, Context context, String name, int x, int y) {
        lh.b_2 loaded = TextureRegions.loadFromAsset(atlas, context, name, x, y);
        // The same x and y as the load, with the loaded region's c and d, so both objects refer to
        // one place in the atlas.
        BitmapRegionImpl region = new BitmapRegionImpl(atlas, x, y, loaded.c, loaded.d);
        // The bitmap is carried over from the loaded region's g.
        region.bitmap = loaded.g;
        return region;
    }
}
