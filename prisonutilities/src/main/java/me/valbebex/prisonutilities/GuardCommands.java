/*
 * Serves the /guard command. With no arguments it prints a help card. With list it shows the
 * Guards string list from the plugin configuration, and with online it names the online players
 * holding pu.guard. Every branch first needs the typed label to be guard and the sender to pass
 * the permission held by Permissions.
 */
package me.valbebex.prisonutilities;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class GuardCommands extends PrisonUtilities
  implements CommandExecutor
{
  public GuardCommands(PrisonUtilities prisonUtilities)
  {
  }

  public boolean onCommand(CommandSender sender, Command cmd, String CommandLabel, String[] args)
  {
    // Null when the console or a command block sends the command.
    Player player = sender instanceof Player ? (Player)sender : null;
    // The typed label is compared, not the registered name, so an alias other than guard falls
    // through to the final false.
    if (CommandLabel.equalsIgnoreCase("guard"))
    {
      if (sender.hasPermission(new Permissions().puguard))
      {
        if (args.length > 0)
        {
          if (args[0].equalsIgnoreCase("list"))
          {
            // The guard list is the Guards list in config.yml.
            sender.sendMessage(ChatColor.DARK_GREEN + "Current Guards: " + ChatColor.AQUA + Plugin.getConfig().getStringList("Guards"));
            return true;
          }if (args[0].equalsIgnoreCase("online"))
          {
            // Only the permission is tested, so an operator is listed only if their permissions
            // include pu.guard. The names print in List form, for example [GuardOne, GuardTwo].
            List<String> guards = new ArrayList<String>();
            for (Player onlinePlayer : Bukkit.getOnlinePlayers())
            {
              if (onlinePlayer.hasPermission("pu.guard")) guards.add(onlinePlayer.getName());
            }
            sender.sendMessage(ChatColor.DARK_GREEN + "Current Online Guards: " + ChatColor.AQUA + guards);
            return true;
          }

          // Any other first argument returns false, so Bukkit follows with the usage text.
          return false;
        }

        // With no arguments, the help card is printed between two identical banner lines and the
        // call counts as handled.
        sender.sendMessage(ChatColor.GRAY + "-=-=-=-=-" + ChatColor.DARK_AQUA + " PrisonUtilities By ExampleDev v0.2 " + ChatColor.GRAY + "-=-=-=-=-");
        sender.sendMessage(ChatColor.DARK_GREEN + "/guard list" + ChatColor.YELLOW + " The Guard List");
        sender.sendMessage(ChatColor.DARK_GREEN + "/guard online" + ChatColor.YELLOW + " View The Current Guards Online");
        sender.sendMessage(ChatColor.DARK_GREEN + "/guard world" + ChatColor.YELLOW + " Teleport To Guard World");
        sender.sendMessage(ChatColor.DARK_GREEN + "/guard on" + ChatColor.YELLOW + " You Are Now Guarding");
        sender.sendMessage(ChatColor.DARK_GREEN + "/guard off" + ChatColor.YELLOW + " You Are Now On Break From Guarding");
        sender.sendMessage(ChatColor.GRAY + "-=-=-=-=-" + ChatColor.DARK_AQUA + " PrisonUtilities By ExampleDev v0.2 " + ChatColor.GRAY + "-=-=-=-=-");
        return true;
      }

      player.sendMessage(ChatColor.GRAY + "[" + ChatColor.DARK_GREEN + "PrisonUtilities" + ChatColor.GRAY + "]" + ChatColor.DARK_RED + " You Do Not Have Permission To Perform This Command");
      // Returning false after the denial makes Bukkit print the usage text too.
      return false;
    }

    return false;
  }
}
