/*
 * Checks what happens to someone inside an arena or watching one: checkpoint and finish signs,
 * falling into liquid, blocked block edits, damage and commands, and spectating. Most tests first
 * build the Castle arena with CASTLE, then type their lines through run, and each run is a new
 * start of the server. A run that needs Bob in the arena has him join again, while points and
 * settings carry over between runs in config.yml, read with config and changed with edit.
 */
package me.MelriLin.ParkourRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class ArenaPlayerTest extends ServerTestCase {
	/**
	 * The text after the coordinates gives the sign's four lines, split at |: the marker, FINISH
	 * and two empty lines.
	 */
	private static final String FINISH = "sign world 5 64 0 [ParkourRunner]|FINISH||";
	/**
	 * One block east of the finish sign; its second and third lines name the arena Castle and the
	 * checkpoint cp1.
	 */
	private static final String CHECKPOINT = "sign world 6 64 0 [ParkourRunner]|Castle|cp1|";

	@Test
	public void reachACheckpoint() throws Exception {
		run(CASTLE);
		// The sign is placed before cp1 is recorded, so Bob's click finds no such checkpoint.
		String out = run(CHECKPOINT, "Bob /pr.join Castle", "Bob rightclick 6 64 0");
		assertPrinted(out, "[Bob] [ParkourRunner] This Checkpoint doesn't exist!");
		// Alex records cp1 at 5 66 5, the place a later fall returns Bob to.
		run("Alex goto world 5 66 5", "Alex /pr.setcheckpoint Castle cp1");
		// Carol never joined, so her click on the same sign is refused rather than setting a
		// checkpoint.
		out = run(CHECKPOINT, "Bob /pr.join Castle", "Bob rightclick 6 64 0", "Carol rightclick 6 64 0");
		assertPrinted(out, "[Bob] [ParkourRunner] Checkpoint set.\n* Bob hears LEVEL_UP",
				"[Carol] [ParkourRunner] You are not in an Arena!");
	}

	@Test
	public void finishAnArena() throws Exception {
		run(CASTLE);
		// After the first click, Bob's status shows him at 0 64 0, the CASTLE lobby, so the second
		// click finds him out of the arena.
		String out = run(FINISH, "Bob /pr.join Castle", "Bob goto world 5 64 1", "Bob rightclick 5 64 0", "Bob status", "Bob rightclick 5 64 0");
		// The default maxPlayerInArena is 1, so Bob leaving frees that single place.
		assertPrinted(out, "[Bob] [ParkourRunner] Gratulations! You WON!\n* Bob hears CLICK",
				"[Broadcast] [ParkourRunner] The Arena Castle has now 1 free Places!",
				"* Bob is in world at 0.0 64.0 0.0",
				"[Bob] [ParkourRunner] You are not in an Arena!");
		// A win adds the default ArenaWin reward of 1 point under Players.Bob.
		assertEquals(1, config("Players.Bob"));
		run(FINISH, "Bob /pr.join Castle", "Bob rightclick 5 64 0");
		// A second win on a new start raises the total to 2, so points outlive a restart.
		assertEquals(2, config("Players.Bob"));
	}

	@Test
	public void fallIntoWaterBackToTheSpawn() throws Exception {
		run(CASTLE);
		// Carol is in no arena and stays in the lava at 3 60 3, while Bob is sent back to the
		// spawn at 10 70 10.
		String out = run("block world 3 60 3 LAVA", "Carol goto world 3 60 3", "Carol status",
				"Bob /pr.join Castle", "Bob goto world 3 60 3", "Bob status");
		assertPrinted(out, "* Carol is in world at 3.0 60.0 3.0",
				"[Bob] [ParkourRunner] You are failed! Try again!\n* Bob is in world at 10.0 70.0 10.0");
	}

	@Test
	public void fallAfterACheckpointBackToTheCheckpoint() throws Exception {
		run(CASTLE);
		run("Alex goto world 5 66 5", "Alex /pr.setcheckpoint Castle cp1");
		// The edit needs config.yml to exist already, so it comes after the first run has written
		// it.
		edit("FailMessage: true", "FailMessage: false");
		// At y 60.5 Bob stands in the water block at 3 60 3; once cp1 is reached, the fall returns
		// him to 5 66 5 instead of to the spawn.
		String out = run(CHECKPOINT, "block world 3 60 3 WATER", "Bob /pr.join Castle", "Bob rightclick 6 64 0", "Bob goto world 3 60.5 3", "Bob status");
		assertPrinted(out, "* Bob is in world at 5.0 66.0 5.0");
		assertFalse(out.contains("You are failed!"));
	}

	@Test
	public void protectBlocksFromArenaPlayersAndSpectators() throws Exception {
		run(CASTLE);
		// The Welcome sign lacks the [ParkourRunner] marker, so Bob's right-click on it is
		// cancelled like any placing, with no extra message.
		String out = run("sign world 7 64 0 Welcome|||", "block world 8 64 0 STONE", "Bob /pr.join Castle", "Dave /pr.spectate join Castle",
				"Bob leftclick 8 64 0", "Bob rightclick 8 64 0", "Bob rightclick 7 64 0", "Dave leftclick 8 64 0", "Carol leftclick 8 64 0", "Carol rightclick 8 64 0");
		assertPrinted(out, "[Bob] [ParkourRunner] You can't break Blocks in an Arena!\n* cancelled",
				"[Bob] [ParkourRunner] You can't place Blocks in an Arena!\n* cancelled\n* cancelled",
				"[Dave] [ParkourRunner] You can't break Blocks in an Arena!\n* cancelled");
		// The four cancels are Bob's three clicks and Dave's one, while Carol, in no arena, has
		// none.
		assertEquals(4, count(out, "* cancelled"));
	}

	@Test
	public void aMistypedSpectateCommandLeavesNoSpectator() throws Exception {
		// Without join, Dave never becomes a spectator, so his clicks are neither refused nor
		// cancelled.
		String out = run("Dave /pr.spectate", "Dave leftclick 8 64 0", "Dave rightclick 8 64 0");
		assertPrinted(out, "[Dave] [ParkourRunner] Unknown Command : /pr.spectate [join/leave]");
		assertFalse(out.contains("You can't"));
		assertFalse(out.contains("* cancelled"));
	}

	@Test
	public void damageRules() throws Exception {
		run(CASTLE);
		// Of the four damages only one is cancelled, and Carol's are among them; once PvPInArena
		// is false, both of Bob's are cancelled.
		assertEquals(1, count(run("Bob /pr.join Castle", "Bob damage FALL", "Bob damage ENTITY_ATTACK", "Carol damage FALL", "Carol damage ENTITY_ATTACK"), "* cancelled"));
		edit("PvPInArena: true", "PvPInArena: false");
		assertEquals(2, count(run("Bob /pr.join Castle", "Bob damage FALL", "Bob damage ENTITY_ATTACK"), "* cancelled"));
	}

	@Test
	public void blockedCommandsForArenaPlayersAndSpectators() throws Exception {
		run(CASTLE);
		// /pr.join is blocked for arena players, so Bob's second join never gets as far as the
		// capacity check. /pr.spectate leave is not in the spectators' list and passes.
		String out = run("Bob /pr.join Castle", "Bob /pr.join Castle", "Dave /pr.spectate join Castle", "Dave /gamemode 1", "Dave /pr.spectate leave",
				"Carol /pr.spectate");
		assertPrinted(out, "[Bob] [ParkourRunner] This Command is disabled for Players!\n* cancelled",
				"[Dave] [ParkourRunner] This Command is disabled for Spectaters!\n* cancelled",
				"[Dave] [ParkourRunner] You leaved the Spectator-Mode!",
				"[Carol] [ParkourRunner] Unknown Command : /pr.spectate [join/leave]");
		assertFalse(out.contains("Maximal Players reached"));
	}

	@Test
	public void spectateAnArena() throws Exception {
		run(CASTLE);
		// Joining puts Dave at the spawn with flight and invisibility, and leaving puts him at the
		// lobby with neither; a second leave finds no spectator.
		String out = run("Dave /pr.spectate join Castle", "Dave status", "Dave /pr.spectate leave", "Dave status", "Dave /pr.spectate leave");
		assertPrinted(out, "[Dave] [ParkourRunner] You spectate the Arena Castle",
				"* Dave is in world at 10.0 70.0 10.0 0.0 0.0, game mode SURVIVAL, flight true, food 20, effects [INVISIBILITY",
				"* Dave is in world at 0.0 64.0 0.0 0.0 0.0, game mode SURVIVAL, flight false, food 20, effects []",
				"[Dave] [ParkourRunner] You wasn't a Spectater!");
	}

	@Test
	public void spectatingNeedsAnArenaWithSpawnAndLobbyAndCanBeSwitchedOff() throws Exception {
		// Castle first lacks a spawn and then only a lobby, so each join is refused at the next
		// missing piece; a join with no arena name fails on its argument count.
		String out = run("Alex /pr.add Castle", "Dave /pr.spectate join Nowhere", "Dave /pr.spectate join Castle", "Alex /pr.setspawn Castle",
				"Dave /pr.spectate join Castle", "Dave /pr.spectate join");
		assertPrinted(out, "[Dave] [ParkourRunner] This Arena doesn't exist!",
				"[Dave] [ParkourRunner] This Arena doesn't have a Spawn!",
				"[Dave] [ParkourRunner] This Arena doesn't have a Lobby!",
				"[Dave] [ParkourRunner] Too few/much Arguments!");
		// Castle still has no lobby here, yet the reply is the disabled message, so that check
		// comes before the lobby check.
		edit("SpectateEnabled: true", "SpectateEnabled: false");
		assertPrinted(run("Dave /pr.spectate join Castle"), "[Dave] [ParkourRunner] Spectater-Mode is disabled!");
	}
}
