/*
 * Builds a list of c2 values, one per running process that shares the app's uid, from
 * ActivityManager's process list. Each is filled through a y0_2 builder, which takes the name,
 * pid, importance and whether the name equals the app's own process name, with flags 1, 2 and 4
 * OR-ed into e, and is finished with a(). getCurrentProcess searches that list for this pid. If
 * nothing matches, it builds an entry with importance 0 and a version-dependent name.
 */
package process

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build.VERSION
import android.os.Build.VERSION_CODES
import android.os.Process
import app.view.c2
import app.view.y0_2
import app.view.z0_2

object ProcessHelper {

    fun getAppProcesses(context: Context): ArrayList<c2> {
        val appInfo = context.applicationInfo
        val uid = appInfo.uid

        val selfProcessName = appInfo.processName

        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        val processes = am?.runningAppProcesses ?: listOf()

        // A missing ActivityManager gives an empty list. A matching entry with a null process name
        // throws NullPointerException.
        return processes
            .filterNotNull()
            .filter { it.uid == uid }
            .map { runningProcess ->
                val processName = runningProcess.processName
                    ?: throw NullPointerException("Null processName")

                // bits in e mark which required fields have been set
                y0_2().apply {
                    a = processName
                    b = runningProcess.pid
                    e = (e.toInt() or 1).toByte()
                    c = runningProcess.importance
                    e = (e.toInt() or 2).toByte()
                    d = processName == selfProcessName
                    e = (e.toInt() or 4).toByte()
                }.a()
            }.let {
                ArrayList(it)
            }
    }

    fun getCurrentProcess(context: Context): c2 {
        val processId = Process.myPid()

        return getAppProcesses(context)
            .find { (it as z0_2).b == processId }
            ?: y0_2().apply {
                a = when {
                    // Above API 33 the name comes from Process.myProcessName(), from P through 33
                    // from Application.getProcessName(), and on older versions it is empty.
                    VERSION.SDK_INT > VERSION_CODES.TIRAMISU -> Process.myProcessName()
                    VERSION.SDK_INT >= VERSION_CODES.P -> Application.getProcessName() ?: ""
                    else -> ""
                }
                b = processId
                e = (e.toInt() or 1).toByte()
                c = 0
                d = false
                e = (e.toInt() or 2 or 4).toByte()
            }.a()
    }
}
