/*
 * Models a platform user: identity and login fields, profile data, login tracking, and lists of
 * roles, parents, students and schools; TeacherDetail extends it. Besides plain accessors it
 * offers a helper that converts a JSON-style list of maps into users, an age() method that derives
 * completed years from birthday each time it is called, a birthday formatter, and a getSchools
 * that never returns null. The stored age field is independent of age(): getAge and setAge never
 * consult birthday, so the two disagree unless a caller copies the computed value in. toString
 * prints the fields by reflection.
 */
package com.qualatec.microschool.base.domain;

import com.qualatec.microschool.base.common.TerminalType;
import com.qualatec.microschool.base.json.JsonUtils;
import com.qualatec.microschool.base.utils.DateFormatUtils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.builder.ReflectionToStringBuilder;

public class User implements Serializable {
    private static final long serialVersionUID = 1L;

    private String userId;
    private Integer userType;
    private String userAccount;// 正在使用,验证 登陆号应该是userId。
    private String userPassword;
    private String userNick;
    private String userMobile;
    private Integer status;
    /* 登陆终端类型 */
    private String userTerminal = TerminalType.sms.getCode();// web,wap,app
    private Date birthday;
    private Integer sex;
    private String email;// 正在使用
    private String userIcon;// 正在使用
    private String firstIndex;

    /**
     * 在本校激活时间
     */
    private Date regTime;
    private Date lastUpdateTime;

    private String nation;// usertype=2,3,4

    private String modifyAccountFlag; // 是否主动修改过帐号,0为从未修改,1为修改
    private Integer loginStatus; // 是否在线,查找最后登陆时间
    private Date loginTime; // 最后一次登陆时间
    private Date logoutTime; // 最后一次登出时间
    private String introduction; // 说明
    // 个人信息==============================begin
    private String personalSignature;// 签名
    private Integer age;
    private List<Role> roles;
    private List<ParentDetail> parents;
    private List<StudentDetail> students;
    private List<School> schools;

    private String openId;//微信机制openid标识 用于第三方微信登录
    private String source;
    // 个人信息==============================end

    // 班班通两个应用==============================begin
    private String classUserType;
    private String relation;
    private String chief;
    // 班班通两个应用==============================end

    public User() {
    }

    /**
     * Sets only userId and userType; every other field stays null except userTerminal, which keeps
     * its initial code.
     */
    public User(String uid, Integer userType) {
        this.userId = uid;
        this.userType = userType;
    }

    /**
     * 该方法将运行json化的list<map>转为user的list 必须带有stutents节点
     */
    public static List<User> usersJsontoListUser(List<Map<String, Object>> list) {
        // The raw Class map names the list properties students and schools with their element
        // classes StudentDetail and School, and is handed to JsonUtils.toBeans with User as the
        // target; roles and parents get no entry.
        Map<String, Class> childrens = new HashMap<String, Class>();
        childrens.put("students", StudentDetail.class);
        childrens.put("schools", School.class);
        return JsonUtils.toBeans(list, User.class, childrens);
    }

    /**
     * Counts completed years. Born December 2000, checked January 2010, gives 9. Returns 0 when
     * birthday is null.
     */
    public int age() {
        int age = 0;
        // A new formatter is made on each call because SimpleDateFormat instances are not
        // thread-safe. It uses the default time zone, so today and the birthday are both read as
        // calendar days in that zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String nowDate = sdf.format(new Date());
        // In yyyy-MM-dd text, substring(5) keeps the MM-dd part and substring(0, 4) keeps the
        // year, which assumes a four-digit year.
        String nowMonthDay = nowDate.substring(5);
        nowDate = nowDate.substring(0, 4);

        if (birthday != null) {
            String uDate = sdf.format(birthday);
            String uMonthDay = uDate.substring(5);
            uDate = uDate.substring(0, 4);
            age = Integer.parseInt(nowDate) - Integer.parseInt(uDate);
            // Zero-padded MM-dd text sorts in calendar order, so greater means the birthday has
            // not come yet this year and one year is taken off. Equal means today is the birthday,
            // which counts as a full year. For example, a year difference of 10 with a birthday in
            // month 11 and today in month 02 gives 9.
            if (uMonthDay.compareTo(nowMonthDay) > 0) {
                age--;
            }
        }
        return age;
    }

    /**
     * <b>功能描述：</b>格式化生日
     *
     * @return String<br>
     */
    public String birthdayStr() {
        // Formats the date only, with no time part, and gives an empty string when birthday is
        // null.
        return birthday == null ? "" : DateFormatUtils.format(birthday, "yyyy-MM-dd");
    }

    public Integer getAge() {
        return age;
    }

    public Date getBirthday() {
        return birthday;
    }

    public String getChief() {
        return chief;
    }

    public String getClassUserType() {
        return classUserType;
    }

    public String getEmail() {
        return email;
    }

    public String getFirstIndex() {
        return firstIndex;
    }

    public String getIntroduction() {
        return introduction;
    }

    public Date getLastUpdateTime() {
        return lastUpdateTime;
    }

    public Integer getLoginStatus() {
        return loginStatus;
    }

    public Date getLoginTime() {
        return loginTime;
    }

    public Date getLogoutTime() {
        return logoutTime;
    }

    public String getModifyAccountFlag() {
        return modifyAccountFlag;
    }

    public String getNation() {
        return nation;
    }

    public String getOpenId() {
        return openId;
    }

    public List<ParentDetail> getParents() {
        return parents;
    }

    public String getPersonalSignature() {
        return personalSignature;
    }

    public Date getRegTime() {
        return regTime;
    }

    public String getRelation() {
        return relation;
    }

    public List<Role> getRoles() {
        return roles;
    }

    public List<School> getSchools() {
        // The empty list made here is not stored in the field, so items added to it are lost; call
        // setSchools to attach a list. The roles, parents and students getters still return null
        // when unset.
        if (this.schools == null) {
            return new ArrayList<School>();
        }
        return schools;
    }

    public Integer getSex() {
        return sex;
    }

    public String getSource() {
        return source;
    }

    public Integer getStatus() {
        return status;
    }

    public List<StudentDetail> getStudents() {
        return students;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserMobile() {
        return userMobile;
    }

    public String getUserNick() {
        return userNick;
    }

    public String getUserPassword() {
        return userPassword;
    }

    public String getUserTerminal() {
        return userTerminal;
    }

    public Integer getUserType() {
        return userType;
    }

    public void setAge(Integer age) {
        this.age = age;
    }

    public void setBirthday(Date birthday) {
        this.birthday = birthday;
    }

    public void setChief(String chief) {
        this.chief = chief;
    }

    public void setClassUserType(String classUserType) {
        this.classUserType = classUserType;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFirstIndex(String firstIndex) {
        this.firstIndex = firstIndex;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setLastUpdateTime(Date lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public void setLoginStatus(Integer loginStatus) {
        this.loginStatus = loginStatus;
    }

    public void setLoginTime(Date loginTime) {
        this.loginTime = loginTime;
    }

    public void setLogoutTime(Date logoutTime) {
        this.logoutTime = logoutTime;
    }

    public void setModifyAccountFlag(String modifyAccountFlag) {
        this.modifyAccountFlag = modifyAccountFlag;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setParents(List<ParentDetail> parents) {
        this.parents = parents;
    }

    public void setPersonalSignature(String personalSignature) {
        this.personalSignature = personalSignature;
    }

    public void setRegTime(Date regTime) {
        this.regTime = regTime;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public void setRoles(List<Role> roles) {
        this.roles = roles;
    }

    public void setSchools(List<School> schools) {
        this.schools = schools;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setStudents(List<StudentDetail> students) {
        this.students = students;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserMobile(String userMobile) {
        this.userMobile = userMobile;
    }

    public void setUserNick(String userNick) {
        this.userNick = userNick;
    }

    public void setUserPassword(String userPassword) {
        this.userPassword = userPassword;
    }

    public void setUserTerminal(String userTerminal) {
        this.userTerminal = userTerminal;
    }

    public void setUserType(Integer userType) {
        this.userType = userType;
    }

    @Override
    public String toString() {
        return ReflectionToStringBuilder.toString(this);
    }

}
