// Stand-in for Forge's ModelRegistryEvent (the host is not available here), not the real class. Only a client posts it.
package net.minecraftforge.client.event;

import net.minecraftforge.fml.common.eventhandler.Event;

public class ModelRegistryEvent extends Event {
}
