// Stand-in for Minecraft's Item (the host is not available here), not the real class.
package net.minecraft.item;

import net.minecraft.block.Block;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.registry.RegistryNamespaced;

public class Item {
    public static final RegistryNamespaced<ResourceLocation, Item> field_150901_e = new RegistryNamespaced<>(); // REGISTRY

    private ResourceLocation registryName;

    public final Item setRegistryName(ResourceLocation name) {
        registryName = name;
        return this;
    }

    public final ResourceLocation getRegistryName() {
        return registryName;
    }

    /**
     * Gives null when no registered ItemBlock wraps the block; Minecraft gives the air item.
     */
    public static Item func_150898_a(Block block) { // getItemFromBlock
        for (Item item : field_150901_e.values()) {
            if (item instanceof ItemBlock && ((ItemBlock) item).block == block) {
                return item;
            }
        }
        return null;
    }

    public static Item func_111206_d(String name) { // getByNameOrId
        return field_150901_e.func_82594_a(new ResourceLocation(name));
    }
}
