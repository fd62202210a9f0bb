// Stand-in for the Bukkit API's Bukkit: static access to the one running server stand-in.
package org.bukkit;

import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {
	private static Server server;

	private Bukkit() {
	}

	static void setServer(Server running) {
		server = running;
	}

	public static Player[] getOnlinePlayers() {
		return server.getOnlinePlayers();
	}

	public static int getMaxPlayers() {
		return server.getMaxPlayers();
	}

	public static void broadcastMessage(String message) {
		for (Player player : server.getOnlinePlayers()) {
			player.sendMessage(message);
		}
	}

	public static BukkitScheduler getScheduler() {
		return server.getScheduler();
	}
}
