/*
 * Handles /sword: a sender with pu.guard or op status names one online player, who is warned to
 * drop their sword. Every other guard or op online is told who was asked. A chain of one-second
 * delayed tasks then counts down from 5 to 1 to both the target and the sender, and ends with a
 * final demand. Each scheduled task queues the next, so the steps run in order one second apart,
 * after onCommand has already returned true.
 */
package me.valbebex.prisonutilities;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Sword implements CommandExecutor {
	/**
	 * Owner passed to the scheduler. Bukkit ties each scheduled task to this plugin.
	 */
	private PrisonUtilities plugin;
	
	public Sword(PrisonUtilities instance){
		this.plugin = instance;
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, final String[] args) {
	// Uses the registered command name, so an alias for /sword still passes this check.
	String command = cmd.getName();
	
	// Checks the pu.guard node by its string name. The same test picks which online players get
	// the guard notice.
	if(command.equalsIgnoreCase("sword") && (sender.hasPermission("pu.guard") || sender.isOp())){

		// No target shows the usage hint. Control then falls through to return false, so Bukkit
		// may also show the plugin.yml usage.
		if(args.length == 0){
			sender.sendMessage(ChatColor.GRAY + "[" + ChatColor.DARK_GREEN + "PrisonUtilities" + ChatColor.GRAY + "]" + ChatColor.DARK_RED + " Invalid Args:" + ChatColor.GRAY + " /sword (Playername)");
		}else{
			// Server.getPlayer matches a case-insensitive name prefix, so "/sword ste" can pick
			// "Steve". Two or more arguments skip this branch and report Player Not Found.
			if(args.length == 1 && sender.getServer().getPlayer(args[0]) != null){
				final Player targetPlayer = sender.getServer().getPlayer(args[0]);
				
				/** START OF COUNTING DOWN DURING SWORD */
				targetPlayer.sendMessage(ChatColor.DARK_PURPLE + "--SWORD--" + ChatColor.DARK_AQUA + " Drop your sword or you will be jailed " + ChatColor.DARK_PURPLE + "--SWORD--");
				targetPlayer.sendMessage(ChatColor.DARK_PURPLE + "--SWORD--" + ChatColor.DARK_AQUA + " Drop your sword or you will be jailed " + ChatColor.DARK_PURPLE + "--SWORD--");
				targetPlayer.sendMessage(ChatColor.DARK_PURPLE + "--SWORD--" + ChatColor.DARK_AQUA + " Drop your sword or you will be jailed " + ChatColor.DARK_PURPLE + "--SWORD--");
				targetPlayer.sendMessage(ChatColor.DARK_PURPLE + "--SWORD--" + ChatColor.DARK_AQUA + " Drop your sword or you will be jailed " + ChatColor.DARK_PURPLE + "--SWORD--");
				targetPlayer.sendMessage(ChatColor.DARK_PURPLE + "--SWORD--" + ChatColor.DARK_AQUA + " The 5 second countdown will start now " + ChatColor.DARK_PURPLE + "--SWORD--");
				
				// Tells each other guard or op who asked whom, leaving out the sender by name. The
				// target is told even if it is a guard.
				for(Player p: Bukkit.getOnlinePlayers()){
					if(p.hasPermission("pu.guard") || p.isOp())
						if(p.getName() != sender.getName()){
							p.sendMessage(ChatColor.GRAY + "[" + ChatColor.DARK_GREEN + "PrisonUtilities" + ChatColor.GRAY + "]" + ChatColor.DARK_AQUA +  sender.getName() + ChatColor.GRAY + " Has Asked For " + ChatColor.DARK_AQUA + targetPlayer.getName() + ChatColor.GRAY + " Sword");
							}
				}

				
				// 20 ticks is one second at the server's normal 20 ticks per second. Nesting makes
				// the delays add up: the tasks fire at 20, 40, 60, 80, 100 and 120 ticks after the
				// command.
				Bukkit.getScheduler().runTaskLater(plugin, new Runnable() {
					
					@Override
					public void run() {
						// The first message, "5 seconds", comes one second after the "countdown
						// will start now" line, so the whole sequence takes six seconds.
						targetPlayer.sendMessage(ChatColor.DARK_PURPLE + "--SWORD--" + ChatColor.DARK_AQUA + " 5 seconds remaining " + ChatColor.DARK_PURPLE + "--SWORD--");
						sender.sendMessage(ChatColor.GRAY + "[" + ChatColor.DARK_GREEN + "PrisonUtilities" + ChatColor.GRAY + "]" + ChatColor.DARK_RED + " 5 Seconds Left");
						Bukkit.getScheduler().runTaskLater(plugin, new Runnable() {
							
							@Override
							public void run() {
								targetPlayer.sendMessage(ChatColor.DARK_PURPLE + "--SWORD--" + ChatColor.DARK_AQUA + " 4 seconds remaining " + ChatColor.DARK_PURPLE + "--SWORD--");
								sender.sendMessage(ChatColor.GRAY + "[" + ChatColor.DARK_GREEN + "PrisonUtilities" + ChatColor.GRAY + "]" + ChatColor.DARK_RED + " 4 Seconds Left");
								Bukkit.getScheduler().runTaskLater(plugin, new Runnable() {
									
									@Override
									public void run() {
										targetPlayer.sendMessage(ChatColor.DARK_PURPLE + "--SWORD--" + ChatColor.DARK_AQUA + " 3 seconds remaining " + ChatColor.DARK_PURPLE + "--SWORD--");
										sender.sendMessage(ChatColor.GRAY + "[" + ChatColor.DARK_GREEN + "PrisonUtilities" + ChatColor.GRAY + "]" + ChatColor.DARK_RED + " 3 Seconds Left");
										Bukkit.getScheduler().runTaskLater(plugin, new Runnable() {
											
											@Override
											public void run() {
												targetPlayer.sendMessage(ChatColor.DARK_PURPLE + "--SWORD--" + ChatColor.DARK_AQUA + " 2 seconds remaining " + ChatColor.DARK_PURPLE + "--SWORD--");
												sender.sendMessage(ChatColor.GRAY + "[" + ChatColor.DARK_GREEN + "PrisonUtilities" + ChatColor.GRAY + "]" + ChatColor.DARK_RED + " 2 Seconds Left");
												Bukkit.getScheduler().runTaskLater(plugin, new Runnable() {
													
													@Override
													public void run() {
														targetPlayer.sendMessage(ChatColor.DARK_PURPLE + "--SWORD--" + ChatColor.DARK_AQUA + " 1 seconds remaining " + ChatColor.DARK_PURPLE + "--SWORD--");
														sender.sendMessage(ChatColor.GRAY + "[" + ChatColor.DARK_GREEN + "PrisonUtilities" + ChatColor.GRAY + "]" + ChatColor.DARK_RED + " 1 Seconds Left");
														Bukkit.getScheduler().runTaskLater(plugin, new Runnable() {
															
															@Override
															public void run() {
																// Fires at 120 ticks. It gives the final demand to
																// the target and tells the sender what to do next.
																// No jail or item check happens here.
																targetPlayer.sendMessage(ChatColor.DARK_PURPLE + "--SWORD--" + ChatColor.DARK_AQUA + " Hand over your sword now or jail! " + ChatColor.DARK_PURPLE +"--SWORD--");
																targetPlayer.sendMessage(ChatColor.DARK_PURPLE + "--SWORD--" + ChatColor.DARK_AQUA + " See /rules for more information! " + ChatColor.DARK_PURPLE + "--SWORD--");
																sender.sendMessage(ChatColor.GRAY + "[" + ChatColor.DARK_GREEN + "PrisonUtilities" + ChatColor.GRAY + "]" + ChatColor.GRAY + " If " + ChatColor.DARK_AQUA + targetPlayer.getName() + ChatColor.GRAY + " has not handed over there sword, jail them for 5 minutes");
															}
														}, 20L);
													}
												}, 20L);
											}
										}, 20L);
									}
								}, 20L);
							}
						}, 20L);
					}
				}, 20L);
				// Returns as soon as the first task is queued. The countdown keeps running even if
				// the sender or target logs off.
				return true;
					
					
					
			}else{
				sender.sendMessage(ChatColor.GRAY + "[" + ChatColor.DARK_GREEN + "PrisonUtilities" + ChatColor.GRAY + "]" + ChatColor.DARK_RED + " Error:" + ChatColor.GRAY + " Player Not Found");
				// This not-found path and a scheduled countdown return true. Other paths fall through to
				// return false.
				return true;
			}
		} 
	}
	
	else{
		// Shown when the name check or the permission check fails. The method then returns false.
		sender.sendMessage(ChatColor.GRAY + "[" + ChatColor.DARK_GREEN + "PrisonUtilities" + ChatColor.GRAY + "]" + ChatColor.DARK_RED + " You Do Not Have Permission To Perform This Command");		
	}
	return false;
}
}
