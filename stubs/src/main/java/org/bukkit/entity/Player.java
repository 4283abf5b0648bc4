// Stand-in for the Paper API's Player (not the real thing): a name, op or not, and the messages it
// receives, printed as "[<name>] <text>".
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.event.entity.CreatureSpawnEvent.SpawnReason;

import standin.Server;

public class Player extends LivingEntity implements CommandSender {

	private final String name;
	private final boolean op;

	public Player(String name, boolean op, Location location) {
		super(EntityType.PLAYER, location, SpawnReason.DEFAULT);
		this.name = name;
		this.op = op;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void sendMessage(String message) {
		Server.print("[" + name + "] " + message);
	}

	@Override
	public boolean hasPermission(String permission) {
		return op;
	}

	@Override
	public Spigot spigot() {
		return new Spigot(this);
	}

	@Override
	public String toString() {
		return name + " " + super.toString();
	}
}
