// Stand-in for Minecraft's EnumHand (the host is not available here), not the real class.
package net.minecraft.util;

public enum EnumHand {
    MAIN_HAND
}
