/*
 * Stores and reads image records (name, path, size, sequence number) in the Image_LianLuoDan table
 * through BenDiShuJuKu. save, getAllImage, deleteImage, delete_SuoYou_Tu and delthis each open a
 * database from the helper and close it before returning. get closes only its cursor. Rows are
 * keyed by image name: save replaces any row with the same name, and the single and list deletes
 * match by name.
 */
package com.fenvatec.yp_zbb.zbb.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.fenvatec.yp_zbb.zbb.entity.ImageEntity;
import com.fenvatec.yp_zbb.zbb.util.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

public class ImageSqlite_zlgl_tu {
	private BenDiShuJuKu dbHelp;

	public ImageSqlite_zlgl_tu(Context context) {
		dbHelp = new BenDiShuJuKu(context);
	}

	public void save(ImageEntity upLoadImage) {
		SQLiteDatabase db = dbHelp.getWritableDatabase();
		ContentValues cv = imageToContentValue(upLoadImage);
		// replace removes any existing row with the same imgName and inserts this one, so saving
		// the same name twice updates the record instead of adding a second row.
		db.replace("Image_LianLuoDan", null, cv);
		closeDB(db);
	}

	private ContentValues imageToContentValue(ImageEntity t) {
		ContentValues cv = new ContentValues();
		cv.put("imgName", t.getImgName());
		cv.put("imgPath", t.getImgPath());
		cv.put("imgSize", t.getImgSize());
		cv.put("XuHao", t.getXuHao());
		return cv;
	}

	/**
	 * Returns null rather than an empty list when the query throws; the exception is logged.
	 */
	public List<ImageEntity> getAllImage() {
		try {
			List<ImageEntity> list = new ArrayList<ImageEntity>();
			SQLiteDatabase db = dbHelp.getReadableDatabase();
			Cursor cursor = db.rawQuery(
					"select * from Image_LianLuoDan", null);

			while (cursor.moveToNext()) {
				list.add(cursorToUpLoadImage(cursor));
			}
			closeCursor(cursor);
			closeDB(db);
			return list;
		} catch (Exception e) {
			Log.e("======", String.valueOf(e.getMessage()), e);
		}
		return null;
	}

	private ImageEntity cursorToUpLoadImage(Cursor cursor) {
		ImageEntity t = new ImageEntity();
		// Columns are looked up by name, so their order in the table does not matter.
		t.setImgName(cursor.getString(cursor.getColumnIndex("imgName"))); // 图片名
		t.setImgPath(cursor.getString(cursor.getColumnIndex("imgPath"))); // 图片路径
		t.setImgSize(cursor.getString(cursor.getColumnIndex("imgSize"))); // 图片大小
		t.setXuHao(cursor.getString(cursor.getColumnIndex("XuHao"))); // 序号
		return t;
	}

	// 删除列表中的图
	public void deleteImage(List<ImageEntity> imageList) {
		SQLiteDatabase db = dbHelp.getWritableDatabase();
		for (ImageEntity upLoadImage1 : imageList) {
			// Each name is looked up again before deleting. get returns an entity object even when
			// nothing matches, with its fields left unset.
			ImageEntity upLoadImage = get(upLoadImage1.getImgName());
			if (!ValidateUtil.isNull(upLoadImage)) {
				db.delete("Image_LianLuoDan", "imgName=?", new String[] { upLoadImage.getImgName() });
			}
		}
		closeDB(db);
	}

	// 删除全部图
	public void delete_SuoYou_Tu() {
		getAllImage();
		SQLiteDatabase db = dbHelp.getWritableDatabase();
		// An empty where clause with no arguments deletes every row in the table.
		db.delete("Image_LianLuoDan", "", new String[] {});
		closeDB(db);
	}

	// 删除一个图
	public void delthis(ImageEntity thisUpLoadImage) {
		SQLiteDatabase db = dbHelp.getWritableDatabase();
			ImageEntity upLoadImage = get(thisUpLoadImage.getImgName());
			if (!ValidateUtil.isNull(upLoadImage)) {
				db.delete("Image_LianLuoDan", "imgName=?", new String[] { upLoadImage.getImgName() });
			}
		closeDB(db);
	}

	// 通过图片名获取一条图片信息
	public ImageEntity get(String imgName) {
		SQLiteDatabase db = dbHelp.getReadableDatabase();
		// Starts as a blank entity, so this method never returns null. Because imgName is the
		// primary key, at most one row can match.
		ImageEntity upLoadImage = new ImageEntity();
		Cursor cursor = db.rawQuery("select * from Image_LianLuoDan where imgName=?", new String[] { imgName });
		if (cursor.moveToFirst()) {
			upLoadImage = cursorToUpLoadImage(cursor);
		}
		closeCursor(cursor);
		return upLoadImage;
	}

	public void closeCursor(Cursor cursor) {
		cursor.close();
	}

	public void closeDB(SQLiteDatabase db) {
		db.close();
	}
}
