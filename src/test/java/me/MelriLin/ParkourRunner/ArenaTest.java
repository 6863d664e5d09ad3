/*
 * Checks the operator commands that build and delete arenas and store their spawn, lobby and
 * checkpoints in config.yml. It also checks joining, leaving and how free places are counted and
 * announced. Each test types its lines through run and reads the stored values back from
 * config.yml with config.
 */
package me.MelriLin.ParkourRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ArenaTest extends ServerTestCase {
	@Test
	public void addAnArena() throws Exception {
		assertPrinted(run("Alex /pr.add Castle"), "[Alex] [ParkourRunner] Arena Castle has been added to ARENAS!");
		assertTrue(config("Arenas.Castle") != null);
	}

	@Test
	public void setAnArenasSpawnAndSetItAgain() throws Exception {
		// The two positions differ in every coordinate, yaw and pitch, so the stored values show
		// that the second setspawn overwrote the first.
		String out = run("Alex /pr.add Castle", "Alex goto world 10 70 10 90 -5", "Alex /pr.setspawn Castle",
				"Alex goto world 12 71 13 45 0", "Alex /pr.setspawn Castle");
		assertPrinted(out, "[Alex] [ParkourRunner] Spawn was set for Arena Castle!",
				"[Alex] [ParkourRunner] New Spawn was set for Arena Castle!");
		assertEquals("world", config("Arenas.Castle.Spawn.world"));
		assertEquals(12.0, config("Arenas.Castle.Spawn.x"));
		assertEquals(71.0, config("Arenas.Castle.Spawn.y"));
		assertEquals(13.0, config("Arenas.Castle.Spawn.z"));
		assertEquals(45.0, config("Arenas.Castle.Spawn.yaw"));
		assertEquals(0.0, config("Arenas.Castle.Spawn.pitch"));
	}

	@Test
	public void setAnArenasLobby() throws Exception {
		// The lobby lies in a different world, lobby, and its world name is stored with it.
		String out = run("Alex /pr.add Castle", "Alex goto lobby 1 65 2 180 10", "Alex /pr.setlobby Castle");
		assertPrinted(out, "[Alex] [ParkourRunner] Lobby was set for Arena Castle!");
		assertEquals("lobby", config("Arenas.Castle.Lobby.world"));
		assertEquals(2.0, config("Arenas.Castle.Lobby.z"));
		assertEquals(180.0, config("Arenas.Castle.Lobby.yaw"));
		assertEquals(10.0, config("Arenas.Castle.Lobby.pitch"));
	}

	@Test
	public void setAndDeleteACheckpoint() throws Exception {
		String out = run("Alex /pr.add Castle", "Alex goto world 5 66 7", "Alex /pr.setcheckpoint Castle cp1");
		assertPrinted(out, "[Alex] [ParkourRunner] Checkpoint was set for Arena Castle!");
		assertEquals(7.0, config("Arenas.Castle.Checkpoints.cp1.z"));

		assertPrinted(run("Alex /pr.delcheckpoint Castle cp1"), "[Alex] [ParkourRunner] Checkpoint was deleted for Arena Castle");
		// Deleting the checkpoint removes its whole key, not just its coordinates.
		assertNull(config("Arenas.Castle.Checkpoints.cp1"));
	}

	@Test
	public void deleteAnArena() throws Exception {
		// Tower is added so the test can show that deleting Castle leaves other arenas in place.
		String out = run("Alex /pr.add Castle", "Alex /pr.add Tower", "Alex /pr.delete Castle");
		assertPrinted(out, "[Alex] [ParkourRunner] The Arena Castle has been deleted!");
		assertNull(config("Arenas.Castle"));
		assertTrue(config("Arenas.Tower") != null);
	}

	@Test
	public void joinAnArena() throws Exception {
		run(CASTLE);
		String out = run("Bob /pr.join Castle", "Bob status");
		// With the default limit of 1, Bob fills Castle, so his join also broadcasts that it is no
		// longer joinable.
		assertPrinted(out, "[Bob] [ParkourRunner] Joined the Arena Castle",
				"[Broadcast] [ParkourRunner] The Arena Castle isn't joinable now!",
				"* Bob is in world at 10.0 70.0 10.0 0.0 0.0, game mode SURVIVAL, flight false, food 20");
	}

	@Test
	public void leaveAnArena() throws Exception {
		run(CASTLE);
		String out = run("Bob /pr.join Castle", "Bob /pr.leave", "Bob status", "Bob /pr.leave");
		assertPrinted(out, "[Bob] [ParkourRunner] Leaved the Arena Castle",
				"[Broadcast] [ParkourRunner] The Arena Castle has now 1 free Places!",
				"* Bob is in world at 0.0 64.0 0.0",
				"[Bob] [ParkourRunner] You are not in an Arena!");
	}

	@Test
	public void wrongArgumentCountsAndUnknownArenas() throws Exception {
		// Several bad lines share a message, so the asserts count them: two name-less lines give
		// No Arena-Name, and three give the argument-count message. Of the three lines naming
		// Nowhere, two give The Arena doesn't exist, as does the unknown checkpoint for its own
		// message.
		String out = run("Alex /pr.add Castle", "Alex /pr.add Castle", "Alex /pr.add", "Alex /pr.setspawn", "Alex /pr.setlobby Castle x",
				"Alex /pr.setcheckpoint Castle", "Alex /pr.join", "Alex /pr.delete",
				"Alex /pr.setspawn Nowhere", "Alex /pr.join Nowhere", "Alex /pr.delete Nowhere", "Alex /pr.delcheckpoint Castle nope");
		assertPrinted(out, "[Alex] [ParkourRunner] This JumpNRun-Arena exists already!");
		assertEquals(2, count(out, "No Arena-Name is given!"));
		assertPrinted(out, "[Alex] [ParkourRunner] No Arena is given!");
		assertEquals(3, count(out, "Too few/much Arguments!"));
		assertPrinted(out, "[Alex] [ParkourRunner] This Arena doesn't exist!");
		assertEquals(2, count(out, "The Arena doesn't exist!"));
		assertPrinted(out, "[Alex] [ParkourRunner] The Checkpoint doesn't exist!");
	}

	@Test
	public void joiningNeedsSpawnLobbyAndAFreePlace() throws Exception {
		// Bob's joins fail first on the spawn and then on the lobby, and succeed once both are
		// set. Carol then finds the single place taken.
		String out = run("Alex /pr.add Castle", "Bob /pr.join Castle", "Alex /pr.setspawn Castle", "Bob /pr.join Castle",
				"Alex /pr.setlobby Castle", "Bob /pr.join Castle", "Carol /pr.join Castle");
		assertPrinted(out, "[Bob] [ParkourRunner] No Spawn was set for Arena Castle!",
				"[Bob] [ParkourRunner] No Lobby was set for Arena Castle!",
				"[Bob] [ParkourRunner] Joined the Arena Castle",
				"[Carol] [ParkourRunner] Maximal Players reached for this Arena!");
	}

	@Test
	public void finishingAnnouncesTheFreePlacesLeft() throws Exception {
		run(CASTLE);
		// With 3 places, Alice joining leaves 2 and Bob joining leaves 1, both worded Place/s.
		// Bob's finish brings it back to 2, worded Places.
		edit("maxPlayerInArena: 1", "maxPlayerInArena: 3");
		String out = run("sign world 5 64 0 [ParkourRunner]|FINISH||", "Alice /pr.join Castle", "Bob /pr.join Castle", "Bob rightclick 5 64 0");
		assertPrinted(out, "[Broadcast] [ParkourRunner] The Arena Castle has now 2 free Place/s!",
				"[Broadcast] [ParkourRunner] The Arena Castle has now 1 free Place/s!",
				"[Broadcast] [ParkourRunner] The Arena Castle has now 2 free Places!");
	}

	@Test
	public void leavingAndFinishingCountDownTheArenaLeft() throws Exception {
		run(CASTLE);
		run("Alex /pr.add Tower", "Alex /pr.setspawn Tower", "Alex /pr.setlobby Tower");
		edit("maxPlayerInArena: 1", "maxPlayerInArena: 2");
		// Each arena has 2 places, counted on its own. Bob's leave gives Tower 2 free again, so
		// Dave's later join still fits beside Bob. Castle holds Alice and Carol until Alice
		// finishes, which leaves it 1 free.
		String out = run("sign world 5 64 0 [ParkourRunner]|FINISH||", "Alice /pr.join Castle", "Bob /pr.join Tower", "Carol /pr.join Castle",
				"Bob /pr.leave", "Bob /pr.join Tower", "Dave /pr.join Tower", "Dave /pr.leave", "Alice rightclick 5 64 0");
		assertPrinted(out, "[Broadcast] [ParkourRunner] The Arena Tower has now 2 free Places!",
				"[Dave] [ParkourRunner] Joined the Arena Tower",
				"[Broadcast] [ParkourRunner] The Arena Castle has now 1 free Places!");
	}
}
