/*
 * Opens private SharedPreferences whose file name joins the package name, a user part and a file
 * name, so each user id gets its own set of preference files.
 */
package com.melnovio.cleaner.util2;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;

public class PreferenceUtils {

    public static SharedPreferences getSharedPreferences(Context ctx, long uid, String filename) {
        if (filename == null || filename.length() == 0) {
            filename = "preference";
        }
        // Path separators become %2F so the name stays a single file; with uid 0 and name "a/b"
        // the result is <package>_global_a%2Fb.
        filename = filename.replaceAll(File.separator, "%2F");
        String user_name = String.valueOf(uid);
        if (uid == 0) {
            user_name = "global";
        } else {
            // A nonzero uid is replaced by the MD5 hex of its decimal form.
            user_name = HashUtils.md5(user_name);
        }
        String fileFullName = ctx.getPackageName() + "_" + user_name + "_" + filename;
        return ctx.getSharedPreferences(fileFullName, Context.MODE_PRIVATE);
    }

    public static SharedPreferences getSharedPreferences(Context ctx, String filename) {
        return getSharedPreferences(ctx, 0, filename);
    }
}
