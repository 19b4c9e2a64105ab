/*
 * Serializable record that links a user to a class with a duty type and an optional description,
 * plus a helper that turns it into Android ContentValues for a database row.
 */
package com.welnotra.data;

import android.content.ContentValues;

import java.io.Serializable;

/**
 * 人物类关系管理对象
 */
public class UserRelationalData implements Serializable
{

    private static final long serialVersionUID = -8582581630079956455L;

    private String classID;

    private String describe;

    private int dutyType;

    private String userID;

    public UserRelationalData()
    {

    }

    /**
     * Leaves describe null; the no-argument constructor leaves every field null and dutyType at 0.
     */
    public UserRelationalData(String userID, String classID, int dutyType)
    {
        this.userID = userID;
        this.classID = classID;
        this.dutyType = dutyType;
    }

    public UserRelationalData(String userID, String classID, int dutyType,
            String describe)
    {
        this.userID = userID;
        this.classID = classID;
        this.dutyType = dutyType;
        this.describe = describe;
    }

    /**
     * Maps userID, classID and dutyType to the contact_id, class_id and duty_type columns;
     * describe is not written. For example, (u1, c9, 2) gives contact_id=u1, class_id=c9,
     * duty_type=2. Passing null data throws a NullPointerException at the first getter.
     */
    public static ContentValues makeUserRelationalValues(UserRelationalData data)
    {
        ContentValues values = new ContentValues();
        values.put("contact_id", data.getUserID());
        values.put("class_id", data.getClassID());
        values.put("duty_type", data.getDutyType());
        return values;
    }

    public String getClassID()
    {
        return classID;
    }

    public String getDescribe()
    {
        return describe;
    }

    public int getDutyType()
    {
        return dutyType;
    }

    public String getUserID()
    {
        return userID;
    }

    public void setClassID(String classID)
    {
        this.classID = classID;
    }

    public void setDescribe(String describe)
    {
        this.describe = describe;
    }

    public void setDutyType(int dutyType)
    {
        this.dutyType = dutyType;
    }

    public void setUserID(String userID)
    {
        this.userID = userID;
    }

}
