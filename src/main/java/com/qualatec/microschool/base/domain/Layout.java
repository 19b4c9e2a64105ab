/*
 * Describes a page layout as a width, a height and an ordered list of regions. The setup methods
 * set the same fields as the plain setters but return this, so a layout can be built in one
 * chained expression, as the shared constant is.
 */
package com.qualatec.microschool.base.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.builder.ReflectionToStringBuilder;

/**
 * Layout布局
 */
public class Layout implements Serializable {
    /**
     * A single static instance shared by every user of the constant. Its regions list is mutable,
     * so setupRegion or setRegions on it changes it everywhere. Its regions are TOP, BOTTOM_LEFT
     * and BOTTOM_RIGHT, in that order.
     */
    public static final Layout TOP_FULL_BOTTOM_HALF = new Layout()
            .setupWidth("100%").setupHeight("100%").setupRegion(Region.TOP)
            .setupRegion(Region.BOTTOM_LEFT).setupRegion(Region.BOTTOM_RIGHT);
    private String width;
    private String height;
    private List<Region> regions;

    public String getHeight() {
        return height;
    }

    public List<Region> getRegions() {
        return regions;
    }

    public String getWidth() {
        return width;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setRegions(List<Region> regions) {
        this.regions = regions;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public Layout setupHeight(String height) {
        this.height = height;
        return this;
    }

    /**
     * Creates the list on first use and appends in call order; the same region can be added twice.
     */
    public Layout setupRegion(Region region) {
        if (regions == null) {
            regions = new ArrayList<Region>();
        }
        regions.add(region);
        return this;
    }

    public Layout setupWidth(String width) {
        this.width = width;
        return this;
    }

    @Override
    public String toString() {
        return ReflectionToStringBuilder.toString(this);
    }

}
