// Stand-in for Minecraft's ItemStack (the host is not available here), not the real class.
package net.minecraft.item;

/**
 * Keeps only the item, with no count or metadata, unlike Minecraft's ItemStack.
 */
public final class ItemStack {
    private final Item item;

    public ItemStack(Item item) {
        this.item = item;
    }

    public Item func_77973_b() { // getItem
        return item;
    }
}
