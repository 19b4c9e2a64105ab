/*
 * Fluent builder for one SQLiteDatabase statement. Chained calls set the table, columns, values,
 * grouping, ordering and limit, and each where call ANDs a clause onto the selection while queuing
 * its bind arguments. A terminal call to select, update, delete or insert copies the queued
 * arguments into an array and passes all parts to the matching SQLiteDatabase method. select,
 * update and delete first check that a table and a database are set, and log and return null or -1
 * when either is missing. State builds up across calls, so one instance describes one statement.
 */
package com.welnotra.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;

public class Query {

	private SQLiteDatabase database;
	private String[] columns;
	private ContentValues values;
	/**
	 * Bind arguments in the order the where calls add them; they must line up with the ?
	 * placeholders in selection.
	 */
	private ArrayList<String> whereArgs;
	private String groupBy;
	private String having;
	private String limit;
	private String[] selectionArgs;
	private String orderBy;
	private String selection;
	private String table;
	private String nullColumnHack;

	public Query() {
		this.database = null;
		this.selection = null;
		this.selectionArgs = null;
		this.groupBy = null;
		this.having = null;
		this.orderBy = null;
		this.limit = null;
		this.values = null;
		// Only whereArgs starts non-null, so where can append to it at once; the other parts stay
		// null until set, and SQLiteDatabase treats a null part as omitted.
		this.whereArgs = new ArrayList<String>();
		this.nullColumnHack = null;
	}

	public Query(SQLiteDatabase db) {
		// this() runs first, so setDb finds a null database and accepts db.
		this();
		this.setDb(db);
	}

	private void buildSelectionArgs() {
		// The array is rebuilt on each terminal call, so arguments added after an earlier call are
		// included.
		this.selectionArgs = new String[whereArgs.size()];
		this.whereArgs.toArray(this.selectionArgs);
		// The log is written after the array is filled, so it shows the values that will be bound.
		Log.v("Query-Builder", this.toString());
	}

	private void appendSelection(String selection2) {
		// The first clause is kept as it is and later ones are joined with AND, so "a=?" then
		// "b=?" gives "a=? AND b=?".
		if (this.selection == null)
			this.selection = selection2;
		else
			this.selection = this.selection + " AND " + selection2;
	}

	private boolean isBuildable() {
		// Every SQLiteDatabase call made here needs these two parts; columns, selection and the
		// rest may stay null.
		return this.table != null && this.database != null;
	}

	public int delete() {
		// -1 marks a query that could not be built, which is distinct from zero deleted rows.
		int count = -1;
		if (isBuildable()) {
			buildSelectionArgs();
			// With no where clause the selection is null, and SQLiteDatabase then deletes every
			// row in the table.
			count = this.database.delete(this.table, this.selection,
					this.selectionArgs);
		} else {
			Log.e("Query-Builder", "Cann't build the query " + toString());
		}

		return count;
	}

	public Query from(String table) {
		// A null field array makes select return every column.
		return from(table, null);
	}

	/**
	 * 同时设置查询语句导入的表名和要使用的字段
	 * 
	 * @param table
	 *            表名
	 * @param fields
	 *            查询导入数据字段
	 * @return 当前的Query对象
	 */
	public Query from(String table, String[] fields) {
		this.table = table;
		this.columns = fields;

		return this;
	}

	public ContentValues getContentValues() {
		return values;
	}

	public Query groupBy(String groupBy) {
		this.groupBy = groupBy;
		return this;
	}

	public Query having(String having) {
		this.having = having;
		return this;
	}

	/**
	 * The <code>insert</code>'s params come as <table, nullColumnHack, values>.
	 * The return a long value, and equal -1 if error.
	 */
	public long insert() {
		// The where clauses and their arguments play no part here; only the table, nullColumnHack
		// and values are passed.
		long count = this.database.insert(this.table, this.nullColumnHack,
				this.values);
		return count;

	}

	public Query into(String tableName) {
		return setTable(tableName);
	}

	public Query limit(int limit) {
		// An int limit is stored as its decimal text, so 20 becomes "20", the form
		// SQLiteDatabase.query takes.
		return limit(String.valueOf(limit));
	}

	public Query limit(String limit) {
		this.limit = limit;
		return this;
	}

	public Query orderBy(String orderBy) {
		this.orderBy = orderBy;
		return this;
	}

	public Cursor select() {
		// The result stays null when the table or the database is missing, so callers check it
		// before reading.
		Cursor cursor = null;
		if (isBuildable()) {
			buildSelectionArgs();
			cursor = this.database.query(this.table, this.columns,
					this.selection, this.selectionArgs, this.groupBy,
					this.having, this.orderBy, this.limit);
		} else {
			Log.e("Query-Builder", "Cann't build the query " + toString());
		}

		return cursor;
	}

	public void setDb(SQLiteDatabase db) {
		// Only the first non-null database is kept and later calls are ignored, so a Query stays
		// bound to one database.
		if (this.database == null)
			this.database = db;
	}

	public Query setTable(String tableName) {
		this.table = tableName;
		return this;
	}

	/**
	 * 返回查询各部分的描述
	 */
	@Override
	public String toString() {
		return "Query [table=" + table + ", columns="
				+ Arrays.toString(columns) + ", selection=" + selection
				+ ", selectionArgs=" + Arrays.toString(selectionArgs)
				+ ", groupBy=" + groupBy + ", having=" + having + ", orderBy="
				+ orderBy + "]";
	}

	/**
	 * The <code>update</code>'s params come as <table, values, whereClause,
	 * whereArgs>. Returns the number of affected rows, or -1 if the query
	 * can't be built.
	 */
	public int update() {
		int count = -1;
		if (isBuildable()) {
			buildSelectionArgs();
			// values supplies the new column contents and the selection limits which rows change;
			// a null selection updates every row.
			count = this.database.update(this.table, this.values, this.selection,
					this.selectionArgs);
		} else {
			Log.e("Query-Builder", "Cann't build the query " + toString());
		}

		return count;
	}

	public Query values(ContentValues values) {
		this.values = values;
		return this;
	}

	public Query where(String whereCond) {
		appendSelection(whereCond);
		return this;
	}

	public Query where(String whereCond, String arg) {
		appendSelection(whereCond);
		// Each call adds one argument, so the clause carries one ? for it, as in
		// where("user_id=?", "7").
		this.whereArgs.add(arg);
		return this;
	}

	public Query where(String whereCond, String[] whereArg) {
		appendSelection(whereCond);
		// The arguments are added in array order after any queued earlier, so placeholders across
		// chained clauses are matched left to right.
		this.whereArgs.addAll(Arrays.asList(whereArg));
		return this;
	}
}
