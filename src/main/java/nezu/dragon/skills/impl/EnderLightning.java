/*
 * For each player in the dragon's world, strikes lightning one block above them and warns them,
 * with a chance just under one half. stop does nothing because the effect is instant.
 */
package nezu.dragon.skills.impl;

import nezu.dragon.Message;
import nezu.dragon.skills.Skill;

import org.bukkit.entity.EnderDragon;
import org.bukkit.entity.EntityType;

public class EnderLightning extends Skill {
    @Override
    public void use(EnderDragon dragon) {
        dragon.getWorld().getPlayers().forEach(player -> {
            if(Math.random() * 100 > 50) {
                dragon.getWorld().spawnEntity(player.getLocation().add(0,1,0), EntityType.LIGHTNING);
                Message.lightning.send(player);
            }
        });

    }
    @Override
    public void stop() {

    }
}
