/*
 * Wraps one SQLiteDatabase taken from ClassifyHelper. open picks writable or readable mode, and
 * every other method uses that handle, so calling them before open throws NullPointerException.
 * Rows are inserted one at a time and read back per section in insertion order.
 */
package cn.zalvovo.rhino.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.zalvovo.rhino.util.ClassifyUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * CLASSIFY表的读写：首页数据到达时整表重写，分类页按栏目(section)读出子分类。先open再用。
 */
public class ClassifyAction {
    private final ClassifyHelper helper;
    private SQLiteDatabase database;

    public ClassifyAction(Context context) {
        helper = new ClassifyHelper(context);
    }

    public void open(boolean isWrite) {
        database = isWrite ? helper.getWritableDatabase() : helper.getReadableDatabase();
    }

    public void close() {
        helper.close();
    }

    public void deleteClassify() {
        // A null where clause removes every row.
        database.delete(ClassifyUtil.TABLE_CLASSIFY, null, null);
    }

    public boolean classifyIsExist(int sectionId, int cid) {
        // Section and cid are bound as arguments rather than joined into the SQL text.
        Cursor cursor = database.rawQuery("SELECT COUNT(*) FROM " + ClassifyUtil.TABLE_CLASSIFY + " WHERE "
                        + ClassifyUtil.SECTION_ID + "=? AND " + ClassifyUtil.CLASSIFYID + "=?",
                new String[]{String.valueOf(sectionId), String.valueOf(cid)});
        try {
            // An empty cursor or a count of 0 gives false, and the cursor is closed either way.
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            cursor.close();
        }
    }

    public long addClassify(ClassifyEntry entry) {
        return addClassifyNew(entry.getCid(), entry.getSection_id(), entry.getName());
    }

    public long addClassifyNew(int cid, int sectionId, String name) {
        ContentValues values = new ContentValues();
        values.put(ClassifyUtil.CLASSIFYID, cid);
        values.put(ClassifyUtil.CLASSIFYNAME, name);
        values.put(ClassifyUtil.SECTION_ID, sectionId);
        // SQLiteDatabase.insert returns the new row id, or -1 on failure. Duplicates are not
        // checked here; classifyIsExist does that.
        return database.insert(ClassifyUtil.TABLE_CLASSIFY, null, values);
    }

    public List<ClassifyEntry> getlistClassify(int sectionId) {
        List<ClassifyEntry> list = new ArrayList<ClassifyEntry>();
        // Ordering by rowid returns rows as inserted: after inserting cid 5 and then cid 7 into
        // section 3, the list holds 5 then 7.
        Cursor cursor = database.query(ClassifyUtil.TABLE_CLASSIFY,
                new String[]{ClassifyUtil.CLASSIFYID, ClassifyUtil.CLASSIFYNAME, ClassifyUtil.SECTION_ID},
                ClassifyUtil.SECTION_ID + "=?", new String[]{String.valueOf(sectionId)}, null, null, "rowid");
        try {
            while (cursor.moveToNext()) {
                // Column 2 is section_id and column 1 is the name, matching the constructor order
                // cid, section, name. No matching rows gives an empty list.
                list.add(new ClassifyEntry(cursor.getInt(0), cursor.getInt(2), cursor.getString(1)));
            }
        } finally {
            cursor.close();
        }
        return list;
    }
}
