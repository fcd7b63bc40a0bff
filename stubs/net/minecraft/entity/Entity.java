// Stand-in for Minecraft's Entity (the host is not available here), not the real class.
package net.minecraft.entity;

import java.util.UUID;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.util.ITeleporter;
import net.minecraftforge.event.entity.EntityTravelToDimensionEvent;

public class Entity {
    public World field_70170_p; // world
    public int field_71093_bK; // dimension
    public double field_70165_t; // posX
    public double field_70163_u; // posY
    public double field_70161_v; // posZ
    public double field_70159_w; // motionX
    public double field_70181_x; // motionY
    public double field_70179_y; // motionZ
    public float field_70177_z; // rotationYaw
    public float field_70125_A; // rotationPitch
    public float field_70143_R; // fallDistance
    private final UUID uuid;

    public Entity(World world, UUID uuid) {
        this.field_70170_p = world;
        this.field_71093_bK = world.field_73011_w.getDimension();
        this.uuid = uuid;
    }

    public UUID func_110124_au() { // getUniqueID
        return uuid;
    }

    public void func_70012_b(double x, double y, double z, float yaw, float pitch) { // setLocationAndAngles
        field_70165_t = x;
        field_70163_u = y;
        field_70161_v = z;
        field_70177_z = yaw;
        field_70125_A = pitch;
    }

    public void func_70634_a(double x, double y, double z) { // setPositionAndUpdate
        func_70012_b(x, y, z, field_70177_z, field_70125_A);
    }

    public BlockPos func_180425_c() { // getPosition
        return new BlockPos(field_70165_t, field_70163_u + 0.5D, field_70161_v);
    }

    public double func_70011_f(double x, double y, double z) { // getDistance
        return Math.sqrt(distanceSq(x, y, z));
    }

    /**
     * Measures to the block's centre here; Minecraft measures to its corner coordinates, without
     * the 0.5 offsets.
     */
    public double func_174818_b(BlockPos pos) { // getDistanceSq, to the block's centre
        return distanceSq(pos.func_177958_n() + 0.5D, pos.func_177956_o() + 0.5D, pos.func_177952_p() + 0.5D);
    }

    private double distanceSq(double x, double y, double z) {
        double dx = field_70165_t - x, dy = field_70163_u - y, dz = field_70161_v - z;
        return dx * dx + dy * dy + dz * dz;
    }

    /** Forge: moves the entity to another dimension unless EntityTravelToDimensionEvent is canceled. */
    public Entity changeDimension(int dimension, ITeleporter teleporter) {
        if (MinecraftForge.EVENT_BUS.post(new EntityTravelToDimensionEvent(this, dimension))) {
            return null;
        }
        // Moves this same object and returns it, adding only players to the target world's list;
        // Minecraft's base Entity spawns a copy in the target world, marks this one dead and
        // returns the copy.
        WorldServer target = ((WorldServer) field_70170_p).func_73046_m().func_71218_a(dimension);
        field_70170_p.field_73010_i.remove(this);
        field_70170_p = target;
        field_71093_bK = dimension;
        if (this instanceof EntityPlayer) {
            target.field_73010_i.add((EntityPlayer) this);
        }
        teleporter.placeEntity(target, this, field_70177_z);
        return this;
    }
}
