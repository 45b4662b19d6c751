/*
 * Keeps a tab strip and a pager in step, on either the records screen with a ViewPager or the kits
 * screen with a ViewPager2. The constructor used sets a type code that onTabSelected switches on.
 * onTabSelected casts the stored activity and pager back to their classes, saves the chosen tab in
 * that screen's settings and moves the pager. On the records screen it also asks for audio read
 * permission when the tab that needs it opens without it.
 */
package app.records

import android.Manifest
import android.os.Build
import android.view.KeyEvent
import androidx.core.content.ContextCompat
import androidx.core.content.PermissionChecker
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2
import storage.KitManager
import app.pads.ui.AppSettings
import br.com.dalvelio.pads.kits.KitsActivity
import com.google.android.material.tabs.TabLayout
import com.ralvaria.kolb_general.records.RecordActivity

class RecordTabListener : TabLayout.OnTabSelectedListener {

    /**
     * Declared as KeyEvent.Callback, which both Activity and View implement, so either
     * constructor's activity and pager fit the same fields.
     */
    private val pager: KeyEvent.Callback?
    private val activity: KeyEvent.Callback?

    private val type: Int

    constructor(activity: KitsActivity?, pager: ViewPager2?) {
        type = 1
        this.pager = pager
        this.activity = activity
    }

    constructor(activity: RecordActivity?, pager: ViewPager?) {
        type = 0
        this.pager = pager
        this.activity = activity
    }

    override fun onTabSelected(tab: TabLayout.Tab) {
        when (type) {
            0 -> {
                // The tab that needs read permission is index 1 for two particular package names
                // and index 3 for any other; for example, choosing tab 3 in another app without
                // permission starts the request.
                val othersAsNotAccessible = if ((activity as RecordActivity).applicationContext.packageName == "br.com.exampledev.electropads" || (activity as RecordActivity).applicationContext.packageName == "br.com.exampledev.funkbrasil") {
                    1
                } else {
                    3
                }

                // The tab is saved and shown before the permission check, so it opens whether or
                // not permission is granted afterwards.
                AppSettings.getInstance((activity as RecordActivity).applicationContext).lastRecordTab = tab.position
                (pager as ViewPager?)!!.currentItem = tab!!.position

                // Android 13 (API 33) and later check READ_MEDIA_AUDIO, older versions
                // READ_EXTERNAL_STORAGE; the request below asks for the same permission.
                val hasReadPermission = if(Build.VERSION.SDK_INT >= 33){
                    ContextCompat.checkSelfPermission((activity as RecordActivity), Manifest.permission.READ_MEDIA_AUDIO) == PermissionChecker.PERMISSION_GRANTED
                }else {
                    ContextCompat.checkSelfPermission((activity as RecordActivity), Manifest.permission.READ_EXTERNAL_STORAGE) == PermissionChecker.PERMISSION_GRANTED
                }

                //se não tem permissão pra entrar no lugar inacessível da lista de gravações, pede permissão
                if (tab!!.position == othersAsNotAccessible && !hasReadPermission) {
                    if(Build.VERSION.SDK_INT >= 33) {
                        (activity as RecordActivity).permissionLauncher.launch(Manifest.permission.READ_MEDIA_AUDIO)
                    } else {
                        (activity as RecordActivity).permissionLauncher.launch(Manifest.permission.READ_EXTERNAL_STORAGE)
                    }
                }
            }
            1 -> {
                KitManager.getInstance((activity as KitsActivity?)!!.applicationContext).setLastKitsTab(tab.position)
                (pager as ViewPager2?)!!.currentItem = tab!!.position
                return
            }
            else -> {}
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
    }

}
