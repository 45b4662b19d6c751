package com.google.android.libraries.play.games.internal;

/** Builder over a generated message instance. */
public final class MessageBuilder extends y7_2 {
  public MessageBuilder(c8_2 defaultInstance) {
    super(defaultInstance);
  }
}
