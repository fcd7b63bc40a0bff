// Stand-in for Minecraft's WorldServer (the host is not available here), not the real class.
package net.minecraft.world;

import java.io.File;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.gen.ChunkProviderServer;
import net.minecraft.world.storage.MapStorage;

public class WorldServer extends World {
    private final MinecraftServer server;

    public WorldServer(MinecraftServer server, WorldProvider provider, File folder, MapStorage mapStorage) {
        super(provider, folder, mapStorage);
        this.server = server;
    }

    public MinecraftServer func_73046_m() { // getMinecraftServer
        return server;
    }

    public ChunkProviderServer func_72863_F() { // getChunkProvider
        return chunkProvider;
    }

    public void func_73044_a(boolean all, Object progress) { // saveAllChunks
        chunkProvider.func_186027_a(all);
    }

    public void func_152344_a(Runnable task) { // addScheduledTask: runs at the server's next tick
        server.func_152344_a(task);
    }
}
