package com.welroren.weimademo.tools;

import java.io.File;

/**
 * Picture file helpers.
 */
public class ImageZipUtil {

    /**
     * Deletes the temporary picture file at path (a "file://" prefix is allowed); returns whether
     * a file was deleted.
     */
    public static boolean deleteTempFile(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path.replace("file://", ""));
        return file.isFile() && file.delete();
    }
}
