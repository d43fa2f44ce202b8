/*
 * greenDAO master for schema version 1 that registers MacDao and hands its config map to each new
 * MacSession. DropAllOpenHelper opens the file at that version, and on a version change it calls
 * dropAllTables and then onCreate, which calls createAllTables; both of those static bodies are
 * empty here.
 */
package com.melnovio.cleaner.database;

import android.content.Context;
import android.util.Log;

import com.melnovio.cleaner.db.MacDao;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class MacDaoMaster extends AbstractDaoMaster {
    /**
     * Passed both to the open helper and to AbstractDaoMaster; a file stored at a different
     * version makes the helper call onUpgrade.
     */
    public static final int SCHEMA_VERSION = 1;

    public static void createAllTables(Database db, boolean ifNotExists) {
    }

    public static void dropAllTables(Database db, boolean ifExists) {
    }

    public static abstract class SchemaOpenHelper extends DatabaseOpenHelper {
        public SchemaOpenHelper(Context context, String name) {
            super(context, name, MacDaoMaster.SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + MacDaoMaster.SCHEMA_VERSION);
            MacDaoMaster.createAllTables(db, false);
        }
    }

    public MacDaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Registering puts MacDao's config into daoConfigMap, which MacSession reads back by
        // class.
        registerDaoClass(MacDao.class);
    }

    @Override
    public MacSession newSession() {
        // The default session uses a session-wide identity scope, so repeated loads of one key
        // within it return the same entity object.
        return new MacSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public MacSession newSession(IdentityScopeType type) {
        return new MacSession(db, type, daoConfigMap);
    }

    public static class DropAllOpenHelper extends SchemaOpenHelper {
        public DropAllOpenHelper(Context context, String name) {
            super(context, name);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}
