// Stand-in of the server API (not the real one): objects to and from maps whose "==" key holds an alias.
package org.bukkit.configuration.serialization;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.UnaryOperator;

public class ConfigurationSerialization {

	public static final String SERIALIZED_TYPE_KEY = "==";

	private static final Map<String, Class<? extends ConfigurationSerializable>> classes = new HashMap<>();

	public static void registerClass(Class<? extends ConfigurationSerializable> type) {
		classes.put(getAlias(type), type);
	}

	private static String getAlias(Class<?> type) {
		SerializableAs alias = type.getAnnotation(SerializableAs.class);
		return alias == null ? type.getName() : alias.value();
	}

	/** The value with each entry of its maps and lists, but not the value itself, passed through change. */
	private static Object eachEntry(Object value, UnaryOperator<Object> change) {
		if (value instanceof Map) {
			Map<String, Object> map = new LinkedHashMap<>();
			((Map<?, ?>) value).forEach((key, entry) -> map.put(key.toString(), change.apply(entry)));
			return map;
		}
		if (value instanceof List) {
			List<Object> list = new ArrayList<>();
			((List<?>) value).forEach(entry -> list.add(change.apply(entry)));
			return list;
		}
		return value;
	}

	/** Stand-in only: the value with each object, nested ones too, turned into its map. */
	public static Object toMaps(Object value) {
		if (value instanceof ConfigurationSerializable) {
			Map<String, Object> map = new LinkedHashMap<>();
			map.put(SERIALIZED_TYPE_KEY, getAlias(value.getClass()));
			map.putAll(((ConfigurationSerializable) value).serialize());
			value = map;
		}
		return eachEntry(value, ConfigurationSerialization::toMaps);
	}

	/** Stand-in only: the value with each map of a registered alias, nested ones too, made an object again; the
	 * constructor gets the map with its alias entry. */
	public static Object fromMaps(Object value) {
		value = eachEntry(value, ConfigurationSerialization::fromMaps);
		Class<? extends ConfigurationSerializable> type = value instanceof Map
				? classes.get(((Map<?, ?>) value).get(SERIALIZED_TYPE_KEY))
				: null;
		if (type == null)
			return value;
		try {
			return type.getConstructor(Map.class).newInstance(value);
		} catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException("Could not load " + type.getName(), e);
		}
	}
}
