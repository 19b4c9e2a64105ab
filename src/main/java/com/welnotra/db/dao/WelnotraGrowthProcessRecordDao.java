/*
 * Stores growth-record entries in t_growthRecord and reads them back through one SQLiteTemplate.
 * Reads are either pages sorted by date, newest first, or the single oldest entry, whose message
 * id is returned as an int.
 */
package com.welnotra.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.welnotra.base.WelnotraApplication;
import com.welnotra.data.GrowthProcessData;
import com.welnotra.db.WelnotraDatabase;
import com.welnotra.db.dao.SQLiteTemplate.RowMapper;

import java.util.List;

import unnamed.GrowthProcessRowMapper;

public class WelnotraGrowthProcessRecordDao {
	private SQLiteTemplate sqlTemplate;
	private static final RowMapper<GrowthProcessData> growthRecordRowMapper = new GrowthProcessRowMapper();

	public WelnotraGrowthProcessRecordDao(Context context) {
		this.sqlTemplate = new SQLiteTemplate(WelnotraDatabase.getInstance(
				context, WelnotraApplication.getDbName()).getSQLiteOpenHelper());
	}

	public List<GrowthProcessData> fetchRecords(int offset, int nums) {
		StringBuilder recordSQL = new StringBuilder();
		// SQLite reads "limit a , b" as offset a and count b; for example, offset 20 and nums 10
		// return the 21st to 30th newest records.
		recordSQL.append("select * from ")
				.append("t_growthRecord")
				.append(" order by ")
				.append("date")
				.append(" DESC ").append(" limit ").append(offset)
				.append(" , ").append(nums);
		return sqlTemplate.queryForListBySql(recordSQL.toString(),
				growthRecordRowMapper, null);
	}

	// 获取按日期升序排列的第一条记录的消息ID，取不到或ID过长时返回0
	public int getLastRecord() {
		StringBuilder recordSQL = new StringBuilder();
		recordSQL.append("select * from ")
				.append("t_growthRecord")
				.append(" order by ")
				.append("date")
				.append(" limit ").append(1);
		List<GrowthProcessData> tempList = sqlTemplate.queryForListBySql(
				recordSQL.toString(), growthRecordRowMapper, null);
		// A msgID shorter than 8 characters is at most 9,999,999, which fits in an int. Any
		// non-digit character makes parseInt throw NumberFormatException.
		if ((tempList.size() == 1) && tempList.get(0).getMsgID().length() < 8)
			return Integer.parseInt(tempList.get(0).getMsgID());
		else
			return 0;
	}

	/*
	 * 插入一条成长记录
	 */
	public long insertRecord(GrowthProcessData recordData) {
		SQLiteDatabase db = sqlTemplate.getDb(true);
		// The row values come from the record's own makeAssessmentValues. The return value is the
		// new row id, or -1 if the insert fails.
		ContentValues values = recordData.makeAssessmentValues(recordData);
		return db.insert("t_growthRecord", null,
				values);
	}
}
