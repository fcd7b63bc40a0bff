/*
 * Gives every test a new server started with the mod, in a folder of its own, and turns script
 * lines into server commands. It reads back players, messages, block states and world ids, and
 * reaches WorldManager's private cache through reflection. ModConfig is static, and tests change
 * it, so the Configuration in place at setup is put back and reloaded after each test. Tests may
 * call start again on the same or another folder to simulate a restart.
 */
package com.yourname.personalworlds;

import com.yourname.personalworlds.block.ModBlocks;
import com.yourname.personalworlds.config.ModConfig;
import com.yourname.personalworlds.world.WorldManager;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.UUID;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.common.DimensionManager;
import net.minecraftforge.common.config.Configuration;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

/** Starts the stand-in server with the mod loaded, on a fresh folder for each test. */
abstract class ServerFixture {
    /**
     * Tests may stop the server and set this to null themselves; stopServer then skips its own
     * stop.
     */
    protected MinecraftServer server;
    /**
     * The current server's directory, reassigned by each start; config files and schematics are
     * written here.
     */
    protected File folder;
    /**
     * The ModConfig.config object in place when this test began, kept so it can be put back
     * afterwards.
     */
    private Configuration config;

    @BeforeEach
    void startServer() throws Exception {
        // The class name and nanoTime together give every test a fresh, distinct directory.
        server = start(new File("target/servers/" + getClass().getSimpleName() + "-" + System.nanoTime()));
        config = ModConfig.config;
    }

    @AfterEach
    void stopServer() throws Exception {
        if (server != null) {
            server.stop();
        }
        ModConfig.config = config;
        // Reloading from the restored Configuration also undoes changes that tests made directly
        // to static ModConfig fields.
        ModConfig.loadConfig();
    }

    protected MinecraftServer start(File at) throws Exception {
        folder = at;
        at.mkdirs();
        MinecraftServer started = new MinecraftServer(at);
        started.start(PersonalWorldsMod.class);
        return started;
    }

    protected void run(String... lines) throws Exception {
        for (String line : lines) {
            server.run(line);
        }
    }

    protected EntityPlayerMP player(String name) {
        return server.func_184103_al().func_152612_a(name);
    }

    protected boolean told(String name, String text) {
        // Any message that contains the text as a substring counts, so a test can check part of a
        // line.
        return player(name).messages.stream().anyMatch(message -> message.contains(text));
    }

    protected String block(int dim, int x, int y, int z) {
        // Gives the state's registry name, with "@" and the meta appended when the meta is not
        // zero.
        return DimensionManager.getWorld(dim).func_180495_p(new BlockPos(x, y, z)).toString();
    }

    protected int worldOf(String name) {
        // The tests expect -1 here for a player who has no world yet.
        return WorldManager.getPersonalWorldId(player(name));
    }

    /** WorldManager's cache of player world ids. */
    @SuppressWarnings("unchecked")
    protected static Map<UUID, Integer> cachedWorldIds() throws ReflectiveOperationException {
        // The cache is a private static field, so it is read with get(null); renaming it in
        // WorldManager breaks these tests.
        Field field = WorldManager.class.getDeclaredField("playerWorldMap");
        field.setAccessible(true);
        return (Map<UUID, Integer>) field.get(null);
    }

    /** Joins beside an exit block at the overworld spawn, so that the login sends the player to their own world. */
    protected EntityPlayerMP home(String name) throws Exception {
        // Placed on every call, so the tick after join moves each new player from the spawn into
        // their own world.
        DimensionManager.getWorld(0).func_180501_a(new BlockPos(2, 64, 2), ModBlocks.EXIT_BLOCK.func_176223_P(), 3);
        run("join " + name, "tick");
        return player(name);
    }

    /** Points the mod's config at a file of this test's own, with the defaults written. */
    protected File useConfig(String name) {
        File file = new File(folder, name);
        // init writes the default keys to the file when it does not exist yet.
        ModConfig.init(file);
        return file;
    }
}
