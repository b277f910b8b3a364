/*
 * Maps LoginUserInfo objects to the LOGIN_USER_INFO table for greenDAO. Static methods create or
 * drop the table, and the overrides bind an entity into insert and update statements and rebuild
 * entities from cursor rows. Properties, the CREATE statement, bindValues (1-based slots) and
 * readEntity (offset-based columns) all share the order user_guid, nickname, add_timestamp, so a
 * column change must touch all four. The key is the entity's own user_guid string, not the SQLite
 * rowid.
 */
package com.elrovia.basketballrecordlite.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "LOGIN_USER_INFO".
*/
public class LoginUserInfoDao extends AbstractDao<LoginUserInfo, String> {

    public static final String TABLENAME = "LOGIN_USER_INFO";

    /**
     * Properties of entity LoginUserInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The fourth argument true marks the primary key. The first argument is the column's index
         * in the row layout.
         */
        public final static Property User_guid = new Property(0, String.class, "user_guid", true, "USER_GUID");
        public final static Property Nickname = new Property(1, String.class, "nickname", false, "NICKNAME");
        public final static Property Add_timestamp = new Property(2, String.class, "add_timestamp", false, "ADD_TIMESTAMP");
    }


    public LoginUserInfoDao(DaoConfig config) {
        super(config);
    }
    
    public LoginUserInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, calling this on an existing table does nothing instead of failing
        // with an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'LOGIN_USER_INFO' (" + //
                "'USER_GUID' TEXT PRIMARY KEY NOT NULL ," + // 0: user_guid
                "'NICKNAME' TEXT," + // 1: nickname
                "'ADD_TIMESTAMP' TEXT);"); // 2: add_timestamp
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'LOGIN_USER_INFO'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, LoginUserInfo entity) {
        // Clearing first lets a slot skipped below stay NULL rather than keep a value from the
        // last entity bound to this reused statement.
        stmt.clearBindings();
 
        // Android's bindString throws IllegalArgumentException for null, so user_guid must be set
        // before an insert or update.
        stmt.bindString(1, entity.getUser_guid());
 
        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(2, nickname);
        }
 
        String add_timestamp = entity.getAdd_timestamp();
        if (add_timestamp != null) {
            stmt.bindString(3, add_timestamp);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's fields begin, and the key is the first
        // of them.
        return cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public LoginUserInfo readEntity(Cursor cursor, int offset) {
        // Column 0 is read without a null check because the schema declares it NOT NULL. Columns 1
        // and 2 turn SQL NULL into Java null.
        LoginUserInfo entity = new LoginUserInfo( //
            cursor.getString(offset + 0), // user_guid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // nickname
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // add_timestamp
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, LoginUserInfo entity, int offset) {
        entity.setUser_guid(cursor.getString(offset + 0));
        entity.setNickname(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAdd_timestamp(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(LoginUserInfo entity, long rowId) {
        // The rowid is ignored because the key is already the entity's user_guid.
        return entity.getUser_guid();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(LoginUserInfo entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getUser_guid();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true tells the base class that existing entity objects may be updated and
        // refreshed in place.
        return true;
    }
    
}
