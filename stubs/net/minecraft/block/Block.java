// Stand-in for Minecraft's Block (the host is not available here), not the real class.
package net.minecraft.block;

import java.util.Random;

import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.registry.RegistryNamespaced;
import net.minecraft.world.World;

public class Block {
    public static final RegistryNamespaced<ResourceLocation, Block> field_149771_c = new RegistryNamespaced<>(); // REGISTRY

    private final Material material;
    private final IBlockState[] states = new IBlockState[16];
    private ResourceLocation registryName;

    public Block(Material material) {
        this.material = material;
        for (int meta = 0; meta < 16; meta++) {
            states[meta] = new IBlockState(this, meta);
        }
    }

    public final Block setRegistryName(String modid, String name) {
        registryName = new ResourceLocation(modid, name);
        return this;
    }

    public final ResourceLocation getRegistryName() {
        return registryName;
    }

    /**
     * This and the next five setters only return this here; Minecraft stores the translation key,
     * creative tab, hardness, resistance, sound type and light level.
     */
    public Block func_149663_c(String name) { // setUnlocalizedName
        return this;
    }

    public Block func_149647_a(CreativeTabs tab) { // setCreativeTab
        return this;
    }

    protected Block func_149722_s() { // setBlockUnbreakable
        return this;
    }

    public Block func_149752_b(float value) { // setResistance
        return this;
    }

    protected Block func_149672_a(SoundType sound) { // setSoundType
        return this;
    }

    public Block func_149715_a(float value) { // setLightLevel
        return this;
    }

    public int func_149745_a(Random random) { // quantityDropped
        return 1;
    }

    public boolean func_180639_a(World world, BlockPos pos, IBlockState state, EntityPlayer player, EnumHand hand,
            EnumFacing facing, float hitX, float hitY, float hitZ) { // onBlockActivated
        return false;
    }

    public Material func_149688_o(IBlockState state) { // getMaterial
        return material;
    }

    public IBlockState func_176223_P() { // getDefaultState
        return states[0];
    }

    /**
     * Gives one of sixteen distinct states by meta here; Minecraft's base Block returns the
     * default state for any meta.
     */
    public IBlockState func_176203_a(int meta) { // getStateFromMeta
        return states[meta & 15];
    }

    public static Block func_149729_e(int id) { // getBlockById
        return field_149771_c.func_148754_a(id);
    }

    public static Block func_149684_b(String name) { // getBlockFromName
        return field_149771_c.func_82594_a(new ResourceLocation(name));
    }
}
