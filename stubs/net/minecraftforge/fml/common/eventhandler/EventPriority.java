// Stand-in for Forge's EventPriority (the host is not available here), not the real class.
package net.minecraftforge.fml.common.eventhandler;

public enum EventPriority {
    /**
     * Only two of Forge's five priorities exist here.
     */
    HIGHEST, NORMAL
}
