/*
 * Plain data holder for one LOGIN_USER_INFO row, filled and written by LoginUserInfoDao, with
 * user_guid as its text primary key.
 */
package com.elrovia.basketballrecordlite.greendao;

/**
 * Entity mapped to table "LOGIN_USER_INFO".
 */
public class LoginUserInfo {

	/**
	 * 用户id
	 */
    private String user_guid;
    
    /**
     * Stored in NICKNAME; a null value is written as SQL NULL.
     */
    private String nickname;
    
    /**
     * Kept as text, not a number, in ADD_TIMESTAMP.
     */
    private String add_timestamp;

    public LoginUserInfo() {
    }

    /**
     * Key-only constructor; nickname and add_timestamp stay null.
     */
    public LoginUserInfo(String user_guid) {
        this.user_guid = user_guid;
    }

    public LoginUserInfo(String user_guid, String nickname, String add_timestamp) {
        this.user_guid = user_guid;
        this.nickname = nickname;
        this.add_timestamp = add_timestamp;
    }

    public String getUser_guid() {
        return user_guid;
    }

    public void setUser_guid(String user_guid) {
        this.user_guid = user_guid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAdd_timestamp() {
        return add_timestamp;
    }

    public void setAdd_timestamp(String add_timestamp) {
        this.add_timestamp = add_timestamp;
    }

}
