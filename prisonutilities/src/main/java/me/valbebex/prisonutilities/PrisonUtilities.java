/*
 * Provides the plugin's lifecycle and the commands it answers itself: help text, ender chest,
 * broadcast join/leave lines, server broadcasts, a player count, config reload and weather
 * changes. onEnable hands ten other commands to separate executor objects, so only commands
 * without their own executor reach the onCommand here. Config defaults are merged into config.yml
 * at enable, and the bd and pinfo branches read them back on each call. Each permission added in
 * onEnable is removed again in onDisable, building a new Permissions instance for every field it
 * reads.
 */
package me.valbebex.prisonutilities;

import java.util.Arrays;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class PrisonUtilities extends JavaPlugin{
	
	/**
	 * Static handle to the running plugin, assigned at the start of onEnable; it is null until the
	 * server enables the plugin.
	 */
	public static PrisonUtilities Plugin;
	/**
	 * Writes to the server-wide "Minecraft" logger rather than the plugin's own logger from
	 * getLogger().
	 */
	public final Logger logger = Logger.getLogger("Minecraft");
	
	/**
	 * Undoes onEnable's permission registrations so a later enable can add the same permission
	 * names again.
	 */
	public void onDisable(){
		PluginDescriptionFile pdfFile = this.getDescription();
		logger.info(pdfFile.getName() + " Has Been Disabled!");
		// Bukkit's addPermission throws IllegalArgumentException when a permission with that name
		// already exists, so these removals keep the matching addPermission calls in onEnable from
		// failing after a reload.
		this.getServer().getPluginManager().removePermission(new Permissions().puguard);
		this.getServer().getPluginManager().removePermission(new Permissions().puchest);
		this.getServer().getPluginManager().removePermission(new Permissions().pulogin);
		this.getServer().getPluginManager().removePermission(new Permissions().pulogout);
		this.getServer().getPluginManager().removePermission(new Permissions().pusun);
		this.getServer().getPluginManager().removePermission(new Permissions().pustorm);
		this.getServer().getPluginManager().removePermission(new Permissions().puthunder);
		this.getServer().getPluginManager().removePermission(new Permissions().pubd);
		// Writes the in-memory config, including any reload done through rconfig, back to
		// config.yml.
		this.saveConfig();
	}

	/**
	 * Runs once per enable. It sets the static handle first, then binds executors, then merges the
	 * config, then registers permissions.
	 */
	public void onEnable(){
		Plugin = this;
		logger.info("Prison Utilities v0.2");
		logger.info("Author: SampleAuthor");
		logger.info("Visit http://plugins.example/prison-utilities/ For More Information");
		
		// Each executor receives this plugin instance. Commands given no executor here default to
		// the plugin, which sends them to the onCommand below.
		this.getCommand("guard").setExecutor(new GuardCommands(this));
		this.getCommand("sword").setExecutor(new Sword(this));
		this.getCommand("bow").setExecutor(new Bow(this));
		this.getCommand("armor").setExecutor(new Armor(this));
		this.getCommand("drug").setExecutor(new Drug(this));
		this.getCommand("potion").setExecutor(new Potion(this));
		this.getCommand("mod").setExecutor(new ModCommands(this));
		this.getCommand("kick").setExecutor(new Kick(this));
		this.getCommand("report").setExecutor(new Report(this));
		this.getCommand("unban").setExecutor(new Unban(this));
		
		// addDefault only fills keys that are absent, so values an admin has already edited are
		// kept.
		this.getConfig().addDefault("BroadcastPrefix", "Prison Broadcast");
		this.getConfig().addDefault("Guards", Arrays.asList("SampleAuthor"));
		this.getConfig().addDefault("PInfoName", "Server Name Here");
		// With copyDefaults set, saveConfig writes the missing default keys into config.yml, so a
		// fresh server gets a complete file on first enable.
		this.getConfig().options().copyDefaults(true);
		this.saveConfig();
		
		// These eight registrations mirror the eight removals in onDisable. Adding a permission
		// here means adding its removal there too.
		PluginManager pm = getServer().getPluginManager();
		
		pm.addPermission(new Permissions().puguard);
		pm.addPermission(new Permissions().puchest);
		pm.addPermission(new Permissions().pulogin);
		pm.addPermission(new Permissions().pulogout);
		pm.addPermission(new Permissions().pusun);
		pm.addPermission(new Permissions().pustorm);
		pm.addPermission(new Permissions().puthunder);
		pm.addPermission(new Permissions().pubd);
	
	}
	
	/**
	 * Dispatches on the label the sender typed. Each branch that does its work returns true; a
	 * refusal or a wrong argument falls through to the final return false. player is null for the
	 * console, which has no ender chest or world of its own.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String CommandLabel, String[] args){
		// Branches that need a location or inventory test player for null and send the refusal
		// message to the console instead.
		Player player = sender instanceof Player ? (Player) sender : null;
		// The match is on the label the sender typed, not on cmd.getName(), so an alias only
		// reaches a branch if it equals one of these strings.
		if(CommandLabel.equalsIgnoreCase("pu")){
			sender.sendMessage(ChatColor.GRAY + "-=-=-=-=-" + ChatColor.DARK_AQUA + " PrisonUtilities by SampleAuthor v0.2 " + ChatColor.GRAY + "-=-=-=-=-");
			sender.sendMessage(ChatColor.DARK_GREEN + "/sword (player)" + ChatColor.YELLOW + " Asks A Player For There Sword");
			sender.sendMessage(ChatColor.DARK_GREEN + "/bow (player)" + ChatColor.YELLOW + " Asks A Player For There Bow");
			sender.sendMessage(ChatColor.DARK_GREEN + "/armor (player)" + ChatColor.YELLOW + " Asks A Player For There Armor");
			sender.sendMessage(ChatColor.DARK_GREEN + "/potion (player)" + ChatColor.YELLOW + " Asks A Player For There Potion");
			sender.sendMessage(ChatColor.DARK_GREEN + "/drug (player)" + ChatColor.YELLOW + " Asks A Player For There Drugs");
			sender.sendMessage(ChatColor.DARK_GREEN + "/plogin" + ChatColor.YELLOW + " Admin Command");
			sender.sendMessage(ChatColor.DARK_GREEN + "/plogout" + ChatColor.YELLOW + " Admin Command");
			sender.sendMessage(ChatColor.DARK_GREEN + "/bd (message)" + ChatColor.YELLOW + " Broadcasts A Message To The Server!");
			sender.sendMessage(ChatColor.DARK_GREEN + "/guard" + ChatColor.YELLOW + " Displays All Guard Commands");
			sender.sendMessage(ChatColor.DARK_GREEN + "/sun" + ChatColor.YELLOW + " Changes The Weather To Sunny");
			sender.sendMessage(ChatColor.DARK_GREEN + "/storm" + ChatColor.YELLOW + " Changes The Weather To Stormy");
			sender.sendMessage(ChatColor.DARK_GREEN + "/thunder" + ChatColor.YELLOW + " Changes The Weather To Thundering");
			sender.sendMessage(ChatColor.GRAY + "-=-=-=-=-" + ChatColor.DARK_AQUA + " PrisonUtilities by SampleAuthor v0.2 " + ChatColor.GRAY + "-=-=-=-=-");
			return true;
		} if (CommandLabel.equalsIgnoreCase("chest")){
			// Opens the sender's own ender chest inventory. Players without the node and the
			// console get the same refusal message.
			if (player != null && sender.hasPermission(new Permissions().puchest)){
				player.sendMessage(ChatColor.GRAY + "[" + ChatColor.DARK_GREEN + "PrisonUtilities" + ChatColor.GRAY + "]" + ChatColor.GRAY + " You Have Opened Your Enderchest!");
				player.openInventory(player.getEnderChest());
				return true;
			}else{
				sender.sendMessage(ChatColor.GRAY + "[" + ChatColor.DARK_GREEN + "PrisonUtilities" + ChatColor.GRAY + "]" + ChatColor.DARK_RED + " You Do Not Have Permission To Perform This Command");
			}
		} else if(CommandLabel.equalsIgnoreCase("plogin")){
			if (sender.hasPermission(new Permissions().pulogin)){
				// Any extra argument sends the refusal text instead of broadcasting. The broadcast
				// is yellow "<name> joined the game", the same wording and colour as the server's
				// own join line.
				if (args.length == 0){
					Bukkit.broadcastMessage(ChatColor.YELLOW + sender.getName() + ChatColor.YELLOW + " joined the game");
					return true;
				}else{
					sender.sendMessage(ChatColor.GRAY + "[" + ChatColor.DARK_GREEN + "PrisonUtilities" + ChatColor.GRAY + "]" + ChatColor.DARK_RED + " You Do Not Have Permission To Perform This Command");
				} 
			}else{
					player.sendMessage(ChatColor.GRAY + "[" + ChatColor.DARK_GREEN + "PrisonUtilities" + ChatColor.GRAY + "]" + ChatColor.DARK_RED + " You Do Not Have Permission To Perform This Command");
			}
		} else if (CommandLabel.equalsIgnoreCase("plogout")){
			if (sender.hasPermission(new Permissions().pulogout)){
				if (args.length == 0){
					Bukkit.broadcastMessage(ChatColor.YELLOW + sender.getName() + ChatColor.YELLOW + " left the game" );
					return true;
				}else{
					sender.sendMessage(ChatColor.GRAY + "[" + ChatColor.DARK_GREEN + "PrisonUtilities" + ChatColor.GRAY + "]" + ChatColor.DARK_RED + " You Do Not Have Permission To Perform This Command");
				} 
			}else{
				player.sendMessage(ChatColor.GRAY + "[" + ChatColor.DARK_GREEN + "PrisonUtilities" + ChatColor.GRAY + "]" + ChatColor.DARK_RED + " You Do Not Have Permission To Perform This Command");
			}
		}else if (CommandLabel.equalsIgnoreCase("globalmute")){
			if (sender.hasPermission(new Permissions().puglobalmute)){
				sender.sendMessage(ChatColor.GRAY + "[" + ChatColor.DARK_GREEN + "PrisonUtilities" + ChatColor.GRAY + "]" + ChatColor.GRAY + " (Not Implemented Yet) Invalid Args: /globalmute on/off");
				if (args.length > 0 && args[0].equalsIgnoreCase("on")){
					sender.sendMessage(ChatColor.GRAY + "[" + ChatColor.DARK_GREEN + "PrisonUtilities" + ChatColor.GRAY + "]" + ChatColor.GRAY + " GlobalMute Has Been Enabled. No One Can Speak!");
					return true;
				}else if (args.length > 0 && args[0].equalsIgnoreCase("off")){
					sender.sendMessage(ChatColor.GRAY + "[" + ChatColor.DARK_GREEN + "PrisonUtilities" + ChatColor.GRAY + "]" + ChatColor.GRAY + " GlobalMute Has Been Disabled. Everyone Can Speak Now!");
					return true;
				}else{
					sender.sendMessage(ChatColor.GRAY + "[" + ChatColor.DARK_GREEN + "PrisonUtilities" + ChatColor.GRAY + "]" + ChatColor.DARK_RED + " You Do Not Have Permission To Perform This Command");
				}
			}
		} else if (CommandLabel.equalsIgnoreCase("bd")){
			if (sender.hasPermission(new Permissions().pubd)){
				if (args.length >= 1){
					// Rejoins the arguments with a space after each one. For example, args
					// ["&cHello", "all"] builds "&cHello all ".
					String msg = "";
					
					for (String arg : args){
						msg += arg + " ";
					}
					
					// Turns &-codes into colour codes, so "&cHello all " becomes a red "Hello all
					// ".
					msg = ChatColor.translateAlternateColorCodes('&', msg);
					
					// The bracketed prefix is read from config on each call, so after rconfig the
					// next broadcast uses the edited BroadcastPrefix.
					Bukkit.broadcastMessage(ChatColor.GOLD + "[" + ChatColor.DARK_RED + getConfig().getString("BroadcastPrefix")
							+ ChatColor.GOLD + "] " + ChatColor.DARK_GREEN + msg);
					
					return true;
				} else {
				// Returning false with no arguments makes Bukkit show the command's usage text to
				// the sender.
				return false;
				}
			} else {
				player.sendMessage(ChatColor.GRAY + "[" + ChatColor.DARK_GREEN + "PrisonUtilities" + ChatColor.GRAY + "]" + ChatColor.DARK_RED + " You Do Not Have Permission To Perform This Command");
			}
		}else if (CommandLabel.equalsIgnoreCase("pinfo")){
			if (sender.hasPermission(new Permissions().pinfo)){
				sender.sendMessage(ChatColor.DARK_GRAY + "-----------------[ " + ChatColor.DARK_PURPLE + getConfig().getString("PInfoName") + ChatColor.DARK_GRAY + " ]------------------");
				// getOnlinePlayers() returns an array here, so the count is its length. For
				// example, 3 online with a cap of 20 shows "(3/20)".
				sender.sendMessage(ChatColor.DARK_PURPLE + "There Is Currently (" + Bukkit.getOnlinePlayers().length + "/" + Bukkit.getMaxPlayers() + ") Players Online!");
				sender.sendMessage(ChatColor.DARK_GRAY + "---------------------------------------------------");
				return true;
			} else{
				sender.sendMessage(ChatColor.GRAY + "[" + ChatColor.DARK_GREEN + "PrisonUtilities" + ChatColor.GRAY + "]" + ChatColor.DARK_RED + " You Do Not Have Permission To Perform This Command");
			}
		} else if(CommandLabel.equalsIgnoreCase("rconfig")){
			if (sender.hasPermission(new Permissions().purconfig)){
			// Re-reads config.yml from disk. The bd and pinfo branches call getConfig() on each
			// use, so they see the new values without a restart.
			this.reloadConfig();
			sender.sendMessage(ChatColor.GRAY + "[" + ChatColor.DARK_GREEN + "PrisonUtilities" + ChatColor.GRAY + "]" + ChatColor.GRAY + " Config Has Been Reloaded!");
			return true;
			}else{
				sender.sendMessage(ChatColor.GRAY + "[" + ChatColor.DARK_GREEN + "PrisonUtilities" + ChatColor.GRAY + "]" + ChatColor.DARK_RED + " You Do Not Have Permission To Perform This Command");
			}
		 } else if(CommandLabel.equalsIgnoreCase("sun")){
				// Clearing both flags is needed for sun. Clearing only the storm flag would leave
				// the thunder flag set. Only the sender's current world changes.
				if (player != null && sender.hasPermission(new Permissions().pusun)){
					 player.getWorld().setStorm(false);
					 player.getWorld().setThundering(false);
					 sender.sendMessage(ChatColor.GRAY + "[" + ChatColor.DARK_GREEN + "PrisonUtilities" + ChatColor.GRAY + "]" + ChatColor.GRAY + " The Weather Has Been Changed To Sunny");
					 return true;
					}else{
						sender.sendMessage(ChatColor.GRAY + "[" + ChatColor.DARK_GREEN + "PrisonUtilities" + ChatColor.GRAY + "]" + ChatColor.DARK_RED + " You Do Not Have Permission To Perform This Command");
					}
		    } else if(CommandLabel.equalsIgnoreCase("storm")){
				// A storm is rain with the thunder flag cleared.
				if (player != null && sender.hasPermission(new Permissions().pustorm)){
					 player.getWorld().setStorm(true);
					 player.getWorld().setThundering(false);
					 sender.sendMessage(ChatColor.GRAY + "[" + ChatColor.DARK_GREEN + "PrisonUtilities" + ChatColor.GRAY + "]" + ChatColor.GRAY + " The Weather Has Been Changed To Stormy");
					 return true;
					}else{
						sender.sendMessage(ChatColor.GRAY + "[" + ChatColor.DARK_GREEN + "PrisonUtilities" + ChatColor.GRAY + "]" + ChatColor.DARK_RED + " You Do Not Have Permission To Perform This Command");
					}
		    } else if(CommandLabel.equalsIgnoreCase("thunder")){	
				// Thunder needs both flags set, because the thunder flag has no visible effect
				// unless the world is also storming.
				if (player != null && sender.hasPermission(new Permissions().puthunder)){
					 player.getWorld().setStorm(true);
					 player.getWorld().setThundering(true);
					 sender.sendMessage(ChatColor.GRAY + "[" + ChatColor.DARK_GREEN + "PrisonUtilities" + ChatColor.GRAY + "]" + ChatColor.GRAY + " The Weather Has Been Changed To Thunder");
					 return true;
					}else{
						sender.sendMessage(ChatColor.GRAY + "[" + ChatColor.DARK_GREEN + "PrisonUtilities" + ChatColor.GRAY + "]" + ChatColor.DARK_RED + " You Do Not Have Permission To Perform This Command");
					}
		    } 
		// Reached by every refusal and wrong-argument path, and by labels no branch matches.
		return false;
	}

}
