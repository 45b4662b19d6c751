/*
 * Reacts to a broadcast whose notification_type extra is daily_lesson by running
 * DailyLessonTask(context, 6) on an IO coroutine, and does nothing for other types, a missing
 * extra or a null intent.
 */
package com.ralvaria.kolb_general.lns

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.lesson.DailyLessonTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class NotificationReceiver : BroadcastReceiver(){
    override fun onReceive(context: Context, intent: Intent?) {
        val type = intent?.getStringExtra("notification_type")
        if (type == "daily_lesson") {
            // onReceive returns right after launching, and nothing here cancels the new scope; the
            // task receives that coroutine scope through invoke(this).
            CoroutineScope(Dispatchers.IO).launch {
                DailyLessonTask(context, 6).invoke(this)
            }
        }
    }
}
