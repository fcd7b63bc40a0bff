/*
 * Defines a block that, when a player uses it on the server, sends that player to their personal
 * world. The activation handler filters out calls from the other side and from non-server players,
 * checks the config switch, asks WorldManager to find or create the player's world and then hands
 * the teleport to WorldManager's exit-block method. Each refusal is reported to the player in red
 * chat text.
 */
package com.yourname.personalworlds.block;

import com.yourname.personalworlds.PersonalWorldsMod;
import com.yourname.personalworlds.config.ModConfig;
import com.yourname.personalworlds.world.WorldManager;

import java.util.Random;

import net.minecraft.block.Block;
import net.minecraft.block.SoundType;
import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.World;

public class BlockExit extends Block {
    
    public BlockExit() {
        super(Material.field_151576_e);
        setRegistryName(PersonalWorldsMod.MODID, "exit_block");
        func_149663_c(PersonalWorldsMod.MODID + ".exit_block");
        func_149647_a(CreativeTabs.field_78029_e);
        func_149722_s();
        func_149752_b(6000000.0F);
        func_149672_a(SoundType.field_185852_e);
        func_149715_a(0.8F);
    }
    
    /**
     * Yields 0 whatever the random source.
     */
    @Override
    public int func_149745_a(Random random) {
        return 0;
    }
    
    @Override
    public boolean func_180639_a(World world, BlockPos pos, IBlockState state, 
            EntityPlayer player, EnumHand hand, EnumFacing facing, 
            float hitX, float hitY, float hitZ) {
        
        // Ends here when the world's field_72995_K flag is set, so the lookup and teleport below
        // only run when it is clear.
        if (world.field_72995_K) {
            return true;
        }
        
        // The cast below needs an EntityPlayerMP, so any other player type is ignored while still
        // returning true, as every path here does.
        if (!(player instanceof EntityPlayerMP)) {
            return true;
        }
        
        EntityPlayerMP entityPlayer = (EntityPlayerMP) player;
        
        // Check if exit block system is enabled
        if (!ModConfig.enableExitBlockSystem) {
            entityPlayer.func_145747_a(new TextComponentString(
                TextFormatting.RED + "Exit block system is disabled."));
            return true;
        }
        
        // Called first only to make sure the world exists and to detect failure, where -1 means
        // creation or loading failed; the returned value is not passed on, since the teleport
        // method takes only the player.
        int personalWorld = WorldManager.getOrCreatePersonalWorld(entityPlayer);
        
        if (personalWorld == -1) {
            entityPlayer.func_145747_a(new TextComponentString(
                TextFormatting.RED + "Failed to create or load your personal world."));
            return true;
        }
        
        // Use the exit block specific teleport method
        WorldManager.teleportToPersonalWorldFromExitBlock(entityPlayer);
        
        return true;
    }
}
