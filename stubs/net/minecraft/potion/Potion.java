// Stand-in for Minecraft's Potion (the host is not available here), not the real class.
package net.minecraft.potion;

import net.minecraft.util.ResourceLocation;
import net.minecraft.util.registry.RegistryNamespaced;

/**
 * Only three effects exist here, so other vanilla names give null from func_180142_b, unlike
 * Minecraft.
 */
public class Potion {
    public static final RegistryNamespaced<ResourceLocation, Potion> field_188414_b = new RegistryNamespaced<>(); // REGISTRY

    static {
        register(2, "slowness");
        register(19, "poison");
        register(20, "wither");
    }

    private final ResourceLocation name;

    private Potion(ResourceLocation name) {
        this.name = name;
    }

    private static void register(int id, String name) {
        ResourceLocation key = new ResourceLocation(name);
        field_188414_b.func_177775_a(id, key, new Potion(key));
    }

    public static Potion func_180142_b(String name) { // getPotionFromResourceLocation
        return field_188414_b.func_82594_a(new ResourceLocation(name));
    }

    @Override
    public String toString() {
        return name.toString();
    }
}
