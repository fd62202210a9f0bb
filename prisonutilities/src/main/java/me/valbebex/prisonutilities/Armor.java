/*
 * Runs the /armor command: a sender holding pu.guard or op names an online player, who is warned
 * to drop their armor while other guards are told of the request. The command then starts a
 * countdown built from six chained scheduler tasks, each queued by the one before it, 20 ticks
 * apart, so the sender and target get one message per step. No items are checked or removed; the
 * final step only tells the sender to jail the target by hand. The only state kept is the plugin
 * reference the scheduler needs.
 */
package me.valbebex.prisonutilities;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Armor implements CommandExecutor{
	/**
	 * Owning plugin, passed to every runTaskLater call so the countdown tasks are registered under
	 * this plugin.
	 */
	private PrisonUtilities plugin;
	public Armor(PrisonUtilities instance) {
		plugin = instance;
	}

	@Override
	public boolean onCommand(final CommandSender sender, Command cmd,
			String commandLabel, String[] args) {
			String command = cmd.getName();
			// Both the command name and the permission must match; a sender failing either one
			// falls through to the permission message at the bottom.
			if (command.equalsIgnoreCase("armor") && ((sender.hasPermission("pu.guard") || sender.isOp()))) {
				if (args.length == 0) {
					sender.sendMessage(ChatColor.GRAY + "[" + ChatColor.DARK_GREEN + "PrisonUtilities"
							+ ChatColor.GRAY + "]" + ChatColor.DARK_RED + " Invalid Args:" + ChatColor.GRAY + " /armor (Playername)");
					// Returning false here makes Bukkit also print the command's usage text after
					// the custom message.
					return false;
				}
				// Only exactly one argument naming an online player starts the countdown; two or
				// more arguments, or an unknown name, go to the "Player Not Found" branch.
				if (args.length == 1 && sender.getServer().getPlayer(args[0]) != null) {
					// Final so the anonymous Runnables below can capture the target.
					final Player targetPlayer = sender.getServer().getPlayer(args[0]);
					
					// The warning is repeated four times before the countdown notice.
					targetPlayer.sendMessage(ChatColor.DARK_PURPLE + "--ARMOR--" + ChatColor.DARK_AQUA + " Drop your armor or you will be jailed " + ChatColor.DARK_PURPLE + "--ARMOR--");
					targetPlayer.sendMessage(ChatColor.DARK_PURPLE + "--ARMOR--" + ChatColor.DARK_AQUA + " Drop your armor or you will be jailed " + ChatColor.DARK_PURPLE + "--ARMOR--");
					targetPlayer.sendMessage(ChatColor.DARK_PURPLE + "--ARMOR--" + ChatColor.DARK_AQUA + " Drop your armor or you will be jailed " + ChatColor.DARK_PURPLE + "--ARMOR--");
					targetPlayer.sendMessage(ChatColor.DARK_PURPLE + "--ARMOR--" + ChatColor.DARK_AQUA + " Drop your armor or you will be jailed " + ChatColor.DARK_PURPLE + "--ARMOR--");
					targetPlayer.sendMessage(ChatColor.DARK_PURPLE + "--ARMOR--" + ChatColor.DARK_AQUA + " The 5 second countdown will start now " + ChatColor.DARK_PURPLE + "--ARMOR--");
					
					// Tells online players with pu.guard or op about the request, subject to the
					// name comparison against the sender.
					for(Player p : Bukkit.getOnlinePlayers()){
						if((p.hasPermission("pu.guard") || p.isOp()) && p.getName() != sender.getName()){
							p.sendMessage(ChatColor.GRAY + "[" + ChatColor.DARK_GREEN + "PrisonUtilities" + ChatColor.GRAY + "]" + ChatColor.DARK_AQUA + sender.getName() + ChatColor.GRAY + " Has Asked For " + ChatColor.DARK_AQUA + targetPlayer.getName() + ChatColor.GRAY + " Armor");
						}
					}
					
					// Each task schedules the next one only when it runs, so the delays add up: "5
					// seconds" at tick 20, "4" at 40, "3" at 60, "2" at 80, "1" at 100 and the
					// final notice at 120, about six seconds at the normal 20 ticks per second.
					Bukkit.getScheduler().runTaskLater(plugin, new Runnable(){
						@Override
						public void run() {
							
							targetPlayer.sendMessage(ChatColor.DARK_PURPLE + "--ARMOR--" + ChatColor.DARK_AQUA + " 5 seconds remaining " + ChatColor.DARK_PURPLE + "--ARMOR--");
							sender.sendMessage(ChatColor.GRAY + "[" + ChatColor.DARK_GREEN + "PrisonUtilities"
									+ ChatColor.GRAY + "]" + ChatColor.DARK_RED + " 5 Seconds Left");
							
							Bukkit.getScheduler().runTaskLater(plugin, new Runnable(){
								@Override
								public void run() {
									
									targetPlayer.sendMessage(ChatColor.DARK_PURPLE + "--ARMOR--" + ChatColor.DARK_AQUA + " 4 seconds remaining " + ChatColor.DARK_PURPLE + "--ARMOR--");
									sender.sendMessage(ChatColor.GRAY + "[" + ChatColor.DARK_GREEN + "PrisonUtilities"
											+ ChatColor.GRAY + "]" + ChatColor.DARK_RED + " 4 Seconds Left");
									
									Bukkit.getScheduler().runTaskLater(plugin, new Runnable(){
										@Override
										public void run() {
											
											targetPlayer.sendMessage(ChatColor.DARK_PURPLE + "--ARMOR--" + ChatColor.DARK_AQUA + " 3 seconds remaining " + ChatColor.DARK_PURPLE + "--ARMOR--");
											sender.sendMessage(ChatColor.GRAY + "[" + ChatColor.DARK_GREEN + "PrisonUtilities"
													+ ChatColor.GRAY + "]" + ChatColor.DARK_RED + " 3 Seconds Left");
											
											Bukkit.getScheduler().runTaskLater(plugin, new Runnable(){
												@Override
												public void run() {
													
													targetPlayer.sendMessage(ChatColor.DARK_PURPLE + "--ARMOR--" + ChatColor.DARK_AQUA + " 2 seconds remaining " + ChatColor.DARK_PURPLE + "--ARMOR--");
													sender.sendMessage(ChatColor.GRAY + "[" + ChatColor.DARK_GREEN + "PrisonUtilities"
															+ ChatColor.GRAY + "]" + ChatColor.DARK_RED + " 2 Seconds Left");
													
													Bukkit.getScheduler().runTaskLater(plugin, new Runnable(){
														@Override
														public void run() {
															
															targetPlayer.sendMessage(ChatColor.DARK_PURPLE + "--ARMOR--" + ChatColor.DARK_AQUA + " 1 seconds remaining " + ChatColor.DARK_PURPLE + "--ARMOR--");
															sender.sendMessage(ChatColor.GRAY + "[" + ChatColor.DARK_GREEN + "PrisonUtilities"
																	+ ChatColor.GRAY + "]" + ChatColor.DARK_RED + " 1 Seconds Left");
															
															// Last step, 120 ticks after the command; nothing
															// further is scheduled after it.
															Bukkit.getScheduler().runTaskLater(plugin, new Runnable(){
																@Override
																public void run() {
																	
																	targetPlayer.sendMessage(ChatColor.DARK_PURPLE + "--ARMOR--" + ChatColor.DARK_AQUA + " Hand over your armor now or jail! " + ChatColor.DARK_PURPLE + "--ARMOR--");
																	targetPlayer.sendMessage(ChatColor.DARK_PURPLE + "--ARMOR--" + ChatColor.DARK_AQUA + " See /rules for more information! " + ChatColor.DARK_PURPLE + "--ARMOR--");
																	
																	sender.sendMessage(ChatColor.GRAY + "[" + ChatColor.DARK_GREEN + "PrisonUtilities"
																			+ ChatColor.GRAY + "]" + ChatColor.GRAY  + " If " + ChatColor.DARK_AQUA + targetPlayer.getName() + ChatColor.GRAY + " has not handed over there armor, jail them for 5 minutes");
																}
															}, 20);
														}
													}, 20);
												}
											}, 20);
										}
									}, 20);
								}
							}, 20);
						}
					}, 20);
					// The countdown is already queued, so true is returned straight away to
					// suppress the usage text while the tasks run later.
					return true;
				}else{sender.sendMessage(ChatColor.GRAY + "[" + ChatColor.DARK_GREEN + "PrisonUtilities" + ChatColor.GRAY + "]" + ChatColor.DARK_RED
						+ " Error:" + ChatColor.GRAY + " Player Not Found");
						// Returning true keeps Bukkit from adding usage text to the not-found
						// message.
						return true;}
			}else{ sender.sendMessage(ChatColor.GRAY + "[" + ChatColor.DARK_GREEN + "PrisonUtilities" + ChatColor.GRAY + "]" + ChatColor.DARK_RED
					+ " You Do Not Have Permission To Perform This Command");				
		}
		// Reached after the permission message. Bukkit treats false as a request to print the
		// usage text.
		return false;
	}
}
