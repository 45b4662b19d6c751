/*
 * Runs an action bound to one kit in a KitsAdapter as a Callback. Kind 0 returns the kit id as
 * result 1001 and closes the activity of the adapter's owner fragment. Any other kind passes the
 * kit id and the owner's context to c_2.c().b. Both paths swallow every exception and return
 * Unit.INSTANCE.
 */
package app.kits.support;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import callbacks.Callback;

import com.google.ads.mediation.applovin.c_2;

import kotlin.Unit;

public final class KitClickAction implements Callback {
    public final int kind;
    public final KitsAdapter adapter;
    public final Kit kit;

    public KitClickAction(KitsAdapter adapter, Kit kit, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.kit = kit;
    }

    @Override
    public final Object invoke() {
        Unit result;
        Fragment owner;
        Kit kit;
        KitsAdapter adapter;
        switch (this.kind) {
            case 0:
                kit = this.kit;
                owner = this.adapter.owner;
                // If the owner fragment is detached, getActivity returns null and the resulting
                // NullPointerException is swallowed, so the click does nothing.
                try {
                    owner.getActivity().setResult(1001, new Intent().putExtra("EXTRA_KIT_ID", kit.getId()));
                    owner.getActivity().finish();
                } catch (Exception ignored) {
                }

                result = Unit.INSTANCE;
                return result;
            default:
                adapter = this.adapter;
                kit = this.kit;

                try {
                    c_2 repository = c_2.c();
                    Context context = adapter.owner.getContext();
                    repository.b(kit.getId(), context);
                } catch (Exception ignored) {
                }

                result = Unit.INSTANCE;
                return result;
        }
    }
}
