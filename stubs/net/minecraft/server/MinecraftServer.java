// Stand-in for Minecraft's dedicated server (the host is not available here), not the real class: it loads the mod,
// its worlds and players, runs commands and ticks, and reads console lines (see the README).
package net.minecraft.server;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.TreeMap;
import java.util.UUID;

import com.mojang.authlib.GameProfile;

import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.command.CommandBase;
import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.server.management.PlayerList;
import net.minecraft.server.management.PlayerProfileCache;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraftforge.common.DimensionManager;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingSpawnEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.world.BlockEvent;
import net.minecraftforge.fml.common.Loader;
import net.minecraftforge.fml.common.event.FMLServerStartingEvent;
import net.minecraftforge.fml.common.event.FMLServerStoppingEvent;
import net.minecraftforge.fml.common.eventhandler.Event;
import net.minecraftforge.fml.common.gameevent.PlayerEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

public class MinecraftServer implements ICommandSender {
    public final File folder;
    /** What the console printed for its own lines, and was told as a command sender. */
    public final List<String> messages = new ArrayList<>();
    private final PlayerList playerList = new PlayerList();
    private final PlayerProfileCache profileCache = new PlayerProfileCache();
    private final Map<String, CommandBase> commands = new TreeMap<>();
    private final Queue<Runnable> tasks = new ArrayDeque<>();
    private boolean running;

    public MinecraftServer(File folder) {
        this.folder = folder;
    }

    /** main(serverFolder, modClass): starts the server and reads console lines from standard input. */
    public static void main(String[] args) throws Exception {
        MinecraftServer server = new MinecraftServer(new File(args[0]));
        server.start(Class.forName(args[1]));
        System.out.println("Server started; type console lines (see the README), or stop.");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while (server.running && (line = in.readLine()) != null) {
            try {
                server.run(line);
            } catch (Exception e) {
                System.out.println("Bad console line: " + line + " (" + e + ")");
            }
        }
        if (server.running) {
            server.stop();
        }
    }

    public void start(Class<?> modClass) throws Exception {
        Loader.load(modClass, folder);
        DimensionManager.startServer(this);
        Loader.fire(new FMLServerStartingEvent(this));
        running = true;
    }

    public void stop() throws Exception {
        Loader.fire(new FMLServerStoppingEvent());
        DimensionManager.stopServer();
        running = false;
    }

    /**
     * Name and aliases overwrite any earlier entry here, so an alias can hide another command of
     * that name; Minecraft's command handler does not let an alias replace a command registered
     * under that name.
     */
    public void registerCommand(CommandBase command) {
        commands.put(command.func_71517_b(), command);
        for (String alias : command.func_71514_a()) {
            commands.put(alias, command);
        }
    }

    public PlayerList func_184103_al() { // getPlayerList
        return playerList;
    }

    public PlayerProfileCache func_152358_ax() { // getPlayerProfileCache
        return profileCache;
    }

    public String[] func_71213_z() { // getOnlinePlayerNames
        return playerList.func_181057_v().stream().map(EntityPlayerMP::func_70005_c_).toArray(String[]::new);
    }

    /**
     * Always queues the task for the next tick() and returns nothing; Minecraft runs it at once
     * when called on the server thread, and returns a future either way.
     */
    public void func_152344_a(Runnable task) { // addScheduledTask
        tasks.add(task);
    }

    @Override
    public void func_145747_a(TextComponentString message) { // sendMessage
        say("[Server] " + message.func_150260_c());
    }

    @Override
    public boolean func_70003_b(int level, String command) { // canUseCommand: the console may use every command
        return true;
    }

    /**
     * Failures come back as red English text and nothing is returned; Minecraft's command handler
     * sends translated messages and returns a success count.
     */
    public void executeCommand(ICommandSender sender, String line) {
        String[] words = line.trim().split(" +");
        CommandBase command = commands.get(words[0].toLowerCase());
        try {
            if (command == null) {
                throw new CommandException("Unknown command. Try /help for a list of commands");
            }
            if (!command.func_184882_a(this, sender)) {
                throw new CommandException("You do not have permission to use this command.");
            }
            command.func_184881_a(this, sender, Arrays.copyOfRange(words, 1, words.length));
        } catch (CommandException e) {
            sender.func_145747_a(new TextComponentString(TextFormatting.RED + e.getMessage()));
        }
    }

    /**
     * Offers command names and arguments without checking the sender's permission; Minecraft's
     * handler leaves out commands the sender may not use.
     */
    public List<String> tabComplete(ICommandSender sender, String line) {
        String[] words = line.split(" ", -1);
        if (words.length == 1) {
            return CommandBase.func_71530_a(words, commands.keySet().toArray(new String[0]));
        }
        CommandBase command = commands.get(words[0].toLowerCase());
        return command == null ? new ArrayList<>()
                : command.func_184883_a(this, sender, Arrays.copyOfRange(words, 1, words.length), null);
    }

    /**
     * Runs queued tasks, then posts only player tick events, start and end for each player;
     * Minecraft's tick also posts server and world tick events and updates the worlds.
     */
    public void tick() {
        for (Runnable task = tasks.poll(); task != null; task = tasks.poll()) {
            task.run();
        }
        for (EntityPlayerMP player : new ArrayList<>(playerList.func_181057_v())) {
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, player));
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
        }
    }

    /** One console line (see the README for the list). */
    public void run(String line) throws Exception {
        String[] w = line.trim().split(" +");
        if (line.trim().isEmpty()) {
            return;
        } else if (w[0].startsWith("/")) {
            executeCommand(this, line.trim().substring(1));
        } else if (w[0].equals("join")) {
            join(w[1]);
        } else if (w[0].equals("tick")) {
            for (int i = w.length > 1 ? Integer.parseInt(w[1]) : 1; i > 0; i--) {
                tick();
            }
        } else if (w[0].equals("spawnmob")) {
            World world = func_71218_a(Integer.parseInt(w[1]));
            Entity mob = new Entity(world, UUID.randomUUID());
            mob.func_70012_b(Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4]), 0, 0);
            LivingSpawnEvent.CheckSpawn check = new LivingSpawnEvent.CheckSpawn(mob, world);
            MinecraftForge.EVENT_BUS.post(check);
            say(check.getResult() == Event.Result.DENY ? "denied" : "spawned");
        } else if (w[0].equals("block")) {
            say(func_71218_a(Integer.parseInt(w[1])).func_180495_p(pos(w, 2)).toString());
        } else if (w[0].equals("save-all")) {
            DimensionManager.saveAll();
            say("Saved the game");
        } else if (w[0].equals("stop")) {
            stop();
        } else {
            EntityPlayerMP player = w[0].equals("op") || w[0].equals("leave") || w[0].equals("where")
                    ? playerList.func_152612_a(w[1]) : playerList.func_152612_a(w[0]);
            if (player == null) {
                say("No such player or console line: " + line);
            } else {
                playerLine(player, w, line);
            }
        }
    }

    private void playerLine(EntityPlayerMP player, String[] w, String line) {
        World world = player.field_70170_p;
        switch (w[0].equals(player.func_70005_c_()) && w.length > 1 ? w[1] : w[0]) {
            case "op":
                player.opLevel = 4;
                break;
            case "leave":
                MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
                world.field_73010_i.remove(player);
                playerList.func_181057_v().remove(player);
                break;
            case "where":
                say(player.func_70005_c_() + ": dim " + player.field_71093_bK + " at " + player.field_70165_t + " "
                        + player.field_70163_u + " " + player.field_70161_v + ", effects " + player.effects.values()
                        + ", border " + world.func_175723_af().func_177741_h());
                break;
            case "tab":
                say(String.join(", ", tabComplete(player, line.substring(line.indexOf('/') + 1))));
                break;
            case "move":
                player.func_70634_a(Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4]));
                break;
            case "place":
                Block block = Block.func_149684_b(w[2]);
                if (block == null) {
                    say("Unknown block " + w[2]);
                    return;
                }
                BlockPos at = pos(w, 3);
                IBlockState old = world.func_180495_p(at);
                world.func_180501_a(at, block.func_176223_P(), 3);
                if (MinecraftForge.EVENT_BUS.post(new BlockEvent.PlaceEvent(world, at, block.func_176223_P(), player))) {
                    world.func_180501_a(at, old, 3);
                }
                break;
            case "break":
                BlockPos broken = pos(w, 2);
                if (!MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(world, broken, world.func_180495_p(broken), player))) {
                    world.func_175698_g(broken);
                }
                break;
            case "hold":
                player.held = new ItemStack(Item.func_111206_d(w[2]));
                break;
            case "use":
                BlockPos used = pos(w, 2);
                if (!MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(player, EnumHand.MAIN_HAND, used))) {
                    IBlockState state = world.func_180495_p(used);
                    // The block's result is ignored; Minecraft goes on to use the held item on the
                    // block when onBlockActivated returns false.
                    state.func_177230_c().func_180639_a(world, used, state, player, EnumHand.MAIN_HAND, EnumFacing.UP, 0.5F, 1.0F, 0.5F);
                }
                break;
            case "portal":
                player.changeDimension(Integer.parseInt(w[2]), (target, entity, yaw) -> standOn(entity, target.func_175694_M()));
                break;
            case "respawn":
                respawn(player);
                break;
            default:
                if (w[1].startsWith("/")) {
                    executeCommand(player, line.substring(line.indexOf('/') + 1));
                } else {
                    say("Unknown console line: " + line);
                }
        }
    }

    /**
     * Always puts the player at the overworld spawn, with a UUID derived from the name; Minecraft
     * restores a returning player's saved dimension and position.
     */
    private void join(String name) {
        GameProfile profile = new GameProfile(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), name);
        profileCache.func_152649_a(profile);
        WorldServer world = DimensionManager.getWorld(0);
        EntityPlayerMP player = new EntityPlayerMP(this, world, profile);
        standOn(player, world.func_175694_M());
        world.field_73010_i.add(player);
        playerList.func_181057_v().add(player);
        say(name + " joined the game");
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    /** Dies and respawns: in the same world if it allows respawning, else in the overworld; at the player's spawn
     *  point for that world if set, else the world's. */
    private void respawn(EntityPlayerMP player) {
        // Keeps the same player object and always falls back to dimension 0; Minecraft builds a
        // new player entity, asks the provider for the respawn dimension, and checks a non-forced
        // spawn point for a bed.
        WorldServer world = player.func_71121_q();
        if (!world.field_73011_w.func_76567_e()) {
            world.field_73010_i.remove(player);
            world = DimensionManager.getWorld(0);
            world.field_73010_i.add(player);
            player.field_70170_p = world;
            player.field_71093_bK = 0;
        }
        standOn(player, player.spawnPoints.getOrDefault(player.field_71093_bK, world.func_175694_M()));
        player.effects.clear();
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(player));
    }

    /** Puts the entity on the middle of the block at pos. */
    private static void standOn(Entity entity, BlockPos pos) {
        entity.func_70012_b(pos.func_177958_n() + 0.5D, pos.func_177956_o(), pos.func_177952_p() + 0.5D, entity.field_70177_z, 0);
    }

    public WorldServer func_71218_a(int dim) { // getWorld: loads the dimension if it is not loaded
        if (DimensionManager.getWorld(dim) == null) {
            DimensionManager.initDimension(dim);
        }
        return DimensionManager.getWorld(dim);
    }

    private static BlockPos pos(String[] w, int from) {
        return new BlockPos(Integer.parseInt(w[from]), Integer.parseInt(w[from + 1]), Integer.parseInt(w[from + 2]));
    }

    private void say(String text) {
        messages.add(text);
        System.out.println(text);
    }
}
