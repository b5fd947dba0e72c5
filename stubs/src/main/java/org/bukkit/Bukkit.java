// Stand-in of the server API (not the real one): only what the plugin and the stand-in server call.
package org.bukkit;

import java.util.Map;
import java.util.TreeMap;

import org.bukkit.block.data.BlockData;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {

	static PluginManager pluginManager = new PluginManager();
	static BukkitScheduler scheduler = new BukkitScheduler();
	private static final ConsoleCommandSender console = new ConsoleCommandSender();
	private static final UnsafeValues unsafe = new UnsafeValues();

	/** The server's version text, from the property standin.version. */
	public static String getVersion() {
		return System.getProperty("standin.version", "git-Spigot (MC: 1.13.2)");
	}

	public static ConsoleCommandSender getConsoleSender() {
		return console;
	}

	public static PluginManager getPluginManager() {
		return pluginManager;
	}

	public static BukkitScheduler getScheduler() {
		return scheduler;
	}

	public static UnsafeValues getUnsafe() {
		return unsafe;
	}

	/** Reads "minecraft:name[key=value,...]"; the namespace and the states may be left out. */
	public static BlockData createBlockData(String data) {
		String[] parts = data.replace("]", "").split("\\[", 2);
		Map<String, String> states = new TreeMap<>();
		if (parts.length == 2 && !parts[1].isEmpty()) {
			for (String state : parts[1].split(",")) {
				String[] keyValue = state.split("=");
				if (keyValue.length != 2)
					throw new IllegalArgumentException("Could not parse data: " + data);
				states.put(keyValue[0], keyValue[1]);
			}
		}
		return new BlockData(Material.valueOf(parts[0].replace("minecraft:", "").toUpperCase()), states);
	}

	public static BlockData createBlockData(Material material) {
		return new BlockData(material, new TreeMap<String, String>());
	}
}
