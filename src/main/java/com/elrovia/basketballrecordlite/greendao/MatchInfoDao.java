/*
 * Maps MatchInfo objects to the MATCH_INFO table for greenDAO. The key type is Void because the
 * table has no primary key. Static methods create and drop the table. bindValues writes the six
 * fields into statement slots 1 to 6, and readEntity reads them back from cursor columns offset+0
 * to offset+5, in the same order as Properties and the CREATE statement. readKey and getKey return
 * null, so no key links a MatchInfo object to its stored row. Rows are instead found through query
 * conditions on Properties.
 */
package com.elrovia.basketballrecordlite.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "MATCH_INFO".
*/
public class MatchInfoDao extends AbstractDao<MatchInfo, Void> {

    public static final String TABLENAME = "MATCH_INFO";

    /**
     * Properties of entity MatchInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Every property passes false for the primary-key flag, so none is the key.
         */
        public final static Property Match_id = new Property(0, String.class, "match_id", false, "MATCH_ID");
        public final static Property Match_home_guid = new Property(1, String.class, "match_home_guid", false, "MATCH_HOME_GUID");
        public final static Property Match_home_name = new Property(2, String.class, "match_home_name", false, "MATCH_HOME_NAME");
        public final static Property Match_away_guid = new Property(3, String.class, "match_away_guid", false, "MATCH_AWAY_GUID");
        public final static Property Match_away_name = new Property(4, String.class, "match_away_name", false, "MATCH_AWAY_NAME");
        public final static Property Time = new Property(5, String.class, "time", false, "TIME");
    }


    public MatchInfoDao(DaoConfig config) {
        super(config);
    }
    
    public MatchInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, creating an existing table is a no-op instead of an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // NOT NULL on MATCH_ID is the only constraint. Nothing in the schema rejects two rows with
        // the same match id.
        db.execSQL("CREATE TABLE " + constraint + "'MATCH_INFO' (" + //
                "'MATCH_ID' TEXT NOT NULL ," + // 0: match_id
                "'MATCH_HOME_GUID' TEXT," + // 1: match_home_guid
                "'MATCH_HOME_NAME' TEXT," + // 2: match_home_name
                "'MATCH_AWAY_GUID' TEXT," + // 3: match_away_guid
                "'MATCH_AWAY_NAME' TEXT," + // 4: match_away_name
                "'TIME' TEXT);"); // 5: time
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'MATCH_INFO'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, MatchInfo entity) {
        // Clearing first makes each slot skipped below for a null field go in as NULL, not as a
        // leftover value from the previous entity.
        stmt.clearBindings();
 
        // Bound without a null check. A null match_id makes Android's bindString throw
        // IllegalArgumentException, which matches the NOT NULL column.
        stmt.bindString(1, entity.getMatch_id());
 
        String match_home_guid = entity.getMatch_home_guid();
        if (match_home_guid != null) {
            stmt.bindString(2, match_home_guid);
        }
 
        String match_home_name = entity.getMatch_home_name();
        if (match_home_name != null) {
            stmt.bindString(3, match_home_name);
        }
 
        String match_away_guid = entity.getMatch_away_guid();
        if (match_away_guid != null) {
            stmt.bindString(4, match_away_guid);
        }
 
        String match_away_name = entity.getMatch_away_name();
        if (match_away_name != null) {
            stmt.bindString(5, match_away_name);
        }
 
        // As with the other optional fields, a null time leaves slot 6 unbound, so it is stored as
        // NULL.
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(6, time);
        }
    }

    /** @inheritdoc */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        // There is no key column, so no key is read.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public MatchInfo readEntity(Cursor cursor, int offset) {
        // match_id is read without a null check because its column is NOT NULL. The other five
        // columns turn SQL NULL into Java null.
        MatchInfo entity = new MatchInfo( //
            cursor.getString(offset + 0), // match_id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // match_home_guid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // match_home_name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // match_away_guid
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // match_away_name
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // time
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MatchInfo entity, int offset) {
        // Overwrites all six fields of an existing object, including resetting to null any field
        // whose column is NULL.
        entity.setMatch_id(cursor.getString(offset + 0));
        entity.setMatch_home_guid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMatch_home_name(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMatch_away_guid(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMatch_away_name(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTime(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected Void updateKeyAfterInsert(MatchInfo entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(MatchInfo entity) {
        // Returns null for every entity, so the entity has no key to identify its stored row.
        return null;
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets the base class update and refresh existing entity objects in place.
        return true;
    }
    
}
