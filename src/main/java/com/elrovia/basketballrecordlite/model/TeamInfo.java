/*
 * Carries one team's statistics as strings, in the same shape as MemberRecord with extra
 * team-level fields and no logic of its own. Values are stored and returned unchanged, and unset
 * fields stay null, so callers parse any number before using it in a sum or comparison.
 */
package com.elrovia.basketballrecordlite.model;

public class TeamInfo {
    private String teamId;
    private String teamName;
    /**
     * A separate total; no code here computes it from the score_1, score_2 and score_3 pairs, so
     * callers must keep it in line with them.
     */
    private String score;
    /**
     * The _time and _score fields pair by suffix 1, 2 and 3, and each setter touches only its own
     * field.
     */
    private String score_1_time;
    private String score_1_score;
    private String score_2_score;
    private String score_2_time;
    private String score_3_score;
    private String score_3_time;
    /**
     * team_rebound, backboard, offensive and defense are independent fields; nothing here adds
     * them together or keeps one equal to a sum of others.
     */
    private String team_rebound;
    private String defense;
    /**
     * Held as text, for example "4"; parse before incrementing.
     */
    private String foul;
    private String assists;
    private String offensive;
    private String steals;
    private String cover;
    private String fault;
    private String backboard;

    /**
     * Getters return the stored reference unchanged, null if the setter was never called.
     */
    public String getBackboard() {
        return backboard;
    }

    public void setBackboard(String backboard) {
        this.backboard = backboard;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public String getTeamId() {
        return teamId;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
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

    public String getTeam_rebound() {
        return team_rebound;
    }

    public void setTeam_rebound(String team_rebound) {
        this.team_rebound = team_rebound;
    }

    public String getDefense() {
        return defense;
    }

    public void setDefense(String defense) {
        this.defense = defense;
    }

    public String getFoul() {
        return foul;
    }

    public void setFoul(String foul) {
        this.foul = foul;
    }

    public String getAssists() {
        return assists;
    }

    public void setAssists(String assists) {
        this.assists = assists;
    }

    public String getOffensive() {
        return offensive;
    }

    public void setOffensive(String offensive) {
        this.offensive = offensive;
    }

    public String getSteals() {
        return steals;
    }

    public void setSteals(String steals) {
        this.steals = steals;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getFault() {
        return fault;
    }

    public void setFault(String fault) {
        this.fault = fault;
    }
}
