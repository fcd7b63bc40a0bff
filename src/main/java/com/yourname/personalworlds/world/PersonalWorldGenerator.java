/*
 * Builds each chunk of a personal dimension either by copying from a schematic template or, when
 * that is unavailable, by laying flat layered terrain. The constructor loads the template once
 * from ModConfig.templateSchematicPath. func_185932_a then chooses the path for each chunk from
 * the templateLoaded flag and the loaded block array. Each chunk is filled in a ChunkPrimer,
 * wrapped in a Chunk and given its sky light before it is returned. The remaining generator
 * overrides add no decoration, structures or structure lookups.
 */
package com.yourname.personalworlds.world;

import com.yourname.personalworlds.PersonalWorldsMod;
import com.yourname.personalworlds.config.ModConfig;

import java.io.File;
import java.util.List;
import java.util.Random;

import javax.annotation.Nullable;

import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.EnumCreatureType;
import net.minecraft.init.Blocks;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraft.world.biome.Biome;
import net.minecraft.world.chunk.Chunk;
import net.minecraft.world.chunk.ChunkPrimer;
import net.minecraft.world.gen.IChunkGenerator;

public class PersonalWorldGenerator implements IChunkGenerator {
    private final World world;
    private boolean templateLoaded = false;
    private IBlockState[][][] templateBlocks;
    private final Random random;

    public PersonalWorldGenerator(World world) {
        this.world = world;
        this.random = new Random();
        PersonalWorldsMod.logger.info("PersonalWorldGenerator created for dimension {}", world.field_73011_w.getDimension());
        loadTemplate();
    }

    /**
     * The flag only becomes true when the file exists and TemplateHelper.loadSchematic returns a
     * non-null array. A missing file and a null result both fall through to the basic-terrain
     * branch.
     */
    private void loadTemplate() {
        File schematicFile = new File(ModConfig.templateSchematicPath);
        PersonalWorldsMod.logger.info("Attempting to load template from: {}", schematicFile.getAbsolutePath());
        
        if (schematicFile.exists()) {
            this.templateBlocks = TemplateHelper.loadSchematic(schematicFile);
            if (this.templateBlocks != null) {
                this.templateLoaded = true;
                PersonalWorldsMod.logger.info("Loaded template for dimension {}", world.field_73011_w.getDimension());
                return;
            }
        }
        
        this.templateLoaded = false;
        PersonalWorldsMod.logger.info("Template not found or failed to load, generating basic terrain for dimension {}", world.field_73011_w.getDimension());
    }

    @Override
    public Chunk func_185932_a(final int chunkX, final int chunkZ) {
        ChunkPrimer primer = new ChunkPrimer();

        // Both checks guard the template path: the array is what TemplateHelper reads, and the
        // flag records that loading succeeded.
        if (this.templateLoaded && this.templateBlocks != null) {
            TemplateHelper.fillChunkFromTemplate(primer, chunkX, chunkZ, this.templateBlocks);
        } else {
            generateBasicTerrain(primer, chunkX, chunkZ);
        }

        Chunk chunk = new Chunk(this.world, primer, chunkX, chunkZ);
        chunk.func_76603_b(); // generateSkylightMap
        
        if (chunkX == 0 && chunkZ == 0) {
            PersonalWorldsMod.logger.info("Generated spawn chunk for dimension {}", world.field_73011_w.getDimension());
        }
        
        return chunk;
    }

    /**
     * Every chunk gets identical columns whatever its chunkX and chunkZ, which gives an endless
     * flat world. With safeSpawnY at 64, y 0 is bedrock, 1 to 60 is stone, 61 and 62 are dirt, 63
     * is grass, and 64 through 255 are air. The grass surface therefore sits one block below the
     * configured Y. If safeSpawnY is 1 or less, only bedrock and air remain.
     */
    private void generateBasicTerrain(ChunkPrimer primer, int chunkX, int chunkZ) {
        int surfaceY = ModConfig.safeSpawnY;
        
        for (int x = 0; x < 16; x++) {
            for (int z = 0; z < 16; z++) {
                // All 256 heights are written, air included, so this method leaves no cell of the
                // primer unset.
                for (int y = 0; y < 256; y++) {
                    if (y == 0) {
                        primer.func_177855_a(x, y, z, Blocks.field_150357_h.func_176223_P()); // Bedrock at bottom
                    } else if (y < surfaceY - 3) {
                        primer.func_177855_a(x, y, z, Blocks.field_150348_b.func_176223_P()); // Stone
                    } else if (y < surfaceY - 1) {
                        primer.func_177855_a(x, y, z, Blocks.field_150346_d.func_176223_P()); // Dirt
                    } else if (y == surfaceY - 1) {
                        primer.func_177855_a(x, y, z, Blocks.field_150349_c.func_176223_P()); // Grass on top
                    } else {
                        primer.func_177855_a(x, y, z, Blocks.field_150350_a.func_176223_P()); // Air
                    }
                }
            }
        }
    }

    @Override
    public void func_185931_b(int x, int z) { /* No decoration */ }

    @Override
    public boolean func_185933_a(Chunk chunkIn, int x, int z) { 
        return false; // No structures
    }

    @Override
    public List<Biome.SpawnListEntry> func_177458_a(EnumCreatureType creatureType, BlockPos pos) { 
        return null; // No mob spawns
    }

    @Nullable
    @Override
    public BlockPos func_180513_a(World worldIn, String structureName, BlockPos position, boolean findUnexplored) { 
        return null; 
    }

    @Override
    public void func_180514_a(Chunk chunkIn, int x, int z) { 
    }

    @Override
    public boolean func_193414_a(World worldIn, String structureName, BlockPos pos) { 
        return false; 
    }
}
