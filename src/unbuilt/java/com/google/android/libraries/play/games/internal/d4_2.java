/*
 * Two shared a4_2 instances, a and b, plus one abstract hook a() for subclasses.
 */
package com.google.android.libraries.play.games.internal;

public abstract class d4_2 {

    public static final a4_2 a = new a4_2();
    public static final a4_2 b = new a4_2();

    public abstract void a();
}
