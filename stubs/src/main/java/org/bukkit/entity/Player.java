// Stand-in for the Bukkit API's Player: a player online at the server stand-in, whose messages are printed.
package org.bukkit.entity;

import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.permissions.Permission;

/**
 * Answers each permission check from the op flag alone, whatever the node, unlike Bukkit, where a
 * node's declared default also counts.
 */
public class Player implements CommandSender {
	private final Server server;
	private final String name;
	private final Inventory enderChest;
	private boolean op;

	public Player(Server server, String name) {
		this.server = server;
		this.name = name;
		this.enderChest = new Inventory(name + "'s ender chest");
	}

	public String getName() {
		return name;
	}

	/** Printed as [NAME] text, colour codes stripped. */
	public void sendMessage(String message) {
		server.print("[" + name + "] " + message.replaceAll("\u00a7.", ""));
	}

	public boolean isOp() {
		return op;
	}

	public void setOp(boolean op) {
		this.op = op;
	}

	public boolean hasPermission(String node) {
		return op;
	}

	public boolean hasPermission(Permission permission) {
		return op;
	}

	public Server getServer() {
		return server;
	}

	public World getWorld() {
		return server.getWorld();
	}

	public Inventory getEnderChest() {
		return enderChest;
	}

	public void openInventory(Inventory inventory) {
		server.print("* " + name + " opened " + inventory);
	}
}
