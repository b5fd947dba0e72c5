/*
 * Plugin entry point. At load it registers the block classes. On enable it disables itself unless
 * the server is 1.13 and the Realistic_World plugin is present; otherwise it builds the shared
 * Materials table and creates a SchematicManager 400 ticks later. Static fields hand the instance
 * and the table to other classes.
 */
package de.fenrevex.realConvert.utils;

import de.fenrevex.realConvert.schematics.SchematicManager;
import de.fenrevex.realConvert.schematics.v1_13.EPBlockData;
import de.fenrevex.realConvert.schematics.v1_13.EPBlock_ID2;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.configuration.serialization.ConfigurationSerialization;
import org.bukkit.plugin.java.JavaPlugin;

public class TheConverter extends JavaPlugin {
	
	private static TheConverter con;
	/**
	 * Stays null until onEnable passes both checks, so conversions through cv() before then see
	 * null.
	 */
	private static Materials mats;
	
	/**
	 * Set in onLoad so that stopPlugin has an instance even during onEnable. The block classes are
	 * registered before any schematic is loaded, so that saved blocks are read back.
	 */
	public void onLoad() {
		con = this;
		ConfigurationSerialization.registerClass(EPBlockData.class);
		ConfigurationSerialization.registerClass(EPBlock_ID2.class);
	}
	
	public static TheConverter getCon() {
		return con;
	}
	
	public static Materials cv() {
		return mats;
	}
	
	public static void sendIn(String msg) {
		// Wraps the message in a banner and translates '&' color codes before sending it to the
		// console.
		Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "\n&8--------------------------------------------------------------------------\n&4RWG Converter\n \n" + msg + "\n" + "&8--------------------------------------------------------------------------"));
	}
	
	public static void send(String msg) {
		Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', msg));
	}
	
	public void onEnable() {
		if(!Bukkit.getVersion().contains("1.13")) {
			// The digits of the second dot-separated part are read as the minor version, e.g.
			// "(MC: 1.14.4)" or "(MC: 1.14)" gives 14, which counts as newer.
			if(Integer.valueOf(Bukkit.getVersion().split("\\.")[1].replaceAll("\\D", ""))>13)
				send("\n&8--------------------------------------------------------------------------\n&4RWG Converter\n \n&cThis Plugin can only run 1.13.x\n&cPlease downgrade your Server to use this Plugin!\n&8--------------------------------------------------------------------------");
			else
				send("\n&8--------------------------------------------------------------------------\n&4RWG Converter\n \n&cThis Plugin can only run 1.13.x\n&cPlease upgrade your Server to use this Plugin!\n&8--------------------------------------------------------------------------");
			// The return keeps the rest of onEnable from running after the disable request.
			stopPlugin();
			return;
		}
		if(Bukkit.getPluginManager().getPlugin("Realistic_World") != null) {
			sendIn("&eLoading Materials...\n&ePlease wait 20 seconds...");
			// Must be set before the delayed task runs, since conversions read it through cv().
			mats = new Materials();
			// 400 ticks at 20 ticks per second is the 20 seconds announced above.
			Bukkit.getScheduler().runTaskLater(this, new Runnable() {
				
				public void run() {
					new SchematicManager();
				}
			}, 400L);
		} else {
			send("\n&8--------------------------------------------------------------------------\n&4RWG Converter\n \n&cThis Plugin can only run with RealisticWorldGenerator by ExampleAuthor\n&cPlease (buy,) download and install RealisticWorldGenerator on your Server!\n&7https://downloads.example/worldgenerator/\n&8--------------------------------------------------------------------------");
			stopPlugin();
		}
	}
	
	public static void stopPlugin() {
		// Uses the instance stored in onLoad, so this can be called from static code.
		Bukkit.getPluginManager().disablePlugin(con);
	}

}
