/*
 * Handles the positive button of two dialogs, chosen by mode: mode 0 restarts the current song
 * from the beginning, and any other mode takes a typed name and starts an import task with it. The
 * owner, view and data fields are cast to different types for each mode, so the constructor
 * arguments must match the mode used.
 */
package app.records;

import android.app.Activity;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.view.KeyEvent;
import android.widget.EditText;

import app.kits.support.Kit;

import task.ImportTask;

public final class DialogClickAction implements DialogInterface.OnClickListener {

    public final Object owner;
    public final KeyEvent.Callback view;
    public final Object data;
    public final int mode;

    public DialogClickAction(Object owner, KeyEvent.Callback view, Object data, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.view = view;
        this.data = data;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0 -> {
                SongPlayer songPlayer = (SongPlayer) owner;
                Activity activity = (Activity) view;
                RecordingManager recordingManager = (RecordingManager) data;

                MediaPlayer player = songPlayer.mediaPlayer;
                // The song is marked finished before it restarts. In loop playback, oboePlayer is
                // rewound to 0 ms and auto-next is scheduled 500 ms later; otherwise the
                // MediaPlayer seeks to 0.
                songPlayer.finished = true;
                if (songPlayer.loopMode && (songPlayer.shuffle || songPlayer.repeat)) {
                    songPlayer.oboePlayer.setLoopMillis(0);
                    songPlayer.oboePlayer.play();
                    songPlayer.postAutoNext(activity, recordingManager);
                } else {
                    player.seekTo(0);
                    player.start();
                }
                // Passing true keeps the 500 ms progress polling going while playback continues.
                songPlayer.updateProgress(true);

                dialog.dismiss();
            }
            default -> {
                RowAdapter rowAdapter = (RowAdapter) owner;
                EditText editText = (EditText) view;
                Kit kit = (Kit) data;

                // Surrounding spaces are removed, and an empty result starts nothing but still
                // closes the dialog. Names longer than 20 characters are cut to 20, so "  Drums  "
                // becomes "Drums".
                String newName = editText.getText().toString().trim();
                if (!newName.equals("")) {
                    if (newName.length() > 20) newName = newName.substring(0, 20);
                    new Thread(new ImportTask(6, rowAdapter, kit, newName)).start();
                }

                dialog.dismiss();
            }
        }
    }
}
