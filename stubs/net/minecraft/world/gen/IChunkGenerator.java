// Stand-in for Minecraft's IChunkGenerator (the host is not available here), not the real type.
package net.minecraft.world.gen;

import java.util.Collections;
import java.util.List;

import net.minecraft.entity.EnumCreatureType;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraft.world.biome.Biome;
import net.minecraft.world.chunk.Chunk;

public interface IChunkGenerator {
    Chunk func_185932_a(int x, int z); // generateChunk

    /**
     * These defaults do nothing or give empty, false or null, while in Minecraft every method of
     * this interface is abstract.
     */
    default void func_185931_b(int x, int z) { // populate
    }

    default boolean func_185933_a(Chunk chunk, int x, int z) { // generateStructures
        return false;
    }

    default List<Biome.SpawnListEntry> func_177458_a(EnumCreatureType type, BlockPos pos) { // getPossibleCreatures
        return Collections.emptyList();
    }

    default BlockPos func_180513_a(World world, String name, BlockPos pos, boolean findUnexplored) { // getNearestStructurePos
        return null;
    }

    default void func_180514_a(Chunk chunk, int x, int z) { // recreateStructures
    }

    default boolean func_193414_a(World world, String name, BlockPos pos) { // isInsideStructure
        return false;
    }
}
