/*
 * A lazily created singleton that holds the session cookie string in memory.
 */
package com.melnovio.cleaner.apps;

import android.text.TextUtils;

import com.melnovio.cleaner.support.AppPrefs;

import java.util.Set;

/**
 * The session cookie that ApiClient sends with every request. It starts from the cookie that
 * AppPrefs saved, or "" before the server has set one.
 */
public class SessionManager {
    public static SessionManager instance;
    public String cookie;

    public static synchronized SessionManager getInstance() {
        if (instance == null) {
            instance = new SessionManager();
        }
        return instance;
    }

    public String getCookie() {
        if (cookie == null) {
            Set<String> saved = AppPrefs.getCookies();
            // The saved cookies are joined with ';', so {"a=1","b=2"} gives "a=1;b=2". A null set
            // gives "", and because cookie is then non-null the prefs are not read again.
            cookie = saved == null ? "" : TextUtils.join(";", saved);
        }
        return cookie;
    }

    /**
     * Changes memory only; nothing here writes the value back to AppPrefs.
     */
    public void setCookie(String cookie) {
        this.cookie = cookie;
    }
}
