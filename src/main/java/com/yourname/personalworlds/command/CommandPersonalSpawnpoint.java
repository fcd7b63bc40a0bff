/*
 * Registers a standalone /spawnpoint command that asks WorldManager to set the sender's
 * personal-world spawn point. When WorldManager reports false, it tells the player to use /pw
 * spawnpoint while inside their personal world instead.
 */
package com.yourname.personalworlds.command;

import com.yourname.personalworlds.world.WorldManager;

import net.minecraft.command.CommandBase;
import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextFormatting;

/**
 * Dedicated command for setting personal world spawn points.
 */
public class CommandPersonalSpawnpoint extends CommandBase {
    
    @Override
    public String func_71517_b() {
        return "spawnpoint";
    }
    
    @Override
    public String func_71518_a(ICommandSender sender) {
        return "/spawnpoint";
    }
    
    @Override
    public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) throws CommandException {
        // Resolves the sender to a server player before anything else, and args are never read, so
        // extra words after /spawnpoint have no effect.
        EntityPlayerMP player = func_71521_c(sender);
        if (!WorldManager.setPersonalSpawnPoint(player)) {
            player.func_145747_a(new TextComponentString(TextFormatting.YELLOW
                    + "Use /pw spawnpoint while standing in your personal world."));
        }
    }
    
    @Override
    public int func_82362_a() {
        return 0;
    }
}
