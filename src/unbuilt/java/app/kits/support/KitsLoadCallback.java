/*
 * Handles the completion of a kits request, given either an ApiResult or a Throwable. Failures and
 * API errors are only logged. A success rewrites the stored kit count, flags the pad layout's
 * configurator when the count differs from the stored one, and rebuilds the kit lists of the c_2
 * instance from the returned KitDTOs. Every path returns Results.INSTANCE.
 */
package app.kits.support;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import api.ApiError;
import api.ApiResult;
import api.ApiSuccess;

import br.com.dalvelio.pads.MainActivity;

import callback.SuspendFunction2;

import com.google.ads.mediation.applovin.c_2;
import com.ralvaria.kolb_general.api.dto.kit.KitDTO;
import com.ralvaria.kolb_general.api.dto.kit.KitsDTO;

import config.Configurator;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import pad.KitsHost;
import app.kit.PadLayout;

import result.Results;

import storage.KitManager;

public final class KitsLoadCallback implements SuspendFunction2 {
    public final c_2 adapter;
    public final Context context;
    public final KitsHost host;

    public KitsLoadCallback(c_2 adapter, Context context, KitsHost host) {
        this.adapter = adapter;
        this.context = context;
        this.host = host;
    }

    @Override
    public final Object invoke(Object value, Object error) {
        ApiResult response = (ApiResult) value;
        Throwable throwable = (Throwable) error;
        c_2 adapter = this.adapter;
        // A non-null throwable takes precedence and the response is not inspected.
        if (throwable != null) {
            throwable.printStackTrace();
            Log.e("server_error", String.valueOf(throwable.getMessage()));
        } else {
            if (response instanceof ApiError) {
                Log.e("server_error", ((ApiError) response).message);
            } else {
                // Any ApiResult that is neither ApiError nor ApiSuccess fails this cast; null data
                // is rejected with NullPointerException.
                KitsDTO kitsDto = (KitsDTO) ((ApiSuccess) response).data;
                Objects.requireNonNull(kitsDto);
                List<KitDTO> kits = kitsDto.getKits();
                int kitCount = kits.size();
                Context ctx = this.context;
                // The stored count defaults to 0, so a first response of 12 kits sets countChanged
                // true, while 12 against a stored 12 sets it false.
                boolean countChanged = kitCount
                        != ((SharedPreferences) KitManager.getInstance(ctx).preferences).getInt("br.com.samplemaker.funkbrasil.lastKitCount", 0);
                KitsHost host = this.host;
                // host must be a MainActivity; a null padLayout or configurator leaves the flag
                // unset without error.
                PadLayout padLayout = ((MainActivity) host).padLayout;
                if (padLayout != null) {
                    Configurator configurator = padLayout.configurator;
                    if (configurator != null) {
                        configurator.newKitsAvailable = countChanged;
                    }
                }

                KitManager manager = KitManager.getInstance(ctx);
                int newCount = kits.size();
                // The new count is written on every success, even when unchanged, and apply writes
                // asynchronously; a NullPointerException here is caught and printed.
                try {
                    ((SharedPreferences) manager.preferences).edit().putInt("br.com.samplemaker.funkbrasil.lastKitCount", newCount).apply();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                // d is replaced with a fresh list on each success, so it holds exactly this
                // response's kits in the order returned.
                adapter.d = new ArrayList();

                for (KitDTO dto : kits) {
                    Kit listed = new Kit(dto.getId());
                    // Negative click counts are clamped here, so -4 becomes 0; the kit built in
                    // the other branch keeps the raw count.
                    listed.setClickCount(Math.max(dto.getCount_click(), 0));
                    listed.date = dto.getDate();
                    listed.thumbnailUrl = dto.getUrlThumbnail();
                    ((ArrayList) adapter.d).add(listed);
                    // For ids where e returns true the DTO fields go to s; otherwise a full Kit
                    // with type 1 and downloaded false is built.
                    if (adapter.e(dto.getId())) {
                        adapter.s(dto.getId(), dto.getCount_click(), dto.getDate(), dto.getUrlThumbnail(), dto.getGenre());
                    } else {
                        Kit kit = new Kit(dto.getId());
                        kit.dto = dto;
                        kit.setClickCount(dto.getCount_click());
                        kit.setName(dto.getName());
                        kit.thumbnailUrl = dto.getUrlThumbnail();
                        dto.getYoutubeId();
                        kit.downloaded = false;
                        kit.type = 1;
                        dto.getUrlKitZip();
                        kit.date = dto.getDate();
                        kit.genre = dto.getGenre();

                        // The new kit is added to c and b only when both are non-null, keeping the
                        // two lists in step; any exception is swallowed.
                        try {
                            ArrayList allKits = (ArrayList) adapter.c;
                            if (allKits != null) {
                                ArrayList shownKits = (ArrayList) adapter.b;
                                if (shownKits != null) {
                                    allKits.add(kit);
                                    shownKits = (ArrayList) adapter.b;
                                    shownKits.add(kit);
                                }
                            }
                        } catch (Exception ignored) {
                        }
                    }
                }
            }

        }

        return Results.INSTANCE;
    }

}
