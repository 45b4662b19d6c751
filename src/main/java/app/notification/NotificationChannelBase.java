/*
 * Creates a default-importance Android notification channel whose id and name come from the
 * subclass, which must also be a ChannelSpec or the cast fails. createChannel does nothing when
 * either string is empty, when no NotificationManager is available or below API 26, and ignores
 * any exception thrown while creating it.
 */
package app.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

public abstract class NotificationChannelBase {
    public final Context context;

    public NotificationChannelBase(Context context) {
        this.context = context;
    }

    public final void createChannel() {
        // the concrete subclass supplies the channel id and name
        ChannelSpec spec = (ChannelSpec) this;
        if (spec.channelId.length() == 0 || spec.channelName.length() == 0) return;

        NotificationManager notificationManager = null;
        Object nm = context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm instanceof NotificationManager) notificationManager = (NotificationManager) nm;

        try {
            if (notificationManager != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel(spec.channelId, spec.channelName, NotificationManager.IMPORTANCE_DEFAULT);
                // A name "Updates" yields the description "Notification channel for Updates".
                channel.setDescription("Notification channel for " + spec.channelName);
                notificationManager.createNotificationChannel(channel);
            }
        } catch (Exception ignored) {
        }
    }
}
