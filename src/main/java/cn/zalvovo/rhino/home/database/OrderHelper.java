/*
 * Opens the SQLite file rhino_orders.db at schema version 1 and creates the RHINO_ORDERS table the
 * first time the file is created. onUpgrade does nothing, so raising the version number leaves the
 * existing table and rows unchanged.
 */
package cn.zalvovo.rhino.home.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 未上报订单的数据库，建 RHINO_ORDERS 表（OrderAction 读写）。
 */
public class OrderHelper extends SQLiteOpenHelper {

    public OrderHelper(Context context) {
        super(context, "rhino_orders.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The table has no key or unique constraint, so the same order ids can be stored in more
        // than one row.
        db.execSQL("CREATE TABLE RHINO_ORDERS( ORDER_IDS text, TOKEN text, BUYER_ID text, SALES_PLATFORM_ID integer, TS integer, REPORT_STATUS integer)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
