// Stand-in for the Bukkit API's JavaPlugin: a plug-in's main class, its commands and its config.yml.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;

/**
 * Builds its commands from plugin.yml and reads config.yml only from disk; unlike Bukkit,
 * reloadConfig takes no defaults from a config.yml packed in the plug-in, and getCommand matches
 * names exactly without lowercasing.
 */
public abstract class JavaPlugin implements CommandExecutor {
	private Server server;
	private PluginDescriptionFile description;
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private FileConfiguration config;

	/** Called by the server that loads the plug-in, before onEnable. */
	public final void init(Server server, PluginDescriptionFile description) {
		this.server = server;
		this.description = description;
		for (Map.Entry<String, Map<String, Object>> command : description.getCommands().entrySet()) {
			Object usage = command.getValue() == null ? null : command.getValue().get("usage");
			commands.put(command.getKey(), new PluginCommand(command.getKey(), usage == null ? null : usage.toString(), this));
		}
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}

	public PluginDescriptionFile getDescription() {
		return description;
	}

	public Server getServer() {
		return server;
	}

	/** The command of that name declared in plugin.yml, else null. */
	public PluginCommand getCommand(String name) {
		return commands.get(name);
	}

	private File configFile() {
		return new File(server.getFolder(), "plugins/" + description.getName() + "/config.yml");
	}

	public FileConfiguration getConfig() {
		if (config == null) {
			reloadConfig();
		}
		return config;
	}

	/** Rereads config.yml from disk. */
	public void reloadConfig() {
		try {
			config = FileConfiguration.load(configFile());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public void saveConfig() {
		try {
			getConfig().save(configFile());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
