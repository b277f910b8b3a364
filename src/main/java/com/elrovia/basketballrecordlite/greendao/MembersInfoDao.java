/*
 * Maps MembersInfo objects to and from the MEMBERS_INFO SQLite table for greenDAO's AbstractDao.
 * createTable and dropTable manage the schema, bindValues writes an entity into statement
 * parameters 1 to 7, and the two readEntity methods read cursor columns offset+0 to offset+6 back
 * into an entity. The Properties ordinals, the CREATE TABLE column list, the bind indexes and the
 * cursor offsets all follow one column order and must change together. The key type is Void and
 * every key method returns null, so no entity key is tracked by this DAO.
 */
package com.elrovia.basketballrecordlite.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "MEMBERS_INFO".
*/
public class MembersInfoDao extends AbstractDao<MembersInfo, Void> {

    /**
     * Matches the quoted table name used in createTable and dropTable; a change here must be made
     * in both SQL strings too.
     */
    public static final String TABLENAME = "MEMBERS_INFO";

    /**
     * Properties of entity MembersInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column position that readEntity uses as its offset, and false
         * marks the property as not a primary key; the last argument is the SQL column name for
         * query conditions.
         */
        public final static Property MemberId = new Property(0, String.class, "memberId", false, "MEMBER_ID");
        public final static Property MemberName = new Property(1, String.class, "memberName", false, "MEMBER_NAME");
        public final static Property InsertTime = new Property(2, String.class, "insertTime", false, "INSERT_TIME");
        public final static Property IsRecordGoal = new Property(3, String.class, "isRecordGoal", false, "IS_RECORD_GOAL");
        public final static Property IsJoin = new Property(4, String.class, "isJoin", false, "IS_JOIN");
        public final static Property TeamName = new Property(5, String.class, "teamName", false, "TEAM_NAME");
        public final static Property MemberNo = new Property(6, String.class, "memberNo", false, "MEMBER_NO");
    }


    public MembersInfoDao(DaoConfig config) {
        super(config);
    }
    
    public MembersInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, calling this on a database that already has the table does
        // nothing; with false, the CREATE fails because the table exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // There is no PRIMARY KEY or UNIQUE clause, so several rows may share one MEMBER_ID.
        db.execSQL("CREATE TABLE " + constraint + "'MEMBERS_INFO' (" + //
                "'MEMBER_ID' TEXT NOT NULL ," + // 0: memberId
                "'MEMBER_NAME' TEXT," + // 1: memberName
                "'INSERT_TIME' TEXT," + // 2: insertTime
                "'IS_RECORD_GOAL' TEXT," + // 3: isRecordGoal
                "'IS_JOIN' TEXT," + // 4: isJoin
                "'TEAM_NAME' TEXT," + // 5: teamName
                "'MEMBER_NO' TEXT);"); // 6: memberNo
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist raises an SQL error instead of
        // being ignored.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'MEMBERS_INFO'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, MembersInfo entity) {
        // The statement is reused across entities and null fields below are skipped rather than
        // bound, so clearing first resets every parameter to NULL; without it a null name would
        // keep the previous entity's value.
        stmt.clearBindings();
        // Android's bindString throws IllegalArgumentException for a null value, which matches the
        // NOT NULL constraint on MEMBER_ID.
        stmt.bindString(1, entity.getMemberId());
 
        // Example: a null memberName skips index 2, which stays NULL after clearBindings, so
        // MEMBER_NAME is stored as NULL. The same rule holds for the five fields after it.
        String memberName = entity.getMemberName();
        if (memberName != null) {
            stmt.bindString(2, memberName);
        }
 
        String insertTime = entity.getInsertTime();
        if (insertTime != null) {
            stmt.bindString(3, insertTime);
        }
 
        String isRecordGoal = entity.getIsRecordGoal();
        if (isRecordGoal != null) {
            stmt.bindString(4, isRecordGoal);
        }
 
        String isJoin = entity.getIsJoin();
        if (isJoin != null) {
            stmt.bindString(5, isJoin);
        }
 
        String teamName = entity.getTeamName();
        if (teamName != null) {
            stmt.bindString(6, teamName);
        }
 
        String memberNo = entity.getMemberNo();
        if (memberNo != null) {
            stmt.bindString(7, memberNo);
        }
    }

    /** @inheritdoc */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        // No key column exists, so no key is read from the cursor.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public MembersInfo readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor; with offset 3, memberId comes
        // from column 3 and memberNo from column 9. memberId is read without an isNull check
        // because the column is NOT NULL.
        MembersInfo entity = new MembersInfo( //
            cursor.getString(offset + 0), // memberId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // memberName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // insertTime
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // isRecordGoal
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // isJoin
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // teamName
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // memberNo
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MembersInfo entity, int offset) {
        // Refreshes an existing instance in place with the same column mapping, overwriting every
        // field, nulls included.
        entity.setMemberId(cursor.getString(offset + 0));
        entity.setMemberName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setInsertTime(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIsRecordGoal(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIsJoin(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTeamName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setMemberNo(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected Void updateKeyAfterInsert(MembersInfo entity, long rowId) {
        // The SQLite row id from the insert is not copied into the entity, which has no field for
        // it.
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(MembersInfo entity) {
        // Returns null for every entity, since there is no key field to report.
        return null;
    }
    
    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Tells AbstractDao that this entity type accepts update calls.
        return true;
    }
    
}
