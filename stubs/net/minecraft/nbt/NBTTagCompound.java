// Stand-in for Minecraft's NBTTagCompound (the host is not available here), not the real class: wraps adventure-nbt.
package net.minecraft.nbt;

import java.util.UUID;

import net.kyori.adventure.nbt.ByteArrayBinaryTag;
import net.kyori.adventure.nbt.CompoundBinaryTag;
import net.kyori.adventure.nbt.ListBinaryTag;

/**
 * Each write replaces the wrapped immutable adventure-nbt compound, so unlike Minecraft,
 * func_74775_l's result and a tag given to func_74782_a are snapshots, unlinked from later edits.
 */
public class NBTTagCompound extends NBTBase {
    private CompoundBinaryTag tag;

    public NBTTagCompound() {
        this(CompoundBinaryTag.empty());
    }

    NBTTagCompound(CompoundBinaryTag tag) {
        this.tag = tag;
    }

    @Override
    CompoundBinaryTag tag() {
        return tag;
    }

    public short func_74765_d(String key) { // getShort
        return tag.getShort(key);
    }

    public int func_74762_e(String key) { // getInteger
        return tag.getInt(key);
    }

    public void func_74768_a(String key, int value) { // setInteger
        tag = tag.putInt(key, value);
    }

    public byte[] func_74770_j(String key) { // getByteArray
        return tag.getByteArray(key);
    }

    public void func_74773_a(String key, byte[] value) { // setByteArray
        tag = tag.put(key, ByteArrayBinaryTag.byteArrayBinaryTag(value));
    }

    public UUID func_186857_a(String key) { // getUniqueId
        return new UUID(tag.getLong(key + "Most"), tag.getLong(key + "Least"));
    }

    public void func_186854_a(String key, UUID value) { // setUniqueId
        tag = tag.putLong(key + "Most", value.getMostSignificantBits()).putLong(key + "Least", value.getLeastSignificantBits());
    }

    public NBTTagCompound func_74775_l(String key) { // getCompoundTag
        return new NBTTagCompound(tag.getCompound(key));
    }

    public NBTTagList func_150295_c(String key, int type) { // getTagList
        ListBinaryTag list = tag.getList(key);
        return new NBTTagList(list.elementType().id() == type ? list : ListBinaryTag.empty());
    }

    public void func_74782_a(String key, NBTBase value) { // setTag
        tag = tag.put(key, value.tag());
    }
}
