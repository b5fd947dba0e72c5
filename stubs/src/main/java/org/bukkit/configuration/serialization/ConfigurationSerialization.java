// Stand-in of the server API (not the real one): objects to and from maps whose "==" key holds an alias.
package org.bukkit.configuration.serialization;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ConfigurationSerialization {

	private static final Map<String, Class<? extends ConfigurationSerializable>> classes = new HashMap<>();

	public static void registerClass(Class<? extends ConfigurationSerializable> type) {
		classes.put(getAlias(type), type);
	}

	private static String getAlias(Class<?> type) {
		SerializableAs alias = type.getAnnotation(SerializableAs.class);
		return alias == null ? type.getName() : alias.value();
	}

	/** Stand-in only: the value with each object, nested ones too, turned into its map. */
	public static Object toMaps(Object value) {
		Map<String, Object> map = new LinkedHashMap<>();
		if (value instanceof ConfigurationSerializable) {
			map.put("==", getAlias(value.getClass()));
			value = ((ConfigurationSerializable) value).serialize();
		}
		if (value instanceof Map) {
			((Map<?, ?>) value).forEach((key, entry) -> map.put(key.toString(), toMaps(entry)));
			return map;
		}
		if (value instanceof List) {
			List<Object> list = new ArrayList<>();
			((List<?>) value).forEach(entry -> list.add(toMaps(entry)));
			return list;
		}
		return value;
	}

	/** Stand-in only: the value with each map of a registered alias, nested ones too, made an object again. */
	public static Object fromMaps(Object value) {
		if (value instanceof Map) {
			Map<String, Object> map = new LinkedHashMap<>();
			((Map<?, ?>) value).forEach((key, entry) -> map.put(key.toString(), fromMaps(entry)));
			Class<? extends ConfigurationSerializable> type = classes.get(map.get("=="));
			if (type == null)
				return map;
			map.remove("==");
			try {
				return type.getConstructor(Map.class).newInstance(map);
			} catch (ReflectiveOperationException e) {
				throw new IllegalArgumentException("Could not load " + type.getName(), e);
			}
		}
		if (value instanceof List) {
			List<Object> list = new ArrayList<>();
			((List<?>) value).forEach(entry -> list.add(fromMaps(entry)));
			return list;
		}
		return value;
	}
}
