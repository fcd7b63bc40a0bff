// Stand-in for Minecraft's ItemBlock (the host is not available here), not the real class.
package net.minecraft.item;

import net.minecraft.block.Block;

public class ItemBlock extends Item {
    final Block block;

    public ItemBlock(Block block) {
        this.block = block;
    }
}
