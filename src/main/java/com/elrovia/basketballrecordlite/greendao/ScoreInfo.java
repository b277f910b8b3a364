/*
 * Holds one row of SCORE_INFO: an id, a left and a right score, and an insert time, all as
 * strings. ScoreInfoDao builds and reads these objects. Scores are text, so callers must parse
 * them before any arithmetic.
 */
package com.elrovia.basketballrecordlite.greendao;

/**
 * 记录比分的表
 */
public class ScoreInfo {
    private String scoreId;
    private String leftScore;
    /**
     * The capital R is kept exactly; the Property name "RightScore" in ScoreInfoDao uses the same
     * spelling.
     */
    private String RightScore;
    private String insertTime;
    /**
     * Parameter order matches cursor columns offset+0 to offset+3 in ScoreInfoDao.readEntity.
     */
    public ScoreInfo(String scoreId, String leftScore, String RightScore,
            String insertTime) {
        this.scoreId = scoreId;
        this.leftScore = leftScore;
        this.RightScore = RightScore;
        this.insertTime = insertTime;
    }
    public ScoreInfo() {
    }
    public String getScoreId() {
        return this.scoreId;
    }
    public void setScoreId(String scoreId) {
        this.scoreId = scoreId;
    }
    public String getLeftScore() {
        return this.leftScore;
    }
    public void setLeftScore(String leftScore) {
        this.leftScore = leftScore;
    }
    public String getRightScore() {
        return this.RightScore;
    }
    public void setRightScore(String RightScore) {
        this.RightScore = RightScore;
    }
    public String getInsertTime() {
        return this.insertTime;
    }
    public void setInsertTime(String insertTime) {
        this.insertTime = insertTime;
    }
}
