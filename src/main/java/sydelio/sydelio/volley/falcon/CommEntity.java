/*
 * Base for entities that serialize themselves to JSON through JsonResolver, passing their runtime
 * class rather than CommEntity.
 */
package sydelio.sydelio.volley.falcon;

import sydelio.sydelio.json.JsonResolver;

/**
 * 实体父类 
 * 如果需要json字符串，则请调用toJsonStr方法 。   
 *
 */
public abstract class CommEntity {

	/**
	 * 转换成Json字符(JsonResolver)
	 * 
	 * @return 
	 * @throws Exception
	 */
	public final String toJsonStr() throws Exception{
		return JsonResolver.toJson(this,this.getClass());
	}
	
}
