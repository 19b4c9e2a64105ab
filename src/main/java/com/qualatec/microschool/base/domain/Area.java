/*
 * Serializable bean for one area record with fifteen fields. There are two identifiers, Integer
 * numberId and String areaId, naming and lookup strings such as city, shortening, spell and
 * keyword, and Integer values for root, rank, govt, orderStr and serviceflag. No constructor is
 * declared, so the implicit no-arg constructor leaves every field null until the setters fill it.
 */
package com.qualatec.microschool.base.domain;

import java.io.Serializable;

import org.apache.commons.lang.builder.ReflectionToStringBuilder;

public class Area implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Every field is a String or a boxed type, so an unset value reads as null rather than 0.
     */
    private Integer numberId;
    private Integer root;
    private String preceding;
    private String prepath;
    private Integer rank;
    private String city;
    private String cityType;
    private Integer govt;
    private String post;
    private String areaId;
    private String shortening;
    private String spell;
    private String keyword;
    /**
     * orderStr holds an Integer, not a String.
     */
    private Integer orderStr;
    private Integer serviceflag;

    /**
     * Accessors run alphabetically by property name, not in field order.
     */
    public String getAreaId() {
        return areaId;
    }

    public String getCity() {
        return city;
    }

    public String getCityType() {
        return cityType;
    }

    public Integer getGovt() {
        return govt;
    }

    public String getKeyword() {
        return keyword;
    }

    public Integer getNumberId() {
        return numberId;
    }

    public Integer getOrderStr() {
        return orderStr;
    }

    public String getPost() {
        return post;
    }

    public String getPreceding() {
        return preceding;
    }

    public String getPrepath() {
        return prepath;
    }

    public Integer getRank() {
        return rank;
    }

    public Integer getRoot() {
        return root;
    }

    public Integer getServiceflag() {
        return serviceflag;
    }

    public String getShortening() {
        return shortening;
    }

    public String getSpell() {
        return spell;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCityType(String cityType) {
        this.cityType = cityType;
    }

    public void setGovt(Integer govt) {
        this.govt = govt;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setNumberId(Integer numberId) {
        this.numberId = numberId;
    }

    public void setOrderStr(Integer orderStr) {
        this.orderStr = orderStr;
    }

    public void setPost(String post) {
        this.post = post;
    }

    public void setPreceding(String preceding) {
        this.preceding = preceding;
    }

    public void setPrepath(String prepath) {
        this.prepath = prepath;
    }

    public void setRank(Integer rank) {
        this.rank = rank;
    }

    public void setRoot(Integer root) {
        this.root = root;
    }

    public void setServiceflag(Integer serviceflag) {
        this.serviceflag = serviceflag;
    }

    public void setShortening(String shortening) {
        this.shortening = shortening;
    }

    public void setSpell(String spell) {
        this.spell = spell;
    }

    @Override
    public String toString() {
        // Reflection lists all fifteen fields, printing null for any that were never set.
        return ReflectionToStringBuilder.toString(this);
    }
}
