// Stand-in for Minecraft's EnumFacing (the host is not available here), not the real class.
package net.minecraft.util;

public enum EnumFacing {
    UP
}
