// Stand-in for the Bukkit API's ConfigurationSection: the values of one YAML mapping, keys in file order.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ConfigurationSection {
	private final String name;
	private final Map<String, Object> values = new LinkedHashMap<>();

	public ConfigurationSection(String name, Map<?, ?> values) {
		this.name = name;
		setValues(values);
	}

	/** Takes the mapping's values in its order, each key as a string. */
	protected void setValues(Map<?, ?> values) {
		this.values.clear();
		values.forEach((key, value) -> this.values.put(String.valueOf(key), value));
	}

	public String getName() {
		return name;
	}

	public Set<String> getKeys(boolean deep) {
		return new LinkedHashSet<>(values.keySet());
	}

	public Object get(String path) {
		return values.get(path);
	}

	/** The section under path; a YAML mapping, {} included, is a section. */
	public ConfigurationSection getConfigurationSection(String path) {
		Object value = get(path);
		return value instanceof Map ? new ConfigurationSection(path, (Map<?, ?>) value) : null;
	}

	public String getString(String path) {
		Object value = get(path);
		return value != null ? value.toString() : null;
	}

	public int getInt(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	public boolean getBoolean(String path) {
		Object value = get(path);
		return value instanceof Boolean && (Boolean) value;
	}

	public List<?> getList(String path) {
		Object value = get(path);
		return value instanceof List ? (List<?>) value : null;
	}

	/** The strings, numbers and booleans of the list under path; an empty list when there is none. */
	public List<String> getStringList(String path) {
		List<String> strings = new ArrayList<>();
		List<?> list = getList(path);
		if (list != null) {
			list.stream().filter(v -> v instanceof String || v instanceof Number || v instanceof Boolean || v instanceof Character)
					.forEach(v -> strings.add(String.valueOf(v)));
		}
		return strings;
	}
}
