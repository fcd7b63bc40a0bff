// Stand-in for Minecraft's SPacketWorldBorder (the host is not available here), not the real class.
package net.minecraft.network.play.server;

import net.minecraft.world.border.WorldBorder;

public class SPacketWorldBorder {
    public enum Action {
        INITIALIZE
    }

    public final double diameter;

    public SPacketWorldBorder(WorldBorder border, Action action) {
        this.diameter = border.func_177741_h();
    }
}
