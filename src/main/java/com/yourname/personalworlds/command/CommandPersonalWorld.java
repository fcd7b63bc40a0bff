/*
 * Parses the personal-world command: the first argument picks a subcommand, and each handler asks
 * WorldManager for world IDs, access checks and teleports, and reads or writes invites through
 * PersonalWorldSavedData. WorldManager returns -1 as its "no world" or "failed" result, so every
 * handler tests for -1 before it acts. A world is looked up with getPersonalWorldId when it must
 * already exist, and with getOrCreatePersonalWorld when using it may create it. Replies go back to
 * the player as coloured TextComponentString messages, and the info, limits and reload subcommands
 * read ModConfig directly.
 */
package com.yourname.personalworlds.command;

import com.yourname.personalworlds.PersonalWorldsMod;
import com.yourname.personalworlds.config.ModConfig;
import com.yourname.personalworlds.world.PersonalWorldSavedData;
import com.yourname.personalworlds.world.WorldManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.command.CommandBase;
import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.command.WrongUsageException;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextFormatting;
import net.minecraftforge.common.DimensionManager;

/**
 * Player-facing entry point for every /pw action; it holds no fields, so all state lives in
 * WorldManager, PersonalWorldSavedData and ModConfig.
 */
public class CommandPersonalWorld extends CommandBase {
    
    @Override
    public String func_71517_b() {
        // This name is also the one passed to the level-4 func_70003_b checks in teleportToWorld
        // and reloadConfig.
        return "personalworld";
    }
    
    @Override
    public List<String> func_71514_a() {
        // A single alias, so players can type /pw as well as the full name.
        return Collections.singletonList("pw");
    }
    @Override
    public String func_71518_a(ICommandSender sender) {
        // Also thrown as the WrongUsageException message when no argument or an unknown subcommand
        // is given.
        return "/pw <create|tp|spawn|spawnpoint|invite|uninvite|list|info|limits|reload>";
    }
    
    @Override
    public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) throws CommandException {
        if (args.length == 0) {
            throw new WrongUsageException(func_71518_a(sender));
        }
        
        // Locale.ROOT keeps lowercasing the same on every server locale, so "TP" or "Create" still
        // match the case labels.
        String subCmd = args[0].toLowerCase(Locale.ROOT);
        // The player is resolved once, before the switch, so every subcommand, including limits
        // and info, acts on the sending player.
        EntityPlayerMP player = func_71521_c(sender);
        
        switch (subCmd) {
            case "create":
                createPersonalWorld(player);
                break;
            case "tp":
                // With a second argument, tp goes to a world ID or another player's world; without
                // one, it goes to the sender's own world.
                if (args.length >= 2) {
                    teleportToWorld(player, args[1]);
                } else {
                    teleportToPersonalWorld(player);
                }
                break;
            case "spawn":
                teleportToOverworld(player);
                break;
            case "spawnpoint":
                setSpawnPoint(player);
                break;
            case "invite":
                // invite and uninvite check their own argument counts and throw a usage message
                // specific to that subcommand rather than the general one.
                if (args.length < 2) {
                    throw new WrongUsageException("/pw invite <player>");
                }
                invitePlayer(player, args[1]);
                break;
            case "uninvite":
                if (args.length < 2) {
                    throw new WrongUsageException("/pw uninvite <player>");
                }
                uninvitePlayer(player, args[1]);
                break;
            case "list":
                listInvitedPlayers(player);
                break;
            case "info":
                showWorldInfo(player);
                break;
            case "limits":
                showLimits(player);
                break;
            case "reload":
                reloadConfig(player, sender);
                break;
            default:
                throw new WrongUsageException(func_71518_a(sender));
        }
    }
    
    private void createPersonalWorld(EntityPlayerMP player) {
        // Checking first keeps an existing world from getting the "Creating" message, since
        // getOrCreatePersonalWorld would return it without creating anything.
        int existingWorld = WorldManager.getPersonalWorldId(player);
        if (existingWorld != -1) {
            player.func_145747_a(new TextComponentString(TextFormatting.YELLOW + 
                "You already have a personal world! Use /pw tp to teleport to it."));
            return;
        }
        
        player.func_145747_a(new TextComponentString(TextFormatting.YELLOW + 
            "Creating your personal world... This may take a moment."));
        
        // -1 here means creation failed; any other value is the new dimension ID.
        int newWorld = WorldManager.getOrCreatePersonalWorld(player);
        if (newWorld != -1) {
            player.func_145747_a(new TextComponentString(TextFormatting.GREEN + 
                "Personal world created! Use /pw tp to enter your world."));
        } else {
            player.func_145747_a(new TextComponentString(TextFormatting.RED + 
                "Failed to create personal world! Check server logs for details."));
        }
    }
    
    private void teleportToPersonalWorld(EntityPlayerMP player) {
        // Unlike uninvite and list, plain tp creates the world if the player has none yet.
        int dimId = WorldManager.getOrCreatePersonalWorld(player);
        
        if (dimId == -1) {
            player.func_145747_a(new TextComponentString(TextFormatting.RED + 
                "Failed to create or load your personal world."));
            return;
        }
        
        WorldManager.teleportToWorld(player, dimId);
    }
    
    private void teleportToWorld(EntityPlayerMP player, String target) {
        try {
            // A numeric argument always takes the world-ID path, so an argument made only of
            // digits is never looked up as a player name.
            int dimId = Integer.parseInt(target);
            // A saved world is registered again after a restart, even while its owner is offline.
            PersonalWorldSavedData data = PersonalWorldSavedData.get();
            // The dimension is registered only when saved data maps the ID to an owner and it is
            // not yet registered, so an unowned ID is never registered here.
            if (data != null && data.getPlayerForWorldId(dimId) != null && !DimensionManager.isDimensionRegistered(dimId)) {
                DimensionManager.registerDimension(dimId, PersonalWorldsMod.PERSONAL_DIMENSION_TYPE);
            }
            // Branches run in this order: personal world with an access check, admin world for
            // level-4 senders, admin world refused, then anything else refused. For example, "/pw
            // tp 0" reaches the last branch unless 0 is a personal or admin world.
            if (WorldManager.isPersonalWorld(dimId)) {
                if (WorldManager.canAccessWorld(player, dimId)) {
                    WorldManager.teleportToWorld(player, dimId);
                } else {
                    player.func_145747_a(new TextComponentString(TextFormatting.RED + 
                        "You don't have access to that personal world!"));
                }
            } else if (WorldManager.isAdminWorld(dimId) && player.func_70003_b(4, func_71517_b())) {
                // The admin world is made sure to be registered before the teleport, since it may
                // not have been loaded yet.
                WorldManager.ensureAdminWorldRegistered();
                WorldManager.teleportToWorld(player, dimId);
            } else if (WorldManager.isAdminWorld(dimId)) {
                player.func_145747_a(new TextComponentString(TextFormatting.RED + "Admin world is reserved for administrators only!"));
            } else {
                player.func_145747_a(new TextComponentString(TextFormatting.RED + "That is not a personal world!"));
            }
        } catch (NumberFormatException e) {
            // Not a number: treat the argument as an online player's name
            MinecraftServer server = player.func_184102_h();
            // A null server, an offline player or a name with no match all fall through to the
            // "Invalid" message below.
            if (server != null) {
                EntityPlayerMP targetPlayer = server.func_184103_al().func_152612_a(target);
                if (targetPlayer != null) {
                    // Load the target's world only if it exists; never create it for them.
                    int targetWorld = WorldManager.getPersonalWorldId(targetPlayer) == -1 ? -1 : WorldManager.getOrCreatePersonalWorld(targetPlayer);
                    // Both a missing target world and a denied access check give the same "no
                    // access" message, so the sender cannot tell the two apart.
                    if (targetWorld != -1 && WorldManager.canAccessWorld(player, targetWorld)) {
                        WorldManager.teleportToWorld(player, targetWorld);
                        return;
                    }
                    player.func_145747_a(new TextComponentString(TextFormatting.RED + 
                        "You don't have access to " + target + "'s personal world!"));
                    return;
                }
            }
            player.func_145747_a(new TextComponentString(TextFormatting.RED + 
                "Invalid world ID or online player name!"));
        }
    }
    
    private void teleportToOverworld(EntityPlayerMP player) {
        // Dimension 0 is the fixed return destination, used here and when a removed visitor is
        // sent out in uninvitePlayer.
        WorldManager.teleportToWorld(player, 0);
    }
    
    private void setSpawnPoint(EntityPlayerMP player) {
        WorldManager.setPersonalSpawnPoint(player);
    }
    
    private void invitePlayer(EntityPlayerMP owner, String targetName) {
        // Inviting uses getOrCreatePersonalWorld, so a player with no world gets one created by
        // their first invite.
        int worldId = WorldManager.getOrCreatePersonalWorld(owner);
        if (worldId == -1) {
            owner.func_145747_a(new TextComponentString(TextFormatting.RED + 
                "Failed to create or load your personal world."));
            return;
        }
        MinecraftServer server = owner.func_184102_h();
        // A missing server or missing saved data ends the command without any message to the
        // owner.
        if (server == null) return;
        
        EntityPlayerMP target = server.func_184103_al().func_152612_a(targetName);
        if (target == null) {
            owner.func_145747_a(new TextComponentString(TextFormatting.RED + "Player not found!"));
            return;
        }
        
        // Comparing UUIDs, not names, blocks self-invites however the name was typed.
        if (target.func_110124_au().equals(owner.func_110124_au())) {
            owner.func_145747_a(new TextComponentString(TextFormatting.RED + "You cannot invite yourself!"));
            return;
        }
        
        PersonalWorldSavedData data = PersonalWorldSavedData.get();
        if (data == null) return;
        
        // This check comes before WorldManager.invitePlayer so that a repeat invite gets its own
        // yellow message instead of "Failed to invite player".
        if (data.isInvited(worldId, target.func_110124_au())) {
            owner.func_145747_a(new TextComponentString(TextFormatting.YELLOW + 
                target.func_70005_c_() + " is already invited!"));
            return;
        }
        
        // On success the owner gets one message and the target gets two: the invitation and the
        // exact tp command, which uses the owner's name.
        if (WorldManager.invitePlayer(worldId, target.func_110124_au())) {
            owner.func_145747_a(new TextComponentString(TextFormatting.GREEN + 
                "Invited " + target.func_70005_c_() + " to your personal world!"));
            
            target.func_145747_a(new TextComponentString(TextFormatting.GOLD + 
                "You have been invited to " + owner.func_70005_c_() + "'s personal world!"));
            target.func_145747_a(new TextComponentString(TextFormatting.YELLOW + 
                "Use /pw tp " + owner.func_70005_c_() + " to visit."));
        } else {
            owner.func_145747_a(new TextComponentString(TextFormatting.RED + "Failed to invite player!"));
        }
    }
    
    private void uninvitePlayer(EntityPlayerMP owner, String targetName) {
        // Unlike invite, uninvite never creates a world; without one there is nothing to remove
        // anyone from.
        int worldId = WorldManager.getPersonalWorldId(owner);
        if (worldId == -1) {
            owner.func_145747_a(new TextComponentString(TextFormatting.RED + 
                "You don't have a personal world!"));
            return;
        }
        MinecraftServer server = owner.func_184102_h();
        if (server == null) return;
        
        // The target is looked up by name, so only a player who is online can be uninvited here.
        EntityPlayerMP target = server.func_184103_al().func_152612_a(targetName);
        if (target == null) {
            owner.func_145747_a(new TextComponentString(TextFormatting.RED + "Player not found!"));
            return;
        }
        
        PersonalWorldSavedData data = PersonalWorldSavedData.get();
        if (data == null) return;
        
        if (!data.isInvited(worldId, target.func_110124_au())) {
            owner.func_145747_a(new TextComponentString(TextFormatting.YELLOW + 
                target.func_70005_c_() + " is not invited to your world!"));
            return;
        }
        
        if (WorldManager.uninvitePlayer(worldId, target.func_110124_au())) {
            owner.func_145747_a(new TextComponentString(TextFormatting.GREEN + 
                "Removed " + target.func_70005_c_() + " from your personal world!"));
            
            // Kick the removed player out if they are currently in the world
            if (target.field_71093_bK == worldId) {
                WorldManager.teleportToWorld(target, 0);
                target.func_145747_a(new TextComponentString(TextFormatting.RED + 
                    "You have been removed from " + owner.func_70005_c_() + "'s personal world!"));
            }
        } else {
            owner.func_145747_a(new TextComponentString(TextFormatting.RED + "Failed to uninvite player!"));
        }
    }
    
    private void listInvitedPlayers(EntityPlayerMP player) {
        int worldId = WorldManager.getPersonalWorldId(player);
        if (worldId == -1) {
            player.func_145747_a(new TextComponentString(TextFormatting.RED + 
                "You don't have a personal world!"));
            return;
        }
        
        PersonalWorldSavedData data = PersonalWorldSavedData.get();
        if (data == null) return;
        
        // An empty set gives the "No players are invited" reply; the owner's own world ID comes
        // from getPersonalWorldId, so nothing is created.
        Set<UUID> invited = data.getInvitedPlayers(worldId);
        
        if (invited.isEmpty()) {
            player.func_145747_a(new TextComponentString(TextFormatting.YELLOW + 
                "No players are invited to your personal world."));
            return;
        }
        
        player.func_145747_a(new TextComponentString(TextFormatting.GOLD + "=== Invited Players ==="));
        // With no server, the header is still sent but no names follow.
        MinecraftServer server = player.func_184102_h();
        if (server != null) {
            for (UUID uuid : invited) {
                String name = "Unknown";
                // Each UUID is resolved through func_152358_ax; a null lookup leaves the name as
                // "Unknown", so entries that cannot be resolved still appear in the list.
                if (server.func_152358_ax().func_152652_a(uuid) != null) {
                    name = server.func_152358_ax().func_152652_a(uuid).getName();
                }
                player.func_145747_a(new TextComponentString(TextFormatting.YELLOW + "- " + name));
            }
        }
    }
    
    private void showWorldInfo(EntityPlayerMP player) {
        int ownWorldId = WorldManager.getPersonalWorldId(player);
        
        player.func_145747_a(new TextComponentString(TextFormatting.GOLD + "=== Personal World Info ==="));
        // The conditional mixes an int and a String; string concatenation turns either one into
        // text, so "Not created yet" shows when the ID is -1.
        player.func_145747_a(new TextComponentString(TextFormatting.YELLOW + "Your world ID: " + 
            (ownWorldId != -1 ? ownWorldId : "Not created yet")));
        player.func_145747_a(new TextComponentString(TextFormatting.YELLOW + "Current dimension: " + player.field_71093_bK));
        player.func_145747_a(new TextComponentString(TextFormatting.YELLOW + "Admin/template world ID: " + ModConfig.adminWorldId));
        // Radius and diameter are both read from ModConfig; the diameter comes from its own getter
        // and is not worked out here.
        player.func_145747_a(new TextComponentString(TextFormatting.YELLOW + "World border radius: "
                + ModConfig.personalWorldRadiusBlocks + " blocks; diameter: "
                + ModConfig.getPersonalWorldDiameterBlocks() + " blocks"));
        
        // The owner-or-visitor line appears only while the player stands in a personal world; in
        // the overworld or admin world it is left out.
        if (WorldManager.isPersonalWorld(player.field_71093_bK)) {
            boolean isOwner = WorldManager.isOwner(player, player.field_71093_bK);
            player.func_145747_a(new TextComponentString(
                (isOwner ? TextFormatting.GREEN : TextFormatting.YELLOW) + 
                "You are " + (isOwner ? "the owner" : "a visitor") + " of this world"
            ));
        }
        
        player.func_145747_a(new TextComponentString(TextFormatting.GOLD + "=== Commands ==="));
        // This help list is written out by hand and is kept apart from the usage string and the
        // tab-completion list, so a new subcommand must be added in all three places.
        player.func_145747_a(new TextComponentString(TextFormatting.AQUA + "/pw create - Create your personal world"));
        player.func_145747_a(new TextComponentString(TextFormatting.AQUA + "/pw tp - Enter your personal world"));
        player.func_145747_a(new TextComponentString(TextFormatting.AQUA + "/pw tp <player> - Enter player's world"));
        player.func_145747_a(new TextComponentString(TextFormatting.AQUA + "/pw invite <player> - Invite player"));
        player.func_145747_a(new TextComponentString(TextFormatting.AQUA + "/pw uninvite <player> - Remove player"));
        player.func_145747_a(new TextComponentString(TextFormatting.AQUA + "/pw list - List invited players"));
        player.func_145747_a(new TextComponentString(TextFormatting.AQUA + "/pw spawn - Return to overworld"));
        player.func_145747_a(new TextComponentString(TextFormatting.AQUA + "/pw spawnpoint - Set personal world spawnpoint"));
        player.func_145747_a(new TextComponentString(TextFormatting.AQUA + "/pw limits - Show block limits"));
        player.func_145747_a(new TextComponentString(TextFormatting.AQUA + "/pw reload - Reload config (OP only)"));
    }
    
    private void showLimits(EntityPlayerMP player) {
        player.func_145747_a(new TextComponentString(TextFormatting.GOLD + "=== Block Limits ==="));
        player.func_145747_a(new TextComponentString(TextFormatting.YELLOW + "World border radius: "
                + ModConfig.personalWorldRadiusBlocks + " blocks"));
        
        // An empty blockLimits map gives one "No block limits configured" line; otherwise each
        // entry is listed in the map's own iteration order.
        if (ModConfig.blockLimits.isEmpty()) {
            player.func_145747_a(new TextComponentString(TextFormatting.YELLOW + "No block limits configured"));
        } else {
            player.func_145747_a(new TextComponentString(TextFormatting.GREEN + "Limited blocks:"));
            for (Map.Entry<String, Integer> entry : ModConfig.blockLimits.entrySet()) {
                player.func_145747_a(new TextComponentString(
                    TextFormatting.YELLOW + "  - " + entry.getKey() + ": " + entry.getValue()
                ));
            }
        }
        
        player.func_145747_a(new TextComponentString(TextFormatting.GOLD + "=== Dimension Access ==="));
        // The nether and end flags are shown as green YES or red NO, read from ModConfig at the
        // time of the command.
        player.func_145747_a(new TextComponentString(
            TextFormatting.YELLOW + "Nether allowed: " + 
            (ModConfig.allowNetherInPersonal ? TextFormatting.GREEN + "YES" : TextFormatting.RED + "NO")
        ));
        player.func_145747_a(new TextComponentString(
            TextFormatting.YELLOW + "End allowed: " + 
            (ModConfig.allowEndInPersonal ? TextFormatting.GREEN + "YES" : TextFormatting.RED + "NO")
        ));
    }
    
    private void reloadConfig(EntityPlayerMP player, ICommandSender sender) {
        // Permission is checked on the sender at level 4 before any config is touched; players
        // below that level get a message and nothing is reloaded.
        if (!sender.func_70003_b(4, func_71517_b())) {
            player.func_145747_a(new TextComponentString(TextFormatting.RED + 
                "You don't have permission to reload config!"));
            return;
        }
        
        // Any exception from the reload is caught, so a bad config gives the player a red message
        // and a logged stack trace instead of failing the command.
        try {
            ModConfig.reload();
            player.func_145747_a(new TextComponentString(TextFormatting.GREEN + 
                "Config reloaded! World borders updated for all personal worlds."));
            // The name of the player who reloaded is logged only on success.
            PersonalWorldsMod.logger.info("Config reloaded by {}", player.func_70005_c_());
        } catch (Exception e) {
            player.func_145747_a(new TextComponentString(TextFormatting.RED + 
                "Failed to reload config! Check server logs."));
            PersonalWorldsMod.logger.error("Error reloading config: ", e);
        }
    }
    
    @Override
    public List<String> func_184883_a(MinecraftServer server, ICommandSender sender, 
                                        String[] args, @Nullable BlockPos targetPos) {
        // With one argument, the subcommand names are offered in the same order as in the usage
        // string.
        if (args.length == 1) {
            return func_71530_a(args, "create", "tp", "spawn", 
                "spawnpoint", "invite", "uninvite", "list", "info", "limits", "reload");
        } else if (args.length == 2) {
            if (args[0].equalsIgnoreCase("tp")) {
                // For tp, the names returned by func_71213_z are offered along with a literal
                // "<world_id>" placeholder, since world IDs have no list of their own here.
                List<String> completions = new ArrayList<>();
                completions.addAll(Arrays.asList(server.func_71213_z()));
                completions.add("<world_id>");
                return func_71530_a(args, completions.toArray(new String[0]));
            } else if (args[0].equalsIgnoreCase("invite") || 
                       args[0].equalsIgnoreCase("uninvite")) {
                // invite and uninvite offer only the names from func_71213_z, with no placeholder.
                return func_71530_a(args, server.func_71213_z());
            }
        }
        // Any other subcommand or argument count gets no suggestions.
        return Collections.emptyList();
    }
    
    @Override
    public int func_82362_a() {
        // The level-4 checks inside teleportToWorld and reloadConfig are the only permission
        // checks in this class; every other subcommand is open to any player who can run the
        // command.
        return 0;
    }
}
