/*
 * Tracks, per dimension, how many of each block listed in ModConfig.blockLimits exist, and decides
 * whether a limited block may be placed. The placement and removal hooks adjust a cached count in
 * a shared concurrent map keyed by dimension id and then registry name. canPlaceBlock does not use
 * that cache: it rescans the build area around the origin and overwrites the cached value with the
 * result. getCurrentCount reads only the cache, and clearDimension drops a dimension's whole
 * entry. Blocks whose registry name is not a key in the limits map are never counted or
 * restricted.
 */
package com.yourname.personalworlds.limit;

import com.yourname.personalworlds.config.ModConfig;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.block.Block;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public class BlockLimitManager {
    // Key: Dimension ID, Value: Map<BlockRegistryName, Count>
    private static final Map<Integer, Map<String, Integer>> dimensionBlockCounts = new ConcurrentHashMap<>();
    
    public static void onBlockPlaced(World world, Block block, BlockPos pos) {
        String regName = getRegistryName(block);
        // Unlisted blocks return early, so the per-dimension maps only ever gain entries for
        // limited blocks.
        if (!ModConfig.blockLimits.containsKey(regName)) return;
        
        int dim = world.field_73011_w.getDimension();
        Map<String, Integer> counts = dimensionBlockCounts.computeIfAbsent(dim, k -> new ConcurrentHashMap<>());
        // A first placement starts from the default of 0, so the stored count becomes 1.
        counts.put(regName, counts.getOrDefault(regName, 0) + 1);
    }

    public static void onBlockRemoved(World world, Block block, BlockPos pos) {
        String regName = getRegistryName(block);
        if (!ModConfig.blockLimits.containsKey(regName)) return;

        int dim = world.field_73011_w.getDimension();
        Map<String, Integer> counts = dimensionBlockCounts.get(dim);
        if (counts != null) {
            // Only an existing entry is decremented, and the floor of zero keeps a removal with no
            // recorded placement from going negative, so a count of 0 stays 0.
            counts.computeIfPresent(regName, (k, v) -> Math.max(0, v - 1));
        }
    }

    public static boolean canPlaceBlock(World world, EntityPlayer player, Block block, BlockPos pos) {
        String regName = getRegistryName(block);
        if (!ModConfig.blockLimits.containsKey(regName)) return true; // Not limited

        int limit = ModConfig.blockLimits.get(regName);
        int dim = world.field_73011_w.getDimension();
        
        // Check current count with a full scan
        int current = getAccurateCount(world, regName);
        Map<String, Integer> counts = dimensionBlockCounts.computeIfAbsent(dim, k -> new ConcurrentHashMap<>());
        // The scan result replaces whatever the hooks had accumulated, so the cache is resynced
        // each time a limited block is checked.
        counts.put(regName, current); // Update cache with accurate value

        return current <= limit; // the count already holds the block being placed
    }

    /**
     * Returns 0 both when the dimension has no map and when the block has no entry, and it never
     * triggers a scan.
     */
    public static int getCurrentCount(int dim, String blockRegName) {
        Map<String, Integer> counts = dimensionBlockCounts.get(dim);
        return counts != null ? counts.getOrDefault(blockRegName, 0) : 0;
    }

    public static void clearDimension(int dim) {
        dimensionBlockCounts.remove(dim);
    }

    /**
     * Scans the configured radius around the origin over the full world height
     * to get the exact count of a specific block.
     * Expensive but accurate.
     */
    private static int getAccurateCount(World world, String blockRegName) {
        int radius = ModConfig.personalWorldRadiusBlocks;
        // Build area is centered at 0,0
        int minX = -radius;
        int maxX = radius;
        int minZ = -radius;
        int maxZ = radius;
        
        int count = 0;
        // With a radius of 2, x and z each run from -2 to 2, giving 25 columns. Each column is
        // read from y 0 up to, but not including, the value world.func_72800_K() returns.
        for (int x = minX; x <= maxX; x++) {
            for (int z = minZ; z <= maxZ; z++) {
                for (int y = 0; y < world.func_72800_K(); y++) {
                    Block block = world.func_180495_p(new BlockPos(x, y, z)).func_177230_c();
                    if (blockRegName.equals(getRegistryName(block))) {
                        count++;
                    }
                }
            }
        }
        return count;
    }

    private static String getRegistryName(Block block) {
        // Falls back to an empty string so callers never compare against null.
        return block.getRegistryName() == null ? "" : block.getRegistryName().toString();
    }
}
