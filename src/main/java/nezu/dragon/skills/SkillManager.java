/*
 * Picks and uses a random skill that the dragon's current phase allows, then reschedules itself.
 * The first run comes 200 to 599 ticks after construction, and later runs come 100 to 399 ticks
 * apart. Only one delayed task is pending at a time, and its id is replaced on each run. So stop
 * cancels whichever run is next, then stops every skill.
 */
package nezu.dragon.skills;

import com.google.common.collect.Lists;

import java.util.List;
import java.util.Random;
import java.util.stream.Collectors;

import nezu.dragon.CustomEnderDragon;
import nezu.dragon.skills.impl.AutoChasingBullets;
import nezu.dragon.skills.impl.EnderLightning;
import nezu.dragon.skills.impl.FlyingCrystals;

import org.bukkit.Bukkit;
import org.bukkit.entity.EnderDragon;

public class SkillManager implements Runnable {
    public List<Skill> skills  = Lists.newArrayList(new FlyingCrystals(), new EnderLightning(), new AutoChasingBullets());
    EnderDragon dragon;

    Random rnd = new Random();
    int id;

    public SkillManager(EnderDragon dragon) {
        this.dragon = dragon;
        id = Bukkit.getScheduler().scheduleSyncDelayedTask(CustomEnderDragon.getInstance(), this,
                random(200,600));
    }

    public int random(int min, int max) {

        // This gives min inclusive to max exclusive, so random(200,600) yields 200 to 599; max
        // must exceed min or nextInt throws.
        return rnd.nextInt(max - min) + min;

    }

    public void stop() {
        Bukkit.getScheduler().cancelTask(id);

        for(Skill s : skills) {
            s.stop();
        }

    }

    @Override
    public void run() {
        List<Skill> availableSkills = getAvailableSkills();
        // Throws if the list is empty; FlyingCrystals and EnderLightning ignore no phase, so it
        // never is.
        int index = rnd.nextInt(availableSkills.size());
        availableSkills.get(index).use(dragon);
        // The id is overwritten here so that stop always cancels the newest pending run.
        id = Bukkit.getScheduler().scheduleSyncDelayedTask(CustomEnderDragon.getInstance(), this,
                random(100,400));
    }


    public List<Skill> getAvailableSkills() {
        // Keeps only skills whose ignorePhases lacks the dragon's current phase.
        return skills.stream().filter(skill -> !skill.ignorePhases().contains(dragon.getPhase())).collect(Collectors.toList());
    }
}
