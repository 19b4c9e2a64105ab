/*
 * Result subtype reporting an upload's path, size, MD5 string, UUID and creation and modification
 * times; unlike FileData, the times are raw long values, 0 until set.
 */
package com.garvolio.tss.restapi.model;

public class UploadResult extends Result {
    private long createtime;
    private String md5;
    private long modifyTime;
    private String path;
    private long size;
    private String uuid;

    public long getCreatetime() {
        return createtime;
    }

    public String getMd5() {
        return md5;
    }

    /**
     * Spelled Modfiytime as in FileData, so bean introspection names this property modfiytime;
     * createtime likewise keeps its lower-case t.
     */
    public long getModfiytime() {
        return modifyTime;
    }

    public String getPath() {
        return path;
    }

    public long getSize() {
        return size;
    }

    public String getUuid() {
        return uuid;
    }

    public void setCreatetime(long createtime) {
        this.createtime = createtime;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setModfiytime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
