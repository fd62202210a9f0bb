/*
 * Each test loads the plugin into a fresh server in a temporary folder, joins an operator and a
 * plain player, then types console lines and compares the printed output since the previous read
 * with the expected text. Messages sent to the shared "Minecraft" logger are collected into a
 * list, so the enable and disable log lines can be checked. Countdown tests advance the server one
 * tick at a time, so they check timing without waiting in real time.
 */
package me.valbebex.prisonutilities;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import org.junit.jupiter.params.provider.ValueSource;

/**
 * Drives the plug-in as the server stand-in loads it: plugin.yml from the class path, players
 * joining and typing, ticks advanced without waiting, and what each player received read back.
 */
class PrisonUtilitiesTest {
	/**
	 * The refusal text as the tests expect it printed, with the colour codes that onCommand adds
	 * absent from the output.
	 */
	static final String REFUSED = "[PrisonUtilities] You Do Not Have Permission To Perform This Command";
	/**
	 * The eight nodes that onEnable adds and onDisable removes; the tests expect each one to exist
	 * after loading and to be gone after stop.
	 */
	static final List<String> NODES = List.of("pu.guard", "pu.chest", "pu.login", "pu.logout", "pu.sun", "pu.storm", "pu.thunder", "pu.bd");

	/**
	 * A new directory for each test, so a config written by one test is never read by another.
	 */
	@TempDir
	File folder;
	ByteArrayOutputStream printed = new ByteArrayOutputStream();
	/**
	 * How many lines of printed have already been returned, so newLines returns only the output
	 * after that point.
	 */
	int read;
	Server server;
	List<String> log = new ArrayList<>();
	/**
	 * Collects the message of each record logged to "Minecraft", in the order it was logged.
	 */
	Handler handler = new Handler() {
		public void publish(LogRecord record) {
			log.add(record.getMessage());
		}

		public void flush() {
		}

		public void close() {
		}
	};

	@BeforeEach
	void start() throws Exception {
		// The handler is added before load so that the enable messages are caught.
		Logger.getLogger("Minecraft").addHandler(handler);
		server = new Server(folder, new PrintStream(printed, true));
		server.load(getClass().getClassLoader());
		// The first player is made an operator and the second is not; later tests expect the first
		// to pass every permission check and the second to be refused.
		type("join Op", "op Op", "join Bob");
	}

	@AfterEach
	void removeHandler() {
		// The "Minecraft" logger is shared by the whole JVM, so without this a handler from an
		// earlier test would keep adding records to that test's list.
		Logger.getLogger("Minecraft").removeHandler(handler);
	}

	/** Types each line at the console; returns what was printed since the last call. */
	List<String> type(String... lines) {
		for (String line : lines) {
			server.handle(line);
		}
		return newLines();
	}

	List<String> ticks(int count) {
		for (int i = 0; i < count; i++) {
			server.tick();
		}
		return newLines();
	}

	List<String> newLines() {
		List<String> all = printed.toString().lines().toList();
		List<String> since = all.subList(read, all.size());
		read = all.size();
		return since;
	}

	File config() {
		return new File(folder, "plugins/PrisonUtilities/config.yml");
	}

	@Test
	void loadLogsWritesTheConfigAndRegistersTheNodes() throws Exception {
		// An exact match, so the list holds the three enable lines and nothing else.
		assertEquals(List.of("Prison Utilities v0.2", "Author: SampleAuthor", "Visit http://plugins.example/prison-utilities/ For More Information"), log);
		// Keys are expected in the order onEnable adds their defaults.
		assertEquals(List.of("BroadcastPrefix: Prison Broadcast", "Guards:", "- SampleAuthor", "PInfoName: Server Name Here"), Files.readAllLines(config().toPath()));
		for (String node : NODES) {
			assertNotNull(server.getPluginManager().getPermission(node), node);
		}
	}

	@Test
	void loadKeepsTheValuesAlreadyInTheConfig() throws Exception {
		// A second server with its own folder, so the config of the server built in start stays
		// untouched.
		File other = new File(folder, "other");
		new File(other, "plugins/PrisonUtilities").mkdirs();
		Files.writeString(new File(other, "plugins/PrisonUtilities/config.yml").toPath(), "BroadcastPrefix: Cell Block\n");
		new Server(other, new PrintStream(new ByteArrayOutputStream())).load(getClass().getClassLoader());
		// The prefix already in the file is kept, and only the two missing keys are filled in from
		// the defaults.
		assertEquals(List.of("BroadcastPrefix: Cell Block", "Guards:", "- SampleAuthor", "PInfoName: Server Name Here"), Files.readAllLines(new File(other, "plugins/PrisonUtilities/config.yml").toPath()));
	}

	@Test
	void reloadEnablesAgainAndStopDisablesRemovingTheNodesAndSavingTheConfig() {
		// Clearing the list first means index 0 must be the disable line from reload and index 1
		// the first enable line.
		log.clear();
		type("reload");
		assertEquals("PrisonUtilities Has Been Disabled!", log.get(0));
		assertEquals("Prison Utilities v0.2", log.get(1));
		// The config is deleted before stop, so finding it again afterwards shows that onDisable
		// saved it.
		assertTrue(config().delete());
		assertFalse(server.handle("stop"));
		assertEquals("PrisonUtilities Has Been Disabled!", log.get(log.size() - 1));
		assertTrue(config().exists());
		for (String node : NODES) {
			assertNull(server.getPluginManager().getPermission(node), node);
		}
	}

	@Test
	void puShowsTheHelpBlock() {
		List<String> lines = type("Op /pu");
		// Fourteen lines, one for each sendMessage in the /pu branch; index 12 is the /thunder
		// line.
		assertEquals(14, lines.size());
		assertEquals("[Op] -=-=-=-=- PrisonUtilities by SampleAuthor v0.2 -=-=-=-=-", lines.get(0));
		assertEquals("[Op] /thunder Changes The Weather To Thundering", lines.get(12));
		assertEquals("[CONSOLE] /thunder Changes The Weather To Thundering", type("/pu").get(12));
	}

	@Test
	void chestOpensTheSendersOwnEnderChest() {
		assertEquals(List.of("[Op] [PrisonUtilities] You Have Opened Your Enderchest!", "* Op opened Op's ender chest"), type("Op /chest"));
		// The usage echo after the refusal comes from the final return false in onCommand.
		assertEquals(List.of("[Bob] " + REFUSED, "[Bob] /chest"), type("Bob /chest"));
		assertEquals(List.of("[CONSOLE] " + REFUSED, "[CONSOLE] /chest"), type("/chest"));
	}

	@ParameterizedTest
	@CsvSource({ "plogin, joined", "plogout, left" })
	void fakeJoinAndLeaveLinesReachEveryone(String command, String verb) {
		assertEquals(List.of("[Op] Op " + verb + " the game", "[Bob] Op " + verb + " the game"), type("Op /" + command));
		// Even an operator is refused once an argument is added, because only the bare command
		// broadcasts.
		assertEquals(List.of("[Op] " + REFUSED, "[Op] /" + command), type("Op /" + command + " Bob"));
		assertEquals(List.of("[Bob] " + REFUSED, "[Bob] /" + command), type("Bob /" + command));
	}

	@Test
	void globalmuteGivesItsLinesAsTheCodeHasThem() {
		String notice = "[Op] [PrisonUtilities] (Not Implemented Yet) Invalid Args: /globalmute on/off";
		assertEquals(List.of(notice, "[Op] [PrisonUtilities] GlobalMute Has Been Enabled. No One Can Speak!"), type("Op /globalmute on"));
		assertEquals(List.of(notice, "[Op] [PrisonUtilities] GlobalMute Has Been Disabled. Everyone Can Speak Now!"), type("Op /globalmute off"));
		// The not-implemented notice is sent before the arguments are checked, so it leads every
		// reply, including the refused cases.
		assertEquals(List.of(notice, "[Op] " + REFUSED, "[Op] /globalmute on/off"), type("Op /globalmute maybe"));
		assertEquals(List.of(notice, "[Op] " + REFUSED, "[Op] /globalmute on/off"), type("Op /globalmute"));
		// Without the node the branch sends nothing, since it has no else, so only the usage line
		// appears.
		assertEquals(List.of("[Bob] /globalmute on/off"), type("Bob /globalmute on off"));
	}

	@Test
	void bdBroadcastsWithTheConfiguredPrefixAndColours() {
		// The "&c" code is translated and then absent from the printed text, and the space added
		// after the last word stays.
		assertEquals(List.of("[Op] [Prison Broadcast] Hello all ", "[Bob] [Prison Broadcast] Hello all "), type("Op /bd &cHello all"));
		// The console can broadcast too, because this branch never uses player.
		assertEquals(List.of("[Op] [Prison Broadcast] hi ", "[Bob] [Prison Broadcast] hi "), type("/bd hi"));
		assertEquals(List.of("[Op] /bd (message)"), type("Op /bd"));
		assertEquals(List.of("[Bob] " + REFUSED, "[Bob] /bd (message)"), type("Bob /bd hi"));
	}

	@Test
	void pinfoShowsTheServerNameAndPlayersOnline() {
		// Two joined players out of a limit of 20.
		assertEquals(List.of("[Op] -----------------[ Server Name Here ]------------------", "[Op] There Is Currently (2/20) Players Online!",
				"[Op] ---------------------------------------------------"), type("Op /pinfo"));
		assertEquals(List.of("[Bob] " + REFUSED, "[Bob] /pinfo"), type("Bob /pinfo"));
	}

	@Test
	void rconfigRereadsTheEditedFile() throws Exception {
		// Only the file is changed here; the values in memory change only after /rconfig rereads
		// it.
		Files.writeString(config().toPath(), "BroadcastPrefix: Cell Block\nPInfoName: Block C\n");
		assertEquals(List.of("[Op] [PrisonUtilities] Config Has Been Reloaded!"), type("Op /rconfig"));
		assertEquals(List.of("[Op] [Cell Block] hi ", "[Bob] [Cell Block] hi "), type("Op /bd hi"));
		assertEquals("[Op] -----------------[ Block C ]------------------", type("Op /pinfo").get(0));
		assertEquals(List.of("[Bob] " + REFUSED, "[Bob] /rconfig"), type("Bob /rconfig"));
	}

	@ParameterizedTest
	@CsvSource({ "sun, false, false, Sunny", "storm, true, false, Stormy", "thunder, true, true, Thunder" })
	void weatherCommandsChangeTheSendersWorld(String command, boolean storm, boolean thundering, String told) {
		// The two world lines are expected in the order the branch calls setStorm and
		// setThundering.
		assertEquals(List.of("* world storm: " + storm, "* world thundering: " + thundering, "[Op] [PrisonUtilities] The Weather Has Been Changed To " + told),
				type("Op /" + command));
		assertEquals(List.of("[Bob] " + REFUSED, "[Bob] /" + command), type("Bob /" + command));
		// The console is refused because player is null for it.
		assertEquals(List.of("[CONSOLE] " + REFUSED, "[CONSOLE] /" + command), type("/" + command));
	}

	@Test
	void guardGivesHelpListOnlineAndUsage() {
		List<String> help = type("Op /guard");
		assertEquals(7, help.size());
		assertEquals("[Op] /guard online View The Current Guards Online", help.get(2));
		type("join Guard", "op Guard");
		assertEquals(List.of("[Op] Current Guards: [SampleAuthor]"), type("Op /guard list"));
		// Only the players made operators are expected here, while the second joined player is
		// left out.
		assertEquals(List.of("[Op] Current Online Guards: [Op, Guard]"), type("Op /guard online"));
		assertEquals(List.of("[CONSOLE] Current Online Guards: [Op, Guard]"), type("/guard online"));
		assertEquals(List.of("[Op] /guard (list/online)"), type("Op /guard world"));
		assertEquals(List.of("[Bob] " + REFUSED, "[Bob] /guard (list/online)"), type("Bob /guard"));
	}

	@ParameterizedTest
	@CsvSource({ "sword, SWORD, sword, Sword", "bow, BOW, bow, Bow", "armor, ARMOR, armor, Armor", "drug, DRUG, drugs, Drugs", "potion, POTION, potion, Potion" })
	void countdownWarnsTheTargetTellsTheGuardsAndCountsDownOneSecondApart(String command, String tag, String item, String asked) {
		// An extra operator is joined so the test can check that it receives the notice that the
		// target has been asked.
		type("join Guard", "op Guard");
		String warning = "[Bob] --" + tag + "-- Drop your " + item + " or you will be jailed --" + tag + "--";
		assertEquals(List.of(warning, warning, warning, warning, "[Bob] --" + tag + "-- The 5 second countdown will start now --" + tag + "--",
				"[Guard] [PrisonUtilities]Op Has Asked For Bob " + asked), type("Op /" + command + " Bob"));
		// Nineteen silent ticks followed by one message tick means each line arrives exactly 20
		// ticks, one second, after the last.
		for (int left = 5; left >= 1; left--) {
			assertEquals(List.of(), ticks(19));
			assertEquals(List.of("[Bob] --" + tag + "-- " + left + " seconds remaining --" + tag + "--", "[Op] [PrisonUtilities] " + left + " Seconds Left"), ticks(1));
		}
		assertEquals(List.of(), ticks(19));
		assertEquals(List.of("[Bob] --" + tag + "-- Hand over your " + item + " now or jail! --" + tag + "--", "[Bob] --" + tag + "-- See /rules for more information! --" + tag + "--",
				"[Op] [PrisonUtilities] If Bob has not handed over there " + item + ", jail them for 5 minutes"), ticks(1));
		// A hundred further silent ticks check that nothing follows the final notice.
		assertEquals(List.of(), ticks(100));
	}

	@ParameterizedTest
	@ValueSource(strings = { "sword", "bow", "armor", "drug", "potion" })
	void countdownRefusesNoNameAnOfflineNameTwoNamesAndNonOps(String command) {
		String notFound = "[Op] [PrisonUtilities] Error: Player Not Found";
		assertEquals(List.of("[Op] [PrisonUtilities] Invalid Args: /" + command + " (Playername)", "[Op] /" + command + " (Playername)"), type("Op /" + command));
		assertEquals(List.of(notFound), type("Op /" + command + " Nobody"));
		// Two names are expected to be refused as not found rather than having the extra name
		// ignored.
		assertEquals(List.of(notFound), type("Op /" + command + " Bob Op"));
		assertEquals(List.of("[Bob] " + REFUSED, "[Bob] /" + command + " (Playername)"), type("Bob /" + command + " Op"));
		// Two hundred silent ticks check that none of the refused calls started a countdown.
		assertEquals(List.of(), ticks(200));
	}

	@Test
	void modGivesListOnlineAndHelp() {
		type("join Mod", "op Mod");
		assertEquals(List.of("[Op] Current Mods: [Op, Mod]"), type("Op /mod list"));
		assertEquals(List.of("[Op] Current Online Mods: [Op, Mod]"), type("Op /mod online"));
		assertEquals(List.of("[CONSOLE] Current Online Mods: [Op, Mod]"), type("/mod online"));
		List<String> help = type("Op /mod help");
		assertEquals(6, help.size());
		assertEquals("[Op] /mod online Views The Current Mods Online", help.get(3));
		// A bare /mod is expected to print the same block as /mod help.
		assertEquals(help, type("Op /mod"));
		assertEquals(List.of("[Bob] " + REFUSED, "[Bob] /mod (list/online)"), type("Bob /mod"));
	}

	@ParameterizedTest
	@ValueSource(strings = { "kick", "report", "unban" })
	void notYetWorkingCommandsGiveTheirLineThenUsage(String command) {
		assertEquals(List.of("[Op] [PrisonUtilities] This Command Is Not Yet Working, It Will Be Released In Version 0.2", "[Op] /" + command + " (Playername)"),
				type("Op /" + command + " Bob"));
		// A player without permission gets only the usage line, with no refusal text before it.
		assertEquals(List.of("[Bob] /" + command + " (Playername)"), type("Bob /" + command + " Op"));
	}
}
