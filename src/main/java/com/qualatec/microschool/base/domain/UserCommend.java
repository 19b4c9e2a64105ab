/*
 * Mutable record pairing a user (id and phone) with one resource entry and its descriptive
 * attributes, plus a choose id, a choose reason, an output time and a read flag. Values enter only
 * through the setters and leave through the getters, with no constructor logic or validation. Most
 * String setters trim the incoming value and pass null through, while setResId, setResProvince,
 * setResSchool and setUserId store the argument unchanged. toString reflects over every field for
 * logging.
 */
package com.qualatec.microschool.base.domain;

import java.util.Date;

import org.apache.commons.lang.builder.ReflectionToStringBuilder;

public class UserCommend {
    private Long id;

    private Long chooseId;

    private String userId;

    private String userPhone;

    private String resId;

    private String resTitle;

    private String resIntro;

    /**
     * Boxed Long, so it stays null until set; callers that unbox it into a long must check for
     * null first or get a NullPointerException.
     */
    private Long resScore;

    private String resType;

    private String resDoctype;

    private String resPath;

    private String resCharge;

    private String resPhoto;

    private String resUrl;

    /**
     * Boxed Float, so it may be null; no range check is applied when it is set.
     */
    private Float resPrice;

    private Date resCreatDate;

    private String resOrigin;

    private String resProvince;

    private String resSchool;

    private String resGrade;

    private String resCourse;

    private String resSemester;

    private String chooseReason;

    private String resReslevel;

    private Date outputTime;
    
    /**
     * Held as a String rather than a boolean, so callers compare its text; nothing here restricts
     * which values it takes.
     */
    private String isRead;

    /**
     * Boxed Long like resScore, so it may be null until set.
     */
    private Long resHits;
    
    /**
     * Boxed Double, so a missing coordinate is null rather than 0.0.
     */
    private Double pxschoolLongitude;
    
    private Double pxschoolLatitude;
    
    private String resTeacher;

    public Long getChooseId() {
        return chooseId;
    }

    public String getChooseReason() {
        return chooseReason;
    }

    public Long getId() {
        return id;
    }

    public String getIsRead() {
        return isRead;
    }

    public Date getOutputTime() {
        return outputTime;
    }

    public Double getPxschoolLatitude() {
        return pxschoolLatitude;
    }

    public Double getPxschoolLongitude() {
        return pxschoolLongitude;
    }

    public String getResCharge() {
        return resCharge;
    }

    public String getResCourse() {
        return resCourse;
    }

    public Date getResCreatDate() {
        return resCreatDate;
    }

    public String getResDoctype() {
        return resDoctype;
    }

    public String getResGrade() {
        return resGrade;
    }

    public Long getResHits() {
        return resHits;
    }

    public String getResId() {
        return resId;
    }

    public String getResIntro() {
        return resIntro;
    }

    public String getResOrigin() {
        return resOrigin;
    }

    public String getResPath() {
        return resPath;
    }

    public String getResPhoto() {
        return resPhoto;
    }

    public Float getResPrice() {
        return resPrice;
    }

    public String getResProvince() {
        return resProvince;
    }

    public String getResReslevel() {
        return resReslevel;
    }

    public String getResSchool() {
        return resSchool;
    }

    public Long getResScore() {
        return resScore;
    }

    public String getResSemester() {
        return resSemester;
    }

    public String getResTeacher() {
        return resTeacher;
    }

    public String getResTitle() {
        return resTitle;
    }

    public String getResType() {
        return resType;
    }

    public String getResUrl() {
        return resUrl;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setChooseId(Long chooseId) {
        this.chooseId = chooseId;
    }

    public void setChooseReason(String chooseReason) {
        this.chooseReason = chooseReason;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIsRead(String isRead) {
        // Trims surrounding whitespace, so " 1 " is stored as "1"; a null argument is kept as null
        // instead of throwing.
        this.isRead = isRead == null ? null : isRead.trim();
    }

    public void setOutputTime(Date outputTime) {
        this.outputTime = outputTime;
    }

    public void setPxschoolLatitude(Double pxschoolLatitude) {
        this.pxschoolLatitude = pxschoolLatitude;
    }

    public void setPxschoolLongitude(Double pxschoolLongitude) {
        this.pxschoolLongitude = pxschoolLongitude;
    }

    public void setResCharge(String resCharge) {
        this.resCharge = resCharge == null ? null : resCharge.trim();
    }

    public void setResCourse(String resCourse) {
        this.resCourse = resCourse == null ? null : resCourse.trim();
    }

    public void setResCreatDate(Date resCreatDate) {
        this.resCreatDate = resCreatDate;
    }

    public void setResDoctype(String resDoctype) {
        this.resDoctype = resDoctype == null ? null : resDoctype.trim();
    }

    public void setResGrade(String resGrade) {
        this.resGrade = resGrade == null ? null : resGrade.trim();
    }

    public void setResHits(Long resHits) {
        this.resHits = resHits;
    }

    public void setResId(String resId) {
        // Stored exactly as given, without the trimming most String setters here apply, so " 42 "
        // keeps its spaces.
        this.resId = resId;
    }

    public void setResIntro(String resIntro) {
        this.resIntro = resIntro == null ? null : resIntro.trim();
    }

    public void setResOrigin(String resOrigin) {
        this.resOrigin = resOrigin == null ? null : resOrigin.trim();
    }

    public void setResPath(String resPath) {
        this.resPath = resPath == null ? null : resPath.trim();
    }

    public void setResPhoto(String resPhoto) {
        this.resPhoto = resPhoto == null ? null : resPhoto.trim();
    }

    public void setResPrice(Float resPrice) {
        this.resPrice = resPrice;
    }

    public void setResProvince(String resProvince) {
        // Stored without trimming, unlike the neighbouring String setters.
        this.resProvince = resProvince;
    }

    public void setResReslevel(String resReslevel) {
        this.resReslevel = resReslevel == null ? null : resReslevel.trim();
    }

    public void setResSchool(String resSchool) {
        // Stored without trimming, so surrounding spaces survive.
        this.resSchool = resSchool;
    }

    public void setResScore(Long resScore) {
        this.resScore = resScore;
    }

    public void setResSemester(String resSemester) {
        this.resSemester = resSemester == null ? null : resSemester.trim();
    }

    public void setResTeacher(String resTeacher) {
        this.resTeacher = resTeacher == null ? null : resTeacher.trim();
    }

    public void setResTitle(String resTitle) {
        this.resTitle = resTitle == null ? null : resTitle.trim();
    }

    public void setResType(String resType) {
        this.resType = resType == null ? null : resType.trim();
    }

    public void setResUrl(String resUrl) {
        this.resUrl = resUrl == null ? null : resUrl.trim();
    }

    public void setUserId(String userId) {
        // Stored without trimming, so padded ids are kept as passed.
        this.userId = userId;
    }

    public void setUserPhone(String userPhone) {
        // Trimmed, so a phone number such as " 13800 " is stored as "13800".
        this.userPhone = userPhone == null ? null : userPhone.trim();
    }

    @Override
    public String toString() {
        // Commons Lang reflection lists every field as name=value, so a newly added field appears
        // in the output without changing this method.
        return ReflectionToStringBuilder.toString(this);
    }
}
