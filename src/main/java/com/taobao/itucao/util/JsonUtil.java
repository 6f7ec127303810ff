/*
 * Maps entity objects to and from org.json by reflection. fields() collects every non-static field
 * from the class up through its superclasses, skipping @JsonIgnore fields. convert and toJson both
 * use that list and match JSON keys to field names exactly.
 */
package com.taobao.itucao.util;

import com.taobao.itucao.annotation.JsonIgnore;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * JsonUtil
 * 
 *         描述： </p> 实体与JSON的转换 按字段名对应，标记@JsonIgnore的字段不参与，日期以毫秒数表示
 */
public final class JsonUtil {

	/**
	 * 把JSON数组转成实体列表。key为null时json本身是数组，否则取json对象中key对应的数组。
	 * 不能解析时返回null
	 */
	public static <T> List<T> convert(Class<T> clazz, String json, String key) {
		try {
			JSONArray array = key == null ? new JSONArray(json) : new JSONObject(json)
					.getJSONArray(key);
			List<T> list = new ArrayList<T>(array.length());
			for (int i = 0; i < array.length(); i++) {
				JSONObject object = array.getJSONObject(i);
				// Needs a no-argument constructor that reflection can call; a key that is absent
				// or null in the JSON leaves that field at its default.
				T item = clazz.newInstance();
				for (Field field : fields(clazz)) {
					if (object.has(field.getName()) && !object.isNull(field.getName())) {
						field.set(item, value(field.getType(), object, field.getName()));
					}
				}
				list.add(item);
			}
			return list;
		} catch (JSONException e) {
			// A parse or reflection failure on any one element discards the whole list.
			return null;
		} catch (ReflectiveOperationException e) {
			return null;
		}
	}

	/**
	 * 实体转成JSON文本，值为null的字段不输出
	 */
	public static String toJson(Object object) {
		JSONObject json = new JSONObject();
		try {
			for (Field field : fields(object.getClass())) {
				Object value = field.get(object);
				// Dates go out as epoch milliseconds; putting a null value leaves the key out, so
				// null fields are not written.
				json.put(field.getName(), value instanceof Date ? ((Date) value).getTime() : value);
			}
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
		return json.toString();
	}

	private static Object value(Class<?> type, JSONObject object, String name)
			throws JSONException {
		if (type == long.class || type == Long.class) {
			return object.getLong(name);
		} else if (type == int.class || type == Integer.class) {
			return object.getInt(name);
		} else if (type == double.class || type == Double.class) {
			return object.getDouble(name);
		} else if (type == boolean.class || type == Boolean.class) {
			return object.getBoolean(name);
		} else if (type == Date.class) {
			return new Date(object.getLong(name));
		}
		// Every type not matched above, String included, is read with getString.
		return object.getString(name);
	}

	private static List<Field> fields(Class<?> clazz) {
		List<Field> fields = new ArrayList<Field>();
		for (Class<?> c = clazz; c != Object.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				int modifiers = field.getModifiers();
				// transient alone does not exclude a field here; only static fields and fields
				// marked @JsonIgnore are skipped.
				if (!Modifier.isStatic(modifiers)
						&& !field.isAnnotationPresent(JsonIgnore.class)) {
					// Lets private fields at every level be read and written.
					field.setAccessible(true);
					fields.add(field);
				}
			}
		}
		return fields;
	}
}
