/*
 * Holds per-bucket figures as plain properties: a name, capacity, directory and file counts, total
 * file size and used capacity. Every primitive field reads 0 until its setter runs, and no setter
 * checks the values or relates them to each other.
 */
package com.garvolio.tss.restapi.model;

public class BucketSummary {

    /**
     * Bucket name
     */
    private String bucket;
    /**
     * Bucket capacity
     */
    private long capacity;

    /**
     * The number of the contained directories
     */
    private long dirNumber;

    /**
     * The number of the contained files
     */
    private long fileNumber;

    /**
     * Total file size
     */
    private long fileSize;

    /**
     * Bucket used capacity
     */
    private Long usedCapacity;

    public String getBucket() {
        return bucket;
    }

    public long getCapacity() {
        return capacity;
    }

    public long getDirNumber() {
        return dirNumber;
    }

    public long getFileNumber() {
        return fileNumber;
    }

    public long getFileSize() {
        return fileSize;
    }

    /**
     * Boxed unlike the other numbers, so it is null until set, and unboxing it into a long then
     * throws NullPointerException.
     */
    public Long getUsedCapacity() {
        return usedCapacity;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public void setCapacity(long capacity) {
        this.capacity = capacity;
    }

    public void setDirNumber(long dirNumber) {
        this.dirNumber = dirNumber;
    }

    public void setFileNumber(long fileNumber) {
        this.fileNumber = fileNumber;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setUsedCapacity(Long usedCapacity) {
        this.usedCapacity = usedCapacity;
    }
}
