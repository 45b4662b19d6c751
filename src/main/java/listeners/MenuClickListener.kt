// Missing class of the app menu, written from its caller (MenuActivity: ops 0-8) and the pad screen's handling of the menu's result (BillingCallbacks type 0: 1000 opens the settings, 1001 the remove-ads offer).
package listeners

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import br.com.dalvelio.funkbrasil.R
import com.ralvaria.kolb_general.menu.MenuActivity

/**
 * The menu's buttons, by op: 0 close; 1 settings and 2 premium/remove ads, which the pad screen
 * opens (results 1000 and 1001); 3 rate the app in the store; 4 the maker's other apps;
 * 5 Facebook, 6 TikTok, 7 YouTube, 8 Instagram.
 */
class MenuClickListener(val activity: MenuActivity, val op: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        // An op above 7 falls to the else branch and opens the last social link, so ops outside
        // 0-8 still open it.
        when (op) {
            0 -> activity.finish()
            1 -> {
                // The result is set before finish, so the code is in place when the menu closes
                // and hands its result back.
                activity.setResult(RESULT_SETTINGS)
                activity.finish()
            }
            2 -> {
                activity.setResult(RESULT_REMOVE_ADS)
                activity.finish()
            }
            3 -> {
                val name = activity.packageName
                // The store app's scheme is tried first. Without an app for it, startActivity
                // throws, open returns false, and the web page opens instead.
                if (!open("market://details?id=$name")) {
                    open("https://play.google.com/store/apps/details?id=$name")
                }
            }
            4 -> {
                val developer = activity.getString(R.string.menu_developer_name)
                // The store search takes the developer name as it is, while the web fallback
                // encodes it with Uri.encode because it goes into a query parameter.
                if (!open("market://search?q=pub:$developer")) {
                    open("https://play.google.com/store/apps/developer?id=" + Uri.encode(developer))
                }
            }
            // These links are read from string resources rather than fixed in the code.
            5 -> open(activity.getString(R.string.menu_url_facebook))
            6 -> open(activity.getString(R.string.menu_url_tiktok))
            7 -> open(activity.getString(R.string.menu_url_youtube))
            else -> open(activity.getString(R.string.menu_url_instagram))
        }
    }

    /** Opens [url] in the app that handles it; false when none does. */
    private fun open(url: String): Boolean = try {
        // Only ActivityNotFoundException is caught, so any other failure from startActivity
        // reaches the click handler.
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        true
    } catch (e: ActivityNotFoundException) {
        false
    }

    companion object {
        const val RESULT_SETTINGS = 1000
        const val RESULT_REMOVE_ADS = 1001
    }
}
