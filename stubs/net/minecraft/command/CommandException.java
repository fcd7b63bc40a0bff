// Stand-in for Minecraft's CommandException (the host is not available here), not the real class.
package net.minecraft.command;

public class CommandException extends Exception {
    public CommandException(String message, Object... args) {
        super(String.format(message, args));
    }
}
