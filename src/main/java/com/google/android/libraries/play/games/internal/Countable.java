/*
 * Implementers report an int through their single count method.
 */
package com.google.android.libraries.play.games.internal;

public interface Countable {
  int count();
}
