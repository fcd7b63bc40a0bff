// Stand-in for Forge's DimensionManager (the host is not available here), not the real class: registered
// dimensions (kept for the JVM, as Forge keeps them) and the running server's loaded worlds.
package net.minecraftforge.common;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.DimensionType;
import net.minecraft.world.WorldProvider;
import net.minecraft.world.WorldServer;
import net.minecraft.world.storage.MapStorage;

public class DimensionManager {
    private static final Map<Integer, DimensionType> dimensions = new HashMap<>();
    private static final Map<Integer, WorldServer> worlds = new TreeMap<>();
    private static MinecraftServer server;

    static {
        registerDimension(0, DimensionType.register("overworld", "", 0, WorldProvider.class, true));
        registerDimension(-1, DimensionType.register("the_nether", "_nether", -1, WorldProvider.class, false));
        registerDimension(1, DimensionType.register("the_end", "_end", 1, WorldProvider.class, false));
    }

    public static void registerDimension(int id, DimensionType type) {
        if (dimensions.containsKey(id)) {
            throw new IllegalArgumentException("Failed to register dimension for id " + id + ", One is already registered");
        }
        dimensions.put(id, type);
    }

    public static boolean isDimensionRegistered(int id) {
        return dimensions.containsKey(id);
    }

    public static DimensionType getProviderType(int id) {
        if (!dimensions.containsKey(id)) {
            throw new IllegalArgumentException("Could not get provider type for dimension " + id + ", does not exist");
        }
        return dimensions.get(id);
    }

    public static Integer[] getIDs() {
        return worlds.keySet().toArray(new Integer[0]);
    }

    public static void initDimension(int id) {
        WorldProvider provider = getProviderType(id).func_186070_d();
        provider.setDimension(id);
        File root = getCurrentSaveRootDirectory();
        File folder = provider.getSaveFolder() == null ? root : new File(root, provider.getSaveFolder());
        MapStorage storage = id == 0 ? new MapStorage(new File(root, "data")) : getWorld(0).func_175693_T();
        worlds.put(id, new WorldServer(server, provider, folder, storage));
    }

    public static WorldServer getWorld(int id) {
        return worlds.get(id);
    }

    public static File getCurrentSaveRootDirectory() {
        return server == null ? null : new File(server.folder, "world");
    }

    /** Host: a server starts with the overworld, the Nether and the End loaded. */
    public static void startServer(MinecraftServer started) {
        server = started;
        worlds.clear();
        initDimension(0);
        initDimension(-1);
        initDimension(1);
    }

    /** Host: saves every loaded world and the shared map storage. */
    public static void saveAll() {
        for (WorldServer world : worlds.values()) {
            world.func_73044_a(true, null);
        }
        getWorld(0).func_175693_T().func_75744_a();
    }

    /** Host: a stopped server's worlds are saved and unloaded. */
    public static void stopServer() {
        saveAll();
        worlds.clear();
        server = null;
    }
}
