/*
 * Maps each player to a private dimension, creating it on first use by copying a template
 * dimension's save folder, registering and loading it, and building a spawn platform inside a
 * square border. A static UUID-to-dimension cache sits in front of PersonalWorldSavedData, which
 * holds owners, invites and spawn points; lookups fill the cache and logout or unloadAllWorlds
 * empties it. Teleports run through teleportToWorld, which checks access and the exit block rule,
 * loads the target, makes its spawn safe and moves the player with an inline teleporter before
 * resending the border. Overworld arrivals instead search rings around world spawn for a spot away
 * from players who are not friends, where friendship means either player invited the other.
 */
package com.yourname.personalworlds.world;

import com.yourname.personalworlds.PersonalWorldsMod;
import com.yourname.personalworlds.block.ModBlocks;
import com.yourname.personalworlds.config.ModConfig;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.block.material.Material;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.network.play.server.SPacketWorldBorder;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraft.world.border.WorldBorder;
import net.minecraftforge.common.DimensionManager;
import net.minecraftforge.common.util.ITeleporter;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.PlayerEvent;

public class WorldManager {
    /**
     * Cache of player UUID to personal dimension id, filled by lookups and by creation and emptied
     * per player on logout or entirely by unloadAllWorlds; PersonalWorldSavedData stays the
     * lasting record behind it.
     */
    private static final Map<UUID, Integer> playerWorldMap = new HashMap<>();

    // Start assigning dimension ids after the configured PersonalWorlds dimension type.
    private static int nextDimensionId = -1;

    /**
     * Resolves the player's world in three stages: the cache, then saved data, then creation. A
     * cached id whose dimension is no longer registered is dropped and saved data is consulted
     * instead. Returns -1 when saved data is missing or creation fails at any step.
     */
    public static int getOrCreatePersonalWorld(EntityPlayer player) {
        UUID uuid = player.func_110124_au();
        PersonalWorldsMod.logger.info("getOrCreatePersonalWorld called for player: {}", player.func_70005_c_());

        if (playerWorldMap.containsKey(uuid)) {
            int dimId = playerWorldMap.get(uuid);
            if (DimensionManager.isDimensionRegistered(dimId)) {
                ensureWorldLoaded(dimId);
                return dimId;
            }

            playerWorldMap.remove(uuid);
        }

        PersonalWorldSavedData data = PersonalWorldSavedData.get();
        if (data == null) {
            PersonalWorldsMod.logger.error("PersonalWorldSavedData is null!");
            return -1;
        }

        int existingId = data.getWorldIdForPlayer(uuid);
        if (existingId != -1) {
            // A saved id may not be registered in this session, so it is registered with the
            // personal provider type first; ensureWorldLoaded returns early for unregistered ids.
            if (!DimensionManager.isDimensionRegistered(existingId)) {
                DimensionManager.registerDimension(existingId, PersonalWorldsMod.PERSONAL_DIMENSION_TYPE);
            }

            playerWorldMap.put(uuid, existingId);
            ensureWorldLoaded(existingId);
            return existingId;
        }

        // getNextAvailableDimensionId advances its counter, so another call in this session will
        // not return newId again even if creation below fails.
        int newId = getNextAvailableDimensionId();
        PersonalWorldsMod.logger.info("Creating new personal world with ID: {} for player: {}", newId, player.func_70005_c_());

        try {
            // The template dimension is registered and loaded first, then its folder is copied
            // before the new id is registered and initialised, so the new world is initialised on
            // top of the copied files. A copy IOException arrives here wrapped in a
            // RuntimeException and ends in the catch below with -1.
            ensureAdminWorldRegistered();
            copyAdminWorldToPersonalWorld(newId);
            DimensionManager.registerDimension(newId, PersonalWorldsMod.PERSONAL_DIMENSION_TYPE);
            DimensionManager.initDimension(newId);

            WorldServer worldServer = DimensionManager.getWorld(newId);
            if (worldServer == null) {
                PersonalWorldsMod.logger.error("Failed to get world server for dimension {}", newId);
                return -1;
            }

            updateWorldBorder(worldServer);

            // New worlds start with a solid platform at the configured safe spawn.
            BlockPos spawnPos = createAndGetSafeSpawn(worldServer, new BlockPos(ModConfig.safeSpawnX, ModConfig.safeSpawnY, ModConfig.safeSpawnZ));
            // The configured point is clamped into the border by createAndGetSafeSpawn, and the
            // clamped result, not the configured one, is what gets applied and stored.
            worldServer.func_175652_B(spawnPos);
            data.setSpawnPoint(newId, spawnPos);

            // Shifting block x and z right by 4 gives chunk coordinates, flooring for negatives: x
            // 37 gives chunk 2 and x -1 gives chunk -1.
            worldServer.func_72863_F().func_186028_c(spawnPos.func_177958_n() >> 4, spawnPos.func_177952_p() >> 4);
            // The owner mapping is written only after the world exists and has a spawn, so a
            // failure earlier in this block leaves no owner record for newId.
            data.setWorldForPlayer(uuid, newId);
            playerWorldMap.put(uuid, newId);

            worldServer.func_73044_a(true, null);
            worldServer.func_72863_F().func_186027_a(true);

            PersonalWorldsMod.logger.info("Successfully created personal world {} for player {}", newId, player.func_70005_c_());
            return newId;
        } catch (Exception e) {
            PersonalWorldsMod.logger.error("Error creating personal world: ", e);
            return -1;
        }
    }

    /**
     * Centres and sizes the border for one world: the overworld takes the overworld diameter from
     * config and every other dimension takes the personal one. Exceptions are logged and
     * swallowed, so callers never see them.
     */
    public static void updateWorldBorder(WorldServer world) {
        try {
            WorldBorder border = world.func_175723_af();
            int diameter = world.field_73011_w.getDimension() == 0
                    ? ModConfig.getOverworldDiameterBlocks()
                    : ModConfig.getPersonalWorldDiameterBlocks();

            border.func_177739_c(0.0D, 0.0D);
            border.func_177750_a(diameter);
            border.func_177725_a(diameter);
            border.func_177744_c(2.0D);
            border.func_177724_b(0.0D);
            // One twentieth of the diameter kept between 1 and 10: a diameter of 100 gives 5, 400
            // gives 20 and then 10, and 15 gives 0 and then 1.
            border.func_177747_c(Math.min(10, Math.max(1, diameter / 20)));
            border.func_177723_b(15);

            PersonalWorldsMod.logger.info("World border set to {} blocks diameter for dimension {}",
                    diameter, world.field_73011_w.getDimension());
        } catch (Exception e) {
            PersonalWorldsMod.logger.error("Error updating world border: ", e);
        }
    }

    /**
     * Only loaded personal dimensions are updated; registered ones whose getWorld returns null are
     * skipped.
     */
    public static void updateWorldBorderForAllWorlds() {
        for (int dimId : DimensionManager.getIDs()) {
            if (isPersonalWorld(dimId)) {
                WorldServer world = DimensionManager.getWorld(dimId);
                if (world != null) {
                    updateWorldBorder(world);
                }
            }
        }
    }

    /**
     * Does nothing for unregistered ids, so callers must register first; a registered but unloaded
     * world is initialised on demand. The admin world fails isPersonalWorld, so it is only loaded
     * here, without border or spawn handling.
     */
    public static void ensureWorldLoaded(int dimensionId) {
        if (!DimensionManager.isDimensionRegistered(dimensionId)) {
            return;
        }

        WorldServer world = DimensionManager.getWorld(dimensionId);
        if (world == null) {
            PersonalWorldsMod.logger.info("Loading world for dimension {}", dimensionId);
            DimensionManager.initDimension(dimensionId);
            world = DimensionManager.getWorld(dimensionId);
        }

        if (world != null && dimensionId == 0) {
            updateWorldBorder(world);
        }

        // For personal worlds make sure there's a safe spawn point
        if (world != null && isPersonalWorld(dimensionId)) {
            updateWorldBorder(world);
            PersonalWorldSavedData data = PersonalWorldSavedData.get();
            BlockPos savedSpawn = data == null ? null : data.getSpawnPoint(dimensionId);
            // The saved spawn wins over the world's own, and the result goes through
            // createAndGetSafeSpawn on every load, which rebuilds the floor and clears the space
            // even for an unchanged spawn.
            BlockPos spawn = savedSpawn == null ? world.func_175694_M() : savedSpawn;
            BlockPos safeSpawn = createAndGetSafeSpawn(world, spawn);
            world.func_175652_B(safeSpawn);

            // Saved data is written only when the safe spot differs, for example a saved spawn
            // outside the border that was clamped inward, or no saved spawn at all, since equals
            // with null is false.
            if (data != null && !safeSpawn.equals(savedSpawn)) {
                data.setSpawnPoint(dimensionId, safeSpawn);
            }
        }
    }

    /**
     * Hands out ids above the configured dimension type id: with dimensionTypeId 10 the first call
     * yields 11, and later calls start one past the last result. It skips the admin id, any
     * registered id and any id already owned in saved data, so if adminWorldId is 11 the first
     * result is 12. The counter lives only in memory, so after a restart the search begins again
     * at dimensionTypeId + 1 and relies on these checks.
     */
    private static int getNextAvailableDimensionId() {
        if (nextDimensionId == -1) {
            nextDimensionId = ModConfig.dimensionTypeId + 1;
        } else {
            nextDimensionId++;
        }

        PersonalWorldSavedData data = PersonalWorldSavedData.get();
        while (nextDimensionId == ModConfig.adminWorldId || DimensionManager.isDimensionRegistered(nextDimensionId)
                || (data != null && data.getPlayerForWorldId(nextDimensionId) != null)) {
            nextDimensionId++;
        }

        return nextDimensionId;
    }

    /**
     * Lookup only: unlike getOrCreatePersonalWorld it calls no DimensionManager method and does
     * not check that a cached id is still registered. A found saved id is cached; -1 means no
     * world or no saved data.
     */
    public static int getPersonalWorldId(EntityPlayer player) {
        UUID uuid = player.func_110124_au();

        if (playerWorldMap.containsKey(uuid)) {
            return playerWorldMap.get(uuid);
        }

        PersonalWorldSavedData data = PersonalWorldSavedData.get();
        if (data == null) {
            return -1;
        }

        int savedId = data.getWorldIdForPlayer(uuid);
        if (savedId != -1) {
            playerWorldMap.put(uuid, savedId);
        }
        return savedId;
    }

    /**
     * Same lookup as getPersonalWorldId for callers that hold only a UUID, such as areFriends.
     */
    public static int getPersonalWorldIdByUUID(UUID uuid) {
        if (playerWorldMap.containsKey(uuid)) {
            return playerWorldMap.get(uuid);
        }

        PersonalWorldSavedData data = PersonalWorldSavedData.get();
        if (data == null) {
            return -1;
        }

        int savedId = data.getWorldIdForPlayer(uuid);
        if (savedId != -1) {
            playerWorldMap.put(uuid, savedId);
        }
        return savedId;
    }

    public static boolean isAdminWorld(int dimensionId) {
        return dimensionId == ModConfig.adminWorldId;
    }

    /**
     * A dimension counts as personal only when it is not the admin id, is registered and uses the
     * personal provider type; the admin world is registered with that same type, hence the first
     * check. A provider lookup that throws counts as not personal.
     */
    public static boolean isPersonalWorld(int dimensionId) {
        if (isAdminWorld(dimensionId)) {
            return false;
        }

        if (!DimensionManager.isDimensionRegistered(dimensionId)) {
            return false;
        }

        try {
            return DimensionManager.getProviderType(dimensionId) == PersonalWorldsMod.PERSONAL_DIMENSION_TYPE;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Ownership is equality with the player's cached or saved world id, so a player owns at most
     * one world.
     */
    public static boolean isOwner(EntityPlayer player, int dimensionId) {
        return getPersonalWorldId(player) == dimensionId;
    }

    /**
     * Worlds that are not personal are open to everyone. A personal world admits the owner
     * recorded in saved data and invited players; no owner record or no saved data denies access.
     */
    public static boolean canAccessWorld(EntityPlayer player, int dimensionId) {
        if (!isPersonalWorld(dimensionId)) {
            return true;
        }

        PersonalWorldSavedData data = PersonalWorldSavedData.get();
        if (data == null) {
            return false;
        }

        UUID ownerUUID = data.getPlayerForWorldId(dimensionId);
        return ownerUUID != null && (ownerUUID.equals(player.func_110124_au()) || data.isInvited(dimensionId, player.func_110124_au()));
    }

    /**
     * Friendship is symmetric and derived from invites: it holds when either player has invited
     * the other into their own world, and a player is always a friend of themself. The lookups
     * here also fill the cache for both UUIDs.
     */
    public static boolean areFriends(UUID firstPlayer, UUID secondPlayer) {
        if (firstPlayer.equals(secondPlayer)) {
            return true;
        }

        PersonalWorldSavedData data = PersonalWorldSavedData.get();
        if (data == null) {
            return false;
        }

        int firstWorld = getPersonalWorldIdByUUID(firstPlayer);
        int secondWorld = getPersonalWorldIdByUUID(secondPlayer);
        return (firstWorld != -1 && data.isInvited(firstWorld, secondPlayer))
                || (secondWorld != -1 && data.isInvited(secondWorld, firstPlayer));
    }

    /**
     * Returns false only when saved data is unavailable; otherwise true whatever addInvite did,
     * and the world id is not checked against an owner here.
     */
    public static boolean invitePlayer(int worldId, UUID targetPlayer) {
        PersonalWorldSavedData data = PersonalWorldSavedData.get();
        if (data == null) {
            return false;
        }

        data.addInvite(worldId, targetPlayer);
        return true;
    }

    /**
     * Mirrors invitePlayer, with the same false-only-without-saved-data result.
     */
    public static boolean uninvitePlayer(int worldId, UUID targetPlayer) {
        PersonalWorldSavedData data = PersonalWorldSavedData.get();
        if (data == null) {
            return false;
        }

        data.removeInvite(worldId, targetPlayer);
        return true;
    }

    /**
     * Only the owner standing in their own personal world may set it. The position must pass the
     * square radius test, then createAndGetSafeSpawn clamps it one block further in: with radius
     * 100 a player at x 100 passes but the spawn lands at x 99. The safe spot is applied to the
     * world, saved, and passed to the player before the confirmation.
     */
    public static boolean setPersonalSpawnPoint(EntityPlayerMP player) {
        if (!isPersonalWorld(player.field_71093_bK) || !isOwner(player, player.field_71093_bK)) {
            player.func_145747_a(new TextComponentString(TextFormatting.RED + "Spawnpoint can be set only by owner inside their personal world."));
            return false;
        }

        // Double coordinates are floored into block coordinates, so x -0.3 becomes block -1.
        BlockPos pos = new BlockPos(player.field_70165_t, player.field_70163_u, player.field_70161_v);
        if (!isInsidePersonalRadius(pos)) {
            player.func_145747_a(new TextComponentString(TextFormatting.RED + "Spawnpoint must be inside your personal world border."));
            return false;
        }

        WorldServer world = player.func_71121_q();
        BlockPos safe = createAndGetSafeSpawn(world, pos);
        world.func_175652_B(safe);

        PersonalWorldSavedData data = PersonalWorldSavedData.get();
        if (data != null) {
            data.setSpawnPoint(player.field_71093_bK, safe);
        }

        player.func_180473_a(safe, true);
        player.func_145747_a(new TextComponentString(TextFormatting.GREEN + "Personal world spawnpoint set to "
                + safe.func_177958_n() + ", " + safe.func_177956_o() + ", " + safe.func_177952_p() + "."));
        return true;
    }

    /**
     * Checks run in a fixed order: an overworld target skips all the rest, then access, then the
     * exit block rule, then the same-dimension guard. Only after these pass is the target loaded,
     * its saved or default spawn made safe and the player moved, followed by a border resend.
     */
    public static void teleportToWorld(EntityPlayerMP player, int targetDimId) {
        PersonalWorldsMod.logger.info("Teleporting player {} to dimension {}", player.func_70005_c_(), targetDimId);

        // Overworld is a normal vanilla destination and does not need an exit block.
        if (targetDimId == 0) {
            teleportToOverworld(player);
            return;
        }

        if (!canAccessWorld(player, targetDimId)) {
            player.func_145747_a(new TextComponentString(TextFormatting.RED + "You don't have access to this world!"));
            return;
        }

        // Returning from the overworld to a personal world requires a nearby exit block when the system is enabled.
        if (ModConfig.enableExitBlockSystem && isPersonalWorld(targetDimId) && player.field_71093_bK == 0 && !isNearExitBlock(player)) {
            player.func_145747_a(new TextComponentString(TextFormatting.RED + "You must stand within "
                    + ModConfig.exitBlockSearchRadius + " blocks of an exit block to return to your personal world."));
            return;
        }

        if (player.field_71093_bK == targetDimId) {
            player.func_145747_a(new TextComponentString(TextFormatting.YELLOW + "You are already in this world."));
            return;
        }

        // Loading first lets ensureWorldLoaded rebuild and save the spawn before it is read back
        // below.
        ensureWorldLoaded(targetDimId);

        WorldServer targetWorld = DimensionManager.getWorld(targetDimId);
        if (targetWorld == null) {
            player.func_145747_a(new TextComponentString(TextFormatting.RED + "Failed to load target world!"));
            return;
        }

        PersonalWorldSavedData data = PersonalWorldSavedData.get();
        BlockPos spawn = data == null ? null : data.getSpawnPoint(targetDimId);
        if (spawn == null) {
            spawn = targetWorld.func_175694_M();
        }

        // createAndGetSafeSpawn runs here even though ensureWorldLoaded already ran it, so the
        // platform and cleared space are rebuilt on every arrival.
        BlockPos safeSpawn = createAndGetSafeSpawn(targetWorld, spawn);
        teleportSafely(player, targetDimId, safeSpawn);
        syncWorldBorder(player);
        player.func_145747_a(new TextComponentString(TextFormatting.GREEN + "Teleported to personal world!"));
        player.func_145747_a(new TextComponentString(TextFormatting.YELLOW + "World border radius: "
                + ModConfig.personalWorldRadiusBlocks + " blocks."));
    }

    /**
     * Creates or loads the player's world and moves them there unless they are already in it.
     * teleportToWorld still applies its exit block rule, so with the system enabled a player
     * logging in on the overworld away from an exit block stays there and gets the warning.
     */
    public static void teleportToPersonalWorldOnLogin(EntityPlayerMP player) {
        int dimId = getOrCreatePersonalWorld(player);
        if (dimId == -1) {
            return;
        }

        if (player.field_71093_bK != dimId) {
            teleportToWorld(player, dimId);
        }
    }

    /**
     * The overworld path has no access check: it re-applies the overworld border, picks a spot
     * near world spawn away from non-friends and moves the player there.
     */
    private static void teleportToOverworld(EntityPlayerMP player) {
        WorldServer targetWorld = DimensionManager.getWorld(0);
        if (targetWorld == null) {
            player.func_145747_a(new TextComponentString(TextFormatting.RED + "Failed to load overworld!"));
            return;
        }

        updateWorldBorder(targetWorld);

        BlockPos safePos = findSafeOverworldSpawn(player, targetWorld, targetWorld.func_175694_M());
        teleportSafely(player, 0, safePos);
        syncWorldBorder(player);
        player.func_145747_a(new TextComponentString(TextFormatting.GREEN + "Teleported to overworld!"));
    }

    /**
     * Moves the player through an inline teleporter that puts the entity in the middle of the
     * target block (10, 64, -3 becomes 10.5, 64, -2.5), copies the last two arguments from the
     * entity's own fields and sets four of its fields to zero.
     */
    private static void teleportSafely(EntityPlayerMP player, int targetDimId, BlockPos pos) {
        player.changeDimension(targetDimId, new ITeleporter() {
            @Override
            public void placeEntity(World world, Entity entity, float yaw) {
                entity.func_70012_b(pos.func_177958_n() + 0.5D, pos.func_177956_o(), pos.func_177952_p() + 0.5D, entity.field_70177_z, entity.field_70125_A);
                entity.field_70159_w = 0.0D;
                entity.field_70181_x = 0.0D;
                entity.field_70179_y = 0.0D;
                entity.field_70143_R = 0.0F;
            }
        });
    }

    /**
     * Exit block path: checks for a nearby exit block here, then teleports with
     * the exit block check in teleportToWorld temporarily disabled.
     */
    public static void teleportToPersonalWorldFromExitBlock(EntityPlayerMP player) {
        // World creation or loading happens before the exit block test, so a player far from an
        // exit block still gets their world created.
        int personalWorld = getOrCreatePersonalWorld(player);
        if (personalWorld == -1) {
            player.func_145747_a(new TextComponentString(TextFormatting.RED + "Failed to create or load your personal world."));
            return;
        }

        if (ModConfig.enableExitBlockSystem && !isNearExitBlock(player)) {
            player.func_145747_a(new TextComponentString(TextFormatting.RED + "You must stand within "
                    + ModConfig.exitBlockSearchRadius + " blocks of an exit block to return to your personal world."));
            return;
        }

        // The exit block was just checked here, so the identical check inside teleportToWorld is
        // suppressed.
        teleportToWorldWithoutExitBlockCheck(player, personalWorld);
    }

    private static void teleportToWorldWithoutExitBlockCheck(EntityPlayerMP player, int targetDimId) {
        // The global flag is off only for the duration of the call and restored in finally, so an
        // exception from teleportToWorld cannot leave it disabled.
        boolean old = ModConfig.enableExitBlockSystem;
        ModConfig.enableExitBlockSystem = false;
        try {
            teleportToWorld(player, targetDimId);
        } finally {
            ModConfig.enableExitBlockSystem = old;
        }
    }

    /**
     * Scans the cube of side 2 * radius + 1 around the player, keeping only positions whose
     * func_177951_i value to the centre is within radius squared, and stops at the first exit
     * block. Radius 3 visits up to 343 positions; radius 0 checks only the player's own block.
     */
    public static boolean isNearExitBlock(EntityPlayerMP player) {
        int radius = ModConfig.exitBlockSearchRadius;
        BlockPos center = player.func_180425_c();
        World world = player.field_70170_p;

        for (int x = -radius; x <= radius; x++) {
            for (int y = -radius; y <= radius; y++) {
                for (int z = -radius; z <= radius; z++) {
                    BlockPos pos = center.func_177982_a(x, y, z);
                    if (center.func_177951_i(pos) <= radius * radius && world.func_180495_p(pos).func_177230_c() == ModBlocks.EXIT_BLOCK) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Does nothing for a null player, one without func_71135_a, or a world that is not a
     * WorldServer. For the overworld and personal worlds it re-applies the border and sends it
     * whole with the INITIALIZE action; other dimensions are left alone.
     */
    public static void syncWorldBorder(EntityPlayerMP player) {
        if (player == null || player.field_71135_a == null || !(player.field_70170_p instanceof WorldServer)) {
            return;
        }

        WorldServer world = (WorldServer) player.field_70170_p;
        if (world.field_73011_w.getDimension() == 0 || isPersonalWorld(world.field_73011_w.getDimension())) {
            updateWorldBorder(world);
            player.field_71135_a.func_147359_a(new SPacketWorldBorder(world.func_175723_af(), SPacketWorldBorder.Action.INITIALIZE));
        }
    }

    /**
     * Clamps the point into the border and height range, places the floor block directly below
     * with flag 3, then clears the space around it. With personalWorldRadiusBlocks 256, (500, 300,
     * -20) becomes (255, 254, -20) with the floor at y 253. The returned position is where
     * teleports set the player's y.
     */
    public static BlockPos createAndGetSafeSpawn(WorldServer world, BlockPos preferred) {
        BlockPos clamped = clampToPersonalRadius(preferred);
        int x = clamped.func_177958_n();
        int z = clamped.func_177952_p();
        // Already clamped by clampToPersonalRadius; repeating it keeps y - 1 at 1 or more.
        int y = Math.max(2, Math.min(254, clamped.func_177956_o()));
        BlockPos floor = new BlockPos(x, y - 1, z);
        world.func_180501_a(floor, Blocks.field_150349_c.func_176223_P(), 3);
        clearSpawnSpace(world, new BlockPos(x, y, z));
        return new BlockPos(x, y, z);
    }

    /**
     * Works on the 3 by 3 columns centred on pos: each floor position one below is replaced with
     * the floor block when either of its two checks passes, and the three layers from pos upward
     * are cleared wherever func_175623_d reports false. The centre floor placed by the caller is
     * part of this ring.
     */
    private static void clearSpawnSpace(WorldServer world, BlockPos pos) {
        for (int dx = -1; dx <= 1; dx++) {
            for (int dz = -1; dz <= 1; dz++) {
                BlockPos floor = pos.func_177982_a(dx, -1, dz);
                if (world.func_175623_d(floor) || world.func_180495_p(floor).func_185904_a().func_76224_d()) {
                    world.func_180501_a(floor, Blocks.field_150349_c.func_176223_P(), 3);
                }
                for (int dy = 0; dy <= 2; dy++) {
                    BlockPos airPos = pos.func_177982_a(dx, dy, dz);
                    if (!world.func_175623_d(airPos)) {
                        world.func_175698_g(airPos);
                    }
                }
            }
        }
    }

    /**
     * If avoidance is off or the top spot at world spawn is clear of non-friends, that spot is
     * used. Otherwise rings are tried at radius distance, distance + 32 and so on up to distance *
     * 8, with twelve points 30 degrees apart on each: distance 64 gives 15 rings and 180
     * candidates. If none passes, a spot offset by distance on x and z is used without another
     * player check.
     */
    private static BlockPos findSafeOverworldSpawn(EntityPlayerMP player, WorldServer world, BlockPos origin) {
        int distance = ModConfig.overworldPlayerAvoidDistance;
        // Candidates are checked where they stand; only the chosen one is made safe.
        BlockPos candidate = world.func_175672_r(origin);
        if (distance <= 0 || isFarEnoughFromNonFriends(player, world, candidate, distance)) {
            return findTopSafeBlock(world, candidate);
        }

        for (int radius = distance; radius <= distance * 8; radius += 32) {
            for (int angle = 0; angle < 360; angle += 30) {
                double radians = Math.toRadians(angle);
                // Rounding keeps axis points exact: at 90 degrees the cosine is a tiny non-zero
                // number that rounds to 0, so the candidate lies straight along +z.
                int x = origin.func_177958_n() + (int) Math.round(Math.cos(radians) * radius);
                int z = origin.func_177952_p() + (int) Math.round(Math.sin(radians) * radius);
                candidate = world.func_175672_r(new BlockPos(x, origin.func_177956_o(), z));
                if (isFarEnoughFromNonFriends(player, world, candidate, distance)) {
                    return findTopSafeBlock(world, candidate);
                }
            }
        }

        return findTopSafeBlock(world, origin.func_177982_a(distance, 0, distance));
    }

    /**
     * Fails on the first other player in this world who is not a friend and whose func_174818_b
     * value to pos is below distance squared; the player themself and entries that are not
     * EntityPlayerMP are ignored. Distance 64 compares against 4096.
     */
    private static boolean isFarEnoughFromNonFriends(EntityPlayerMP player, WorldServer world, BlockPos pos, int distance) {
        double distanceSq = distance * distance;
        for (EntityPlayer other : world.field_73010_i) {
            if (!(other instanceof EntityPlayerMP) || other.func_110124_au().equals(player.func_110124_au())) {
                continue;
            }

            if (!areFriends(player.func_110124_au(), other.func_110124_au()) && other.func_174818_b(pos) < distanceSq) {
                return false;
            }
        }

        return true;
    }

    /**
     * Takes the height from func_175672_r at the origin column, clamps it to 2..254, and replaces
     * the block below when its material is liquid or fails func_76230_c, then clears the space.
     * Unlike createAndGetSafeSpawn it does not clamp x and z into the personal border.
     */
    private static BlockPos findTopSafeBlock(WorldServer world, BlockPos origin) {
        BlockPos top = world.func_175672_r(origin);
        int y = Math.max(2, Math.min(254, top.func_177956_o()));
        BlockPos pos = new BlockPos(origin.func_177958_n(), y, origin.func_177952_p());

        Material floorMaterial = world.func_180495_p(pos.func_177977_b()).func_185904_a();
        if (floorMaterial.func_76224_d() || !floorMaterial.func_76230_c()) {
            world.func_180501_a(pos.func_177977_b(), Blocks.field_150349_c.func_176223_P(), 3);
        }
        clearSpawnSpace(world, pos);
        return pos;
    }

    /**
     * The border is treated as a square centred on 0, 0: with radius 100, (100, -100) is inside
     * and (101, 0) is not; y is not checked.
     */
    private static boolean isInsidePersonalRadius(BlockPos pos) {
        return Math.abs(pos.func_177958_n()) <= ModConfig.personalWorldRadiusBlocks
                && Math.abs(pos.func_177952_p()) <= ModConfig.personalWorldRadiusBlocks;
    }

    /**
     * Keeping the result one block inside means the 3 by 3 area cleared around it still passes
     * isInsidePersonalRadius: radius 100 allows x from -99 to 99, and one block to either side
     * reaches at most 100.
     */
    private static BlockPos clampToPersonalRadius(BlockPos pos) {
        int radius = ModConfig.personalWorldRadiusBlocks - 1;
        int x = Math.max(-radius, Math.min(radius, pos.func_177958_n()));
        int z = Math.max(-radius, Math.min(radius, pos.func_177952_p()));
        int y = Math.max(2, Math.min(254, pos.func_177956_o()));
        return new BlockPos(x, y, z);
    }

    /**
     * Registers the reserved template/admin dimension with the personal world
     * provider if needed and makes sure it is loaded.
     */
    public static void ensureAdminWorldRegistered() {
        // The admin world gets the same provider type as personal worlds, but isPersonalWorld
        // excludes its id, so ensureWorldLoaded only initialises it.
        int adminWorldId = ModConfig.adminWorldId;
        if (!DimensionManager.isDimensionRegistered(adminWorldId)) {
            DimensionManager.registerDimension(adminWorldId, PersonalWorldsMod.PERSONAL_DIMENSION_TYPE);
            PersonalWorldsMod.logger.info("Registered reserved admin/template world dimension {}", adminWorldId);
        }

        ensureWorldLoaded(adminWorldId);
    }

    /**
     * Physically copies the admin world directory into a new personal world folder.
     * Skipped when the target folder already exists.
     */
    private static void copyAdminWorldToPersonalWorld(int newDimensionId) throws IOException {
        // Each case that cannot proceed logs and returns normally, so creation continues without
        // copied files; only failures during the copy itself throw.
        File saveRoot = DimensionManager.getCurrentSaveRootDirectory();
        if (saveRoot == null) {
            PersonalWorldsMod.logger.warn("Cannot copy admin template world: current save root is not available");
            return;
        }

        File source = new File(saveRoot, "personalworlds/" + ModConfig.adminWorldId);
        File target = new File(saveRoot, "personalworlds/" + newDimensionId);

        if (!source.exists() || !source.isDirectory()) {
            PersonalWorldsMod.logger.warn("Admin template world folder {} does not exist; personal world {} will use generator fallback", source, newDimensionId);
            return;
        }

        // An existing target folder is never merged into or overwritten.
        if (target.exists()) {
            PersonalWorldsMod.logger.info("Personal world folder {} already exists; template copy skipped", target);
            return;
        }

        copyDirectory(source.toPath(), target.toPath());
        PersonalWorldsMod.logger.info("Copied admin template world {} to personal world {}", ModConfig.adminWorldId, newDimensionId);
    }

    /**
     * Files.walk lists each directory before its contents, so destination folders exist before
     * files land in them, and createDirectories on the parent covers the rest. Files are copied
     * with their attributes, replacing any already there.
     */
    private static void copyDirectory(Path source, Path target) throws IOException {
        Files.walk(source).forEach(path -> {
            try {
                Path relative = source.relativize(path);
                // The match is on the path relative to the template root, so only a top-level
                // session.lock is skipped; one inside a subfolder has a relative path such as
                // sub/session.lock and is copied.
                if (relative.toString().equalsIgnoreCase("session.lock")) {
                    return;
                }

                Path destination = target.resolve(relative);
                if (Files.isDirectory(path)) {
                    Files.createDirectories(destination);
                } else {
                    Files.createDirectories(destination.getParent());
                    Files.copy(path, destination, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.COPY_ATTRIBUTES);
                }
            } catch (IOException e) {
                // The lambda cannot throw checked exceptions, so IOException is wrapped; the catch
                // in getOrCreatePersonalWorld turns it into -1.
                throw new RuntimeException(e);
            }
        });
    }

    /**
     * Only the cache is cleared; no world is unloaded and saved data is untouched, so later
     * lookups refill the cache from saved data.
     */
    public static void unloadAllWorlds() {
        playerWorldMap.clear();
    }

    /**
     * Being an instance method, it runs only if an instance of this class is registered with the
     * event bus; it drops the player's cache entry so the next lookup rereads saved data.
     */
    @SubscribeEvent
    public void onPlayerLoggedOut(PlayerEvent.PlayerLoggedOutEvent event) {
        playerWorldMap.remove(event.player.func_110124_au());
    }
}
