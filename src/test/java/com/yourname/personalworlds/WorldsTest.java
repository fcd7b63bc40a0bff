/*
 * Tests data that outlasts the server, such as owners, invites and spawnpoints, across a restart
 * on the same folder, and that a different folder starts with none of it. It also tests how new
 * worlds are seeded: from blocks saved in the admin world 42, or from a gzipped schematic whose
 * path is set in ModConfig. The restarts depend on ServerFixture.start reusing folder, and on
 * removing the dimension's registration by reflection.
 */
package com.yourname.personalworlds;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.yourname.personalworlds.config.ModConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Map;

import net.kyori.adventure.nbt.BinaryTagIO;
import net.kyori.adventure.nbt.CompoundBinaryTag;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.common.DimensionManager;

import org.junit.jupiter.api.Test;

/** Saved data, the admin template world and the schematic template. */
class WorldsTest extends ServerFixture {

    @Test
    void ownersInvitesAndSpawnPointsOutliveARestartAndStayInTheirSave() throws Exception {
        home("alice");
        home("bob");
        int id = worldOf("alice");
        // The spawnpoint at 10, 64, 10 and bob's invite must both be read back from the save after
        // the restart.
        run("alice /pw invite bob", "alice move 10 64 10", "alice /pw spawnpoint");
        server.stop();
        server = start(folder);
        assertTrue(new File(folder, "world/data/PersonalWorldsData.dat").isFile());
        Field registered = DimensionManager.class.getDeclaredField("dimensions");
        registered.setAccessible(true);
        ((Map<?, ?>) registered.get(null)).remove(id); // as in a new process: alice's world is only in the save
        home("bob");
        run("bob /pw tp " + id);
        EntityPlayerMP alice = home("alice");
        run("alice /pw list");
        assertEquals(id, alice.field_71093_bK);
        // The restored spawnpoint is used at the block centre, 10.5 and 10.5.
        assertEquals(Arrays.asList(10.5, 64.0, 10.5), Arrays.asList(alice.field_70165_t, alice.field_70163_u, alice.field_70161_v));
        assertTrue(told("alice", "- bob"));
        assertEquals(id, player("bob").field_71093_bK);
        server.stop();
        // A new subfolder has no saved data, so alice starts with no world.
        server = start(new File(folder, "other"));
        run("join alice", "alice /pw info");
        assertTrue(told("alice", "Your world ID: Not created yet"));
    }

    @Test
    void whatIsSavedInTheAdminWorldIsCopiedIntoNewWorlds() throws Exception {
        // save-all writes the gold ore in world 42 to disk before bob's world is created, and his
        // copy holds it at the same position.
        run("join alice", "op alice", "alice /pw tp 42", "alice place minecraft:gold_ore 3 64 3", "save-all",
                "join bob", "bob /pw create");
        assertEquals(42, player("alice").field_71093_bK);
        assertEquals("minecraft:gold_ore", block(worldOf("bob"), 3, 64, 3));
    }

    @Test
    void aSchematicTemplateGivesNewWorldsItsBlocks() throws Exception {
        // The schematic is 2 wide, 2 high and 3 long, so there are 12 entries, indexed as (y ×
        // Length + z) × Width + x; for x 1, y 1, z 2 that is (1 × 3 + 2) × 2 + 1 = 11.
        byte[] blocks = new byte[2 * 2 * 3];
        blocks[0] = 1; // stone at x 0, y 0, z 0
        blocks[(1 * 3 + 2) * 2 + 1] = 56; // diamond ore at x 1, y 1, z 2
        File schematic = new File(folder, "template.schematic");
        try (OutputStream out = new FileOutputStream(schematic)) {
            BinaryTagIO.writer().write(CompoundBinaryTag.builder().putShort("Width", (short) 2).putShort("Height", (short) 2)
                    .putShort("Length", (short) 3).putByteArray("Blocks", blocks).putByteArray("Data", new byte[12]).build(),
                    out, BinaryTagIO.Compression.GZIP);
        }
        // Set directly on the static field; the reload after the test puts the default back.
        ModConfig.templateSchematicPath = schematic.getPath();
        run("join alice", "alice /pw create");
        int id = worldOf("alice");
        // Positions the schematic leaves empty, and 5, 0, 5 outside it, read as air, so a world
        // made from a schematic has no flat layers or bedrock.
        assertEquals(Arrays.asList("minecraft:stone", "minecraft:diamond_ore", "minecraft:air", "minecraft:air"),
                Arrays.asList(block(id, 0, 0, 0), block(id, 1, 1, 2), block(id, 1, 0, 2), block(id, 5, 0, 5)));
    }
}
