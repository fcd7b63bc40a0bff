// Stand-in for Minecraft's Biomes (the host is not available here), not the real class.
package net.minecraft.init;

import net.minecraft.world.biome.Biome;

public class Biomes {
    public static final Biome field_76772_c = new Biome(); // PLAINS
}
