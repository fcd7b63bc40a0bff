// Stand-in for Minecraft's Biome (the host is not available here), not the real class.
package net.minecraft.world.biome;

public class Biome {
    public static class SpawnListEntry {
    }
}
