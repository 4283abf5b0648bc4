/*
 * Shows a boss bar that mirrors one living entity's health and follows it until the entity is
 * gone. The constructor builds the bar and starts a repeating task on this object every 4 ticks.
 * Each run shows the bar to the online players in the entity's world, hides it from the rest, and
 * sets progress to current over max health. The run stops itself, through stop, once the entity is
 * null, dead or under 0.5 high. stop cancels the task by its stored id and hides the bar from
 * everyone.
 */
package nezu.dragon.bossbar;

import nezu.dragon.CustomEnderDragon;

import org.bukkit.Bukkit;
import org.bukkit.attribute.Attribute;
import org.bukkit.boss.BossBar;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;

public class BossBarWorker implements Runnable {

    private LivingEntity entity;
    private BossBarSettings settings;
    private BossBar bar;
    private int id;

    public BossBarWorker() {
    }
    public BossBarWorker(LivingEntity entity, BossBarSettings settings) {
        this.entity = entity;
        this.settings = settings;
        // The '&' to '§' swap lets configured names use Minecraft's legacy colour codes.
        bar = Bukkit.createBossBar(settings.getName().replace("&", "§"),settings.getColor(), settings.getStyle());
        // The id is kept so stop can cancel this exact task; both the first delay and the period
        // are 4 ticks.
        id = Bukkit.getScheduler().runTaskTimer(CustomEnderDragon.getInstance(), this, 4, 4).getTaskId();
    }

    public void stop() {
        Bukkit.getScheduler().cancelTask(id);
        bar.setVisible(false);
        bar.removeAll();
    }

    public LivingEntity getEntity() {
        return entity;
    }

    public void setEntity(LivingEntity entity) {
        this.entity = entity;
    }

    public BossBarSettings getSettings() {
        return settings;
    }

    public void setSettings(BossBarSettings settings) {
        this.settings = settings;
    }
    @Override
    public void run() {
        if(entity == null || entity.isDead() || entity.getHeight() < 0.5) {
            stop();
            return;
        }

        for(Player p : Bukkit.getOnlinePlayers()) {
            if(p.getWorld().equals(entity.getWorld())) {
                bar.addPlayer(p);
            }else{
                bar.removePlayer(p);
            }
        }
        // This is a fraction of max health, for example 50 health of 200 max gives 0.25.
        double progress = entity.getHealth() / entity.getAttribute(Attribute.GENERIC_MAX_HEALTH).getValue();
        bar.setProgress(progress);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public BossBar getBar() {
        return bar;
    }

    public void setBar(BossBar bar) {
        this.bar = bar;
    }
}
