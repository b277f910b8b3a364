/*
 * Holds one row of the MEMBERS_INFO table as seven string fields, filled either all at once by the
 * full constructor or one at a time through setters after the empty constructor. MembersInfoDao
 * builds these objects from cursor rows and reads the getters back when it binds insert and update
 * statements, in the same field order the constructor uses.
 */
package com.elrovia.basketballrecordlite.greendao;

public class MembersInfo {
    /**
     * Stored in MEMBER_ID, the only NOT NULL column; the DAO binds it without a null check, so an
     * entity whose id is still null cannot be written.
     */
    private String memberId;
    private String memberName;
    private String insertTime;
    /**
     * isRecordGoal and isJoin are text, not booleans; whatever string is set here is stored and
     * read back unchanged, so callers must agree on the values they compare against.
     */
    private String isRecordGoal;
    private String isJoin;
    private String teamName;
    private String memberNo;
    /**
     * Parameter order matches cursor columns offset+0 to offset+6 in MembersInfoDao.readEntity, so
     * reordering these parameters would put values into the wrong fields.
     */
    public MembersInfo(String memberId, String memberName, String insertTime,
            String isRecordGoal, String isJoin, String teamName,
            String memberNo) {
        this.memberId = memberId;
        this.memberName = memberName;
        this.insertTime = insertTime;
        this.isRecordGoal = isRecordGoal;
        this.isJoin = isJoin;
        this.teamName = teamName;
        this.memberNo = memberNo;
    }
    /**
     * Leaves every field null until setters fill it.
     */
    public MembersInfo() {
    }
    public String getMemberId() {
        return this.memberId;
    }
    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }
    public String getMemberName() {
        return this.memberName;
    }
    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }
    public String getInsertTime() {
        return this.insertTime;
    }
    public void setInsertTime(String insertTime) {
        this.insertTime = insertTime;
    }
    public String getIsRecordGoal() {
        return this.isRecordGoal;
    }
    public void setIsRecordGoal(String isRecordGoal) {
        this.isRecordGoal = isRecordGoal;
    }
    public String getIsJoin() {
        return this.isJoin;
    }
    public void setIsJoin(String isJoin) {
        this.isJoin = isJoin;
    }
    public String getTeamName() {
        return this.teamName;
    }
    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }
    public String getMemberNo() {
        return this.memberNo;
    }
    public void setMemberNo(String memberNo) {
        this.memberNo = memberNo;
    }
}
