/*
 * Holds six Bukkit permission nodes under the pu prefix; each new instance builds fresh Permission
 * objects carrying those node names.
 */
package me.valbebex.prisonutilities;

import org.bukkit.permissions.Permission;

public class Permissions {
	public Permission pusword = new Permission("pu.sword");
	public Permission pubow = new Permission("pu.bow");
	public Permission puchest = new Permission("pu.chest");
	public Permission pulogin = new Permission("pu.login");
	public Permission pulogout = new Permission("pu.logout");
	public Permission puguardworld = new Permission("pu.guardworld");
}
