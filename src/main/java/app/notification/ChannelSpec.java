// Missing class of the daily-lesson notifications, written from its callers (BootReceiver: new ChannelSpec(context).create()) and its base NotificationChannelBase; the channel id is the one the daily-lesson notification is posted on (RecordsBackgroundTask).
package app.notification;

import android.content.Context;

import br.com.dalvelio.funkbrasil.R;

/** The daily-lesson notification channel. */
public final class ChannelSpec extends NotificationChannelBase {
    public final String channelId;
    public final String channelName;

    /**
     * The base constructor runs before channelId and channelName are assigned.
     */
    public ChannelSpec(Context context) {
        super(context);
        // The id has to match the one the daily-lesson notification is posted on, or a separate
        // channel would be made.
        this.channelId = "daily_notification_channel";
        // The name comes from string resources, so it follows the device language.
        this.channelName = context.getString(R.string.notification_channel_daily_lesson);
    }

    /** Creates the channel (again); creating an existing channel only updates its name. */
    public void create() {
        createChannel();
    }
}
