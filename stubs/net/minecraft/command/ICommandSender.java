// Stand-in for Minecraft's ICommandSender (the host is not available here), not the real type.
package net.minecraft.command;

import net.minecraft.util.text.TextComponentString;

public interface ICommandSender {
    /**
     * Minecraft's takes any ITextComponent, not just strings.
     */
    void func_145747_a(TextComponentString message); // sendMessage

    boolean func_70003_b(int level, String command); // canUseCommand
}
