/*
 * Decides at startup whether to show a premium-version notice (type 0) or a daily-lesson dialog
 * (any other type), and returns whether it scheduled or showed one. The notice is timed from a
 * stored last-notice date and is skipped for premium users and for intents carrying kit_id. The
 * lesson dialog needs DailyLessonState to be initialized and today not to be completed, unless the
 * intent forces it.
 */
package app.pads.ui;

import android.os.Handler;
import android.util.Log;

import lessons.DailyLessonState;

import v2.PathJoiner;

import java.util.function.BooleanSupplier;

public final class PremiumCheck implements BooleanSupplier {
    /**
     * type picks the check in getAsBoolean, and owner supplies the settings, the launching intent
     * and the dialog context.
     */
    public final int type;
    public final PadsBaseActivity owner;

    public PremiumCheck(PadsBaseActivity padsBaseActivity, int type) {
        this.type = type;
        this.owner = padsBaseActivity;
    }

    @Override
    public final boolean getAsBoolean() {
        int type = this.type;
        // Stays false on each path that neither posts the notice nor shows the dialog.
        boolean shown = false;
        PadsBaseActivity padsBaseActivity = this.owner;
        padsBaseActivity.getClass();
        switch (type) {
            case 0:
                Log.e("xxx", "onMaybeShowPremiumVersion");
                if (AppSettings.get(padsBaseActivity).isPremium()) {
                    Log.e("xxx", "onMaybeShowPremiumVersion isRkadl");
                } else {
                    AppSettings settings = AppSettings.get(padsBaseActivity);
                    // -1 is the default when no date is stored. This branch only writes a date and
                    // returns false, so the notice can first appear on a later call.
                    if (settings.preferences.getLong(
                            PathJoiner.join(new StringBuilder(), (String) settings.keyPrefix,
                                    ".premiumversionnotificationlastdate"), -1L) == -1L) {
                        // First run: backdate by three days so the notice is due
                        AppSettings.get(padsBaseActivity)
                                .setPremiumNotificationDate(
                                        System.currentTimeMillis() - 259200000L);
                    } else if (padsBaseActivity.getIntent().getStringExtra("kit_id") != null) {
                        Log.e(
                                "xxx",
                                "onMaybeShowPremiumVersion ignored by kit notification");
                    } else {
                        AppSettings settings2 = AppSettings.get(padsBaseActivity);
                        // 259200000 ms is 72 hours. With a last date T, the notice is due once the
                        // clock reaches T + 259200000, so at T plus two days dateToShow is still
                        // in the future and only a log line is written.
                        long dateToShow =
                                settings2.preferences.getLong(
                                                PathJoiner.join(new StringBuilder(), (String) settings2.keyPrefix,
                                                        ".premiumversionnotificationlastdate"),
                                                -1L)
                                        + 259200000L;
                        if (dateToShow > System.currentTimeMillis()) {
                            Log.e(
                                    "xxx",
                                    PathJoiner.joinNumber(dateToShow, "dateToShowNotification:", " > System.currentTimeMillis():")
                                            .append(System.currentTimeMillis()).toString());
                        } else {
                            Log.e("xxx", "onMaybeShowPremiumVersion SHOW");
                            // The StartupTask of type 9 runs 400 ms later, but true is returned at
                            // once.
                            new Handler()
                                    .postDelayed(
                                            new StartupTask(padsBaseActivity, 9),
                                            400L);
                            shown = true;
                        }
                    }
                }
                break;
            // Any type other than 0 runs the daily-lesson check.
            default:
                Log.e("xxx", "onMaybeShowLessonChallenger");
                boolean initialized = DailyLessonState.initialized;
                // The daily-lesson notification (RecordsBackgroundTask) opens the app with this
                // extra: the daily lesson is offered even before the streak state was loaded.
                boolean forced = padsBaseActivity.getIntent().getBooleanExtra("force_open_daily_lesson_dialog", false);
                if (!initialized && !forced) {
                    Log.e("xxx", "onMaybeShowLessonChallenger DailyLessonManager.initialized = false");
                    break;
                }
                // completedDays is keyed by today's day of week. A missing entry or FALSE counts
                // as not completed, so only TRUE suppresses an unforced dialog.
                Boolean today = DailyLessonState.completedDays.get(daily.DateUtils.today().getDayOfWeek());
                if (!forced && Boolean.TRUE.equals(today)) break;
                // Removing the extra means later checks on the same intent are no longer forced.
                padsBaseActivity.getIntent().removeExtra("force_open_daily_lesson_dialog");
                // Play opens the records screen on its lessons tab.
                new android.app.AlertDialog.Builder(padsBaseActivity)
                        .setTitle(br.com.dalvelio.funkbrasil.R.string.daily_lesson_title)
                        .setPositiveButton(br.com.dalvelio.funkbrasil.R.string.play, (dialog, which) -> {
                            AppSettings.get(padsBaseActivity).setLastRecordTab(com.ralvaria.kolb_general.records.RecordActivity.TAB_LESSONS);
                            padsBaseActivity.openRecordScreen();
                        })
                        .setNegativeButton(br.com.dalvelio.funkbrasil.R.string.dialog_cancel, null)
                        .show();
                // shown is true as soon as the dialog is on screen, whichever button is pressed
                // later.
                shown = true;
                break;
        }
        return shown;
    }
}
