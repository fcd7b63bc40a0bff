// Stand-in for Minecraft's SPacketWorldBorder (the host is not available here), not the real class.
package net.minecraft.network.play.server;

import net.minecraft.world.border.WorldBorder;

public class SPacketWorldBorder {
    public enum Action {
        INITIALIZE
    }

    public final Action action;
    public final double centerX;
    public final double centerZ;
    public final double diameter;

    public SPacketWorldBorder(WorldBorder border, Action action) {
        this.action = action;
        this.centerX = border.func_177731_f();
        this.centerZ = border.func_177721_g();
        this.diameter = border.func_177741_h();
    }
}
