/*
 * Holds a static helper that extracts a file name's extension.
 */
package com.tallaren.bbxlib.utills;

public class FileUtil {
    public static final int COMPARETYPE_NAME = 0;
    public static final int COMPARETYPE_DATE = 1;

    private static final String TAG = "FileUtil";

    /**
     * Returns text after the last dot, so "a.tar.gz" gives "gz"; with no dot, the whole string
     * comes back.
     */
    public static String getExtension(String str) {
        return str.substring(str.lastIndexOf(".") + 1);
    }
}
