/*
 * Serializable data holder for one MATCH_INFO row: a match_id, a guid and a name for each of the
 * home and away sides, and a time string, all stored as text. MatchInfoDao rebuilds it with the
 * six-argument constructor or the setters and reads it back through the getters.
 */
package com.elrovia.basketballrecordlite.greendao;

import java.io.Serializable;

/**
 * 比赛信息实体类
 *
 */
public class MatchInfo implements Serializable{

    /**
     * Stored in MATCH_ID, which is NOT NULL but not a primary key, so the DAO uses no key for this
     * entity.
     */
    private String match_id;
    private String match_home_guid;
    private String match_home_name;
    private String match_away_guid;
    private String match_away_name;
    /**
     * Free text; no format is checked here.
     */
    private String time;

    /**
     * Leaves every field null. match_id must be set before an insert, because the DAO binds it
     * without a null check.
     */
    public MatchInfo() {
    }

    /**
     * Arguments follow the table's column order, 0 to 5, which is the order
     * MatchInfoDao.readEntity passes them in.
     */
    public MatchInfo(String match_id, String match_home_guid, String match_home_name,
    		String match_away_guid, String match_away_name,String time) {
        this.match_id = match_id;
        this.match_home_guid = match_home_guid;
        this.match_home_name = match_home_name;
        this.match_away_guid = match_away_guid;
        this.match_away_name = match_away_name;
        this.time = time;
    }

    public String getMatch_id() {
        return match_id;
    }

    public void setMatch_id(String match_id) {
        this.match_id = match_id;
    }

    public String getMatch_home_guid() {
        return match_home_guid;
    }

    public void setMatch_home_guid(String match_home_guid) {
        this.match_home_guid = match_home_guid;
    }

    public String getMatch_home_name() {
        return match_home_name;
    }

    public void setMatch_home_name(String match_home_name) {
        this.match_home_name = match_home_name;
    }
    
    public String getMatch_away_guid() {
        return match_away_guid;
    }

    public void setMatch_away_guid(String match_away_guid) {
        this.match_away_guid = match_away_guid;
    }

    public String getMatch_away_name() {
        return match_away_name;
    }

    public void setMatch_away_name(String match_away_name) {
        this.match_away_name = match_away_name;
    }
    
    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
    
}
