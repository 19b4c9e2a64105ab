/*
 * Serializable user profile that also acts as an update request. The constructor replaces most
 * string fields with empty strings and sets the operation, business type and service type through
 * BaseData. The c-prefixed fields sit beside the user's own ones, and the icon and nickname
 * accessors switch to them when userType equals the patriarch code of UserRole.UserType. The
 * stored type therefore decides where reads and icon writes go.
 */
package com.welnotra.data;

import java.io.Serializable;

public class UserInfoData extends BaseData implements Serializable
{
    /**
     * BIZ_TYPE and SERVICE_TYPE hold the same text but go to different setters, setBizType and
     * setServicetype.
     */
    public static final String BIZ_TYPE = "user";
    
    public static final String BIZ_OPERATER = "updateUser";
    
    public static final String SERVICE_TYPE = "user";
    
    private static final long serialVersionUID = 2290139216409066099L;
    
    /**
     * Not reset in the constructor, so it stays null until set, as does terminalType.
     */
    private String cBirthday;
    
    private int loginStatus;
    
    private String motto;
    
    private String terminalType;
    
    private String userAccount = "";
    
    private String userID = "";
    
    private String userIcon;
    
    private String parentNick;
    
    private String userMobile;
    
    private String userNick;
    
    private String userPassword;
    
    /**
     * Held as a long but compared with the int codes of UserRole.UserType, which widen to long; it
     * starts at 0, which matches no UserType code.
     */
    private long userType;
    
    private String cIcon;
    
    private String cId;
    
    private String cName;
    
    private String className;
    
    private String classId;
    
    private String schoolName;
    
    private String schoolId;
    
    /**
     * Every string field except cBirthday and terminalType is set to an empty string, so getters
     * on a new object return "" rather than null; loginStatus and userType start at 0.
     */
    public UserInfoData()
    {
        super();
        userID = "";
        motto = "";
        userAccount = "";
        userNick = "";
        userPassword = "";
        userType = 0;
        userIcon = "";
        userMobile = "";
        this.cName = "";
        this.cIcon = "";
        classId = "";
        schoolId = "";
        className = "";
        cId = "";
        schoolName = "";
        parentNick = "";
        
        setBizOperate(BIZ_OPERATER);
        setBizType(BIZ_TYPE);
        setServicetype(SERVICE_TYPE);
    }
    
    public String getClassId()
    {
        return classId;
    }
    
    public String getClassName()
    {
        return className;
    }
    
    public int getLoginStatus()
    {
        return loginStatus;
    }
    
    public String getMotto()
    {
        return motto;
    }
    
    public String getParentNick()
    {
        return parentNick;
    }
    
    public String getSchoolId()
    {
        return schoolId;
    }
    
    public String getSchoolName()
    {
        return schoolName;
    }
    
    public String getTerminalType()
    {
        return terminalType;
    }
    
    public String getUserAccount()
    {
        return userAccount;
    }
    
    public String getUserID()
    {
        return userID;
    }
    
    /**
     * Compares against UserRole.UserType codes, not UserRole, so setUserType must be given a code
     * from that enum; patriarch is 2.
     */
    public String getUserIcon()
    {
        if (getUserType() == UserRole.UserType.patriarch.getCode())
        {
            return getcIcon();
        }
        return userIcon;
    }
    
    public String getUserMobile()
    {
        return userMobile;
    }
    
    public String getUserNick()
    {
        // For a patriarch the nickname comes from cName, but setUserNick still writes userNick, so
        // changing what this returns for that type has to go through setcName.
        if (getUserType() == UserRole.UserType.patriarch.getCode())
        {
            return getcName();
        }
        return userNick;
    }
    
    public String getUserPassword()
    {
        return userPassword;
    }
    
    public long getUserType()
    {
        return userType;
    }
    
    public String getcBirthday()
    {
        return cBirthday;
    }
    
    public String getcIcon()
    {
        return cIcon;
    }
    
    public String getcId()
    {
        return cId;
    }
    
    public String getcName()
    {
        return cName;
    }
    
    public void setClassId(String classId)
    {
        this.classId = classId;
    }
    
    public void setClassName(String className)
    {
        this.className = className;
    }
    
    public void setLoginStatus(int loginStatus)
    {
        this.loginStatus = loginStatus;
    }
    
    public void setMotto(String motto)
    {
        this.motto = motto;
    }
    
    public void setParentNick(String parentNick)
    {
        this.parentNick = parentNick;
    }
    
    public void setSchoolId(String schoolId)
    {
        this.schoolId = schoolId;
    }
    
    public void setSchoolName(String schoolName)
    {
        this.schoolName = schoolName;
    }
    
    public void setTerminalType(String terminalType)
    {
        this.terminalType = terminalType;
    }
    
    public void setUserAccount(String userAccount)
    {
        this.userAccount = userAccount;
    }
    
    public void setUserID(String userID)
    {
        this.userID = userID;
    }
    
    /**
     * Routing uses the type in force at the time of the call, so setUserType should come first.
     * With the default type 0, setUserIcon("a.png") fills userIcon; after a later setUserType(2),
     * getUserIcon returns cIcon, which is still "" from the constructor.
     */
    public void setUserIcon(String userIcon)
    {
        if (getUserType() == UserRole.UserType.patriarch.getCode())
        {
            this.cIcon = userIcon;
        }
        else
        {
            this.userIcon = userIcon;
        }
    }
    
    public void setUserMobile(String userMobile)
    {
        this.userMobile = userMobile;
    }
    
    public void setUserNick(String userNick)
    {
        this.userNick = userNick;
    }
    public void setUserPassword(String userPassword)
    {
        this.userPassword = userPassword;
    }
    
    /**
     * Changing the type switches getUserIcon and getUserNick between their two backing fields
     * without moving any data.
     */
    public void setUserType(long userType)
    {
        this.userType = userType;
    }
    
    public void setcBirthday(String cBirthday)
    {
        this.cBirthday = cBirthday;
    }
    
    public void setcIcon(String cIcon)
    {
        this.cIcon = cIcon;
    }
    
    public void setcId(String cId)
    {
        this.cId = cId;
    }
    
    public void setcName(String cName)
    {
        this.cName = cName;
    }
    
}
