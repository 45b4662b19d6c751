/*
 * Runs one piece of the main screen's startup or resume work, picked by the step number, so each
 * instance does a single job on whatever thread runs it. Steps are independent except where one
 * starts another: step 4 hands step 8 to a new single-thread executor, and the last branch leaves
 * PremiumCheck(b, 1) as a pending callback. Steps 4, 7 and 8 rely on state that outlives one run:
 * MainActivity's startupChecksDone, the AppOpenAdManager flags and a stored lessons flag. Steps 0,
 * 4 and 6 need the activity to be a MainActivity.
 */
package app.pads.ui

import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.util.Log
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import app.actions.ActionRunnable
import app.pads.ui.PremiumCheck
import app.pads.ui.StartupAnimationListener
import app.kit.MainActivityTask
import app.sound.loader.PadSoundManager
import ads.AppOpenAdCallback
import ads.AppOpenAdManager
import ads.ConsentHolder
import ads.ConsentTask
import billing.BillingIds
import billing.BillingManager
import br.com.dalvelio.funkbrasil.R
import br.com.dalvelio.pads.MainActivity
import adState.InterstitialState
import com.ralvaria.kolb_general.api.dto.lesson.LessonDTO
import com.ralvaria.kolb_general.premiumversion.PremiumVersionActivity
import app.lessons.FragmentCallback
import metronome.Metronome
import app.records.RecordItem
import app.lessons.util.ArrayUtils
import callbacks.Callback
import timer.BeatTimer
import util.AdClickHelper
import java.util.ArrayList
import java.util.concurrent.Executors

class StartupTask(
    val activity: PadsBaseActivity,
    val step: Int
) : Runnable {
    override fun run() {
        val b = activity
        when (step) {
            0 -> {
                // Any failure here, including the cast when the activity is not a MainActivity, is
                // printed, and the remaining setup and the metronome start are skipped.
                try {
                    Metronome.activity = activity
                    Metronome.running = false
                    Metronome.enabled = true
                    Metronome.currentBeat = 1
                    (b as MainActivity).updateTabSelection()
                    // At 120 bpm this gives 60000 / 120 = 500 ms between beats.
                    Metronome.beatInterval = 60000L / AppSettings.get(b).getBpm()
                    val settings = AppSettings.get(b)
                    // Beats per bar are read under the settings prefix and default to 4 when never
                    // stored.
                    Metronome.beatsPerBar = settings.prefs.getInt(settings.prefix + ".metronomebeats", 4)
                    Metronome.startMetronome(b)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            1 -> {
                if (b.billingManager != null) {
                    // The premium screen opens only once the billing manager exists and has a
                    // monthly price; otherwise this step does nothing.
                    if (!b.billingManager!!.newMonthPrice.isEmpty()) {

                        // Each plan is passed as its display price, its micros value and its plan,
                        // with the currency code sent under CURRENCY_SYMBOL.
                        val intent = Intent(
                            b.baseContext, PremiumVersionActivity::class.java
                        )
                        intent.putExtra("PARAM_PRICE", b.billingManager!!.newMonthPrice)
                        intent.putExtra("PARAM_PRICE_LONG", b.billingManager!!.newMonthPriceMicros)
                        intent.putExtra("PARAM_PREMIUM_PLAN", b.billingManager!!.monthlyPlan)
                        intent.putExtra("PARAM_PRICE_ANNUAL", b.billingManager!!.pm3Price)
                        intent.putExtra(
                            "PARAM_PRICE_ANNUAL_LONG", b.billingManager!!.pm3PriceMicros
                        )
                        intent.putExtra("PARAM_PREMIUM_ANNUAL_PLAN", b.billingManager!!.threeMonthPlan)
                        intent.putExtra("PARAM_PRICE_SEMIANNUAL", b.billingManager!!.pm2Price)
                        intent.putExtra(
                            "PARAM_PRICE_SEMIANNUAL_LONG", b.billingManager!!.pm2PriceMicros
                        )
                        intent.putExtra("PARAM_PRICE_OFFER", b.billingManager!!.promoPrice)
                        intent.putExtra(
                            "PARAM_PRICE_OFFER_LONG", b.billingManager!!.promoPriceMicros
                        )
                        intent.putExtra(
                            "PARAM_PREMIUM_OFFER_PLAN", b.billingManager!!.monthlyOffer
                        )
                        intent.putExtra(
                            "CURRENCY_SYMBOL", b.billingManager!!.newMonthCurrencyCode
                        )

                        b.launchActivityForResult(intent, b.settingsLauncher)
                        // Pad sounds are stopped only on the path that launches the premium
                        // screen.
                        PadSoundManager.stopAll()
                    }
                }
            }

            2 -> {
                if (b.padsScreen != null && b.padsScreen!!.scene != null) {
                    // Premium users, or a screen without a scene, get neither ActionRunnable(1)
                    // nor the refresh timer.
                    if (!AppSettings.get(b).isPremium()) {
                        b.runOnUiThread(ActionRunnable(1))
                        b.timer.add(BeatTimer(0.016f, false, RefreshCallback(b)))
                    }
                }
            }

            3 -> {
                Log.e("xxx", "BILLING: " + "Thread will run")
                if (b.packageName
                        .equals("br.com.example.electropads")
                ) {
                    // These plan ids are set before the billing manager is created on the next
                    // line, and only for this one package name.
                    BillingIds.annualPlan = "new-annual-ok"
                    BillingIds.annualTrialPlan = "new-annual-daysfree-ok"
                }
                b.billingManager = BillingManager(b, BillingCallbacks(b, 4))
            }

            4 -> {
                val m = b as MainActivity
                // startupChecksDone limits the check list and the step 8 launch to once per
                // MainActivity instance; the premium branch below runs every time.
                if (!m.startupChecksDone) {
                    m.startupChecksDone = true

                    val taskList: List<PremiumCheck> = listOf(
                        PremiumCheck(m, 0),
                        PremiumCheck(m, 1)
                    )

                    // Runs the checks in order until one of them succeeds
                    for (adLoadCheck in taskList) {
                        if(adLoadCheck.asBoolean) break
                    }

                    // Step 8 runs on a new single-thread executor, off the thread running this
                    // step.
                    Executors.newSingleThreadExecutor().execute(StartupTask(m, 8))
                }
                if (!AppSettings.get(m).isPremium()) {
                    Log.d("XXX", "DISABLE PEDALS !")
                    // For non-premium users each run resets the app settings and removes the
                    // SoundEffectsParameters entry from the preferences file of the same name.
                    if (m.appSettings != null) {
                        m.appSettings!!.reset()
                        val audioprefs = m.appSettings!!.context.getSharedPreferences(
                            "SoundEffectsParameters", Context.MODE_PRIVATE
                        )
                        audioprefs.edit().remove("SoundEffectsParameters").apply()
                    }
                } else {
                    Log.d("XXX", "ENABLE PEDALS !")
                }
            }

            // Plays the intro at 30% volume on both channels; any failure, such as create
            // returning null so the !! throws, is swallowed.
            5 -> try {
                b.mediaPlayer = MediaPlayer.create(
                    b.applicationContext,
                    R.raw.intro_sound
                )
                b.mediaPlayer!!.setVolume(0.3f, 0.3f)
                b.mediaPlayer!!.start()
            } catch (e: Exception) {
            }

            6 -> {
                val m2 = b as MainActivity
                val MyInitializeRunnable = MainActivityTask(m2, 1)
                // Consent runs on its own thread with MainActivityTask(m2, 1) handed to it, while
                // the background fade starts at once.
                Thread(
                    ConsentTask(
                        m2,
                        m2.getString(R.string.app_id),
                        MyInitializeRunnable,
                        0
                    )
                ).start()
                val animationFadeOut: Animation =
                    AnimationUtils.loadAnimation(b, R.anim.background_fade_out)
                // The fade waits 3000 ms and then lasts 1000 ms, so the background is gone about 4
                // s after this step.
                animationFadeOut.setDuration(1000)
                animationFadeOut.setStartOffset(3000)
                animationFadeOut.setAnimationListener(StartupAnimationListener(b))
                b.backgroundLayout.startAnimation(animationFadeOut)
            }

            7 -> {
                Log.e("XXX", "APP OPEN AD - maybeShowOpenAppAd")
                // A set skipNextAppOpen suppresses exactly one app-open ad and is cleared here.
                if (AppOpenAdManager.skipNextAppOpen) {
                    AppOpenAdManager.skipNextAppOpen = false
                    Log.e("XXX", "APP OPEN AD - skipNextAppOpen funcionou")
                } else {
                    Log.e("XXX", "APP OPEN AD - skipNextAppOpen est\u00e1 false")

                    if (InterstitialState.isShowing || com.bumptech.glide.c_2.e) {
                        Log.e("XXX", "APP OPEN AD - Reward or Interstitial is showing")
                    } else {
                        // These checks run in order and the first match wins; only the not-ready
                        // case acts, by loading an ad for a later run.
                        if (AppSettings.get(b).isPremium()) {
                            Log.e("XXX", "APP OPEN AD - adl")
                        } else if (!AppOpenAdManager.isInitialized) {
                            Log.e("XXX", "APP OPEN AD - hot start")
                        } else if (AppOpenAdManager.isShowingAd) {
                            Log.e("XXX", "APP OPEN AD - is already showing.")
                        } else if (AppOpenAdManager.adUnitId == "") {
                            Log.e("XXX", "APP OPEN AD - empty AdUnit")
                        } else if (!AppOpenAdManager.isAdAvailable()) {
                            Log.e("XXX", "APP OPEN AD - is not ready yet.")
                            AppOpenAdManager.loadAd(b)
                        } else {

                            val prefs = ConsentHolder.prefs
                            var interstitialSeconds = 0L
                            if (prefs != null) {
                                interstitialSeconds = prefs.getLong("LAST_INTERSTITIAL_SHOWED", 0)
                            }
                            // With no stored interstitial time, or no prefs, ActionRunnable(6)
                            // starts on a new thread and the last show is taken as one second ago.
                            if (interstitialSeconds == 0L) {
                                Thread(ActionRunnable(6)).start()
                                interstitialSeconds = System.currentTimeMillis() - 1000
                            }


                            // Shows the ad only when the cap has passed: with a 60 s cap and a
                            // last show at t, it appears only after t + 60000 ms; on the
                            // one-second-ago path, any cap of 1 s or more skips it.
                            if (interstitialSeconds + (AdClickHelper.interstitialSecondsCap * 1000) < System.currentTimeMillis()) {
                                AppOpenAdManager.appOpenAd?.setFullScreenContentCallback(AppOpenAdCallback(b))
                                AppOpenAdManager.appOpenAd?.setImmersiveMode(true)
                                AppOpenAdManager.appOpenAd?.show(b)
                                AppOpenAdManager.appOpenAd?.setOnPaidEventListener(com.vungle.ads.internal.util.e_2(2))
                            } else {
                                Log.e("xxx", "APP OPEN AD - skip interstitialSecondsCap")
                            }
                        }
                    }
                }
                // Set at the end of every run, so only runs after the first can get past the
                // isInitialized check.
                AppOpenAdManager.isInitialized = true
            }

            8 -> try {
                val settings = AppSettings.get(b)
                // The stored flag makes this a one-time pass: cached lessons with a recorded score
                // above 0 are added as played, then the flag is saved.
                if (!settings.prefs.getBoolean(settings.prefix + ".checkedlessonsplayed", false)) {
                    FragmentCallback.context = activity
                    val list = ArrayList<LessonDTO>()
                    val cachedLessons = FragmentCallback.getCachedLessons()
                    list.addAll(cachedLessons)
                    val prefs = AppSettings.get(b)
                    val saveNowCalendar = AdClickHelper.getRecords(b)
                    for (lesson in list) {
                        val p = saveNowCalendar.getScore(lesson.id.toString())
                        // A null score, or one of 0 or less, leaves the lesson out; if any step
                        // throws, the catch ends the pass before the flag is written, so it runs
                        // again next time.
                        if (p.first != null)
                            if (p.first as Float > 0F) {
                                prefs.addPlayedLesson(lesson.id.toString())
                            }
                    }
                    val checked = AppSettings.get(b)
                    checked.prefs.edit().putBoolean(checked.prefix + ".checkedlessonsplayed", true).apply()
                }
            } catch (e: Exception) {
            }

            else -> try {
                // Reached by any step not matched above; stores the current time as the last
                // premium prompt before the prompt is shown.
                AppSettings.get(b).setLastPremiumPromptTime( System.currentTimeMillis())
                // The start's next check (step 4's list) waits until the premium screen closes.
                ArrayUtils.pendingCallback = ArrayUtils.PendingCallback(Callback { PremiumCheck(b, 1).asBoolean })
                b.showRemoveAdsPrompt()
            } catch (e: Exception) {
                Log.e("xxx", "onMaybeShowPremiumVersion error")
            }
        }
    }
}
