// Stand-in for a Bukkit server: it loads one plug-in through its plugin.yml, enables it, and reads typed lines
// (join NAME, op NAME, NAME /COMMAND ARGS..., /COMMAND ARGS... as the console, reload, stop) that it runs on its
// one thread between ticks, 20 ticks a second. Each message a player, or the console, receives is printed as
// [NAME] text, colour codes stripped.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.permissions.Permission;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
	private final File folder;
	private final PrintStream out;
	private final Map<String, Player> players = new LinkedHashMap<>();
	private final World world = new World(this);
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private JavaPlugin plugin;
	/** The server console, which holds every permission, as an op does. */
	private final CommandSender console = new CommandSender() {
		public String getName() {
			return "CONSOLE";
		}

		public void sendMessage(String message) {
			print("[CONSOLE] " + message.replaceAll("\u00a7.", ""));
		}

		public boolean isOp() {
			return true;
		}

		public boolean hasPermission(String node) {
			return true;
		}

		public boolean hasPermission(Permission permission) {
			return true;
		}

		public Server getServer() {
			return Server.this;
		}
	};

	/** A server whose plugins/ folder lies in folder, printing to out. */
	public Server(File folder, PrintStream out) {
		this.folder = folder;
		this.out = out;
		Bukkit.setServer(this);
	}

	public static void main(String[] args) throws Exception {
		System.setProperty("java.util.logging.SimpleFormatter.format", "[%4$s] %5$s%6$s%n");
		System.setErr(System.out);
		Server server = new Server(new File("."), System.out);
		server.load(new URLClassLoader(new URL[] { new File(args[0]).toURI().toURL() }, Server.class.getClassLoader()));
		BlockingQueue<String> lines = new LinkedBlockingQueue<>();
		Thread console = new Thread(() -> {
			try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
				for (String line = in.readLine(); line != null; line = in.readLine()) {
					lines.add(line);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			lines.add("stop");
		});
		console.setDaemon(true);
		console.start();
		for (long next = System.nanoTime();; next += 50_000_000L) {
			for (String line = lines.poll(); line != null; line = lines.poll()) {
				try {
					if (!server.handle(line)) {
						return;
					}
				} catch (RuntimeException e) {
					e.printStackTrace();
				}
			}
			server.tick();
			Thread.sleep(Math.max(0, (next + 50_000_000L - System.nanoTime()) / 1_000_000L));
		}
	}

	/** Reads plugin.yml through the loader, creates the plug-in's main class and enables it. */
	public void load(ClassLoader loader) throws Exception {
		PluginDescriptionFile description;
		try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
			description = new PluginDescriptionFile(in);
		}
		plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
		plugin.init(this, description);
		plugin.onEnable();
	}

	/** Runs one typed line; false once the server has stopped. */
	public boolean handle(String line) {
		String[] words = line.trim().split("\\s+");
		if (words.length == 2 && words[0].equals("join")) {
			players.put(words[1].toLowerCase(), new Player(this, words[1]));
			print("* " + words[1] + " joined");
		} else if (words.length == 2 && words[0].equals("op") && getPlayer(words[1]) != null) {
			getPlayer(words[1]).setOp(true);
			print("* " + words[1] + " is now an op");
		} else if (line.trim().equals("reload")) {
			plugin.onDisable();
			plugin.onEnable();
		} else if (line.trim().equals("stop")) {
			plugin.onDisable();
			return false;
		} else if (words.length > 1 && words[1].startsWith("/") && getPlayer(words[0]) != null) {
			dispatch(getPlayer(words[0]), words[1].substring(1), Arrays.copyOfRange(words, 2, words.length));
		} else if (words[0].startsWith("/")) {
			dispatch(console, words[0].substring(1), Arrays.copyOfRange(words, 1, words.length));
		} else if (!line.isBlank()) {
			print("* not understood (is the player online?): " + line);
		}
		return true;
	}

	private void dispatch(CommandSender sender, String label, String[] args) {
		PluginCommand command = plugin.getCommand(label.toLowerCase());
		if (command == null) {
			sender.sendMessage("Unknown command: /" + label);
			return;
		}
		try {
			if (!command.getExecutor().onCommand(sender, command, label, args) && command.getUsage() != null) {
				sender.sendMessage(command.getUsage());
			}
		} catch (RuntimeException e) {
			sender.sendMessage("An internal error occurred while running /" + label);
			e.printStackTrace();
		}
	}

	/** Runs the scheduled tasks due at the next tick. */
	public void tick() {
		scheduler.tick();
	}

	public void print(String line) {
		out.println(line);
	}

	public Player getPlayer(String name) {
		return players.get(name.toLowerCase());
	}

	public Player[] getOnlinePlayers() {
		return players.values().toArray(new Player[0]);
	}

	public int getMaxPlayers() {
		return 20;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public World getWorld() {
		return world;
	}

	public File getFolder() {
		return folder;
	}
}
