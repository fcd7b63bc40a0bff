// Stand-in for Minecraft's WorldProvider (the host is not available here), not the real class. Vanilla dimensions
// use it as it is: plain flat ground (bedrock 0, stone to 59, dirt 60-62, grass 63), no terrain.
package net.minecraft.world;

import net.minecraft.block.state.IBlockState;
import net.minecraft.init.Blocks;
import net.minecraft.world.biome.BiomeProvider;
import net.minecraft.world.chunk.Chunk;
import net.minecraft.world.chunk.ChunkPrimer;
import net.minecraft.world.gen.IChunkGenerator;
import net.minecraftforge.common.DimensionManager;

public class WorldProvider {
    protected World field_76579_a; // world
    protected BiomeProvider field_76578_c; // biomeProvider
    protected boolean field_191067_f; // hasSkyLight
    private int dimension;

    public final void func_76558_a(World world) { // setWorld
        field_76579_a = world;
        func_76572_b();
    }

    protected void func_76572_b() { // init
    }

    public IChunkGenerator func_186060_c() { // createChunkGenerator
        return (chunkX, chunkZ) -> {
            ChunkPrimer primer = new ChunkPrimer();
            for (int x = 0; x < 16; x++) {
                for (int z = 0; z < 16; z++) {
                    for (int y = 0; y < 64; y++) {
                        IBlockState state = y == 0 ? Blocks.field_150357_h.func_176223_P() : y < 60
                                ? Blocks.field_150348_b.func_176223_P() : y < 63
                                ? Blocks.field_150346_d.func_176223_P() : Blocks.field_150349_c.func_176223_P();
                        primer.func_177855_a(x, y, z, state);
                    }
                }
            }
            return new Chunk(field_76579_a, primer, chunkX, chunkZ);
        };
    }

    public DimensionType func_186058_p() { // getDimensionType
        return DimensionManager.getProviderType(dimension);
    }

    public String getSaveFolder() {
        return dimension == 0 ? null : "DIM" + dimension;
    }

    /**
     * Only dimension 0 answers true in this stub, whereas Minecraft's base provider returns true
     * and leaves the Nether and End providers to override it.
     */
    public boolean func_76567_e() { // canRespawnHere
        return dimension == 0;
    }

    public boolean func_76569_d() { // isSurfaceWorld
        return dimension == 0;
    }

    public float func_76571_f() { // getCloudHeight
        return 128.0F;
    }

    /**
     * Fixed at 1 here, where Forge's provider works sun brightness out from the world's time of
     * day.
     */
    public float getSunBrightness(float partialTicks) {
        return 1.0F;
    }

    public int getDimension() {
        return dimension;
    }

    public void setDimension(int dimension) {
        this.dimension = dimension;
    }
}
