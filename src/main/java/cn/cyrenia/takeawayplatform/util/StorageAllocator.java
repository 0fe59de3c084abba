package cn.cyrenia.takeawayplatform.util;

import cn.cyrenia.takeawayplatform.MyApplication;

import java.io.File;

/**
 * 外部存储位置与容量
 */
public class StorageAllocator {

    /**
     * Free space that a folder's storage must have: room for the upload photos with a margin.
     */
    private static final long MIN_FREE_BYTES = 10L * 1024 * 1024;

    /**
     * The app's own folder on external storage (no storage permission needed), or null while that
     * storage is not available.
     */
    public static String getExternalStoragePath() {
        File dir = MyApplication.app.getExternalFilesDir(null);
        return dir == null ? null : dir.getAbsolutePath();
    }

    public static boolean hasEnoughCapacity(String path) {
        return new File(path).getUsableSpace() >= MIN_FREE_BYTES;
    }
}
