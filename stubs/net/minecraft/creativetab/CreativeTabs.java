// Stand-in for Minecraft's CreativeTabs (the host is not available here), not the real class.
package net.minecraft.creativetab;

public class CreativeTabs {
    public static final CreativeTabs field_78029_e = new CreativeTabs(); // TRANSPORTATION
}
