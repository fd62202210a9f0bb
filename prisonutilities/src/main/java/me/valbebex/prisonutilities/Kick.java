/*
 * Replies to the kick label with a not-yet-working notice, but only to senders holding the kick
 * permission; others get no reply.
 */
package me.valbebex.prisonutilities;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class Kick implements CommandExecutor{

	public Kick(PrisonUtilities prisonUtilities) {
		
	}

	public boolean onCommand(CommandSender sender, Command cmd, String CommandLabel, String[] args) {

		if(CommandLabel.equalsIgnoreCase("kick")) {
			if(sender.hasPermission(new Permissions().pukick)){
				sender.sendMessage(ChatColor.GRAY + "[" + ChatColor.DARK_GREEN + "PrisonUtilities" + ChatColor.GRAY + "]" + ChatColor.DARK_RED + " This Command Is Not Yet Working, It Will Be Released In Version 0.2");
			}
		}

		// Every path returns false, so Bukkit also sends the command's usage text.
		return false;
	}
}
