// Stand-in for Forge's LivingSpawnEvent (the host is not available here), not the real class.
package net.minecraftforge.event.entity.living;

import net.minecraft.entity.Entity;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.eventhandler.Event;

/**
 * Unlike Forge's, this stub carries no spawn coordinates, only the entity and world.
 */
public class LivingSpawnEvent extends Event {
    private final Entity entity;
    private final World world;

    public LivingSpawnEvent(Entity entity, World world) {
        this.entity = entity;
        this.world = world;
    }

    public Entity getEntity() {
        return entity;
    }

    public World getWorld() {
        return world;
    }

    public static class CheckSpawn extends LivingSpawnEvent {
        public CheckSpawn(Entity entity, World world) {
            super(entity, world);
        }
    }
}
