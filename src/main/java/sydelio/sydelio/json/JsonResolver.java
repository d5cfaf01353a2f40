/*
 * Converts between Java objects and JSON text with org.json. Writing walks the value through
 * toJsonValue: scalars pass through, characters and enums become strings, collections and maps
 * become arrays and objects, and any other object becomes a JSON object of the fields from
 * fields(), named by key(). Reading parses with JSONTokener, then convert dispatches on the target
 * Type. It recurses through toCollection, toMap and toNumber and fills plain classes through a
 * no-arg constructor and reflective field writes. JSON keys with no matching field are ignored,
 * and missing or null keys leave field defaults.
 */
package sydelio.sydelio.json;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * JSON 与实体互转(org.json)
 * 字段名取 @JsonNode 的 key, 无注解时取字段名; 跳过 static、transient 和编译器生成的字段; null 字段不输出;
 * 数字与字符串可互相转换; List 为 ArrayList, JSON 对象在 Object 类型下为 LinkedHashMap
 */
public final class JsonResolver {

    /**
     * A null object passes a null class; toJsonValue returns JSONObject.NULL, which prints as
     * null.
     */
    public static String toJson(Object obj) throws Exception {
        return toJson(obj, obj == null ? null : obj.getClass());
    }

    public static String toJson(Object obj, Class<?> cls) throws Exception {
        Object value = toJsonValue(obj, cls);
        // A top-level string must be quoted to be valid JSON text; objects, arrays, numbers and
        // booleans already print as JSON.
        if (value instanceof String) {
            return JSONObject.quote((String) value);
        }
        return String.valueOf(value);
    }

    @SuppressWarnings("unchecked")
    public static <T> T fromJson(String json, Class<T> cls) throws Exception {
        return (T) fromJson(json, (Type) cls);
    }

    /**
     * Null or blank input gives null instead of a parse error. Only the first value in the text is
     * read.
     */
    public static Object fromJson(String json, Type type) throws Exception {
        if (json == null || json.trim().length() == 0) {
            return null;
        }
        return convert(new JSONTokener(json).nextValue(), type);
    }

    /**
     * cls is used only by the plain-object branch at the end; nested values use their runtime
     * class.
     */
    private static Object toJsonValue(Object obj, Class<?> cls) throws Exception {
        if (obj == null) {
            return JSONObject.NULL;
        }
        if (obj instanceof String || obj instanceof Number || obj instanceof Boolean) {
            return obj;
        }
        if (obj instanceof Character) {
            return obj.toString();
        }
        // Enums are written by name().
        if (obj instanceof Enum) {
            return ((Enum<?>) obj).name();
        }
        if (obj instanceof Collection) {
            JSONArray array = new JSONArray();
            for (Object item : (Collection<?>) obj) {
                array.put(toJsonValue(item, item == null ? null : item.getClass()));
            }
            return array;
        }
        if (obj instanceof Map) {
            JSONObject json = new JSONObject();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) obj).entrySet()) {
                Object v = e.getValue();
                // Map keys become strings through String.valueOf, so a key 5 is written as "5".
                json.put(String.valueOf(e.getKey()), toJsonValue(v, v == null ? null : v.getClass()));
            }
            return json;
        }
        JSONObject json = new JSONObject();
        for (Field f : fields(cls)) {
            Object v = f.get(obj);
            // Null fields are left out of the output entirely.
            if (v != null) {
                json.put(key(f), toJsonValue(v, v.getClass()));
            }
        }
        return json;
    }

    private static Object convert(Object value, Type type) throws Exception {
        if (value == null || value == JSONObject.NULL) {
            return null;
        }
        // List<Foo> reads elements as Foo. For Map<K, V> only V is used, and keys stay strings.
        // Any other parameterized type, such as Foo<Bar>, is read as its raw class.
        if (type instanceof ParameterizedType) {
            ParameterizedType p = (ParameterizedType) type;
            Class<?> raw = (Class<?>) p.getRawType();
            Type[] args = p.getActualTypeArguments();
            if (Collection.class.isAssignableFrom(raw)) {
                return toCollection(value, raw, args[0]);
            }
            if (Map.class.isAssignableFrom(raw)) {
                return toMap(value, args[1]);
            }
            return convert(value, raw);
        }
        // For ? extends Foo this reads Foo; a bare ? reads Object.
        if (type instanceof WildcardType) {
            return convert(value, ((WildcardType) type).getUpperBounds()[0]);
        }
        // Other Type kinds, such as type variables or generic arrays, are read as Object.
        if (!(type instanceof Class)) {
            return convert(value, Object.class);
        }
        Class<?> cls = (Class<?>) type;
        // An Object target turns JSON objects into a LinkedHashMap, arrays into an ArrayList, and
        // leaves scalars as org.json produced them.
        if (cls == Object.class) {
            if (value instanceof JSONObject) {
                return toMap(value, Object.class);
            }
            return value instanceof JSONArray ? toCollection(value, List.class, Object.class) : value;
        }
        // Any value can become a String; a nested object or array becomes its JSON text.
        if (cls == String.class) {
            return value.toString();
        }
        if (cls == boolean.class || cls == Boolean.class) {
            if (value instanceof Boolean) {
                return value;
            }
            // Numbers are true when nonzero. Strings are true only for "true" in any case or "1",
            // so "yes" gives false.
            if (value instanceof Number) {
                return ((Number) value).doubleValue() != 0;
            }
            String s = value.toString().trim();
            return "true".equalsIgnoreCase(s) || "1".equals(s);
        }
        // All primitives except char, plus Number subclasses, go through toNumber.
        if ((cls.isPrimitive() && cls != char.class) || Number.class.isAssignableFrom(cls)) {
            return toNumber(value, cls);
        }
        if (Collection.class.isAssignableFrom(cls)) {
            return toCollection(value, cls, Object.class);
        }
        if (Map.class.isAssignableFrom(cls)) {
            return toMap(value, Object.class);
        }
        // What remains must be a JSON object and the class must have a no-arg constructor of any
        // visibility; otherwise the cast or lookup throws.
        JSONObject json = (JSONObject) value;
        Constructor<?> constructor = cls.getDeclaredConstructor();
        constructor.setAccessible(true);
        Object obj = constructor.newInstance();
        for (Field f : fields(cls)) {
            String key = key(f);
            if (json.has(key)) {
                // The generic field type keeps element types, so a List<Foo> field recurses with
                // Foo.
                Object v = convert(json.opt(key), f.getGenericType());
                // Null results are skipped, so primitive fields keep their defaults instead of
                // failing on a null write.
                if (v != null) {
                    f.set(obj, v);
                }
            }
        }
        return obj;
    }

    /**
     * Booleans map to 1 or 0, and strings parse as BigDecimal. "12.7" read as int gives 12. An
     * empty string returns null so the field stays unset, and a non-numeric string throws
     * NumberFormatException.
     */
    private static Object toNumber(Object value, Class<?> cls) {
        Number n;
        if (value instanceof Number) {
            n = (Number) value;
        } else if (value instanceof Boolean) {
            n = ((Boolean) value) ? 1 : 0;
        } else {
            String s = value.toString().trim();
            if (s.length() == 0) {
                return null;
            }
            n = new BigDecimal(s);
        }
        if (cls == int.class || cls == Integer.class) {
            return n.intValue();
        } else if (cls == long.class || cls == Long.class) {
            return n.longValue();
        } else if (cls == double.class || cls == Double.class) {
            return n.doubleValue();
        } else if (cls == float.class || cls == Float.class) {
            return n.floatValue();
        } else if (cls == short.class || cls == Short.class) {
            return n.shortValue();
        } else if (cls == byte.class || cls == Byte.class) {
            return n.byteValue();
        }
        return n;
    }

    private static Object toCollection(Object value, Class<?> raw, Type itemType) throws Exception {
        // Set targets get a LinkedHashSet that keeps JSON order; every other collection type gets
        // an ArrayList. A single non-array value is wrapped, so 5 read as List<Integer> gives [5].
        Collection<Object> collection = Set.class.isAssignableFrom(raw) ? new LinkedHashSet<Object>() : new ArrayList<Object>();
        JSONArray array = value instanceof JSONArray ? (JSONArray) value : new JSONArray().put(value);
        for (int i = 0; i < array.length(); i++) {
            collection.add(convert(array.opt(i), itemType));
        }
        return collection;
    }

    private static Object toMap(Object value, Type valueType) throws Exception {
        // The value must be a JSONObject. The LinkedHashMap keeps keys in the order json.keys()
        // returns them.
        JSONObject json = (JSONObject) value;
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String k = keys.next();
            map.put(k, convert(json.opt(k), valueType));
        }
        return map;
    }

    private static List<Field> fields(Class<?> cls) {
        List<Field> list = new ArrayList<Field>();
        // Walks from the class up to Object, listing subclass fields before superclass fields and
        // making each one accessible.
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int mod = f.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic()) {
                    continue;
                }
                f.setAccessible(true);
                list.add(f);
            }
        }
        return list;
    }

    private static String key(Field f) {
        JsonNode node = f.getAnnotation(JsonNode.class);
        // The annotation's key replaces the field name in both directions.
        return node != null ? node.key() : f.getName();
    }
}
