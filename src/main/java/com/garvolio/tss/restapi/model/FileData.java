/*
 * Describes one entry returned by a query: bucket, path, name, size, MD5 string, entry type, UUID
 * and creation and modification times, all held as plain properties. The setters store values as
 * given and no field is derived from another, so path and name can disagree.
 */
package com.garvolio.tss.restapi.model;

import java.util.Date;

/**
 * File information in the query
 * 
 * 
 */
public class FileData {

    /**
     * Bucket
     */
    private String bucket;
    /**
     * Create time
     */
    private Date createTime;
    /**
     * File MD5
     */
    private String md5;
    /**
     * Modify time
     */
    private Date modifyTime;
    /**
     * File name
     */
    private String name;
    /**
     * File path
     */
    private String path;
    /**
     * File size
     */
    private long size;
    /**
     * Entry type
     */
    private int type;
    /**
     * File UUID
     */
    private String uuid;

    public String getBucket() {
        return bucket;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public String getMd5() {
        return md5;
    }

    /**
     * The accessor name spells Modfiytime, so bean introspection sees a property named modfiytime
     * rather than modifyTime.
     */
    public Date getModfiytime() {
        return modifyTime;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public long getSize() {
        return size;
    }

    public int getType() {
        return type;
    }

    public String getUuid() {
        return uuid;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    /**
     * The Date is kept by reference, not copied, so later changes to the caller's Date show up
     * here; the same holds for modifyTime.
     */
    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setModfiytime(Date modifyTime) {
        this.modifyTime = modifyTime;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
