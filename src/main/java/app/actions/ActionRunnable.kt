/*
 * Runs one fixed action, picked by the integer kind given at construction, each time run() is
 * called. Some branches change the banner view's alpha, check banner state, save the last
 * interstitial time to preferences, or start the installation-ID and messaging tasks before
 * StartupTasks.execute(). The remaining branches each call one static method, and any kind not
 * matched falls through to InMobiSdk.b().
 */
package app.actions

import app.executors.AppRegistry
import adState.BannerState
import ads.ConsentHolder
import br.com.dalvelio.pads.MainActivity
import br.com.dalvelio.pads.pns.FCMService
import com.applovin.impl.o7_2
import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver
import com.google.android.gms.common.internal.Preconditions
import com.google.firebase.messaging.FirebaseMessaging
import com.inmobi.media.J5
import com.inmobi.media.Ne
import com.inmobi.media.Q2
import com.inmobi.media.R3
import com.inmobi.media.Se
import com.inmobi.media.Wb
import com.inmobi.media.s_2
import com.inmobi.media.z2_2
import com.inmobi.sdk.InMobiSdk
import com.inmobi.unifiedId.InMobiUnifiedIdService
import com.vungle.ads.e_2
import continuations.SuccessStep
import installations.Installations
import installations.InstallationsApi
import app.util3.CollectionFactory
import ralvaria.com.kolbaudiolib.core.OboeAudioCore
import startup.StartupTasks

/**
 * kind is read on every run(), so one instance can be posted repeatedly and repeats the same
 * action.
 */
class ActionRunnable(@JvmField val kind: Int) : Runnable {

    override fun run(){
        when (kind) {
            0 -> InMobiUnifiedIdService.a()
            1 -> {
                // The !! throws NullPointerException if BannerState.view is null; kind 1 sets
                // alpha to 0 and kind 3 sets it back to 1, leaving layout untouched.
                BannerState.view!!.alpha = 0.0f
            }
            // Throws only when the banner is active and delegate is still null; in every other
            // state this branch does nothing.
            2 -> if (BannerState.active && BannerState.delegate == null) {
                throw UninitializedPropertyAccessException("lateinit property delegate has not been initialized")
            }
            3 -> {
                BannerState.view!!.alpha = 1.0f
            }
            4 -> o7_2.c()
            5 -> e_2.b()
            6 -> {
                val sp  = ConsentHolder.prefs;
                // Each safe call ends the chain if prefs is null, so nothing is stored; otherwise
                // apply() saves the current wall-clock milliseconds asynchronously.
                sp?.edit()?.putLong("LAST_INTERSTITIAL_SHOWED", System.currentTimeMillis())?.apply()
            }
            7 -> {
                val audioCore: OboeAudioCore? = MainActivity.audioCore
                // Every Exception in this block is caught and dropped, so a failure at any step
                // skips the steps after it, including StartupTasks.execute().
                try {
                    val requestCode =  FCMService.requestCode
                    val lock = Installations.lock
                    val app = AppRegistry.getInstance()
                    Preconditions.checkArgument(true, "Null is not a valid value of FirebaseApp.")
                    (app.get(InstallationsApi::class.java) as Installations).getId().addOnCompleteListener(
                        CollectionFactory(
                            12
                        )
                    )
                    val messagingStore = FirebaseMessaging.l;
                    var instance: FirebaseMessaging;
                    synchronized(FirebaseMessaging::class.java) {
                        instance = FirebaseMessaging.getInstance(AppRegistry.getInstance())
                    }
                    // The SuccessStep continuation runs only if task h succeeds, while the
                    // CollectionFactory(11) listener is notified whether the chain succeeds or
                    // fails.
                    instance.h.onSuccessTask(SuccessStep(23)).addOnCompleteListener(
                        CollectionFactory(
                            11
                        )
                    )
                    // Runs as soon as the listeners are registered, without waiting for either
                    // task to complete.
                    StartupTasks.execute()
                }catch (e: Exception){}

            }
            8 -> {
                val value = AlarmManagerSchedulerBroadcastReceiver.a
            }
            /* -- inmobi**/
            9 ->   J5.c()
            10 -> Ne.b()
            11 -> Q2.a()
            12 -> R3.c0()
            13 -> R3.e0()
            14 -> R3.Y()
            15 -> R3.d()
            16 -> R3.a0()
            17 -> Se.f()
            18 -> Wb.c()
            19 -> Wb.a()
            20 -> s_2.e()
            21 -> s_2.d()
            22 -> z2_2.a()
            else ->{
                InMobiSdk.b()
            }
        }
    }
}
