/*
 * Wraps the ScoreInfo DAO from the application's DaoSession in a lazily built singleton that
 * inserts, deletes, lists and updates score rows. getInstance must be called first, because it
 * creates the one instance and fetches scoreInfoDao. Reads sort by InsertTime descending, so the
 * newest row comes first. The score updates bypass the entities and call SQLiteDatabase.update
 * with columns picked by position in getAllColumns: index 0 is matched against scoreId, index 1
 * holds the left score and index 2 the right score.
 */
package com.elrovia.basketballrecordlite.database;

import android.content.ContentValues;
import android.content.Context;

import com.elrovia.basketballrecordlite.application.MainApplication;
import com.elrovia.basketballrecordlite.greendao.DaoSession;
import com.elrovia.basketballrecordlite.greendao.ScoreInfo;
import com.elrovia.basketballrecordlite.greendao.ScoreInfoDao;
import com.elrovia.basketballrecordlite.util.Tool;

import de.greenrobot.dao.query.DeleteQuery;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

public class ScoreSheetDataBase {
	private ScoreInfoDao scoreInfoDao;
	
	private static ScoreSheetDataBase instance;
	
	private Context context;
	
	private ScoreSheetDataBase(Context context){
		this.context = context;
	}
	
	/**
	 * Only the first call creates the instance and keeps that caller's context. Later calls ignore
	 * their argument and return the same object.
	 */
	public static ScoreSheetDataBase getInstance(Context context){
		if(instance == null){
			instance = new ScoreSheetDataBase(context);
			DaoSession daoSession = MainApplication.getDaoSession(context);
	        instance.scoreInfoDao = daoSession.getScoreInfoDao();
	        
		}

		return instance;
	}
	
	public void add(ScoreInfo scoreInfo){
		this.scoreInfoDao.insert(scoreInfo);
	}
	
	public void deleteAll(){
		this.scoreInfoDao.deleteAll();
	}
	
	public void add(){
		// Builds the new row from Tool.getTimeStamp(), two "0" strings and Tool.getTime().
		ScoreInfo scoreInfo = new ScoreInfo(Tool.getTimeStamp(), "0", "0", Tool.getTime());
		this.scoreInfoDao.insert(scoreInfo);
	}
	
	public ScoreInfo getTheLastScore(){
		QueryBuilder<ScoreInfo> qb = this.scoreInfoDao.queryBuilder();
		qb.orderDesc(ScoreInfoDao.Properties.InsertTime);
		// Each qb.list() call runs the query again, so one call can query the table three times.
		// The method returns null only when the table is empty.
		if(qb.list() != null && qb.list().size()>0){
			return qb.list().get(0);
		}else{
			return null;
		}
		
	}
	
	public int hasScoreCount(){
		QueryBuilder<ScoreInfo> qb = this.scoreInfoDao.queryBuilder();
		qb.orderDesc(ScoreInfoDao.Properties.InsertTime);
		// Returns -1 rather than 0 when there are no rows, so callers must treat -1 as empty. The
		// ordering has no effect on the count.
		if(qb.list() != null && qb.list().size()>0){
			return qb.list().size();
		}else{
			return -1;
		}
		
	}
	
	public List<ScoreInfo> getAllScore(){
		QueryBuilder<ScoreInfo> qb = this.scoreInfoDao.queryBuilder();
		qb.orderDesc(ScoreInfoDao.Properties.InsertTime);
		// An empty table gives a new empty ArrayList, never null.
		if(qb.list() != null && qb.list().size()>0){
			return qb.list();
		}else{
			return new ArrayList<ScoreInfo>();
		}
	}
	
    public void delete(String scoreId){  
    	QueryBuilder<ScoreInfo> qb = this.scoreInfoDao.queryBuilder();
    	// One SQL DELETE removes every row with this ScoreId. Entities already cached in the
    	// session's identity scope are not detached.
    	DeleteQuery<ScoreInfo> bd = qb.where(ScoreInfoDao.Properties.ScoreId.eq(scoreId)).buildDelete();
    	bd.executeDeleteWithoutDetachingEntities();

    }  
	
	public void updateLeftScore(String scoreId, String score){
		ContentValues values = new ContentValues();
		values.put(this.scoreInfoDao.getAllColumns()[1], score);
		// No entity is loaded or refreshed, so a ScoreInfo object already held in memory keeps its
		// old value after this write.
		this.scoreInfoDao.getDatabase().update(this.scoreInfoDao.getTablename(), 
				values, this.scoreInfoDao.getAllColumns()[0] + "=?", new String[]{scoreId});
	}
	
	public void updateRightScore(String scoreId, String score){
		ContentValues values = new ContentValues();
		values.put(this.scoreInfoDao.getAllColumns()[2], score);
		// Same raw update as updateLeftScore, but it writes column index 2.
		this.scoreInfoDao.getDatabase().update(this.scoreInfoDao.getTablename(), 
				values, this.scoreInfoDao.getAllColumns()[0] + "=?", new String[]{scoreId});
	}
	
	/**
	 * Subtracts scoreToSubtract from the stored score of one side. Example: stored "10" and
	 * scoreToSubtract "3" store "7". Any team_keyword other than "left" changes the right score.
	 * Both values must parse as int, or NumberFormatException is thrown. If no row has scoreId,
	 * nothing happens.
	 */
	public void updateScore(String scoreId, String team_keyword, String scoreToSubtract){
		QueryBuilder<ScoreInfo> qb = this.scoreInfoDao.queryBuilder();
		qb.where(ScoreInfoDao.Properties.ScoreId.eq(scoreId));
		// If several rows share scoreId, the newest row's value is the base for the subtraction,
		// but the update below writes the result to all of them.
		qb.orderDesc(ScoreInfoDao.Properties.InsertTime);
		if(qb.list() != null && qb.list().size()>0){
			ContentValues values = new ContentValues();
			ScoreInfo scoreInfo = qb.list().get(0);
			// A null team_keyword throws NullPointerException here.
			if(team_keyword.equals("left")){
				values.put(this.scoreInfoDao.getAllColumns()[1], String.valueOf(Integer.parseInt(scoreInfo.getLeftScore())-Integer.parseInt(scoreToSubtract)));				
			}else{
				values.put(this.scoreInfoDao.getAllColumns()[2], String.valueOf(Integer.parseInt(scoreInfo.getRightScore())-Integer.parseInt(scoreToSubtract)));				
			}
			this.scoreInfoDao.getDatabase().update(this.scoreInfoDao.getTablename(), 
					values, this.scoreInfoDao.getAllColumns()[0] + "=?", new String[]{scoreId});
		}

	}
}
