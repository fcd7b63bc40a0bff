// Stand-in for Minecraft's RegistryNamespaced (the host is not available here), not the real class.
package net.minecraft.util.registry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public class RegistryNamespaced<K, V> {
    private final Map<K, V> byName = new HashMap<>();
    private final List<V> byId = new ArrayList<>();
    private final Map<V, Integer> ids = new IdentityHashMap<>();

    public void func_177775_a(int id, K key, V value) { // register
        while (byId.size() <= id) {
            byId.add(null);
        }
        byId.set(id, value);
        ids.put(value, id);
        byName.put(key, value);
    }

    /** Registers under the next free id, as Forge does for a mod's entries. */
    public void register(K key, V value) {
        func_177775_a(byId.size(), key, value);
    }

    public V func_82594_a(K key) { // getObject
        return byName.get(key);
    }

    public V func_148754_a(int id) { // getObjectById
        return id >= 0 && id < byId.size() ? byId.get(id) : null;
    }

    public int func_148757_b(V value) { // getIDForObject
        Integer id = ids.get(value);
        return id == null ? -1 : id;
    }

    public Iterable<V> values() {
        return byName.values();
    }
}
