// Stand-in for the Bukkit API's Command: a command's name and its usage line.
package org.bukkit.command;

public class Command {
	private final String name;
	private final String usage;

	protected Command(String name, String usage) {
		this.name = name;
		this.usage = usage;
	}

	public String getName() {
		return name;
	}

	public String getUsage() {
		return usage;
	}
}
