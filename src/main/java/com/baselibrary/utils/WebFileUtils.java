/*
 * Resolves and manages files for a web widget and for temporary capture files, using the
 * application context stored by SharedPreferencesUtils.init. Widget files live in an "h5" folder
 * inside internal storage. copyFolder copies an unpacked widget into place, and
 * clearDownloadWidgetFile removes a folder tree. I/O errors are printed and swallowed, so a caller
 * learns of a failed copy or create only through missing files or a null result.
 */
package com.baselibrary.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Files of the web widget (downloaded, unpacked and copied into place under getWidgetPath()) and
 * temporary capture files. Needs SharedPreferencesUtils.init(Context) first.
 */
public class WebFileUtils {

    public static boolean fileIsExists(String path) {
        return new File(path).exists();
    }

    public static File makeRootDirectory(String path) {
        File dir = new File(path);
        // The mkdirs result is not checked, so the File is returned whether or not the folder now
        // exists.
        dir.mkdirs();
        return dir;
    }

    /** The folder holding widgets, ending with a separator. */
    public static String getWidgetPath() {
        // The trailing separator lets callers append a file name directly, giving for example
        // <filesDir>/h5/index.html.
        return new File(SharedPreferencesUtils.appContext.getFilesDir(), "h5").getAbsolutePath() + File.separator;
    }

    /** A file named name in getWidgetPath(); the folder is created when missing. */
    public static File createWidgetFile(String name) {
        return new File(makeRootDirectory(getWidgetPath()), name);
    }

    /** A new empty file named name in the app's cache folder, or null when it cannot be made. */
    public static File createTempFile(String name) {
        // External cache is preferred. getExternalCacheDir returns null when shared storage is
        // unavailable, and then the internal cache is used instead.
        File dir = SharedPreferencesUtils.appContext.getExternalCacheDir();
        if (dir == null) {
            dir = SharedPreferencesUtils.appContext.getCacheDir();
        }
        File file = new File(makeRootDirectory(dir.getPath()), name);
        try {
            // createNewFile returns false when the file already exists, and the existing file is
            // still returned, so a reused name is not emptied.
            file.createNewFile();
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Copies everything in folder from into folder to, which is created when missing. */
    public static void copyFolder(String from, String to) {
        File[] children = new File(from).listFiles();
        // The target is created before the source is checked, so a missing or unreadable source
        // still leaves an empty target folder.
        makeRootDirectory(to);
        // listFiles returns null when the source is not a folder or cannot be read.
        if (children == null) {
            return;
        }
        for (File child : children) {
            File target = new File(to, child.getName());
            if (child.isDirectory()) {
                copyFolder(child.getPath(), target.getPath());
                continue;
            }
            // A file with the same name in the target is overwritten, and files present only in
            // the target are kept. A failed file is logged and the loop moves on to the next
            // child.
            try (InputStream in = new FileInputStream(child); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /** Deletes the file or folder at path with everything in it. */
    public static void clearDownloadWidgetFile(String path) {
        File file = new File(path);
        // Children are removed first because File.delete only removes empty folders. For a plain
        // file listFiles is null, so it is deleted directly.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                clearDownloadWidgetFile(child.getPath());
            }
        }
        file.delete();
    }
}
