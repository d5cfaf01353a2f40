/*
 * Listener for JSON responses: the constructor records the type a subclass bound to T, and
 * FalconVolley parses the body into that type and passes the object to onResponseSuccess.
 */
package sydelio.sydelio.volley;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class FalconJsonListener<T> extends FalconListener{
	/** 反序列化对象的Type */
    public final Type type;

	public FalconJsonListener() {
		super();
		type = getSuperclassTypeParameter(getClass());
	}

	 private Type getSuperclassTypeParameter(Class<?> subclass) {
	        Type superclass = subclass.getGenericSuperclass();
	        // This throws when the direct superclass has no type arguments, as with a raw subclass
	        // or a subclass of an already concrete listener.
	        if (superclass instanceof Class) {
	            throw new RuntimeException("Missing type parameter.");
	        }
	        return ((ParameterizedType) superclass).getActualTypeArguments()[0];
	 }

	public abstract void onResponseSuccess(T result);


	@Override
	public void onSuccess(Object result) {

	}

}
