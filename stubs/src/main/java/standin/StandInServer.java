// Stand-in for a Bukkit Minecraft server (none is served here): it loads the plug-in named by plugin.yml
// as a server does (plugin.yml, then onEnable) and takes players' actions typed at its console.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.block.Sign;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.yaml.snakeyaml.Yaml;

public class StandInServer implements Server, PluginManager {
	private final PrintStream out;
	private final Map<String, StandInWorld> worlds = new HashMap<String, StandInWorld>();
	private final Map<String, StandInPlayer> players = new LinkedHashMap<String, StandInPlayer>();
	private final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();
	private final List<Listener> listeners = new ArrayList<Listener>();
	private final CommandSender console = message -> print("[Console] " + message);
	private final JavaPlugin plugin;

	public static void main(String[] args) throws Exception {
		StandInServer server = new StandInServer(new File("."), System.out);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
			server.type(line);
		}
		server.stop();
	}

	/** Starts the server in the given folder: reads plugin.yml, loads its main class on a loader of its own, runs onEnable. */
	@SuppressWarnings("unchecked")
	public StandInServer(File folder, PrintStream out) throws Exception {
		this.out = out;
		Bukkit.setServer(this);
		URL yml = getClass().getClassLoader().getResource("plugin.yml");
		Map<String, Object> description;
		try (InputStream in = yml.openStream()) {
			description = new Yaml().load(in);
		}
		for (Object name : ((Map<Object, Object>) description.get("commands")).keySet()) {
			commands.put(name.toString().toLowerCase(), new PluginCommand());
		}
		URL base = new URL(yml.toString().substring(0, yml.toString().length() - "plugin.yml".length()));
		ClassLoader loader = new PluginLoader(base, getClass().getClassLoader());
		plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(this, new File(folder, "plugins/" + description.get("name")), commands);
		print("Enabling " + description.get("name") + " " + description.get("version"));
		plugin.onEnable();
	}

	public void stop() {
		plugin.onDisable();
		print("Server stopped");
	}

	/** One line typed at the console. */
	public void type(String line) {
		String[] words = line.trim().split("\\s+");
		try {
			if (words[0].isEmpty()) {
				return;
			} else if (words[0].startsWith("/")) {
				command(console, line.trim());
			} else if (words[0].equals("op")) {
				player(words[1]).op = true;
			} else if (words[0].equals("block")) {
				place(words).type = Material.valueOf(words[5]);
			} else if (words[0].equals("sign")) {
				String[] lines = line.trim().split("\\s+", 6)[5].split("\\|", -1);
				place(words).sign = index -> index < lines.length ? lines[index] : "";
			} else {
				act(player(words[0]), words, line.trim().substring(words[0].length()).trim());
			}
		} catch (RuntimeException e) {
			print("* cannot do \"" + line + "\": " + e);
		}
	}

	private void act(StandInPlayer player, String[] words, String rest) {
		if (rest.startsWith("/")) {
			if (!fire(new PlayerCommandPreprocessEvent(player, rest))) {
				command(player, rest);
			}
		} else if (words[1].equals("goto")) {
			Location from = player.location;
			player.location = new Location(world(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]), Double.parseDouble(words[5]));
			if (words.length > 7) {
				player.location.setYaw(Float.parseFloat(words[6]));
				player.location.setPitch(Float.parseFloat(words[7]));
			}
			if (fire(new PlayerMoveEvent(player))) {
				player.location = from;
			}
		} else if (words[1].equals("rightclick") || words[1].equals("leftclick")) {
			Action action = words[1].equals("rightclick") ? Action.RIGHT_CLICK_BLOCK : Action.LEFT_CLICK_BLOCK;
			Block block = player.location.getWorld().getBlockAt(Integer.parseInt(words[2]), Integer.parseInt(words[3]), Integer.parseInt(words[4]));
			fire(new PlayerInteractEvent(player, action, block));
		} else if (words[1].equals("damage")) {
			fire(new EntityDamageEvent(player, EntityDamageEvent.DamageCause.valueOf(words[2])));
		} else if (words[1].equals("status")) {
			Location at = player.location;
			print("* " + player.name + " is in " + (at.getWorld() == null ? null : at.getWorld().getName()) + " at " + at.getX() + " " + at.getY() + " " + at.getZ()
					+ " " + at.getYaw() + " " + at.getPitch() + ", game mode " + player.gameMode + ", flight " + player.flight
					+ ", food " + player.food + ", effects " + player.effects + ", inventory " + player.inventory);
		} else {
			print("* unknown action \"" + rest + "\"");
		}
	}

	private void command(CommandSender sender, String text) {
		String[] words = text.substring(1).split("\\s+");
		PluginCommand command = commands.get(words[0].toLowerCase());
		if (command == null) {
			sender.sendMessage("Unknown command. Type \"/help\" for help.");
		} else {
			command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
		}
	}

	/** Calls each registered listener's @EventHandler methods that take this event, but not those that ignore it once cancelled; true when it ends cancelled. */
	private boolean fire(Event event) {
		// Handlers run in registration order, then in the order getMethods lists them, and are not
		// sorted by event priority as Bukkit sorts them.
		for (Listener listener : listeners) {
			for (Method method : listener.getClass().getMethods()) {
				if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)
						&& !(event.isCancelled() && method.getAnnotation(EventHandler.class).ignoreCancelled())) {
					try {
						method.invoke(listener, event);
					} catch (ReflectiveOperationException e) {
						print("* " + listener.getClass().getSimpleName() + " failed: " + (e.getCause() == null ? e : e.getCause()));
					}
				}
			}
		}
		if (event.isCancelled()) {
			print("* cancelled");
		}
		return event.isCancelled();
	}

	private StandInBlock place(String[] words) {
		StandInBlock block = new StandInBlock();
		world(words[1]).blocks.put(words[2] + " " + words[3] + " " + words[4], block);
		return block;
	}

	private StandInWorld world(String name) {
		if (!worlds.containsKey(name)) {
			worlds.put(name, new StandInWorld(name));
		}
		return worlds.get(name);
	}

	private StandInPlayer player(String name) {
		if (!players.containsKey(name)) {
			players.put(name, new StandInPlayer(name));
		}
		return players.get(name);
	}

	private void print(String text) {
		out.println(text.replaceAll("\u00A7.", ""));
	}

	@Override
	public PluginManager getPluginManager() {
		return this;
	}

	@Override
	public void registerEvents(Listener listener, Plugin plugin) {
		listeners.add(listener);
	}

	@Override
	public World getWorld(String name) {
		return worlds.get(name);
	}

	@Override
	public int broadcastMessage(String message) {
		print("[Broadcast] " + message);
		return players.size();
	}

	/** Loads the plug-in's own classes itself, so that each start has them fresh, as a new server would. */
	private static class PluginLoader extends URLClassLoader {
		PluginLoader(URL base, ClassLoader parent) {
			super(new URL[] {base}, parent);
		}

		@Override
		protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
			synchronized (getClassLoadingLock(name)) {
				Class<?> loaded = findLoadedClass(name);
				try {
					return loaded != null ? loaded : findClass(name);
				} catch (ClassNotFoundException e) {
					return super.loadClass(name, resolve);
				}
			}
		}
	}

	private class StandInWorld implements World {
		private final String name;
		private final Map<String, StandInBlock> blocks = new HashMap<String, StandInBlock>();

		StandInWorld(String name) {
			this.name = name;
		}

		@Override
		public String getName() {
			return name;
		}

		@Override
		public Block getBlockAt(int x, int y, int z) {
			StandInBlock block = blocks.get(x + " " + y + " " + z);
			return block != null ? block : new StandInBlock();
		}

		@Override
		public Item dropItem(Location at, ItemStack item) {
			print("* " + item + " dropped at " + at.getX() + " " + at.getY() + " " + at.getZ());
			return new Item() {
			};
		}
	}

	private static class StandInBlock implements Block, BlockState {
		private Material type = Material.AIR;
		private Sign sign;

		@Override
		public BlockState getState() {
			return sign != null ? sign : this;
		}

		@Override
		public boolean isLiquid() {
			return type == Material.WATER || type == Material.LAVA;
		}
	}

	private class StandInPlayer implements Player {
		private final String name;
		private Location location = new Location(world("world"), 0, 64, 0);
		private GameMode gameMode;
		private boolean op, flight;
		private int food = 20;
		private final List<PotionEffect> effects = new ArrayList<PotionEffect>();
		/** 36 slots of up to 64 items. */
		private final List<ItemStack> inventory = new ArrayList<ItemStack>();

		StandInPlayer(String name) {
			this.name = name;
		}

		@Override
		public void sendMessage(String message) {
			print("[" + name + "] " + message);
		}

		@Override
		public String getName() {
			return name;
		}

		@Override
		public boolean hasPermission(String permission) {
			// Ignores which permission is asked for and answers with op alone, whereas Bukkit
			// weighs the player's own permission grants and each permission's default.
			return op;
		}

		@Override
		public Location getLocation() {
			return location;
		}

		@Override
		public World getWorld() {
			return location.getWorld();
		}

		@Override
		public boolean teleport(Location to) {
			// Always succeeds and fires no PlayerTeleportEvent, whereas Bukkit fires one that a
			// listener may cancel, in which case teleport returns false.
			location = to;
			return true;
		}

		@Override
		public void setGameMode(GameMode mode) {
			gameMode = mode;
		}

		@Override
		public void setFoodLevel(int level) {
			food = level;
		}

		@Override
		public void playSound(Location at, Sound sound, float volume, float pitch) {
			print("* " + name + " hears " + sound);
		}

		@Override
		public void setAllowFlight(boolean flight) {
			this.flight = flight;
		}

		@Override
		public boolean addPotionEffect(PotionEffect effect) {
			// Keeps every effect added, even two of one type, while a Bukkit player holds at most
			// one active effect of each type.
			return effects.add(effect);
		}

		@Override
		public void removePotionEffect(PotionEffectType type) {
			effects.removeIf(effect -> effect.getType() == type);
		}

		@Override
		public PlayerInventory getInventory() {
			return items -> {
				HashMap<Integer, ItemStack> rest = new HashMap<Integer, ItemStack>();
				for (int index = 0; index < items.length; index++) {
					int left = items[index].getAmount();
					for (ItemStack stack : inventory) {
						// Every material stacks to 64 here, whereas Bukkit uses each material's
						// own maximum stack size, which for some items is 16 or 1.
						int moved = stack.getType() == items[index].getType() ? Math.min(left, 64 - stack.getAmount()) : 0;
						stack.setAmount(stack.getAmount() + moved);
						left -= moved;
					}
					while (left > 0 && inventory.size() < 36) {
						ItemStack stack = new ItemStack(items[index].getType());
						stack.setAmount(Math.min(left, 64));
						inventory.add(stack);
						left -= stack.getAmount();
					}
					if (left > 0) {
						ItemStack stack = new ItemStack(items[index].getType());
						stack.setAmount(left);
						rest.put(index, stack);
					}
				}
				return rest;
			};
		}

		@Override
		public ItemStack getItemInHand() {
			// Always gives an air stack, whatever the player holds, whereas Bukkit returns the
			// item actually in the player's hand.
			return new ItemStack(Material.AIR);
		}
	}
}
