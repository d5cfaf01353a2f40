/*
 * Opens classify.db at version 1 and creates the table from ClassifyUtil.CREATE_CLASSIFY on first
 * use.
 */
package cn.zalvovo.rhino.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.zalvovo.rhino.util.ClassifyUtil;

/**
 * 分类数据库(classify.db)，建CLASSIFY表。
 */
public class ClassifyHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "classify.db";
    private static final int DB_VERSION = 1;

    public ClassifyHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(ClassifyUtil.CREATE_CLASSIFY);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops the table with all saved rows and rebuilds it empty through
        // onCreate.
        db.execSQL("DROP TABLE IF EXISTS " + ClassifyUtil.TABLE_CLASSIFY);
        onCreate(db);
    }
}
