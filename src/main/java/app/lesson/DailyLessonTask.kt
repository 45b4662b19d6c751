/*
 * Runs one of several suspendable jobs on its argument, chosen by kind: worker execution, awaiting
 * a Deferred, a loop download with a Main-thread follow-up, a lesson download, a fetch, a
 * DataStore snapshot, or, by default, loading the weekly daily-lesson state. The default path
 * reads saved progress from SharedPreferences into DailyLessonState and clears the week once it
 * has come full circle. It then writes everything back in one edit and decides whether to launch
 * the daily lesson dialog task. Jobs that only have side effects return Unit.
 */
package app.lesson

import android.content.Context
import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.withContext
import tasks.SuspendTask
import storage.DataHolder
import results.ResultHolder
import daily.WeekDays
import lessons.DailyLessonState
import daily.DateUtils
import app.pads.ui.AppSettings
import util.AdClickHelper
import app.records.RecordsBackgroundTask
import app.records.LoopDownloader
import app.download.DownloadTask

/**
 * Implementing the suspend function type lets an instance be passed directly wherever a coroutine
 * block is expected, such as launch or async.
 */
class DailyLessonTask(private val arg: Any?, private val kind: Int) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        // kind escolhe qual das tarefas roda sobre arg
        when (kind) {
            0 -> {
                val pendingWork = arg as PendingWork
                pendingWork.worker.execute()
                return Unit
            }
            1 -> {
                val m = arg as Deferred<*>
                return m.await()
            }
            2 -> {
                val loopDownloader = arg as LoopDownloader
                // The background copy runs only when both ends are set, but the Main-thread step
                // after it runs either way.
                if (loopDownloader.source != null && loopDownloader.destination != null) {
                    val task = RecordsBackgroundTask(loopDownloader, 0)
                    withContext(Dispatchers.IO) { task.call() }
                }
                withContext(Dispatchers.Main, SuspendTask(2, null, 1))
                return Unit
            }
            3 -> {
                val downloadTask2 = arg as DownloadTask
                downloadTask2.download()
                return Unit
            }
            4 -> {
                return (arg as ResultHolder).source.fetch()
            }
            5 -> {
                val dataFlow = (arg as DataHolder).dataStore.data
                // firstOrNull takes one snapshot and stops collecting; if the flow completes
                // without emitting, an empty map is returned instead of null.
                val preferences = dataFlow.firstOrNull()
                return if (preferences == null) emptyMap<Any, Any>() else preferences.asMap()
            }
            else -> {
                val context = arg as Context
                // map is the same object as DailyLessonState.completedDays, so writes through it
                // change the shared state that is read later.
                val map = DailyLessonState.completedDays
                // 1. INICIALIZA E CARREGA OS DADOS SALVOS
                DailyLessonState.sharedPreferences = context.getSharedPreferences("DailyLessonPrefs", Context.MODE_PRIVATE)
                
                // Inicia todos como falso
                for (day in WeekDays.days) {
                    map[day] = false
                }

                // Missing keys fall back to null dates and zero counts, which is the state of a
                // first run.
                DailyLessonState.lastCompletionDate = DailyLessonState.sharedPreferences.getString("lastCompletionDate", null)
                DailyLessonState.currentStreak = DailyLessonState.sharedPreferences.getInt("currentStreak", 0)
                DailyLessonState.bestSequence = DailyLessonState.sharedPreferences.getInt("bestSequence", 0)
                DailyLessonState.streakStartDate = DailyLessonState.sharedPreferences.getString("streakStartDate", null)

                for (day in WeekDays.days) {
                    // Each day is stored under its own key built from the enum name, so saved days
                    // are restored one by one.
                    val isCompleted = DailyLessonState.sharedPreferences.getBoolean("completedDay_${day.name}", false)
                    map[day] = isCompleted
                }
                val now = DateUtils.today()
                // Without a saved start date, today is used, so the weekly reset below cannot fire
                // on a first run. parse expects ISO yyyy-MM-dd text and throws on any other stored
                // format.
                val startDataStr = DailyLessonState.streakStartDate ?: DateUtils.today().toString()
                val startDate = java.time.LocalDate.parse(startDataStr)

                // Mesmo dia da semana do início, mas em outra data: a semana fechou, zera os dias
                if (now.dayOfWeek == startDate.dayOfWeek && now != startDate) {
                    // Example: the streak started on a Monday and today is a later Monday, which
                    // is the same weekday on a different date, so all seven days go back to false;
                    // on the start day itself nothing is cleared.
                    Log.d("DailyLessonManager", "Semana concluida reinicia os 7 dias !")
                    for (day in WeekDays.days) {
                        map[day] = false
                    }
                }

                // AGORA SALVA NO MOMENTO QUE CARREGA
                DailyLessonState.sharedPreferences.edit().apply {
                    // Unchanged values are written back too, so a reset from the check above is
                    // saved in this same apply(), which writes asynchronously.
                    putString("lastCompletionDate", DailyLessonState.lastCompletionDate)
                    WeekDays.days.forEach { day ->
                        putBoolean("completedDay_${day.name}", map[day] == true)
                    }
                    putInt("currentStreak", DailyLessonState.currentStreak)
                    putInt("bestSequence", DailyLessonState.bestSequence)
                    putString("streakStartDate", DailyLessonState.streakStartDate)
                    apply()
                }

                // initialized is set just before the check, so the if below always passes on this
                // path.
                DailyLessonState.initialized = true

                // 3. VERIFICA O DIA DE HOJE DE PRIMEIRO
                if (DailyLessonState.initialized) {
                    val todayDayOfWeek = DateUtils.today().dayOfWeek

                    // Pega o estado especificamente do dia de hoje (true ou false)
                    val isTodayCompleted = DailyLessonState.completedDays[todayDayOfWeek] ?: false

                    if (!isTodayCompleted) {
                        // 1. Descobre se o Pop-up está habilitado nas configurações
                        val appSettings = AppSettings.getInstance(context)
                        // A stored 2 enables the dialog and any other non-zero code disables it;
                        // for example, 1 turns it off even when suppressDialog is false.
                        val dialogCode = appSettings.preferences.getInt(appSettings.keyPrefix + ".enabledailylessondialogg", 0)
                        
                        val isDialogEnabled = if (dialogCode != 0) {
                            dialogCode == 2
                        } else {
                            // Sem valor salvo (0), depende de AdClickHelper.suppressDialog
                            !AdClickHelper.suppressDialog
                        }
                        
                        // 2. Só entra em ação se o Pop-up estiver liberado
                        if (isDialogEnabled) {
                            // The dialog task runs on the Main dispatcher and returns early. The
                            // log below is therefore reached when today is completed and also when
                            // today is incomplete but the dialog is off.
                            withContext(Dispatchers.Main) { RecordsBackgroundTask(context, 3).call() }
                            return Unit
                        }
                    }
                }
                Log.d("NotificationReceiver", "LIÇÃO CONCLUIDA, NÃO MOSTRA NOTIFICAÇÃO")
                return Unit
            }
        }
    }
}
