/*
 * Runs a player step chosen by kind: kinds 0 and 1 refresh progress with true, and any other kind
 * asks the player's listener, cast to MainActivity, to update its tab selection.
 */
package app.records;

import br.com.dalvelio.pads.MainActivity;

public final class PlayerRunnable implements Runnable {
    public final int kind;
    public final SongPlayer owner;

    public PlayerRunnable(SongPlayer player, int i) {
        this.kind = i;
        this.owner = player;
    }

    public final void run() {
        switch (this.kind) {
            case 0:
                owner.updateProgress(true);
                return;
            case 1:
                owner.updateProgress(true);
                return;
            default:
                ((MainActivity) owner.listener).updateTabSelection();
        }
    }
}
