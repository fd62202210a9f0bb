/*
 * Runs a Bukkit plugin that registers six permission nodes when enabled, removes them when
 * disabled, and answers a set of chat commands from onCommand. onCommand picks a branch by the
 * label the sender typed, checks the matching node built from Permissions, then replies to the
 * sender or to a named player. The /sword and /bow branches warn the target at once, then hand a
 * timed countdown to a scheduler task so the waits run off the calling thread. /login and /logout
 * broadcast join or leave lines under the sender's name, and /chest opens the sender's own ender
 * chest.
 */
package me.valbebex.prisonutilities;

import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Bukkit calls onEnable when it loads the plugin, onCommand for each command the plugin owns, and
 * onDisable on shutdown or reload.
 */
public class PrisonUtilities extends JavaPlugin{
	
	/**
	 * Lines go to the logger named "Minecraft", the one the server itself writes to, so the plugin
	 * name is added by hand in each message.
	 */
	public final Logger logger = Logger.getLogger("Minecraft");
    public static PrisonUtilities Plugin;
    
    @Override
    public void onDisable()
    {
        PluginDescriptionFile pdfFile = this.getDescription();
        this.logger.info(pdfFile.getName() + " Has Been Disabled!" );
        // Each removal builds a new Permissions, so the object passed is not the one added in
        // onEnable; it only shares the node name, such as pu.sword.
        getServer().getPluginManager().removePermission(new Permissions().pusword);
        getServer().getPluginManager().removePermission(new Permissions().pubow);
        getServer().getPluginManager().removePermission(new Permissions().puchest);
        getServer().getPluginManager().removePermission(new Permissions().pulogin);
        getServer().getPluginManager().removePermission(new Permissions().pulogout);
        getServer().getPluginManager().removePermission(new Permissions().puguardworld);
        // Writes the configuration held in memory back to disk, including any defaults copied in
        // onEnable.
        this.saveConfig();
    }
 
    @Override
    public void onEnable()
    {
    	PluginDescriptionFile pdfFile = this.getDescription();
        this.logger.info(pdfFile.getName() + " Version " + pdfFile.getVersion() + " Has been Enabled");
        // copyDefaults(true) makes the bundled default values part of the config, so the
        // saveConfig call after it writes them to the file on first run.
        this.getConfig().options().copyDefaults(true);
        saveConfig();
        PluginManager pm = getServer().getPluginManager();
        // addPermission throws if a node of the same name is already registered, so the matching
        // removals in onDisable keep a reload from failing here.
        pm.addPermission(new Permissions().pusword);
        pm.addPermission(new Permissions().pubow);
        pm.addPermission(new Permissions().puchest);
        pm.addPermission(new Permissions().pulogin);
        pm.addPermission(new Permissions().pulogout);
        pm.addPermission(new Permissions().puguardworld);
        // The same copy and save runs again after registration; nothing touches the config in
        // between, so it writes the same content.
        this.getConfig().options().copyDefaults(true);
        this.saveConfig();
    }

    /**
     * Branches on CommandLabel, the alias as typed, compared without case, so an alias under
     * another name matches no branch and falls through to return true. Returning false makes
     * Bukkit print the command's usage text as well; true means the branch has already replied.
     */
    public boolean onCommand(CommandSender sender, Command cmd, String CommandLabel, String[] args)
    {
    	// player is null when the console or a command block sends the command; only the /chest
    	// branch tests for that.
    	Player player = sender instanceof Player ? (Player) sender : null;
    	
	    	// /pu sits outside the else-if chain, so after its two lines control runs through the
	    	// chain, matches nothing and reaches the final return.
	    	if (CommandLabel.equalsIgnoreCase("pu")){
					sender.sendMessage(ChatColor.GRAY + "[" + ChatColor.DARK_GREEN + "PrisonUtilities" + ChatColor.GRAY + "]" + ChatColor.GRAY + " This Plugin Was Created By SampleMaker");
					sender.sendMessage(ChatColor.GRAY + "[" + ChatColor.DARK_GREEN + "PrisonUtilities" + ChatColor.GRAY + "]" + ChatColor.GRAY + " If You Have Found A Bug For This Plugin, Comment On Bukkit!");
		    }
	    	if (CommandLabel.equalsIgnoreCase("sword")){
	    		// Only senders holding pu.sword get past this check; the denial reply is in the
	    		// else at the end of the branch.
	    		if (sender.hasPermission(new Permissions().pusword)) {
	    			if (args.length == 0){
		    			// With no name given, false is returned after this message, so Bukkit also
		    			// shows the usage text from the plugin description.
		    			sender.sendMessage(ChatColor.GRAY + "[" + ChatColor.DARK_GREEN + "PrisonUtilities" + ChatColor.GRAY + "]" + ChatColor.DARK_RED + " Usage Error:" + ChatColor.GRAY + " Please Use /sword (player name)");
		    			return false;
		    		}
		    		if (args.length == 1){
		    		}
		    		// Only args[0] is read and any further words are ignored; targetPlayer is
		    		// final so the anonymous Runnable below can capture it.
		    		final Player targetPlayer = sender.getServer().getPlayer(args[0]);
		    		if (targetPlayer == null){
		    			// A name that matches no online player returns true, so Bukkit adds no
		    			// usage text on top of this error.
		    			sender.sendMessage(ChatColor.GRAY + "[" + ChatColor.DARK_GREEN + "PrisonUtilities" + ChatColor.GRAY + "]" + ChatColor.DARK_RED + " Error:" + ChatColor.GRAY + " Player Not Found");
		    			return true;
		    		}
		    		// These warnings are sent on the calling thread before the task is scheduled,
		    		// so the target always sees them before the countdown.
		    		targetPlayer.sendMessage(ChatColor.DARK_PURPLE + "--SWORD--" + ChatColor.DARK_AQUA + " Drop your sword or you will be jailed " + ChatColor.DARK_PURPLE + "--SWORD--");
		    		targetPlayer.sendMessage(ChatColor.DARK_PURPLE + "--SWORD--" + ChatColor.DARK_AQUA + " Drop your sword or you will be jailed " + ChatColor.DARK_PURPLE + "--SWORD--");
		    		targetPlayer.sendMessage(ChatColor.DARK_PURPLE + "--SWORD--" + ChatColor.DARK_AQUA + " Drop your sword or you will be jailed " + ChatColor.DARK_PURPLE + "--SWORD--");
		    		targetPlayer.sendMessage(ChatColor.DARK_PURPLE + "--SWORD--" + ChatColor.DARK_AQUA + " Drop your sword or you will be jailed " + ChatColor.DARK_PURPLE + "--SWORD--");
		    		targetPlayer.sendMessage(ChatColor.DARK_PURPLE + "--SWORD--" + ChatColor.DARK_AQUA + " The 5 second countdown will start now " + ChatColor.DARK_PURPLE + "--SWORD--");
		    		// Timeline from here: "5 seconds" at about 1 s, one message per second down to
		    		// "0" at 6 s, and the jail notice at 7 s. It runs on a thread of its own, which
		    		// then waits 5 s more, so the server does not stall meanwhile.
		    		Bukkit.getScheduler().runTaskAsynchronously(this, new Runnable() {
		    			// Each sleep blocks only the scheduler's worker thread, and every
		    			// countdown line is sent from that same thread.
		    			public void run() {
		    				try {
		    					Thread.sleep(1000);
		    					targetPlayer.sendMessage(ChatColor.DARK_PURPLE + "--SWORD--" + ChatColor.DARK_AQUA + " 5 seconds remaining " + ChatColor.DARK_PURPLE + "--SWORD--");
		    					Thread.sleep(1000);
		    					targetPlayer.sendMessage(ChatColor.DARK_PURPLE + "--SWORD--" + ChatColor.DARK_AQUA + " 4 seconds remaining " + ChatColor.DARK_PURPLE + "--SWORD--");
		    					Thread.sleep(1000);
		    					targetPlayer.sendMessage(ChatColor.DARK_PURPLE + "--SWORD--" + ChatColor.DARK_AQUA + " 3 seconds remaining " + ChatColor.DARK_PURPLE + "--SWORD--");
		    					Thread.sleep(1000);
		    					targetPlayer.sendMessage(ChatColor.DARK_PURPLE + "--SWORD--" + ChatColor.DARK_AQUA + " 2 seconds remaining " + ChatColor.DARK_PURPLE + "--SWORD--");
		    					Thread.sleep(1000);
		    					targetPlayer.sendMessage(ChatColor.DARK_PURPLE + "--SWORD--" + ChatColor.DARK_AQUA + " 1 second remaining " + ChatColor.DARK_PURPLE + "--SWORD--");
		    					Thread.sleep(1000);
		    					targetPlayer.sendMessage(ChatColor.DARK_PURPLE + "--SWORD--" + ChatColor.DARK_AQUA + " 0 seconds remaining " + ChatColor.DARK_PURPLE + "--SWORD--");
		    					Thread.sleep(1000);
		    					// The jail notice is only text: nothing here moves the player or
		    					// checks what they hold.
		    					targetPlayer.sendMessage(ChatColor.DARK_PURPLE + "--SWORD--" + ChatColor.DARK_AQUA + " If you havent handed your sword over, you will be jailed for 5 minutes now " + ChatColor.DARK_PURPLE + "--SWORD--");
		    					targetPlayer.sendMessage(ChatColor.DARK_PURPLE + "--SWORD--" + ChatColor.DARK_AQUA + " See /rules for more information! " + ChatColor.DARK_PURPLE + "--SWORD--");
		    					Thread.sleep(5000);
		    				}catch (InterruptedException e)
		    				{
		    					// An interrupt ends the countdown where it stands; the remaining
		    					// messages are skipped and nothing is logged.
		    					;
		    				}
		    			}
		    		});
					
				} else { sender.sendMessage(ChatColor.GRAY + "[" + ChatColor.DARK_GREEN + "PrisonUtilities" + ChatColor.GRAY + "]" + ChatColor.GRAY + " You Do Not Have Permission To Perform This Command"); }
		    }
	    	else if (CommandLabel.equalsIgnoreCase("bow")){
	    		// Reached only when the label is not sword, since the branches form one else-if
	    		// chain; the check here is against pu.bow.
	    		if (sender.hasPermission(new Permissions().pubow)) {
	    			if (args.length == 0){
		    			sender.sendMessage(ChatColor.GRAY + "[" + ChatColor.DARK_GREEN + "PrisonUtilities" + ChatColor.GRAY + "]" + ChatColor.DARK_RED + " Usage Error:" + ChatColor.GRAY + " Please Use /bow (player name)");
		    			return false;
		    		}
		    		if (args.length == 1){
		    			
		    		}
		    		// This branch mirrors /sword with bow wording and the same timeline, on its own thread.
		    		final Player targetPlayer = sender.getServer().getPlayer(args[0]);
		    		if (targetPlayer == null){
		    			sender.sendMessage(ChatColor.GRAY + "[" + ChatColor.DARK_GREEN + "PrisonUtilities" + ChatColor.GRAY + "]" + ChatColor.DARK_RED + " Error:" + ChatColor.GRAY + " Player Not Found");
		    			return true;
		    		}
		    		targetPlayer.sendMessage(ChatColor.DARK_PURPLE + "--BOW--" + ChatColor.DARK_AQUA + " Drop your bow or you will be jailed " + ChatColor.DARK_PURPLE + "--BOW--");
		    		targetPlayer.sendMessage(ChatColor.DARK_PURPLE + "--BOW--" + ChatColor.DARK_AQUA + " Drop your bow or you will be jailed " + ChatColor.DARK_PURPLE + "--BOW--");
		    		targetPlayer.sendMessage(ChatColor.DARK_PURPLE + "--BOW--" + ChatColor.DARK_AQUA + " Drop your bow or you will be jailed " + ChatColor.DARK_PURPLE + "--BOW--");
		    		targetPlayer.sendMessage(ChatColor.DARK_PURPLE + "--BOW--" + ChatColor.DARK_AQUA + " Drop your sbow or you will be jailed " + ChatColor.DARK_PURPLE + "--BOW--");
		    		targetPlayer.sendMessage(ChatColor.DARK_PURPLE + "--BOW--" + ChatColor.DARK_AQUA + " The 5 second countdown will start now " + ChatColor.DARK_PURPLE + "--BOW--");
		    		Bukkit.getScheduler().runTaskAsynchronously(this, new Runnable() {
		    			public void run() {
		    				try {
		    					Thread.sleep(1000);
		    					targetPlayer.sendMessage(ChatColor.DARK_PURPLE + "--BOW--" + ChatColor.DARK_AQUA + " 5 seconds remaining " + ChatColor.DARK_PURPLE + "--BOW--");
		    					Thread.sleep(1000);
		    					targetPlayer.sendMessage(ChatColor.DARK_PURPLE + "--BOW--" + ChatColor.DARK_AQUA + " 4 seconds remaining " + ChatColor.DARK_PURPLE + "--BOW--");
		    					Thread.sleep(1000);
		    					targetPlayer.sendMessage(ChatColor.DARK_PURPLE + "--BOW--" + ChatColor.DARK_AQUA + " 3 seconds remaining " + ChatColor.DARK_PURPLE + "--BOW--");
		    					Thread.sleep(1000);
		    					targetPlayer.sendMessage(ChatColor.DARK_PURPLE + "--BOW--" + ChatColor.DARK_AQUA + " 2 seconds remaining " + ChatColor.DARK_PURPLE + "--BOW--");
		    					Thread.sleep(1000);
		    					targetPlayer.sendMessage(ChatColor.DARK_PURPLE + "--BOW--" + ChatColor.DARK_AQUA + " 1 second remaining " + ChatColor.DARK_PURPLE + "--BOW--");
		    					Thread.sleep(1000);
		    					targetPlayer.sendMessage(ChatColor.DARK_PURPLE + "--BOW--" + ChatColor.DARK_AQUA + " 0 seconds remaining " + ChatColor.DARK_PURPLE + "--BOW--");
		    					Thread.sleep(1000);
		    					targetPlayer.sendMessage(ChatColor.DARK_PURPLE + "--BOW--" + ChatColor.DARK_AQUA + " If you havent handed your bow over, you will be jailed for 5 minutes now " + ChatColor.DARK_PURPLE + "--BOW--");
		    					targetPlayer.sendMessage(ChatColor.DARK_PURPLE + "--BOW--" + ChatColor.DARK_AQUA + " See /rules for more information! " + ChatColor.DARK_PURPLE + "--BOW--");
		    					Thread.sleep(5000);
		    				}catch (InterruptedException e)
		    				{
		    					;
		    				}
		    			}
		    		});
					
				} else { sender.sendMessage(ChatColor.GRAY + "[" + ChatColor.DARK_GREEN + "PrisonUtilities" + ChatColor.GRAY + "]" + ChatColor.GRAY + " You Do Not Have Permission To Perform This Command"); }
		    }
	    	else if (CommandLabel.equalsIgnoreCase("chest")) {
	    		// Both tests must hold, so the console gets the denial message even when it has
	    		// the node, as it has no ender chest to open.
	    		if (player != null && sender.hasPermission(new Permissions().puchest)) {
	    			player.sendMessage(ChatColor.GRAY + "[" + ChatColor.DARK_GREEN + "PrisonUtilities" + ChatColor.GRAY + "]" + ChatColor.GRAY + " You Have Opened Your Enderchest!");
	    			// Opens the sender's own ender chest; no other player can be named here.
	    			player.openInventory(player.getEnderChest());
	    		}
	    		else { sender.sendMessage(ChatColor.GRAY + "[" + ChatColor.DARK_GREEN + "PrisonUtilities" + ChatColor.GRAY + "]" + ChatColor.GRAY + " You Do Not Have Permission To Perform This Command"); }
	    	}
	    	else if (CommandLabel.equalsIgnoreCase("login")) {
	    		if (sender.hasPermission(new Permissions().pulogin)) {
	    			if (args.length == 0){
	    				// With no arguments the sender's name is broadcast in the same yellow form
	    				// as a server join line, but nothing else about the sender changes.
	    				Bukkit.broadcastMessage(ChatColor.YELLOW + sender.getName() + ChatColor.YELLOW +  " joined the game"); 
	    			}
	    			else {
		    			// Any argument at all, for example /login now, gets the denial text even
		    			// though the permission check passed.
		    			sender.sendMessage(ChatColor.GRAY + "[" + ChatColor.DARK_GREEN + "PrisonUtilities" + ChatColor.GRAY + "]" + ChatColor.GRAY + " You Do Not Have Permission To Perform This Command");
	    			}
	    		}
	    		else { player.sendMessage(ChatColor.GRAY + "[" + ChatColor.DARK_GREEN + "PrisonUtilities" + ChatColor.GRAY + "]" + ChatColor.GRAY + " You Do Not Have Permission To Perform This Command");
	    		} 
	    	}
	    	else if (CommandLabel.equalsIgnoreCase("logout")) {
	    		// Works like /login but checks pu.logout and broadcasts a leave line instead.
	    		if (sender.hasPermission(new Permissions().pulogout)) {
	    			if (args.length == 0){
	    				Bukkit.broadcastMessage(ChatColor.YELLOW + sender.getName() + ChatColor.YELLOW +  " left the game"); 
	    			}
	    			else {
		    			sender.sendMessage(ChatColor.GRAY + "[" + ChatColor.DARK_GREEN + "PrisonUtilities" + ChatColor.GRAY + "]" + ChatColor.GRAY + " You Do Not Have Permission To Perform This Command");
	    			}
	    		}
	    		else { player.sendMessage(ChatColor.GRAY + "[" + ChatColor.DARK_GREEN + "PrisonUtilities" + ChatColor.GRAY + "]" + ChatColor.GRAY + " You Do Not Have Permission To Perform This Command");
	    		} 
	    	}
	    	else if (CommandLabel.equalsIgnoreCase("guardworld")) {
	    		// Only checks pu.guardworld and replies with a fixed notice; nothing in the world
	    		// is changed.
	    		if (sender.hasPermission(new Permissions().puguardworld)) {
	    			sender.sendMessage(ChatColor.GRAY + "[" + ChatColor.DARK_GREEN + "PrisonUtilities" + ChatColor.GRAY + "]" + ChatColor.GRAY + " This Command Will Be Fully Working In The Next Update");
	    		}
	    		else { player.sendMessage(ChatColor.GRAY + "[" + ChatColor.DARK_GREEN + "PrisonUtilities" + ChatColor.GRAY + "]" + ChatColor.GRAY + " You Do Not Have Permission To Perform This Command"); }
	    	}
			// Every branch that gets this far has given its own reply, so true keeps the server
			// from adding the command's usage text.
			return true;
    }
}
