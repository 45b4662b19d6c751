/*
 * Keeps the app's kit catalogue in memory. It holds kits bundled in the assets (type 0), kits
 * unpacked on disk or listed by the server (type 1) and user kits (type 2), with a downloaded flag
 * that separates kits ready to play from server-only entries. loadKits rebuilds the lists from
 * assets and disk, then either starts a server fetch, whose answer handleKitsResponse folds in, or
 * merges the server list kept from an earlier fetch. downloadKit starts a download with this
 * object as listener; downloadDone saves the kit's server data and asks the pad screen to reload.
 * loadKit and getKitSounds turn kits into what the sound manager and pads use.
 */
package br.com.dalvelio.pads.kits;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.Nullable;

import app.kit.PadCell;
import app.kit.PadLayout;
import app.kits.support.Kit;
import app.kits.support.PersistedState;
import app.sound.loader.PadSoundManager;
import app.util.ZipExtractor;
import br.com.dalvelio.funkbrasil.R;
import br.com.dalvelio.pads.App;
import br.com.dalvelio.pads.MainActivity;

import config.Configurator;
import kit.KitRemoteSource;
import kotlin.Unit;
import padui.KitLoadListener;
import remote.KitError;
import remote.KitSuccess;
import storage.KitManager;

import com.ralvaria.kolb_general.api.dto.kit.KitDTO;
import com.ralvaria.kolb_general.api.dto.kit.KitsDTO;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executors;

import org.json.JSONObject;

import com.google.gson.Gson;

public class KitsManager implements ea.KitDownloadListener {

    /**
     * Shared instance created by the first getInstance call; every list below lives on it.
     */
    private static KitsManager instance;
    /**
     * Asset kits, kits found on disk and server kits not yet downloaded, rebuilt by each loadKits
     * call; getKit searches it first.
     */
    private List<Kit> kitsInternalDownloaded;
    /**
     * Server kits that were not on disk when the last response came in. It is null or empty until
     * a response adds kits, and loadKits then fetches again instead of merging.
     */
    private List<Kit> kitsInternalDownloadedFetched;
    /**
     * Kits from "userkit" folders, rebuilt by loadKitsUser.
     */
    private List<Kit> kitsUser;
    /**
     * Fresh server values for every listed kit, reapplied by loadKits so that a reload from disk
     * keeps the server's counts, dates, thumbnails and genres.
     */
    private List<Kit> kitsToUpdate;
    /**
     * Set by downloadKit; downloadDone uses it to show the error toast on the UI thread.
     */
    private Activity activity;

    /**
     * The first call creates the instance; later calls return that same object.
     */
    public static KitsManager getInstance() {
        if (instance == null) {
            instance = new com.google.ads.mediation.applovin.c_2();
        }
        return instance;
    }

    private void fetchKits(Context context, KitLoadListener activity) {
        try {
            // Starts an empty list before the asynchronous request, so a later loadKits sees an
            // empty list, not null, and fetches again while no answer has added kits.
            kitsInternalDownloadedFetched = new ArrayList<>();

            new KitRemoteSource(context.getString(R.string.app_id), br.com.dalvelio.pads.a_2.a).fetchAppKits(
                    k6.e_2.z((response, t) -> handleKitsResponse(context, activity, response,
                            (Throwable) t)));

        } catch (Exception ex) {
            // Failures are only printed; the catalogue then keeps only local kits.
            ex.printStackTrace();
        }
    }

    /**
     * Despite the name, this checks whether the id is present in kitsInternalDownloaded, which
     * also holds server kits that are not downloaded. If the list is null, the exception is caught
     * and the result is false.
     */
    private boolean kitWasDownloaded(int id) {
        try {
            for (Kit kit : kitsInternalDownloaded) {
                if (kit.getId() == id) {
                    return true;
                }
            }
        } catch (Exception ex) {
        }
        return false;
    }

    private void showDownloadError() {
        Toast.makeText(activity, R.string.kits_download_error, Toast.LENGTH_SHORT).show();
    }

    /**
     * Callback for the server request. Returns Unit.INSTANCE on every path, including errors,
     * which are only logged and leave the lists unchanged.
     */
    private Unit handleKitsResponse(Context context, KitLoadListener activity, Object server, Throwable t) {
        Unit none = Unit.INSTANCE;

        if (t != null) {
            t.printStackTrace();
            Log.e("server_error", String.valueOf(t.getMessage()));
            return none;
        }

        if (server instanceof KitError) {
            Log.e("server_error", ((KitError) server).message);
            return none;
        }

        // Any answer that is not a KitError is treated as a KitSuccess holding a KitsDTO.
        KitsDTO kitsDto = (KitsDTO) ((KitSuccess) server).data;
        Objects.requireNonNull(kitsDto);
        List<KitDTO> kits = kitsDto.getKits();

        // Compares with the kit count stored on the previous fetch
        boolean hasNewKits = kits.size()
                != KitManager.getInstance(context).preferences.getInt("br.com.example.funkbrasil.lastKitCount", 0);

        // The listener must be the MainActivity; its configurator gets the flag, which is true on
        // any change in count, e.g. 12 stored and 11 or 13 received.
        PadLayout main = ((MainActivity) activity).padLayout;
        if (main != null) {
            Configurator kitStoreState = main.configurator;
            if (kitStoreState != null) {
                kitStoreState.newKitsAvailable = hasNewKits;
            }
        }

        try {
            // Saves this fetch's count for the next comparison.
            KitManager.getInstance(context).preferences.edit()
                    .putInt("br.com.example.funkbrasil.lastKitCount", kits.size()).apply();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        // Rebuilt for each response, with one entry per server kit whether or not it is on disk.
        kitsToUpdate = new ArrayList<>();

        for (KitDTO dto : kits) {
            Kit kit = new Kit(dto.getId());
            // A negative click count is stored as 0 here, e.g. -3 becomes 0.
            kit.setDownloads(Math.max(dto.getCount_click(), 0));
            kit.setDate(dto.getDate());
            kit.setThumbnailUrl(dto.getUrlThumbnail());
            kitsToUpdate.add(kit);

            // Known ids only get their server values; unknown ids become entries that are not
            // downloaded and carry the DTO for the download.
            if (kitWasDownloaded(dto.getId())) {
                updateKitInfo(dto.getId(), dto.getCount_click(), dto.getDate(), dto.getUrlThumbnail(), dto.getGenre());
            } else {
                Kit k = new Kit(dto.getId());
                k.dto = dto;
                k.setDownloads(dto.getCount_click());
                k.setName(dto.getName());
                k.setThumbnailUrl(dto.getUrlThumbnail());
                k.setYoutubeLink(dto.getYoutubeId());
                k.setWasDownloaded(false);
                k.setType(1);
                k.setUrlZip(dto.getUrlKitZip());
                k.setDate(dto.getDate());
                k.setGenre(dto.getGenre());
                try {
                    // Added to both lists only when neither is null; otherwise the kit is left out
                    // until the next reload.
                    if (kitsInternalDownloadedFetched != null && kitsInternalDownloaded != null) {
                        kitsInternalDownloadedFetched.add(k);
                        kitsInternalDownloaded.add(k);
                    }
                } catch (Exception ignored) {
                }
            }
        }
        return none;

    }

    /**
     * Joins the lines without separators and parses them as one KitDTO. Returns null if reading
     * fails, for example when dto.json does not exist.
     */
    private KitDTO readFromFile(File file) {
        KitDTO kitDTO = null;
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(file));
            String line;
            StringBuilder content = new StringBuilder();
            while ((line = reader.readLine()) != null) {
                content.append(line);
            }
            kitDTO = new Gson().fromJson(content.toString(), KitDTO.class);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return kitDTO;
    }

    /**
     * Replaces the whole file with the content; errors are printed and the method returns
     * normally.
     */
    private void writeToFile(File file, String content) {
        Writer writer = null;

        try {
            writer = new FileWriter(file);
            writer.write(content);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Changes only the first kit with the id. The thumbnail is always replaced, even with null,
     * while a null genre keeps the current one.
     */
    private void updateKitInfo(int id, int downloads, String date, String thumbnailUrl, String genre) {
        for (int i = 0; i < kitsInternalDownloaded.size(); i++) {
            if (kitsInternalDownloaded.get(i).getId() == id) {
                // Kits bundled in the assets keep their own download count and date
                if (kitsInternalDownloaded.get(i).getType() != 0) {
                    kitsInternalDownloaded.get(i).setDownloads(downloads);
                    kitsInternalDownloaded.get(i).setDate(date);
                }
                kitsInternalDownloaded.get(i).setThumbnailUrl(thumbnailUrl);
                if (genre != null) {
                    kitsInternalDownloaded.get(i).setGenre(genre);
                }
                break;
            }
        }
    }

    @Override
    public void downloadDone(int kitId, @Nullable File logFile) {
        Log.d("downloadDone", "downloadDone: ");
        // -1 marks a failed download: a toast is shown and nothing is written.
        if (kitId == -1) {
            activity.runOnUiThread(() -> showDownloadError());
            return;
        }
        // Each call runs the file write and reload on a new single-thread executor, off the
        // caller's thread.
        Executors.newSingleThreadExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // Stores the downloaded kit's server data next to its files. It is taken from the
                // server's list, as a reload may already have put the kit from disk in the other.
                if (logFile != null && kitsInternalDownloadedFetched != null) {
                    for (Kit kit : kitsInternalDownloadedFetched) {
                        if (kit.getId() == kitId && kit.dto != null) {
                            // dto.json goes in the folder that holds logFile, where loadKits looks
                            // for it next to kit.json.
                            File file = new File(logFile.getParent(), "dto.json");
                            writeToFile(file, new Gson().toJson(kit.dto));
                        }
                    }
                }
                // The pad screen reads the kit list again, now with the kit on disk and its dto.json
                if (PadCell.mainActivity != null) PadCell.mainActivity.onKitsChanged();
            }
        });
    }

    public void downloadKit(Context context, int kitId) {
        // Kept so that downloadDone, which may arrive later, has an activity for the error toast.
        activity = (Activity) context;
        Kit k = KitsManager.getInstance().getKit(kitId);
        ea.KitDownloader downloader = new ea.KitDownloader(context, this);
        // Unknown ids and kits that are already downloaded start nothing.
        if (k == null) return;
        if (!k.isWasDownloaded()) {
            try {
                Log.d("downloadDone", "downloadKit: " + ((Activity) context).getString(R.string.app_id));
                // The downloader gets only the id and the zip URL; the result comes back through
                // downloadDone, because this object is the listener and the lambda ignores its
                // arguments.
                KitDTO dto = new KitDTO(k.getId());
                dto.setUrlKitZip(k.getUrlZip());
                downloader.download(dto, new KitRemoteSource(((Activity) context).getString(R.string.app_id),
                                br.com.dalvelio.pads.a_2.a),
                        k6.e_2.z((result, t) -> Unit.INSTANCE));
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Kits from the first list win over user kits with the same id; returns null when no list has
     * the id.
     */
    public Kit getKit(int id) {
        try {
            if (kitsInternalDownloaded != null) {
                for (Kit kit : kitsInternalDownloaded) {
                    if (kit.getId() == id) return kit;
                }
            }

            if (kitsUser != null) {
                for (Kit kit : kitsUser) {
                    if (kit.getId() == id) return kit;
                }
            }
        } catch (Exception ignored) {
            Log.e("", "getKit: KitsManager");
        }
        return null;
    }

    /**
     * Sorts the shared list in place by name, ignoring case; a null name sorts as "null". Each
     * downloaded kit gives 15 entries (3 banks × 5 rows) for group a and 15 more for group b when
     * that group is enabled. version counts 1 to 30 across them; e.g. group b, bank 2, row 3 gives
     * 15 + 5 + 3 = 23 and the file sound_b_2_3.mp3. Any exception returns the entries built so
     * far.
     */
    public List<PersistedState> getKitSounds() {
        List<PersistedState> kitSounds = new ArrayList<>();
        try {
            Collections.sort(getKitsInternalDownloaded(), (a, b) -> String.CASE_INSENSITIVE_ORDER.compare(String.valueOf(a.getName()), String.valueOf(b.getName())));

            for (Kit kit : getKitsInternalDownloaded()) {

                if (!kit.isWasDownloaded()) continue;

                int position = 0;

                for(int groups = 1; groups <= (kit.isGroupBEnabled() ? 2 : 1); groups++) {
                    for (int bank = 1; bank <= 3; bank++) {
                        for (int row = 1; row <= 5; row++) {

                            position++;
                            String group = groups == 1 ? "a" : "b";

                            PersistedState kitSound = new PersistedState();
                            kitSound.id = kit.getId();
                            kitSound.title = kit.getName();
                            kitSound.version = position;
                            // Only asset kits are enabled.
                            kitSound.enabled = kit.getType() == 0;
                            kitSound.path = kit.getPath()+ File.separator + "sound_"+group+"_"+bank+"_"+row+".mp3";

                            kitSounds.add(kitSound);
                        }
                    }
                }
            }
        } catch (Exception ignored){}

        return kitSounds;
    }

    public List<Kit> getKitsInternalDownloaded() {
        return kitsInternalDownloaded;
    }

    public List<Kit> getKitsUser() {
        return kitsUser;
    }

    public void loadKit(int kitId, Context context) {
        // Stops playback before switching, even if the kit turns out to be missing.
        PadSoundManager.INSTANCE.stopAll();
        try {
            Kit k = getKit(kitId);
            // An unknown id falls back to the kit from App.a(). If that kit is also missing, the
            // method returns without loading a kit.
            if (k == null) {
                if (kitId != App.a()) loadKit(App.a(), context);
                return;
            }
            // The chosen id is saved as the current kit before the sound manager loads it.
            KitManager.getInstance(context).setCurrent(kitId);
            PadSoundManager.currentKit = k;
            PadSoundManager.INSTANCE.loadKit();
        } catch (Exception ex) {
            Log.e("fatal", String.valueOf(ex.getMessage()));
            // Because the fallback is skipped when the id already is App.a(), there is at most one
            // retry.
            if (kitId != App.a()) loadKit(App.a(), context);
        }
    }

    // Reloads on other threads (a finished download's and the kit store's 1002) wait for each
    // other, so that one does not fill the list that the other has just put in place.
    public synchronized void loadKits(Context context, KitLoadListener activity, Boolean fetchFromServer) {
        // Dropping the kept server list makes the end of this method start a new fetch.
        if (fetchFromServer) {
            kitsInternalDownloadedFetched = null;
        }
        kitsInternalDownloaded = new ArrayList<>();
        String[] list = new String[0];

        try {
            // If listing the assets fails, the empty array means no asset kits are added.
            list = context.getAssets().list("");
        } catch (IOException e) {
            e.printStackTrace();
        }

        for (String item : list) {
            if (item.startsWith("kit")) {
                try {
                    InputStream is = context.getAssets().open(item + File.separator + "kit.json");
                    Kit k = new Kit(is, context);
                    // Asset kits get a fixed, very large count and an early date, with their
                    // folder name as a path relative to the assets.
                    k.setDownloads(100_000_000);
                    k.setType(0);
                    k.setWasDownloaded(true);
                    k.setPath(item);
                    k.setDate("1980-01-01-10-00");
                    kitsInternalDownloaded.add(k);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        File[] dirs = new ZipExtractor(context).getAppDataDir().listFiles();
        for (File dir : dirs) {
            String[] parts = dir.getPath().split(File.separator);
            if (parts.length == 0) continue;

            // The "kit" prefix also keeps out the "userkit" folders, which loadKitsUser reads.
            if (!parts[parts.length - 1].startsWith("kit")) continue;

            try {
                File jsonFile = new File(dir, "kit.json");

                if (jsonFile.exists()) {
                    // A missing or unreadable dto.json yields null, and the kit keeps the values
                    // from its kit.json.
                    KitDTO dto = readFromFile(new File(dir.getAbsolutePath().split("kit.json")[0] + "/dto.json"));
                    InputStream is = new FileInputStream(jsonFile);
                    Kit k = new Kit(is, context);
                    k.setWasDownloaded(true);
                    k.setType(1);
                    k.setWasDownloaded(true);
                    k.setPath(dir.getAbsolutePath());
                    if (dto != null) {
                        if (dto.getUrlThumbnail() != null) {
                            k.setThumbnailUrl(dto.getUrlThumbnail());
                        }
                        if (dto.getGenre() != null) {
                            k.setGenre(dto.getGenre());
                        }
                        k.dto = dto;
                    }

                    kitsInternalDownloaded.add(k);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }


        // User kits are rebuilt on every reload, before the server merge.
        loadKitsUser(context);

        if (kitsInternalDownloadedFetched == null || kitsInternalDownloadedFetched.size() == 0) {
            fetchKits(context, activity);
        } else {
            for (Kit k : kitsInternalDownloadedFetched) {
                // Kits that loaded from disk above take the place of their server entries with the
                // same id.
                if (!kitWasDownloaded(k.getId())) {
                    kitsInternalDownloaded.add(k);
                }
            }
            if (kitsToUpdate != null) {
                for (Kit newKit : kitsToUpdate) {
                    updateKitInfo(newKit.getId(), newKit.getDownloads(), newKit.getDate(), newKit.getThumbnailUrl(), newKit.getGenre());
                }
            }
        }
    }

    /**
     * Only folders whose name starts with "userkit" and that contain a kit.json count. Any error
     * skips that folder, and the new list replaces the old one.
     */
    public List<Kit> loadKitsUser(Context context) {
        File[] dirs = new ZipExtractor(context).getAppDataDir().listFiles();
        kitsUser = new ArrayList<>();
        for (File dir : dirs) {
            String[] parts = dir.getPath().split(File.separator);
            if (parts.length == 0) continue;

            if (!parts[parts.length - 1].startsWith("userkit")) continue;

            try {
                File jsonFile = new File(dir, "kit.json");

                if (jsonFile.exists()) {
                    InputStream is = new FileInputStream(jsonFile);
                    Kit k = new Kit(is, context);
                    k.setWasDownloaded(true);
                    k.setType(2);
                    k.setWasDownloaded(true);
                    k.setPath(dir.getAbsolutePath());
                    kitsUser.add(k);
                }
            } catch (Exception ex) {
            }
        }
        return kitsUser;
    }

    /**
     * Overwrites id and name in the kit.json under kitPath. A null argument keeps that field, and
     * id is written as a string. Any failure is swallowed.
     */
    public void updateJson(String kitPath, String id, String name) {
        try {
            String fullKitPath = kitPath + File.separator + "kit.json";
            Reader is = new InputStreamReader(new FileInputStream(fullKitPath), StandardCharsets.UTF_8);
            StringBuffer buffer = new StringBuffer();
            int count = 0;
            // Reads one char at a time, decoding kit.json as UTF-8.
            while ((count = is.read()) != -1) {
                buffer.append((char) count);
            }
            is.close();

            // If the text is not valid JSON, the exception ends the method before the file is
            // opened for writing.
            JSONObject json = new JSONObject(buffer.toString());

            if (id != null) {
                json.put("id", id);
            }

            if (name != null) {
                json.put("name", name);
            }

            // Rewrites the whole file with the changed object.
            FileWriter file = new FileWriter(fullKitPath);
            file.append(json.toString());
            file.flush();
            file.close();

        } catch (Exception ex) {
        }
    }


}
