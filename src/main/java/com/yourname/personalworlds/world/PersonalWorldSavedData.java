/*
 * Keeps a server-wide record, saved with the overworld, of which player owns which personal
 * dimension ID, which players are invited to each dimension, and each dimension's spawn point.
 * Callers reach it through the static get(), which loads or creates the record in the overworld's
 * map storage and caches it. Each mutator marks the data dirty so the game writes it on the next
 * save. The NBT read and write methods mirror each other: three lists of compound entries hold the
 * owners, the invites and the spawn points.
 */
package com.yourname.personalworlds.world;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.WorldServer;
import net.minecraft.world.storage.MapStorage;
import net.minecraft.world.storage.WorldSavedData;
import net.minecraftforge.common.DimensionManager;

public class PersonalWorldSavedData extends WorldSavedData {
    private static final String DATA_NAME = "PersonalWorldsData";
    /**
     * Cached shared record; it stays null until get() finds the overworld loaded, and only
     * reload() clears it.
     */
    private static PersonalWorldSavedData instance;
    
    // Player UUID -> World ID mapping
    private final Map<UUID, Integer> playerToWorld = new HashMap<>();
    // World ID -> Player UUID mapping (reverse for quick lookups)
    private final Map<Integer, UUID> worldToPlayer = new HashMap<>();
    // Active invites: World ID -> Set of invited Player UUIDs
    private final Map<Integer, Set<UUID>> worldInvites = new ConcurrentHashMap<>();
    // World ID -> Spawn Point (BlockPos)
    private final Map<Integer, BlockPos> worldSpawnPoints = new ConcurrentHashMap<>();

    public PersonalWorldSavedData() {
        super(DATA_NAME);
    }

    /**
     * Map storage builds the record through this one-string constructor when it loads existing
     * data.
     */
    public PersonalWorldSavedData(String name) {
        super(name);
    }

    public static PersonalWorldSavedData get() {
        if (instance == null) {
            WorldServer world = DimensionManager.getWorld(0);
            // Before the overworld exists there is no storage to read, so callers must handle
            // null; nothing is cached in that case, so a later call tries again.
            if (world == null) return null;
            
            MapStorage storage = world.func_175693_T();
            instance = (PersonalWorldSavedData) storage.func_75742_a(PersonalWorldSavedData.class, DATA_NAME);
            
            // No saved data yet, so a fresh record is registered under DATA_NAME and marked dirty
            // so the empty record gets written on the next save.
            if (instance == null) {
                instance = new PersonalWorldSavedData();
                storage.func_75745_a(DATA_NAME, instance);
                instance.func_76185_a();
            }
        }
        return instance;
    }
    
    public static void reload() {
        // Dropping the cache makes the following get() read again from the current overworld's
        // storage.
        instance = null;
        get(); // Reload
    }

    /**
     * Get world ID for player
     * @return World ID, or -1 if player has no world
     */
    public int getWorldIdForPlayer(UUID uuid) {
        // -1 is the "no world" sentinel; callers must not treat it as a real dimension ID.
        return playerToWorld.getOrDefault(uuid, -1);
    }
    
    /**
     * Get player for specific world ID
     */
    public UUID getPlayerForWorldId(int dimId) {
        return worldToPlayer.get(dimId);
    }

    public void setWorldForPlayer(UUID uuid, int dimId) {
        playerToWorld.put(uuid, dimId);
        // Both directions are updated together so that owner lookups by dimension stay consistent
        // with lookups by player.
        worldToPlayer.put(dimId, uuid);
        func_76185_a();
    }

    public void removeWorldForPlayer(UUID uuid) {
        Integer dimId = playerToWorld.remove(uuid);
        if (dimId != null) {
            worldToPlayer.remove(dimId);
            // Invites and spawn point are keyed by dimension, so they are dropped with the
            // ownership to avoid stale entries if the ID is reused.
            worldInvites.remove(dimId);
            worldSpawnPoints.remove(dimId);
        }
        func_76185_a();
    }

    public boolean hasWorld(UUID uuid) {
        return playerToWorld.containsKey(uuid);
    }

    public void addInvite(int worldId, UUID invitedPlayer) {
        // A concurrent key set is created on first invite, so per-world invite sets match the
        // concurrent map that holds them.
        Set<UUID> invites = worldInvites.computeIfAbsent(worldId, k -> ConcurrentHashMap.newKeySet());
        invites.add(invitedPlayer);
        func_76185_a();
    }

    public void removeInvite(int worldId, UUID invitedPlayer) {
        Set<UUID> invites = worldInvites.get(worldId);
        if (invites != null) {
            invites.remove(invitedPlayer);
            // Empty sets are removed so isInvited and saving never see a world entry with no
            // players.
            if (invites.isEmpty()) {
                worldInvites.remove(worldId);
            }
            // Dirty is only set when the world had invites; removing from an unknown world changes
            // nothing.
            func_76185_a();
        }
    }

    public boolean isInvited(int worldId, UUID playerUUID) {
        Set<UUID> invites = worldInvites.get(worldId);
        return invites != null && invites.contains(playerUUID);
    }

    public Set<UUID> getInvitedPlayers(int worldId) {
        Set<UUID> invites = worldInvites.get(worldId);
        // Callers get a read-only view of the live set, so later invites show up in it but it
        // cannot be changed through this view.
        return invites == null ? Collections.emptySet() : Collections.unmodifiableSet(invites);
    }

    public void clearInvites(int worldId) {
        worldInvites.remove(worldId);
        func_76185_a();
    }

    public void setSpawnPoint(int worldId, BlockPos pos) {
        worldSpawnPoints.put(worldId, pos);
        func_76185_a();
    }

    public BlockPos getSpawnPoint(int worldId) {
        return worldSpawnPoints.get(worldId);
    }

    @Override
    public void func_76184_a(NBTTagCompound nbt) {
        // Clearing first makes a load replace any state instead of merging with it.
        playerToWorld.clear();
        worldToPlayer.clear();
        worldInvites.clear();
        worldSpawnPoints.clear();
        
        // Read the "playerWorlds" list
        NBTTagList playerWorldsList = nbt.func_150295_c("playerWorlds", 10);
        // A missing list reads as empty, so data saved without this section loads with no owners.
        for (int i = 0; i < playerWorldsList.func_74745_c(); i++) {
            NBTTagCompound tag = playerWorldsList.func_150305_b(i);
            UUID uuid = tag.func_186857_a("uuid");
            int dimId = tag.func_74762_e("dimId");
            playerToWorld.put(uuid, dimId);
            // The reverse map is not stored separately; it is rebuilt here from each owner entry.
            worldToPlayer.put(dimId, uuid);
        }
        
        // Invites
        NBTTagList invitesList = nbt.func_150295_c("worldInvites", 10);
        for (int i = 0; i < invitesList.func_74745_c(); i++) {
            NBTTagCompound tag = invitesList.func_150305_b(i);
            int worldId = tag.func_74762_e("worldId");
            NBTTagList playersList = tag.func_150295_c("invitedPlayers", 10);
            // A concurrent key set again, so loaded sets behave the same as ones made by
            // addInvite.
            Set<UUID> invites = ConcurrentHashMap.newKeySet();
            for (int j = 0; j < playersList.func_74745_c(); j++) {
                NBTTagCompound playerTag = playersList.func_150305_b(j);
                UUID uuid = playerTag.func_186857_a("uuid");
                invites.add(uuid);
            }
            worldInvites.put(worldId, invites);
        }
        
        // Spawn points
        NBTTagList spawnList = nbt.func_150295_c("worldSpawnPoints", 10);
        for (int i = 0; i < spawnList.func_74745_c(); i++) {
            NBTTagCompound tag = spawnList.func_150305_b(i);
            int worldId = tag.func_74762_e("worldId");
            // A spawn point is stored as three int tags (x, y, z) and rebuilt into a BlockPos
            // here.
            BlockPos pos = new BlockPos(
                tag.func_74762_e("x"),
                tag.func_74762_e("y"),
                tag.func_74762_e("z")
            );
            worldSpawnPoints.put(worldId, pos);
        }
    }

    @Override
    public NBTTagCompound func_189551_b(NBTTagCompound compound) {
        NBTTagList playerWorldsList = new NBTTagList();
        // The reverse map is not written, because the load rebuilds it from these entries.
        for (Map.Entry<UUID, Integer> entry : playerToWorld.entrySet()) {
            NBTTagCompound tag = new NBTTagCompound();
            tag.func_186854_a("uuid", entry.getKey());
            tag.func_74768_a("dimId", entry.getValue());
            playerWorldsList.func_74742_a(tag);
        }
        compound.func_74782_a("playerWorlds", playerWorldsList);
        
        NBTTagList invitesList = new NBTTagList();
        // A world's invite set becomes one compound holding its worldId and a list of per-player
        // uuid compounds, matching the read side.
        for (Map.Entry<Integer, Set<UUID>> entry : worldInvites.entrySet()) {
            NBTTagCompound worldTag = new NBTTagCompound();
            worldTag.func_74768_a("worldId", entry.getKey());
            NBTTagList playersList = new NBTTagList();
            for (UUID uuid : entry.getValue()) {
                NBTTagCompound playerTag = new NBTTagCompound();
                playerTag.func_186854_a("uuid", uuid);
                playersList.func_74742_a(playerTag);
            }
            worldTag.func_74782_a("invitedPlayers", playersList);
            invitesList.func_74742_a(worldTag);
        }
        compound.func_74782_a("worldInvites", invitesList);
        
        NBTTagList spawnList = new NBTTagList();
        for (Map.Entry<Integer, BlockPos> entry : worldSpawnPoints.entrySet()) {
            NBTTagCompound tag = new NBTTagCompound();
            tag.func_74768_a("worldId", entry.getKey());
            // Coordinates are split into separate int tags, the same keys the read side expects.
            tag.func_74768_a("x", entry.getValue().func_177958_n());
            tag.func_74768_a("y", entry.getValue().func_177956_o());
            tag.func_74768_a("z", entry.getValue().func_177952_p());
            spawnList.func_74742_a(tag);
        }
        compound.func_74782_a("worldSpawnPoints", spawnList);
        
        return compound;
    }
}
