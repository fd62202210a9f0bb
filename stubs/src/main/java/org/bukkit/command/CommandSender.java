// Stand-in for the Bukkit API's CommandSender.
package org.bukkit.command;

import org.bukkit.Server;
import org.bukkit.permissions.Permission;

public interface CommandSender {
	String getName();

	void sendMessage(String message);

	boolean isOp();

	/** With no permissions plug-in, a plug-in's nodes default to ops only. */
	boolean hasPermission(String node);

	boolean hasPermission(Permission permission);

	Server getServer();
}
