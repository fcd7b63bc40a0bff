package com.yourname.personalworlds.config;

import com.yourname.personalworlds.world.WorldManager;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import net.minecraftforge.common.config.Configuration;
import net.minecraftforge.fml.common.FMLLog;

import org.apache.logging.log4j.Level;

/**
 * Holds every setting as a public static field that loadConfig fills in; init must run once before
 * loadConfig or reload, because both use the config field it creates.
 */
public class ModConfig {

    /**
     * Shared by loadConfig and reload, and null until init assigns it.
     */
    public static Configuration config;

    // [general]
    public static int dimensionTypeId;
    public static int adminWorldId;

    // [world_border]
    public static int personalWorldRadiusBlocks;
    public static int overworldBorderRadiusBlocks;

    // [spawn]
    public static int safeSpawnX;
    public static int safeSpawnY;
    public static int safeSpawnZ;
    public static int overworldPlayerAvoidDistance;

    // [exit_block]
    public static boolean enableExitBlockSystem;
    public static int exitBlockSearchRadius;

    // [overworld_time_limit]
    public static boolean enableOverworldTimeLimit;
    public static int overworldTimeLimitSeconds;
    public static String overworldTimeLimitEffect;
    public static int overworldTimeLimitEffectAmplifier;

    // [dimensions]
    public static boolean allowNetherInPersonal;
    public static boolean allowEndInPersonal;

    // [general]
    public static String templateSchematicPath;

    // [limits]
    public static Map<String, Integer> blockLimits;

    /** Deprecated. Equals personalWorldRadiusBlocks. */
    @Deprecated
    public static int worldBorderSizeChunks;

    /**
     * Binds the settings to the given file and reads it at once, so all the fields hold values
     * after this call.
     */
    public static void init(File configFile) {
        config = new Configuration(configFile);
        loadConfig();
    }

    /**
     * Re-reads the file from disk and then sets each field; getInt clamps a stored value into its
     * min..max range, and a missing key is added with its default, which marks the config as
     * changed.
     */
    public static void loadConfig() {
        config.load();

        // This and adminWorldId share the default 42 but have different allowed ranges (2..254
        // against 2..100000).
        dimensionTypeId = config.getInt(
                "dimensionTypeId", "general", 42, 2, 254,
                "Dimension type ID for personal/admin worlds. This is a DimensionType ID, not a world ID. Default: 42"
        );

        adminWorldId = config.getInt(
                "adminWorldId", "general", 42, 2, 100000,
                "Reserved administrator/template world dimension ID. Default: 42. Players' personal worlds never use this ID."
        );

        // Must be worked out before the getInt call below, because that call creates
        // personalWorldRadiusBlocks when it is missing, after which hasKey would report true and
        // the legacy value would be ignored.
        boolean legacyBorder = !config.hasKey("world_border", "personalWorldRadiusBlocks")
                && config.hasKey("world_border", "worldBorderSizeChunks");
        personalWorldRadiusBlocks = config.getInt(
                "personalWorldRadiusBlocks", "world_border", 100, 16, 100000,
                "Personal world radius in blocks from zero coordinates.\n" +
                "Default: 100 means players are limited to X/Z -100..100 (about 200x200 blocks)."
        );

        overworldBorderRadiusBlocks = config.getInt(
                "overworldBorderRadiusBlocks", "world_border", 5000, 16, 30000000,
                "Separate Overworld border radius in blocks. Diameter will be radius * 2."
        );

        // Backward compatibility: if old config had worldBorderSizeChunks but no new value, use it.
        if (legacyBorder) {
            int oldChunks = config.getInt(
                    "worldBorderSizeChunks", "world_border", 7, 1, 1000,
                    "Deprecated. Use personalWorldRadiusBlocks instead."
            );
            // Converts chunks to blocks, so the old default of 7 chunks gives a radius of 112; the
            // allowed 1..1000 chunks gives 16..16000 blocks, which stays inside the new key's
            // 16..100000 range.
            personalWorldRadiusBlocks = oldChunks * 16;
            // Writes the converted radius under the new key, so later loads find it and skip this
            // branch.
            config.get("world_border", "personalWorldRadiusBlocks", 100).set(personalWorldRadiusBlocks);
        }
        // Mirrors the radius in blocks despite the field's name, so code still reading it gets the
        // same value as personalWorldRadiusBlocks.
        worldBorderSizeChunks = personalWorldRadiusBlocks;

        overworldPlayerAvoidDistance = config.getInt(
                "overworldPlayerAvoidDistance", "spawn", 300, 0, 100000,
                "When returning to the overworld, non-friends must not spawn closer than this distance to another player."
        );

        enableExitBlockSystem = config.getBoolean(
                "enableExitBlockSystem", "exit_block", true,
                "If true, teleporting back to personal world from commands requires standing within exitBlockSearchRadius blocks of the exit block."
        );
        exitBlockSearchRadius = config.getInt(
                "exitBlockSearchRadius", "exit_block", 5, 1, 64,
                "Maximum distance from the exit block required to teleport to a personal world."
        );

        enableOverworldTimeLimit = config.getBoolean(
                "enableOverworldTimeLimit", "overworld_time_limit", true,
                "If true, players in the Overworld are timed and receive an effect after the timer expires."
        );
        overworldTimeLimitSeconds = config.getInt(
                "overworldTimeLimitSeconds", "overworld_time_limit", 600, 1, 86400,
                "How long a player may stay in the Overworld before the configured effect is applied."
        );
        // Stored as the raw string with no check that the name exists; only the amplifier below is
        // range-clamped.
        overworldTimeLimitEffect = config.getString(
                "overworldTimeLimitEffect", "overworld_time_limit", "minecraft:poison",
                "Potion effect registry name applied after the timer expires. Example: minecraft:poison, minecraft:wither, minecraft:slowness"
        );
        overworldTimeLimitEffectAmplifier = config.getInt(
                "overworldTimeLimitEffectAmplifier", "overworld_time_limit", 0, 0, 255,
                "Potion effect amplifier. 0 means level I, 1 means level II, etc."
        );

        // The X and Z ranges allow negative positions, while Y is kept within 1..255.
        safeSpawnX = config.getInt(
                "safeSpawnX", "spawn", 0, -1000000, 1000000,
                "X coordinate of the safe spawn platform."
        );

        safeSpawnY = config.getInt(
                "safeSpawnY", "spawn", 64, 1, 255,
                "Y coordinate of the safe spawn platform. Must be above ground."
        );

        safeSpawnZ = config.getInt(
                "safeSpawnZ", "spawn", 0, -1000000, 1000000,
                "Z coordinate of the safe spawn platform."
        );

        allowNetherInPersonal = config.getBoolean(
                "allowNetherInPersonal", "dimensions", false,
                "If false, Nether portals and commands to Nether are blocked in personal worlds.\n" +
                "Default: false"
        );

        allowEndInPersonal = config.getBoolean(
                "allowEndInPersonal", "dimensions", false,
                "If false, End portals and commands to End are blocked in personal worlds.\n" +
                "Default: false"
        );

        // Defaults to an empty string, so a path is only present when one is set in the file.
        templateSchematicPath = config.getString(
                "templateSchematicPath", "general", "",
                "Optional schematic file for admin/template world generation (relative to Minecraft root).\n" +
                "Personal worlds are copied from the reserved admin world folder first.\n" +
                "Leave empty for basic terrain generation if the admin world has no saved chunks."
        );

        // Only used when the blockLimits key is absent from the file; once written, the file's
        // list replaces these entirely.
        String[] defaultLimits = {
            "minecraft:diamond_ore=16",
            "minecraft:emerald_ore=8",
            "minecraft:gold_ore=32",
            "minecraft:iron_ore=64",
            "minecraft:mob_spawner=1",
            "minecraft:beacon=2",
            "minecraft:dragon_egg=1",
            "minecraft:water=128",
            "minecraft:flowing_water=128",
            "minecraft:lava=32",
            "minecraft:flowing_lava=32"
        };

        String[] limits = config.getStringList(
                "blockLimits", "limits", defaultLimits,
                "Block placement limits in format 'modid:name=limit'.\n" +
                "These limits apply only to blocks placed into personal worlds; inventories and containers are not affected.\n" +
                "Example: minecraft:diamond_ore=16"
        );

        // A fresh map on each load, so on reload any entry removed from the file disappears
        // instead of lingering from the previous load.
        blockLimits = new HashMap<>();
        for (String entry : limits) {
            // For example "minecraft:beacon=2" gives the key "minecraft:beacon" and limit 2. An
            // entry with no "=" or with more than one is skipped without a warning; a later
            // duplicate key overwrites an earlier one.
            String[] parts = entry.split("=");
            if (parts.length == 2) {
                try {
                    // A non-numeric part such as " 5" (with a leading space) or "ten" throws here
                    // and is only logged, so that entry is skipped while the rest still load.
                    int limit = Integer.parseInt(parts[1]);
                    blockLimits.put(parts[0], limit);
                } catch (NumberFormatException e) {
                    FMLLog.log(Level.WARN, "Invalid block limit format: {}", entry);
                }
            }
        }

        // Saves only when keys were added with defaults or the legacy radius was migrated, so an
        // untouched file is not rewritten.
        if (config.hasChanged()) {
            config.save();
        }
    }

    /**
     * A radius of 100 gives 200; the maximum radius of 100000 doubles to 200000, well inside int
     * range.
     */
    public static int getPersonalWorldDiameterBlocks() {
        return personalWorldRadiusBlocks * 2;
    }

    /**
     * The largest allowed radius, 30000000, doubles to 60000000, which still fits in an int.
     */
    public static int getOverworldDiameterBlocks() {
        return overworldBorderRadiusBlocks * 2;
    }

    /**
     * Reloads the values from disk first so the border update sees the new radii; a failure there
     * is logged and not rethrown, leaving the new values loaded even if some borders were not
     * updated.
     */
    public static void reload() {
        loadConfig();
        try {
            WorldManager.updateWorldBorderForAllWorlds();
        } catch (Exception e) {
            FMLLog.log(Level.ERROR, "Error updating world borders: ", e);
        }
    }
}
