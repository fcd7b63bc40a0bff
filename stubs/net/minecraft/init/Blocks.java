// Stand-in for Minecraft's Blocks (the host is not available here), not the real class: the vanilla blocks the mod,
// its config and the console name, under their vanilla ids.
package net.minecraft.init;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.util.ResourceLocation;

/**
 * Registers only these vanilla blocks; Minecraft registers every vanilla block.
 */
public class Blocks {
    public static final Block field_150350_a = register(0, "air", Material.field_151579_a); // AIR
    public static final Block field_150348_b = register(1, "stone", Material.field_151576_e); // STONE
    public static final Block field_150349_c = register(2, "grass", Material.field_151577_b); // GRASS
    public static final Block field_150346_d = register(3, "dirt", Material.field_151578_c); // DIRT
    public static final Block field_150357_h = register(7, "bedrock", Material.field_151576_e); // BEDROCK
    public static final Block field_150343_Z = register(49, "obsidian", Material.field_151576_e); // OBSIDIAN

    static {
        register(8, "flowing_water", Material.field_151586_h);
        register(9, "water", Material.field_151586_h);
        register(10, "flowing_lava", Material.field_151587_i);
        register(11, "lava", Material.field_151587_i);
        register(14, "gold_ore", Material.field_151576_e);
        register(15, "iron_ore", Material.field_151576_e);
        register(52, "mob_spawner", Material.field_151576_e);
        register(56, "diamond_ore", Material.field_151576_e);
        register(122, "dragon_egg", Material.field_151576_e);
        register(129, "emerald_ore", Material.field_151576_e);
        register(138, "beacon", Material.field_151576_e);
    }

    private static Block register(int id, String name, Material material) {
        Block block = new Block(material).setRegistryName("minecraft", name);
        Block.field_149771_c.func_177775_a(id, new ResourceLocation(name), block);
        return block;
    }
}
