package me.MelriLin.ParkourRunner;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Pattern;

import org.bukkit.configuration.file.FileConfiguration;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

import standin.StandInServer;

/** Runs the plug-in on the stand-in server, as a user does at its console, in a folder of the test's own. */
public abstract class ServerTestCase {
	/** An arena Castle with its spawn at 10 70 10 and its lobby at 0 64 0, set up by the operator Alex. */
	protected static final String[] CASTLE = {"op Alex", "Alex /pr.add Castle", "Alex goto world 10 70 10", "Alex /pr.setspawn Castle",
			"Alex goto world 0 64 0", "Alex /pr.setlobby Castle"};

	/**
	 * A new folder for each test, so no config.yml carries over from another test.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** Starts the server, types the lines, stops it: what it printed. Each run is a new start of the server. */
	protected String run(String... lines) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Output is written and read back as UTF-8, so the § of colour codes survives.
		StandInServer server = new StandInServer(folder.getRoot(), new PrintStream(out, true, "UTF-8"));
		for (String line : lines) {
			server.type(line);
		}
		server.stop();
		return out.toString("UTF-8");
	}

	protected static void assertPrinted(String out, String... texts) {
		for (String text : texts) {
			assertTrue("\"" + text + "\" not in:\n" + out, out.contains(text));
		}
	}

	protected static int count(String out, String text) {
		// Limit -1 keeps trailing empty parts, so a match at the end counts: "a*b*" split on *
		// gives 3 parts, 2 matches. Quoting makes * and [ literal.
		return out.split(Pattern.quote(text), -1).length - 1;
	}

	protected Path configFile() {
		return new File(folder.getRoot(), "plugins/ParkourRunner/config.yml").toPath();
	}

	/** The value at a dotted path of config.yml as it stands on disk, or null. */
	protected Object config(String path) throws IOException {
		FileConfiguration config = new FileConfiguration();
		config.load(configFile().toFile());
		return config.get(path);
	}

	/** Changes config.yml between two starts, as an admin does by hand. */
	protected void edit(String from, String to) throws IOException {
		String text = new String(Files.readAllBytes(configFile()), StandardCharsets.UTF_8);
		// A missing text fails here rather than leaving the file unchanged. replace changes every
		// occurrence.
		assertTrue(from, text.contains(from));
		Files.write(configFile(), text.replace(from, to).getBytes(StandardCharsets.UTF_8));
	}
}
