/*
 * Describes a rectangular area of a layout by an id and by position and size strings such as "50%"
 * or "0". Each setupX method sets one field and returns this, so a region can be built in one
 * chained expression, as the three static presets are. TOP spans the full width of the upper half.
 * BOTTOM_LEFT and BOTTOM_RIGHT split the lower half into two areas, each 50% wide and 50% high.
 */
package com.qualatec.microschool.base.domain;

import java.io.Serializable;

import org.apache.commons.lang.builder.ReflectionToStringBuilder;

public class Region implements Serializable {
    /**
     * Region id constants. MIDDLE and BOTTOM have only an id string here, with no preset Region.
     */
    public static final String REGION_ID_TOP = "top";

    public static final String REGION_ID_BOTTOM_LEFT = "bottom_left";

    public static final String REGION_ID_BOTTOM_RIGHT = "bottom_right";

    public static final String REGION_ID_MIDDLE = "middle";

    public static final String REGION_ID_BOTTOM = "bottom";

    /**
     * Placed at top 50% and left 0, 50% wide and high, which is the lower-left quarter; right and
     * bottom stay null. The presets are shared static instances and their setters still work, so
     * calling setTop on one of them changes it for every reader.
     */
    public static final Region BOTTOM_LEFT = new Region().setupRegionId(REGION_ID_BOTTOM_LEFT).setupWidth("50%").setupHeight("50%").setupTop("50%").setupLeft("0");

    /**
     * Same size as BOTTOM_LEFT but shifted to left 50%, which gives the lower-right quarter.
     */
    public static final Region BOTTOM_RIGHT = new Region().setupRegionId(REGION_ID_BOTTOM_RIGHT).setupWidth("50%").setupHeight("50%").setupTop("50%")
            .setupLeft("50%");

    /**
     * Only top, width and height are set; left, right and bottom stay null.
     */
    public static final Region TOP = new Region().setupRegionId(REGION_ID_TOP).setupWidth("100%").setupHeight("50%").setupTop("0");

    public String getBottom() {
        return bottom;
    }

    public String getHeight() {
        return height;
    }

    public String getLeft() {
        return left;
    }

    public String getRegionId() {
        return regionId;
    }

    public String getRight() {
        return right;
    }

    public String getTop() {
        return top;
    }

    public String getWidth() {
        return width;
    }

    public void setBottom(String bottom) {
        this.bottom = bottom;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setLeft(String left) {
        this.left = left;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public void setRight(String right) {
        this.right = right;
    }

    public void setTop(String top) {
        this.top = top;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    /**
     * Chainable twins of the void setters: the same assignment, but they return this so calls can
     * be strung together in one expression.
     */
    public Region setupBottom(String bottom) {
        this.bottom = bottom;
        return this;
    }

    public Region setupHeight(String height) {
        this.height = height;
        return this;
    }

    public Region setupLeft(String left) {
        this.left = left;
        return this;
    }

    public Region setupRegionId(String regionId) {
        this.regionId = regionId;
        return this;
    }

    public Region setupRight(String right) {
        this.right = right;
        return this;
    }

    public Region setupTop(String top) {
        this.top = top;
        return this;
    }

    public Region setupWidth(String width) {
        this.width = width;
        return this;
    }

    @Override
    public String toString() {
        return ReflectionToStringBuilder.toString(this);
    }

    private String regionId;

    private String left;

    private String right;

    private String top;

    private String bottom;

    private String width;

    private String height;
}
