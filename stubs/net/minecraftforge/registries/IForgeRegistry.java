// Stand-in for Forge's IForgeRegistry (the host is not available here), not the real type.
package net.minecraftforge.registries;

/**
 * V is unbounded, unlike Forge, which requires IForgeRegistryEntry.
 */
public interface IForgeRegistry<V> {
    void register(V value);
}
