/*
 * One student's score entry within a score sheet, kept as a String so it can hold either a grade
 * word or a number. Only the getter reshapes the value: a string matching the decimal pattern is
 * rounded to one decimal half up, and anything else is returned unchanged. A parse failure is
 * logged and the raw string is returned.
 */
package com.qualatec.microschool.base.domain;

import com.qualatec.microschool.base.utils.StringUtils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.builder.ReflectionToStringBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ScoreDetail implements Serializable {

    private static final long serialVersionUID = -7697923136780504344L;

    private final static Logger logger = LoggerFactory.getLogger(ScoreDetail.class);

    private Integer id;

    private Integer scoreId;

    private String userId;

    /**
     * 如果成绩是字符串，前台就显示字符串，如果成绩是小数，就取一位小数
     */
    private String scores;

    private String courseName;

    private String userName;

    /**
     * Returns false for null or empty input. Otherwise, the anchored pattern requires an optional
     * sign, optional digits, a dot and at least one digit. "85.25", ".5" and "-3.75" match; "85",
     * "85." and "A" do not.
     */
    private boolean isDecimal(String number) {
        if(StringUtils.isEmpty(number)) {
            return false;
        }
        else {
            Pattern pattern = Pattern.compile("^([+-]?)\\d*\\.\\d+$");
            Matcher matcher = pattern.matcher(number);
            return matcher.find();
        }
    }

    public String getCourseName() {
        return courseName;
    }

    public Integer getId() {
        return id;
    }

    public Integer getScoreId() {
        return scoreId;
    }

    /**
     * The raw string passes straight through unless it is a decimal, so a whole-number score like
     * "90" stays "90".
     */
    public String getScores() {
        //要求是小数才转
        if(isDecimal(scores)) {
            try {
                // Parsing from the string keeps the exact decimal. "85.35" becomes 85.4, and
                // "85.25" becomes 85.3. The floatValue and string concatenation then give "85.4".
                // Values of ten million or more come out in exponent form, for example
                // "1.2345679E7".
                BigDecimal b = new BigDecimal(scores);
                return "" + b.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
            }
            catch(Exception e) {
                // Logs the raw value with the exception, then falls through to return the
                // unrounded string.
                logger.error("转换成绩异常,scores:{}", scores, e);
            }
        }
        return scores;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setScoreId(Integer scoreId) {
        this.scoreId = scoreId;
    }

    /**
     * Stores the raw text; rounding happens only on read, so the field and toString keep the
     * unrounded form.
     */
    public void setScores(String scores) {
        this.scores = scores;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public String toString() {
        return ReflectionToStringBuilder.toString(this);
    }
}
