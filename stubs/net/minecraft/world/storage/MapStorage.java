// Stand-in for Minecraft's MapStorage (the host is not available here), not the real class: world/data/<name>.dat.
package net.minecraft.world.storage;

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

public class MapStorage {
    private final File folder;
    private final Map<String, WorldSavedData> loaded = new HashMap<>();

    public MapStorage(File folder) {
        this.folder = folder;
    }

    public WorldSavedData func_75742_a(Class<? extends WorldSavedData> type, String name) { // getOrLoadData
        WorldSavedData data = loaded.get(name);
        File file = new File(folder, name + ".dat");
        if (data == null && file.isFile()) {
            try (InputStream in = new FileInputStream(file)) {
                data = type.getConstructor(String.class).newInstance(name);
                data.func_76184_a(CompressedStreamTools.func_74796_a(in).func_74775_l("data"));
                loaded.put(name, data);
            } catch (IOException | ReflectiveOperationException e) {
                // Load and save failures throw here, whereas Minecraft prints such exceptions and
                // carries on.
                throw new IllegalStateException("Could not load " + file, e);
            }
        }
        return data;
    }

    public void func_75745_a(String name, WorldSavedData data) { // setData
        loaded.put(name, data);
    }

    public void func_75744_a() { // saveAllData
        folder.mkdirs();
        for (WorldSavedData data : loaded.values()) {
            if (data.dirty) {
                NBTTagCompound root = new NBTTagCompound();
                root.func_74782_a("data", data.func_189551_b(new NBTTagCompound()));
                try (OutputStream out = new FileOutputStream(new File(folder, data.field_76190_i + ".dat"))) {
                    CompressedStreamTools.func_74799_a(root, out);
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
                data.dirty = false;
            }
        }
    }
}
