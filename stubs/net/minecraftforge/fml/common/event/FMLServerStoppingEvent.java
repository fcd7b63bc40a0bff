// Stand-in for FML's FMLServerStoppingEvent (the host is not available here), not the real class.
package net.minecraftforge.fml.common.event;

public class FMLServerStoppingEvent {
}
