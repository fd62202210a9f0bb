/*
 * Handles the /potion command in the same way /drug is handled. A sender with pu.guard or operator
 * status names one online player, who is told to drop their potion. The online guards are told who
 * asked. A five-step countdown then runs as nested scheduler tasks, each queued 20 ticks after the
 * one before, with per-step messages to both target and sender and a closing instruction to the
 * sender. The plugin instance from the constructor is the owner of every scheduled task. Wrong
 * argument counts, unknown names and missing permissions each get an error message.
 */
package me.valbebex.prisonutilities;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Potion implements CommandExecutor {
  /**
   * Plugin instance that owns the delayed tasks; runTaskLater needs it for every link in the
   * countdown.
   */
  private PrisonUtilities plugin;

  public Potion(PrisonUtilities instance)
  {
    this.plugin = instance;
  }

  /**
   * Returns true when the countdown starts or the named player is not found. The zero-argument and
   * no-permission cases return false, so Bukkit appends the usage line.
   */
  public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args)
  {
    String command = cmd.getName();
    // cmd.getName() gives the registered name, so any alias of potion is accepted. The sender
    // needs pu.guard or operator status.
    if ((command.equalsIgnoreCase("potion")) && ((sender.hasPermission("pu.guard")) || (sender.isOp())))
    {
      if (args.length != 0)
      {
        // Passes only with exactly one argument that matches an online player. For example,
        // /potion name extra fails here and reports Player Not Found.
        if ((args.length == 1) && (sender.getServer().getPlayer(args[0]) != null))
        {
          // The player is fetched again after the check. Keeping targetPlayer and sender unchanged
          // allows the anonymous Runnables to capture them.
          Player targetPlayer = sender.getServer().getPlayer(args[0]);
          targetPlayer.sendMessage(ChatColor.DARK_PURPLE + "--POTION--" + ChatColor.DARK_AQUA + " Drop your potion or you will be jailed " + ChatColor.DARK_PURPLE + "--POTION--");
          targetPlayer.sendMessage(ChatColor.DARK_PURPLE + "--POTION--" + ChatColor.DARK_AQUA + " Drop your potion or you will be jailed " + ChatColor.DARK_PURPLE + "--POTION--");
          targetPlayer.sendMessage(ChatColor.DARK_PURPLE + "--POTION--" + ChatColor.DARK_AQUA + " Drop your potion or you will be jailed " + ChatColor.DARK_PURPLE + "--POTION--");
          targetPlayer.sendMessage(ChatColor.DARK_PURPLE + "--POTION--" + ChatColor.DARK_AQUA + " Drop your potion or you will be jailed " + ChatColor.DARK_PURPLE + "--POTION--");
          targetPlayer.sendMessage(ChatColor.DARK_PURPLE + "--POTION--" + ChatColor.DARK_AQUA + " The 5 second countdown will start now " + ChatColor.DARK_PURPLE + "--POTION--");
          // Broadcasts the request to online players holding pu.guard or operator status, subject
          // to the name test against the sender. If the target is a guard, they see it as well.
          for (Player p : Bukkit.getOnlinePlayers()) {
            if (((p.hasPermission("pu.guard")) || (p.isOp())) && (p.getName() != sender.getName()))
              p.sendMessage(ChatColor.GRAY + "[" + ChatColor.DARK_GREEN + "PrisonUtilities" + ChatColor.GRAY + "]" + ChatColor.DARK_AQUA + sender.getName() + ChatColor.GRAY + " Has Asked For " + ChatColor.DARK_AQUA + targetPlayer.getName() + ChatColor.GRAY + " Potion");
          }
          // Starts the countdown 20 ticks (one second at the normal tick rate) after the command.
          // Each task queues the next only when it runs, so the steps land at 20, 40, 60, 80 and
          // 100 ticks for 5 down to 1, and the final messages at 120.
          Bukkit.getScheduler().runTaskLater(this.plugin, new Runnable()
          {
            public void run() {
              targetPlayer.sendMessage(ChatColor.DARK_PURPLE + "--POTION--" + ChatColor.DARK_AQUA + " 5 seconds remaining " + ChatColor.DARK_PURPLE + "--POTION--");
              sender.sendMessage(ChatColor.GRAY + "[" + ChatColor.DARK_GREEN + "PrisonUtilities" + ChatColor.GRAY + "]" + ChatColor.DARK_RED + " 5 Seconds Left");
              // Potion.this.plugin reaches the outer field from the anonymous class. The returned
              // task handle is not stored, here or at any other link.
              Bukkit.getScheduler().runTaskLater(Potion.this.plugin, new Runnable()
              {
                public void run() {
                  targetPlayer.sendMessage(ChatColor.DARK_PURPLE + "--POTION--" + ChatColor.DARK_AQUA + " 4 seconds remaining " + ChatColor.DARK_PURPLE + "--POTION--");
                  sender.sendMessage(ChatColor.GRAY + "[" + ChatColor.DARK_GREEN + "PrisonUtilities" + ChatColor.GRAY + "]" + ChatColor.DARK_RED + " 4 Seconds Left");
                  Bukkit.getScheduler().runTaskLater(Potion.this.plugin, new Runnable()
                  {
                    public void run() {
                      targetPlayer.sendMessage(ChatColor.DARK_PURPLE + "--POTION--" + ChatColor.DARK_AQUA + " 3 seconds remaining " + ChatColor.DARK_PURPLE + "--POTION--");
                      sender.sendMessage(ChatColor.GRAY + "[" + ChatColor.DARK_GREEN + "PrisonUtilities" + ChatColor.GRAY + "]" + ChatColor.DARK_RED + " 3 Seconds Left");
                      Bukkit.getScheduler().runTaskLater(Potion.this.plugin, new Runnable()
                      {
                        public void run() {
                          targetPlayer.sendMessage(ChatColor.DARK_PURPLE + "--POTION--" + ChatColor.DARK_AQUA + " 2 seconds remaining " + ChatColor.DARK_PURPLE + "--POTION--");
                          sender.sendMessage(ChatColor.GRAY + "[" + ChatColor.DARK_GREEN + "PrisonUtilities" + ChatColor.GRAY + "]" + ChatColor.DARK_RED + " 2 Seconds Left");
                          Bukkit.getScheduler().runTaskLater(Potion.this.plugin, new Runnable()
                          {
                            public void run() {
                              targetPlayer.sendMessage(ChatColor.DARK_PURPLE + "--POTION--" + ChatColor.DARK_AQUA + " 1 seconds remaining " + ChatColor.DARK_PURPLE + "--POTION--");
                              sender.sendMessage(ChatColor.GRAY + "[" + ChatColor.DARK_GREEN + "PrisonUtilities" + ChatColor.GRAY + "]" + ChatColor.DARK_RED + " 1 Seconds Left");
                              Bukkit.getScheduler().runTaskLater(Potion.this.plugin, new Runnable()
                              {
                                public void run() {
                                  // Final link at 120 ticks. Nothing more is scheduled, and the
                                  // sender is told to jail the target for five minutes if the
                                  // potion was not handed over.
                                  targetPlayer.sendMessage(ChatColor.DARK_PURPLE + "--POTION--" + ChatColor.DARK_AQUA + " Hand over your potion now or jail! " + ChatColor.DARK_PURPLE + "--POTION--");
                                  targetPlayer.sendMessage(ChatColor.DARK_PURPLE + "--POTION--" + ChatColor.DARK_AQUA + " See /rules for more information! " + ChatColor.DARK_PURPLE + "--POTION--");
                                  sender.sendMessage(ChatColor.GRAY + "[" + ChatColor.DARK_GREEN + "PrisonUtilities" + ChatColor.GRAY + "]" + ChatColor.GRAY + " If " + ChatColor.DARK_AQUA + targetPlayer.getName() + ChatColor.GRAY + " has not handed over there potion, jail them for 5 minutes");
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
          // The return value does not affect the countdown that is already scheduled.
          // True keeps Bukkit from adding the usage text.
          return true;
        }
        // Covers both more than one argument and a single name that matches no online player.
        sender.sendMessage(ChatColor.GRAY + "[" + ChatColor.DARK_GREEN + "PrisonUtilities" + ChatColor.GRAY + "]" + ChatColor.DARK_RED + " Error:" + ChatColor.GRAY + " Player Not Found");
        return true;
      }

      // Only reached when no arguments were given. Execution continues to the false return, so the
      // plugin.yml usage follows this message.
      sender.sendMessage(ChatColor.GRAY + "[" + ChatColor.DARK_GREEN + "PrisonUtilities" + ChatColor.GRAY + "]" + ChatColor.DARK_RED + " Invalid Args:" + ChatColor.GRAY + " /potion (Playername)");
    }
    else
    {
      // Sent both for a different command name and for a sender lacking pu.guard and operator
      // status.
      sender.sendMessage(ChatColor.GRAY + "[" + ChatColor.DARK_GREEN + "PrisonUtilities" + ChatColor.GRAY + "]" + ChatColor.DARK_RED + " You Do Not Have Permission To Perform This Command");
    }
    // False from both error branches leads Bukkit to print the usage line as well.
    return false;
  }
}
