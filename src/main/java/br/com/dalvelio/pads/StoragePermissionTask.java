/*
 * Runs one start-up step of the pad screen, chosen by kind. The activity and kind are fixed at
 * construction, so each run repeats the same step.
 */
package br.com.dalvelio.pads;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.records.SongPlayer;
import com.ralvaria.kolb_general.AbstractMainActivity;

/**
 * A start-up step of the pad screen that runs off its UI thread, by kind: 7 (1.5 s after the first
 * resume) starts the ads' setup, 8 loads the phone's songs, 9 asks for the audio read permission
 * that the songs need when it isn't granted (request code 12345).
 */
public final class StoragePermissionTask implements Runnable {
    public final AbstractMainActivity activity;
    public final int kind;

    public StoragePermissionTask(AbstractMainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 7:
                activity.setupAds();
                break;
            case 8:
                SongPlayer.getInstance().loadSongs(activity);
                break;
            // Kind 9, and any kind other than 7 or 8, lands here.
            default:
                // READ_MEDIA_AUDIO replaced the storage permission for audio from API 33.
                String permission = Build.VERSION.SDK_INT >= 33 ? Manifest.permission.READ_MEDIA_AUDIO
                        : Manifest.permission.READ_EXTERNAL_STORAGE;
                // When the permission is granted, nothing is asked. Otherwise the request is
                // posted to the UI thread, and its answer reaches the activity's
                // onRequestPermissionsResult with code 12345.
                if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                    activity.runOnUiThread(() -> ActivityCompat.requestPermissions(activity, new String[] {permission}, 12345));
                }
                break;
        }
    }
}
