// Stand-in for Minecraft's BlockPos (the host is not available here), not the real class.
package net.minecraft.util.math;

public class BlockPos {
    private final int x;
    private final int y;
    private final int z;

    public BlockPos(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public BlockPos(double x, double y, double z) {
        this((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public int func_177958_n() { // getX
        return x;
    }

    public int func_177956_o() { // getY
        return y;
    }

    public int func_177952_p() { // getZ
        return z;
    }

    public BlockPos func_177982_a(int dx, int dy, int dz) { // add
        return new BlockPos(x + dx, y + dy, z + dz);
    }

    public BlockPos func_177977_b() { // down
        return new BlockPos(x, y - 1, z);
    }

    public double func_177951_i(BlockPos to) { // distanceSq
        double dx = x - to.x, dy = y - to.y, dz = z - to.z;
        return dx * dx + dy * dy + dz * dz;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof BlockPos && ((BlockPos) other).x == x && ((BlockPos) other).y == y && ((BlockPos) other).z == z;
    }

    @Override
    public int hashCode() {
        return (y + z * 31) * 31 + x;
    }

    /**
     * Prints "x y z" here; Minecraft's BlockPos prints in the form BlockPos{x=.., y=.., z=..}.
     */
    @Override
    public String toString() {
        return x + " " + y + " " + z;
    }
}
