/*
 * Packs one of many deferred actions into a Runnable. kind picks the branch in run(), and first,
 * name and second hold up to three arguments that the branch casts back to its own types. The
 * actions include audio file conversion, starting a recording, delivering a retrofit response or
 * failure, handling an intent and then completing a task, renaming a kit and refreshing its list,
 * and calling a JavaScript function in a web view. Other kinds initialize a mediation SDK or
 * forward to static SDK helpers. Whoever builds a task must put objects in the slots the chosen
 * kind reads, or run() throws ClassCastException.
 */
package task;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.ViewGroup;

import ba.a0_2;
import ba.c0_2;
import ba.d0_2;
import ba.o0_2;
import ba.u_2;

import app.pads.ui.PadsBaseActivity;

import com.facebook.rebound.f_2;
import com.google.ads.mediation.applovin.c_2;
import com.google.ads.mediation.mintegral.MintegralMediationAdapter;
import com.google.android.gms.ads.mediation.InitializationCompleteCallback;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.perf.session.SessionManager;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.commons.core.configs.AdConfig;
import com.inmobi.media.B6;
import com.inmobi.media.C2;
import com.inmobi.media.H0;
import com.inmobi.media.Ja;
import com.inmobi.media.N8;
import com.inmobi.media.Of;
import com.inmobi.media.Pa;
import com.inmobi.media.T8;
import com.inmobi.media.U0;
import com.inmobi.media.Ub;
import com.inmobi.media.Ve;
import com.inmobi.media.Ye;
import com.inmobi.media.ag_2;
import com.inmobi.media.g7_2;
import com.inmobi.media.n2_2;
import com.inmobi.media.oe_2;
import com.inmobi.media.s6_2;
import com.inmobi.media.se_2;
import com.inmobi.media.t2_2;
import com.inmobi.media.yc_2;
import com.inmobi.unifiedId.InMobiUnifiedIdInterface;

import app.records.RowAdapter;

import handlers.KitManager;

import kotlin.jvm.functions.Function1;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;

import ralvaria.com.kolbaudiolib.converter.KolbAudioConverter;
import ralvaria.com.kolbaudiolib.recorder.core.OboeRecorder;

import retrofit2.Response;

import pads.edit.callbacks.PadFileCallback;

import n9.g_2;

import org.json.JSONObject;

import app.kits.support.Kit;
import app.kits.support.KitsFragment;

import kotlin.collections.CollectionsKt;

import web.BridgeWebView;

public final class ImportTask implements Runnable {

    /**
     * Selects the branch in run(). Kinds 0 through 24 each have their own case, and any other
     * value falls through to the default branch.
     */
    public final int kind;
    /**
     * The three slots are untyped, and what each one holds depends on kind. run() casts them
     * without checking, so the constructor and kind must agree.
     */
    public final Object first;
    public final Object second;
    public final Object name;

    /**
     * Always sets kind 8. The adapter argument is not stored, and only the map, context and
     * callback reach the SDK init call in run().
     */
    public ImportTask(MintegralMediationAdapter adapter, Map map, Context context, InitializationCompleteCallback initializationCompleteCallback) {
        this.kind = 8;
        this.first = map;
        this.name = context;
        this.second = initializationCompleteCallback;
    }

    /**
     * Watch the parameter order: name comes second and second comes third, unlike the constructor
     * that takes a String name.
     */
    public ImportTask(Object first, Object name, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.name = name;
        this.second = second;
    }

    /**
     * Takes name as a String, which matches kinds that cast the name slot to String in run(), such
     * as 0, 1, 2, 6 and 7.
     */
    public ImportTask(int kind, Object first, Object second, String name) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.name = name;
    }

    @Override
    public final void run() {
        // Each case casts its slots, does one action and returns, so no kind runs more than one
        // branch.
        switch (this.kind) {
            case 0:
                // Passes the source file, the name string and the PadFileCallback to the
                // converter. Kind 1 does the same in the other direction.
                KolbAudioConverter.convertMp3ToWaveFile((File) this.first, (String) this.name, (PadFileCallback) this.second);
                return;
            case 1:
                KolbAudioConverter.convertWaveToMp3File((File) this.first, (String) this.name, (PadFileCallback) this.second);
                return;
            case 2:
                f_2 recorderHolder = (f_2) this.first;
                String firstText = (String) this.name;
                String secondText = (String) this.second;
                // The return value of startRecording overwrites field e of the holder. The
                // recorder and the activity are read from the holder's fields c and b.
                recorderHolder.e = ((OboeRecorder) recorderHolder.c).startRecording((PadsBaseActivity) recorderHolder.b, firstText, secondText);
                return;
            case 3:
                KitManager callHolder = (KitManager) this.first;
                retrofit2.Callback callback = (retrofit2.Callback) this.name;
                Response response = (Response) this.second;
                // The call comes from the holder's second field, not from this task, so delivery
                // uses whatever call the holder has at run time.
                retrofit2.Call call = (retrofit2.Call) callHolder.second;
                // Cancellation is checked before delivery, so a canceled call reports
                // IOException("Canceled") through onFailure and never reaches onResponse with the response.
                if (call.isCanceled()) {
                    callback.onFailure(call, new IOException("Canceled"));
                    return;
                } else {
                    callback.onResponse(call, response);
                    return;
                }
            case 4:
                // Hands the stored Throwable straight to onFailure with the holder's call. Unlike
                // kind 3, it does no cancellation check.
                KitManager failedCallHolder = (KitManager) this.first;
                ((retrofit2.Callback) this.name).onFailure((retrofit2.Call) failedCallHolder.second, (Throwable) this.second);
                return;
            case 5:
                g_2 intentHandler = (g_2) this.first;
                Intent intent = (Intent) this.name;
                TaskCompletionSource taskCompletionSource = (TaskCompletionSource) this.second;
                // The finally block completes the task with null even if handling the intent
                // throws, so anyone waiting on it is released. Any exception still propagates
                // after that.
                try {
                    intentHandler.b(intent);
                    return;
                } finally {
                    taskCompletionSource.setResult(null);
                }
            case 6:
                RowAdapter rowAdapter = (RowAdapter) this.first;
                Kit record = (Kit) this.second;
                String newName = (String) this.name;
                // Calling getClass() on the result of c_2.c() throws NullPointerException if that
                // result is null. Otherwise the result is unused.
                c_2.c().getClass();
                // Passes the kit's path, null and the new name. The list is then refreshed through
                // the adapter's owner, which must be a KitsFragment.
                c_2.r(record.path, null, newName);
                ((KitsFragment) rowAdapter.owner).refresh();
                return;
            case 7:
                BridgeWebView webView = (BridgeWebView) this.first;
                String functionName = (String) this.name;
                // With functionName f and a list holding 1 and 2, the loaded URL is
                // javascript:f(1,2), and an empty list gives javascript:f(). A limit of -1 means
                // every item is joined.
                ArrayList list = (ArrayList) this.second;
                // Builds a javascript: URL calling functionName with the list's items joined
                // by "," (each item as its toString()).
                webView.loadUrl("javascript:" + functionName + "(" + CollectionsKt.joinToString(list, ",", "", "", -1, "...", null) + ")");
                return;
            case 8:
                Map settings = (Map) this.first;
                Context context = (Context) this.name;
                InitializationCompleteCallback initializationCompleteCallback = (InitializationCompleteCallback) this.second;
                // The completion callback reaches init wrapped in a new KitManager together with
                // the context.
                MintegralMediationAdapter.c.init(settings, context, new KitManager(29, context, initializationCompleteCallback));
                return;
            case 9:
                // Kinds 9 through 22 each pass their three slots, cast, to a single static method.
                // The order of slots differs per case: kind 13 passes first, name, second, while
                // kind 19 passes name before first.
                SessionManager.b((SessionManager) this.first, (Context) this.name, (x9.a_2) this.second);
                return;
            case 10:
                B6.a((yc_2) this.first, (B6) this.second, (String) this.name);
                return;
            case 11:
                C2.a((C2) this.first, (ViewGroup) this.name, (ag_2) this.second);
                return;
            case 12:
                N8.a((N8) this.first, (T8) this.name, (ViewGroup) this.second);
                return;
            case 13:
                Of.a((AdConfig.WebAssetCacheConfig) this.first, (Of) this.name, (Context) this.second);
                return;
            case 14:
                Pa.a((Function1) this.first, (Pa) this.name, (Ja) this.second);
                return;
            case 15:
                U0.a((U0) this.first, (kotlin.jvm.functions.Function0) this.name, (Function1) this.second);
                return;
            case 16:
                Ub.a((Ub) this.first, (g7_2) this.name, (JSONObject) this.second);
                return;
            case 17:
                Ve.a((U0) this.first, (Ve) this.name, (InMobiAdRequestStatus) this.second);
                return;
            case 18:
                Ye.b((InMobiUnifiedIdInterface) this.first, (JSONObject) this.name, (Error) this.second);
                return;
            case 19:
                oe_2.c((String) this.name, (Map) this.first, (se_2) this.second);
                return;
            case 20:
                s6_2.a((s6_2) this.first, (yc_2) this.name, (Context) this.second);
                return;
            case 21:
                s6_2.a((s6_2) this.first, (H0) this.name, (Context) this.second);
                return;
            case 22:
                t2_2.a((n2_2) this.first, (t2_2) this.name, (Handler) this.second);
                return;
            // Kinds 23, 24 and the default branch differ only in which setter, h, k or j, receives
            // the part on the object from d0_2.n(). target.d then receives that object with the
            // state.
            case 23: {
                z9.f_2 target = (z9.f_2) this.first;
                u_2 part = (u_2) this.name;
                ba.l_2 state = (ba.l_2) this.second;
                c0_2 builder = d0_2.n();
                builder.h(part);
                target.d(builder, state);
                return;
            }
            case 24: {
                z9.f_2 target = (z9.f_2) this.first;
                o0_2 part = (o0_2) this.name;
                ba.l_2 state = (ba.l_2) this.second;
                c0_2 builder = d0_2.n();
                builder.k(part);
                target.d(builder, state);
                return;
            }
            // Every kind outside 0 to 24 lands here, so an unexpected kind runs this branch
            // instead of failing outright.
            default: {
                z9.f_2 target = (z9.f_2) this.first;
                a0_2 part = (a0_2) this.name;
                ba.l_2 state = (ba.l_2) this.second;
                // getClass() throws NullPointerException at once if the first slot is null, before
                // d0_2.n() is called.
                target.getClass();
                c0_2 builder = d0_2.n();
                builder.j(part);
                target.d(builder, state);
                return;
            }
        }
    }

    /**
     * Always sets kind 19 and fills the slots in the order the oe_2.c call in run() reads them.
     */
    public ImportTask(String name, Map first, se_2 second) {
        this.kind = 19;
        this.name = name;
        this.first = first;
        this.second = second;
    }
}
