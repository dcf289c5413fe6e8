// Stand-in for the Bukkit API, not the real one: only what LuckyBlock calls.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/** Values from a YAML file; a key that the file lacks falls back to the defaults. */
public class FileConfiguration {

    private final Map<String, Object> defaults;
    private final Map<String, Object> values;
    private boolean copyDefaults;

    public FileConfiguration(InputStream defaults, File file) {
        this.defaults = load(defaults);
        if (!file.exists()) {
            values = new LinkedHashMap<>();
            return;
        }
        try (InputStream in = new FileInputStream(file)) {
            values = load(in);
        } catch (IOException e) {
            // Read errors throw here; Bukkit's YamlConfiguration.loadConfiguration logs them and
            // keeps going.
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, Object> load(InputStream in) {
        Map<String, Object> map = in == null ? null : new Yaml().<Map<String, Object>>load(in);
        return map != null ? map : new LinkedHashMap<String, Object>();
    }

    /**
     * Returns the configuration itself, where Bukkit returns a separate FileConfigurationOptions
     * object.
     */
    public FileConfiguration options() {
        return this;
    }

    public FileConfiguration copyDefaults(boolean value) {
        copyDefaults = value;
        return this;
    }

    public String getString(String path) {
        Object value = find(values, path);
        if (value == null) value = find(defaults, path);
        return value != null ? value.toString() : null;
    }

    private static Object find(Object section, String path) {
        for (String key : path.split("\\.")) {
            section = section instanceof Map ? ((Map<?, ?>) section).get(key) : null;
        }
        return section;
    }

    public void save(File file) throws IOException {
        if (copyDefaults) merge(values, defaults);
        file.getParentFile().mkdirs();
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        try (Writer out = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            new Yaml(options).dump(values, out);
        }
    }

    @SuppressWarnings("unchecked")
    private static void merge(Map<String, Object> into, Map<String, Object> from) {
        for (Map.Entry<String, Object> entry : from.entrySet()) {
            Object have = into.get(entry.getKey());
            if (have == null) {
                into.put(entry.getKey(), entry.getValue());
            } else if (have instanceof Map && entry.getValue() instanceof Map) {
                merge((Map<String, Object>) have, (Map<String, Object>) entry.getValue());
            }
        }
    }
}
