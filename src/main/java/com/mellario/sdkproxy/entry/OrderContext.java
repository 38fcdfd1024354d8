/*
 * Flattens an order into a map from field name to String.valueOf of the field, skipping null
 * fields, and builds a new instance of the same class from such a map. createOrder needs a
 * no-argument constructor. It parses the text back for number and boolean fields and sets other
 * fields to the string.
 */
package com.mellario.sdkproxy.entry;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/**
 * An order of the caller's own class as text values under its field names, and the way back to
 * an order of that class.
 */
class OrderContext {
	private final Map<String, String> values = new HashMap<String, String>();

	static OrderContext createContext(Object order) throws IllegalAccessException {
		OrderContext context = new OrderContext();
		for (Field field : fields(order.getClass())) {
			Object value = field.get(order);
			// A null field leaves no key, so createOrder keeps that field at the value the
			// constructor gives it.
			if (value != null)
				context.put(field.getName(), String.valueOf(value));
		}
		return context;
	}

	static Object createOrder(Object order, OrderContext context) throws Exception {
		Object result = order.getClass().getDeclaredConstructor().newInstance();
		for (Field field : fields(order.getClass())) {
			String value = context.get(field.getName());
			// Keys with no matching field are ignored, and fields without a key keep their
			// constructor value.
			if (value != null)
				field.set(result, parse(field.getType(), value));
		}
		return result;
	}

	private static Iterable<Field> fields(Class<?> type) {
		Map<String, Field> fields = new HashMap<String, Field>();
		// Walks up from the concrete class. A name already seen came from a subclass, so a
		// superclass field hidden by it is skipped and only the subclass's value travels.
		for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				if (Modifier.isStatic(field.getModifiers()) || fields.containsKey(field.getName()))
					continue;
				field.setAccessible(true);
				fields.put(field.getName(), field);
			}
		}
		return fields.values();
	}

	/**
	 * For example, "42" for an int field becomes Integer 42. Boolean.valueOf gives true only for
	 * "true" in any case, so any other text becomes false. A malformed number throws
	 * NumberFormatException out of createOrder.
	 */
	private static Object parse(Class<?> type, String value) {
		if (type == int.class || type == Integer.class)
			return Integer.valueOf(value);
		if (type == long.class || type == Long.class)
			return Long.valueOf(value);
		if (type == float.class || type == Float.class)
			return Float.valueOf(value);
		if (type == double.class || type == Double.class)
			return Double.valueOf(value);
		if (type == boolean.class || type == Boolean.class)
			return Boolean.valueOf(value);
		return value;
	}

	String get(String key) {
		return values.get(key);
	}

	void put(String key, String value) {
		values.put(key, value);
	}
}
