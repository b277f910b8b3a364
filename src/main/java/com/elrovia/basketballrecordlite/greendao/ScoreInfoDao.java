/*
 * Maps ScoreInfo objects to and from the SCORE_INFO table for greenDAO's AbstractDao, following
 * the same pattern as MembersInfoDao with four columns. bindValues fills parameters 1 to 4 and
 * readEntity reads columns offset+0 to offset+3, both in the order declared by Properties and
 * CREATE TABLE. The key type is Void and every key method returns null, so the DAO tracks no
 * entity key.
 */
package com.elrovia.basketballrecordlite.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "SCORE_INFO".
*/
public class ScoreInfoDao extends AbstractDao<ScoreInfo, Void> {

    public static final String TABLENAME = "SCORE_INFO";

    /**
     * Properties of entity ScoreInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 3 are the column positions used by the cursor offsets and bind indexes
         * minus one; keep them in step when adding a column.
         */
        public final static Property ScoreId = new Property(0, String.class, "scoreId", false, "SCORE_ID");
        public final static Property LeftScore = new Property(1, String.class, "leftScore", false, "LEFT_SCORE");
        public final static Property RightScore = new Property(2, String.class, "RightScore", false, "RIGHT_SCORE");
        public final static Property InsertTime = new Property(3, String.class, "insertTime", false, "INSERT_TIME");
    }


    public ScoreInfoDao(DaoConfig config) {
        super(config);
    }
    
    public ScoreInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // IF NOT EXISTS makes a repeat call harmless; without it a second create fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // SCORE_ID is NOT NULL but not unique or a primary key, so duplicate ids are accepted.
        db.execSQL("CREATE TABLE " + constraint + "'SCORE_INFO' (" + //
                "'SCORE_ID' TEXT NOT NULL ," + // 0: scoreId
                "'LEFT_SCORE' TEXT," + // 1: leftScore
                "'RIGHT_SCORE' TEXT," + // 2: RightScore
                "'INSERT_TIME' TEXT);"); // 3: insertTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'SCORE_INFO'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, ScoreInfo entity) {
        // Reset is needed because null scores and times are skipped below and would otherwise keep
        // the previous entity's bound values.
        stmt.clearBindings();
        // scoreId is bound unconditionally; Android's bindString throws on null, matching the NOT
        // NULL column.
        stmt.bindString(1, entity.getScoreId());
 
        // A null leftScore leaves parameter 2 NULL, so LEFT_SCORE is stored as NULL rather than an
        // empty string.
        String leftScore = entity.getLeftScore();
        if (leftScore != null) {
            stmt.bindString(2, leftScore);
        }
 
        String RightScore = entity.getRightScore();
        if (RightScore != null) {
            stmt.bindString(3, RightScore);
        }
 
        String insertTime = entity.getInsertTime();
        if (insertTime != null) {
            stmt.bindString(4, insertTime);
        }
    }

    /** @inheritdoc */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        // No key column, so nothing is read.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public ScoreInfo readEntity(Cursor cursor, int offset) {
        // Example: with offset 0, columns 0 to 3 fill scoreId, leftScore, RightScore and
        // insertTime; a NULL RIGHT_SCORE becomes a null field.
        ScoreInfo entity = new ScoreInfo( //
            cursor.getString(offset + 0), // scoreId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // leftScore
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // RightScore
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // insertTime
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ScoreInfo entity, int offset) {
        // Overwrites all four fields of the given instance, including setting nulls.
        entity.setScoreId(cursor.getString(offset + 0));
        entity.setLeftScore(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setRightScore(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setInsertTime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected Void updateKeyAfterInsert(ScoreInfo entity, long rowId) {
        // The insert's row id is discarded since the entity has no field to hold it.
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(ScoreInfo entity) {
        // Always null for lack of a key field.
        return null;
    }
    
    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Update operations are allowed for this entity type.
        return true;
    }
    
}
