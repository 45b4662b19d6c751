/*
 * Adds a shared static audio core and the audio-game callbacks to the pads base activity. The
 * permission-result, resume and pause overrides and two static helpers are native, and the static
 * block calls EntryPoint.stub(20) when the class loads.
 */
package br.com.dalvelio.pads;

import android.content.ContextWrapper;

import com.ralvaria.kolb_general.AbstractMainActivity;

import ralvaria.com.kolbaudiolib.core.OboeAudioCore;
import ralvaria.com.kolbaudiolib.player.OboePlayer;

import np.dcc.protect.EntryPoint;

import audiogame.AudioGameListener;

public abstract class AbstractAudioGameActivity extends AbstractMainActivity implements AudioGameListener {

    public static OboeAudioCore audioCore = null;

    static {
        EntryPoint.stub(20);
    }

    @Override
    public final native void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    /**
     * Marked final, so subclasses cannot replace this native resume.
     */
    @Override
    public final native void onResume();

    @Override
    public native void onPause();

    public static native void J();

    public static native OboePlayer I(ContextWrapper cw);
}
