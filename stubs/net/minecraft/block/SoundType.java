// Stand-in for Minecraft's SoundType (the host is not available here), not the real class.
package net.minecraft.block;

public class SoundType {
    public static final SoundType field_185852_e = new SoundType(); // METAL
}
