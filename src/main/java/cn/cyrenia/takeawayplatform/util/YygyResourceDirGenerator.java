/*
 * Resolves and creates the app's "staff" folders. One sits under external storage when
 * StorageAllocator reports a path with enough capacity, and one sits under the app's files
 * directory; subfolders are made inside either. Both base paths are computed once and cached on
 * the single instance that getInstance returns. Folders are made with mkdir, which creates only
 * the last level, so a subfolder can be made only once its root exists. getDownLoadApkPath picks
 * the root by API level.
 */
package cn.cyrenia.takeawayplatform.util;

import android.os.Build;

import cn.cyrenia.takeawayplatform.MyApplication;

import java.io.File;

public class YygyResourceDirGenerator {

    /**
     * Created on the first getInstance call and reused after that, so both path caches live on
     * this one object.
     */
    static YygyResourceDirGenerator generator;

    public static YygyResourceDirGenerator getInstance() {
        if (generator == null) {
            generator = new YygyResourceDirGenerator();
        }
        return generator;
    }


    /**
     * Folder made under each storage root; both cached paths end with this name plus a separator.
     */
    private String baseFolderName = "staff";

    /**
     * The external path stays null, and is retried on the next call, until an external path with
     * enough capacity is reported.
     */
    private String yygySDcardPath;
    private String yygyAppPrivatePath;

    /**
     * The returned path ends with a separator. mkdir creates only the last level, so the parent
     * must already exist. Returns null while there is no external staff folder.
     */
    public String getSDcardFolderPath(String folderName) {
        File dir = getSDcardFolderResourceDir();
        if (dir == null) {
            return null;
        }
        String path = dir + File.separator + folderName + File.separator;
        File folder = new File(path);
        if (!folder.exists()) {
            folder.mkdir();
        }
        return path;
    }

    /**
     * Unlike the external variant, this never returns null. The File's text form drops the root's
     * trailing separator, so exactly one separator joins the parts, as in .../files/staff/logs/.
     */
    public String getAppPrivateFolderPath(String folderName) {
        String path = getAppPrivateRootFolderPath() + File.separator + folderName
                + File.separator;
        File folder = new File(path);
        if (!folder.exists()) {
            folder.mkdir();
        }
        return path;
    }



    /**
     * Once the path is cached, capacity is not checked again. The folder is returned if it exists
     * or if mkdir succeeds, and null is returned otherwise.
     */
    private File getSDcardRootFolderPath() {
        if (yygySDcardPath == null) {
            if (StorageAllocator.getExternalStoragePath() != null && StorageAllocator.hasEnoughCapacity(StorageAllocator.getExternalStoragePath())) {
                yygySDcardPath = StorageAllocator.getExternalStoragePath() + File.separator + baseFolderName + File.separator;
            }
        }
        File staffFolder = null;
        if (yygySDcardPath != null) {
            staffFolder = new File(yygySDcardPath);
            if (staffFolder.exists()) {
                return staffFolder;
            } else {
                if (staffFolder.mkdir()) {
                    return staffFolder;
                }
            }

        }
        return null;
    }

    /**
     * Repeats the exists-or-mkdir check on the cached path after the root lookup succeeds, and
     * turns any exception from storage into null.
     */
    private File getSDcardFolderResourceDir() {
        try {
            if (getSDcardRootFolderPath() != null) {
                File staffFolder = new File(yygySDcardPath);
                if (staffFolder.exists()) {
                    return staffFolder;
                } else {
                    if (staffFolder.mkdir()) {
                        return staffFolder;
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * From API 24 this returns the app-private staff path. Below that it returns the external one.
     * Returns null when that folder is not there and cannot be made.
     */
    public String getDownLoadApkPath() {
        File dir;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            dir = getAppPrivateFolderResourceDir();
        } else {
            dir = getSDcardFolderResourceDir();
        }
        return dir == null ? null : dir.getAbsolutePath();
    }


    /**
     * Needs MyApplication.app to be set before the first call; the path is cached on that call and
     * stays fixed afterwards.
     */
    private File getAppPrivateRootFolderPath() {

        if (yygyAppPrivatePath == null) {
            yygyAppPrivatePath = MyApplication.app.getFilesDir().getAbsolutePath() + File.separator + baseFolderName + File.separator;
        }

        if (yygyAppPrivatePath != null) {
            File staffFolder = new File(yygyAppPrivatePath);
            if (staffFolder.exists()) {
                return staffFolder;
            } else {
                if (staffFolder.mkdir()) {
                    return staffFolder;
                }
            }

        }
        return null;
    }

    /**
     * Returns the private staff folder, or null when it is missing and cannot be made or when an
     * exception occurs.
     */
    public File getAppPrivateFolderResourceDir() {
        try {
            if (getAppPrivateRootFolderPath() != null) {
                File staffFolder = new File(yygyAppPrivatePath);
                if (staffFolder.exists()) {
                    return staffFolder;
                } else {
                    if (staffFolder.mkdir()) {
                        return staffFolder;
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }
}
