/*
 * Checks three start-up behaviours of the pad screen under Robolectric: when the premium offer
 * screen opens, how a purchase changes the premium flag and the banner, and that the review flow
 * starts. Each test first resets the shared PadScreen state. It then starts MainActivity through
 * PadScreen and waits for its start-up checks to finish. startAndCheck searches the activities the
 * screen started for the premium screen. Offer timing is judged by the last-offer date in the
 * app's shared preferences, read with AppSettings' key prefix.
 */
package br.com.dalvelio.pads

import android.content.Intent
import android.view.View
import adState.BannerState
import app.pads.ui.AppSettings
import billingclient.BillingClientApi
import com.google.android.play.core.review.ReviewManager
import com.ralvaria.kolb_general.premiumversion.PremiumVersionActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The premium status at start (billing stand-in: unpaid unless a test grants it), its reminder and the review request. */
@RunWith(RobolectricTestRunner::class)
class PremiumTest {

    @Before
    fun reset() = PadScreen.reset()

    /**
     * Three days in milliseconds: 3 × 24 × 3,600,000 = 259,200,000.
     */
    private val threeDays = 259_200_000L

    private fun lastDate(main: MainActivity): Long {
        val settings = AppSettings.get(main)
        // Gives -1 when the key was never written, which also passes the first test's "at least
        // three days ago" check.
        return settings.preferences.getLong(settings.keyPrefix + ".premiumversionnotificationlastdate", -1L)
    }

    /** Starts the pad screen and returns the premium screen that its start-up checks opened, if any. */
    private fun startAndCheck(extras: Intent.() -> Unit = {}): Pair<MainActivity, Intent?> {
        val main = PadScreen.start(extras).get()
        PadScreen.runUntil(main) { it.startupChecksDone }
        PadScreen.idle(main, 1000)
        // Takes started intents one at a time until the premium screen or null turns up, so
        // intents started before the match are used up and dropped.
        val opened = generateSequence { shadowOf(main).nextStartedActivity }
            .firstOrNull { it.component?.className == PremiumVersionActivity::class.java.name }
        return main to opened
    }

    @Test
    fun thePremiumScreenIsOfferedThreeDaysAfterTheLastOffer() {
        val (first, none) = startAndCheck()
        assertNull(none)
        // The first start offers nothing and leaves the last date at least three days back, so the
        // next start is due.
        assertTrue(lastDate(first) <= System.currentTimeMillis() - threeDays)

        val (second, offer) = startAndCheck()
        assertEquals("$2.99", offer!!.getStringExtra("PARAM_PRICE"))
        // The second start opens the offer with the price extra and stamps the date to within the
        // last minute.
        assertTrue(lastDate(second) > System.currentTimeMillis() - 60_000)

        // A third start right away falls inside the three-day gap. After the date is backdated by
        // exactly three days, a start carrying the kit_id extra still opens nothing.
        assertNull(startAndCheck().second)
        AppSettings.get(second).setPremiumNotificationDate(System.currentTimeMillis() - threeDays)
        assertNull(startAndCheck { putExtra("kit_id", App.DEFAULT_KIT_ID.toString()) }.second)
    }

    @Test
    fun aGrantedPurchaseHidesTheBannerAndLosingItBringsItBack() {
        val (main, _) = startAndCheck()
        assertFalse(AppSettings.get(main).isPremium)
        BillingClientApi.grantForTest("premium", "subs")
        // Polls until the granted subscription has both set isPremium and made the shared banner
        // view invisible.
        PadScreen.runUntil(main) { AppSettings.get(it).isPremium && BannerState.view!!.visibility == View.INVISIBLE }

        // Once the grant is cleared, a fresh start reads the flag as false and shows the banner
        // again.
        BillingClientApi.resetForTest()
        val again = startAndCheck().first
        assertFalse(AppSettings.get(again).isPremium)
        assertEquals(View.VISIBLE, BannerState.view!!.visibility)
    }

    @Test
    fun anUnpaidUserIsAskedForAReviewWhenTheSplashEnds() {
        val main = PadScreen.start().get()
        PadScreen.runUntil(main) { ReviewManager.launchedFor === it }
        assertTrue(main.reviewFlowStarted)
    }
}
