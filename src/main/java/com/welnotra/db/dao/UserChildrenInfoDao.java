/*
 * Stores and reads child records in t_user_children_info, where each row ties a child's userId to
 * a parent_id and carries a class id and name; studentMapper turns rows into Student objects. Both
 * batch inserts create the table on demand and run in one transaction. The list form skips
 * child-parent pairs already stored, while the map form takes the parent id from each key and
 * leaves repeats to CONFLICT_IGNORE. Lookups cover all children, one class or one userId, and
 * removals go by class, child or parent.
 */
package com.welnotra.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.welnotra.base.WelnotraApplication;
import com.welnotra.datainfo.ClassInfo;
import com.welnotra.datainfo.Student;
import com.welnotra.db.WelnotraContent;
import com.welnotra.db.WelnotraDatabase;
import com.welnotra.db.dao.SQLiteTemplate.RowMapper;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import unnamed.StudentRowMapper;

/**
 * 联系人用户子女信息数据访问对象
 * @desc 操作-->>"t_user_children_info"表
 *
 */
public class UserChildrenInfoDao {
	/**
	 * Built with this DAO as its argument, so each instance has its own mapper.
	 */
	private final RowMapper<Student> studentMapper = new StudentRowMapper(this);
	private SQLiteTemplate sqlTemplate;
	/**
	 * @param context
	 */
	public UserChildrenInfoDao(Context context) {
		WelnotraDatabase database = WelnotraDatabase.getInstance(context, WelnotraApplication.getDbName());
		this.sqlTemplate = new SQLiteTemplate(database.getSQLiteOpenHelper());
	}
	
	/**
	 * 根据用户ID获取班级ID、班级名称
	 * @param userID 孩子的用户ID
	 * @return classInfo
	 */
	public ClassInfo fetchChildclassInf(String userID) {
		// Scans every stored child and stops at the first row whose userId matches. Returns null
		// if the query returns null or nothing matches. A child listed under two parents has two
		// rows, and only the first one's class is used.
		ClassInfo classInfo = null;
		List<Student> studentList = fetchChildrenInfos();
		
		if (studentList == null) {
			return null;
		}
		
		for (Student student : studentList) {
			if (!student.userId.equals(userID)) {
				continue;
			}
			classInfo = new ClassInfo();
			classInfo.classId = student.classId;
			classInfo.className = student.className;
			
			break;
		}
		
		return classInfo;
	}
	
	/**
	 * 获取所有孩子信息
	 * @return 孩子信息
	 */
	public List<Student> fetchChildrenInfos() {
		List<Student> childList = null;
		
		String tableName = "t_user_children_info";
		
		// No selection, grouping or limit, so every row is returned; the order-by argument is an
		// empty string.
		childList = this.sqlTemplate.queryForList(studentMapper, tableName, null, null, null, null, null, "", null);
		
		return childList;
	}
	
	/**
	 * 根据班级ID获取班级下所有的孩子信息
	 * @param classID
	 * @return 
	 */
	public List<Student> fetchChildrenInfos(String classID) {
		List<Student> childList = null;
		
		String tableName = "t_user_children_info";

		String selection = "classId" + " = ? ";
		String[] selectionArgs = { classID };
		
		childList = this.sqlTemplate.queryForList(this.studentMapper, tableName, null, selection, selectionArgs, null, null, "", null);
		
		return childList;
	}
	
	/**
	 * 根据userId获取孩子信息
	 * @return 孩子信息
	 */
	public Student fetchStudentInfo(String userId)
	{
		Student stuInfo = null;
		
		String tableName = "t_user_children_info";
		String selection = "userId" + " = ?";
		String[] selectionArgs = new String[] { userId };
		
		// Limit "1" keeps only the first matching row, so a child stored under several parents
		// yields just one of them.
		stuInfo = this.sqlTemplate.queryForObject(this.studentMapper, tableName, null, selection, selectionArgs, null, null, "", "1");
		
		return stuInfo;
	}
	
	/**
     * 向数据库"t_user_children_info"表中批量插入孩子信息
     * @param parent_id, List<Student>
     * @return 插入成功记录条数
     */
    public int insertChildrenList(String parent_id, List<Student> studentList) {
		// Counts only new rows: pairs already stored are skipped, and ignored or failed inserts
		// are logged, none of them counted. The list is walked from its last element to its first;
		// an empty list gives listSize -1, so the loop body never runs and 0 is returned.
		int insertRow = 0;
		
		if (!WelnotraApplication.mDb.tabIsExist("t_user_children_info")) {
			this.sqlTemplate.getDb(true).execSQL(WelnotraContent.UserChildrenInfoTable.getCreateSQL());
		}
		
		SQLiteDatabase db = this.sqlTemplate.getDb(true);
		
		try {
			// The timing covers the whole batch and is logged only after the transaction has been
			// marked successful.
			long fromTimestamp = System.currentTimeMillis();
			db.beginTransaction();
			
			int listSize = studentList.size() - 1;
			
			for (int index = listSize; index >= 0; index--) {
				Student studentInfo = studentList.get(index);
				
				// 判断记录是否已经存在
				if (isChildAndParentExists(studentInfo.userId, parent_id)) {
					continue;
				}
				
				long rowId = db.insertWithOnConflict(
						"t_user_children_info", null,
						Student.makeChildValues(parent_id, studentInfo),
						SQLiteDatabase.CONFLICT_IGNORE);
				
				if (-1 == rowId) {
					Log.e("UserChildrenInfoDao", "cann't insert the UserChildrenInfo : " + studentInfo.userId);
					continue;
				}
				// 统计新插入数据条数
				insertRow += 1;
			}
			
			db.setTransactionSuccessful();
			
			long toTimestamp = System.currentTimeMillis();
			Log.e(WelnotraApplication.TESTTAG,  "小孩列表插入 用时 " + (toTimestamp - fromTimestamp) + " 毫秒");
			
		} finally {
			db.endTransaction();
		}
		
		return insertRow;
	}
    
    /**
     * 根据多项条件组合数据，向数据库"t_user_children_info"表中批量插入孩子信息
     */
    public int insertChildrenList(HashMap<String, Student> childrenMap) {
    	int insertRow = 0;
		
		if (!WelnotraApplication.mDb.tabIsExist("t_user_children_info")) {
			this.sqlTemplate.getDb(true).execSQL(WelnotraContent.UserChildrenInfoTable.getCreateSQL());
		}
		
		SQLiteDatabase db = this.sqlTemplate.getDb(true);

		try {
			long fromTimestamp = System.currentTimeMillis();
			Log.e(WelnotraApplication.TESTTAG, "小孩人数 " + childrenMap.size());
			db.beginTransaction();
			
			String parent_id;
			for (Iterator<Map.Entry<String, Student>> iterator = childrenMap.entrySet().iterator(); iterator.hasNext(); ) {
				// key 以 家长ID（parent_id） + "-" 开头
				Map.Entry<String, Student> entry = iterator.next();
				
				String combinationID = entry.getKey();
				
				// Takes the text before the first "-" as the parent id, e.g. key "12-34" gives
				// "12". A key without "-" makes indexOf return -1 and substring throw; the finally
				// block then ends the transaction without success, rolling back the batch.
				parent_id = combinationID.substring(0, combinationID.indexOf("-"));

				Student studentInfo = entry.getValue();
				
				// Unlike the list form, there is no existence check here; whether a repeated row
				// is rejected depends on the table's constraints under CONFLICT_IGNORE.
				long rowId = db.insertWithOnConflict(
						"t_user_children_info", null,
						Student.makeChildValues(parent_id, studentInfo),
						SQLiteDatabase.CONFLICT_IGNORE);
					
				if (-1 == rowId) {
					Log.e("UserChildrenInfoDao", "cann't insert the UserChildrenInfo : " + studentInfo.userId);
					continue;
				}
				
				// 统计新插入数据条数
				insertRow += 1;
			}
			
			db.setTransactionSuccessful();
			
			long toTimestamp = System.currentTimeMillis();
			Log.e(WelnotraApplication.TESTTAG,  "小孩列表插入 用时 " + (toTimestamp - fromTimestamp) + " 毫秒");
			
		} finally {
			db.endTransaction();
		}
		
		return insertRow;
    }

	/**
	 * 判断指定信息是否存在
	 * @param userId, parent_id
	 * @return 如果记录存在返回true，否则返回false。
	 */
	public boolean isChildAndParentExists(String userId, String parent_id) {
		// Unlike isChildInfExists, it does not check for the table first; insertChildrenList
		// creates the table before calling it.
		boolean isExist = false;
 
		StringBuilder sql = new StringBuilder();
		sql.append("SELECT COUNT(*) FROM ")
		   .append("t_user_children_info")
		   .append(" WHERE ")
		   .append("userId")
		   .append(" =? AND ")
		   .append("parent_id")
		   .append(" =?");
		
		isExist = this.sqlTemplate.isExistsBySQL(sql.toString(), new String[] {userId, parent_id});
		
		return isExist;
	}
	
	/**
	 * 判断指定信息是否存在
	 * @param userId
	 * @return 如果记录存在返回true，否则返回false。
	 */
	public boolean isChildInfExists(String userId) {
		// Matches by child id alone, across all parents.
		boolean isExist = false;
		
		if (false == WelnotraApplication.mDb.tabIsExist("t_user_children_info")) {
			return isExist;
		}
 
		StringBuilder sql = new StringBuilder();
		sql.append("SELECT COUNT(*) FROM ")
		   .append("t_user_children_info")
		   .append(" WHERE ")
		   .append("userId")
		   .append(" =? ");
		
		isExist = this.sqlTemplate.isExistsBySQL(sql.toString(), new String[] {userId});
		
		return isExist;
	}
	
    /**
     * Each removal method returns the number of rows deleted, 0 when nothing matched.
     */
    public int removeUserByClassId(String classId) {
		int removeRow = 0;
		
		removeRow = this.sqlTemplate.getDb(true).delete("t_user_children_info",
				("classId"
						+ " =?").toString(),
				new String[] {classId});
		
		return removeRow;
	}
	
	public int removeUserById(String userId) {
		int removeRow = 0;
		
		removeRow = this.sqlTemplate.getDb(true).delete("t_user_children_info",
				("userId"
						+ " =?").toString(),
				new String[] {userId});
		
		return removeRow;
	}
	
    public int removeUserByParentId(String parent_id) {
		int removeRow = 0;
		
		removeRow = this.sqlTemplate.getDb(true).delete("t_user_children_info",
				("parent_id"
						+ " =?").toString(),
				new String[] {parent_id});
		
		return removeRow;
	}

	/**
	 * 根据userID更新对应孩子有改变项
	 * @return 数据库改动行数
	 */
	public int updateChildInfByID(String userID, ContentValues values) {
		// Creates the table if needed and returns 0 without updating when no row has this userId.
		// Otherwise it returns the count from updateById, keyed on the userId column.
		int updateRow = 0;
		
		if (!WelnotraApplication.mDb.tabIsExist("t_user_children_info")) {
			this.sqlTemplate.getDb(true).execSQL(WelnotraContent.UserChildrenInfoTable.getCreateSQL());
		}
		
		//如果userID的孩子信息不存在，就返回0
		if (!isChildInfExists(userID)) {
			return 0;
		}
		
		updateRow = this.sqlTemplate.updateById("userId", 
				"t_user_children_info",
				userID,
				values);
		
		return updateRow;
	}
	
}
