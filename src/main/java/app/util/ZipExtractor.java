/*
 * Finds the app's folders under the internal files directory and offers two static file helpers, a
 * recursive delete and an unzip. getRecordsDir builds on getAppDataDir but does not create Records
 * itself.
 */
package app.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * The app's data folders: downloaded kits (kit&lt;id&gt;), user kits (userkit&lt;id&gt;) and
 * recordings (Records) all live under the app data folder.
 */
public final class ZipExtractor {
    private final Context context;

    public ZipExtractor(Context context) {
        this.context = context;
    }

    public File getAppDataDir() {
        File dir = context.getFilesDir();
        if (!dir.exists()) dir.mkdirs();
        return dir;
    }

    public File getRecordsDir() {
        return new File(getAppDataDir(), "Records");
    }

    /**
     * Children go first, because File.delete fails on a folder that is not empty; a plain file
     * lists as null and is deleted at once.
     */
    public static void deleteRecursively(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) deleteRecursively(child);
        }
        file.delete();
    }

    /** Writes every file of the zip into dir; an entry that would land outside dir fails it. */
    public static void unzip(InputStream in, File dir) throws IOException {
        dir.mkdirs();
        File base = dir.getCanonicalFile();
        // Closing the zip stream also closes in.
        try (ZipInputStream zip = new ZipInputStream(in)) {
            ZipEntry entry;
            byte[] buffer = new byte[8192];
            while ((entry = zip.getNextEntry()) != null) {
                // Canonical paths resolve .. before the check. With base /f/kit7, entry ../kit70/a
                // becomes /f/kit70/a, misses the prefix /f/kit7/ and throws; the separator is what
                // stops kit70 from passing for kit7.
                File out = new File(base, entry.getName()).getCanonicalFile();
                if (!out.equals(base) && !out.getPath().startsWith(base.getPath() + File.separator)) {
                    throw new IOException("zip entry outside the target folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                // An entry's folders may have no entries of their own, so they are made here.
                out.getParentFile().mkdirs();
                try (OutputStream os = new FileOutputStream(out)) {
                    int n;
                    while ((n = zip.read(buffer)) > 0) os.write(buffer, 0, n);
                }
            }
        }
    }
}
