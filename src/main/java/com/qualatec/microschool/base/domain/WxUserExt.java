/*
 * Holds the profile of one WeChat follower keyed by openId: subscription flag and time, nickname,
 * sex, location, language and avatar URL, all as Strings. Every setter trims its argument and
 * passes null through, so stored values never carry leading or trailing whitespace. Getters return
 * the values as stored.
 */
package com.qualatec.microschool.base.domain;

/**
 * 微信粉丝扩展
 *
 */
public class WxUserExt {
    /**
     * Every field is a String, including subscribe, sex and subscribeTime, so callers parse them
     * themselves.
     */
    private String openId;

    private String subscribe;

    private String nickname;

    private String sex;

    private String city;

    private String country;

    private String province;

    private String language;

    private String headimgurl;

    private String subscribeTime;

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public String getLanguage() {
        return language;
    }

    public String getNickname() {
        return nickname;
    }

    public String getOpenId() {
        return openId;
    }

    public String getProvince() {
        return province;
    }

    public String getSex() {
        return sex;
    }

    public String getSubscribe() {
        return subscribe;
    }

    public String getSubscribeTime() {
        return subscribeTime;
    }

    public void setCity(String city) {
        this.city = city == null ? null : city.trim();
    }

    public void setCountry(String country) {
        this.country = country == null ? null : country.trim();
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl == null ? null : headimgurl.trim();
    }

    public void setLanguage(String language) {
        this.language = language == null ? null : language.trim();
    }

    public void setNickname(String nickname) {
        this.nickname = nickname == null ? null : nickname.trim();
    }

    public void setOpenId(String openId) {
        // Trimmed like the other fields, so " abc " is stored as "abc" and compares equal to the
        // unpadded id.
        this.openId = openId == null ? null : openId.trim();
    }

    public void setProvince(String province) {
        this.province = province == null ? null : province.trim();
    }

    public void setSex(String sex) {
        this.sex = sex == null ? null : sex.trim();
    }

    public void setSubscribe(String subscribe) {
        this.subscribe = subscribe == null ? null : subscribe.trim();
    }

    public void setSubscribeTime(String subscribeTime) {
        // Kept as text after trimming; no date parsing happens here.
        this.subscribeTime = subscribeTime == null ? null : subscribeTime.trim();
    }
}
