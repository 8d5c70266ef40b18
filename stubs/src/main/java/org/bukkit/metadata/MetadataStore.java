// Stand-in for the Paper server API (org.bukkit.metadata): the values of one block or entity, one per owning plug-in and key.
package org.bukkit.metadata;

import org.bukkit.plugin.Plugin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MetadataStore {
    private final Map<String, List<MetadataValue>> values = new HashMap<>();

    /**
     * Bukkit rejects a null value or owning plugin with IllegalArgumentException; this stub does
     * not check.
     */
    public void set(String key, MetadataValue value) {
        List<MetadataValue> list = values.computeIfAbsent(key, k -> new ArrayList<>());
        list.removeIf(v -> v.getOwningPlugin() == value.getOwningPlugin());
        list.add(value);
    }

    public List<MetadataValue> get(String key) { return new ArrayList<>(values.getOrDefault(key, List.of())); }

    public boolean has(String key) { return !values.getOrDefault(key, List.of()).isEmpty(); }

    public void remove(String key, Plugin owningPlugin) {
        List<MetadataValue> list = values.get(key);
        if (list == null) return;
        list.removeIf(v -> v.getOwningPlugin() == owningPlugin);
        if (list.isEmpty()) values.remove(key);
    }
}
