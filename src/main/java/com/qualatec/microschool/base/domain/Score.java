/*
 * A single score record for one user, course and class. It holds a float value plus audit fields.
 * setScores rounds the value to one decimal, half up, but the full constructor stores its score
 * argument unrounded. createTimeStr renders the creation time as a year/month/day string for
 * display. A static main prints a sample of the same rounding.
 */
package com.qualatec.microschool.base.domain;

import com.qualatec.microschool.base.utils.DateFormatUtils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import org.apache.commons.lang.builder.ReflectionToStringBuilder;

public class Score implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer scoreId;

    private String classId;

    private String courseName;

    private String userId;

    private String scoreTitle;

    /**
     * Set only by the constructor, without rounding, or by setScores, with rounding; a no-arg
     * instance starts at 0.0.
     */
    private float scores;

    private Date createTime;

    private int status;

    private Date lastUpdateTime;

    private String lastUpdateUser;

    private String userName;

    public Score() {
    }

    /**
     * Assigns score straight to the field, skipping the rounding in setScores. For example,
     * 11.3333f stays 11.3333f here, but would become 11.3 through the setter.
     */
    public Score(Integer scoreId, String classId, String courseName,
            String userId, String scoreTitle, float score, Date createTime,
            int status, Date lastUpdateTime, String lastUpdateUser) {
        this.scoreId = scoreId;
        this.classId = classId;
        this.courseName = courseName;
        this.userId = userId;
        this.scoreTitle = scoreTitle;
        this.scores = score;
        this.createTime = createTime;
        this.status = status;
        this.lastUpdateTime = lastUpdateTime;
        this.lastUpdateUser = lastUpdateUser;
    }

    /**
     * Prints 11.3. new BigDecimal(double) takes the exact binary value of 11.3333333333, and
     * setScale(1, HALF_UP) keeps one decimal.
     */
    public static void main(String[] args) {
        BigDecimal b = new BigDecimal(11.3333333333);
        System.out.println(b.setScale(1, BigDecimal.ROUND_HALF_UP)
                .floatValue());

    }

    /**
     * Formats createTime with the pattern yyyy/MM/dd through the project DateFormatUtils, so a
     * day, month and year come out slash-separated with no time part.
     */
    public String createTimeStr() {

        return DateFormatUtils
                .format(this.createTime, "yyyy/MM/dd");

    }

    public String getClassId() {
        return classId;
    }

    public String getCourseName() {
        return courseName;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public Date getLastUpdateTime() {
        return lastUpdateTime;
    }

    public String getLastUpdateUser() {
        return lastUpdateUser;
    }

    public Integer getScoreId() {
        return scoreId;
    }

    public String getScoreTitle() {
        return scoreTitle;
    }

    public float getScores() {
        return scores;
    }

    public int getStatus() {
        return status;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setLastUpdateTime(Date lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public void setLastUpdateUser(String lastUpdateUser) {
        this.lastUpdateUser = lastUpdateUser;
    }

    public void setScoreId(Integer scoreId) {
        this.scoreId = scoreId;
    }

    public void setScoreTitle(String scoreTitle) {
        this.scoreTitle = scoreTitle;
    }

    /**
     * BigDecimal(float) uses the exact binary value of the float, so halves that floats cannot
     * hold exactly may round down. For example, 85.35f is stored as 85.34999847..., so this yields
     * 85.3, not 85.4. NaN or an infinite score makes the BigDecimal constructor throw
     * NumberFormatException.
     */
    public void setScores(float score) {
        BigDecimal designedScore = new BigDecimal(score);
        this.scores = designedScore.setScale(1, BigDecimal.ROUND_HALF_UP)
                .floatValue();
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public String toString() {
        // Shows the stored, already-rounded scores value along with every other field.
        return ReflectionToStringBuilder.toString(this);
    }
}
