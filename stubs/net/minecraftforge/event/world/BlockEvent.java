// Stand-in for Forge's BlockEvent (the host is not available here), not the real class.
package net.minecraftforge.event.world;

import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.eventhandler.Event;

public class BlockEvent extends Event {
    private final World world;
    private final BlockPos pos;
    private final IBlockState state;
    private final EntityPlayer player;

    public BlockEvent(World world, BlockPos pos, IBlockState state, EntityPlayer player) {
        this.world = world;
        this.pos = pos;
        this.state = state;
        this.player = player;
    }

    public World getWorld() {
        return world;
    }

    public BlockPos getPos() {
        return pos;
    }

    public EntityPlayer getPlayer() {
        return player;
    }

    /** Posted before a player breaks the block (state: the block there). */
    public static class BreakEvent extends BlockEvent {
        public BreakEvent(World world, BlockPos pos, IBlockState state, EntityPlayer player) {
            super(world, pos, state, player);
        }
    }

    /** Posted after a player's block is set (state: the placed block); canceled, the old state comes back. */
    public static class PlaceEvent extends BlockEvent {
        public PlaceEvent(World world, BlockPos pos, IBlockState placed, EntityPlayer player) {
            super(world, pos, placed, player);
        }

        public IBlockState getPlacedBlock() {
            return super.state;
        }
    }
}
