// Stand-in for Minecraft's NetHandlerPlayServer (the host is not available here), not the real class: it keeps the
// packets a player was sent.
package net.minecraft.network;

import java.util.ArrayList;
import java.util.List;

public class NetHandlerPlayServer {
    public final List<Object> sent = new ArrayList<>();

    /**
     * Only records the packet; nothing goes over the network, unlike Minecraft.
     */
    public void func_147359_a(Object packet) { // sendPacket
        sent.add(packet);
    }
}
