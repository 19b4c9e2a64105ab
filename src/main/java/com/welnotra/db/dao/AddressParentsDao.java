/*
 * Stores and reads parent contact rows in the t_address_parents table through a SQLiteTemplate
 * built on the application database's open helper. Write paths create the table on demand before
 * touching it. A single insert checks parent_id to choose between insert and update, while a bulk
 * insert runs in one transaction that skips rows rejected by a conflict. Lookups map a parent_id
 * to its user_id or a user_id to its parent row, keeping the first matching row.
 */
package com.welnotra.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.welnotra.base.WelnotraApplication;
import com.welnotra.data.ContactsArrayListData.ParentData;
import com.welnotra.db.WelnotraContent;
import com.welnotra.db.WelnotraDatabase;

import java.util.List;

import unnamed.ParentDataRowMapper;

public class AddressParentsDao {

	
	/**
	 * Static, so it is shared by every instance; turns each queried row into a ParentData.
	 */
	private final static SQLiteTemplate.RowMapper<ParentData> parentRowMapper = new ParentDataRowMapper();
	
	private SQLiteTemplate sqlTemplate;
	
	
	public AddressParentsDao(Context context){
		sqlTemplate = new SQLiteTemplate(WelnotraDatabase.getInstance(context, WelnotraApplication.getDbName()).getSQLiteOpenHelper());
	}
	
	/**
	 * 	删除家长的信息
	 * */
	public int deleteParent(String parentId){
		String whereClause = "parent_id =? ";
		String sqlString = whereClause.toString();
		// Returns the number of rows removed, which is 0 when no row has this parent_id.
		return sqlTemplate.getDb(true).delete("t_address_parents", sqlString,new String[]{parentId});
	}
	/**
	 * 	通过家长的id 获取其孩子的id
	 * */
	public String getChildIDByParentID(String parentId) {
		String list = null;
		// Returns null without querying when the table is missing or no row has this parent_id.
		if (isParentInfExists(parentId)) {
			ParentData records = sqlTemplate.queryForObject(parentRowMapper, "t_address_parents", null, "parent_id"
					+ " = ? ", new String[] { parentId }, null, null, "", "1");
			if (records != null) {
				list = records.getUserID();
			}
		}
		return list;
	}
	/**
	 * 	通过孩子Id 获取家长的信息
	 * */
	public ParentData getPatentByChildID(String userId) {
		// The limit of "1" keeps only the first row when several rows share a user_id.
		ParentData list = sqlTemplate.queryForObject(parentRowMapper, "t_address_parents",
				null, "user_id" + " = ? ", new String[] { userId }, null, null, "",
				"1");
		return list;
	}
	/**
	 * 	保存家长的信息
	 * */
	public long insertParentData(ParentData data) {
		// Creating the table first means the existence check below, which reports false for a
		// missing table, and the insert both work on the same table.
		if (!WelnotraApplication.mDb.tabIsExist("t_address_parents")) {
			sqlTemplate.getDb(true).execSQL(WelnotraContent.AddressParentsTable.getCreateSQL());
		}

		// Existence is checked by parent_id only, but the update it falls into matches both
		// parent_id and user_id, so a known parent with a different user_id updates no row and
		// is inserted instead.
		if (!isParentInfExists(data.getParentId())) {
			long id = sqlTemplate.getDb(true).insert(
					"t_address_parents",
					null, data.makeParentlValues(data));
			return id;
		} else {
			// 更新
			long vlaue = updateParentInf(data);
			// Zero rows updated means no row matched both keys, so the data is inserted, and the
			// result is then the new row id rather than a row count.
			if (vlaue == 0) {
				vlaue = sqlTemplate.getDb(true).insert(
						"t_address_parents",
						null, data.makeParentlValues(data));
			}
			return vlaue;
		}
	}

	public int insertParentList(List<ParentData> parentsList) {
		if (!WelnotraApplication.mDb.tabIsExist("t_address_parents")) {
			sqlTemplate.getDb(true).execSQL(WelnotraContent.AddressParentsTable.getCreateSQL());
		}

		int count = 0;
		SQLiteDatabase db = sqlTemplate.getDb(true);
		try {
			db.beginTransaction();
			ParentData data;
			// The list is walked from its last element to its first, so if two entries hit a
			// unique constraint, the one nearer the end is inserted first and kept.
			for (int i = parentsList.size() - 1; i >= 0; i--) {
				data = parentsList.get(i);
				// With CONFLICT_IGNORE, a colliding row returns -1 instead of throwing, so one
				// duplicate does not abort the batch; for example, three entries with one conflict
				// give a count of 2.
				if (-1 == db.insertWithOnConflict("t_address_parents", null,
						data.makeParentlValues(data), SQLiteDatabase.CONFLICT_IGNORE)) {
					Log.e("AddressParentsDao", "cann't insert the AddressParentsDao : "
							+ data.getUserID());
				} else {
					count++;
				}
			}
			db.setTransactionSuccessful();
		} finally {
			// Placed in finally so that an exception thrown before setTransactionSuccessful rolls
			// back every insert made by this call.
			db.endTransaction();
		}
		return count;
	}
	
	/**
	 * 判断数据是否存在
	 * */
	public boolean isParentDataExists(ParentData data) {
		StringBuilder sql = new StringBuilder();
		sql.append("SELECT COUNT(*) FROM ").append(
				"t_address_parents").append(" WHERE ").append("user_id").append(" =?");
		// Matches on user_id alone, so any row for the same child counts, whatever its parent_id.
		return sqlTemplate.isExistsBySQL(
				sql.toString(), new String[] { data.getUserID() });
	}
	/**
	 *	家长的信息是否存在
	 * */
	public boolean isParentInfExists(String parentId) { 
		boolean retBoolean = false;
		// A missing table is reported as no data instead of being queried.
		if (WelnotraApplication.mDb.tabIsExist("t_address_parents")) {
			StringBuilder sql = new StringBuilder();
			sql.append("SELECT COUNT(*) FROM ")
					.append("t_address_parents").append(" WHERE ")
					.append("parent_id").append(" =? ");
			retBoolean = sqlTemplate.isExistsBySQL(sql.toString(),
					new String[] { parentId });
		}
		return retBoolean;
	}
	
	/**
	 * 更新家长的信息
	 *  */
	public int updateParentInf(ParentData data) {
		ContentValues cv = new ContentValues();

		// Only non-empty fields are written, so an empty string leaves the stored column
		// unchanged; each getter must return non-null, or length() throws.
		if (data.getUserID().length() > 0) {
			cv.put("user_id",
					data.getUserID());
		}

		if (data.getParentId().length() > 0) {
			cv.put("parent_id",
					data.getParentId());
		}

		if (data.getParentName().length() > 0) {
			cv.put("parent_name",
					data.getParentName());
		}

		if (data.getParentMobile().length() > 0) {
			cv.put("parent_mobile",
					data.getParentMobile());
		}

		StringBuilder whereClause = new StringBuilder();
		whereClause.append("parent_id").append(" =? and ")
				.append("user_id").append(" =? ");

		// Both keys are bound from the same data, so a row is updated only when its parent_id and
		// user_id both match.
		String whereArgs = whereClause.toString();
		return sqlTemplate.getDb(true).update(
				"t_address_parents", cv, whereArgs,
				new String[] { data.getParentId(), data.getUserID() });
	}
}
