/*
 * Static helpers that turn class, contact, grade and teacher data into nested ObjectContacts
 * lists, where each group holds a list of items. They also convert between a registration date and
 * a numeric grade, list grades and class types for a school-type code, and classify user ids by
 * their prefix. The only shared state is a grade-list cache that getClassesBySchoolType fills on
 * its first call. getGrade and returnRegTime both count school years from August 1, using the same
 * per-type bases: 1, 7, 10 and 21.
 */
package com.qualatec.microschool.base.common;

import com.qualatec.microschool.base.domain.HomeContactDetail;
import com.qualatec.microschool.base.domain.ObjectContacts;
import com.qualatec.microschool.base.domain.StudentDetail;
import com.qualatec.microschool.base.domain.TeacherDetail;
import com.qualatec.microschool.base.domain.User;
import com.qualatec.microschool.base.domain.UserClass;
import com.qualatec.microschool.base.utils.DateFormatUtils;
import com.qualatec.microschool.base.utils.SeqUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BizUtil {
	/**
	 * Lazily built map from school-type code ("01" to "09") to grade lists. Callers receive the
	 * cached list itself, so a change made by a caller shows up in every later call. Combined
	 * lists reuse the same grade maps as the single-level lists.
	 */
	private static Map<String, List<Map<String, Object>>> classesBySchoolType = null;

	/*
	 * 根据学校类型和入学年数，计算当前年级
	 */
	private static int gradeOffset(int year, String type) {
		int grade;
		// A null type counts as "1", and a non-numeric type throws NumberFormatException. The base
		// is the first grade number of each level: 1, 7, 10, or 21 for any other type. For
		// example, year 0 with type "2" gives grade 7, and year 2 with type "1" gives 3.
		switch (Integer.parseInt((null == type) ? "1" : type)) {
			case 1 :
				grade = year + 1;
				break;
			case 2 :
				grade = year + 7;
				break;
			case 3 :
				grade = year + 10;
				break;
			default :
				grade = year + 21;
				break;
		}
		return grade;
	}

	/**
	 * Reverses gradeOffset. It subtracts the type's base to get the years since entry, then takes
	 * regTime's year minus those years plus offset, on August 1. For example, grade 8, type 2 and
	 * offset 0 give 1 year, so the result is August 1 of the previous year. Types other than 1, 2,
	 * 3 and 5 leave grade unchanged.
	 */
	private static Date calcRegDate(Integer grade, Date regTime, int offset, int type) {
		int year = Integer.parseInt(DateFormatUtils.format(regTime, "yyyy"));
		if (type == 1) {
			grade = grade - 1;
		} else if (type == 2) {
			grade = grade - 7;
		} else if (type == 3) {
			grade = grade - 10;
		} else if (type == 5) {
			grade = grade - 21;
		}

		return DateFormatUtils.formatDateFormStr((year - grade + offset) + "0801", "yyyyMMdd");
	}

	private static List<HomeContactDetail> homeDetails(int length, int offset, String type) {
		List<HomeContactDetail> details = new ArrayList<HomeContactDetail>();
		// Starting at 1 gives length - 1 entries, with codes offset + 1 to offset + length - 1.
		// For example, length 7 and offset 9 give codes 10 to 15.
		for (int i = 1; i < length; i++) {
			HomeContactDetail bd = new HomeContactDetail();
			bd.setName(returnHomeContactDetail(i + offset));
			// Each dimension starts at 0 points.
			bd.setPoint(0);
			bd.setType(type);
			details.add(bd);
		}

		return details;
	}

	/**
	 * Each class becomes a collapsed group (itemShow false) holding a single item that repeats the
	 * class id and name.
	 */
	public static List<ObjectContacts> formatClass(List<UserClass> classes) {
		List<ObjectContacts> cons = new ArrayList<ObjectContacts>();
		for (UserClass clazz : classes) {
			List<ObjectContacts> itemCons = new ArrayList<ObjectContacts>();
			ObjectContacts con = new ObjectContacts();
			con.setId(clazz.getClassId());
			con.setName(clazz.getClassName());
			con.setItemShow(false);

			ObjectContacts itemCon = new ObjectContacts();
			itemCon.setId(clazz.getClassId());
			itemCon.setName(clazz.getClassName());
			itemCons.add(itemCon);

			con.setItems(itemCons);
			cons.add(con);
		}
		return cons;
	}

	/**
	 * Builds one group per class from its contacts and leaves out userId. A null userId throws at
	 * the equals call. Users are split by the first character of their id into per-student items
	 * or a single item.
	 */
	public static List<ObjectContacts> formatContacts(List<UserClass> classes, String userId) {
		List<ObjectContacts> cons = new ArrayList<ObjectContacts>();
		for (UserClass clazz : classes) {
			ObjectContacts con = new ObjectContacts();
			con.setId(clazz.getClassId());
			con.setName(clazz.getClassName());
			List<ObjectContacts> itemCons = new ArrayList<ObjectContacts>();
			for (User user : clazz.getContacts()) {
				// 将自己从列表中移除
				if (userId.equals(user.getUserId())) {
					continue;
				}
				// An id starting with "2" produces one type "2" item per linked student, so such a
				// user with no students adds nothing. All other users produce one type "1" item.
				if (user.getUserId().startsWith("2")) {
					for (StudentDetail student : user.getStudents()) {
						ObjectContacts itemCon = new ObjectContacts();
						itemCon.setId(user.getUserId());
						itemCon.setType("2");
						itemCon.setMobile(user.getUserMobile());
						itemCon.setUserIcon(user.getUserIcon());

						// The item is named after the user with the student in brackets: nick "A"
						// and student nick "B" give "A(B)".
						itemCon.setName(new StringBuilder().append(user.getUserNick()).append("(")
								.append(student.getUserNick()).append(")").toString());
						itemCon.setStudentId(student.getUserId());

						itemCons.add(itemCon);
					}
				} else {
					ObjectContacts itemCon = new ObjectContacts();
					itemCon.setId(user.getUserId());
					itemCon.setType("1");
					itemCon.setMobile(user.getUserMobile());
					itemCon.setUserIcon(user.getUserIcon());

					itemCon.setName(user.getUserNick());
					itemCons.add(itemCon);
				}
			}
			con.setItems(itemCons);
			cons.add(con);
		}
		return cons;
	}

	/**
	 * Each map must hold "grade", "gradeName" and a "gradeClass" list of maps with "classId" and
	 * "className". A missing "grade" becomes the text "null", and a missing "gradeClass" throws
	 * NullPointerException when the loop starts.
	 */
	public static List<ObjectContacts> formatGrades(List<Map<String, Object>> grades) {
		List<ObjectContacts> cons = new ArrayList<ObjectContacts>();
		for (Map<String, Object> grade : grades) {
			ObjectContacts con = new ObjectContacts();
			con.setId(String.valueOf(grade.get("grade")));
			con.setName((String) grade.get("gradeName"));
			con.setItemShow(false);

			List<ObjectContacts> itemCons = new ArrayList<ObjectContacts>();
			for (Map gc : (List<Map>) grade.get("gradeClass")) {
				ObjectContacts itemCon = new ObjectContacts();
				itemCon.setId((String) gc.get("classId"));
				itemCon.setName((String) gc.get("className"));
				itemCons.add(itemCon);
			}

			con.setItems(itemCons);
			cons.add(con);
		}
		return cons;
	}

	/**
	 * Returns a one-group list whose single item is the school itself, with id and name repeated.
	 */
	public static List<ObjectContacts> formatSchool(String schoolId, String schoolName) {
		List<ObjectContacts> cons = new ArrayList<ObjectContacts>();
		ObjectContacts con = new ObjectContacts();
		con.setId(schoolId);
		con.setName(schoolName);
		con.setItemShow(false);
		List<ObjectContacts> itemCons = new ArrayList<ObjectContacts>();
		ObjectContacts itemCon = new ObjectContacts();
		itemCon.setId(schoolId);
		itemCon.setName(schoolName);
		itemCons.add(itemCon);
		con.setItems(itemCons);
		cons.add(con);
		return cons;
	}

	/* 格式化返回的用户信息数据 */
	public static List<ObjectContacts> formatTeacher(List<TeacherDetail> teachers, String schoolId,
			String schoolName, String userId) {
		// Returns a single school group containing every teacher except the caller. A teacher with
		// a null id throws at the equals call.
		List<ObjectContacts> todos = new ArrayList<ObjectContacts>();
		ObjectContacts todo = new ObjectContacts();
		todo.setId(schoolId);
		todo.setName(schoolName);
		List<ObjectContacts> items = new ArrayList<ObjectContacts>();
		for (TeacherDetail teacher : teachers) {
			// 将自己从列表中移除
			if (teacher.getUserId().equals(userId)) {
				continue;
			}
			ObjectContacts item = new ObjectContacts();
			item.setId(teacher.getUserId());
			item.setName(teacher.getUserNick());
			item.setMobile(teacher.getUserMobile());
			item.setUserIcon(teacher.getUserIcon());

			items.add(item);
		}
		todo.setItems(items);
		todos.add(todo);
		return todos;
	}

	public static List<Map<String, Object>> getClassesBySchoolType(String type) {
		// The first call builds every list. Lists for mixed school types concatenate the
		// single-level lists in order, and "09" puts kindergarten first, then grades 1 to 12. An
		// unknown code returns null.
		if (null == classesBySchoolType) {
			classesBySchoolType = new HashMap<String, List<Map<String, Object>>>();
			List<Map<String, Object>> kName = returnGrades(5);
			List<Map<String, Object>> pName = returnGrades(1);
			List<Map<String, Object>> jName = returnGrades(2);
			List<Map<String, Object>> sName = returnGrades(3);
			List<Map<String, Object>> pjs = new ArrayList<Map<String, Object>>();
			List<Map<String, Object>> jss = new ArrayList<Map<String, Object>>();
			List<Map<String, Object>> kps = new ArrayList<Map<String, Object>>();
			List<Map<String, Object>> pjss = new ArrayList<Map<String, Object>>();
			List<Map<String, Object>> all = new ArrayList<Map<String, Object>>();

			pjs.addAll(pName);
			pjs.addAll(jName);

			jss.addAll(jName);
			jss.addAll(sName);

			kps.addAll(kName);
			kps.addAll(pName);

			pjss.addAll(pjs);
			pjss.addAll(sName);

			all.addAll(kName);
			all.addAll(pjss);

			classesBySchoolType.put("04", kName);
			classesBySchoolType.put("01", pName);
			classesBySchoolType.put("02", jName);
			classesBySchoolType.put("03", pjs);
			classesBySchoolType.put("05", sName);
			classesBySchoolType.put("06", jss);
			classesBySchoolType.put("07", kps);
			classesBySchoolType.put("08", pjss);
			classesBySchoolType.put("09", all);
		}

		return classesBySchoolType.get(type);
	}

	public static int getGrade(Date regTime, String type) {
		if (null == regTime) {
			// A missing registration time falls back to August 1 of the current year.
			regTime = returnFirstDayOfSep();
		}
		// The whole-year distance comes from DateFormatUtils.distanceYear. For example, 2 years
		// with type "1" gives grade 3.
		int year = DateFormatUtils.distanceYear(regTime, new Date());
		return gradeOffset(year, type);
	}

	public static String getStudentId(List<StudentDetail> students) {
		StringBuffer sb = new StringBuffer("");
		for (StudentDetail student : students) {
			sb.append(student.getUserId()).append(",");
		}

		// Drops the trailing comma, so ids a and b give "a,b", and an empty list gives "".
		return sb.length() > 0 ? sb.substring(0, sb.length() - 1).toString() : sb.toString();
	}

	public static String getStudentName(List<StudentDetail> students) {
		StringBuffer sb = new StringBuffer("");
		for (StudentDetail student : students) {
			sb.append(student.getUserNick()).append(",");
		}

		// Same joining as getStudentId, applied to nicknames.
		return sb.length() > 0 ? sb.substring(0, sb.length() - 1).toString() : sb.toString();
	}

	/*
	 * 管理员
	 */
	public static boolean isAdmin(String userId) {
		// The check compares the id's prefix with the code's decimal text. The same pattern is
		// used by the other is* checks except isSystem, and a null userId throws.
		return userId.startsWith(String.valueOf(UserType.sys.getCode()));
	}

	/*
	 * 代理
	 */
	public static boolean isAgent(String userId) {
		return userId.startsWith(String.valueOf(UserType.agent.getCode()));
	}

	/**
	 * 门户用户
	 */
	public static boolean isInternet(String userId) {
		return userId.startsWith(String.valueOf(UserType.internet.getCode()));
	}

	/*
	 * 家长
	 */
	public static boolean isParent(String userId) {
		return userId.startsWith(String.valueOf(UserType.parent.getCode()));
	}

	/*
	 * 学生
	 */
	public static boolean isStudent(String userId) {
		return userId.startsWith(String.valueOf(UserType.student.getCode()));
	}

	/*
	 * 系统
	 */
	public static boolean isSystem(String userId) {
		// Exact match rather than a prefix, so an id only starting with "10000" does not count.
		return "10000".equals(userId);
	}

	/*
	 * 老师
	 */
	public static boolean isTeacher(String userId) {
		return userId.startsWith(String.valueOf(UserType.teacher.getCode()));
	}

	// 测试
	public static void main(String[] args) {
		// Manual check that prints a computed grade and the registration date for type 1, grade 1.
		int grade = BizUtil.getGrade(DateFormatUtils.formatDateFormStr("2012-08-01 00:00:00", "yyyy-MM-dd"), "2");
		System.err.println(grade);
		Date date = BizUtil.returnRegTime("1", 1);
		System.out.println(date);
	}

	/**
	 * Maps a school-type code to its class-type ids: 1 is primary, 2 is junior middle, 3 is senior
	 * high and 5 is kindergarten. Unknown or null codes give an empty list. Codes "07" and "09"
	 * list kindergarten after primary, unlike the grade order in getClassesBySchoolType.
	 */
	public static List<Map<String, Object>> returnClassTypes(String type) {
		List<Map<String, Object>> ms = new ArrayList<Map<String, Object>>();
		if ("01".equals(type)) {
			Map<String, Object> m1 = new HashMap<String, Object>();
			m1.put("classTypeId", "1");
			m1.put("classTypeName", "小学");
			ms.add(m1);
		} else if ("02".equals(type)) {
			Map<String, Object> m1 = new HashMap<String, Object>();
			m1.put("classTypeId", "2");
			m1.put("classTypeName", "初中");
			ms.add(m1);
		} else if ("03".equals(type)) {
			Map<String, Object> m1 = new HashMap<String, Object>();
			m1.put("classTypeId", "1");
			m1.put("classTypeName", "小学");
			ms.add(m1);
			Map<String, Object> m2 = new HashMap<String, Object>();
			m2.put("classTypeId", "2");
			m2.put("classTypeName", "初中");
			ms.add(m2);
		} else if ("04".equals(type)) {
			Map<String, Object> m1 = new HashMap<String, Object>();
			m1.put("classTypeId", "5");
			m1.put("classTypeName", "幼儿园");
			ms.add(m1);
		} else if ("05".equals(type)) {
			Map<String, Object> m1 = new HashMap<String, Object>();
			m1.put("classTypeId", "3");
			m1.put("classTypeName", "高中");
			ms.add(m1);
		} else if ("06".equals(type)) {
			Map<String, Object> m1 = new HashMap<String, Object>();
			m1.put("classTypeId", "2");
			m1.put("classTypeName", "初中");
			ms.add(m1);
			Map<String, Object> m2 = new HashMap<String, Object>();
			m2.put("classTypeId", "3");
			m2.put("classTypeName", "高中");
			ms.add(m2);
		} else if ("07".equals(type)) {
			Map<String, Object> m1 = new HashMap<String, Object>();
			m1.put("classTypeId", "1");
			m1.put("classTypeName", "小学");
			ms.add(m1);
			Map<String, Object> m2 = new HashMap<String, Object>();
			m2.put("classTypeId", "5");
			m2.put("classTypeName", "幼儿园");
			ms.add(m2);
		} else if ("08".equals(type)) {
			Map<String, Object> m1 = new HashMap<String, Object>();
			m1.put("classTypeId", "1");
			m1.put("classTypeName", "小学");
			ms.add(m1);
			Map<String, Object> m2 = new HashMap<String, Object>();
			m2.put("classTypeId", "2");
			m2.put("classTypeName", "初中");
			ms.add(m2);
			Map<String, Object> m3 = new HashMap<String, Object>();
			m3.put("classTypeId", "3");
			m3.put("classTypeName", "高中");
			ms.add(m3);
		} else if ("09".equals(type)) {
			Map<String, Object> m1 = new HashMap<String, Object>();
			m1.put("classTypeId", "1");
			m1.put("classTypeName", "小学");
			ms.add(m1);
			Map<String, Object> m2 = new HashMap<String, Object>();
			m2.put("classTypeId", "2");
			m2.put("classTypeName", "初中");
			ms.add(m2);
			Map<String, Object> m3 = new HashMap<String, Object>();
			m3.put("classTypeId", "3");
			m3.put("classTypeName", "高中");
			ms.add(m3);
			Map<String, Object> m4 = new HashMap<String, Object>();
			m4.put("classTypeId", "5");
			m4.put("classTypeName", "幼儿园");
			ms.add(m4);
		}
		return ms;
	}

	public static Date returnFirstDayOfSep() {
		// Builds August 1 of the current year by formatting the year and parsing it back with the
		// fixed month and day.
		return DateFormatUtils.formatDateFormStr(DateFormatUtils.format(new Date(), "yyyy") + "0801", "yyyyMMdd");
	}

	/*
	 * 获得年级名称
	 */
	public static String returnGradeName(Integer grade) {
		String gradeName = "";
		// A null grade throws NullPointerException when unboxed. Codes other than 1 to 12 and 21
		// to 24 give an empty string.
		switch (grade) {
			case 1 :
				gradeName = "小学一年级";
				break;
			case 2 :
				gradeName = "小学二年级";
				break;
			case 3 :
				gradeName = "小学三年级";
				break;
			case 4 :
				gradeName = "小学四年级";
				break;
			case 5 :
				gradeName = "小学五年级";
				break;
			case 6 :
				gradeName = "小学六年级";
				break;
			case 7 :
				gradeName = "初中一年级";
				break;
			case 8 :
				gradeName = "初中二年级";
				break;
			case 9 :
				gradeName = "初中三年级";
				break;
			case 10 :
				gradeName = "高中一年级";
				break;
			case 11 :
				gradeName = "高中二年级";
				break;
			case 12 :
				gradeName = "高中三年级";
				break;
			case 21 :
				gradeName = "幼儿园小班";
				break;
			case 22 :
				gradeName = "幼儿园中班";
				break;
			case 23 :
				gradeName = "幼儿园大班";
				break;
			case 24 :
				gradeName = "幼儿园学前班";
				break;
			default :
				break;
		}
		return gradeName;
	}

	/*
	 * 获得年级组
	 */
	public static List<Map<String, Object>> returnGrades(int type) {
		List<Map<String, Object>> gs = new ArrayList<Map<String, Object>>();
		// Every call builds fresh maps holding an Integer "gradeId" and its name. Type 1 gives ids
		// 1 to 6, 2 gives 7 to 9, 3 gives 10 to 12 and 5 gives 21 to 24; other types give an empty
		// list.
		switch (type) {
			case 1 :
				for (int i = 0; i < 6; i++) {
					Map<String, Object> g = new HashMap<String, Object>();
					g.put("gradeId", i + 1);
					g.put("gradeName", returnGradeName(i + 1));
					gs.add(g);
				}
				break;
			case 2 :
				for (int i = 0; i < 3; i++) {
					Map<String, Object> g = new HashMap<String, Object>();
					g.put("gradeId", i + 7);
					g.put("gradeName", returnGradeName(i + 7));
					gs.add(g);
				}
				break;
			case 3 :
				for (int i = 0; i < 3; i++) {
					Map<String, Object> g = new HashMap<String, Object>();
					g.put("gradeId", i + 10);
					g.put("gradeName", returnGradeName(i + 10));
					gs.add(g);
				}
				break;
			case 5 :
				for (int i = 0; i < 4; i++) {
					Map<String, Object> g = new HashMap<String, Object>();
					g.put("gradeId", i + 21);
					g.put("gradeName", returnGradeName(i + 21));
					gs.add(g);
				}
				break;
			default :
				break;
		}
		return gs;
	}

	/*
	 * 获得家校互动的详细介绍
	 */
	public static String returnHomeContactDetail(Integer type) {
		String detail = "";
		// Codes 1 to 9 and 10 to 15 form two separate dimension sets, and some names appear in
		// both. There is no default branch, so an unknown code leaves "", and null throws on
		// unboxing.
		switch (type) {
			case 1 :
				detail = "情绪";
				break;
			case 2 :
				detail = "礼貌";
				break;
			case 3 :
				detail = "个人卫生";
				break;
			case 4 :
				detail = "锻炼";
				break;
			case 5 :
				detail = "睡觉";
				break;
			case 6 :
				detail = "进餐";
				break;
			case 7 :
				detail = "集体活动";
				break;
			case 8 :
				detail = "游戏";
				break;
			case 9 :
				detail = "看图书";
				break;
			case 10 :
				detail = "睡觉";
				break;
			case 11 :
				detail = "讲道理";
				break;
			case 12 :
				detail = "进餐";
				break;
			case 13 :
				detail = "礼貌";
				break;
			case 14 :
				detail = "个人卫生";
				break;
			case 15 :
				detail = "自我服务";
				break;
		}
		return detail;
	}

	/**
	 * 获得家校互动的评价维度：老师返回第1至9项（类型S），其他用户返回第10至15项（类型H）
	 */
	public static List<HomeContactDetail> returnHomeContactDetails(int userType) {
		List<HomeContactDetail> bds;
		if (RoleType.teacher.getCode() == userType) {
			// Length 10 yields nine entries because homeDetails counts from 1.
			bds = homeDetails(10, 0, "S");
		} else {
			bds = homeDetails(7, 9, "H");
		}
		return bds;
	}

	/*
	 * 注册时间
	 */
	public static Date returnRegTime(String num, Integer grade) {
		// A null num counts as type 1. The type must be one of the numeric codes that calcRegDate
		// subtracts a base for.
		int type = Integer.parseInt((null == num) ? "1" : num);
		Date fd = DateFormatUtils.formatDateFormStr(DateFormatUtils.format(new Date(), "yyyy") + "0801", "yyyyMMdd");
		Date date = new Date();
		Calendar c1 = Calendar.getInstance();
		Calendar c2 = Calendar.getInstance();
		c1.setTime(fd);
		c2.setTime(date);
		// Before August 1 the current school year began last year, so offset -1 moves the entry
		// year back. For example, grade 1 of type 1 registered in July gives August 1 of the
		// previous year, and from August onward it gives August 1 of the current year.
		int offset = c1.after(c2) ? -1 : 0;
		Date regTime = BizUtil.calcRegDate(grade, date, offset, type);
		return regTime;
	}

	public static String timeStamp() {
		// Appends the text from SeqUtils.generateRandomNumber(3, 999) to the current epoch
		// milliseconds, so two calls in the same millisecond differ only by that suffix.
		return String.valueOf(System.currentTimeMillis()) + SeqUtils.generateRandomNumber(3, 999);
	}
}
