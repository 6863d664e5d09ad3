/*
 * Checks the points shop: reading a player's points, listing and buying items, and what happens
 * when the inventory is full. It also checks the operator commands that add, edit and delete shop
 * items and ban or unban commands, with their refusals. An empty run writes the default config.yml
 * first, so that edit can give Bob points before the run under test.
 */
package me.MelriLin.ParkourRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;

import org.junit.Test;

public class ShopTest extends ServerTestCase {
	@Test
	public void pointsListAndBuying() throws Exception {
		run();
		// The default Players entry is empty, and replacing it gives Bob a balance of 25.
		edit("Players: ''", "Players:\n  Bob: 25");
		// Two diamonds at 10 each leave 25 - 20 = 5 points, too few for one more.
		String out = run("Bob /pr.shop points", "Bob /pr.shop list", "Bob /pr.shop buy Diamond 2", "Bob /pr.shop buy Diamond", "Bob status");
		assertPrinted(out, "[Bob] [ParkourRunner] You have 25 Parkour-Point/s!",
				"[Bob] ~~ ParkourRunner - Shop List ~~\n[Bob] - Diamond (Cost: 10 Parkour-Points)",
				"[Bob] [ParkourRunner] You bought 2 Diamond/s!",
				"[Bob] [ParkourRunner] You don't have enough Parkour-Points!",
				"inventory [DIAMOND x2]");
		assertEquals(5, config("Players.Bob"));
	}

	@Test
	public void whatAFullInventoryCannotTakeIsDroppedAtThePlayersFeet() throws Exception {
		run();
		edit("Players: ''", "Players:\n  Bob: 23110");
		// There are 38 buys in all: 35 of 64, then 60, 10 and 1, which is 2311 diamonds costing
		// 23110 points, so the balance ends at 0.
		String[] buys = new String[38];
		Arrays.fill(buys, "Bob /pr.shop buy Diamond 64");
		buys[35] = "Bob /pr.shop buy Diamond 60";
		buys[36] = "Bob /pr.shop buy Diamond 10";
		buys[37] = "Bob /pr.shop buy Diamond";
		// After 35 × 64 + 60 = 2300 diamonds, the buy of 10 drops 6, so only 4 still fit, and the
		// last diamond is dropped whole. Each drop line is printed before its purchase message.
		assertPrinted(run(buys), "[Bob] [ParkourRunner] You bought 60 Diamond/s!\n* DIAMOND x6 dropped at 0.0 64.0 0.0\n[Bob] [ParkourRunner] You bought 10 Diamond/s!",
				"* DIAMOND x1 dropped at 0.0 64.0 0.0\n[Bob] [ParkourRunner] You bought a Diamond!");
		assertEquals(0, config("Players.Bob"));
	}

	@Test
	public void buyingNeedsAnAccountAKnownItemEnoughPointsAndAtMost64() throws Exception {
		run();
		edit("Players: ''", "Players:\n  Bob: 1000");
		// Carol has no entry under Players, so she has no account.
		String out = run("Carol /pr.shop points", "Bob /pr.shop buy Gold", "Bob /pr.shop buy Diamond 65", "Bob /pr.shop buy Diamond 0",
				"Bob /pr.shop buy Diamond 101", "Bob /pr.shop buy Diamond", "Bob status");
		assertPrinted(out, "[Carol] [ParkourRunner] You don't have a ParkourRunner-Account!",
				"[Bob] [ParkourRunner] This Item is not available in the Shop!");
		// The amounts 65, 0 and 101 give between them two Maximal Amount refusals and one refusal
		// for too few points. None of them is bought, since only the single diamond's 10 points
		// leave the balance, 1000 to 990.
		assertEquals(2, count(out, "Maximal Amount is 64!"));
		assertPrinted(out, "[Bob] [ParkourRunner] You don't have enough Parkour-Points!",
				"[Bob] [ParkourRunner] You bought a Diamond!",
				"inventory [DIAMOND x1]");
		assertEquals(990, config("Players.Bob"));
	}

	@Test
	public void runTheShop() throws Exception {
		// Materials are typed in lower case but stored in upper case, as IRON_INGOT after the
		// edit; deleting Diamond leaves Gold alone in the list.
		String out = run("op Alex", "Alex /pr.shop additem Gold 5 gold_ingot", "Alex /pr.shop additem Gold 6 stone", "Alex /pr.shop edit Gold 7 iron_ingot",
				"Alex /pr.shop delitem Diamond", "Alex /pr.shop list");
		assertPrinted(out, "[Alex] [ParkourRunner] The Item Gold has been added to Shop!",
				"[Alex] [ParkourRunner] This Item already exists!",
				"[Alex] [ParkourRunner] The Item Gold has been edited!",
				"[Alex] [ParkourRunner] The Item Diamond has been deleted!",
				"[Alex] - Gold (Cost: 7 Parkour-Points)");
		assertEquals("IRON_INGOT", config("Plugin-Options.Reward.Itemshop.Gold.Material"));
		assertEquals(Arrays.asList("Gold"), config("Plugin-Options.Reward.Itemshop.List"));
		assertNull(config("Plugin-Options.Reward.Itemshop.Diamond"));
	}

	@Test
	public void runningTheShopNeedsPermissionsArgumentsAndKnownItems() throws Exception {
		// Bob is no operator, so his three item commands are refused and Diamond keeps its price
		// of 10.
		String out = run("Bob /pr.shop additem Gold 5 gold_ingot", "Bob /pr.shop edit Diamond 1 stone", "Bob /pr.shop delitem Diamond",
				"op Alex", "Alex /pr.shop additem Gold", "Alex /pr.shop edit Nope 1 stone", "Alex /pr.shop delitem Nope", "Alex /pr.shop sell");
		assertEquals(3, count(out, "[Bob] [ParkourRunner] You don't have the Permission!"));
		assertPrinted(out, "[Alex] [ParkourRunner] Too few/much Arguments!",
				"[Alex] [ParkourRunner] You can't edit this Item because it doesn't exist!",
				"[Alex] [ParkourRunner] This Item isn't in the Itemshop!",
				"[Alex] [ParkourRunner] Unknown Command : /pr.shop [list/buy/additem/edit]");
		assertEquals(10, config("Plugin-Options.Reward.Itemshop.Diamond.Price"));
		// Matching on the Itemshop header picks that section's Enabled, not ArenaWin's, which
		// reads the same.
		edit("Itemshop:\n      Enabled: true", "Itemshop:\n      Enabled: false");
		assertPrinted(run("Bob /pr.shop list"), "[Bob] [ParkourRunner] ParkourRunner-Shop is disabled!");
	}

	@Test
	public void configure() throws Exception {
		// bancmd appends /spawn to the end of the players' list, and delcmd removes /gamemode from
		// the spectators' list, leaving only /pr.join.
		String out = run("op Alex", "Alex /pr.config bancmd ForArenaPlayers /spawn", "Alex /pr.config delcmd ForArenaSpectaters /gamemode",
				"Alex /pr.config reload");
		assertPrinted(out, "[Alex] [ParkourRunner] Banned the Command /spawn",
				"[Alex] [ParkourRunner] Unbannned the Command /gamemode",
				"[Alex] [ParkourRunner] Config reloaded.");
		assertEquals(Arrays.asList("/pr.join", "/gamemode", "/pr.spectate", "/spawn"), config("Plugin-Options.BlockedCommands.ForArenaPlayers"));
		assertEquals(Arrays.asList("/pr.join"), config("Plugin-Options.BlockedCommands.ForArenaSpectaters"));
	}

	@Test
	public void configuringNeedsPermissionsAKnownPathAndACommand() throws Exception {
		// Unknown path, a name without a slash, one already banned, one not banned, a missing
		// command, and no subcommand at all each give their own refusal. Since none of them
		// succeeds, the players' list is still the default.
		String out = run("Bob /pr.config reload", "Bob /pr.config bancmd ForArenaPlayers /spawn", "op Alex",
				"Alex /pr.config bancmd Everybody /spawn", "Alex /pr.config bancmd ForArenaPlayers spawn", "Alex /pr.config bancmd ForArenaPlayers /gamemode",
				"Alex /pr.config delcmd ForArenaPlayers /spawn", "Alex /pr.config delcmd ForArenaPlayers spawn", "Alex /pr.config bancmd ForArenaPlayers",
				"Alex /pr.config");
		assertEquals(2, count(out, "[Bob] [ParkourRunner] You don't have the Permission!"));
		assertPrinted(out, "[Alex] [ParkourRunner] Unknown Path : ForArenaPlayers, ForArenaSpectators",
				"[Alex] [ParkourRunner] This isn't a Command!",
				"[Alex] [ParkourRunner] This Command is already banned!",
				"[Alex] [ParkourRunner] This Command isn't banned!",
				"[Alex] [ParkourRunner] This Command isn't a Command!",
				"[Alex] [ParkourRunner] Too few/much Arguments!",
				"[Alex] [ParkourRunner] Error!");
		assertEquals(Arrays.asList("/pr.join", "/gamemode", "/pr.spectate"), config("Plugin-Options.BlockedCommands.ForArenaPlayers"));
	}
}
