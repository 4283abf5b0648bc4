// Stand-in for the Paper API's CommandSender (not the real thing).
package org.bukkit.command;

import net.md_5.bungee.api.chat.BaseComponent;

public interface CommandSender {

	void sendMessage(String message);

	boolean hasPermission(String name);

	String getName();

	Spigot spigot();

	/** A chat component reaches the sender as its legacy text. */
	class Spigot {

		private final CommandSender sender;

		public Spigot(CommandSender sender) {
			this.sender = sender;
		}

		public void sendMessage(BaseComponent component) {
			sender.sendMessage(component.toLegacyText());
		}
	}
}
