// Stand-in for Minecraft's World (the host is not available here), not the real class.
package net.minecraft.world;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.block.state.IBlockState;
import net.minecraft.block.material.Material;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.border.WorldBorder;
import net.minecraft.world.gen.ChunkProviderServer;
import net.minecraft.world.storage.MapStorage;

public class World {
    public final WorldProvider field_73011_w; // provider
    public final boolean field_72995_K = false; // isRemote: the stand-in is a dedicated server
    public final List<EntityPlayer> field_73010_i = new ArrayList<>(); // playerEntities
    protected final ChunkProviderServer chunkProvider;
    private final WorldBorder border = new WorldBorder();
    private final MapStorage mapStorage;
    /**
     * The spawn starts at 0 64 0 and lives only in this object; Minecraft keeps it in the world's
     * saved info.
     */
    private BlockPos spawn = new BlockPos(0, 64, 0);

    protected World(WorldProvider provider, File folder, MapStorage mapStorage) {
        this.field_73011_w = provider;
        this.mapStorage = mapStorage;
        provider.func_76558_a(this);
        this.chunkProvider = new ChunkProviderServer(provider.func_186060_c(), folder);
    }

    public IBlockState func_180495_p(BlockPos pos) { // getBlockState
        if (pos.func_177956_o() < 0 || pos.func_177956_o() >= 256) {
            return Blocks.field_150350_a.func_176223_P();
        }
        return chunkProvider.func_186028_c(pos.func_177958_n() >> 4, pos.func_177952_p() >> 4)
                .getBlockState(pos.func_177958_n() & 15, pos.func_177956_o(), pos.func_177952_p() & 15);
    }

    /**
     * Ignores flags, so no neighbour updates or client notices follow a change here, unlike
     * Minecraft for flags 1 and 2.
     */
    public boolean func_180501_a(BlockPos pos, IBlockState state, int flags) { // setBlockState
        if (pos.func_177956_o() < 0 || pos.func_177956_o() >= 256) {
            return false;
        }
        chunkProvider.func_186028_c(pos.func_177958_n() >> 4, pos.func_177952_p() >> 4)
                .setBlockState(pos.func_177958_n() & 15, pos.func_177956_o(), pos.func_177952_p() & 15, state);
        return true;
    }

    public boolean func_175623_d(BlockPos pos) { // isAirBlock
        return func_180495_p(pos).func_177230_c() == Blocks.field_150350_a;
    }

    public boolean func_175698_g(BlockPos pos) { // setBlockToAir
        return func_180501_a(pos, Blocks.field_150350_a.func_176223_P(), 3);
    }

    public BlockPos func_175694_M() { // getSpawnPoint
        return spawn;
    }

    public void func_175652_B(BlockPos pos) { // setSpawnPoint
        spawn = pos;
    }

    public BlockPos func_175672_r(BlockPos pos) { // getTopSolidOrLiquidBlock
        for (int y = 255; y > 0; y--) {
            Material below = func_180495_p(new BlockPos(pos.func_177958_n(), y - 1, pos.func_177952_p())).func_185904_a();
            if (below.func_76230_c() || below.func_76224_d()) {
                return new BlockPos(pos.func_177958_n(), y, pos.func_177952_p());
            }
        }
        return new BlockPos(pos.func_177958_n(), 0, pos.func_177952_p());
    }

    public int func_72800_K() { // getHeight
        return 256;
    }

    public WorldBorder func_175723_af() { // getWorldBorder
        return border;
    }

    public MapStorage func_175693_T() { // getMapStorage
        return mapStorage;
    }
}
