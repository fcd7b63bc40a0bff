// Stand-in for Minecraft's ICommandSender (the host is not available here), not the real type.
package net.minecraft.command;

import net.minecraft.server.MinecraftServer;
import net.minecraft.util.text.TextComponentString;

public interface ICommandSender {
    String func_70005_c_(); // getName

    void func_145747_a(TextComponentString message); // sendMessage

    boolean func_70003_b(int level, String command); // canUseCommand

    MinecraftServer func_184102_h(); // getServer
}
