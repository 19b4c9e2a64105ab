/*
 * Wraps an SQLiteOpenHelper so DAOs can query, update and delete without handling cursors. Every
 * list query goes through mapRows, which calls the RowMapper once per row and then closes the
 * cursor. Reads use the readable database and writes use the writable one, both fetched from the
 * helper on each call. This class never closes the database, leaving that to the helper that owns
 * it.
 */
package com.welnotra.db.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The query, insert, update and delete helper the DAOs share: each query hands every row of its
 * cursor to a RowMapper, and the cursor is always closed.
 */
public class SQLiteTemplate {

	/** Turns the cursor's current row into one object. */
	public interface RowMapper<T> {
		/**
		 * rowNum is the cursor position, counting from 0. The mapper should read only the current
		 * row, since moving the cursor would make mapRows skip rows.
		 */
		T mapRow(Cursor cursor, int rowNum);
	}

	private SQLiteOpenHelper openHelper;

	public SQLiteTemplate(SQLiteOpenHelper openHelper) {
		this.openHelper = openHelper;
	}

	public SQLiteDatabase getDb(boolean isWritable) {
		// getWritableDatabase can create or upgrade the database on first use, so the first call
		// may be slow.
		return isWritable ? openHelper.getWritableDatabase() : openHelper.getReadableDatabase();
	}

	private static <T> List<T> mapRows(Cursor cursor, RowMapper<T> rowMapper) {
		List<T> list = new ArrayList<T>();
		try {
			// moveToNext starts before the first row, so an empty result gives an empty list,
			// never null.
			while (cursor.moveToNext()) {
				list.add(rowMapper.mapRow(cursor, cursor.getPosition()));
			}
		} finally {
			// Closing in finally releases the cursor even when a mapper throws; the exception
			// still reaches the caller.
			cursor.close();
		}
		return list;
	}

	public <T> List<T> queryForListBySql(String sql, RowMapper<T> rowMapper, String[] selectionArgs) {
		// selectionArgs bind in order to the ? marks in sql; pass null when sql has none.
		return mapRows(getDb(false).rawQuery(sql, selectionArgs), rowMapper);
	}

	public <T> List<T> queryForList(RowMapper<T> rowMapper, String table, String[] columns, String selection,
			String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
		return mapRows(getDb(false).query(table, columns, selection, selectionArgs, groupBy, having,
				orderBy, limit), rowMapper);
	}

	/** The first row, or null when there is none. */
	public <T> T queryForObject(RowMapper<T> rowMapper, String table, String[] columns, String selection,
			String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
		List<T> list = queryForList(rowMapper, table, columns, selection, selectionArgs, groupBy,
				having, orderBy, limit);
		// Every matching row is mapped before the first is taken, so passing limit "1" avoids
		// mapping rows that are thrown away.
		return list.isEmpty() ? null : list.get(0);
	}

	/** sql is a SELECT COUNT(*); true when the count is above 0. */
	public boolean isExistsBySQL(String sql, String[] selectionArgs) {
		Cursor cursor = getDb(false).rawQuery(sql, selectionArgs);
		try {
			// moveToFirst is false on an empty cursor, which gives false; getInt(0) reads the
			// first column.
			return cursor.moveToFirst() && cursor.getInt(0) > 0;
		} finally {
			cursor.close();
		}
	}

	/** The number of rows the query gives. */
	public int getSumConsByGroupNO(String sql) {
		Cursor cursor = getDb(false).rawQuery(sql, null);
		try {
			// Counts the rows the query returns, not a value inside them: for SELECT COUNT(*) the
			// result is always 1.
			return cursor.getCount();
		} finally {
			cursor.close();
		}
	}

	public int updateById(String idColumn, String table, String id, ContentValues values) {
		// The id is bound as an argument; only the column name goes into the SQL text. The result
		// is the number of rows changed, 0 when none match.
		return getDb(true).update(table, values, idColumn + " =?", new String[] { id });
	}

	public int updateByTwoColumns(String column1, String column2, String table, String value1,
			String value2, ContentValues values) {
		// A row is updated only when both columns match.
		return getDb(true).update(table, values, column1 + " =? AND " + column2 + " =?",
				new String[] { value1, value2 });
	}

	public int updateByTargetIdAndSessionId(String targetIdColumn, String sessionIdColumn, String table,
			String targetId, String sessionId, ContentValues values) {
		return updateByTwoColumns(targetIdColumn, sessionIdColumn, table, targetId, sessionId, values);
	}

	/** Updates the rows whose column key holds targetId. */
	public int updateByTargetId(String table, String targetId, String key, ContentValues values) {
		return updateById(key, table, targetId, values);
	}

	/** Updates every row. */
	public int update(String table, ContentValues values) {
		// A null where clause matches every row, so this changes the whole table.
		return getDb(true).update(table, values, null, null);
	}

	public int deleteByField(String table, String field, String value) {
		// Returns how many rows were deleted.
		return getDb(true).delete(table, field + " =?", new String[] { value });
	}
}
