/*
 * Carries out one pad-screen action chosen by kind. Kind 2 asks the Play review API for a review
 * flow and launches it only if the request succeeds. Kind 3 starts KitsActivity through
 * firstSupportLauncher. Kind 5 replaces the realpads folder in the app data directory with the zip
 * named by the launch intent's data, then hands a 1001 result to ActivityResultHandler type 2 on
 * the UI thread. Every other kind, 6 included, only refreshes the tab selection.
 */
package app.pads.ui;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.io.InputStream;

import app.kit.ActivityResultHandler;
import app.sound.loader.PadSoundManager;
import app.util.ZipExtractor;
import br.com.dalvelio.pads.MainActivity;
import br.com.dalvelio.pads.kits.KitsActivity;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

/**
 * One pad-screen action chosen by kind: 2 asks for the in-app review, 3 opens the kit store, 5
 * imports the kit file that the screen was opened with, 6 refreshes the controls.
 */
public final class ActivityTask implements Runnable {
    public final MainActivity activity;
    public final int kind;

    public ActivityTask(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        MainActivity main = this.activity;
        switch (kind) {
            case 2:
                ReviewManager manager = ReviewManagerFactory.create(main);
                manager.requestReviewFlow().addOnCompleteListener(request -> {
                    // A failed request is dropped without a message; the review API itself decides
                    // whether the launched flow shows anything.
                    if (request.isSuccessful()) manager.launchReviewFlow(main, request.getResult());
                });
                break;
            case 3:
                // If firstSupportLauncher is null, launchActivityForResult falls back to
                // startActivity and no result comes back.
                main.launchActivityForResult(new Intent(main, KitsActivity.class), main.firstSupportLauncher);
                break;
            case 5:
                // A shared kit (a zip of a kit folder) opened with the app becomes a user kit, as
                // an import from the kit store does.
                Uri uri = main.getIntent().getData();
                // Without intent data, nothing is changed and no result is sent.
                if (uri == null) return;
                // try-with-resources closes the stream on every path, the early return in the
                // catch included.
                try (InputStream in = main.getContentResolver().openInputStream(uri)) {
                    File dir = new File(new ZipExtractor(main).getAppDataDir(), "realpads");
                    // The old folder is removed first, so no files of the previous kit remain
                    // beside the new ones.
                    ZipExtractor.deleteRecursively(dir);
                    ZipExtractor.unzip(in, dir);
                } catch (Exception e) {
                    Log.e("import_problem", "cannot read " + uri, e);
                    // A failure while opening, deleting or unzipping ends the task without a
                    // result, and the folder may already be emptied or only partly filled.
                    return;
                }
                // The result is handed over on the UI thread, whatever thread ran this task.
                main.runOnUiThread(() -> {
                    Intent result = new Intent();
                    // EXTRA_KIT_ID is added only when a kit is current; otherwise the intent
                    // carries no kit id.
                    if (PadSoundManager.currentKit != null) {
                        result.putExtra("EXTRA_KIT_ID", PadSoundManager.currentKit.getId());
                    }
                    new ActivityResultHandler(main, 2).b(new f.a_2(1001, result));
                });
                break;
            default:
                // Kind 6 and any unknown kind end up here.
                main.updateTabSelection();
                break;
        }
    }
}
