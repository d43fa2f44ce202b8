/*
 * Keeps one lazily created DatabaseManager and, in static fields, one greenDAO master and one
 * session over the database opened by DropAllOpenHelper. getSession builds the master through
 * getDaoMaster on first use, then a session from it, and returns that same session afterwards.
 */
package com.melnovio.cleaner.database;

import android.content.Context;

public class DatabaseManager {
    public static volatile DatabaseManager instance;
    public static MacDaoMaster daoMaster;
    public static MacSession session;
    public MacDaoMaster.DropAllOpenHelper openHelper;
    public String dbName;

    public DatabaseManager(Context context, String dbName) {
        this.dbName = dbName;
        openHelper = new MacDaoMaster.DropAllOpenHelper(context, this.dbName);
    }

    /**
     * Double-checked locking on the volatile field creates the manager once; later calls return it
     * and ignore their context and name.
     */
    public static DatabaseManager getInstance(Context context, String dbName) {
        if (instance == null) {
            synchronized (DatabaseManager.class) {
                if (instance == null) {
                    instance = new DatabaseManager(context, dbName);
                }
            }
        }

        return instance;
    }

    public MacSession getSession() {
        if (session == null) {
            if (daoMaster == null) {
                daoMaster = getDaoMaster();
            }

            session = daoMaster.newSession();
        }

        return session;
    }

    public MacDaoMaster getDaoMaster() {
        if (daoMaster == null) {
            daoMaster = new MacDaoMaster(openHelper.getWritableDb());
        }

        return daoMaster;
    }
}
