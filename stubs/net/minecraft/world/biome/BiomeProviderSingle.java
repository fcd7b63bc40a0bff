// Stand-in for Minecraft's BiomeProviderSingle (the host is not available here), not the real class.
package net.minecraft.world.biome;

public class BiomeProviderSingle extends BiomeProvider {
    public BiomeProviderSingle(Biome biome) {
    }
}
