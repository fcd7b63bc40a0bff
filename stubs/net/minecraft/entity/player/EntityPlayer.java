// Stand-in for Minecraft's EntityPlayer (the host is not available here), not the real class.
package net.minecraft.entity.player;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.mojang.authlib.GameProfile;

import net.minecraft.command.ICommandSender;
import net.minecraft.entity.Entity;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.world.World;

public abstract class EntityPlayer extends Entity implements ICommandSender {
    /** What the player was told, as the console prints it after "[name] ". */
    public final List<String> messages = new ArrayList<>();
    public final Map<Potion, PotionEffect> effects = new HashMap<>();
    public final Map<Integer, BlockPos> spawnPoints = new HashMap<>();
    public ItemStack held = new ItemStack(null);
    private final GameProfile profile;

    public EntityPlayer(World world, GameProfile profile) {
        super(world, profile.getId());
        this.profile = profile;
    }

    public String func_70005_c_() { // getName
        return profile.getName();
    }

    @Override
    public void func_145747_a(TextComponentString message) { // sendMessage
        tell(message.func_150260_c());
    }

    public void func_146105_b(TextComponentString message, boolean actionBar) { // sendStatusMessage
        tell((actionBar ? "(status) " : "") + message.func_150260_c());
    }

    private void tell(String text) {
        messages.add(text);
        System.out.println("[" + func_70005_c_() + "] " + text);
    }

    public ItemStack func_184586_b(EnumHand hand) { // getHeldItem
        return hand == EnumHand.MAIN_HAND ? held : new ItemStack(null);
    }

    /**
     * Replaces any active effect of the same potion here; Minecraft combines the new effect with
     * the active one.
     */
    public void func_70690_d(PotionEffect effect) { // addPotionEffect
        effects.put(effect.func_188419_a(), effect);
    }

    public void func_180473_a(BlockPos pos, boolean forced) { // setSpawnPoint, kept for the current dimension
        spawnPoints.put(field_71093_bK, pos);
    }
}
