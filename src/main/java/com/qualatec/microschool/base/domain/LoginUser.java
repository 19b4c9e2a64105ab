/*
 * Extends User with a school id and a list of UserClass entries, and rebuilds an instance from a
 * map of JSON data.
 */
package com.qualatec.microschool.base.domain;

import com.qualatec.microschool.base.json.JsonUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 扩展User Bean结构，增加查询登陆所需业务数据，如学校、班级信息等
 */
public class LoginUser extends User {

	private String schoolId;

	private List<UserClass> userClass;

	/**
	 * json内容带School节点需要解析
	 * 
	 * @param nodeCfgValue
	 */
	public static LoginUser fromJson(Map<String, Object> nodeCfgValue) {
		// Tells JsonUtils.toBean to build School elements for the schools property and UserClass
		// elements for classInfos; these keys must match the property names in the input map.
		Map<String, Class> classMap = new HashMap<String, Class>();
		classMap.put("schools", School.class);
		classMap.put("classInfos", UserClass.class);
		return (LoginUser) JsonUtils.toBean(nodeCfgValue, LoginUser.class,
				classMap);
	}

	public String getSchoolId() {
		return schoolId;
	}

	public List<UserClass> getUserClass() {
		return userClass;
	}

	public void setSchoolId(String schoolId) {
		this.schoolId = schoolId;
	}

	public void setUserClass(List<UserClass> userClass) {
		this.userClass = userClass;
	}

}
