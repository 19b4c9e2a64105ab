/*
 * Holds a user's profile together with the schools of a teacher or the children of a parent, and
 * answers lookups over them. Many methods compare against the current school or student id kept by
 * WelnotraApplication, so those must be set first. loadAllData fills schools or students from the
 * database according to userType. The duty methods turn school roles and class roles into
 * newline-joined descriptions, and makeContactValues and toContactViewData copy profile fields
 * into a database row or a view structure.
 */
package com.welnotra.datainfo;

import android.content.ContentValues;

import com.welnotra.base.WelnotraApplication;
import com.welnotra.data.BaseData;
import com.welnotra.data.ContactViewData;
import com.welnotra.data.UserRole;
import com.welnotra.db.DBModel;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 用户信息
 */
public class UserInfo extends BaseData {

	private static final long serialVersionUID = 1L;
	
	public String userId;          //用户ID
	public int    userType;        //用户类型
	public String userNick;        //用户昵称
	public String userIcon;    //用户头像
	public String userMobile;      //用户手机号
	public String userEmail;       //用户电子邮箱
	public String sex;             //性别    
	public String introduce;       //用户自我介绍
	public String birthday;        //用户生日  
	public String userTerminal; // 用户注册时终端
	public String firstIndex; // 联系人的用户名称首字符
	public String userAccount;  //	用户帐号；
	public String userPassword;	//密码
	public String personalSignature;
	public String modifyAccountFlag;  //是否修改过帐号
	public ArrayList<School> schools; //所在学校列表
	public ArrayList<Student> students;
	public String curSchoolId;
	public String curChildId;
	public int status;
	

	
	/**
	 * userType goes to contact_type and status to contact_state; password, sex, schools and
	 * students are not written.
	 */
	public static ContentValues makeContactValues(UserInfo userInfo) {
		ContentValues values = new ContentValues();
		values.put("contact_id", userInfo.userId);
		values.put("contact_name", userInfo.userNick);
		values.put("contact_avatar", userInfo.userIcon);
		values.put("contact_mobile", userInfo.userMobile);
		values.put("user_email", userInfo.userEmail);
		values.put("contact_type", userInfo.userType);
		values.put("contact_birthday", userInfo.birthday);
		values.put("introduce", userInfo.introduce);
		values.put("user_terminal", userInfo.userTerminal);
		values.put("contact_first_letter", userInfo.firstIndex);
		values.put("user_account", userInfo.userAccount);
		values.put("contact_state", userInfo.status);
		values.put("motto", userInfo.personalSignature);
		values.put("introduce", userInfo.introduce);
		return values;
	}
	
	/*************************上面是属性，下边是方法******************************/
	
	/**
	 * 检查在当前学校是否具有某种职务或班级身份
	 */
	public boolean checkTeacherClassDuty(int roleId){
		// Only the school whose id equals the current school id is examined: its roles first, then
		// each class's classUserType, returning true on the first match. Once that school is found
		// the answer is final. Null schools, or no such school, give false, and the found school's
		// classInfos must be non-null.
		if(null != schools){
			for(School school : schools){
				if(school.schoolId.equals(WelnotraApplication.getCurSchoolId())){//选中当前学校
					if(null != school.roles){
						for(Role role : school.roles){
							if(roleId == role.roleId){
								return true;
							}
						}
					}
					for(ClassInfo classInfo : school.classInfos){
						if(roleId == classInfo.classUserType){
							return true;
						}
					}
					return false;
				}
			}
		}
		return false;
	}
	
	/**
	 * 检查是否具有老师的某种身份
	 */
	public boolean checkTeacherDuty(int roleId){
		// Checks only the school roles of the current school and ignores class roles; schools must
		// be non-null. Example: roles 3 and 5 with roleId 5 give true, while a class role of 5
		// alone gives false.
		boolean result = false;
		for(School school : schools){
			if(school.schoolId.equals(WelnotraApplication.getCurSchoolId())){//选中当前学校
				//判断是否是学校内的权限。
				if(null != school.roles){
					for(Role role : school.roles){
						if(roleId == role.roleId){
							result = true;
							break;
						}
					}
				}
				break;
			}
		}
		return result;
	}
	
	/**
	 * Spans every school. Each school role gives school name plus role, and each class where the
	 * user is head or substitute teacher gives school, class and role. Lines are joined with
	 * newlines, with none trailing, and null or empty schools give an empty string.
	 */
	public String getTeacherDutys(){
		String result = "";
		if(null != schools){
			if(schools.size() > 0){
				ArrayList<String> dutys = new ArrayList<String>();
				for(School school : schools){
					if(null != school.roles){
						for(Role role : school.roles){
								dutys.add(school.schoolName + " " +UserRole.getDescByType(role.roleId));
						}
					}
					for(ClassInfo classInfo : school.classInfos){
						if(classInfo.classUserType == UserRole.headTeacher.getCode() || classInfo.classUserType == UserRole.substituteTeacher.getCode()){
							dutys.add(school.schoolName + " " +classInfo.className + " " + UserRole.getDescByType(classInfo.classUserType));
						}
					}
				}
				for(int i=0;i<dutys.size();i++){
					result += dutys.get(i);
					if(i < (dutys.size()-1)){
						result += "\n";
					}
				}
			}
		}
		return result;
	}
	
	/**
	 * Same as getTeacherDutys() but only for schools whose id equals uSchoolId, and without the
	 * school name. schools must be non-null, and an unknown id gives an empty string.
	 */
	public String getTeacherDutys(String uSchoolId){
		String result = "";
		ArrayList<String> dutys = new ArrayList<String>();
		for(School school : schools){
			if(school.schoolId.equals(uSchoolId)){
				if(null != school.roles){
					for(Role role : school.roles){
						dutys.add(UserRole.getDescByType(role.roleId));
					}
				}
				for(ClassInfo classInfo : school.classInfos){
					if(classInfo.classUserType == UserRole.headTeacher.getCode() || classInfo.classUserType == UserRole.substituteTeacher.getCode()){
						dutys.add(classInfo.className + " " + UserRole.getDescByType(classInfo.classUserType));
					}
				}
			}
		}
		
		for(int i=0;i<dutys.size();i++){
			result += dutys.get(i);
			if(i < (dutys.size()-1)){
				result += "\n";
			}
		}
		
		return result;
	}
	
	/**
	 * Like getTeacherDutys(String) but without class names, and each description appears once in
	 * first-seen order, with dutyMap serving only as the seen-set. Example: being head teacher of
	 * two classes yields that description once.
	 */
	public String getTeacherDutysSimple(String uSchoolId){
		String result = "";
		ArrayList<String> dutys = new ArrayList<String>();
		HashMap<String,String> dutyMap = new HashMap<String,String>();
		for(School school : schools){
			if(school.schoolId.equals(uSchoolId)){
				if(null != school.roles){
					for(Role role : school.roles){
						String roleDesc = UserRole.getDescByType(role.roleId);
						if(!dutyMap.containsKey(roleDesc)){
							dutyMap.put(roleDesc, roleDesc);
							dutys.add(roleDesc);
						}
					}
				}
				for(ClassInfo classInfo : school.classInfos){
					if(classInfo.classUserType == UserRole.headTeacher.getCode() || classInfo.classUserType == UserRole.substituteTeacher.getCode()){
						String roleDesc = UserRole.getDescByType(classInfo.classUserType);
						if(!dutyMap.containsKey(roleDesc)){
							dutyMap.put(roleDesc, roleDesc);
							dutys.add(roleDesc);
						}
					}
				}
			}
		}
		
		for(int i=0;i<dutys.size();i++){
			result += dutys.get(i);
			if(i < (dutys.size()-1)){
				result += "\n";
			}
		}
		
		return result;
	}
	
	//取已保存的身份。
	public HashMap<String,Integer> getSchoolRoleMap(){
		// Keys are the codes' decimal strings, so a code held both as a school role and as a class
		// role appears once. The current school's roles and classInfos must be non-null, and other
		// schools are skipped.
		HashMap<String,Integer> roleMap = new HashMap<String,Integer>();
		if(null != schools){
			for(School school : schools){
				if(school.schoolId.equals(WelnotraApplication.getCurSchoolId())){//选中当前学校
					//判断是否是学校内的权限。
					for(Role role : school.roles){
						roleMap.put(role.roleId+"",role.roleId);
					}
					for(ClassInfo classInfo : school.classInfos){
						roleMap.put(classInfo.classUserType+"",classInfo.classUserType);
					}
					break;
				}
			}
		}
		return roleMap;
	}
	
	/**
	 * 设置某个学校对应的身份列表。
	 */
	public void setUserRoleList(String schoolId, ArrayList<Role> roles){
		// Every school with a matching id gets the same list object, not a copy; schools must be
		// non-null.
		for(School school : schools){
			if(school.schoolId.equals(schoolId)){
				school.roles = roles;
			}
		}
	}
	
	/**
	 * Non-teachers fall back to the current child's school, which is null when no child matches.
	 */
	public String getSchoolId(){
		if(userType == UserRole.UserType.teacher.getCode()){
			return WelnotraApplication.getCurSchoolId();
		}else{
			return this.getStudentSchoolId();
		}
	}
	
	/**
	 * Teachers get the current school's name, or null if it is absent from schools; others get the
	 * current child's school name, or an empty string when no child matches.
	 */
	public String getSchoolName(){
		String schoolName = "";
		if(userType == UserRole.UserType.teacher.getCode()){
			schoolName = this.getSchoolNameBySchoolId(WelnotraApplication.getCurSchoolId());
		}else{//家长
			if(null != students){
				String studentId = WelnotraApplication.getCurStudentId();
				for(Student student : this.students){
					if(student.userId.equals(studentId)){
						schoolName = student.schoolName;
						break;
					}
				}
			}
		}
		return schoolName;
	}
	
	/**
	 * The loop has no break, so with duplicate ids the last match wins, and a null id gives null.
	 * getSchoolNameBySchoolId below follows the same rule over schools.
	 */
	public String getSchoolNameByChildId(String studentId){
		String schoolName = null;
		if(null != studentId){
			for(Student student : this.students){
				if(studentId.equals(student.userId)){
					schoolName = student.schoolName;
				}
			}
		}
		return schoolName;
	}
	
	public String getSchoolNameBySchoolId(String schoolId){
		String schoolName = null;
		if(null != schoolId){
			for(School school : this.schools){
				if(schoolId.equals(school.schoolId)){
					schoolName = school.schoolName;
				}
			}
		}
		return schoolName;
	}
	
	/**
	 * The current student id must be non-null whenever students is set.
	 */
	public String getStudentSchoolId(){
		if(null != this.students){
			String studentId = WelnotraApplication.getCurStudentId();
			for(Student student : this.students){
				if(studentId.equals(student.userId)){
					return student.schoolId;
				}
			}
		}
		return null;
	}
	
	/**
	 * Returns the first matching school's own roles list, so changes to the returned list change
	 * that school.
	 */
	public ArrayList<Role> getRolesById(String schoolId){
		if(this.schools != null && this.schools.size()>0){
			for(School school : this.schools){
				if(school.schoolId.equals(schoolId)){
					return school.roles;
				}
			}
		}
		return null;
	}
	
	public Student findStudent(String studentId){
		if(null != this.students){
			for(Student student : this.students){
				if(student.userId.equals(studentId)){
					return student;
				}
			}
		}
		return null;
	}
	
	/**
	 * Searches only the classes of the current school; an unknown class gives an empty string
	 * rather than null.
	 */
	public String findClassNameById(String classId){
		String className = "";
		if(null != this.schools){
			for(School school : this.schools){
				if(school.schoolId.equals(WelnotraApplication.getCurSchoolId())){
					for(ClassInfo cls : school.classInfos){
						if(classId.equals(cls.classId)){
							return cls.className;
						}
					}
				}
			}
		}
		return className;
	}
	
	/**
	 * User types other than teacher and parent leave schools and students unchanged.
	 */
	public void loadAllData(){
		if(userType == UserRole.UserType.teacher.getCode()){
			schools = DBModel.loadSchoolsFromDB(userId);
		}else if(userType == UserRole.UserType.patriarch.getCode()){
			students = DBModel.loadStudentsFromDB(userId);
		}
	}
	/**
	 * 用ContactViewData结构存储联系人
	 */
	public ContactViewData toContactViewData() {
		// Only id, type, nickname, icon, terminal and first letter are copied into the new view
		// object.
		ContactViewData contactDetailView = new ContactViewData();
		contactDetailView.userID = this.userId;
		contactDetailView.contactType =  this.userType;
		contactDetailView.contactName = this.userNick;
		contactDetailView.contactAvatar = this.userIcon;
		contactDetailView.termType = this.userTerminal;
		contactDetailView.contactFirstLetter = this.firstIndex;
		return contactDetailView;
	}
	
}
