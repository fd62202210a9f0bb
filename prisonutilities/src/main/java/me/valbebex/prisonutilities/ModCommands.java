package me.valbebex.prisonutilities;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ModCommands extends PrisonUtilities implements CommandExecutor{
	public ModCommands(PrisonUtilities prisonUtilities) {}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String CommandLabel, String[] args) {
		
		// player is null for the console, which holds pu.mod and so never reaches the refusal.
		Player player = sender instanceof Player ? (Player) sender : null;
		
		if(CommandLabel.equalsIgnoreCase("mod")) {		
			
			if(sender.hasPermission(new Permissions().pumod)) {
				// Only an online player's permissions can be checked, so list and online both name the
				// online holders of pu.mod.
				List<String> mods = new ArrayList<String>();
				for(Player onlinePlayer : Bukkit.getOnlinePlayers())
				{
					if(onlinePlayer.hasPermission("pu.mod")) mods.add(onlinePlayer.getName());
				}
				// Subcommands match case-insensitively; a bare /mod, or any first argument other than list
				// or online, prints the help block.
				if(args.length > 0 && args[0].equalsIgnoreCase("list"))
				{
					sender.sendMessage(ChatColor.DARK_GREEN + "Current Mods: " + ChatColor.AQUA + mods );
					return true;
				}else if(args.length > 0 && args[0].equalsIgnoreCase("online")) {
					sender.sendMessage(ChatColor.DARK_GREEN + "Current Online Mods: " + ChatColor.AQUA + mods);
					return true;
				}else{
					sender.sendMessage(ChatColor.GRAY + "-=-=-=-=-" + ChatColor.DARK_AQUA + " PrisonUtilities By ExampleAuthor v0.2 " + ChatColor.GRAY + "-=-=-=-=-");
					sender.sendMessage(ChatColor.DARK_GREEN + "/mod" + ChatColor.YELLOW + " Views This List Of Commands");
					sender.sendMessage(ChatColor.DARK_GREEN + "/mod list" + ChatColor.YELLOW + " The Mod List");
					sender.sendMessage(ChatColor.DARK_GREEN + "/mod online" + ChatColor.YELLOW + " Views The Current Mods Online");
					sender.sendMessage(ChatColor.DARK_GREEN + "More Commands Being Released In Version 0.3!");
					sender.sendMessage(ChatColor.GRAY + "-=-=-=-=-" + ChatColor.DARK_AQUA + " PrisonUtilities By ExampleAuthor v0.2 " + ChatColor.GRAY + "-=-=-=-=-");
					return true;
				}								
			}else{
				player.sendMessage(ChatColor.GRAY + "[" + ChatColor.DARK_GREEN + "PrisonUtilities" + ChatColor.GRAY + "]" + ChatColor.DARK_RED + " You Do Not Have Permission To Perform This Command");
			}
		}
		// Returning false makes Bukkit send the command's usage text.
		return false;
	}
}
