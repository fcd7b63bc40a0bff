/*
 * Each test scripts a session as lines passed to ServerFixture.run, such as joins, moves and /pw
 * commands, and then checks world ids, block states, player positions and chat text. Every test
 * starts a new server on its own folder, so world ids and saved data begin empty and no test sees
 * another's players. The scripts depend on order, because a command's outcome rests on where
 * earlier lines left the player and whom they invited.
 */
package com.yourname.personalworlds;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.yourname.personalworlds.config.ModConfig;
import com.yourname.personalworlds.world.PersonalWorldSavedData;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.UUID;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.world.border.WorldBorder;
import net.minecraftforge.common.DimensionManager;

import org.junit.jupiter.api.Test;

/** The /pw sub-commands and /spawnpoint. */
class CommandsTest extends ServerFixture {

    @Test
    void createMakesAFlatBorderedWorldOnce() throws Exception {
        // create runs twice, so the second call must be refused with the message checked at the
        // end and must not make a second world.
        run("join alice", "alice /pw create", "alice /pw create");
        int id = worldOf("alice");
        // With the default adminWorldId of 42, personal ids begin at 43 or above and can never
        // equal the admin id.
        assertTrue(id >= 43 && id != ModConfig.adminWorldId);
        // The column at 9, 9 shows the flat layering from the bottom up: bedrock at y 0, stone at
        // 60, dirt at 62, grass on top at 63, and open air from 64.
        assertEquals(Arrays.asList("minecraft:bedrock", "minecraft:stone", "minecraft:dirt", "minecraft:grass", "minecraft:air"),
                Arrays.asList(block(id, 9, 0, 9), block(id, 9, 60, 9), block(id, 9, 62, 9), block(id, 9, 63, 9), block(id, 9, 64, 9)));
        WorldBorder border = DimensionManager.getWorld(id).func_175723_af();
        // The value 200 is twice the default radius of 100; the reload test changes the radius to
        // 40 and expects 80 in the same place.
        assertEquals(200.0, border.func_177741_h());
        assertEquals(0.0, border.func_177731_f() + border.func_177721_g());
        // The default safe spawn is 0, 64, 0, so this column keeps its grass floor and the space
        // above it stays clear.
        assertEquals("minecraft:grass", block(id, 0, 63, 0));
        assertEquals("minecraft:air", block(id, 0, 65, 0));
        assertTrue(told("alice", "You already have a personal world!"));
    }

    @Test
    void newWorldIdsSkipIdsTheSavedDataGivesAnother() throws Exception {
        run("join alice", "alice /pw create");
        int first = worldOf("alice");
        // A random UUID belongs to no online player, so only the saved data knows that id first +
        // 1 is taken, and bob's allocation has to skip it and land on first + 2.
        PersonalWorldSavedData.get().setWorldForPlayer(UUID.randomUUID(), first + 1);
        run("join bob", "bob /pw create");
        assertEquals(first + 2, worldOf("bob"));
    }

    @Test
    void tpFromTheOverworldNeedsAnExitBlock() throws Exception {
        // alice has only joined, with no tick and no exit block nearby, so she is still in
        // dimension 0 and the tp must be refused.
        run("join alice", "alice /pw tp");
        assertEquals(0, player("alice").field_71093_bK);
        assertTrue(told("alice", "You must stand within 5 blocks of an exit block"));
        // An exit block three blocks from the spawn column falls inside the default search radius
        // of 5, so the same command now succeeds.
        run("alice place personalworlds:exit_block 3 64 0", "alice /pw tp");
        assertEquals(worldOf("alice"), player("alice").field_71093_bK);
    }

    @Test
    void tpByIdOrNameFollowsAccess() throws Exception {
        home("alice");
        EntityPlayerMP bob = home("bob");
        int aliceWorld = worldOf("alice");
        // These five attempts are refused in the order of the array below: alice's world by id,
        // alice by name, the admin world 42, id 7, which is not personal, and an unknown name.
        run("bob /pw tp " + aliceWorld, "bob /pw tp alice", "bob /pw tp 42", "bob /pw tp 7", "bob /pw tp nobody");
        assertEquals(worldOf("bob"), bob.field_71093_bK);
        for (String refusal : new String[] {"You don't have access to that personal world!",
                "You don't have access to alice's personal world!", "Admin world is reserved for administrators only!",
                "That is not a personal world!", "Invalid world ID or online player name!"}) {
            assertTrue(told("bob", refusal), refusal);
        }
        // Once bob is invited, tp by name reaches alice's world.
        run("alice /pw invite bob", "bob /pw tp alice");
        assertEquals(aliceWorld, bob.field_71093_bK);
        // Being an operator lifts the refusal for the admin world.
        run("op bob", "bob /pw tp 42");
        assertEquals(42, bob.field_71093_bK);
        run("join carol", "bob /pw tp carol");
        assertEquals(-1, worldOf("carol")); // another's tp makes no world for carol
    }

    @Test
    void spawnLandsAwayFromPlayersWhoAreNotFriends() throws Exception {
        // bob joins before home places the exit block at the spawn, so his login leaves him in the
        // overworld.
        run("join bob", "tick");
        EntityPlayerMP alice = home("alice");
        EntityPlayerMP bob = player("bob");
        run("bob place minecraft:gold_ore 1 64 0", "alice /pw spawn");
        assertEquals("minecraft:gold_ore", block(0, 1, 64, 0)); // the refused spot beside bob is left as it was
        assertEquals(0, alice.field_71093_bK);
        // 300 is the default overworldPlayerAvoidDistance, and bob is not yet a friend.
        assertTrue(alice.func_70011_f(bob.field_70165_t, bob.field_70163_u, bob.field_70161_v) >= 300);
        // alice goes back beside the exit block at 2, 64, 2 so that /pw tp works from the
        // overworld, and after inviting bob she may spawn nearer than 300.
        run("alice /pw invite bob", "alice move 0 64 0", "alice /pw tp", "alice /pw spawn");
        assertTrue(alice.func_70011_f(bob.field_70165_t, bob.field_70163_u, bob.field_70161_v) < 300);
    }

    @Test
    void spawnpointIsWhereLaterTeleportsLand() throws Exception {
        EntityPlayerMP alice = home("alice");
        run("alice move 10 64 -7", "alice /pw spawnpoint", "alice /pw spawn", "alice /pw tp");
        assertTrue(told("alice", "Personal world spawnpoint set to 10, 64, -7."));
        assertEquals(worldOf("alice"), alice.field_71093_bK);
        // The stored spawnpoint 10, 64, -7 is used at the block centre: 10 + 0.5 = 10.5 and -7 +
        // 0.5 = -6.5, with y unchanged.
        assertEquals(Arrays.asList(10.5, 64.0, -6.5), Arrays.asList(alice.field_70165_t, alice.field_70163_u, alice.field_70161_v));
    }

    @Test
    void spawnpointIsRefusedOutsideTheOwnersWorldAndBorder() throws Exception {
        home("alice");
        home("bob");
        // bob is only a visitor, and x 150 lies outside radius 100, so both /spawnpoint calls
        // inside the world are refused; alice's last call is made from the overworld after /pw
        // spawn.
        run("alice /pw invite bob", "bob /pw tp alice", "bob /spawnpoint", "alice move 150 64 0", "alice /spawnpoint",
                "alice /pw spawn", "alice /spawnpoint");
        assertTrue(told("bob", "Spawnpoint can be set only by owner inside their personal world."));
        assertTrue(told("alice", "Spawnpoint must be inside your personal world border."));
        // alice issues /spawnpoint twice, and exactly two of her messages begin with the hint.
        assertEquals(2, player("alice").messages.stream().filter(m -> m.startsWith("Use /pw spawnpoint")).count());
    }

    @Test
    void uninviteSendsTheVisitorBackAndListNamesTheInvited() throws Exception {
        home("alice");
        EntityPlayerMP bob = home("bob");
        // The invite notifies bob, list names him as "- bob", and the tp confirms his access.
        run("alice /pw invite bob", "alice /pw list", "bob /pw tp alice");
        assertTrue(told("alice", "- bob"));
        assertTrue(told("bob", "You have been invited to alice's personal world!"));
        assertEquals(worldOf("alice"), bob.field_71093_bK);
        // Uninviting moves bob out while he stands in alice's world, back to dimension 0, and
        // leaves the list empty.
        run("alice /pw uninvite bob", "alice /pw list");
        assertEquals(0, bob.field_71093_bK);
        assertTrue(told("bob", "You have been removed from alice's personal world!"));
        assertTrue(told("alice", "No players are invited to your personal world."));
    }

    @Test
    void inviteAndUninviteRefuseWrongTargets() throws Exception {
        home("alice");
        home("bob");
        // The refusals match in turn: inviting oneself, carol, who never joined, uninviting bob
        // before he is invited, and the repeated invite of bob.
        run("alice /pw invite alice", "alice /pw invite carol", "alice /pw uninvite bob", "alice /pw invite bob",
                "alice /pw invite bob");
        for (String refusal : new String[] {"You cannot invite yourself!", "Player not found!",
                "bob is not invited to your world!", "bob is already invited!"}) {
            assertTrue(told("alice", refusal), refusal);
        }
    }

    @Test
    void infoAndLimitsDescribeTheWorld() throws Exception {
        home("alice");
        home("bob");
        int id = worldOf("alice");
        // Both players run info in alice's world, so the output tells the visitor from the owner;
        // limits lists the default block limit for mob_spawner and the Nether and End, which are
        // off by default.
        run("alice /pw invite bob", "bob /pw tp alice", "bob /pw info", "alice /pw info", "alice /pw limits");
        assertTrue(told("bob", "Current dimension: " + id));
        assertTrue(told("bob", "You are a visitor of this world"));
        assertTrue(told("alice", "Your world ID: " + id));
        assertTrue(told("alice", "You are the owner of this world"));
        assertTrue(told("alice", "World border radius: 100 blocks; diameter: 200 blocks"));
        assertTrue(told("alice", "  - minecraft:mob_spawner: 1"));
        assertTrue(told("alice", "Nether allowed: NO"));
        assertTrue(told("alice", "End allowed: NO"));
    }

    @Test
    void reloadIsForOpsAndResizesLoadedBorders() throws Exception {
        // useConfig writes a default file for this test, which can then be edited in place before
        // the reload.
        File file = useConfig("personalworlds.cfg");
        home("alice");
        run("alice /pw reload");
        assertTrue(told("alice", "You don't have permission to reload config!"));
        String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        Files.write(file.toPath(), text.replace("personalWorldRadiusBlocks=100", "personalWorldRadiusBlocks=40")
                .getBytes(StandardCharsets.UTF_8));
        // Only after op does reload take effect, and the border of a world that is already loaded
        // changes from 200 to 80 with no restart.
        run("op alice", "alice /pw reload");
        assertTrue(told("alice", "Config reloaded!"));
        assertEquals(80.0, DimensionManager.getWorld(worldOf("alice")).func_175723_af().func_177741_h());
    }

    @Test
    void tabCompletesSubCommandsAndOnlineNames() throws Exception {
        run("join alice", "join bob");
        EntityPlayerMP alice = player("alice");
        // Sub-commands are completed by prefix in their declared order, player arguments by online
        // names, tp adds a world id placeholder, and list takes no argument, so it completes
        // nothing.
        assertEquals(Arrays.asList("invite", "info"), server.tabComplete(alice, "pw i"));
        assertEquals(Arrays.asList("alice", "bob", "<world_id>"), server.tabComplete(alice, "pw tp "));
        assertEquals(Arrays.asList("bob"), server.tabComplete(alice, "pw uninvite b"));
        assertEquals(Arrays.asList(), server.tabComplete(alice, "pw list x"));
    }

    @Test
    void usageAnswersMissingAndUnknownSubCommandsAndTheConsole() throws Exception {
        // The bare /pw and an unknown word each give the general usage, counted as two; invite and
        // uninvite without a name give their own usage; /pw info from the console is answered on
        // the server and never reaches alice.
        run("join alice", "alice /pw", "alice /pw nonsense", "alice /pw invite", "alice /pw uninvite", "/pw info");
        assertEquals(2, player("alice").messages.stream().filter(m -> m.startsWith("Usage: /pw <create|tp|")).count());
        assertTrue(told("alice", "Usage: /pw invite <player>"));
        assertTrue(told("alice", "Usage: /pw uninvite <player>"));
        assertTrue(server.messages.contains("[Server] You must specify which player you wish to perform this action on."));
        assertFalse(told("alice", "=== Personal World Info ==="));
    }
}
