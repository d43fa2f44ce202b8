/*
 * Locates and creates app cache and files directories on external storage, caches the storage
 * mount state, and deletes files or directory trees. getCacheDirectory and getSubDirectory first
 * check isExternalStorageMounted, then build paths under <external
 * storage>/Android/data/<package>-ext through AppDirectories, creating missing directories and a
 * .nomedia marker. Directory creation is serialized on AppDirectories.class and sub-directory
 * repair on sLock. The mount state lives in a volatile static string that is filled lazily and
 * refreshed by the storage broadcast receiver.
 */
package com.melnovio.cleaner.util2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import com.growingio.android.sdk.autoburry.VdsAgent;

import java.io.File;
import java.io.IOException;

public class StorageUtils {

    static {
        new EmptyMarker() {
        };
    }

    public static final Object sLock = new Object();

    /**
     * Last known external storage state; null means it has not been read yet.
     */
    public static volatile String sExternalStorageState = null;

    public static class AppDirectories {
        /**
         * Root for the paths built by hand, <external storage>/Android/data; each key names a
         * folder below it.
         */
        public static final File dataRoot = new File(new File(Environment.getExternalStorageDirectory(),
                "Android"), "data");

        public static File getDataRoot() {
            return dataRoot;
        }

        public static File getFilesDir(String key) {
            return new File(new File(dataRoot, key), "files");
        }

        public static File getCacheDir(String key) {
            return new File(new File(dataRoot, key), "cache");
        }

        public static File getAppCacheDir(Context context, boolean external) {
            // The hand-built path is used when external is true or on systems before FROYO; the
            // key is the package name plus "-ext" only when external is true, e.g.
            // com.x-ext/cache.
            if (external || BuildInfo.getSdkVersion() < Build.VERSION_CODES.FROYO) {

                // The lock keeps concurrent callers from racing between the exists check and
                // mkdirs.
                synchronized (AppDirectories.class) {
                    String key = context.getPackageName() + (external ? "-ext" : "");
                    File appCache = getCacheDir(key);
                    if (!appCache.exists()) {
                        try {
                            // The .nomedia file is created in Android/data itself, not in the app
                            // folder; a failure is only logged.
                            new File(AppDirectories.getDataRoot(), ".nomedia").createNewFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        // mkdirs returns false when creation fails, and the method then returns
                        // null instead of a directory.
                        if (!appCache.mkdirs()) {
                            Log.w("InnerEnvironment", "Unable to create external cache directory");
                            return null;
                        }
                    }
                    return appCache;
                }
            } else {

                // Otherwise the platform's own external cache directory is returned, which is null
                // when storage is unavailable.
                return context.getExternalCacheDir();
            }
        }

        public static File getAppFilesDir(Context context, String dirname, boolean external) {

            if (external || BuildInfo.getSdkVersion() < Build.VERSION_CODES.FROYO) {
                synchronized (AppDirectories.class) {

                    String key = context.getPackageName() + (external ? "-ext" : "");
                    File appCache = getFilesDir(key);
                    if (!appCache.exists()) {
                        try {
                            new File(AppDirectories.getDataRoot(), ".nomedia").createNewFile();
                        } catch (IOException e) {
                        }

                        if (!appCache.mkdirs()) {
                            Log.w("InnerEnvironment", "Unable to create external files directory");
                            return null;
                        }
                    }
                    // A null dirname returns the files directory itself; otherwise a sub-directory
                    // under it is created when missing, e.g. <package>-ext/files/cache.
                    if (dirname == null) {
                        return appCache;
                    }

                    File dir = new File(appCache, dirname);
                    if (!dir.exists() && !dir.mkdirs()) {
                        Log.w("InnerEnvironment", "Unable to create external media directory " + dir);
                        return null;
                    }
                    return dir;
                }
            } else {
                return context.getExternalFilesDir(dirname);
            }
        }

    }

    public interface EmptyMarker {

    }


    private static final BroadcastReceiver sStorageReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Passes the broadcast to VdsAgent first, then reads the current storage state again
            // and caches it.
            VdsAgent.onBroadcastReceiver(this, context, intent);
            setStorageState(Environment.getExternalStorageState());

        }
    };

    public static String setStorageState(String state) {
        sExternalStorageState = state;
        return state;
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isExternalStorageMounted() {
        String storageState = sExternalStorageState;
        // Asks the system only while nothing is cached; after that, the cached value stands until
        // setStorageState replaces it.
        if (storageState == null) {
            storageState = Environment.getExternalStorageState();
            setStorageState(storageState);
        }
        return Environment.MEDIA_MOUNTED.equals(storageState);
    }

    public static void deleteFile(File file) {
        deleteContents(file, false);
    }

    /**
     * Depth-first, so children are removed before their directory. With logicDeleteAble true only
     * files are deleted and the empty directory tree is kept; with false the directories are
     * deleted too.
     */
    public static void deleteContents(File file, boolean logicDeleteAble) {
        if (file == null || !file.exists()) {
            return;
        }
        if (file.isFile()) {
            file.delete();
        } else {
            File[] items = file.listFiles();
            // listFiles gives null on an I/O error or when access is denied; that directory is
            // then left untouched.
            if (items == null) {
                return;
            }
            for (File sub : items) {
                deleteContents(sub, logicDeleteAble);
            }
            if (!logicDeleteAble) {
                file.delete();
            }
        }
    }


    /**
     * Both branches pass external true: preferExternal false gives <package>-ext/cache and true
     * gives <package>-ext/files/cache. The result is null when storage is not mounted or the
     * directory cannot be made.
     */
    public static String getCacheDirectory(Context context, boolean preferExternal) {
        if (!isExternalStorageMounted()) {
            return null;
        }
        File file = null;
        if (!preferExternal) {
            file = AppDirectories.getAppCacheDir(context, true);
        } else {
            file = AppDirectories.getAppFilesDir(context, "cache", true);
        }
        return file != null ? file.getAbsolutePath() : null;
    }


    public static String getSubDirectory(Context context, String subDir, boolean preferExternal) {
        String cacheDir = getCacheDirectory(context, preferExternal);
        if (cacheDir == null) {
            return null;
        }
        if (isEmpty(subDir)) {
            return cacheDir;
        }
        // subDir is joined as text, so separators inside it produce nested directories.
        File fullPath = new File(cacheDir + File.separator + subDir);
        if (!fullPath.exists() || !fullPath.isDirectory()) {
            synchronized (sLock) {
                // Checked again under sLock: a regular file occupying the name is deleted first so
                // mkdirs can create the directory, and a missing path takes the same branch
                // because it is not a directory.
                if (!fullPath.isDirectory()) {
                    deleteFile(fullPath);
                    fullPath.mkdirs();
                } else if (!fullPath.exists()) {
                    fullPath.mkdirs();
                }
            }
        }
        // The absolute path is returned whether or not mkdirs succeeded.
        return fullPath.getAbsolutePath();
    }
}
