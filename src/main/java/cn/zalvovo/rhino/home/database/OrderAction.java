/*
 * Keeps order reports that could not be sent in the SQLite table RHINO_ORDERS, reached through
 * OrderHelper. open must be called before addOmittedOrderInfo, getOmitterOrders or
 * updateReportStatus, because database is null until then. close closes the helper afterwards. A
 * row is inserted with REPORT_STATUS 0, getOmitterOrders returns only rows still at 0, and
 * updateReportStatus sets matching rows to 1.
 */
package cn.zalvovo.rhino.home.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.zalvovo.rhino.entity.RequestEntry.RequestInterceptInfoEntity;

import java.util.ArrayList;
import java.util.List;

public class OrderAction {

    private SQLiteDatabase database;
    private OrderHelper orderHelper;

    public OrderAction(Context context) {
        orderHelper = new OrderHelper(context);
    }

    public void open(boolean isWrite) {
        if (isWrite) {
            database = orderHelper.getWritableDatabase();
        } else {
            database = orderHelper.getReadableDatabase();
        }
    }

    public void close() {
        orderHelper.close();
    }

    /**
     * Returns the new row id, or -1 when entity is null or SQLiteDatabase.insert fails.
     */
    public long addOmittedOrderInfo(RequestInterceptInfoEntity entity) {
        long result = -1;
        if (entity != null) {
            ContentValues values = new ContentValues();
            values.put("ORDER_IDS", entity.orderIds);
            values.put("TOKEN", entity.token);
            values.put("BUYER_ID", entity.buyerId);
            values.put("SALES_PLATFORM_ID", entity.salesPlatformId);
            values.put("TS", entity.ts);
            values.put("REPORT_STATUS", 0);
            result = database.insert("RHINO_ORDERS", null, values);
        }
        return result;
    }

    /**
     * Returns null only when the query yields no cursor; otherwise it returns a list, which is
     * empty when no rows are pending. Rows that fail conversion are left out.
     */
    public List<RequestInterceptInfoEntity> getOmitterOrders() {
        List<RequestInterceptInfoEntity> entityList = null;
        List<RequestInterceptInfoEntity> list = new ArrayList<RequestInterceptInfoEntity>();
        Cursor cursor = database.query("RHINO_ORDERS", new String[]{"ORDER_IDS", "TOKEN", "BUYER_ID", "SALES_PLATFORM_ID", "TS"}, "REPORT_STATUS = ?",
                new String[]{String.valueOf(0)}, null, null, null);
        if (cursor != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                RequestInterceptInfoEntity entity = getRequestInterceptInfo(cursor);
                if (entity != null) {
                    list.add(entity);
                }
                cursor.moveToNext();
            }
            cursor.close();
            entityList = list;
        }
        return entityList;
    }

    /**
     * Column indices follow the projection order in getOmitterOrders. TS is read as a string and
     * parsed, and any failure makes this return null.
     */
    private RequestInterceptInfoEntity getRequestInterceptInfo(Cursor cursor) {
        RequestInterceptInfoEntity entity = null;
        try {
            entity = new RequestInterceptInfoEntity();
            entity.orderIds = cursor.getString(0);
            entity.token = cursor.getString(1);
            entity.buyerId = cursor.getString(2);
            entity.salesPlatformId = cursor.getInt(3);
            entity.ts = Long.parseLong(cursor.getString(4));
        } catch (Exception e) {
            entity = null;
        }
        return entity;
    }

    /**
     * Marks every row with an identical ORDER_IDS value, so duplicates queued twice are cleared
     * together. Returns the number of rows changed, which is 0 when none match.
     */
    public int updateReportStatus(String orderIds) {
        ContentValues value = new ContentValues();
        value.put("REPORT_STATUS", 1);
        String whereClause = "ORDER_IDS=?";
        String[] whereArgs = {orderIds};
        return database.update("RHINO_ORDERS", value, whereClause, whereArgs);
    }

}
