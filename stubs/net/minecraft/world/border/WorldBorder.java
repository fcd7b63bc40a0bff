// Stand-in for Minecraft's WorldBorder (the host is not available here), not the real class.
package net.minecraft.world.border;

import net.minecraft.util.math.BlockPos;

public class WorldBorder {
    private double centerX;
    private double centerZ;
    private double diameter = 6.0E7D;

    public void func_177739_c(double x, double z) { // setCenter
        centerX = x;
        centerZ = z;
    }

    public void func_177750_a(double newSize) { // setTransition
        diameter = newSize;
    }

    /**
     * This setter and the three after it keep nothing in this stub, while Minecraft's border
     * stores each value.
     */
    public void func_177725_a(int value) { // setSize
    }

    public void func_177744_c(double value) { // setDamageBuffer
    }

    public void func_177724_b(double value) { // setDamageAmount
    }

    public void func_177747_c(int value) { // setWarningDistance
    }

    public void func_177723_b(int value) { // setWarningTime
    }

    public double func_177741_h() { // getDiameter
        return diameter;
    }

    public double func_177731_f() { // getCenterX
        return centerX;
    }

    public double func_177721_g() { // getCenterZ
        return centerZ;
    }

    public boolean func_177746_a(BlockPos pos) { // contains
        double half = diameter / 2.0D;
        return pos.func_177958_n() + 1 > centerX - half && pos.func_177958_n() < centerX + half
                && pos.func_177952_p() + 1 > centerZ - half && pos.func_177952_p() < centerZ + half;
    }
}
