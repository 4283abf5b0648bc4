/*
 * Runs the custom End fight. The plugin loads the config and messages, registers the listener and
 * command, and starts BatChecker. regenDragon plays RespawnCrystalAnimation and then spawns a
 * dragon with its boss bar, skills and DragonValidChecker. dragonDied clears the End and drops all
 * of these again. The dragon field is the fight state that the other classes read through
 * getDragon.
 */
package nezu.dragon;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import nezu.anvils.yml.Config;
import nezu.dragon.bossbar.BossBarSettings;
import nezu.dragon.bossbar.BossBarWorker;
import nezu.dragon.skills.SkillManager;
import nezu.dragon.world.EndGenerator;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Bat;
import org.bukkit.entity.EnderCrystal;
import org.bukkit.entity.EnderDragon;
import org.bukkit.entity.EntityType;
import org.bukkit.event.Listener;
import org.bukkit.generator.ChunkGenerator;
import org.bukkit.plugin.java.JavaPlugin;

public class CustomEnderDragon extends JavaPlugin implements Listener {

	/**
	 * Set in onLoad, so getInstance returns null for any caller that runs earlier.
	 */
	private static CustomEnderDragon instance;

	/**
	 * Locations that RespawnCrystalAnimation visits in list order. If the list is empty, the spawn
	 * callback runs on the animation's first tick.
	 */
	public List<Location> crystals = new ArrayList<>();
	private EnderDragon dragon;
	private BossBarWorker bossbar;
	private SkillManager skills;

	public Config config;

	private DragonValidChecker validChecker;
	private RespawnCrystalAnimation crystalAnimation;

	protected World end;

	public void onEnable() {
		getDataFolder().mkdir();
		Bukkit.getPluginManager().registerEvents(new EnderListener(), this);
		// This may be null if the End is not loaded yet. getEndWorld looks it up again on later
		// calls.
		end = Bukkit.getWorld("world_the_end");

		getCommand("dragon").setExecutor(new DragonCommand());
		if (!new File(getDataFolder() + File.separator + "ender_pillar.schem").exists()) {
			saveResource("ender_pillar.schem", true);
		}
		File f = new File(getDataFolder() + File.separator + "config.yml");
		if (!f.exists()) {
			saveResource("config.yml", true);
		}
		config = new Config(f);
		Message.load(config);

		// BatChecker first runs after 4 ticks and then every 4 ticks.
		Bukkit.getScheduler().scheduleSyncRepeatingTask(this, new BatChecker(), 4, 4);
	}

	/**
	 * Rebuilds the Config and the message table only. A boss bar that is already running keeps the
	 * BossBarSettings it was given when the dragon spawned.
	 */
	public void reloadConfig() {
		File f = new File(getDataFolder() + File.separator + "config.yml");
		if (!f.exists()) {
			saveResource("config.yml", true);
		}
		if (!new File(getDataFolder() + File.separator + "ender_pillar.schem").exists()) {
			saveResource("ender_pillar.schem", true);
		}
		config = new Config(f);
		Message.load(config);
	}

	public void onDisable() {
		if (dragon != null && dragon.isValid() && !dragon.isDead()) {
			dragon.remove();
		}
		clearCrystals();
	}

	public void onLoad() {
		instance = this;
	}

	public void regenDragon() {
		// The callback stops the previous skills, checker and boss bar before spawning, so only
		// one set runs at a time. The new dragon appears at (0, 70, 0) in the LEAVE_PORTAL phase.
		regenCrystals(() -> {
			if (skills != null) {
				skills.stop();
			}
			if (validChecker != null) {
				validChecker.cancel();
			}
			if (bossbar != null) {
				bossbar.stop();
			}
			dragon = (EnderDragon) getEndWorld().spawnEntity(new Location(getEndWorld(), 0, 70, 0), EntityType.ENDER_DRAGON);
			dragon.setAI(true);
			dragon.setPhase(EnderDragon.Phase.LEAVE_PORTAL);
			bossbar = new BossBarWorker(dragon, new BossBarSettings(config));
			skills = new SkillManager(dragon);
			validChecker = new DragonValidChecker();
		});
	}

	/**
	 * Ends the fight started by regenDragon; with none active, only the crystals and bats are
	 * cleared.
	 */
	public void dragonDied() {
		clearCrystals();
		clearBats();
		if (bossbar != null) {
			bossbar.stop();
		}
		if (skills != null) {
			skills.stop();
		}
		// BatChecker, DragonValidChecker and EnderListener treat a null dragon as no fight in
		// progress.
		dragon = null;
		bossbar = null;
		skills = null;
		if (validChecker != null) {
			validChecker.cancel();
		}
		validChecker = null;
	}

	public World getEndWorld() {
		if (end == null) {
			end = Bukkit.getWorld("world_the_end");
		}
		return end;
	}

	public void clearCrystals() {
		if (getEndWorld() == null) {
			return;
		}
		for (EnderCrystal crystal : getEndWorld().getEntitiesByClass(EnderCrystal.class)) {
			crystal.remove();
		}
	}

	public void clearBats() {
		if (getEndWorld() == null) {
			return;
		}
		for (Bat bat : getEndWorld().getEntitiesByClass(Bat.class)) {
			bat.remove();
		}
	}

	public void regenCrystals(Runnable run) {
		crystalAnimation = new RespawnCrystalAnimation(crystals, run);
	}

	/**
	 * Matches on entity type across all entities and returns a fresh list that callers may change.
	 */
	public List<EnderCrystal> getCrystals(World world) {
		List<EnderCrystal> crystalList = new ArrayList<>();
		world.getEntities().stream().filter(entity -> entity.getType().equals(EntityType.ENDER_CRYSTAL)).forEach(entity -> {
			crystalList.add((EnderCrystal) entity);
		});
		return crystalList;
	}

	public static CustomEnderDragon getInstance() {
		return instance;
	}

	/**
	 * Only a world named world_the_end (compared case-insensitively) gets EndGenerator.
	 */
	@Override
	public ChunkGenerator getDefaultWorldGenerator(String worldName, String id) {
		return worldName.equalsIgnoreCase("world_the_end") ? new EndGenerator() : super.getDefaultWorldGenerator(worldName, id);
	}

	public EnderDragon getDragon() {
		return dragon;
	}

	public BossBarWorker getBossbar() {
		return bossbar;
	}

	public void setBossbar(BossBarWorker bossbar) {
		this.bossbar = bossbar;
	}

	public SkillManager getSkills() {
		return skills;
	}

	public void setSkills(SkillManager skills) {
		this.skills = skills;
	}

	public RespawnCrystalAnimation getCrystalAnimation() {
		return crystalAnimation;
	}

	public void setCrystalAnimation(RespawnCrystalAnimation crystalAnimation) {
		this.crystalAnimation = crystalAnimation;
	}

}
