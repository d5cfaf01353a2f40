/*
 * Names the CLASSIFY table and its columns and builds its CREATE TABLE statement, in which
 * SECTION_ID supplies the third column under the name "SORT".
 */
package cn.zalvovo.rhino.util;

public class ClassifyUtil {
	public static final String TABLE_CLASSIFY = "CLASSIFY";

	/** 分类 id */
	public static final String CLASSIFYID = "CLASSIFYID";

	/** 分类名称 */
	public static final String CLASSIFYNAME = "CLASSIFYNAME";

	/** 分组标记 */
	public static final String SECTION_ID = "SORT";
	/** 栏目排序 */
	public static final String SORT = "SORT";

	// 创建Classify表
	public static final String CREATE_CLASSIFY = "CREATE TABLE " + TABLE_CLASSIFY + "( " + CLASSIFYID + " integer, " + CLASSIFYNAME + " text, "+SECTION_ID+" integer)";

}
