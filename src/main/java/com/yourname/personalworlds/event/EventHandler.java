/*
 * Enforces the rules of personal worlds by listening to Forge block, travel, respawn, spawn,
 * interaction, login and player tick events. Most handlers first ask WorldManager whether the
 * dimension is a personal world, then cancel the event or move the player, and send a red
 * action-bar message. Block placement and breaking are checked against the world border, and
 * placements that pass are recorded in BlockLimitManager. Per-player tick counts are kept in two
 * maps keyed by UUID. They drive a check every 100 ticks that syncs and recalibrates the border,
 * and an Overworld time limit that applies a potion effect.
 */
package com.yourname.personalworlds.event;

import com.yourname.personalworlds.PersonalWorldsMod;
import com.yourname.personalworlds.config.ModConfig;
import com.yourname.personalworlds.limit.BlockLimitManager;
import com.yourname.personalworlds.world.WorldManager;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.block.Block;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraft.world.border.WorldBorder;
import net.minecraftforge.event.entity.EntityTravelToDimensionEvent;
import net.minecraftforge.event.entity.living.LivingSpawnEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.world.BlockEvent;
import net.minecraftforge.fml.common.eventhandler.Event;
import net.minecraftforge.fml.common.eventhandler.EventPriority;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.PlayerEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

public class EventHandler {

    /**
     * Holds a per-player count that runs from 1 to 99 and is then stored back as 0, so the
     * periodic border work in onPlayerTick runs once per 100 ticks of each player.
     */
    private final Map<UUID, Integer> tickCounters = new HashMap<UUID, Integer>();
    /**
     * Holds the number of consecutive END-phase ticks a player has spent in dimension 0 while the
     * time limit is enabled. It is cleared when the player is in another dimension or the limit is
     * off, so leaving the Overworld resets the timer.
     */
    private final Map<UUID, Integer> overworldTicks = new HashMap<UUID, Integer>();

    /**
     * HIGHEST priority lets this handler cancel before lower-priority listeners act. The border
     * test comes before the limit test, and onBlockPlaced is reached only when both pass.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public void onBlockPlace(BlockEvent.PlaceEvent event) {
        World world = event.getWorld();
        if (!WorldManager.isPersonalWorld(world.field_73011_w.getDimension())) return;

        EntityPlayer player = event.getPlayer();
        Block block = event.getPlacedBlock().func_177230_c();
        BlockPos pos = event.getPos();
        WorldBorder border = world.func_175723_af();

        // Check world border
        if (!border.func_177746_a(pos)) {
            event.setCanceled(true);
            player.func_146105_b(new TextComponentString(
                    TextFormatting.RED + "Cannot place blocks outside the world border!"), true);
            return;
        }

        // Check block placement limits
        if (!BlockLimitManager.canPlaceBlock(world, player, block, pos)) {
            // Cancelling and returning here keeps a rejected block out of the BlockLimitManager
            // tracking.
            event.setCanceled(true);
            player.func_146105_b(new TextComponentString(
                    TextFormatting.RED + "You have reached the limit for this block!"), true);
            return;
        }

        // Update tracking
        BlockLimitManager.onBlockPlaced(world, block, pos);
    }

    /**
     * Runs at default priority, unlike placement.
     */
    @SubscribeEvent
    public void onBlockBreak(BlockEvent.BreakEvent event) {
        World world = event.getWorld();
        if (!WorldManager.isPersonalWorld(world.field_73011_w.getDimension())) return;

        BlockPos pos = event.getPos();
        WorldBorder border = world.func_175723_af();

        if (!border.func_177746_a(pos)) {
            event.setCanceled(true);
            // The message needs a player, so a break with no player is still cancelled but stays
            // silent.
            if (event.getPlayer() != null) {
                event.getPlayer().func_146105_b(new TextComponentString(
                        TextFormatting.RED + "Cannot break blocks outside the world border!"), true);
            }
            return;
        }

        // Track removal for personal world blocks.
        Block block = world.func_180495_p(pos).func_177230_c();
        BlockLimitManager.onBlockRemoved(world, block, pos);
    }

    @SubscribeEvent
    public void onDimensionTravel(EntityTravelToDimensionEvent event) {
        // Non-player entities and players that are not EntityPlayerMP travel without any check.
        if (!(event.getEntity() instanceof EntityPlayerMP)) return;
        EntityPlayerMP player = (EntityPlayerMP) event.getEntity();
        int targetDim = event.getDimension();
        int currentDim = player.field_71093_bK;

        // If leaving a personal world, block Nether/End only if configured off.
        if (WorldManager.isPersonalWorld(currentDim)) {
            // The check looks only at the source dimension. For example, a trip from a personal
            // world to -1 with allowNetherInPersonal false is cancelled, but a trip from dimension
            // 0 to -1 is not checked here.
            if ((targetDim == -1 && !ModConfig.allowNetherInPersonal) ||
                (targetDim == 1 && !ModConfig.allowEndInPersonal)) {
                event.setCanceled(true);
                player.func_146105_b(new TextComponentString(
                        TextFormatting.RED + "This dimension is disabled in your personal world."), true);
                return;
            }
        }

        // Access check for personal worlds.
        if (WorldManager.isPersonalWorld(targetDim)) {
            // This runs after the source check, so a trip from one personal world to another must
            // pass both checks.
            if (!WorldManager.canAccessWorld(player, targetDim)) {
                event.setCanceled(true);
                player.func_146105_b(new TextComponentString(
                        TextFormatting.RED + "You don't have access to this personal world!"), true);
                return;
            }
        }
    }

    @SubscribeEvent
    public void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
        if (!(event.player instanceof EntityPlayerMP)) return;
        EntityPlayerMP player = (EntityPlayerMP) event.player;

        // Only respawns into a personal world are adjusted. Respawns into other dimensions keep
        // the position the game chose.
        if (WorldManager.isPersonalWorld(player.field_71093_bK)) {
            // Ensure world is loaded and border is set
            WorldManager.ensureWorldLoaded(player.field_71093_bK);
            BlockPos spawn = player.field_70170_p.func_175694_M();
            
            // Verify spawn is within border
            WorldBorder border = player.field_70170_p.func_175723_af();
            // If the world spawn fails the border test, the configured safeSpawn coordinates are
            // used instead. createAndGetSafeSpawn then derives the final position from whichever
            // spawn was chosen.
            if (!border.func_177746_a(spawn)) {
                spawn = new BlockPos(ModConfig.safeSpawnX, ModConfig.safeSpawnY, ModConfig.safeSpawnZ);
            }
            
            BlockPos safe = WorldManager.createAndGetSafeSpawn((WorldServer) player.field_70170_p, spawn);
            // Adding 0.5 to x and z puts the player in the middle of the block column and not on
            // its corner.
            player.func_70634_a(safe.func_177958_n() + 0.5, safe.func_177956_o(), safe.func_177952_p() + 0.5);
            player.field_70143_R = 0; // Cancel fall damage on spawn
        }
    }

    @SubscribeEvent
    public void onCheckSpawn(LivingSpawnEvent.CheckSpawn event) {
        if (!WorldManager.isPersonalWorld(event.getWorld().field_73011_w.getDimension())) return;
        // The radius is measured from the configured safe spawn coordinates and not from the
        // world's own spawn point. Any entity whose func_70011_f value against that point is below
        // 16 gets DENY.
        BlockPos safeSpawn = new BlockPos(ModConfig.safeSpawnX, ModConfig.safeSpawnY, ModConfig.safeSpawnZ);
        if (event.getEntity().func_70011_f(safeSpawn.func_177958_n(), safeSpawn.func_177956_o(), safeSpawn.func_177952_p()) < 16) {
            event.setResult(Event.Result.DENY);
        }
    }

    @SubscribeEvent
    public void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        World world = event.getWorld();
        if (!WorldManager.isPersonalWorld(world.field_73011_w.getDimension())) return;

        EntityPlayer player = event.getEntityPlayer();
        BlockPos pos = event.getPos();
        
        // Block Nether portal activation only when Nether is disabled.
        if (world.func_180495_p(pos).func_177230_c() == Blocks.field_150343_Z && !ModConfig.allowNetherInPersonal) {
            if (player.func_184586_b(event.getHand()).func_77973_b() == Items.field_151033_d) {
                event.setCanceled(true);
                player.func_146105_b(new TextComponentString(
                        TextFormatting.RED + "Nether portals are disabled in this world."), true);
            }
        }
    }

    @SubscribeEvent
    public void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.player instanceof EntityPlayerMP) {
            final EntityPlayerMP player = (EntityPlayerMP) event.player;
            // The teleport is wrapped in a Runnable and handed to func_152344_a of the player's
            // world, instead of being called directly inside the login handler.
            player.func_71121_q().func_152344_a(new Runnable() {
                @Override
                public void run() {
                    WorldManager.teleportToPersonalWorldOnLogin(player);
                }
            });
        }
    }

    @SubscribeEvent
    public void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Each player tick is handled once, in the END phase. Worlds whose field_72995_K flag is
        // set are skipped.
        if (event.phase != TickEvent.Phase.END) return;
        if (event.player.field_70170_p.field_72995_K) return;

        // Overworld time limit.
        if (event.player instanceof EntityPlayerMP) {
            EntityPlayerMP player = (EntityPlayerMP) event.player;
            // The Overworld timer runs on every tick, before the 100-tick gate below, so the time
            // limit counts individual ticks.
            if (player.field_71093_bK == 0) {
                WorldManager.ensureWorldLoaded(0);
                handleOverworldTimer(player);
            } else {
                overworldTicks.remove(player.func_110124_au());
            }
        }

        // For example, a stored 99 becomes 100. The map then gets 0 and the check below proceeds,
        // so the work after it runs on every 100th call.
        int tickCounter = tickCounters.getOrDefault(event.player.func_110124_au(), 0) + 1;
        tickCounters.put(event.player.func_110124_au(), tickCounter < 100 ? tickCounter : 0);
        if (tickCounter < 100) return; // Run once every 100 ticks of each player

        // Sync border for the current player.
        if (event.player instanceof EntityPlayerMP) {
            // The border is synced for players in any dimension, before the personal-world filter
            // below.
            WorldManager.syncWorldBorder((EntityPlayerMP) event.player);
        }

        if (!WorldManager.isPersonalWorld(event.player.field_71093_bK)) return;

        // Periodically verify world border is correctly set. The border size is read from config every check.
        WorldServer world = (WorldServer) event.player.field_70170_p;
        WorldBorder border = world.func_175723_af();
        int expectedSize = ModConfig.getPersonalWorldDiameterBlocks();
        // The border value is truncated to an int before the comparison. A border of 1000.0
        // matches a configured 1000, but 999.5 becomes 999 and triggers updateWorldBorder.
        if ((int) border.func_177741_h() != expectedSize) {
            WorldManager.updateWorldBorder(world);
            PersonalWorldsMod.logger.info("Recalibrated world border for dimension {}", event.player.field_71093_bK);
        }

        // Also check if player is outside border and teleport back
        BlockPos pos = event.player.func_180425_c();
        // The teleport target here starts from the world's spawn point with no fallback to the
        // configured coordinates, unlike the respawn handler.
        if (!border.func_177746_a(pos) && event.player instanceof EntityPlayerMP) {
            BlockPos spawn = world.func_175694_M();
            BlockPos safe = WorldManager.createAndGetSafeSpawn(world, spawn);
            event.player.func_70634_a(safe.func_177958_n() + 0.5, safe.func_177956_o(), safe.func_177952_p() + 0.5);
            event.player.func_146105_b(new TextComponentString(
                    TextFormatting.RED + "Returned inside your personal world border."), true);
        }
    }

    /**
     * It counts ticks and, once the limit is reached, reapplies the configured potion effect. The
     * configured name is looked up in the Potion registry, and "poison" is the fallback. If both
     * lookups give null, no effect is applied and the count still grows.
     */
    private void handleOverworldTimer(EntityPlayerMP player) {
        if (!ModConfig.enableOverworldTimeLimit) {
            overworldTicks.remove(player.func_110124_au());
            return;
        }

        int ticks = overworldTicks.getOrDefault(player.func_110124_au(), 0) + 1;
        overworldTicks.put(player.func_110124_au(), ticks);

        // For example, 300 seconds gives 6000 ticks. A limit of 0 or less makes the effect apply
        // from the first tick.
        int limitTicks = ModConfig.overworldTimeLimitSeconds * 20;
        if (ticks < limitTicks) return;

        Potion potion = Potion.field_188414_b.func_82594_a(new ResourceLocation(ModConfig.overworldTimeLimitEffect));
        if (potion == null) potion = Potion.func_180142_b("poison");
        if (potion != null) {
            // Reapply briefly every tick while still in the Overworld.
            player.func_70690_d(new PotionEffect(potion, 6 * 20, ModConfig.overworldTimeLimitEffectAmplifier, false, true));
        }
    }
}
