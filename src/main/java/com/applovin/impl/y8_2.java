/*
 * Comparator that orders song lists by title, ignoring case; kind is stored but does not change
 * the order.
 */
package com.applovin.impl;

import java.util.Comparator;

import app.records.SongItem;

/**
 * The app's song-list order (R8 placed it in the AppLovin package; it is not AppLovin code):
 * songs by title, ignoring case (kind 1: an artist's songs; kind 3: search results).
 */
public final class y8_2 implements Comparator<Object> {
    public final int kind;

    public y8_2(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object a, Object b) {
        return title(a).compareToIgnoreCase(title(b));
    }

    /**
     * Null titles sort as "", and other values by their string form; for example "abc" comes
     * before "ABD".
     */
    private static String title(Object o) {
        if (o instanceof SongItem) {
            String t = ((SongItem) o).title;
            return t == null ? "" : t;
        }
        return String.valueOf(o);
    }
}
