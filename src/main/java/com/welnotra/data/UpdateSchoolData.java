/*
 * Builds the payload for a school update request. The constructor tags the request with its
 * operation and service names through BaseData and creates a School that holds only the id.
 * Callers then fill in fields and add photos, and getJsonSchoolData turns the School into a
 * JSONObject.
 */
package com.welnotra.data;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.welnotra.datainfo.School;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateSchoolData extends BaseData
{
    public static final String BIZ_OPERATER = "updateSchool";
    
    public static final String BIZ_TYPE = "SchoolService";
    
    private static final long serialVersionUID = 1817089507387056712L;
    
    public School school;
    
    public UpdateSchoolData(String schoolId)
    {
        super();
        setBizOperate(BIZ_OPERATER);
        setBizType(BIZ_TYPE);
        school = new School();
        school.schoolId = schoolId;
    }
    
    /**
     * Serializes the school with Gson, which leaves out null fields by default, and then parses
     * that text as an org.json object; if parsing fails it prints the trace and returns null.
     */
    public JSONObject getJsonSchoolData()
    {
        Gson gson = new GsonBuilder().create();
        JSONObject object = null;
        try
        {
            object = new JSONObject(gson.toJson(school));
            return object;
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        return object;
    }
    
    /**
     * Appends one path per call and keeps duplicates, creating the list on first use; it does
     * nothing if school has been set to null.
     */
    public void setSchoolPhoto(String photoPath)
    {
        if (school != null)
        {
            if (school.schoolPhotos == null)
            {
                school.schoolPhotos = new ArrayList<String>();
            }
            school.schoolPhotos.add(photoPath);
        }
    }
}
