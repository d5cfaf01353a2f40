package sydelio.sydelio.volley.falcon;

/**
 * Subclasses map server result codes to a success value, an enum constant and a message.
 */
public abstract class FalconError {
	
	   /**
	    * 成功码
	    * @return
	    */
	    public abstract int getSuccessCode();
	    
	    /**
	     * 枚举异常
	     * @param errorCode
	     * @return
	     */
	    public abstract Enum<?> getEnum(int errorCode);
	    
	    /**
	     * 错误消息
	     * @param errorCode
	     * @return
	     */
	    public abstract String getMsg(int errorCode);
	    
}
