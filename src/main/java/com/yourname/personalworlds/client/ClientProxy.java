/*
 * Adds client-side work to the shared proxy. After the common pre-initialization it subscribes
 * itself to the Forge event bus, so that when models are registered, the exit block's item gets
 * the block's inventory model.
 */
package com.yourname.personalworlds.client;

import com.yourname.personalworlds.CommonProxy;
import com.yourname.personalworlds.block.ModBlocks;

import net.minecraft.client.renderer.block.model.ModelResourceLocation;
import net.minecraft.item.Item;
import net.minecraftforge.client.event.ModelRegistryEvent;
import net.minecraftforge.client.model.ModelLoader;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

/**
 * Client side proxy: gives the exit block's item its model.
 */
public class ClientProxy extends CommonProxy {

    @Override
    public void preInit(FMLPreInitializationEvent event) {
        super.preInit(event);
        MinecraftForge.EVENT_BUS.register(this);
    }

    @SubscribeEvent
    public void registerModels(ModelRegistryEvent event) {
        // Finds the ItemBlock that ModBlocks registered; only metadata 0 of that item is given a
        // model here.
        ModelLoader.setCustomModelResourceLocation(Item.func_150898_a(ModBlocks.EXIT_BLOCK), 0,
                new ModelResourceLocation(ModBlocks.EXIT_BLOCK.getRegistryName(), "inventory"));
    }
}
