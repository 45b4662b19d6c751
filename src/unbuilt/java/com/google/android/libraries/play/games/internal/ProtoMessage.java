/*
 * Defines a class whose default instance is registered with c8_2 at class load; o answers numbered
 * requests with the init byte, a c9_2 or l0_2 over the default, a new instance or the default
 * itself.
 */
package com.google.android.libraries.play.games.internal;

public final class ProtoMessage extends c8_2 implements u8_2 {
  private static final ProtoMessage DEFAULT_INSTANCE = new ProtoMessage();

  private int bitField0;
  private Object value;
  private int firstNumber;
  private int secondNumber;
  private f7_2 primaryMessage;
  private f6_2 secondaryMessage;
  private int valueField = 0;
  private byte initState = 2;
  private String text = "";
  private m7_2 data = m7_2.b;

  static {
    // Static initializers run in source order, so DEFAULT_INSTANCE already exists when registered.
    c8_2.h(ProtoMessage.class, DEFAULT_INSTANCE);
  }

  // Dispatches the runtime's per-message operations by number.
  @Override
  public final Object o(int method, c8_2 other) {
    switch (method) {
      case 1:
        return Byte.valueOf(initState);
      case 3:
        Object[] entries = new Object[]{
            "", "", "", "", "", "", "", "", ""
        };
        ProtoMessage proto = DEFAULT_INSTANCE;
        return new c9_2(proto, "", entries);
      case 4: return new ProtoMessage();
      case 5: return new l0_2(DEFAULT_INSTANCE);
      case 6: return DEFAULT_INSTANCE;
      default:
        // Any other number sets the byte to 1 if other is non-null, else 0.
        initState = (byte) (other == null ? 0 : 1);
        return null;
    }
  }
}
