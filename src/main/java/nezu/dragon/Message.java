/*
 * Holds configurable chat messages. load fills a shared static table from "messages.<name>" keys.
 * A Sender applies placeholder replacements, converts & to §, and either sends the lines or
 * returns them. Lines starting with "json:" are sent to players as chat components.
 */
package nezu.dragon;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.chat.ComponentSerializer;

import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public enum Message {

	chasing_bullets, lightning, flying_crystals;

	/**
	 * This static table is shared by all constants and is rebuilt on each load.
	 */
	private static Map<Message, List<String>> msg = new HashMap<>();

	public static void load(FileConfiguration c) {
		msg.clear();
		for (Message m : values()) {
			// Underscores become dashes, so chasing_bullets reads "messages.chasing-bullets".
			Object obj = c.get("messages." + m.name().replace("_", "-"));
			// A list is stored as is and a single string becomes one line. Anything else leaves
			// the message absent, so send prints nothing and get returns "".
			if (obj instanceof List) {
				msg.put(m, (List<String>) obj);
			} else if (obj instanceof String) {
				List<String> list = new ArrayList<>();
				list.add((String) obj);
				msg.put(m, list);
			}
		}
	}

	public void send(CommandSender sender) {
		new Sender(this).send(sender);
	}

	public Sender replace(String from, String to) {
		Sender s = new Sender(this);
		s.replace(from, to);
		return s;
	}

	public List<String> lines() {
		return msg.get(this);
	}

	public class Sender {

		private Message msg;
		/**
		 * Pairs of search text and replacement, applied in the map's iteration order.
		 */
		private Map<String, String> cache = new HashMap<>();

		public Sender(Message msg) {
			this.msg = msg;
		}

		public Sender replace(String from, String to) {
			cache.put(from, to);
			return this;
		}

		public void send(CommandSender sender) {
			List<String> lines = Message.msg.get(this.msg);
			if (lines == null) { return; }
			for (String m : lines) {
				String s = placeholders(m);
				// Non-players receive the raw line, including the "json:" prefix.
				if (s.startsWith("json:") && sender instanceof Player) {
					sender.spigot().sendMessage(new TextComponent(ComponentSerializer.parse(s.substring(5, s.length()).trim())));
				} else {
					sender.sendMessage(s);
				}
			}
		}

		private String placeholders(String input) {
			// & is converted before the replacements are applied, so an & inside a replacement
			// value stays as it is.
			input = input.replace("&", "§");
			// If a line has neither % nor {, the replacements are skipped.
			if (!input.contains("%") && !input.contains("{")) { return input; }
			String s = input;
			for (Map.Entry<String, String> entry : cache.entrySet()) {
				s = s.replace(entry.getKey(), entry.getValue());
			}
			return s;
		}

		public List<String> get() {
			List<String> lines = Message.msg.get(this.msg);
			List<String> result = new ArrayList<>();
			if (lines == null) { return result; }
			for (String m : lines) {
				result.add(placeholders(m));
			}
			return result;
		}

	}

	/**
	 * Joins the lines with newlines and drops the trailing one. For example, ["&aHi", "Bye"]
	 * becomes "§aHi\nBye".
	 */
	public String get() {
		List<String> lines = lines();
		if (lines == null || lines.isEmpty()) { return ""; }
		String line = "";
		for (String s : lines) {
			line += s.replace("&", "§") + '\n';
		}
		return line.substring(0, line.length() - 1);
	}

}
