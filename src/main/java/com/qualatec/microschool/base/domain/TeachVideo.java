/*
 * Holds one teaching-video resource record as a mutable JavaBean: text descriptors, four dates,
 * counters, status codes and a list of image strings, each reached through a getter and setter
 * pair. Nothing here validates, derives or copies a value; every setter stores its argument as
 * given, and every getter returns the stored reference. Any rule about which codes are valid, or
 * how counters change, lives in the callers.
 */
package com.qualatec.microschool.base.domain;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class TeachVideo implements Serializable {

    private String id;

    private String url;

    private String resCode;

    private String maintype;

    private String subtype;

    private String reslevel;

    private String doctype;

    private String intro;

    private String source;

    private String semester;

    /**
     * The four Date fields lessondate, exdate, rddate and update are all nullable and have no
     * formatting helper here, so display code must check for null and format them itself.
     */
    private Date lessondate;

    private Date exdate;

    private Date rddate;

    private Date update;

    private String title;

    /**
     * Kept as a String, so a code with a leading zero such as 01 only matches the same
     * two-character text, never the text 1.
     */
    private String spart;//学段：01小学，02初中，03高中，04中职，05高职，06幼教",

    /**
     * Grade codes are text, so sorting on this field puts 10 before 2; parse to a number first
     * when order by grade matters.
     */
    private String grade;//年级： 0=幼儿园，1=一年级，2=二年级，3=三年级，4=四年级，5=五年级，6=六年级，7=初一，8=初二，9=初三，10=高一，11=高二，12=高三，13=一年级中专，14=二年级中专，15=三年级中专，16=一年级，17=二年级，18=三年级",

    private String teacher;

    private String school;

    /**
     * Longitude and latitude are stored as raw Strings with no parsing or range check, so a caller
     * that needs numbers must parse them and handle null or malformed text.
     */
    private String lng;//上传时的目标经度，

    private String lat;//上传时的目标纬度

    private String photo;//资源缩略图的http路径

    private String keyword;//关键词

    private String suitable;//适合人群，0=教师，1=学生，（2=多媒体，3=其他）

    private String problems;//存在问题

    /**
     * This Integer and the other counters (hits, filesize, score, scoreTimes) are null on a new
     * object, so unboxing one, for example hits + 1 before setHits, throws NullPointerException.
     */
    private Integer times;//笔记/批注次数总和

    private String path;//资源http的路径

    private String remark;//备注

    /**
     * Status is a String because 01 and 1 are different states here; parsing it to an int would
     * turn 01 into 1 and merge pending review with approved.
     */
    private String status;//状态，默认为01=待审核，0=审核驳回，1=通过，12=待上传视频，21=待上传课件

    private Integer hits;//浏览次数

    private Integer filesize;//资源文件大小

    private String charge;//是否收费资源 1=免费，0=收费",

    private String course;//课程(小学：数学，语文，科学，音乐，舞蹈，书画，体育与健康，化学，思品，道法，品德与生活，品德与社会，初中：思想品德，物理，生物，数学，语文，科学，地理，历史，化学，美术，书法，科学，音乐，信息技术，法制，：英语，高中：思想政治，物理，生物，数学，语文，地理，历史，艺术，我的理想，美术，英语，美术，课堂)",

    /**
     * The score and scoreTimes fields are set independently and nothing here computes an average
     * or keeps them in step, so whatever records a rating must update both.
     */
    private Integer score;//资源评分，10分制

    private Integer scoreTimes;//评分次数

    /**
     * The setter keeps the caller's list itself and the getter hands that same list back, so
     * changes made through either reference show up in this object; the field is null until set.
     */
    private List<String> orgIntroImages;

    public String getCharge() {
        return charge;
    }

    public String getCourse() {
        return course;
    }

    public String getDoctype() {
        return doctype;
    }

    public Date getExdate() {
        return exdate;
    }

    public Integer getFilesize() {
        return filesize;
    }

    public String getGrade() {
        return grade;
    }

    public Integer getHits() {
        return hits;
    }

    public String getId() {
        return id;
    }

    public String getIntro() {
        return intro;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getLat() {
        return lat;
    }

    public Date getLessondate() {
        return lessondate;
    }

    public String getLng() {
        return lng;
    }

    public String getMaintype() {
        return maintype;
    }

    public List<String> getOrgIntroImages() {
        return orgIntroImages;
    }

    public String getPath() {
        return path;
    }

    public String getPhoto() {
        return photo;
    }

    public String getProblems() {
        return problems;
    }

    public Date getRddate() {
        return rddate;
    }

    public String getRemark() {
        return remark;
    }

    public String getResCode() {
        return resCode;
    }

    public String getReslevel() {
        return reslevel;
    }

    public String getSchool() {
        return school;
    }

    public Integer getScore() {
        return score;
    }

    /**
     * The underscore in getScore_times and setScore_times makes the bean property name score_times
     * rather than scoreTimes, so reflection-based mapping or templates must use score_times even
     * though the field is scoreTimes.
     */
    public Integer getScore_times() {
        return scoreTimes;
    }

    public String getSemester() {
        return semester;
    }

    public String getSource() {
        return source;
    }

    public String getSpart() {
        return spart;
    }

    public String getStatus() {
        return status;
    }

    public String getSubtype() {
        return subtype;
    }

    public String getSuitable() {
        return suitable;
    }

    public String getTeacher() {
        return teacher;
    }

    public Integer getTimes() {
        return times;
    }

    public String getTitle() {
        return title;
    }

    public Date getUpdate() {
        return update;
    }

    public String getUrl() {
        return url;
    }

    public void setCharge(String charge) {
        this.charge = charge;
    }

    public void setCourse(String course) {
        this.course = course;
    }

    public void setDoctype(String doctype) {
        this.doctype = doctype;
    }

    public void setExdate(Date exdate) {
        this.exdate = exdate;
    }

    public void setFilesize(Integer filesize) {
        this.filesize = filesize;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public void setHits(Integer hits) {
        this.hits = hits;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLessondate(Date lessondate) {
        this.lessondate = lessondate;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public void setMaintype(String maintype) {
        this.maintype = maintype;
    }

    public void setOrgIntroImages(List<String> orgIntroImages) {
        this.orgIntroImages = orgIntroImages;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setProblems(String problems) {
        this.problems = problems;
    }

    public void setRddate(Date rddate) {
        this.rddate = rddate;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setResCode(String resCode) {
        this.resCode = resCode;
    }

    public void setReslevel(String reslevel) {
        this.reslevel = reslevel;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public void setScore(Integer score) {
        this.score = score;
    }

    public void setScore_times(Integer scoreTimes) {
        this.scoreTimes = scoreTimes;
    }

    public void setSemester(String semester) {
        this.semester = semester;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setSpart(String spart) {
        this.spart = spart;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSubtype(String subtype) {
        this.subtype = subtype;
    }

    public void setSuitable(String suitable) {
        this.suitable = suitable;
    }

    public void setTeacher(String teacher) {
        this.teacher = teacher;
    }

    public void setTimes(Integer times) {
        this.times = times;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdate(Date update) {
        this.update = update;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
