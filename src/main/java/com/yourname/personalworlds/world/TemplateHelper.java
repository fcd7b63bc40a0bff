package com.yourname.personalworlds.world;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.nbt.CompressedStreamTools;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.chunk.ChunkPrimer;

/**
 * Loads MCEdit schematics and copies them into chunks, with the template's origin at world x=0,
 * z=0.
 */
public class TemplateHelper {
    
    /**
     * Reads a schematic file (MCEdit format, .schematic).
     * @return the block states, indexed [x][y][z]
     */
    public static IBlockState[][][] loadSchematic(File schematicFile) {
        try (FileInputStream fis = new FileInputStream(schematicFile)) {
            NBTTagCompound nbt = CompressedStreamTools.func_74796_a(fis);
            
            short width = nbt.func_74765_d("Width");
            short height = nbt.func_74765_d("Height");
            short length = nbt.func_74765_d("Length");
            
            byte[] blocks = nbt.func_74770_j("Blocks");
            byte[] data = nbt.func_74770_j("Data");
            
            IBlockState[][][] template = new IBlockState[width][height][length];
            
            for (int x = 0; x < width; x++) {
                for (int y = 0; y < height; y++) {
                    for (int z = 0; z < length; z++) {
                        // MCEdit orders blocks y-major, then z, then x. Example: width 4, length
                        // 3, cell (1,2,0) gives (2*3+0)*4+1 = 25.
                        int index = (y * length + z) * width + x;
                        // Masking keeps ids 128–255 from turning negative.
                        int blockId = blocks[index] & 0xFF;
                        int meta = data[index] & 0xFF;
                        
                        Block block = Block.func_149729_e(blockId);
                        // Unknown ids leave the cell null, which fillChunkFromTemplate skips.
                        if (block != null) {
                            template[x][y][z] = block.func_176203_a(meta);
                        }
                    }
                }
            }
            
            return template;
        } catch (IOException e) {
            // Read failures return null, so callers must check for it.
            e.printStackTrace();
            return null;
        }
    }
    
    /**
     * Writes the part of the template that lies in the given chunk into its ChunkPrimer.
     * 
     * @param primer the chunk to fill
     * @param chunkX chunk X coordinate
     * @param chunkZ chunk Z coordinate
     * @param template the template's block states
     */
    public static void fillChunkFromTemplate(ChunkPrimer primer, int chunkX, int chunkZ, IBlockState[][][] template) {
        // Chunk (2,1) covers x 32–47 and z 16–31 of the template.
        int startX = chunkX * 16;
        int startZ = chunkZ * 16;
        
        int width = template.length;
        // Needs at least one x and y layer; an empty template throws here.
        int height = template[0].length;
        int length = template[0][0].length;
        
        // Copy the template from (startX, startZ) into the 16x16 chunk
        for (int x = 0; x < 16; x++) {
            for (int z = 0; z < 16; z++) {
                int worldX = startX + x;
                int worldZ = startZ + z;
                
                if (worldX < 0 || worldX >= width || worldZ < 0 || worldZ >= length) {
                    continue;
                }
                
                // Rows above 255 are dropped, since a chunk column is 256 high.
                for (int y = 0; y < height && y < 256; y++) {
                    IBlockState state = template[worldX][y][worldZ];
                    // Null cells leave whatever the primer already holds.
                    if (state != null) {
                        primer.func_177855_a(x, y, z, state);
                    }
                }
            }
        }
    }
}
