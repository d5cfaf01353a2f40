/*
 * Walks files recursively to add up byte sizes, formats a byte count with a 1024 base and two
 * decimals, and empties a directory from the deepest level upward.
 */
package cn.zalvovo.rhino.util;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 缓存目录的大小计算、格式化与清理。
 */
public class FileSizeUtil {
    /**
     * 文件或目录（含子目录）的总字节数
     */
    public static long getFileSizes(File file) {
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        // Recurses into each child, so a directory's size is the sum of the plain files below it.
        for (File child : file.listFiles()) {
            size += getFileSizes(child);
        }
        return size;
    }

    /**
     * 字节数转为 B、KB、MB、GB，0 为"0B"
     */
    public static String FormetFileSize(long size) {
        DecimalFormat df = new DecimalFormat("0.00");
        // Each unit applies below the next power of 1024, so 1023 gives "1023B" and 1536 gives
        // "1.50KB".
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return df.format(size / 1024.0) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            return df.format(size / (1024.0 * 1024)) + "MB";
        }
        return df.format(size / (1024.0 * 1024 * 1024)) + "GB";
    }

    /**
     * 删除目录下的全部文件与子目录，目录本身保留
     */
    public static void deleteAllFiles(File dir) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Children are emptied first because File.delete fails on a directory that is not
            // empty.
            if (child.isDirectory()) {
                deleteAllFiles(child);
            }
            child.delete();
        }
    }
}
