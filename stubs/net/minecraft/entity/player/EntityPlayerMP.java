// Stand-in for Minecraft's EntityPlayerMP (the host is not available here), not the real class.
package net.minecraft.entity.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.network.NetHandlerPlayServer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.WorldServer;

/**
 * Command permission is only opLevel at least the level, ignoring the command name, whereas
 * Minecraft consults the server's operator list.
 */
public class EntityPlayerMP extends EntityPlayer {
    public NetHandlerPlayServer field_71135_a = new NetHandlerPlayServer(); // connection
    public int opLevel;
    private final MinecraftServer server;

    public EntityPlayerMP(MinecraftServer server, WorldServer world, GameProfile profile) {
        super(world, profile);
        this.server = server;
    }

    public WorldServer func_71121_q() { // getServerWorld
        return (WorldServer) field_70170_p;
    }

    public MinecraftServer func_184102_h() { // getServer
        return server;
    }

    @Override
    public boolean func_70003_b(int level, String command) { // canUseCommand
        return opLevel >= level;
    }
}
