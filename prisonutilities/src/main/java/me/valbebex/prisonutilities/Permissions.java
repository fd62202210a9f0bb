/*
 * Wraps each plugin permission node in a Bukkit Permission field, so a check can pass an object
 * instead of a string. GuardCommands builds a new instance on each call and reads puguard.
 */
package me.valbebex.prisonutilities;

import org.bukkit.permissions.Permission;

/**
 * Holds one Permission object per plugin node. Each instance makes its own objects, which only
 * carry the node names.
 */
public class Permissions
{
  public Permission puchest = new Permission("pu.chest");

  public Permission pulogin = new Permission("pu.login");
  public Permission pulogout = new Permission("pu.logout");

  public Permission puglobalmute = new Permission("pu.globalmute");
  public Permission pusun = new Permission("pu.sun");
  public Permission pustorm = new Permission("pu.storm");
  public Permission puthunder = new Permission("pu.thunder");
  /**
   * Drug and Potion check the same node by the literal "pu.guard" rather than through this field,
   * so changing the node here would not change theirs.
   */
  public Permission puguard = new Permission("pu.guard");
  public Permission pubd = new Permission("pu.bd");

  public Permission purconfig = new Permission("pu.rconfig");

  public Permission pinfo = new Permission("pu.pinfo");

  public Permission pumod = new Permission("pu.mod");
  public Permission pukick = new Permission("pu.kick");
  public Permission pureport = new Permission("pu.report");
  public Permission puunban = new Permission("pu.unban");

  /**
   * Field initializers do all the work, so each new instance allocates fifteen fresh Permission
   * objects.
   */
  public Permissions()
  {
  }
}
