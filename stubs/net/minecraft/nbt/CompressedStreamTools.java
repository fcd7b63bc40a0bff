// Stand-in for Minecraft's CompressedStreamTools (the host is not available here), not the real class: GZIP NBT
// through adventure-nbt.
package net.minecraft.nbt;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import net.kyori.adventure.nbt.BinaryTagIO;

public class CompressedStreamTools {
    public static NBTTagCompound func_74796_a(InputStream in) throws IOException { // readCompressed
        return new NBTTagCompound(BinaryTagIO.unlimitedReader().read(in, BinaryTagIO.Compression.GZIP));
    }

    public static void func_74799_a(NBTTagCompound compound, OutputStream out) throws IOException { // writeCompressed
        BinaryTagIO.writer().write(compound.tag(), out, BinaryTagIO.Compression.GZIP);
    }
}
