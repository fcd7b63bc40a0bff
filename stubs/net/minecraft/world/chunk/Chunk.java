// Stand-in for Minecraft's Chunk (the host is not available here), not the real class: 16x16x256 block states.
package net.minecraft.world.chunk;

import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.world.World;

public class Chunk {
    private final char[] data;
    public final int x;
    public final int z;

    public Chunk(World world, ChunkPrimer primer, int x, int z) {
        this.data = primer.data;
        this.x = x;
        this.z = z;
    }

    /** A chunk the stand-in saved: two bytes a block. */
    public Chunk(byte[] saved, int x, int z) {
        this(null, new ChunkPrimer(), x, z);
        for (int i = 0; i < data.length; i++) {
            data[i] = (char) ((saved[2 * i] & 0xFF) << 8 | saved[2 * i + 1] & 0xFF);
        }
    }

    public byte[] save() {
        byte[] saved = new byte[2 * data.length];
        for (int i = 0; i < data.length; i++) {
            saved[2 * i] = (byte) (data[i] >> 8);
            saved[2 * i + 1] = (byte) data[i];
        }
        return saved;
    }

    public void func_76603_b() { // generateSkylightMap: the stand-in keeps no light
    }

    public IBlockState getBlockState(int x, int y, int z) {
        int id = data[ChunkPrimer.index(x, y, z)];
        return Block.func_149729_e(id >> 4).func_176203_a(id & 15);
    }

    public void setBlockState(int x, int y, int z, IBlockState state) {
        data[ChunkPrimer.index(x, y, z)] = (char) state.id();
    }
}
