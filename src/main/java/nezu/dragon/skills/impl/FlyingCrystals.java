/*
 * Keeps end crystals flying on invisible, invulnerable bats near the world origin. Creating an
 * instance starts a timer every 10 ticks, before any use. The timer removes End-world bats that
 * are untracked, invalid, dead or riderless. It lifts bats below y 80 and pushes back toward the
 * origin any bat more than 50 blocks away horizontally. use spawns up to three bat and crystal
 * pairs at y 75 while fewer than 10 tracked bats are alive. stop removes the tracked bats with
 * their riders, clears the list and cancels the timer.
 */
package nezu.dragon.skills.impl;

import java.util.ArrayList;
import java.util.List;

import nezu.anvils.AnvilAPI;
import nezu.dragon.CustomEnderDragon;
import nezu.dragon.Message;
import nezu.dragon.skills.Skill;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Bat;
import org.bukkit.entity.EnderCrystal;
import org.bukkit.entity.EnderDragon;
import org.bukkit.entity.EntityType;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.NumberConversions;
import org.bukkit.util.Vector;

public class FlyingCrystals extends Skill implements Runnable {
    List<Bat> bats = new ArrayList<>();
    /**
     * This field initializer starts the timer as soon as the skill object exists.
     */
    int taskId = Bukkit.getScheduler().runTaskTimer(CustomEnderDragon.getInstance(), this, 10, 10).getTaskId();

    @Override
    public void use(EnderDragon dragon) {
        World w = dragon.getWorld();


        Location loc = new Location(w, 0, 75, 0);

        w.getPlayers().forEach(player -> Message.flying_crystals.send(player));

        // i counts spawned pairs and batsCount counts toward the cap of 10. With 8 live bats, for
        // example, the loop spawns two pairs and stops at 10.
        int batsCount = liveBats();
        for(int i = 0; i < 3 && batsCount < 10; batsCount++) {
            i++;
            // X and Z each fall within ±40, positive 60% of the time.
            loc.setX(Math.random() * 40 * (Math.random() > 0.4 ? 1 : -1));
            loc.setZ(Math.random() * 40 * (Math.random() > 0.4 ? 1 : -1));
            Bat bat = (Bat) w.spawnEntity(loc, EntityType.BAT);
            EnderCrystal crystal = (EnderCrystal) w.spawnEntity(loc, EntityType.ENDER_CRYSTAL);
            bat.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY, Integer.MAX_VALUE,1));
            bat.setInvulnerable(true);
            bat.addScoreboardTag("KillOnReloadDragon");
            bat.setRemoveWhenFarAway(false);
            bats.add(bat);
            crystal.addScoreboardTag("KillOnReloadDragon");
            crystal.addScoreboardTag("CrystalOnBat");
            bat.addPassenger(crystal);
        }
    }
    /**
     * Counts tracked bats that are valid and alive and whose first passenger is also valid and
     * alive. Every other bat in the End world, including untracked ones, has its removal handed to
     * AnvilAPI.sync.
     */
    public int liveBats() {
        int i = 0;
        for(Bat b : CustomEnderDragon.getInstance().getEndWorld().getEntitiesByClass(Bat.class)) {
            if(bats.contains(b) && b.isValid() && !b.isDead() && !b.getPassengers().isEmpty() &&
            b.getPassengers().get(0).isValid() && !b.getPassengers().get(0).isDead()
            ) i++;
            else {
                AnvilAPI.sync(() -> {
                    b.getPassengers().forEach(passenger -> passenger.remove());
                    b.remove();
                });
            }
        }
        return i;
    }
    @Override
    public void stop() {
        bats.forEach(bat -> {
            bat.getPassengers().forEach(passenger -> passenger.remove());
            bat.remove();
        });
        // After clearing, later runs treat any leftover bat as untracked and remove it.
        bats.clear();
        Bukkit.getScheduler().cancelTask(taskId);
    }

    @Override
    public void run() {
        for(Bat b : CustomEnderDragon.getInstance().getEndWorld().getEntitiesByClass(Bat.class)) {
            // Untracked bats are removed, and this includes any bat in the End world not spawned
            // by use.
            if(!bats.contains(b)) {
                AnvilAPI.sync(() -> {
                    b.getPassengers().forEach(passenger -> passenger.remove());
                    b.remove();
                });
                continue;
            }
            // With more than 10 tracked bats, each tracked bat visited is queued for removal.
            // Without a continue, the checks below still run on that bat this pass.
            if(bats.size() > 10)
                AnvilAPI.sync(() -> {
                    b.getPassengers().forEach(passenger -> passenger.remove());
                    b.remove();
                    bats.remove(b);
                });
            if(!b.isValid() || b.isDead() || b.getPassengers().isEmpty()) {
                // The list entry is dropped now, but the entity removal goes through
                // AnvilAPI.sync.
                bats.remove(b);
                AnvilAPI.sync(() -> {
                    b.getPassengers().forEach(passenger -> passenger.remove());
                    b.remove();
                });
                continue;
            }
            Location loc = b.getLocation();
            if(loc.getBlockY() < 80) {
                b.setVelocity(new Vector(0,0.5,0));
            }
            if(distance(loc.getBlockX(), loc.getBlockZ(), 0 , 0) > 50) {
                // Velocity is one tenth of the offset back to the origin, for example x 60 gives
                // -6.
                b.setVelocity(new Vector(-loc.getX() / 10, 0, -loc.getZ() / 10));
            }
        }


    }
    public int distance(int x, int z, int xx, int zz) {
        // Uses block coordinates and truncates the result to whole blocks.
        return (int) Math.sqrt(NumberConversions.square(x - xx) + NumberConversions.square(z - zz));
    }
}
