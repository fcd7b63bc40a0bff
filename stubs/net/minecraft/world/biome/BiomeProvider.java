// Stand-in for Minecraft's BiomeProvider (the host is not available here), not the real class.
package net.minecraft.world.biome;

public class BiomeProvider {
}
