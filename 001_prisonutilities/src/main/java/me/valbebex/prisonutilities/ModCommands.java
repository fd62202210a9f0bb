package me.valbebex.prisonutilities;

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
		
		// Sender must be a Player: this cast runs before the label and permission checks and
		// throws ClassCastException for any other sender.
		Player player = (Player) sender;
		
		if(CommandLabel.equalsIgnoreCase("mod")) {		
			
			if(sender.hasPermission(new Permissions().pumod)) {
				// Subcommands match case-insensitively; a bare /mod, or any first argument other than list
				// or online, prints the help block.
				if(args.length > 0 && args[0].equalsIgnoreCase("list"))
				{
					sender.sendMessage(ChatColor.DARK_GREEN + "Current Mods: " + ChatColor.AQUA + player.hasPermission("pu.mod") + player.getName() );
					return true;
				}else if(args.length > 0 && args[0].equalsIgnoreCase("online")) {
					Player[] onlinePlayers = Bukkit.getOnlinePlayers();
					// With nobody online nothing is sent and control falls through to return
					// false.
					if(onlinePlayers.length != 0)
					{
						Player p2 = onlinePlayers[0];
						player.sendMessage(ChatColor.DARK_GREEN + "Current Online Mods: " + ChatColor.AQUA + p2.hasPermission("pu.mod") + player.getName());
						return true;
					}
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
