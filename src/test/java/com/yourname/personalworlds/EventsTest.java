/*
 * Tests the exit block and the mod's event handlers by scripting player actions and server ticks,
 * then reading back the dimensions, positions, blocks, messages, effects and packets they leave.
 * Some tests change static ModConfig fields in the middle of a run to show that a handler reads
 * the setting each time it acts. ServerFixture reloads the config after each test, which undoes
 * these changes. home places an exit block by the overworld spawn, so most tests begin with the
 * player already in their own world.
 */
package com.yourname.personalworlds;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.yourname.personalworlds.config.ModConfig;

import java.util.Arrays;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.network.play.server.SPacketWorldBorder;
import net.minecraft.potion.Potion;
import net.minecraftforge.common.DimensionManager;

import org.junit.jupiter.api.Test;

/** The exit block and the event handlers. */
class EventsTest extends ServerFixture {

    @Test
    void exitBlockSendsItsUserHomeUnlessTheSystemIsOff() throws Exception {
        // alice joins before any exit block exists, so she stays in the overworld until she uses
        // the block placed at 3, 64, 1.
        run("join alice", "tick", "alice place personalworlds:exit_block 3 64 1", "alice use 3 64 1");
        EntityPlayerMP alice = player("alice");
        assertEquals(worldOf("alice"), alice.field_71093_bK);
        run("alice /pw spawn");
        // The handler reads this flag when the block is used, so the second use sends her nowhere
        // and answers with the disabled message.
        ModConfig.enableExitBlockSystem = false;
        run("alice use 3 64 1");
        assertEquals(0, alice.field_71093_bK);
        assertTrue(told("alice", "Exit block system is disabled."));
    }

    @Test
    void placingAndBreakingKeepToTheBorderAndTheLimits() throws Exception {
        home("alice");
        int id = worldOf("alice");
        // x 150 lies beyond radius 100, so both placing and breaking there are refused; 99, -100
        // still counts as inside, which puts a block at z = -100 within the border; the second
        // mob_spawner goes over its limit of 1.
        run("alice place minecraft:stone 150 64 0", "alice break 150 63 0", "alice place minecraft:stone 99 64 -100",
                "alice place minecraft:mob_spawner 5 64 5", "alice place minecraft:mob_spawner 6 64 6");
        assertEquals(Arrays.asList("minecraft:air", "minecraft:grass", "minecraft:stone", "minecraft:mob_spawner", "minecraft:air"),
                Arrays.asList(block(id, 150, 64, 0), block(id, 150, 63, 0), block(id, 99, 64, -100), block(id, 5, 64, 5), block(id, 6, 64, 6)));
        assertTrue(told("alice", "(status) Cannot place blocks outside the world border!"));
        assertTrue(told("alice", "(status) Cannot break blocks outside the world border!"));
        assertTrue(told("alice", "(status) You have reached the limit for this block!"));
    }

    @Test
    void aBrokenLimitedBlockFreesItsPlaceAndOtherWorldsAreNotLimited() throws Exception {
        home("alice");
        int id = worldOf("alice");
        // Breaking the first spawner frees its place, so the next placement is allowed; the
        // overworld has no limit, so both spawners placed there succeed.
        run("alice place minecraft:mob_spawner 5 64 5", "alice break 5 64 5", "alice place minecraft:mob_spawner 6 64 6",
                "alice /pw spawn", "alice place minecraft:mob_spawner 5 64 5", "alice place minecraft:mob_spawner 6 64 6");
        assertEquals("minecraft:mob_spawner", block(id, 6, 64, 6));
        assertEquals("minecraft:mob_spawner", block(0, 6, 64, 6));
        assertFalse(told("alice", "limit"));
    }

    @Test
    void travelFromAndIntoPersonalWorldsIsChecked() throws Exception {
        EntityPlayerMP alice = home("alice");
        EntityPlayerMP bob = home("bob");
        // The Nether (-1) and the End (1) are off by default, so both portals fail with two
        // messages; bob has no access to alice's world, so his portal fails too.
        run("alice portal -1", "alice portal 1", "bob portal " + worldOf("alice"));
        assertEquals(worldOf("alice"), alice.field_71093_bK);
        assertEquals(worldOf("bob"), bob.field_71093_bK);
        assertEquals(2, alice.messages.stream().filter(m -> m.contains("This dimension is disabled in your personal world.")).count());
        assertTrue(told("bob", "You don't have access to this personal world!"));
        // Changing the setting takes effect on the next portal attempt, with no reload needed.
        ModConfig.allowNetherInPersonal = true;
        run("alice portal -1");
        assertEquals(-1, alice.field_71093_bK);
    }

    @Test
    void respawnLandsOnASafeSpawnInsideTheBorder() throws Exception {
        EntityPlayerMP alice = home("alice");
        int id = worldOf("alice");
        // This blocks the safe spawn with stone, removes the grass beneath it and puts alice
        // outside the border, so the respawn has to fix all three.
        run("alice place minecraft:stone 0 64 0", "alice break 0 63 0", "alice move 150 64 0");
        // 12 is set only so the assertion after respawn can show the value was reset to 0.
        alice.field_70143_R = 12;
        run("alice respawn");
        assertEquals(id, alice.field_71093_bK);
        assertEquals(Arrays.asList(0.5, 64.0, 0.5), Arrays.asList(alice.field_70165_t, alice.field_70163_u, alice.field_70161_v));
        assertEquals(Arrays.asList("minecraft:grass", "minecraft:air"), Arrays.asList(block(id, 0, 63, 0), block(id, 0, 64, 0)));
        assertEquals(0.0F, alice.field_70143_R);
    }

    @Test
    void mobsMayNotSpawnNearTheSafeSpawn() throws Exception {
        home("alice");
        int id = worldOf("alice");
        // The spawn near the safe spawn in alice's world is denied; one far from it, and one at
        // the same spot in the overworld, are allowed. The last three server messages record the
        // outcomes in order.
        run("spawnmob " + id + " 3 64 3", "spawnmob " + id + " 40 64 40", "spawnmob 0 3 64 3");
        assertEquals(Arrays.asList("denied", "spawned", "spawned"), server.messages.subList(server.messages.size() - 3, server.messages.size()));
    }

    @Test
    void flintAndSteelOnObsidianIsRefusedWhileTheNetherIsOff() throws Exception {
        home("alice");
        run("alice place minecraft:obsidian 3 64 3", "alice hold minecraft:flint_and_steel", "alice use 3 64 3");
        assertTrue(told("alice", "(status) Nether portals are disabled in this world."));
        // Clearing the messages keeps the earlier refusal from answering the assertFalse below.
        player("alice").messages.clear();
        ModConfig.allowNetherInPersonal = true;
        run("alice use 3 64 3");
        assertFalse(told("alice", "Nether portals"));
    }

    @Test
    void loginSendsThePlayerHomeAndLogoutDropsTheCachedId() throws Exception {
        // bob has no exit block near him, so he stays in dimension 0, yet the tick after login
        // still gives him a world id.
        run("join bob", "tick");
        assertEquals(0, player("bob").field_71093_bK);
        assertTrue(worldOf("bob") > 0);
        EntityPlayerMP alice = home("alice");
        assertEquals(worldOf("alice"), alice.field_71093_bK);
        assertTrue(cachedWorldIds().containsKey(alice.func_110124_au()));
        run("leave alice");
        assertFalse(cachedWorldIds().containsKey(alice.func_110124_au()));
    }

    @Test
    void overworldTimeLimitAppliesTheEffect() throws Exception {
        // At 20 ticks a second, the default limit of 600 seconds is 12000 ticks; 11999 ticks leave
        // tim without the effect, and one more tick applies the default effect, poison.
        run("join tim", "tick 11999");
        EntityPlayerMP tim = player("tim");
        assertTrue(tim.effects.isEmpty());
        run("tick");
        assertTrue(tim.effects.containsKey(Potion.func_180142_b("minecraft:poison")));
    }

    @Test
    void everyHundredTicksTheBorderIsSyncedResetAndKept() throws Exception {
        EntityPlayerMP alice = home("alice");
        EntityPlayerMP bob = home("bob");
        // alice's border is changed with 50 so that the later reading of 200 shows the periodic
        // reset; both players then stand at x 150, outside the border.
        DimensionManager.getWorld(worldOf("alice")).func_175723_af().func_177750_a(50);
        run("alice move 150 64 0", "bob move 150 64 0", "tick 100");
        assertEquals(Arrays.asList(0.5, 64.0, 0.5), Arrays.asList(bob.field_70165_t, bob.field_70163_u, bob.field_70161_v));
        assertEquals(200.0, DimensionManager.getWorld(worldOf("alice")).func_175723_af().func_177741_h());
        assertEquals(Arrays.asList(0.5, 64.0, 0.5), Arrays.asList(alice.field_70165_t, alice.field_70163_u, alice.field_70161_v));
        assertTrue(told("alice", "(status) Returned inside your personal world border."));
        // The last packet sent to alice must be the border update that carries the restored
        // diameter of 200.
        Object last = alice.field_71135_a.sent.get(alice.field_71135_a.sent.size() - 1);
        assertEquals(200.0, ((SPacketWorldBorder) last).diameter);
    }

    @Test
    void overworldBorderFollowsItsRadius() throws Exception {
        run("join tim", "tick");
        // The default overworld radius of 5000 gives a border of 10000.
        assertEquals(10000.0, DimensionManager.getWorld(0).func_175723_af().func_177741_h());
    }
}
