// Stand-in for Minecraft's Items (the host is not available here), not the real class.
package net.minecraft.init;

import net.minecraft.item.Item;
import net.minecraft.util.ResourceLocation;

/**
 * Only flint and steel is registered here, unlike Minecraft's full item list.
 */
public class Items {
    public static final Item field_151033_d = register(259, "flint_and_steel"); // FLINT_AND_STEEL

    private static Item register(int id, String name) {
        Item item = new Item().setRegistryName(new ResourceLocation(name));
        Item.field_150901_e.func_177775_a(id, item.getRegistryName(), item);
        return item;
    }
}
