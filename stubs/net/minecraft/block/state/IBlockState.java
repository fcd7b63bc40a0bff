// Stand-in for Minecraft's IBlockState (the host is not available here), not the real type: a block and its meta.
package net.minecraft.block.state;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;

public final class IBlockState {
    private final Block block;
    private final int meta;

    public IBlockState(Block block, int meta) {
        this.block = block;
        this.meta = meta;
    }

    public Block func_177230_c() { // getBlock
        return block;
    }

    public Material func_185904_a() { // getMaterial
        return block.func_149688_o(this);
    }

    /** The state's number in a chunk: block id and meta. */
    public int id() {
        return Block.field_149771_c.func_148757_b(block) << 4 | meta;
    }

    @Override
    public String toString() {
        // Real states print properties in brackets, not "@meta".
        return block.getRegistryName() + (meta == 0 ? "" : "@" + meta);
    }
}
