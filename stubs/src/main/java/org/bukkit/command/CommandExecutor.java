// Stand-in for the Bukkit API's CommandExecutor.
package org.bukkit.command;

public interface CommandExecutor {
	/** Returning false has the server send the command's usage line. */
	boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
