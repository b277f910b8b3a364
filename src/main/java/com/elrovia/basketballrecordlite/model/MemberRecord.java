/*
 * Carries one player's statistics for display or transfer, with every count and score held as a
 * string and no logic of its own. Every field stays null until its setter is called, and nothing
 * converts or checks values, so callers parse them when totals or comparisons are needed. No
 * database mapping for this class appears alongside the DAOs.
 */
package com.elrovia.basketballrecordlite.model;

public class MemberRecord {
    /**
     * memberId and memberTeam identify the player record; nothing here checks them against
     * MembersInfo rows.
     */
    private String memberId;
    private String memberTeam;
    /**
     * Stored as text; a count such as "3" must be parsed before it is incremented.
     */
    private String foul;
    private String memberName;
    private String member_no;
    private String st;
    private String offence_backboard;
    private String defence_backboard;
    private String assist;
    private String blockshot;
    /**
     * The total is a separate field; nothing here derives it from the score_1, score_2 and score_3
     * fields, so callers that set both decide how they agree.
     */
    private String score;
    /**
     * The _time and _score fields come in pairs for suffixes 1, 2 and 3; each setter changes only
     * its own field and never updates its partner or the total.
     */
    private String score_1_time;
    private String score_1_score;
    private String score_2_score;
    private String score_2_time;
    private String score_3_score;
    private String score_3_time;
    /**
     * Declared last but accessed first below; field and method order has no effect on behavior.
     */
    private String turnover;

    /**
     * Getters return the stored reference as is, including null for unset fields.
     */
    public String getTurnover() {
        return turnover;
    }

    public void setTurnover(String turnover) {
        this.turnover = turnover;
    }

    public String getMember_no() {
        return member_no;
    }

    public void setMember_no(String member_no) {
        this.member_no = member_no;
    }

    public String getScore_1_time() {
        return score_1_time;
    }

    public void setScore_1_time(String score_1_time) {
        this.score_1_time = score_1_time;
    }

    public String getScore_1_score() {
        return score_1_score;
    }

    public void setScore_1_score(String score_1_score) {
        this.score_1_score = score_1_score;
    }

    public String getScore_2_score() {
        return score_2_score;
    }

    public void setScore_2_score(String score_2_score) {
        this.score_2_score = score_2_score;
    }

    public String getScore_2_time() {
        return score_2_time;
    }

    public void setScore_2_time(String score_2_time) {
        this.score_2_time = score_2_time;
    }

    public String getScore_3_score() {
        return score_3_score;
    }

    public void setScore_3_score(String score_3_score) {
        this.score_3_score = score_3_score;
    }

    public String getScore_3_time() {
        return score_3_time;
    }

    public void setScore_3_time(String score_3_time) {
        this.score_3_time = score_3_time;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getMemberTeam() {
        return memberTeam;
    }

    public void setMemberTeam(String memberTeam) {
        this.memberTeam = memberTeam;
    }

    public String getFoul() {
        return foul;
    }

    public void setFoul(String foul) {
        this.foul = foul;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getSt() {
        return st;
    }

    public void setSt(String st) {
        this.st = st;
    }

    public String getOffence_backboard() {
        return offence_backboard;
    }

    public void setOffence_backboard(String offence_backboard) {
        this.offence_backboard = offence_backboard;
    }

    public String getDefence_backboard() {
        return defence_backboard;
    }

    public void setDefence_backboard(String defence_backboard) {
        this.defence_backboard = defence_backboard;
    }

    public String getAssist() {
        return assist;
    }

    public void setAssist(String assist) {
        this.assist = assist;
    }

    public String getBlockshot() {
        return blockshot;
    }

    public void setBlockshot(String blockshot) {
        this.blockshot = blockshot;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

}
