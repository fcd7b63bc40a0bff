// Stand-in for Minecraft's WrongUsageException (the host is not available here), not the real class.
package net.minecraft.command;

public class WrongUsageException extends CommandException {
    public WrongUsageException(String usage, Object... args) {
        // Minecraft adds "Usage: " only when reporting; this stub puts it in the message.
        super("Usage: " + usage, args);
    }
}
