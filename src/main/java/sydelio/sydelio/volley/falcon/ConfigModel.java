/*
 * Reflective binary codec for header models. A subclass declares its own fields, each annotated
 * with CommAnnonation, and each public method first orders them by the annotation's position.
 * writeConfig streams the values through a DataOutputStream, and readConfig creates a fresh
 * instance and fills it from a DataInputStream in the same order. The lookup methods find the
 * action id, encryption mode or result code by annotation name. Sender and receiver agree only if
 * they use the same positions, types and lengths.
 */
package sydelio.sydelio.volley.falcon;

import sydelio.sydelio.json.CommAnnonation;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;

/**
 * 配置model，用于读/写配置信息
 * 按 CommAnnonation 的 position 顺序读写各字段
 *
 */
public class ConfigModel {

	/**
	 * 生成头信息的Bytes
	 * 
	 * @return
	 */
	public byte[] writeConfig(final ConfigModel object) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream os = new DataOutputStream(baos);
		// Only fields declared on the concrete class are seen; a declared field without
		// CommAnnonation makes the sort or the type() call throw NullPointerException.
		Field[] fields = bubbleSort(object.getClass().getDeclaredFields());
		for (Field f : fields) {
			try {
				// A field that reflection cannot read throws IllegalAccessException, which is
				// printed, and the field is left out, shifting every later byte.
				Object value = f.get(object);
				CommAnnonation annotation = f.getAnnotation(CommAnnonation.class);
				String type = annotation.type();
				if (type.equalsIgnoreCase(DataType.getType(DataType.BYTE))) {
					// DataOutputStream writes big-endian, so for example a byte, a short and an
					// int field produce 1 + 2 + 4 = 7 bytes.
					os.writeByte(((Byte) value).byteValue());
				} else if (type.equalsIgnoreCase(DataType.getType(DataType.INT))) {
					os.writeInt((Integer) value);
				} else if (type.equalsIgnoreCase(DataType.getType(DataType.STRING))) {
					// No length prefix or padding is written, so the string must already have
					// exactly the annotation's length in characters for readConfig to stay
					// aligned.
					os.writeBytes(value.toString());
				} else if (type.equalsIgnoreCase(DataType.getType(DataType.SHORT))) {
					os.writeShort(((Short) value).shortValue());
				} else if (type.equalsIgnoreCase(DataType.getType(DataType.BYTES))) {
					os.write(value.toString().getBytes());
				}
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return baos.toByteArray();

	}

	/**
	 * 读取头信息 ，字段下标必须按顺序 1, 2, 3 。。。 声明类型 即序列话顺序和反序列化顺序要保持一致
	 * 
	 * @param is
	 * @param classType
	 * @throws InstantiationException
	 * @throws IllegalAccessException
	 * @throws ClassNotFoundException
	 */
	public Object readConfig(DataInputStream is, Class<?> classType) throws InstantiationException, IllegalAccessException, ClassNotFoundException, IOException {
		// The class needs a public no-argument constructor, or newInstance fails before anything
		// is read.
		Object outModel = Class.forName(classType.getName()).newInstance();

		Field[] fields = bubbleSort(classType.getDeclaredFields());
		String type;
		CommAnnonation annotation;
		try {
			for (Field field : fields) {
				annotation = field.getAnnotation(CommAnnonation.class);
				type = annotation.type();
				if (type.equalsIgnoreCase(DataType.getType(DataType.BYTE))) {
					byte value = is.readByte();
					field.set(outModel, value);
				} else if (type.equalsIgnoreCase(DataType.getType(DataType.INT))) {
					int value = is.readInt();
					field.set(outModel, value);
				} else if (type.equalsIgnoreCase(DataType.getType(DataType.SHORT))) {
					short value = is.readShort();
					field.set(outModel, value);
				} else if (type.equalsIgnoreCase(DataType.getType(DataType.BYTES))) {
					// The annotation's length fixes how many bytes are consumed; a short stream
					// throws EOFException, which is rethrown below.
					byte[] values = new byte[annotation.length()];
					is.readFully(values);
					String value = new String(values);
					field.set(outModel, value);
				} else if (type.equals(DataType.getType(DataType.STRING))) {
					byte[] values = new byte[annotation.length()];
					is.readFully(values);
					String value = new String(values);
					field.set(outModel, value);
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		} catch (IllegalArgumentException e) {
			// Reflection errors are printed only, so the affected field keeps its default value
			// and reading continues.
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		return outModel;
	}
	/**
	 * 请求id
	 * 
	 * @return
	 */
	public short getActionId(Class<?> classType) {
		// Values are read from this object, so classType must be this object's class; a missing
		// name or a field that is not a Short yields -1.
		Field[] fields = bubbleSort(classType.getDeclaredFields());
		try {
			for (Field field : fields) {
				CommAnnonation annotation = field.getAnnotation(CommAnnonation.class);
				if (annotation.name().equalsIgnoreCase(Configuration.Protocol.ACTIONID)) {
					return (Short) field.get(this);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}
	/**
	 * 加密方式
	 * 
	 * @param className
	 * @return
	 */
	public byte getEncryptMode(Class<?> className) {
		Field[] fields = bubbleSort(className.getDeclaredFields());
		try {
			for (Field field : fields) {
				CommAnnonation annotation = field.getAnnotation(CommAnnonation.class);
				if (annotation.name().equalsIgnoreCase(Configuration.Protocol.ENCRYPTMODE)) {
					return (Byte) field.get(this);
				}

			}
		} catch (Exception e) {
		}

		return -1;
	}

	/**
	 * 得到响应数据状态字段
	 * @param className
	 * @return
	 */
	public int getResponseResultCode(Class<?> className){
		Field[] fields = bubbleSort(className.getDeclaredFields());
		try {
			for (Field field : fields) {
				// RESULT is searched with String.contains, so an annotation name of "status" or
				// "result" both match.
				if(Configuration.Protocol.RESULT.contains(field.getAnnotation(CommAnnonation.class).name())) {
					return (Integer)field.get(this);
				}
			}
		} catch (Exception e) {
		}
		return -1;
	}
	/**
	 * 按 position 排序
	 * 
	 * @param args
	 * @return
	 */
	private Field[] bubbleSort(Field[] args) {
		int position_i;
		int position_j;
		// This is an in-place exchange sort. For example, positions 3, 1, 2 become 1, 3, 2 after
		// the first pass and 1, 2, 3 after the second. Positions should be distinct, since ties
		// keep an order that depends on getDeclaredFields.
		for (int i = 0; i < args.length - 1; i++) {
			for (int j = i + 1; j < args.length; j++) {
				position_i = args[i].getAnnotation(CommAnnonation.class).position();
				position_j = args[j].getAnnotation(CommAnnonation.class).position();
				if (position_i > position_j) {
					Field temp = args[i];
					args[i] = args[j];
					args[j] = temp;
				}
			}
		}
		return args;
	}

}
