/*
 * Holds a kit's store data and its pads. It is built either bare from an id, or from a kit.json
 * stream. The stream constructor reads the config with Gson and makes a PadSample for each
 * configured pad number. Each pad loads its saved user settings, and then the pads are grouped by
 * colour. groupPads must run again whenever pads or their colours change. Many accessors are
 * aliases over one field, so a setter under any name changes what every alias returns.
 */
package app.kits.support;

import android.content.Context;

import com.google.gson.Gson;
import com.ralvaria.kolb_general.api.dto.kit.KitConfigDTO;
import com.ralvaria.kolb_general.api.dto.kit.KitConfigItemDTO;
import com.ralvaria.kolb_general.api.dto.kit.KitDTO;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import app.kit.PadSample;
import kits.PadSlot;

/**
 * A kit: bundled in the assets (type 0), downloaded from the server (type 1) or made by the user
 * (type 2). Its kit.json (a {@link KitConfigDTO}) names the pads 1 to 30, "a" bank first.
 */
public class Kit implements com.ralvaria.kolb_general.records.Searchable {
    public int id;
    public String name;
    public int type;
    public String path;
    public KitDTO dto;
    public int downloads;
    public String date;
    public String thumbnailUrl;
    public String youtubeLink;
    public String urlZip;
    public String genre;
    public boolean downloaded;
    public boolean groupBEnabled;
    /**
     * Ordered by pad number, and a number absent from the config leaves no entry.
     */
    public final List<PadSample> pads = new ArrayList<>();
    /**
     * Derived from pads by groupPads, and out of date until it runs again.
     */
    public final Map<Integer, List<PadSample>> padsByColor = new HashMap<>();

    /**
     * Leaves pads empty and every other field unset, for callers to fill in.
     */
    public Kit(int id) {
        this.id = id;
    }

    /** Reads a kit.json; each pad then takes the user's own settings (S_n.json) over the kit's. */
    public Kit(InputStream is, Context context) throws IOException {
        KitConfigDTO config;
        // Closing the reader also closes the stream passed in.
        try (InputStreamReader reader = new InputStreamReader(is, StandardCharsets.UTF_8)) {
            config = new Gson().fromJson(reader, KitConfigDTO.class);
        } catch (RuntimeException e) {
            throw new IOException("Invalid kit.json", e);
        }
        // Gson yields null for an empty stream.
        if (config == null) throw new IOException("Empty kit.json");
        this.id = config.getId();
        this.name = config.getName();
        this.groupBEnabled = config.getGroupBEnabled();
        this.youtubeLink = config.getYoutubeURL();
        this.genre = config.getGenre();
        // Without the second bank only pads 1 to 15 are read, so with groupBEnabled false a config
        // entry for pad 20 never becomes a pad.
        int count = groupBEnabled ? 30 : 15;
        for (int n = 1; n <= count; n++) {
            // Pads are keyed by the number as a string, "1" to "30", and a config with no pads map
            // gives a kit with no pads.
            KitConfigItemDTO item = config.getPads() == null ? null : config.getPads().get(Integer.toString(n));
            if (item == null) continue;
            PadSample pad = new PadSample(id, n);
            pad.setColor(item.getColor());
            pad.setLayer(item.getColor());
            pad.setLoop(item.getLoop());
            // The initial loop and solo are set from the config before loadSettings applies the
            // user's files.
            pad.setInitialLoop(item.getLoop());
            if (item.getSolo() != null) pad.setSolo(item.getSolo());
            // Reads the solo back from the pad, so without a solo in the config the pad's default
            // becomes the initial value.
            pad.setInitialSolo(pad.getSolo());
            // The start offset is applied only when given, converted to a double.
            if (item.getStartOffset() != null) pad.setStart(item.getStartOffset().doubleValue());
            pad.setGroup(item.getDuration());
            pad.loadSettings(id, context);
            pads.add(pad);
        }
        // Grouping waits until every pad exists.
        groupPads();
    }

    /** Rebuilds padsByColor, the solo groups. */
    public void groupPads() {
        // Clearing first lets groupPads run again without doubling any pad.
        padsByColor.clear();
        for (PadSample pad : pads) {
            List<PadSample> group = padsByColor.get(pad.getColor());
            if (group == null) {
                group = new ArrayList<>();
                padsByColor.put(pad.getColor(), group);
            }
            // Within a colour, pads keep their order in pads.
            group.add(pad);
        }
    }

    public PadSample getPad(int number) {
        for (PadSample pad : pads) {
            // A linear search by pad index, where the first match wins and an absent number gives
            // null.
            if (pad.index == number) return pad;
        }
        return null;
    }

    public PadSample findPad(int number) {
        return getPad(number);
    }

    public PadSample getPadForSlot(PadSlot slot) {
        // Looks up by the slot's number, so slot and pad numbering must agree.
        return getPad(slot.number);
    }

    public int padCount() {
        // 30 with the second bank, else 15, the same limit the constructor reads up to.
        return hasSecondBank() ? 30 : 15;
    }

    public int getPadCount() {
        return padCount();
    }

    /**
     * isGroupBEnabled, hasSecondBank and hasExtendedPads all read the same flag.
     */
    public boolean isGroupBEnabled() {
        return groupBEnabled;
    }

    public boolean hasSecondBank() {
        return groupBEnabled;
    }

    public boolean hasExtendedPads() {
        return groupBEnabled;
    }

    /** Zips the kit folder (kit.json, sounds and the user's pad files) for sharing. */
    public File createExportFile(Context context) throws IOException {
        // When path is not a folder on the file system, listFiles gives null and the zip has no
        // entries.
        File dir = new File(path);
        // Any character other than a letter, digit, space, underscore or hyphen becomes an
        // underscore. A kit named Baile! gives Baile_.zip, and a null name with id 7 gives
        // kit7.zip. A file already in the cache under that name is replaced.
        File out = new File(context.getCacheDir(), (name == null ? "kit" + id : name).replaceAll("[^A-Za-z0-9 _-]", "_") + ".zip");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(out))) {
            File[] files = dir.listFiles();
            if (files != null) {
                byte[] buffer = new byte[8192];
                for (File file : files) {
                    // Subfolders are skipped, so only top-level files are exported, each under its
                    // bare name.
                    if (!file.isFile()) continue;
                    zip.putNextEntry(new ZipEntry(file.getName()));
                    try (FileInputStream in = new FileInputStream(file)) {
                        int n;
                        while ((n = in.read(buffer)) > 0) zip.write(buffer, 0, n);
                    }
                    zip.closeEntry();
                }
            }
        }
        return out;
    }

    public int getId() { return id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public String getPath() { return path; }
    public void setPath(String path) { this.path = path; }
    /** The kit's folder: an asset folder for type 0, a data folder otherwise. */
    public String getFolder() { return path; }
    public String getDirectory() { return path; }
    /** 0 reads the kit from the assets, anything else from the file system. */
    public int getStorageType() { return type; }
    public int getDownloads() { return downloads; }
    public void setDownloads(int downloads) { this.downloads = downloads; }
    /**
     * Writes the same field as setDownloads, so getDownloads and downloadCount read this value
     * too.
     */
    public void setClickCount(int count) { this.downloads = count; }
    public int downloadCount() { return downloads; }
    public String getDate() { return date; }
    public void setDate(String date) { this.date = date; }
    public String getThumbnailUrl() { return thumbnailUrl; }
    public String getThumbUrl() { return thumbnailUrl; }
    public void setThumbnailUrl(String thumbnailUrl) { this.thumbnailUrl = thumbnailUrl; }
    public String getYoutubeLink() { return youtubeLink; }
    public void setYoutubeLink(String youtubeLink) { this.youtubeLink = youtubeLink; }
    public String getVideoUrl() { return youtubeLink; }
    public String getUrlZip() { return urlZip; }
    public void setUrlZip(String urlZip) { this.urlZip = urlZip; }
    public String getGenre() { return genre; }
    public void setGenre(String genre) { this.genre = genre; }
    public boolean isWasDownloaded() { return downloaded; }
    public void setWasDownloaded(boolean downloaded) { this.downloaded = downloaded; }
    public boolean isDownloaded() { return downloaded; }
    /** A kit on the device needs no download badge. */
    public boolean getHideDownload() { return downloaded; }

    // ===== BEGIN open-kit / sounds block =====
    /**
     * The kit is on the device (bundled, downloaded or the user's) and opens at once; a server kit
     * not yet downloaded is unlocked by a rewarded ad and then downloaded (ClickActionListener
     * kinds 5 and 7).
     */
    public boolean isUnlocked() { return downloaded; }
    // ===== END open-kit / sounds block =====
}
