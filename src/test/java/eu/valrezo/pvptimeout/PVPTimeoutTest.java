/*
 * Runs the plug-in on the console stub server with stdout captured, drives it with join, quit and
 * hit lines, and checks the printed lines and the plug-in's static state. start must run before
 * act, and player messages and cancelled hits share one output stream.
 */
package eu.valrezo.pvptimeout;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.bukkit.Server;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PVPTimeoutTest
{
	/**
	 * JUnit gives each test a new empty folder, so each start writes config.yml afresh.
	 */
	@TempDir
	File plugins;
	ByteArrayOutputStream out = new ByteArrayOutputStream();
	Server server;

	void start() throws Exception
	{
		System.setOut(new PrintStream(out, true));
		server = new Server(plugins);
		Thread.sleep(500);
	}

	String act(String... lines) throws Exception
	{
		// Clearing first makes the result hold only these lines' output, while direct
		// out.toString() calls see everything since the last reset.
		out.reset();
		for (String line : lines)
			server.act(line);
		return out.toString();
	}

	@Test
	void enableWritesAndReadsDefaultConfig() throws Exception
	{
		start();
		assertTrue(new File(plugins, "PVPTimeout/config.yml").exists());
		assertEquals(3, PVPTimeout.maxCount);
		assertEquals("§c%player% is in PvP timeout.", PVPTimeout.entityTimeout);
		assertTrue(out.toString().contains("§aAll PvP timeouts are reset."));
	}

	@Test
	void countsOnlyKillingBlowsWithoutOverride() throws Exception
	{
		start();
		act("join a", "join b", "join o valrezo.pvptimeout.override");
		// b goes 20, 15, 0 and dies, then dies again at 20: two kills, so a gets no message yet,
		// and the 5-damage hit did not count.
		assertFalse(act("hit a b 5", "hit a b 15", "hit a b 20").contains("[a]"));
		assertTrue(act("hit a b 20").contains("[a] §ca, you are in PvP timeout."));
		assertTrue(act("hit a b 1").endsWith("cancelled\n"));
		// o holds the override permission, so none of these four hits is cancelled.
		assertFalse(act("hit o b 20", "hit o b 20", "hit o b 20", "hit o b 1").contains("cancelled"));
	}

	@Test
	void blocksHitsOnAndByTimedOutPlayer() throws Exception
	{
		start();
		act("join a", "join c", "join d", "hit a d 20", "hit a d 20", "hit a d 20");
		assertEquals("[c] §ca is in PvP timeout.\ncancelled\n", act("hit c a 1"));
		assertEquals("[a] §ca, you are in PvP timeout.\ncancelled\n", act("hit a c 1"));
	}

	@Test
	void dailyResetClearsAndBroadcastsUntilDisabled() throws Exception
	{
		start();
		act("join a", "join b", "join r valrezo.pvptimeout.broadcast", "join n", "hit a b 20", "hit a b 20", "hit a b 20");
		// The sleeps below expect this task to clear both lists within 300 ms, and after onDisable
		// not to clear a's new timeout within 1200 ms.
		PVPTimeout.instance.resettask = new ResetTask(PVPTimeout.instance, 1000);
		PVPTimeout.instance.resettask.runTaskAsynchronously(PVPTimeout.instance);
		Thread.sleep(300);
		assertTrue(PVPTimeout.blacklist.isEmpty() && PVPTimeout.countlist.isEmpty());
		assertTrue(out.toString().contains("[r] §aAll PvP timeouts are reset."));
		assertFalse(out.toString().contains("[n]"));
		act("hit a b 20", "hit a b 20", "hit a b 20");
		PVPTimeout.instance.onDisable();
		Thread.sleep(1200);
		assertEquals("[a] §ca, you are in PvP timeout.\ncancelled\n", act("hit a b 1"));
	}

	@Test
	void timedReleaseInTimemodeOne() throws Exception
	{
		File config = new File(plugins, "PVPTimeout/config.yml");
		config.getParentFile().mkdirs();
		// saveDefaultConfig copies the default only when the file is missing, so the plug-in reads
		// this edited copy with timemode 1 and a 1000 ms timeout.
		Files.writeString(config.toPath(), new String(getClass().getResourceAsStream("/config.yml").readAllBytes()).replace("timemode: 0", "timemode: 1").replace("timeout: 3600000", "timeout: 1000"));
		start();
		act("join x", "join y", "join w valrezo.pvptimeout.broadcast.other", "hit x y 20", "hit x y 20", "hit x y 20");
		assertTrue(act("hit x y 1").endsWith("cancelled\n"));
		Thread.sleep(700);
		act("hit x y 20");
		Thread.sleep(700);
		assertTrue(out.toString().contains("[w] §aThe PvP timeout of x is over."));
		assertTrue(out.toString().contains("[x] §aYour PvP timeout is over."));
		assertEquals("y has 19.0 health\n", act("hit x y 1"));
		// act cleared out here, so the checks below see only what follows x quitting: the
		// broadcast to w but no message to x.
		act("hit x y 20", "hit x y 20", "hit x y 20", "quit x");
		Thread.sleep(1200);
		assertTrue(out.toString().contains("[w] §aThe PvP timeout of x is over."));
		assertFalse(out.toString().contains("[x] §aYour"));
	}

	@Test
	void otherDamagePassesUntouched() throws Exception
	{
		start();
		act("join p");
		// Each hit on an unknown name makes a new 20-health zombie, so p's three kills and the
		// zombie's hit on p leave the last hit uncancelled.
		assertEquals("p has 15.0 health\nzombie died\nzombie died\nzombie died\nzombie has 19.0 health\n", act("hit zombie p 5", "hit p zombie 20", "hit p zombie 20", "hit p zombie 20", "hit p zombie 1"));
	}
}
