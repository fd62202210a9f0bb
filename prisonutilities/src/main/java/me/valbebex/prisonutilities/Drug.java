/*
 * Handles the /drug command. It checks that the sender holds pu.guard or is an operator, warns one
 * named online player to drop their drugs, and tells the online guards who asked. It then runs a
 * five-step countdown as a chain of scheduler tasks, each scheduling the next 20 ticks later, so
 * the target and the sender get one message per step and then a closing message. Every task is
 * registered under the plugin instance kept from the constructor. Bad arguments or a missing
 * permission get an error message instead.
 */
package me.valbebex.prisonutilities;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Drug implements CommandExecutor {
  /**
   * Owning plugin, passed to the scheduler for each delayed task in the countdown chain.
   */
  private PrisonUtilities plugin;

  public Drug(PrisonUtilities instance)
  {
    this.plugin = instance;
  }

  /**
   * Returns true once the countdown is scheduled or the player lookup fails. It returns false for
   * zero arguments or no permission, and then Bukkit also shows the command's usage line.
   */
  public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args)
  {
    String command = cmd.getName();
    // The registered command name is compared, not the typed label, so aliases of drug pass too.
    // Access needs the pu.guard permission or operator status.
    if ((command.equalsIgnoreCase("drug")) && ((sender.hasPermission("pu.guard")) || (sender.isOp())))
    {
      if (args.length != 0)
      {
        // Exactly one argument naming an online player is needed. Two arguments, such as a name
        // plus a reason, fail this test and get Player Not Found, not the usage text.
        if ((args.length == 1) && (sender.getServer().getPlayer(args[0]) != null))
        {
          // The lookup is repeated to fetch the player. Neither targetPlayer nor sender is
          // reassigned, which is what lets the anonymous tasks below capture them.
          Player targetPlayer = sender.getServer().getPlayer(args[0]);
          targetPlayer.sendMessage(ChatColor.DARK_PURPLE + "--DRUG--" + ChatColor.DARK_AQUA + " Drop your drugs or you will be jailed " + ChatColor.DARK_PURPLE + "--DRUG--");
          targetPlayer.sendMessage(ChatColor.DARK_PURPLE + "--DRUG--" + ChatColor.DARK_AQUA + " Drop your drugs or you will be jailed " + ChatColor.DARK_PURPLE + "--DRUG--");
          targetPlayer.sendMessage(ChatColor.DARK_PURPLE + "--DRUG--" + ChatColor.DARK_AQUA + " Drop your drugs or you will be jailed " + ChatColor.DARK_PURPLE + "--DRUG--");
          targetPlayer.sendMessage(ChatColor.DARK_PURPLE + "--DRUG--" + ChatColor.DARK_AQUA + " Drop your drugs or you will be jailed " + ChatColor.DARK_PURPLE + "--DRUG--");
          targetPlayer.sendMessage(ChatColor.DARK_PURPLE + "--DRUG--" + ChatColor.DARK_AQUA + " The 5 second countdown will start now " + ChatColor.DARK_PURPLE + "--DRUG--");
          // Sends a notice to every online player with pu.guard or operator status, subject to the
          // name test against the sender. A target who is a guard receives it too.
          for (Player p : Bukkit.getOnlinePlayers()) {
            if (((p.hasPermission("pu.guard")) || (p.isOp())) && (p.getName() != sender.getName()))
              p.sendMessage(ChatColor.GRAY + "[" + ChatColor.DARK_GREEN + "PrisonUtilities" + ChatColor.GRAY + "]" + ChatColor.DARK_AQUA + sender.getName() + ChatColor.GRAY + " Has Asked For " + ChatColor.DARK_AQUA + targetPlayer.getName() + ChatColor.GRAY + " Drugs");
          }
          // First link of the countdown. It fires 20 ticks after the command, which is one second
          // at the normal 20 ticks per second. Each link schedules the next only when it runs, so
          // the steps arrive at 20, 40, 60, 80 and 100 ticks for 5 down to 1, and the closing
          // messages at 120.
          Bukkit.getScheduler().runTaskLater(this.plugin, new Runnable()
          {
            public void run() {
              targetPlayer.sendMessage(ChatColor.DARK_PURPLE + "--DRUG--" + ChatColor.DARK_AQUA + " 5 seconds remaining " + ChatColor.DARK_PURPLE + "--DRUG--");
              sender.sendMessage(ChatColor.GRAY + "[" + ChatColor.DARK_GREEN + "PrisonUtilities" + ChatColor.GRAY + "]" + ChatColor.DARK_RED + " 5 Seconds Left");
              // Drug.this.plugin reaches the outer field from inside the anonymous class. The task
              // handle returned here, like every other one in the chain, is discarded.
              Bukkit.getScheduler().runTaskLater(Drug.this.plugin, new Runnable()
              {
                public void run() {
                  targetPlayer.sendMessage(ChatColor.DARK_PURPLE + "--DRUG--" + ChatColor.DARK_AQUA + " 4 seconds remaining " + ChatColor.DARK_PURPLE + "--DRUG--");
                  sender.sendMessage(ChatColor.GRAY + "[" + ChatColor.DARK_GREEN + "PrisonUtilities" + ChatColor.GRAY + "]" + ChatColor.DARK_RED + " 4 Seconds Left");
                  Bukkit.getScheduler().runTaskLater(Drug.this.plugin, new Runnable()
                  {
                    public void run() {
                      targetPlayer.sendMessage(ChatColor.DARK_PURPLE + "--DRUG--" + ChatColor.DARK_AQUA + " 3 seconds remaining " + ChatColor.DARK_PURPLE + "--DRUG--");
                      sender.sendMessage(ChatColor.GRAY + "[" + ChatColor.DARK_GREEN + "PrisonUtilities" + ChatColor.GRAY + "]" + ChatColor.DARK_RED + " 3 Seconds Left");
                      Bukkit.getScheduler().runTaskLater(Drug.this.plugin, new Runnable()
                      {
                        public void run() {
                          targetPlayer.sendMessage(ChatColor.DARK_PURPLE + "--DRUG--" + ChatColor.DARK_AQUA + " 2 seconds remaining " + ChatColor.DARK_PURPLE + "--DRUG--");
                          sender.sendMessage(ChatColor.GRAY + "[" + ChatColor.DARK_GREEN + "PrisonUtilities" + ChatColor.GRAY + "]" + ChatColor.DARK_RED + " 2 Seconds Left");
                          Bukkit.getScheduler().runTaskLater(Drug.this.plugin, new Runnable()
                          {
                            public void run() {
                              targetPlayer.sendMessage(ChatColor.DARK_PURPLE + "--DRUG--" + ChatColor.DARK_AQUA + " 1 seconds remaining " + ChatColor.DARK_PURPLE + "--DRUG--");
                              sender.sendMessage(ChatColor.GRAY + "[" + ChatColor.DARK_GREEN + "PrisonUtilities" + ChatColor.GRAY + "]" + ChatColor.DARK_RED + " 1 Seconds Left");
                              Bukkit.getScheduler().runTaskLater(Drug.this.plugin, new Runnable()
                              {
                                public void run() {
                                  // Last link, 120 ticks after the command. It schedules nothing
                                  // more and leaves the jailing to the sender, who is told the
                                  // five-minute term.
                                  targetPlayer.sendMessage(ChatColor.DARK_PURPLE + "--DRUG--" + ChatColor.DARK_AQUA + " Hand over your drugs now or jail! " + ChatColor.DARK_PURPLE + "--DRUG--");
                                  targetPlayer.sendMessage(ChatColor.DARK_PURPLE + "--DRUG--" + ChatColor.DARK_AQUA + " See /rules for more information! " + ChatColor.DARK_PURPLE + "--DRUG--");
                                  sender.sendMessage(ChatColor.GRAY + "[" + ChatColor.DARK_GREEN + "PrisonUtilities" + ChatColor.GRAY + "]" + ChatColor.GRAY + " If " + ChatColor.DARK_AQUA + targetPlayer.getName() + ChatColor.GRAY + " has not handed over there drugs, jail them for 5 minutes");
                                }
                              }
                              , 20L);
                            }
                          }
                          , 20L);
                        }
                      }
                      , 20L);
                    }
                  }
                  , 20L);
                }
              }
              , 20L);
            }
          }
          , 20L);
          // The countdown is already scheduled, so the return value here has no effect on it.
          // True keeps Bukkit from adding the usage text.
          return true;
        }
        // Reached when there is more than one argument, or when no online player matches the
        // single name given.
        sender.sendMessage(ChatColor.GRAY + "[" + ChatColor.DARK_GREEN + "PrisonUtilities" + ChatColor.GRAY + "]" + ChatColor.DARK_RED + " Error:" + ChatColor.GRAY + " Player Not Found");
        return true;
      }

      // Only reached with zero arguments. Control then falls to the false return, so Bukkit prints
      // the plugin.yml usage after this message.
      sender.sendMessage(ChatColor.GRAY + "[" + ChatColor.DARK_GREEN + "PrisonUtilities" + ChatColor.GRAY + "]" + ChatColor.DARK_RED + " Invalid Args:" + ChatColor.GRAY + " /drug (Playername)");
    }
    else
    {
      // Both a different command name and a missing permission land here, so this denial text
      // covers either case.
      sender.sendMessage(ChatColor.GRAY + "[" + ChatColor.DARK_GREEN + "PrisonUtilities" + ChatColor.GRAY + "]" + ChatColor.DARK_RED + " You Do Not Have Permission To Perform This Command");
    }
    // False from either error branch makes Bukkit add the usage line as well.
    return false;
  }
}
