/*
 * Handles the dragon command. Senders without the nezu.dragon permission get no reply. "skill
 * <name>" forces one of the current dragon's skills, "reload" reloads the config, and any other
 * input shows the usage line.
 */
package nezu.dragon;

import nezu.dragon.skills.Skill;
import nezu.dragon.skills.SkillManager;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class DragonCommand implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		CustomEnderDragon ced = CustomEnderDragon.getInstance();
		if (!sender.hasPermission("nezu.dragon")) { return true; }
		if (args.length > 0) {
			if (args[0].equalsIgnoreCase("skill") && args.length > 1) {
				if (ced.getDragon() == null) {
					sender.sendMessage("Dragon is not alive");
					return true;
				}
				SkillManager manager = ced.getSkills();
				// A skill is matched by its class's simple name, ignoring case. For example,
				// "enderlightning" picks a skill whose class is EnderLightning, and the first
				// match wins.
				Skill skill = manager.skills.stream().filter(candidate -> candidate.getClass().getSimpleName().equalsIgnoreCase(args[1])).findFirst()
						.orElse(null);
				if (skill == null) {
					sender.sendMessage("/" + label + " skill <AutoChasingBullets/EnderLightning/FlyingCrystals>");
					return true;
				}
				// The skill is taken from the live SkillManager and aimed at the current dragon.
				skill.use(ced.getDragon());
				sender.sendMessage("Skill used!");
				return true;
			}
			if (args[0].equalsIgnoreCase("reload")) {
				ced.reloadConfig();
				sender.sendMessage("reloaded config");
				return true;
			}
		}
		// This line is reached when there are no arguments, an unknown subcommand, or "skill" with
		// no name.
		sender.sendMessage("/" + label + " skill <AutoChasingBullets/EnderLightning/FlyingCrystals>");
		return true;
	}

}
