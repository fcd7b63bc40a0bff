// Stand-in for Minecraft's ChunkProviderServer (the host is not available here), not the real class: loaded chunks,
// read from the world's folder when saved there, else made by the chunk generator.
package net.minecraft.world.gen;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.nbt.CompressedStreamTools;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.chunk.Chunk;

public class ChunkProviderServer {
    private final IChunkGenerator generator;
    private final File folder;
    private final Map<Long, Chunk> loaded = new HashMap<>();
    private Chunk last;

    public ChunkProviderServer(IChunkGenerator generator, File folder) {
        this.generator = generator;
        this.folder = new File(folder, "chunks");
    }

    public Chunk func_186028_c(int x, int z) { // loadChunk
        if (last != null && last.x == x && last.z == z) {
            return last;
        }
        last = loaded.computeIfAbsent((long) x << 32 | (z & 0xFFFFFFFFL), key -> {
            File file = new File(folder, x + "." + z + ".dat");
            if (!file.isFile()) {
                // A chunk with no saved file is generated here, whereas Minecraft's loadChunk
                // gives null and leaves generation to provideChunk.
                return generator.func_185932_a(x, z);
            }
            try (InputStream in = new FileInputStream(file)) {
                return new Chunk(CompressedStreamTools.func_74796_a(in).func_74770_j("Blocks"), x, z);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
        return last;
    }

    /**
     * The all flag is ignored, and each loaded chunk goes to its own file rather than a region
     * file.
     */
    public boolean func_186027_a(boolean all) { // saveChunks
        folder.mkdirs();
        for (Chunk chunk : loaded.values()) {
            NBTTagCompound tag = new NBTTagCompound();
            tag.func_74773_a("Blocks", chunk.save());
            try (OutputStream out = new FileOutputStream(new File(folder, chunk.x + "." + chunk.z + ".dat"))) {
                CompressedStreamTools.func_74799_a(tag, out);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return true;
    }
}
