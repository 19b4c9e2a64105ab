/*
 * Request to fetch a user by id; the constructor sets the operation and service names, and the
 * caller must assign userId afterwards.
 */
package com.welnotra.data;

public class UserInfFromRemote extends BaseData
{

    public static final String BIZ_TYPE = "user";
    
    public static final String BIZ_OPERATER = "getUserById";

    private static final long serialVersionUID = 1L;

    public String userId;
    
    public UserInfFromRemote()
    {
        super();
        setBizOperate(BIZ_OPERATER);
        setBizType(BIZ_TYPE);
    }
}
