// Stand-in for Minecraft's CommandBase (the host is not available here), not the real class.
package net.minecraft.command;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.BlockPos;

public abstract class CommandBase {
    public abstract String func_71517_b(); // getName

    public abstract String func_71518_a(ICommandSender sender); // getUsage

    public abstract void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args)
            throws CommandException; // execute

    public List<String> func_71514_a() { // getAliases
        return Collections.emptyList();
    }

    public int func_82362_a() { // getRequiredPermissionLevel
        return 4;
    }

    public boolean func_184882_a(MinecraftServer server, ICommandSender sender) { // checkPermission
        return sender.func_70003_b(func_82362_a(), func_71517_b());
    }

    public List<String> func_184883_a(MinecraftServer server, ICommandSender sender, String[] args,
            BlockPos targetPos) { // getTabCompletions
        return Collections.emptyList();
    }

    /**
     * Throws a plain CommandException with English text here; Minecraft throws its
     * PlayerNotFoundException with a translation key.
     */
    public static EntityPlayerMP func_71521_c(ICommandSender sender) throws CommandException { // getCommandSenderAsPlayer
        if (sender instanceof EntityPlayerMP) {
            return (EntityPlayerMP) sender;
        }
        throw new CommandException("You must specify which player you wish to perform this action on.");
    }

    public static List<String> func_71530_a(String[] args, String... possibilities) { // getListOfStringsMatchingLastWord
        String last = args[args.length - 1];
        List<String> matches = new ArrayList<>();
        for (String possibility : possibilities) {
            if (possibility.regionMatches(true, 0, last, 0, last.length())) {
                matches.add(possibility);
            }
        }
        return matches;
    }
}
