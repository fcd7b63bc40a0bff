/*
 * Entry point that Forge drives through its lifecycle events. Pre-init sets up logging, reads the
 * config file and registers the personal dimension type. Init registers the two event handlers on
 * the Forge bus, and server start reloads saved data and registers the two commands. Each stage
 * also forwards the event to the side-specific proxy, and the dimension type and its ID are kept
 * in public static fields.
 */
package com.yourname.personalworlds;

import com.yourname.personalworlds.command.CommandPersonalSpawnpoint;
import com.yourname.personalworlds.command.CommandPersonalWorld;
import com.yourname.personalworlds.config.ModConfig;
import com.yourname.personalworlds.event.EventHandler;
import com.yourname.personalworlds.world.PersonalWorldProvider;
import com.yourname.personalworlds.world.PersonalWorldSavedData;
import com.yourname.personalworlds.world.WorldManager;

import net.minecraft.world.DimensionType;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.SidedProxy;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPostInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.event.FMLServerStartingEvent;
import net.minecraftforge.fml.common.event.FMLServerStoppingEvent;

import org.apache.logging.log4j.Logger;

/**
 * An acceptableRemoteVersions value of "*" lets a client with any version of this mod, or without
 * it, connect.
 */
@Mod(
    modid = PersonalWorldsMod.MODID,
    name = PersonalWorldsMod.NAME,
    version = PersonalWorldsMod.VERSION,
    acceptableRemoteVersions = "*"
)
public class PersonalWorldsMod {
    
    public static final String MODID = "personalworlds";
    public static final String NAME = "Personal Worlds";
    public static final String VERSION = "1.0.0";
    
    @Mod.Instance(MODID)
    public static PersonalWorldsMod instance;

    @SidedProxy(
        clientSide = "com.yourname.personalworlds.client.ClientProxy",
        serverSide = "com.yourname.personalworlds.CommonProxy"
    )
    public static CommonProxy proxy;
    
    public static Logger logger;
    
    /**
     * Starts at 42 but is overwritten with the configured ID in registerDimensionType, so the
     * initializer only holds until pre-init runs.
     */
    public static int PERSONAL_DIMENSION_TYPE_ID = 42;
    public static DimensionType PERSONAL_DIMENSION_TYPE;
    
    @Mod.EventHandler
    public void preInit(FMLPreInitializationEvent event) {
        // The logger is assigned first because registerDimensionType and the later stages log
        // through it, and calling them earlier would throw a NullPointerException on the
        // still-null field.
        logger = event.getModLog();
        // Config must load before registerDimensionType, which copies ModConfig.dimensionTypeId
        // into the static ID.
        ModConfig.init(event.getSuggestedConfigurationFile());
        registerDimensionType();
        proxy.preInit(event);
        logger.info("PersonalWorlds mod preInit completed");
    }
    
    @Mod.EventHandler
    public void init(FMLInitializationEvent event) {
        // Both handlers are registered as fresh instances on the Forge event bus.
        MinecraftForge.EVENT_BUS.register(new EventHandler());
        MinecraftForge.EVENT_BUS.register(new WorldManager());
        proxy.init(event);
        logger.info("PersonalWorlds mod init completed");
    }
    
    @Mod.EventHandler
    public void postInit(FMLPostInitializationEvent event) {
        proxy.postInit(event);
        logger.info("PersonalWorlds mod postInit completed");
    }
    
    @Mod.EventHandler
    public void serverStarting(FMLServerStartingEvent event) {
        PersonalWorldSavedData.reload(); // this server's save, not a previous one's
        event.registerServerCommand(new CommandPersonalWorld());
        event.registerServerCommand(new CommandPersonalSpawnpoint());
        logger.info("PersonalWorlds commands registered");
    }
    
    @Mod.EventHandler
    public void serverStopping(FMLServerStoppingEvent event) {
        // Hands shutdown to WorldManager so the worlds it has loaded are unloaded while the server
        // is stopping.
        WorldManager.unloadAllWorlds();
    }
    
    public static void registerDimensionType() {
        PERSONAL_DIMENSION_TYPE_ID = ModConfig.dimensionTypeId;
        // Registered under the name "Personal World" with the suffix "_personal" and backed by
        // PersonalWorldProvider, and the final false tells Forge not to keep dimensions of this
        // type loaded.
        PERSONAL_DIMENSION_TYPE = DimensionType.register(
            "Personal World",
            "_personal",
            PERSONAL_DIMENSION_TYPE_ID,
            PersonalWorldProvider.class,
            false
        );
        logger.info("Registered dimension type with ID: {}", PERSONAL_DIMENSION_TYPE_ID);
    }
}
