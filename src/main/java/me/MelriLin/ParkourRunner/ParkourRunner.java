/*
 * Plugin entry point whose onEnable wires everything together. It binds eleven pr.* commands to
 * their executor classes and registers six event listeners, passing itself to each of them so they
 * can share one config. It then declares default values for the arenas, players, rewards, item
 * shop, messages, blocked commands and game rules. Finally it copies those defaults into the live
 * config and saves it, so every command can read these keys from the first start onward.
 */
package me.MelriLin.ParkourRunner;

import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class ParkourRunner extends JavaPlugin
{
	@Override
	public void onEnable()
	{
		PluginManager pm = this.getServer().getPluginManager();
		
		// Each name must be declared as a command in the plugin descriptor, or getCommand finds no
		// command to attach the executor to.
		this.getCommand("pr.add").setExecutor(new AddCommand(this));
		this.getCommand("pr.setspawn").setExecutor(new SetSpawnCommand(this));
		this.getCommand("pr.setlobby").setExecutor(new SetLobbyCommand(this));
		this.getCommand("pr.setcheckpoint").setExecutor(new SetCheckpointCommand(this));
		this.getCommand("pr.delete").setExecutor(new DeleteCommand(this));
		this.getCommand("pr.join").setExecutor(new JoinCommand(this));
		this.getCommand("pr.leave").setExecutor(new LeaveCommand(this));
		this.getCommand("pr.delcheckpoint").setExecutor(new DeleteCheckpointCommand(this));
		this.getCommand("pr.shop").setExecutor(new ShopCommand(this));
		this.getCommand("pr.config").setExecutor(new ConfigCommand(this));
		this.getCommand("pr.spectate").setExecutor(new SpectateCommand(this));
		
		pm.registerEvents(new FinishListener(this), this);
		pm.registerEvents(new SignListener(this), this);
		pm.registerEvents(new RegionListener(this), this);
		pm.registerEvents(new WaterListener(this), this);
		pm.registerEvents(new DamageListener(this), this);
		pm.registerEvents(new CommandListener(this), this);
		
		// Empty Arenas and Players roots give the setup commands and the per-arena paths a section
		// to write under.
		getConfig().addDefault("Arenas", new String());
		getConfig().addDefault("Players", new String());
		getConfig().addDefault("Plugin-Options.Reward.ArenaWin.Enabled", new Boolean(true));
		getConfig().addDefault("Plugin-Options.Reward.ArenaWin.Points", new Integer("1"));
		getConfig().addDefault("Plugin-Options.Reward.Itemshop.Enabled", new Boolean(true));
		getConfig().addDefault("Plugin-Options.Reward.Itemshop.Diamond", new String());
		// Price and Material sit under the Diamond key, which is also the entry named in the
		// Itemshop List below.
		getConfig().addDefault("Plugin-Options.Reward.Itemshop.Diamond.Price", new Integer("10"));
		getConfig().addDefault("Plugin-Options.Reward.Itemshop.Diamond.Material", new String("DIAMOND"));
		getConfig().addDefault("Plugin-Options.Reward.Itemshop.List", new String[] {"Diamond"});
		getConfig().addDefault("Plugin-Options.Messages.LeaveFinishJoinMessage", new Boolean(true));
		getConfig().addDefault("Plugin-Options.Messages.BlockBreakMessage", new Boolean(true));
		getConfig().addDefault("Plugin-Options.Messages.BlockPlaceMessage", new Boolean(true));
		getConfig().addDefault("Plugin-Options.Messages.FailMessage", new Boolean(true));
		// Command prefixes listed separately for arena players and for spectators.
		getConfig().addDefault("Plugin-Options.BlockedCommands.ForArenaPlayers", new String[] {"/pr.join","/gamemode","/pr.spectate"});
		getConfig().addDefault("Plugin-Options.BlockedCommands.ForArenaSpectaters", new String[] {"/pr.join", "/gamemode"});
		// With the default of 1, JoinCommand allows only one player per arena until this value is
		// raised.
		getConfig().addDefault("Plugin-Options.GameRule.maxPlayerInArena", new Integer("1"));
		getConfig().addDefault("Plugin-Options.GameRule.PvPInArena", new Boolean(true));
		getConfig().addDefault("Plugin-Options.GameRule.SpectateEnabled", new Boolean(true));
		// Copying defaults fills in only keys the file lacks, and saveConfig then writes them out;
		// values already in the file are kept.
		getConfig().options().copyDefaults(true);
		saveConfig();
	}
	
	@Override
	public void onDisable()
	{
		
	}
}
