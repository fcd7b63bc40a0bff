// Stand-in for Minecraft's NBTBase (the host is not available here), not the real class: wraps an adventure-nbt tag.
package net.minecraft.nbt;

import net.kyori.adventure.nbt.BinaryTag;

public abstract class NBTBase {
    abstract BinaryTag tag();
}
