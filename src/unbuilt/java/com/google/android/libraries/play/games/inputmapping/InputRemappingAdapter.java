/*
 * Bridges the InputMappingManager remapping callback to an InputRemappingListener. Each
 * notification is first logged through UlexEventLogger with the stored m1_2, then its bytes are
 * parsed into an InputMap and passed to the listener.
 */
package com.google.android.libraries.play.games.inputmapping;

import com.google.android.libraries.play.games.inputmapping.datamodel.InputMap;
import com.google.android.libraries.play.games.internal.aa_2;
import com.google.android.libraries.play.games.internal.m1_2;
import com.google.android.libraries.play.hpe.InputMappingManager;

/** Forwards input remapping notifications to an {@link InputRemappingListener}. */
final class InputRemappingAdapter implements InputMappingManager.RemappingListener {

  private final InputRemappingListener listener;
  private final m1_2 eventLogger;

  public InputRemappingAdapter(InputRemappingListener listener, m1_2 recordingModel) {
    if (listener == null) {
      throw new NullPointerException("InputRemappingListener cannot be null.");
    }
    this.listener = listener;
    eventLogger = recordingModel;
  }

  @Override
  public final void onInputMapRemapped(byte[] eventProto) {
    UlexEventLogger.logWithCause(
            eventLogger, aa_2.BATTLESTAR_INPUT_SDK_REMAPPING_LISTENER_NOTIFIED, null);
    // If InputMap.fromBytes throws, the listener is not called, but the log entry above has
    // already been written.
    listener.onInputMapChanged(InputMap.fromBytes(eventProto));
  }
}
