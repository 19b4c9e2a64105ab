/*
 * Represents one news or activity post for a school and its review flow: creation, checking and
 * publishing each have a user and a time, alongside a status, a type, a recommendation flag, an
 * icon and a summary. The nine-argument constructor fills the fields known at creation and leaves
 * the id, check, publish, author and link fields null for later setters. The three methods ending
 * in Str turn the creation, check and publish times into yyyy-MM-dd HH:mm:ss text or an empty
 * string, so views can print them without a null check. toString lists all fields by reflection.
 */
package com.qualatec.microschool.base.domain;

import com.qualatec.microschool.base.utils.DateFormatUtils;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang.builder.ReflectionToStringBuilder;

/**
 * 动态，头条
 */
public class Trends implements Serializable {
    private static final long serialVersionUID = 1L;
    private Integer id;
    private String title;// 标题
    private String content;// 内容
    private String source;// 新闻来源
    private String schoolId;// 学校id
    private Integer status;// 1=待审核，2=通过，0=驳回
    private String author;// 作者
    private String url;// 外部连接
    private String sourceUrl;// 外部链接来源
    private String createUser;// 创建人
    private Date createTime;// 创建时间
    private String checkUser;// 审核人
    private Date checkTime;// 审核时间
    private String publishUser;// 发表人
    private Date publishTime;// 发表时间
    /**
     * Unlike the other three times, updateTime has no Str helper, so code that displays it must
     * handle null and format it itself.
     */
    private Date updateTime;// 更新时间
    private Integer type;// 1=新闻2=动态,默认为动态
    private Integer commend;// 是否推荐, -1=未推荐,1=推荐 默认为1
    private String icon;
    private String summary;

    /**
     * Leaves every field null, including the status, type and commend codes, so code reading a
     * bare instance must handle null for those as well.
     */
    public Trends() {
    }

    /**
     * The status and type arguments are both Integers placed next to each other, so swapping them
     * still compiles; new Trends(t, c, s, u, now, 1, 2, icon, sum) gives status 1 and type 2.
     */
    public Trends(String title, String content, String schoolId, String createUser, Date createTime, Integer status, Integer type, String icon, String summary) {
        this.title = title;
        this.content = content;
        this.schoolId = schoolId;
        this.createUser = createUser;
        this.createTime = createTime;
        this.status = status;
        this.type = type;
        this.icon = icon;
        this.summary = summary;
    }

    /**
     * <b>功能描述：</b>格式化审核时间
     *
     * @return String<br>
     */
    public String checkTimeStr() {
        // A null time gives an empty string rather than the text null, and HH is the 24-hour
        // clock, so 3 pm prints as 15:00:00. With no get prefix, JavaBeans introspection does not
        // expose this as a property, so callers must invoke it as a method.
        return checkTime == null ? "" : DateFormatUtils.format(checkTime, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * <b>功能描述：</b>格式化创建时间
     *
     * @return String<br>
     */
    public String createTimeStr() {
        // Uses the same pattern and empty-string rule as checkTimeStr; after the nine-argument
        // constructor it prints the given creation time.
        return createTime == null ? "" : DateFormatUtils.format(createTime, "yyyy-MM-dd HH:mm:ss");
    }

    public String getAuthor() {
        return author;
    }

    public Date getCheckTime() {
        return checkTime;
    }

    public String getCheckUser() {
        return checkUser;
    }

    public Integer getCommend() {
        return commend;
    }

    public String getContent() {
        return content;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public String getCreateUser() {
        return createUser;
    }

    public String getIcon() {
        return icon;
    }

    public Integer getId() {
        return id;
    }

    public Date getPublishTime() {
        return publishTime;
    }

    public String getPublishUser() {
        return publishUser;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public String getSource() {
        return source;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public Integer getStatus() {
        return status;
    }

    public String getSummary() {
        return summary;
    }

    public String getTitle() {
        return title;
    }

    public Integer getType() {
        return type;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public String getUrl() {
        return url;
    }

    /**
     * <b>功能描述：</b>格式化发表时间
     *
     * @return String<br>
     */
    public String publishTimeStr() {
        // Returns an empty string until setPublishTime runs, which is always the case for a post
        // built by either constructor.
        return publishTime == null ? "" : DateFormatUtils.format(publishTime, "yyyy-MM-dd HH:mm:ss");
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setCheckTime(Date checkTime) {
        this.checkTime = checkTime;
    }

    public void setCheckUser(String checkUser) {
        this.checkUser = checkUser;
    }

    public void setCommend(Integer commend) {
        this.commend = commend;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setPublishTime(Date publishTime) {
        this.publishTime = publishTime;
    }

    public void setPublishUser(String publishUser) {
        this.publishUser = publishUser;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return ReflectionToStringBuilder.toString(this);
    }
}
