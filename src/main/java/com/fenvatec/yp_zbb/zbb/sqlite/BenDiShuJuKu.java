/*
 * Opens the local SQLite database "db_sm" at schema version 2. On first creation it builds one
 * table, Image_LianLuoDan, which holds image path, name, size and sequence number as text.
 */
package com.fenvatec.yp_zbb.zbb.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class BenDiShuJuKu extends SQLiteOpenHelper {
	
	private static final String DB_SM = "db_sm";
	private static final int version = 2;

	public BenDiShuJuKu(Context context) {
		super(context, DB_SM, null, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		StringBuilder str;
		// 保存图片信息的表
		str = new StringBuilder();
		str.append("CREATE TABLE Image_LianLuoDan(");
		str.append("imgPath TEXT,");
		// Making imgName the primary key is what lets SQLiteDatabase.replace in
		// ImageSqlite_zlgl_tu overwrite a row that has the same name.
		str.append("imgName Text primary key,");
		str.append("imgSize TEXT,");
		str.append("XuHao TEXT");
		str.append(")");
		db.execSQL(str.toString());
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	/**
	 * 删除表格
	 * 
	 * @param db
	 * @param table
	 */
	public void deleteTable(SQLiteDatabase db, String table) {
		db.execSQL("DROP TABLE IF EXISTS " + table);
	}

}
