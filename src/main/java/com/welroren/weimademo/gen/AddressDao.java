/*
 * Maps Address objects to rows of ADDRESS for greenDAO. createTable defines five columns,
 * bindValues writes an entity into an insert or update statement, and readKey and readEntity read
 * a row back from a cursor offset. Column N must match across Properties, the SQL, bind slot N+1
 * and cursor index offset+N, so adding a field means changing all four.
 */
package com.welroren.weimademo.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.welroren.weimademo.db.module.Address;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "ADDRESS", in the form greenDAO's generator gives it.
 */
public class AddressDao extends AbstractDao<Address, Long> {

    public static final String TABLENAME = "ADDRESS";

    /**
     * Properties of entity Address.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The Property arguments are ordinal, Java type, property name, primary-key flag and
         * column name; the id lives in column _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Level = new Property(1, int.class, "level", false, "LEVEL");
        public final static Property Parentid = new Property(2, long.class, "parentid", false, "PARENTID");
        public final static Property Areaname = new Property(3, String.class, "areaname", false, "AREANAME");
        public final static Property Shortname = new Property(4, String.class, "shortname", false, "SHORTNAME");
    }


    public AddressDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, calling this on an existing table is harmless;
        // DaoMaster.OpenHelper passes false because it calls this only from onCreate.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id INTEGER PRIMARY KEY aliases SQLite's rowid, so inserting a NULL id gets a fresh id;
        // LEVEL and PARENTID are NOT NULL to match the primitive fields.
        db.execSQL("CREATE TABLE " + constraint + "\"ADDRESS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"LEVEL\" INTEGER NOT NULL ," + // 1: level
                "\"PARENTID\" INTEGER NOT NULL ," + // 2: parentid
                "\"AREANAME\" TEXT," + // 3: areaname
                "\"SHORTNAME\" TEXT);"); // 4: shortname
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Address entity) {
        // Statements are reused, so old bindings are cleared first; a null field skipped below
        // then becomes NULL instead of keeping the previous row's value.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves slot 1 unbound, so SQLite assigns the row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Bind slots are 1-based, so column 0 (id) uses slot 1 and level uses slot 2.
        stmt.bindLong(2, entity.getLevel());
        stmt.bindLong(3, entity.getParentid());

        String areaname = entity.getAreaname();
        if (areaname != null) {
            stmt.bindString(4, areaname);
        }

        String shortname = entity.getShortname();
        if (shortname != null) {
            stmt.bindString(5, shortname);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Address entity) {
        // Wraps the Android statement so that both statement types share one binding body.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset lets this entity's columns start partway along a cursor row; with offset 0, _id
        // is read from column 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Address readEntity(Cursor cursor, int offset) {
        Address entity = new Address( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // level
            cursor.getLong(offset + 2), // parentid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // areaname
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // shortname
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Address entity, int offset) {
        // Refreshes an existing object in place instead of building a new one, using the same null
        // handling as the constructor path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLevel(cursor.getInt(offset + 1));
        entity.setParentid(cursor.getLong(offset + 2));
        entity.setAreaname(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setShortname(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }

    @Override
    protected final Long updateKeyAfterInsert(Address entity, long rowId) {
        // The rowId from the insert is stored in the entity, so hasKey becomes true; an Address
        // inserted with a null id might come back with id 7.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Address entity) {
        // A null entity gives a null key rather than an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Address entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True, so update calls are allowed, since Address has a key property.
        return true;
    }

}
