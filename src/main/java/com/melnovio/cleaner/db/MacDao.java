/*
 * GreenDAO access object that maps MAC_ENTITY rows to MacEntity. There are three columns in a
 * fixed order, _id, MAC and MANUFACTURE, with the Long _id as the key. Reads turn a cursor row,
 * starting at a given offset, into an entity or refill an existing one. Writes bind the same three
 * values to statement slots 1 to 3, and after an insert the new row id is stored back in the
 * entity.
 */
package com.melnovio.cleaner.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.melnovio.cleaner.database.MacEntity;
import com.melnovio.cleaner.database.MacSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MAC_ENTITY" of the mac.db shipped in assets. The table comes only from that file.
 */
public class MacDao extends AbstractDao<MacEntity, Long> {

    public static final String TABLENAME = "MAC_ENTITY";

    public static class Properties {
        /**
         * The ordinals 0 to 2 and the column names must match the cursor offsets in readEntity and
         * the bind slots in bindValues.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Mac = new Property(1, String.class, "mac", false, "MAC");
        public final static Property Manufacture = new Property(2, String.class, "manufacture", false, "MANUFACTURE");
    }

    public MacDao(DaoConfig config) {
        super(config);
    }

    public MacDao(DaoConfig config, MacSession daoSession) {
        super(config, daoSession);
    }

    @Override
    protected MacEntity readEntity(Cursor cursor, int offset) {
        // Columns are read at offset, offset+1 and offset+2, so a query that joins other tables
        // passes the start of this table's columns. A NULL column becomes a null field.
        return new MacEntity(cursor.isNull(offset) ? null : cursor.getLong(offset),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    protected void readEntity(Cursor cursor, MacEntity entity, int offset) {
        entity.id = cursor.isNull(offset) ? null : cursor.getLong(offset);
        entity.mac = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.manufacture = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, MacEntity entity) {
        // Cleared first, so a null field leaves its slot unbound, which binds NULL, instead of
        // keeping the previous entity's value.
        stmt.clearBindings();
        if (entity.id != null) {
            stmt.bindLong(1, entity.id);
        }
        if (entity.mac != null) {
            stmt.bindString(2, entity.mac);
        }
        if (entity.manufacture != null) {
            stmt.bindString(3, entity.manufacture);
        }
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, MacEntity entity) {
        // The platform statement is wrapped so both overloads share the single binding order
        // above.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected Long updateKeyAfterInsert(MacEntity entity, long rowId) {
        entity.id = rowId;
        return rowId;
    }

    @Override
    protected Long getKey(MacEntity entity) {
        // A null entity yields a null key, while hasKey below needs a non-null entity.
        return entity != null ? entity.id : null;
    }

    @Override
    protected boolean hasKey(MacEntity entity) {
        return entity.id != null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
