/*
 * Subclass of KitsManager whose short-named methods delegate to the inherited ones. c() returns
 * the shared KitsManager instance cast to this class, so that instance must be a c_2 or the cast
 * throws. Two overrides record state before delegating: loadKitsUser keeps its list in e, and
 * downloadKit keeps its context in f.
 */
package com.google.ads.mediation.applovin;

import android.content.Context;

import java.util.List;

import app.kits.support.Kit;
import br.com.dalvelio.pads.kits.KitsManager;
import padui.KitLoadListener;

/**
 * The kit manager under the short names that most of the app calls it by; the work is done by
 * {@link KitsManager}, its readable form. The loose fields are the few that callers read
 * directly: e holds the user kits and f the activity that started the last download.
 */
public final class c_2 extends KitsManager {
    public Object b;
    public Object c;
    public Object d;
    public Object e;
    public Object f;

    public static c_2 c() {
        return (c_2) KitsManager.getInstance();
    }

    /** Loads every kit: bundled, downloaded, the user's, and (when asked) the server's list. */
    public void h(Context context, KitLoadListener host, Boolean fetchFromServer) {
        loadKits(context, host, fetchFromServer);
    }

    /** Makes the kit the current one and loads its sounds. */
    public void g(int kitId, Context context) {
        loadKit(kitId, context);
    }

    public Kit d(int kitId) {
        return getKit(kitId);
    }

    public void b(int kitId, Context context) {
        downloadKit(context, kitId);
    }

    public List<Kit> i(Context context) {
        return loadKitsUser(context);
    }

    public static void r(String kitPath, String id, String name) {
        c().updateJson(kitPath, id, name);
    }

    @Override
    public List<Kit> loadKitsUser(Context context) {
        // Because this is an override, callers of loadKitsUser on the base type update e as well.
        // e is replaced on every call, so it holds the latest list.
        List<Kit> kits = super.loadKitsUser(context);
        e = kits;
        return kits;
    }

    @Override
    public void downloadKit(Context context, int kitId) {
        // f is set before delegating, so it already names the caller's context while the download
        // runs.
        f = context;
        super.downloadKit(context, kitId);
    }

    public void k() {
    }
}
