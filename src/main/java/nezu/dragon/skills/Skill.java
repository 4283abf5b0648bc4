/*
 * Base for dragon skills: use triggers, stop cleans up, ignorePhases blocks phases.
 */
package nezu.dragon.skills;

import com.google.common.collect.Sets;

import java.util.Set;

import org.bukkit.entity.EnderDragon;

public abstract class Skill {

    public abstract void use(EnderDragon dragon);

    public abstract void stop();

    /**
     * An empty set allows the skill in every phase.
     */
    public Set<EnderDragon.Phase> ignorePhases() {
        return Sets.newHashSet();
    }

}
