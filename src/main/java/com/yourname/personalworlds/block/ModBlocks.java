/*
 * Holds the exit block as one static instance shared by all code that reads it. Once subscribed to
 * the event bus, it registers that block when Forge fires the block registry event, and registers
 * an ItemBlock wrapping it under the same registry name when the item registry event fires.
 */
package com.yourname.personalworlds.block;

import net.minecraft.block.Block;
import net.minecraft.item.Item;
import net.minecraft.item.ItemBlock;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

/**
 * The mod's blocks and their items.
 */
public class ModBlocks {

    public static final BlockExit EXIT_BLOCK = new BlockExit();

    @SubscribeEvent
    public void registerBlocks(RegistryEvent.Register<Block> event) {
        event.getRegistry().register(EXIT_BLOCK);
    }

    @SubscribeEvent
    public void registerItems(RegistryEvent.Register<Item> event) {
        event.getRegistry().register(new ItemBlock(EXIT_BLOCK).setRegistryName(EXIT_BLOCK.getRegistryName()));
    }
}
