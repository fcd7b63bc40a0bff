/*
 * Runs the work both sides share at each mod loading stage. Only pre-initialization does anything:
 * it subscribes a new ModBlocks instance to the Forge event bus so that its registry handlers run.
 */
package com.yourname.personalworlds;

import com.yourname.personalworlds.block.ModBlocks;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPostInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;

/**
 * Server side proxy: work shared by both sides.
 */
public class CommonProxy {

    public void preInit(FMLPreInitializationEvent event) {
        MinecraftForge.EVENT_BUS.register(new ModBlocks());
    }

    public void init(FMLInitializationEvent event) {
    }

    public void postInit(FMLPostInitializationEvent event) {
    }
}
