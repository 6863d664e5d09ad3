// Stand-in for the Bukkit API (none is served here): only what ParkourRunner calls.
// config.yml in YAML through SnakeYAML: dotted paths into nested sections.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/**
 * Keeps the configuration as nested maps, read and written as YAML through SnakeYAML, with dotted
 * paths split into keys.
 */
public class FileConfiguration implements ConfigurationSection {
	Map<String, Object> root = new Section();
	final Map<String, Object> defaults = new Section();

	@SuppressWarnings("unchecked")
	public void load(File file) throws IOException {
		try (Reader in = new InputStreamReader(Files.newInputStream(file.toPath()), StandardCharsets.UTF_8)) {
			Object data = new Yaml().load(in);
			// A top level that is not a map gives an empty configuration here, unlike Bukkit,
			// which rejects it.
			root = data instanceof Map ? (Map<String, Object>) data : new Section();
		}
	}

	public void save(File file) throws IOException {
		file.getParentFile().mkdirs();
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try (Writer out = new OutputStreamWriter(Files.newOutputStream(file.toPath()), StandardCharsets.UTF_8)) {
			new Yaml(options).dump(root, out);
		}
	}

	public FileConfigurationOptions options() {
		return new FileConfigurationOptions(this);
	}

	public void addDefault(String path, Object value) {
		put(defaults, path, value);
	}

	public void set(String path, Object value) {
		put(root, path, value);
	}

	public ConfigurationSection createSection(String path) {
		Section section = new Section();
		put(root, path, section);
		return section;
	}

	/**
	 * Reads only root, so addDefault values are never returned, unlike Bukkit, where an unset path
	 * falls back to its default.
	 */
	public Object get(String path) {
		Object node = root;
		for (String key : path.split("\\.")) {
			node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
		}
		return node;
	}

	public boolean contains(String path) {
		return get(path) != null;
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public int getInt(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	public double getDouble(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).doubleValue() : 0;
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(get(path));
	}

	public List<String> getStringList(String path) {
		List<String> list = new ArrayList<String>();
		Object value = get(path);
		if (value instanceof List) {
			for (Object item : (List<?>) value) {
				list.add(String.valueOf(item));
			}
		}
		return list;
	}

	/** Sets a value at a dotted path, making sections of what stands on the way; null removes. */
	@SuppressWarnings("unchecked")
	private static void put(Map<String, Object> node, String path, Object value) {
		String[] keys = path.split("\\.");
		for (int i = 0; i < keys.length - 1; i++) {
			if (!(node.get(keys[i]) instanceof Map)) {
				node.put(keys[i], new Section());
			}
			node = (Map<String, Object>) node.get(keys[i]);
		}
		String key = keys[keys.length - 1];
		if (value == null) {
			node.remove(key);
		} else {
			node.put(key, value instanceof Object[] ? new ArrayList<Object>(Arrays.asList((Object[]) value)) : value);
		}
	}

	@SuppressWarnings("unchecked")
	static void merge(Map<String, Object> into, Map<String, Object> from) {
		for (Map.Entry<String, Object> entry : from.entrySet()) {
			Object value = into.get(entry.getKey());
			if (value == null) {
				into.put(entry.getKey(), entry.getValue());
			} else if (value instanceof Map && entry.getValue() instanceof Map) {
				merge((Map<String, Object>) value, (Map<String, Object>) entry.getValue());
			}
		}
	}

	private static class Section extends LinkedHashMap<String, Object> implements ConfigurationSection {
	}
}
