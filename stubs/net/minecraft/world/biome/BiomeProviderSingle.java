// Stand-in for Minecraft's BiomeProviderSingle (the host is not available here), not the real class.
package net.minecraft.world.biome;

public class BiomeProviderSingle extends BiomeProvider {
    private final Biome biome;

    public BiomeProviderSingle(Biome biome) {
        this.biome = biome;
    }
}
