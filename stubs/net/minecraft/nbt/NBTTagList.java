// Stand-in for Minecraft's NBTTagList (the host is not available here), not the real class: wraps adventure-nbt.
package net.minecraft.nbt;

import net.kyori.adventure.nbt.ListBinaryTag;

public class NBTTagList extends NBTBase {
    private ListBinaryTag list;

    public NBTTagList() {
        this(ListBinaryTag.empty());
    }

    NBTTagList(ListBinaryTag list) {
        this.list = list;
    }

    @Override
    ListBinaryTag tag() {
        return list;
    }

    public void func_74742_a(NBTBase value) { // appendTag
        list = list.add(value.tag());
    }

    public int func_74745_c() { // tagCount
        return list.size();
    }

    /**
     * Edits to the returned compound leave the list unchanged, unlike Minecraft.
     */
    public NBTTagCompound func_150305_b(int index) { // getCompoundTagAt
        return new NBTTagCompound(list.getCompound(index));
    }
}
