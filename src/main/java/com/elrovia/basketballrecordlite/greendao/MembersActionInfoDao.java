/*
 * Maps MembersActionInfo objects to the MEMBERS_ACTION_INFO table, whose 21 columns are all TEXT.
 * DaoMaster calls createTable and dropTable to build and remove the table; greenDAO calls
 * bindValues to write an entity into a statement and the readEntity pair to rebuild one from a
 * query cursor. Column position is encoded four times, in the Properties ordinals, the CREATE
 * TABLE column list, the 1-based bind slots and the 0-based cursor offsets, so adding or moving a
 * column means editing all four together. With no key column, every key hook returns null.
 */
package com.elrovia.basketballrecordlite.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "MEMBERS_ACTION_INFO".
*/
public class MembersActionInfoDao extends AbstractDao<MembersActionInfo, Void> {

    /**
     * This table has no primary key column, so the DAO's key type is Void.
     */
    public static final String TABLENAME = "MEMBERS_ACTION_INFO";

    /**
     * Properties of entity MembersActionInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals follow the entity's field order. RecordScoreDataBase reads columns 3
         * (memberTeam), 5 (matchNo) and 15 (foul) by index, so the order must not change.
         */
        public final static Property ActionId = new Property(0, String.class, "actionId", false, "ACTION_ID");
        /**
         * Each Property passes false for the primary-key flag, and its last argument must equal
         * the quoted column name used in createTable.
         */
        public final static Property MemberId = new Property(1, String.class, "memberId", false, "MEMBER_ID");
        public final static Property MemberName = new Property(2, String.class, "memberName", false, "MEMBER_NAME");
        public final static Property MemberTeam = new Property(3, String.class, "memberTeam", false, "MEMBER_TEAM");
        public final static Property MemberNo = new Property(4, String.class, "memberNo", false, "MEMBER_NO");
        public final static Property MatchNo = new Property(5, String.class, "matchNo", false, "MATCH_NO");
        public final static Property InsertTime = new Property(6, String.class, "insertTime", false, "INSERT_TIME");
        public final static Property ActionType = new Property(7, String.class, "actionType", false, "ACTION_TYPE");
        public final static Property St = new Property(8, String.class, "st", false, "ST");
        public final static Property Offence_backboard = new Property(9, String.class, "offence_backboard", false, "OFFENCE_BACKBOARD");
        public final static Property Assist = new Property(10, String.class, "assist", false, "ASSIST");
        public final static Property Blockshot = new Property(11, String.class, "blockshot", false, "BLOCKSHOT");
        public final static Property Three = new Property(12, String.class, "three", false, "THREE");
        public final static Property Two = new Property(13, String.class, "two", false, "TWO");
        public final static Property One = new Property(14, String.class, "one", false, "ONE");
        public final static Property Foul = new Property(15, String.class, "foul", false, "FOUL");
        /**
         * Ordinals follow declared field order, so No_three is 16 while Three is 12; the same
         * numbers are used as cursor offsets in readEntity.
         */
        public final static Property No_three = new Property(16, String.class, "no_three", false, "NO_THREE");
        public final static Property No_two = new Property(17, String.class, "no_two", false, "NO_TWO");
        public final static Property No_one = new Property(18, String.class, "no_one", false, "NO_ONE");
        public final static Property Turnover = new Property(19, String.class, "turnover", false, "TURNOVER");
        /**
         * Defence_backboard takes the last ordinal, 20, giving 21 columns; createTable, bindValues
         * and both readEntity methods end at this column.
         */
        public final static Property Defence_backboard = new Property(20, String.class, "defence_backboard", false, "DEFENCE_BACKBOARD");
    }


    /**
     * Both constructors only forward to AbstractDao; the table layout comes from the DaoConfig
     * that DaoMaster built through registerDaoClass.
     */
    public MembersActionInfoDao(DaoConfig config) {
        super(config);
    }
    
    public MembersActionInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS and does nothing
        // when the table is already there; DaoMaster.OpenHelper passes false.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only ACTION_ID is NOT NULL; every other column accepts NULL, which is why bindValues and
        // readEntity null-check them. No PRIMARY KEY or UNIQUE constraint is declared, so two rows
        // may share an ACTION_ID.
        db.execSQL("CREATE TABLE " + constraint + "'MEMBERS_ACTION_INFO' (" + //
                "'ACTION_ID' TEXT NOT NULL ," + // 0: actionId
                "'MEMBER_ID' TEXT," + // 1: memberId
                "'MEMBER_NAME' TEXT," + // 2: memberName
                "'MEMBER_TEAM' TEXT," + // 3: memberTeam
                "'MEMBER_NO' TEXT," + // 4: memberNo
                "'MATCH_NO' TEXT," + // 5: matchNo
                "'INSERT_TIME' TEXT," + // 6: insertTime
                "'ACTION_TYPE' TEXT," + // 7: actionType
                "'ST' TEXT," + // 8: st
                "'OFFENCE_BACKBOARD' TEXT," + // 9: offence_backboard
                "'ASSIST' TEXT," + // 10: assist
                "'BLOCKSHOT' TEXT," + // 11: blockshot
                "'THREE' TEXT," + // 12: three
                "'TWO' TEXT," + // 13: two
                "'ONE' TEXT," + // 14: one
                "'FOUL' TEXT," + // 15: foul
                "'NO_THREE' TEXT," + // 16: no_three
                "'NO_TWO' TEXT," + // 17: no_two
                "'NO_ONE' TEXT," + // 18: no_one
                "'TURNOVER' TEXT," + // 19: turnover
                "'DEFENCE_BACKBOARD' TEXT);"); // 20: defence_backboard
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // ifExists true turns dropping a missing table into a no-op instead of an SQL error;
        // DevOpenHelper passes true.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'MEMBERS_ACTION_INFO'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, MembersActionInfo entity) {
        // Clearing first matters because greenDAO reuses its compiled statements: a null field
        // leaves its slot unbound, and without clearing it would keep the previous entity's value
        // instead of becoming NULL.
        stmt.clearBindings();
        // actionId is NOT NULL and is bound without a null check.
        stmt.bindString(1, entity.getActionId());
 
        // SQLite bind slots are 1-based, so each field binds at its ordinal plus one: memberId,
        // ordinal 1, goes to slot 2, and defence_backboard, ordinal 20, to slot 21.
        String memberId = entity.getMemberId();
        if (memberId != null) {
            stmt.bindString(2, memberId);
        }
 
        String memberName = entity.getMemberName();
        if (memberName != null) {
            stmt.bindString(3, memberName);
        }
 
        String memberTeam = entity.getMemberTeam();
        if (memberTeam != null) {
            stmt.bindString(4, memberTeam);
        }
 
        String memberNo = entity.getMemberNo();
        if (memberNo != null) {
            stmt.bindString(5, memberNo);
        }
 
        String matchNo = entity.getMatchNo();
        if (matchNo != null) {
            stmt.bindString(6, matchNo);
        }
 
        String insertTime = entity.getInsertTime();
        if (insertTime != null) {
            stmt.bindString(7, insertTime);
        }
 
        // The same skip-if-null pattern repeats for every optional column; each slot number must
        // match that column's place in the CREATE TABLE list.
        String actionType = entity.getActionType();
        if (actionType != null) {
            stmt.bindString(8, actionType);
        }
 
        String st = entity.getSt();
        if (st != null) {
            stmt.bindString(9, st);
        }
 
        String offence_backboard = entity.getOffence_backboard();
        if (offence_backboard != null) {
            stmt.bindString(10, offence_backboard);
        }
 
        String assist = entity.getAssist();
        if (assist != null) {
            stmt.bindString(11, assist);
        }
 
        String blockshot = entity.getBlockshot();
        if (blockshot != null) {
            stmt.bindString(12, blockshot);
        }
 
        String three = entity.getThree();
        if (three != null) {
            stmt.bindString(13, three);
        }
 
        String two = entity.getTwo();
        if (two != null) {
            stmt.bindString(14, two);
        }
 
        String one = entity.getOne();
        if (one != null) {
            stmt.bindString(15, one);
        }
 
        // foul binds to slot 16 while its Property ordinal and cursor offset are 15; keep this
        // one-step shift when editing any column.
        String foul = entity.getFoul();
        if (foul != null) {
            stmt.bindString(16, foul);
        }
 
        String no_three = entity.getNo_three();
        if (no_three != null) {
            stmt.bindString(17, no_three);
        }
 
        String no_two = entity.getNo_two();
        if (no_two != null) {
            stmt.bindString(18, no_two);
        }
 
        String no_one = entity.getNo_one();
        if (no_one != null) {
            stmt.bindString(19, no_one);
        }
 
        String turnover = entity.getTurnover();
        if (turnover != null) {
            stmt.bindString(20, turnover);
        }
 
        // Last slot, 21, matching the final DDL column.
        String defence_backboard = entity.getDefence_backboard();
        if (defence_backboard != null) {
            stmt.bindString(21, defence_backboard);
        }
    }

    /** @inheritdoc */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        // No key column exists, so there is nothing to read and offset is ignored.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public MembersActionInfo readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, so table column n is read
        // at offset + n, with offset 0 when the cursor holds only this table. actionId skips the
        // isNull check because its column is NOT NULL, and the arguments are positional, so their
        // order must match MembersActionInfo's 21-argument constructor.
        MembersActionInfo entity = new MembersActionInfo( //
            cursor.getString(offset + 0), // actionId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // memberId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // memberName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // memberTeam
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // memberNo
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // matchNo
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // insertTime
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // actionType
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // st
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // offence_backboard
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // assist
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // blockshot
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // three
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // two
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // one
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // foul
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // no_three
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // no_two
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // no_one
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // turnover
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20) // defence_backboard
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MembersActionInfo entity, int offset) {
        // Fills an existing object instead of creating one, using the same offsets as the other
        // readEntity; a field whose column is NULL is overwritten with null, not left as it was.
        entity.setActionId(cursor.getString(offset + 0));
        entity.setMemberId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMemberName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMemberTeam(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMemberNo(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMatchNo(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setInsertTime(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setActionType(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setSt(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setOffence_backboard(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setAssist(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setBlockshot(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setThree(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setTwo(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setOne(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setFoul(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setNo_three(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setNo_two(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setNo_one(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setTurnover(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setDefence_backboard(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
     }
    
    /** @inheritdoc */
    @Override
    protected Void updateKeyAfterInsert(MembersActionInfo entity, long rowId) {
        // The SQLite rowId of the insert is discarded, since the entity has no key field to
        // receive it.
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(MembersActionInfo entity) {
        // Always null, matching the Void key type; no entity carries an identity this DAO can
        // report.
        return null;
    }
    
    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // true, consistent with the in-place readEntity above, which writes through the entity's
        // setters.
        return true;
    }
    
}
