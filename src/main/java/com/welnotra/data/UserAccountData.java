/*
 * Plain serializable holder for locally kept account details and for a marker of which intro page
 * has been dismissed; unlike the request classes it does not extend BaseData.
 */
package com.welnotra.data;

import java.io.Serializable;

/**
 * 用户账户信息
 */
public class UserAccountData implements Serializable
{
    private static final long serialVersionUID = 1947592733461066910L;
    
    /**
     * Values meant for setGuidePageGone; the field starts at 0, which matches neither constant.
     */
    public static final int SPLASH_PAGE_GONE = 1;
    
    public static final int GUIDE_PAGE_GONE = 2;
    
    private String userAccount;
    
    private String userID;
    
    private String versions;
    
    private int guidePageGone; // 标记是否欢迎页已经显示过
    
    /**
     * Returns the raw stored int without checking it against the two constants.
     */
    public int getGuidePageGoneType()
    {
        return guidePageGone;
    }
    
    public String getUserAccount()
    {
        return userAccount;
    }
    
    public String getUserID()
    {
        return userID;
    }
    
    public String getVersions()
    {
        return versions;
    }
    
    public void setGuidePageGone(int pageType)
    {
        this.guidePageGone = pageType;
    }
    
    public void setUserAccount(String userAccount)
    {
        this.userAccount = userAccount;
    }
    
    public void setUserID(String userID)
    {
        this.userID = userID;
    }
    
    public void setVersions(String versions)
    {
        this.versions = versions;
    }
    
}
