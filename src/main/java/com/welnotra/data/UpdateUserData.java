/*
 * Carries a user-profile update request. The constructor tags it with its operation and service
 * through BaseData and creates a UserInfo that holds the id. Callers set the fields to change, and
 * getUser copies them into a JSONObject by hand.
 */
package com.welnotra.data;

import com.welnotra.datainfo.UserInfo;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateUserData extends BaseData implements Serializable
{
    public static final String BIZ_OPERATER = "updateUserInfo";
    
    public static final String BIZ_TYPE = "user";
    
    private static final long serialVersionUID = -6323435122182813185L;
    
    public UserInfo user;
    
    public UpdateUserData(String userId)
    {
        super();
        setBizOperate(BIZ_OPERATER);
        setBizType(BIZ_TYPE);
        user = new UserInfo();
        user.userId = userId;
    }
    
    /**
     * Copies only the non-null fields among seven fixed keys, so an empty string is still sent but
     * an unset field is left out. For example, with userId "u1" and userNick "Ann" the result is
     * {"userId":"u1","userNick":"Ann"}. If user is null the object is empty, and on a
     * JSONException the keys put so far are returned.
     */
    public JSONObject getUser()
    {
        JSONObject object = new JSONObject();
        if (user != null)
        {
            try
            {
                if (user.userId != null)
                {
                    object.put("userId", user.userId);
                }
                if (user.userIcon != null)
                {
                    object.put("userIcon", user.userIcon);
                }
                if (user.userNick != null)
                {
                    object.put("userNick", user.userNick);
                }
                if (user.birthday != null)
                {
                    object.put("birthday", user.birthday);
                }
                if (user.personalSignature != null)
                {
                    object.put("personalSignature", user.personalSignature);
                }
                if(user.userMobile != null)
                {
                    object.put("userMobile", user.userMobile);
                }
                if(user.userAccount != null)
                {
                    object.put("userAccount", user.userAccount);
                }
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
        return object;
    }
}
