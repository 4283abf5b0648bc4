/*
 * Spawns one shulker bullet per player in the dragon's world and steers each one toward its
 * player. A timer runs every 10 ticks and takes the next player from an iterator made when use is
 * called. For that player it sends a message and spawns a bullet 2 blocks below the dragon. Each
 * bullet is wrapped in a ChasingBullet that adjusts its velocity every tick. The timer cancels
 * itself once the iterator is exhausted. stop cancels every ChasingBullet still running in the
 * bullets list.
 */
package nezu.dragon.skills.impl;

import com.google.common.collect.Sets;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import nezu.dragon.CustomEnderDragon;
import nezu.dragon.Message;
import nezu.dragon.skills.Skill;

import org.bukkit.Location;
import org.bukkit.entity.EnderDragon;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Vector;

public class AutoChasingBullets extends Skill {
    @Override
    public void use(EnderDragon dragon) {
        // The spawn point is computed once, so every bullet from this use starts where the dragon
        // was at the call.
        Location loc = dragon.getLocation().add(0 , -2 , 0);

        // The iterator is shared across timer runs, so each run serves exactly one player.
        Iterator<Player> players = dragon.getWorld().getPlayers().iterator();
        new BukkitRunnable() {
            @Override
            public void run() {
                if(!players.hasNext()) {
                    cancel();
                    return;
                }
                Player p = players.next();
                Message.chasing_bullets.send(p);
                // The ChasingBullet constructor schedules itself, so adding it here also starts
                // the steering.
                bullets.add(new ChasingBullet((Projectile) loc.getWorld().spawnEntity(loc, EntityType.SHULKER_BULLET), p));
            }
        }.runTaskTimer(CustomEnderDragon.getInstance(), 10, 10);

    }
    @Override
    public void stop() {
        for(ChasingBullet bullet : bullets) {
            if(!bullet.isCancelled()) bullet.cancel();
        }
    }
    @Override
    public Set<EnderDragon.Phase> ignorePhases() {
        // The skill is not picked while the dragon flies to or lands on the portal, or while it
        // dies.
        return Sets.newHashSet(EnderDragon.Phase.LAND_ON_PORTAL, EnderDragon.Phase.FLY_TO_PORTAL, EnderDragon.Phase.DYING);
    }


    List<ChasingBullet> bullets = new ArrayList<>();

    /**
     * Steers one projectile toward its target every tick until it lands or is gone, or the target is gone.
     */
    public static class ChasingBullet extends BukkitRunnable {
        Projectile proj;
        LivingEntity target;

        public ChasingBullet(Projectile proj, LivingEntity target) {
            this.proj = proj;
            this.target = target;
            // Each instance starts itself with a 1 tick delay and then runs every tick.
            runTaskTimer(CustomEnderDragon.getInstance(), 1,1);
        }
        @Override
        public void run() {
            if(proj.isOnGround() || !proj.isValid()) {
                cancel();
                return;
            }else {
                if (target == null || !target.isValid() || target.isDead()) {
                    cancel();
                    return;
                }
                Vector oldVelocity = proj.getVelocity();
                Vector newVelocity = createVector(proj.getLocation(), target.getLocation());
                double smoothing = 0.1;
                // Each axis is 90% old velocity plus 10% of the raw offset to the target. The
                // product is then halved. For example, old x 1.0 and offset x 10 give 0.9 + 1.0 =
                // 1.9, then 0.95. The offset is not normalised, so distant targets pull harder.
                newVelocity = newVelocity.setX(oldVelocity.getX() * (1 - smoothing) + newVelocity.getX() * smoothing);
                newVelocity = newVelocity.setY(oldVelocity.getY() * (1 - smoothing) + newVelocity.getY() * smoothing);
                newVelocity = newVelocity.setZ(oldVelocity.getZ() * (1 - smoothing) + newVelocity.getZ() * smoothing);
                newVelocity = newVelocity.multiply(0.5);
                proj.setVelocity(newVelocity);
            }
        }
        public Vector createVector(Location loc, Location target) {

            // The +0.5 aims half a block above the target's location.
            return new Vector(target.getX() - loc.getX(), target.getY() - loc.getY() + 0.5, target.getZ() - loc.getZ());
        }
    }
}
