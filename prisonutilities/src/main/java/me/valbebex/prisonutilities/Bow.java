/*
 * Runs the /bow command: a sender with pu.guard or op picks an online player, who gets repeated
 * warnings to drop their bow while other guards are told who asked. A chain of six scheduler tasks
 * then counts down, each one queuing the next 20 ticks later, so the target and sender get step
 * messages in a fixed order. The code never touches the target's inventory; the final step only
 * tells the sender to jail the player if the bow was not handed over. The plugin reference is the
 * only stored state.
 */
package me.valbebex.prisonutilities;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Bow implements CommandExecutor{
	/**
	 * Plugin handed to the scheduler so the delayed countdown tasks belong to it.
	 */
	private PrisonUtilities plugin;
	public Bow(PrisonUtilities instance) {
		plugin = instance;
	}

	@Override
	public boolean onCommand(final CommandSender sender, Command cmd,
			String commandLabel, String[] args) {
			String command = cmd.getName();
			// The name check and the pu.guard/op check are combined, so a failure of either one
			// produces the permission message below.
			if (command.equalsIgnoreCase("bow") && ((sender.hasPermission("pu.guard") || sender.isOp()))) {
				if (args.length == 0) {
					sender.sendMessage(ChatColor.GRAY + "[" + ChatColor.DARK_GREEN + "PrisonUtilities"
							+ ChatColor.GRAY + "]" + ChatColor.DARK_RED + " Invalid Args:" + ChatColor.GRAY + " /bow (Playername)");
					// False makes Bukkit follow the "Invalid Args" text with the command's usage
					// text.
					return false;
				}
				// The countdown needs exactly one argument that resolves to an online player; any
				// other case ends in "Player Not Found".
				if (args.length == 1 && sender.getServer().getPlayer(args[0]) != null) {
					// Final so the nested Runnables can capture the target.
					final Player targetPlayer = sender.getServer().getPlayer(args[0]);
					
					targetPlayer.sendMessage(ChatColor.DARK_PURPLE + "--BOW--" + ChatColor.DARK_AQUA + " Drop your bow or you will be jailed " + ChatColor.DARK_PURPLE + "--BOW--");
					targetPlayer.sendMessage(ChatColor.DARK_PURPLE + "--BOW--" + ChatColor.DARK_AQUA + " Drop your bow or you will be jailed " + ChatColor.DARK_PURPLE + "--BOW--");
					targetPlayer.sendMessage(ChatColor.DARK_PURPLE + "--BOW--" + ChatColor.DARK_AQUA + " Drop your bow or you will be jailed " + ChatColor.DARK_PURPLE + "--BOW--");
					targetPlayer.sendMessage(ChatColor.DARK_PURPLE + "--BOW--" + ChatColor.DARK_AQUA + " Drop your bow or you will be jailed " + ChatColor.DARK_PURPLE + "--BOW--");
					targetPlayer.sendMessage(ChatColor.DARK_PURPLE + "--BOW--" + ChatColor.DARK_AQUA + " The 5 second countdown will start now " + ChatColor.DARK_PURPLE + "--BOW--");
					
					// Sends the request notice to online pu.guard holders and ops, with the name
					// test against the sender deciding who is skipped.
					for(Player p : Bukkit.getOnlinePlayers()){
						if((p.hasPermission("pu.guard") || p.isOp()) && p.getName() != sender.getName()){
							p.sendMessage(ChatColor.GRAY + "[" + ChatColor.DARK_GREEN + "PrisonUtilities" + ChatColor.GRAY + "]" + ChatColor.DARK_AQUA + sender.getName() + ChatColor.GRAY + " Has Asked For " + ChatColor.DARK_AQUA + targetPlayer.getName() + ChatColor.GRAY + " Bow");
						}
					}
					
					// The delays are relative to when each task runs, since each task schedules
					// its successor: ticks 20, 40, 60, 80 and 100 carry the 5 to 1 messages, and
					// tick 120 the final notice.
					Bukkit.getScheduler().runTaskLater(plugin, new Runnable(){
						@Override
						public void run() {
							
							targetPlayer.sendMessage(ChatColor.DARK_PURPLE + "--BOW--" + ChatColor.DARK_AQUA + " 5 seconds remaining " + ChatColor.DARK_PURPLE + "--BOW--");
							sender.sendMessage(ChatColor.GRAY + "[" + ChatColor.DARK_GREEN + "PrisonUtilities"
									+ ChatColor.GRAY + "]" + ChatColor.DARK_RED + " 5 Seconds Left");
							
							Bukkit.getScheduler().runTaskLater(plugin, new Runnable(){
								@Override
								public void run() {
									
									targetPlayer.sendMessage(ChatColor.DARK_PURPLE + "--BOW--" + ChatColor.DARK_AQUA + " 4 seconds remaining " + ChatColor.DARK_PURPLE + "--BOW--");
									sender.sendMessage(ChatColor.GRAY + "[" + ChatColor.DARK_GREEN + "PrisonUtilities"
											+ ChatColor.GRAY + "]" + ChatColor.DARK_RED + " 4 Seconds Left");
									
									Bukkit.getScheduler().runTaskLater(plugin, new Runnable(){
										@Override
										public void run() {
											
											targetPlayer.sendMessage(ChatColor.DARK_PURPLE + "--BOW--" + ChatColor.DARK_AQUA + " 3 seconds remaining " + ChatColor.DARK_PURPLE + "--BOW--");
											sender.sendMessage(ChatColor.GRAY + "[" + ChatColor.DARK_GREEN + "PrisonUtilities"
													+ ChatColor.GRAY + "]" + ChatColor.DARK_RED + " 3 Seconds Left");
											
											Bukkit.getScheduler().runTaskLater(plugin, new Runnable(){
												@Override
												public void run() {
													
													targetPlayer.sendMessage(ChatColor.DARK_PURPLE + "--BOW--" + ChatColor.DARK_AQUA + " 2 seconds remaining " + ChatColor.DARK_PURPLE + "--BOW--");
													sender.sendMessage(ChatColor.GRAY + "[" + ChatColor.DARK_GREEN + "PrisonUtilities"
															+ ChatColor.GRAY + "]" + ChatColor.DARK_RED + " 2 Seconds Left");
													
													Bukkit.getScheduler().runTaskLater(plugin, new Runnable(){
														@Override
														public void run() {
															
															targetPlayer.sendMessage(ChatColor.DARK_PURPLE + "--BOW--" + ChatColor.DARK_AQUA + " 1 seconds remaining " + ChatColor.DARK_PURPLE + "--BOW--");
															sender.sendMessage(ChatColor.GRAY + "[" + ChatColor.DARK_GREEN + "PrisonUtilities"
																	+ ChatColor.GRAY + "]" + ChatColor.DARK_RED + " 1 Seconds Left");
															
															// Final step: the target is told to hand over the
															// bow and the sender is prompted to jail them; the
															// chain ends here.
															Bukkit.getScheduler().runTaskLater(plugin, new Runnable(){
																@Override
																public void run() {
																	
																	targetPlayer.sendMessage(ChatColor.DARK_PURPLE + "--BOW--" + ChatColor.DARK_AQUA + " Hand over your bow now or jail! " + ChatColor.DARK_PURPLE + "--BOW--");
																	targetPlayer.sendMessage(ChatColor.DARK_PURPLE + "--BOW--" + ChatColor.DARK_AQUA + " See /rules for more information! " + ChatColor.DARK_PURPLE + "--BOW--");
																	
																	sender.sendMessage(ChatColor.GRAY + "[" + ChatColor.DARK_GREEN + "PrisonUtilities"
																			+ ChatColor.GRAY + "]" + ChatColor.GRAY  + " If " + ChatColor.DARK_AQUA + targetPlayer.getName() + ChatColor.GRAY + " has not handed over there bow, jail them for 5 minutes");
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
					// Returned before any countdown step runs; the tasks run afterwards from the
					// scheduler.
					return true;
				}else{sender.sendMessage(ChatColor.GRAY + "[" + ChatColor.DARK_GREEN + "PrisonUtilities" + ChatColor.GRAY + "]" + ChatColor.DARK_RED
						+ " Error:" + ChatColor.GRAY + " Player Not Found");
						// True means only the custom not-found error is shown, without usage text.
						return true;}
			}else{ sender.sendMessage(ChatColor.GRAY + "[" + ChatColor.DARK_GREEN + "PrisonUtilities" + ChatColor.GRAY + "]" + ChatColor.DARK_RED
					+ " You Do Not Have Permission To Perform This Command");
			}
		// Reached after the permission message.
		return false;
	}
}
