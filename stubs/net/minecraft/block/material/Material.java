// Stand-in for Minecraft's Material (the host is not available here), not the real class.
package net.minecraft.block.material;

public class Material {
    public static final Material field_151579_a = new Material(false, false); // AIR
    public static final Material field_151577_b = new Material(false, true); // GRASS
    public static final Material field_151578_c = new Material(false, true); // GROUND
    public static final Material field_151576_e = new Material(false, true); // ROCK
    public static final Material field_151586_h = new Material(true, false); // WATER
    public static final Material field_151587_i = new Material(true, false); // LAVA

    private final boolean liquid;
    private final boolean solid;

    public Material(boolean liquid, boolean solid) {
        this.liquid = liquid;
        this.solid = solid;
    }

    public boolean func_76224_d() { // isLiquid
        return liquid;
    }

    public boolean func_76230_c() { // blocksMovement
        return solid;
    }
}
