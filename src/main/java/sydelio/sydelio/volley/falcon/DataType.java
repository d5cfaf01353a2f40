/*
 * Names the field encodings that CommAnnonation.type may hold, as strings that ConfigModel
 * compares against the annotation.
 */
package sydelio.sydelio.volley.falcon;

/**
 * 数据类型
 */
public enum DataType {
	// Byte 一个字节
		BYTE("byte"),
		// int 4个字节
		INT("int"),
		// String 字符串
		STRING("String"),
		// bytes 多个字节的字节数组
		BYTES("bytes"),
		//short 两个字节
		SHORT("short");
		private String type;

		private DataType(String type) {
			this.type = type;
		}
		/**
		 * Returns the name of the given constant; for example, SHORT gives "short", and a null
		 * argument throws NullPointerException at the switch.
		 */
		public static String getType(DataType dataType){
			String type="";
			switch (dataType) {
				case BYTE:
					type = BYTE.type;
					break;
				case INT:
					type = INT.type;
					break;
				case STRING:
					type = STRING.type;
					break;
				case BYTES:
					type = BYTES.type;
					break;
				case SHORT:
					type = SHORT.type;
					break; 
				default:
					break;
			}
			return type;
		}
}
