/*
 * A process-wide singleton that writes each value with Java serialization to its own file and
 * reads it back by key. Both operations are synchronized on the one instance, so they never
 * interleave.
 */
package com.baselibrary.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Serializable values kept under a key in files of the app's cache folder, so they outlive the
 * process.
 */
public class MsgCache {

    private static MsgCache instance;

    private final File dir;

    private MsgCache(File dir) {
        this.dir = dir;
        // Created up front so put can open files in it directly.
        dir.mkdirs();
    }

    public static synchronized MsgCache get(Context context) {
        if (instance == null) {
            // The folder comes from the first caller's context; later contexts are ignored.
            instance = new MsgCache(new File(context.getCacheDir(), "MsgCache"));
        }
        return instance;
    }

    public synchronized void put(String key, Serializable value) {
        // FileOutputStream truncates the file, so a put replaces the earlier value; write errors
        // are only printed.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(dir, fileName(key))))) {
            out.writeObject(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The value put under key, or null when there is none. */
    public synchronized Object getAsObject(String key) {
        File file = new File(dir, fileName(key));
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String fileName(String key) {
        // The file name is the key's hashCode in decimal, which can be negative.
        return String.valueOf(key.hashCode());
    }
}
