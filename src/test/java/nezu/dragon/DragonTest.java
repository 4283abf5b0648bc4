/*
 * Runs the plugin end to end by feeding console commands through run and then reading the printed
 * log or inspecting the end world's blocks and entities. Most fight tests call summon first, which
 * places the four crystals and waits the 241 ticks the dragon needs to appear, so their timing
 * assertions count ticks from that point. All output goes to the shared stream out, and run
 * returns only the slice printed during its own call.
 */
package nezu.dragon;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import nezu.anvils.yml.Config;
import nezu.dragon.skills.impl.AutoChasingBullets.ChasingBullet;

import org.bukkit.Bukkit;
import org.bukkit.GameRule;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Bat;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.CreatureSpawnEvent.SpawnReason;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.world.WorldLoadEvent;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Server;

/**
 * Each test starts the stand-in server in a fresh folder, with the plugin from the class path, and
 * drives it through console lines.
 */
public class DragonTest {

	/**
	 * Steve joins the end as an operator, so tests that need a player allowed to use /dragon run
	 * this line.
	 */
	static final String STEVE = "join Steve world_the_end op";
	static final String USAGE = "/dragon skill <AutoChasingBullets/EnderLightning/FlyingCrystals>";
	/**
	 * The (?s) flag lets a dot cross line breaks, so matches checks the whole multi-line log for
	 * any skill spawn.
	 */
	static final String SKILL_SPAWN = "(?s).*spawned (SHULKER_BULLET|BAT|LIGHTNING).*";

	@TempDir
	File dir;
	/**
	 * This stream receives everything the server prints for the whole test, while run reads only
	 * the bytes added since it started.
	 */
	ByteArrayOutputStream out = new ByteArrayOutputStream();
	Server server;
	World end;
	File config;

	@BeforeEach
	void start() throws Exception {
		// The PrintStream auto-flushes, so each printed line reaches out before run measures its
		// size.
		server = Server.start(dir, new PrintStream(out, true, "UTF-8"));
		end = Bukkit.getWorld("world_the_end");
		config = new File(dir, "plugins/CustomEnderDragon/config.yml");
	}

	@AfterEach
	void stop() {
		server.stop();
	}

	/** Runs console lines and returns what was printed meanwhile. */
	String run(String... lines) {
		// This marks where this call's output begins; slicing from it keeps earlier lines, such as
		// the startup log, out of the result.
		int from = out.size();
		for (String line : lines) {
			server.console(line);
		}
		return new String(out.toByteArray(), from, out.size() - from, StandardCharsets.UTF_8);
	}

	/** Places four crystals, then waits until the dragon has spawned. */
	String summon() {
		return run("crystal 0 65 0", "crystal 1 65 0", "crystal 2 65 0", "crystal 3 65 0", "wait 241");
	}

	void join(int players) {
		for (int i = 0; i < players; i++) {
			run("join P" + i + " world_the_end");
		}
	}

	long count(EntityType type) {
		return end.getEntities().stream().filter(entity -> entity.getType() == type).count();
	}

	/**
	 * The -1 limit keeps trailing empty pieces, so a part that ends the log still counts: "x" in
	 * "axbx" splits into a, b and "", giving 2. Pattern.quote makes dots and brackets match
	 * literally.
	 */
	static int occurrences(String part, String log) {
		return log.split(java.util.regex.Pattern.quote(part), -1).length - 1;
	}

	/**
	 * Builds a bat carrying a crystal at (x, y, 0), shaped like the FlyingCrystals bats but
	 * without their tags.
	 */
	Bat riddenBat(double x, double y) {
		Bat bat = (Bat) end.spawnEntity(new Location(end, x, y, 0), EntityType.BAT);
		bat.addPassenger(end.spawnEntity(new Location(end, x, y, 0), EntityType.ENDER_CRYSTAL));
		return bat;
	}

	/**
	 * Replaces config.yml with the given text, then checks that /dragon reload reports success.
	 */
	void reload(String yaml) throws Exception {
		Files.write(config.toPath(), yaml.getBytes("UTF-8"));
		assertTrue(run("dragon reload").contains("reloaded config"));
	}

	@Test
	void enablingWritesFilesAndDisablingClearsTheFight() {
		assertTrue(config.isFile() && new File(dir, "plugins/CustomEnderDragon/ender_pillar.schem").isFile());
		assertTrue(run("dragon").contains(USAGE));
		summon();
		// Stopping the server must remove the dragon and crystals that summon created; the
		// @AfterEach stop then runs a second time.
		server.stop();
		assertEquals(0, count(EntityType.ENDER_DRAGON) + count(EntityType.ENDER_CRYSTAL));
	}

	@Test
	void endIsOneIslandWithElevenPillars() {
		// At the origin, distance 0 gives miny 30 and maxy 65, so y 30 and y 64 are the island's
		// lowest and highest layers.
		for (int y : new int[] { 30, 64 }) {
			Material type = end.getBlockAt(0, y, 0).getType();
			assertTrue(type == Material.END_STONE || type == Material.END_STONE_BRICKS);
		}
		// Distance 69 gives miny 62 and maxy ceil(61.7) = 62, so the whole column at x 69 stays
		// empty.
		for (int y = 0; y < 256; y++) {
			assertEquals(Material.AIR, end.getBlockAt(69, y, 0).getType());
		}
		assertEquals(11, CustomEnderDragon.getInstance().crystals.size());
		for (Location spot : CustomEnderDragon.getInstance().crystals) {
			assertEquals(91, spot.getY());
			// Each pillar is obsidian from y 65 to 90, with air at 91 where its crystal spot sits.
			for (int y = 65; y <= 91; y++) {
				assertEquals(y < 91 ? Material.OBSIDIAN : Material.AIR, end.getBlockAt(spot.getBlockX(), y, spot.getBlockZ()).getType());
			}
		}
		assertFalse(end.getGameRuleValue(GameRule.MOB_GRIEFING) || end.getGameRuleValue(GameRule.DO_FIRE_TICK));
		// This string matches EndGenerator's fixed spawn of 0 66 10, since Location's toString
		// prints only x, y and z.
		assertEquals("0.0 66.0 10.0", end.getSpawnLocation().toString());
	}

	@Test
	void loadedWorldsLoseTheirDragons() {
		// Startup has already cleared the dragon at 0 128 0 from the end world.
		assertTrue(out.toString().contains("removed ENDER_DRAGON at 0.0 128.0 0.0"));
		// This world is loaded only through the event. Its dragon is removed, but MOB_GRIEFING
		// keeps its default of true, so the rule change is not made here.
		World other = new World("world");
		Entity dragon = other.spawn(new Location(other, 0, 70, 0), EntityType.ENDER_DRAGON, SpawnReason.DEFAULT);
		Bukkit.getPluginManager().callEvent(new WorldLoadEvent(other));
		assertFalse(dragon.isValid());
		assertTrue(other.getGameRuleValue(GameRule.MOB_GRIEFING));
	}

	@Test
	void fourthCrystalSummonsTheDragon() {
		// After 21 ticks the four placed crystals are gone and one explosion has happened. The
		// next 219 ticks bring ten more explosions and no dragon, and tick 241 spawns it, which is
		// why summon waits 241.
		String log = run("crystal 0 65 0", "crystal 1 65 0", "crystal 2 65 0", "crystal 3 65 0", "wait 21");
		assertEquals(4, occurrences("removed ENDER_CRYSTAL", log));
		assertEquals(1, occurrences("explosion at", log));
		log = run("wait 219");
		assertEquals(10, occurrences("explosion at", log));
		assertFalse(log.contains("ENDER_DRAGON"));
		assertTrue(run("wait 1").contains("spawned ENDER_DRAGON at 0.0 70.0 0.0"));
		// The fight holds 11 crystals, one per pillar spot found in
		// endIsOneIslandWithElevenPillars.
		assertEquals(11, count(EntityType.ENDER_CRYSTAL));
	}

	@Test
	void crystalsAreCancelledDuringTheAnimationAndTheFight() {
		// Tick 30 falls inside the 241-tick animation and tick 241 comes after it, so a placed
		// crystal is refused both before and after the dragon appears.
		assertTrue(run("crystal 0 65 0", "crystal 1 65 0", "crystal 2 65 0", "crystal 3 65 0", "wait 30", "crystal 5 65 0")
				.contains("cancelled ENDER_CRYSTAL at 5.0"));
		run("wait 211");
		assertTrue(run("crystal 6 65 0").contains("cancelled ENDER_CRYSTAL at 6.0"));
	}

	@Test
	void bossBarShowsHealthToPlayersInTheDragonsWorld() {
		run(STEVE, "join Alex world");
		summon();
		// After 4 ticks the bar lists only Steve, since Alex is in world rather than the end.
		assertTrue(run("wait 4", "list").contains("bossbar §5§lEnder Dragon PURPLE SEGMENTED_10 progress 1.0 players [Steve]"));
		// Taking 50 damage moves progress from 1.0 to 0.75, which means the bar divides by a
		// maximum health of 200, the same amount dragonDeathEndsTheFight uses to kill.
		assertTrue(run("damage ender_dragon 50", "wait 5", "list").contains("progress 0.75 players [Steve]"));
	}

	@Test
	void skillRoundFiresWithinSixHundredTicks() {
		join(16);
		summon();
		// A round fires by tick 599; chasing bullets spawn 10 ticks after it.
		assertTrue(run("wait 610").matches(SKILL_SPAWN));
	}

	@Test
	void chasingBulletsSteerTowardTheirPlayers() {
		run(STEVE, "join Alex world_the_end");
		summon();
		assertTrue(run("dragon skill AutoChasingBullets").contains("Skill used!"));
		// Bullets appear one player per 10 ticks: Steve's at tick 10 and Alex's by tick 20.
		String log = run("wait 10");
		assertTrue(log.contains("[Steve] §dA bullet") && log.contains("spawned SHULKER_BULLET at 0.0 68.0 0.0") && !log.contains("[Alex]"));
		assertTrue(run("wait 10").contains("[Alex]"));
		run("wait 1");
		// One tick later every bullet must be moving down and toward +z, the direction from its
		// start at 0 68 0 to the spawn at 0 66 10.
		for (Projectile bullet : end.getEntitiesByClass(Projectile.class)) {
			assertTrue(bullet.getVelocity().getY() < 0 && bullet.getVelocity().getZ() > 0);
		}
	}

	@Test
	void bulletsStopSteeringOnTheGroundOrWithoutTarget() {
		run(STEVE);
		Player steve = end.getPlayers().get(0);
		// The island's top layer is y 64, so this bullet at y 65 counts as grounded and keeps zero
		// velocity.
		Projectile grounded = (Projectile) end.spawnEntity(new Location(end, 0, 65, 0), EntityType.SHULKER_BULLET);
		Projectile flying = (Projectile) end.spawnEntity(new Location(end, 0, 80, 0), EntityType.SHULKER_BULLET);
		new ChasingBullet(grounded, steve);
		new ChasingBullet(flying, steve);
		Projectile hit = (Projectile) end.spawnEntity(new Location(end, 0, 80, 0), EntityType.SHULKER_BULLET);
		ChasingBullet hitTask = new ChasingBullet(hit, steve);
		// Removing the bullet before the first tick must cancel its steering task.
		hit.remove();
		run("wait 1");
		assertTrue(hitTask.isCancelled());
		assertEquals("0.0,0.0,0.0", grounded.getVelocity().toString());
		String steered = flying.getVelocity().toString();
		// Once the target is gone, the flying bullet keeps the velocity it was last steered to.
		steve.remove();
		run("wait 1");
		assertEquals(steered, flying.getVelocity().toString());
	}

	@Test
	void lightningStrikesSomePlayersAndTellsOnlyThem() {
		join(16);
		summon();
		String log = run("dragon skill EnderLightning");
		// With 16 players, the strike count must equal the message count and stay strictly between
		// none and all, so only a subset is hit.
		int struck = occurrences("spawned LIGHTNING at 0.0 67.0 10.0", log);
		assertEquals(struck, occurrences("The dragon strikes you", log));
		assertTrue(struck > 0 && struck < 16);
	}

	@Test
	void flyingCrystalsRideInvisibleBatsUpToTen() {
		run(STEVE);
		summon();
		assertTrue(run("dragon skill FlyingCrystals").contains("[Steve] §5End crystals take flight"));
		// One use spawns 3 bats within 40 blocks of the origin at y 75.
		assertEquals(3, count(EntityType.BAT));
		for (Bat bat : end.getEntitiesByClass(Bat.class)) {
			Location at = bat.getLocation();
			assertTrue(Math.abs(at.getX()) <= 40 && Math.abs(at.getZ()) <= 40 && at.getY() == 75);
			assertTrue(bat.toString().contains("tags [KillOnReloadDragon] invulnerable true") && bat.toString().contains("INVISIBILITY"));
			assertTrue(bat.getPassengers().get(0).toString().contains("ENDER_CRYSTAL at " + at + " velocity 0.0,0.0,0.0 passengers [] tags [CrystalOnBat, KillOnReloadDragon]"));
		}
		// Four uses would give 12 bats, but the count stops at 10.
		run("dragon skill FlyingCrystals", "dragon skill FlyingCrystals", "dragon skill FlyingCrystals");
		assertEquals(10, count(EntityType.BAT));
		// An eleventh ridden bat, without the skill's tags, is gone within 11 ticks.
		Bat foreign = riddenBat(0, 85);
		run("wait 11");
		assertFalse(foreign.isValid());
	}

	@Test
	void dragonCommandChecksPermissionUsageAndReload() throws Exception {
		// Before summon the skill command refuses to run. Alex is not an operator, so reload
		// prints nothing for him.
		assertTrue(run("dragon skill EnderLightning").contains("Dragon is not alive"));
		run("join Alex world");
		assertEquals("", run("as Alex dragon reload"));
		summon();
		assertTrue(run("dragon skill nothing").contains(USAGE));
		// A config holding a single message key still reloads and changes Message.lightning.
		reload("messages:\n  lightning: edited\n");
		assertEquals("edited", Message.lightning.get());
		// Deleting config.yml and then reloading writes a fresh file.
		config.delete();
		run("dragon reload");
		assertTrue(config.isFile());
	}

	@Test
	void dragonDeathEndsTheFight() {
		// A dragon outside the fight must die without an event handler error, which would print
		// "Could not pass".
		end.spawnEntity(new Location(end, 0, 70, 0), EntityType.ENDER_DRAGON);
		assertFalse(run("damage ender_dragon 200").contains("Could not pass"));
		summon();
		run("dragon skill FlyingCrystals");
		// The 700 ticks after death are more than the 610 in which a round would otherwise spawn
		// something, so no skill spawns and no boss bar remain.
		String log = run("damage ender_dragon 200", "wait 700");
		assertEquals(0, count(EntityType.ENDER_CRYSTAL) + count(EntityType.BAT) + count(EntityType.ENDER_DRAGON));
		assertFalse(log.matches(SKILL_SPAWN) || run("list").contains("bossbar"));
		// A second fight can start after the first one has ended.
		assertTrue(summon().contains("spawned ENDER_DRAGON"));
	}

	@Test
	void checkerNoticesAVanishedDragon() {
		summon();
		// Removing the dragon directly fires no death, yet within 40 ticks the fight is still
		// cleared.
		CustomEnderDragon.getInstance().getDragon().remove();
		run("wait 40");
		assertNull(CustomEnderDragon.getInstance().getDragon());
		assertEquals(0, count(EntityType.ENDER_CRYSTAL));
	}

	@Test
	void glideIsBlockedWhileTheDragonLives() throws Exception {
		run(STEVE);
		// Gliding is allowed before the fight and cancelled during it, unless block-glide is
		// false.
		assertTrue(run("glide Steve").contains("not cancelled"));
		summon();
		assertTrue(run("glide Steve").contains("glide Steve: cancelled"));
		reload("block-glide: false\n");
		assertTrue(run("glide Steve").contains("not cancelled"));
	}

	@Test
	void gatewaysAreBlockedByConfig() throws Exception {
		run(STEVE);
		// Gateways are cancelled even with no dragon alive, so this depends only on block-gateway.
		assertTrue(run("gateway Steve").contains("gateway Steve: cancelled"));
		reload("block-gateway: false\n");
		assertTrue(run("gateway Steve").contains("not cancelled"));
	}

	/**
	 * Cancels every damage event, letting the test check that fight crystals still explode despite
	 * another listener.
	 */
	public static class Canceller implements Listener {
		@EventHandler
		public void cancel(EntityDamageEvent e) {
			e.setCancelled(true);
		}
	}

	@Test
	void crystalExplosionsBreakNoBlocksAndFightCrystalsStayBreakable() {
		summon();
		// Each of the 11 fight crystals explodes without breaking any blocks.
		assertEquals(11, occurrences(", 0 blocks broken", run("damage ender_crystal 1")));
		Bukkit.getPluginManager().registerEvents(new Canceller(), CustomEnderDragon.getInstance());
		end.spawnEntity(new Location(end, 0, 65, 0), EntityType.ENDER_CRYSTAL);
		// Even with Canceller registered, a crystal placed during the fight still explodes.
		assertTrue(run("damage ender_crystal 1").contains("explosion at 0.0 65.0 0.0"));
		CustomEnderDragon.getInstance().getDragon().remove();
		// The 40 ticks let the vanished dragon end the fight. After that, the crystal's damage
		// stays cancelled and only the damage line is printed.
		run("wait 40");
		end.spawnEntity(new Location(end, 0, 65, 0), EntityType.ENDER_CRYSTAL);
		assertTrue(run("damage ender_crystal 1").contains("damage to ENDER_CRYSTAL"));
	}

	@Test
	void batCheckerKeepsRiddenBatsNearAndRemovesTheRest() {
		// Before any fight, a ridden bat and its crystal are both removed within 5 ticks.
		Bat early = riddenBat(0, 85);
		run("wait 5");
		assertFalse(early.isValid() || early.getPassengers().get(0).isValid());
		summon();
		Bat low = riddenBat(0, 75), far = riddenBat(60, 85), riderless = (Bat) end.spawnEntity(new Location(end, 0, 85, 0), EntityType.BAT);
		run("wait 4");
		// During the fight, a ridden bat at y 75 gets an upward velocity of 0.5, one at x 60 is
		// pushed back at -6 on x, and a bat with no rider is removed.
		assertEquals("0.0,0.5,0.0", low.getVelocity().toString());
		assertEquals(-6, far.getVelocity().getX());
		assertFalse(riderless.isValid());
	}

	@Test
	void messagesTakeStringsListsColoursAndJson() throws Exception {
		File file = new File(dir, "messages.yml");
		// Here lightning uses an & colour code, flying-crystals is a list whose second line is a
		// json: component, and chasing-bullets is left out.
		Files.write(file.toPath(), "messages:\n  lightning: '&cone'\n  flying-crystals:\n  - two\n  - 'json: {\"text\":\"three\",\"color\":\"red\"}'\n".getBytes("UTF-8"));
		Message.load(new Config(file));
		run(STEVE);
		Player steve = end.getPlayers().get(0);
		out.reset();
		Message.lightning.send(steve);
		Message.flying_crystals.send(steve);
		Message.chasing_bullets.send(steve);
		Message.flying_crystals.send(server.console);
		// Players see &c as §c and the JSON as §f§cthree. The missing chasing-bullets key sends
		// nothing, and the console gets the list lines unconverted.
		assertEquals("[Steve] §cone\n[Steve] two\n[Steve] §f§cthree\ntwo\njson: {\"text\":\"three\",\"color\":\"red\"}\n", out.toString("UTF-8"));
	}
}
