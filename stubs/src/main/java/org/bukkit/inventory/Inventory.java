// Stand-in for the Bukkit API's Inventory: only its title, which the server prints when it is opened.
package org.bukkit.inventory;

public class Inventory {
	private final String title;

	public Inventory(String title) {
		this.title = title;
	}

	@Override
	public String toString() {
		return title;
	}
}
