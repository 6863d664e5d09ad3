/*
 * Starts the plug-in and checks that every command answers and that the default config.yml is
 * written, then that a hand edit survives a restart.
 */
package me.MelriLin.ParkourRunner;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

public class StartTest extends ServerTestCase {
	@Test
	public void startGivesEveryCommandItsExecutorAndWritesTheDefaults() throws Exception {
		// Lines without a player name come from the console. Each of the 11 commands refuses it as
		// not a player, which shows that each has an executor.
		String out = run("/pr.add", "/pr.setspawn", "/pr.setlobby", "/pr.setcheckpoint", "/pr.delete", "/pr.join", "/pr.leave",
				"/pr.delcheckpoint", "/pr.shop", "/pr.config", "/pr.spectate");
		assertEquals(11, count(out, "You must be a Player!"));

		// Empty sections are stored as an empty string, not as a map.
		assertEquals("", config("Arenas"));
		assertEquals("", config("Players"));
		assertEquals(true, config("Plugin-Options.Reward.ArenaWin.Enabled"));
		assertEquals(1, config("Plugin-Options.Reward.ArenaWin.Points"));
		assertEquals(true, config("Plugin-Options.Reward.Itemshop.Enabled"));
		assertEquals(10, config("Plugin-Options.Reward.Itemshop.Diamond.Price"));
		assertEquals("DIAMOND", config("Plugin-Options.Reward.Itemshop.Diamond.Material"));
		assertEquals(Arrays.asList("Diamond"), config("Plugin-Options.Reward.Itemshop.List"));
		assertEquals(true, config("Plugin-Options.Messages.LeaveFinishJoinMessage"));
		assertEquals(true, config("Plugin-Options.Messages.BlockBreakMessage"));
		assertEquals(true, config("Plugin-Options.Messages.BlockPlaceMessage"));
		assertEquals(true, config("Plugin-Options.Messages.FailMessage"));
		assertEquals(Arrays.asList("/pr.join", "/gamemode", "/pr.spectate"), config("Plugin-Options.BlockedCommands.ForArenaPlayers"));
		assertEquals(Arrays.asList("/pr.join", "/gamemode"), config("Plugin-Options.BlockedCommands.ForArenaSpectaters"));
		assertEquals(1, config("Plugin-Options.GameRule.maxPlayerInArena"));
		assertEquals(true, config("Plugin-Options.GameRule.PvPInArena"));
		assertEquals(true, config("Plugin-Options.GameRule.SpectateEnabled"));

		// After the edit, a new start keeps PvPInArena false instead of restoring the default, and
		// leaves the other values as they were.
		edit("PvPInArena: true", "PvPInArena: false");
		run();
		assertEquals(false, config("Plugin-Options.GameRule.PvPInArena"));
		assertEquals(1, config("Plugin-Options.GameRule.maxPlayerInArena"));
	}
}
