/*
 * Presents a list of stored integers as a read-only list of MouseAction values, converting each
 * number on every read. get reads the int at the index from the backing IntValueList and maps it
 * through a fixed table. size reports that list's count, so the view follows the source rather
 * than holding a copy.
 */
package com.google.android.libraries.play.games.internal;

import java.util.AbstractList;

public final class EnumListView extends AbstractList {
    public final GeneratedList source;

    public EnumListView(GeneratedList generatedList) {
        this.source = generatedList;
    }

    @Override
    public final Object get(int i) {
        MouseAction action;
        // Numbers 0 to 10 each map to one constant; note that 1 is right click and 10 is left
        // click. Any other number, for example 11 or -1, falls to default and comes back as
        // UNRECOGNIZED, never null.
        switch (((IntValueList) source).getInt(i)) {
            case 0:
                action = MouseAction.MOUSE_ACTION_UNSPECIFIED;
                break;
            case 1:
                action = MouseAction.MOUSE_RIGHT_CLICK;
                break;
            case 2:
                action = MouseAction.MOUSE_TERTIARY_CLICK;
                break;
            case 3:
                action = MouseAction.MOUSE_FORWARD_CLICK;
                break;
            case 4:
                action = MouseAction.MOUSE_BACK_CLICK;
                break;
            case 5:
                action = MouseAction.MOUSE_SCROLL_UP;
                break;
            case 6:
                action = MouseAction.MOUSE_SCROLL_DOWN;
                break;
            case 7:
                action = MouseAction.MOUSE_MOVEMENT;
                break;
            case 8:
                action = MouseAction.MOUSE_LEFT_DRAG;
                break;
            case 9:
                action = MouseAction.MOUSE_RIGHT_DRAG;
                break;
            case 10:
                action = MouseAction.MOUSE_LEFT_CLICK;
                break;
            default:
                action = null;
                break;
        }
        return action == null ? MouseAction.UNRECOGNIZED : action;
    }

    @Override
    public final int size() {
        // Casts source the same way get does, so a GeneratedList of any other type throws
        // ClassCastException here too.
        return ((IntValueList) source).count;
    }
}
