// Stand-in for Forge's Configuration (the host is not available here), not the real class: reads and writes a
// .cfg file in Forge's layout (categories in braces, typed keys I:/B:/S:, string lists in < >, comments above keys).
package net.minecraftforge.common.config;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class Configuration {
    private final File file;
    private final Map<String, Map<String, Property>> categories = new TreeMap<>();

    /**
     * Forge's constructor loads the file at once, but this stub reads nothing until load() is
     * called.
     */
    public Configuration(File file) {
        this.file = file;
    }

    public void load() {
        categories.clear();
        if (!file.isFile()) {
            return;
        }
        try {
            Map<String, Property> category = null;
            Property list = null;
            for (String raw : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
                String line = raw.trim();
                if (list != null) {
                    if (line.equals(">")) {
                        list = null;
                    } else {
                        list.list.add(line);
                    }
                } else if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                } else if (line.endsWith("{")) {
                    category = categories.computeIfAbsent(line.substring(0, line.length() - 1).trim(), k -> new TreeMap<>());
                } else if (line.equals("}")) {
                    category = null;
                } else if (category != null && line.length() > 2 && line.charAt(1) == ':') {
                    if (line.endsWith("<")) {
                        list = new Property(line.charAt(0), null, new ArrayList<>());
                        category.put(line.substring(2, line.length() - 1).trim(), list);
                    } else if (line.contains("=")) {
                        category.put(line.substring(2, line.indexOf('=')), new Property(line.charAt(0), line.substring(line.indexOf('=') + 1), null));
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public boolean hasKey(String category, String key) {
        return categories.containsKey(category) && categories.get(category).containsKey(key);
    }

    public boolean hasChanged() {
        return categories.values().stream().anyMatch(category -> category.values().stream().anyMatch(p -> p.changed));
    }

    public Property get(String category, String key, int defaultValue) {
        return get(category, key, 'I', String.valueOf(defaultValue), null, null);
    }

    /** A get of a missing key adds it with its default. */
    private Property get(String category, String key, char type, String value, List<String> list, String comment) {
        Property property = categories.computeIfAbsent(category, k -> new TreeMap<>()).get(key);
        if (property == null) {
            property = new Property(type, value, list);
            property.changed = true;
            categories.get(category).put(key, property);
        }
        if (comment != null) {
            property.comment = comment;
        }
        return property;
    }

    public int getInt(String name, String category, int defaultValue, int minValue, int maxValue, String comment) {
        Property property = get(category, name, 'I', String.valueOf(defaultValue), null,
                comment + " [range: " + minValue + " ~ " + maxValue + ", default: " + defaultValue + "]");
        int value;
        try {
            value = Integer.parseInt(property.value.trim());
        } catch (NumberFormatException e) {
            value = defaultValue;
        }
        return Math.max(minValue, Math.min(maxValue, value));
    }

    public boolean getBoolean(String name, String category, boolean defaultValue, String comment) {
        Property property = get(category, name, 'B', String.valueOf(defaultValue), null, comment + " [default: " + defaultValue + "]");
        // Any value but true, in any letter case, gives false here, while Forge falls back to the
        // default for a value that is not a boolean.
        return property.value.trim().equalsIgnoreCase("true");
    }

    public String getString(String name, String category, String defaultValue, String comment) {
        return get(category, name, 'S', defaultValue, null, comment + " [default: " + defaultValue + "]").value;
    }

    public String[] getStringList(String name, String category, String[] defaultValues, String comment) {
        Property property = get(category, name, 'S', null, new ArrayList<>(Arrays.asList(defaultValues)),
                comment + " [default: [" + String.join("], [", defaultValues) + "]]");
        return property.list.toArray(new String[0]);
    }

    public void save() {
        StringBuilder out = new StringBuilder("# Configuration file\n\n");
        for (Map.Entry<String, Map<String, Property>> category : categories.entrySet()) {
            out.append(category.getKey()).append(" {\n");
            for (Map.Entry<String, Property> entry : category.getValue().entrySet()) {
                Property property = entry.getValue();
                if (property.comment != null) {
                    for (String line : property.comment.split("\n")) {
                        out.append("    # ").append(line).append('\n');
                    }
                }
                out.append("    ").append(property.type).append(':').append(entry.getKey());
                if (property.list == null) {
                    out.append('=').append(property.value).append("\n\n");
                } else {
                    out.append(" <\n");
                    for (String value : property.list) {
                        out.append("        ").append(value).append('\n');
                    }
                    out.append("     >\n\n");
                }
            }
            out.append("}\n\n\n");
        }
        try {
            file.getAbsoluteFile().getParentFile().mkdirs();
            Files.write(file.toPath(), out.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        categories.values().forEach(category -> category.values().forEach(p -> p.changed = false));
    }
}
