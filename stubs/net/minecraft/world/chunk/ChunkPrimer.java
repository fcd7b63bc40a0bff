// Stand-in for Minecraft's ChunkPrimer (the host is not available here), not the real class.
package net.minecraft.world.chunk;

import net.minecraft.block.state.IBlockState;

public class ChunkPrimer {
    final char[] data = new char[65536];

    static int index(int x, int y, int z) {
        // This layout differs from Minecraft's ChunkPrimer, which indexes as x << 12 | z << 8 | y.
        return y << 8 | z << 4 | x;
    }

    public void func_177855_a(int x, int y, int z, IBlockState state) { // setBlockState
        data[index(x, y, z)] = (char) state.id();
    }
}
