/*
 * Plain holder for one row of the activity-choice list. It carries an id, a title and a type
 * string, each read and written through its getter and setter with no checks.
 */
package com.elrovia.basketballrecordlite.model;

/**
 * 活动信息：活动id、标题、类型（"1"为个人活动，其它为联赛）
 */
public class ActionInfo {
    private String league_id;
    private String league_title;
    private String league_type;

    public String getLeague_id() {
        return league_id;
    }

    public void setLeague_id(String league_id) {
        this.league_id = league_id;
    }

    public String getLeague_title() {
        return league_title;
    }

    public void setLeague_title(String league_title) {
        this.league_title = league_title;
    }

    public String getLeague_type() {
        return league_type;
    }

    public void setLeague_type(String league_type) {
        this.league_type = league_type;
    }
}
