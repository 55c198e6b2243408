/*
 * Sums file lengths recursively and scales the total by a power of 1024 chosen by sizeType.
 */
package com.baselibrary.utils;

import java.io.File;

public class FileSizeUtil {

    /** The size of a file, or of everything in a folder, in the unit sizeType names (1 B .. 4 GB). */
    public static double getFileOrFilesSize(String filePath, int sizeType) {
        long bytes = sizeOf(new File(filePath));
        // sizeType 3 divides by 1024 squared; values below 1 act like 1, meaning plain bytes.
        return bytes / Math.pow(1024, Math.max(0, sizeType - 1));
    }

    private static long sizeOf(File file) {
        File[] children = file.listFiles();
        // listFiles gives null for a plain file, so its length ends the recursion.
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += sizeOf(child);
        }
        return size;
    }
}
