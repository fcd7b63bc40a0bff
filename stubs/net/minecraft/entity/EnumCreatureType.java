// Stand-in for Minecraft's EnumCreatureType (the host is not available here), not the real class.
package net.minecraft.entity;

public enum EnumCreatureType {
}
