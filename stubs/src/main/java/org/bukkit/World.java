// Stand-in for the Bukkit API's World: the one world every player stands in; weather changes are printed.
package org.bukkit;

public class World {
	private final Server server;

	World(Server server) {
		this.server = server;
	}

	public void setStorm(boolean storm) {
		server.print("* world storm: " + storm);
	}

	public void setThundering(boolean thundering) {
		server.print("* world thundering: " + thundering);
	}
}
