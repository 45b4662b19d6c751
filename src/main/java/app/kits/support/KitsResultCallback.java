package app.kits.support;

import android.app.Activity;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import app.util.ZipExtractor;
import br.com.dalvelio.pads.kits.KitsActivity;
import com.google.ads.mediation.applovin.c_2;
import storage.KitManager;

/**
 * The kit store's activity results. Kind 0: a kit zip picked with the menu's import item is
 * unpacked into &lt;app data&gt;/realpads, made a user kit (userkit&lt;next user kit id&gt;, its
 * kit.json given that id) and, after the interstitial, handed to the pad screen (1001). Kind 1: an
 * image picked for the selected user kit becomes its background.jpg. Kind 2: the pedal board
 * closed; its remove-ads answer (1005) goes on to the pad screen.
 */
public final class KitsResultCallback implements f.b_2 {
    public final KitsActivity activity;
    public final int kind;

    public KitsResultCallback(KitsActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void b(Object obj) {
        f.a_2 result = (f.a_2) obj;
        if (kind == 2) {
            if (result != null && result.a == 1005) {
                activity.setResult(1005);
                activity.finish();
            }
            return;
        }
        if (result == null || result.a != Activity.RESULT_OK || result.b == null) return;
        Uri uri = result.b.getData();
        if (uri == null) return;
        if (kind == 0) {
            new Thread(() -> importKit(uri)).start();
        } else {
            KitsFragment page = activity.getPagerAdapter();
            Kit kit = page == null ? null : page.selectedKit;
            if (kit == null || kit.getPath() == null) return;
            new Thread(() -> copy(uri, new File(kit.getPath(), "background.jpg"))).start();
        }
    }

    private void importKit(Uri uri) {
        File dataDir = new ZipExtractor(activity).getAppDataDir();
        File realpads = new File(dataDir, "realpads");
        ZipExtractor.deleteRecursively(realpads);
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            if (in == null) throw new java.io.FileNotFoundException(uri.toString());
            ZipExtractor.unzip(in, realpads);
        } catch (Exception e) {
            Log.e("kit_import", "import: " + e.getMessage());
            ZipExtractor.deleteRecursively(realpads);
            activity.runOnUiThread(new KitsErrorTask(activity, 1));
            return;
        }
        if (!new File(realpads, "kit.json").exists()) {
            ZipExtractor.deleteRecursively(realpads);
            activity.runOnUiThread(new KitsErrorTask(activity, 2));
            return;
        }
        // The same move as the pad screen's import result (app.kit.ActivityResultHandler).
        int id = KitManager.getInstance(activity.getApplicationContext()).nextUserKitId();
        File kitDir = new File(dataDir, "userkit" + id);
        if (!realpads.renameTo(kitDir)) {
            ZipExtractor.deleteRecursively(realpads);
            activity.runOnUiThread(new KitsErrorTask(activity, 1));
            return;
        }
        c_2.r(kitDir.getPath(), Integer.toString(id), null);
        c_2.c().i(activity);
        Kit kit = c_2.c().d(id);
        KitsFragment page = activity.getPagerAdapter();
        if (kit == null || page == null) {
            activity.runOnUiThread(new KitsErrorTask(activity, 2));
            return;
        }
        page.selectedKit = kit;
        activity.runOnUiThread(new KitsErrorTask(activity, 0));
    }

    private void copy(Uri uri, File target) {
        try (InputStream in = activity.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(target)) {
            if (in == null) return;
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
        } catch (Exception e) {
            Log.e("kit_background", "background: " + e.getMessage());
            target.delete();
            activity.runOnUiThread(new KitsErrorTask(activity, 1));
        }
    }
}
