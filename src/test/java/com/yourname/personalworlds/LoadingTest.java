/*
 * Checks that loading the mod registers its dimension type, exit block, item, commands and event
 * handlers, and that stopping the server empties WorldManager's cache of world ids. The config
 * tests write real files in the test folder, edit them and read them back through init or an op's
 * /pw reload. This covers default keys, a legacy key that is carried over, and limit lines that
 * are skipped. Lang lookups and the client proxy's model registration are checked separately from
 * the server.
 */
package com.yourname.personalworlds;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.yourname.personalworlds.block.ModBlocks;
import com.yourname.personalworlds.client.ClientProxy;
import com.yourname.personalworlds.config.ModConfig;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

import net.minecraft.block.Block;
import net.minecraft.item.Item;
import net.minecraft.item.ItemBlock;
import net.minecraftforge.client.event.ModelRegistryEvent;
import net.minecraftforge.client.model.ModelLoader;
import net.minecraftforge.common.MinecraftForge;

import org.junit.jupiter.api.Test;

/** Loading, the config file, Lang and the client proxy. */
class LoadingTest extends ServerFixture {

    @Test
    void modLoadsItsPartsAndCommands() throws Exception {
        assertNotNull(PersonalWorldsMod.instance);
        // The server side gets the common proxy, not ClientProxy.
        assertTrue(PersonalWorldsMod.proxy.getClass() == CommonProxy.class);
        assertEquals(ModConfig.dimensionTypeId, PersonalWorldsMod.PERSONAL_DIMENSION_TYPE.func_186068_a());
        assertEquals("Personal World", PersonalWorldsMod.PERSONAL_DIMENSION_TYPE.func_186065_b());
        assertSame(ModBlocks.EXIT_BLOCK, Block.func_149684_b("personalworlds:exit_block"));
        assertTrue(Item.func_111206_d("personalworlds:exit_block") instanceof ItemBlock);
        // The /personalworld alias answers as /pw does; /spawnpoint in the overworld gives the
        // hint; the final tick lets the login handler create alice's world.
        run("join alice", "alice /pw info", "alice /personalworld list", "alice /spawnpoint", "tick");
        assertTrue(told("alice", "=== Personal World Info ==="));
        assertTrue(told("alice", "You don't have a personal world!"));
        assertTrue(told("alice", "Use /pw spawnpoint while standing in your personal world."));
        assertTrue(worldOf("alice") > 0, "EventHandler's login made a world");
        run("leave alice");
        server.stop();
        // server is cleared so that stopServer in ServerFixture does not stop it a second time.
        server = null;
        assertTrue(cachedWorldIds().isEmpty(), "server stop clears WorldManager's cache");
    }

    @Test
    void configIsWrittenWithEveryKeyAndEditsAreReadBack() throws Exception {
        File file = useConfig("personalworlds.cfg");
        String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        // Each key must appear with its default value, indented four spaces under its category.
        for (String key : new String[] {"I:dimensionTypeId=42", "I:adminWorldId=42", "I:personalWorldRadiusBlocks=100",
                "I:overworldBorderRadiusBlocks=5000", "I:safeSpawnX=0", "I:safeSpawnY=64", "I:safeSpawnZ=0",
                "I:overworldPlayerAvoidDistance=300", "B:enableExitBlockSystem=true", "I:exitBlockSearchRadius=5",
                "B:enableOverworldTimeLimit=true", "I:overworldTimeLimitSeconds=600",
                "S:overworldTimeLimitEffect=minecraft:poison", "I:overworldTimeLimitEffectAmplifier=0",
                "B:allowNetherInPersonal=false", "B:allowEndInPersonal=false", "S:templateSchematicPath=",
                "S:blockLimits <\n        minecraft:diamond_ore=16\n"}) {
            assertTrue(text.contains("    " + key), key);
        }
        assertTrue(text.contains("    # Personal world radius in blocks from zero coordinates.\n"));
        Files.write(file.toPath(), text.replace("personalWorldRadiusBlocks=100", "personalWorldRadiusBlocks=50")
                .replace("B:allowEndInPersonal=false", "B:allowEndInPersonal=true").getBytes(StandardCharsets.UTF_8));
        // alice has to be op before reload takes effect, and both edited values are then read
        // back.
        run("join alice", "op alice", "alice /pw reload");
        assertEquals(50, ModConfig.personalWorldRadiusBlocks);
        assertTrue(ModConfig.allowEndInPersonal);
    }

    @Test
    void legacyBorderIsMigratedAndBadLimitsAreSkipped() throws Exception {
        File file = new File(folder, "legacy.cfg");
        Files.write(file.toPath(), "world_border {\n    I:worldBorderSizeChunks=7\n}\n".getBytes(StandardCharsets.UTF_8));
        // The file has only the legacy chunk size, so init converts it into the new radius: 7
        // chunks × 16 = 112 blocks.
        ModConfig.init(file);
        assertEquals(112, ModConfig.personalWorldRadiusBlocks);
        run("join alice", "op alice", "alice /pw reload");
        // The reload reads the file again, so 112 shows that init wrote the converted radius back
        // to disk.
        assertEquals(112, ModConfig.personalWorldRadiusBlocks, "the migrated radius is kept in the file");
        Files.write(file.toPath(), ("limits {\n    S:blockLimits <\n        minecraft:stone=many\n        nonsense\n"
                + "        minecraft:dirt=3\n     >\n}\n").getBytes(StandardCharsets.UTF_8));
        ModConfig.init(file);
        // "many" is not a number and "nonsense" has no =, so both lines are dropped, and only
        // minecraft:dirt=3 is kept.
        assertEquals(Collections.singletonMap("minecraft:dirt", 3), ModConfig.blockLimits);
    }

    @Test
    void langGivesTheFileTextOrTheDefault() {
        assertEquals("Exit Block", Lang.tr("tile.personalworlds.exit_block.name", "fallback"));
        // An unknown key falls back to the default text, formatted with the arguments: "fallback
        // %d" with 7 gives "fallback 7".
        assertEquals("fallback 7", Lang.tr("personalworlds.unknown", "fallback %d", 7));
    }

    @Test
    void clientProxyGivesTheExitBlockItemItsModel() {
        // preInit gets null, and the model is registered only when ModelRegistryEvent is posted on
        // the Forge bus.
        new ClientProxy().preInit(null);
        MinecraftForge.EVENT_BUS.post(new ModelRegistryEvent());
        assertEquals("personalworlds:exit_block#inventory",
                ModelLoader.MODELS.get(Item.func_150898_a(ModBlocks.EXIT_BLOCK)).get(0).toString());
        assertNotNull(getClass().getResource("/assets/personalworlds/models/item/exit_block.json"));
        assertNotNull(getClass().getResource("/assets/personalworlds/blockstates/exit_block.json"));
        assertNotNull(getClass().getResource("/assets/personalworlds/textures/blocks/exit_block.png"));
    }
}
