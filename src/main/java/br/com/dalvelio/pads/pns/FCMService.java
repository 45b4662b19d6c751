/*
 * Receives Firebase Cloud Messaging callbacks and only writes them to the debug log under one tag.
 * Nothing is shown to the user, and the token is neither stored nor sent anywhere.
 */
package br.com.dalvelio.pads.pns;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

/** The app's push-message service (Firebase Cloud Messaging); messages and new tokens are only logged. */
public class FCMService extends FirebaseMessagingService {
    /** Request code of the notification PendingIntent. */
    public static int requestCode = 0;

    @Override
    public void onMessageReceived(RemoteMessage message) {
        Log.d("sample_notification", "message: " + message.getData());
    }

    @Override
    public void onNewToken(String token) {
        // Only the event is logged, not the token's value.
        Log.d("sample_notification", "new token");
    }
}
