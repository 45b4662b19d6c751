/*
 * One object serves three listener roles, and kind picks the behaviour. As an activity-result
 * callback only kind 9 acts, as a timer listener only kind 29 acts, and the consent-form failure
 * hook does nothing. Kind 9 streams the selected recording from the records directory into the
 * document the picker returned, 8 KiB at a time, and reports the outcome with a toast. Kind 29
 * reaches the pads screen through the scene button's menu scene and swaps the simple pad's buttons
 * for the loop pad's sound items. owner must hold the type that each kind casts it to.
 */
package androidx.fragment.app;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;

import app.records.RecordsFragment;
import app.util.ZipExtractor;
import br.com.dalvelio.funkbrasil.R;

/**
 * App code that R8 placed in the AndroidX fragment package (it is not AndroidX code). Kind 9: the
 * result of the "save recording as" document picker of the recordings tab (owner = the
 * RecordsFragment); the recording chosen last (selectedFileName) is copied to the picked document.
 * Kind 29: the timer of the menu row's sound button (owner = the SceneButton); the row makes way
 * for the sound slider.
 * Kind 5: a consent form that could not be loaded (app.lesson.ActionRunnable kind 16, a UMP library
 * lambda); only compiles.
 */
public final class c2 implements ActivityResultCallback<f.a_2>, qg.a_2,
        com.google.android.ump.UserMessagingPlatform.OnConsentFormLoadFailureListener {
    public final Object owner;
    public final int kind;

    public c2(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onActivityResult(f.a_2 result) {
        switch (kind) {
            case 9: {
                RecordsFragment fragment = (RecordsFragment) owner;
                // A cancelled picker, or a result without an intent, returns silently without
                // copying.
                if (result == null || result.a != Activity.RESULT_OK || result.b == null) return;
                Uri target = result.b.getData();
                Context context = fragment.getContext();
                // A fragment that is no longer attached has no context, and then nothing is
                // copied.
                if (target == null || context == null) return;
                // If the selected file does not exist, the FileInputStream throws and the failure
                // toast shows.
                File source = new File(new ZipExtractor(context).getRecordsDir(), fragment.getSelectedFileName());
                // try-with-resources closes both streams, also when the copy fails part way.
                try (InputStream in = new FileInputStream(source);
                     OutputStream out = context.getContentResolver().openOutputStream(target)) {
                    // openOutputStream may return null; turning that into an exception sends it
                    // down the same failure-toast path.
                    if (out == null) throw new java.io.IOException("no output stream for " + target);
                    byte[] buffer = new byte[8192];
                    int n;
                    // The loop ends when read returns -1 at the end of the file.
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                    Toast.makeText(context, R.string.record_exported, Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    Log.e("record_export", "export: " + e.getMessage());
                    Toast.makeText(context, R.string.record_export_failed, Toast.LENGTH_SHORT).show();
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void c(qg.b_2 timer) {
        // Other kinds ignore the timer.
        if (kind == 29) {
            app.pads.ui.PadsScreen screen = ((app.player.controls.SceneButton) owner).menuScene.screen.padsScreen;
            screen.simplePad.hideButtons(true);
            screen.loopPad.showSoundItems(true);
        }
    }

    @Override
    public void onConsentFormLoadFailure(com.google.android.ump.FormError formError) {
    }
}
