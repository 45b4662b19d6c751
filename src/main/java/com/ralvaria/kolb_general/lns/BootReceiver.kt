/*
 * Reacts to the boot-completed broadcast by building a ChannelSpec for the received context and
 * calling create() on it, and ignores any other action.
 */
package com.ralvaria.kolb_general.lns

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.notification.ChannelSpec

class BootReceiver : BroadcastReceiver(){

    override fun onReceive(context: Context, intent: Intent?) {
        if (intent?.action == Intent.ACTION_BOOT_COMPLETED) {
            ChannelSpec(context).create()
        }
    }

}
